/*
 * Implements Decoder by passing the value and RsaKeys.publicKey to RSAUtils.encryptByPublic and
 * returning its result.
 */
package unnamed;

import com.obraren.antiaddictionsdk.net.decode.RsaKeys;
import com.obraren.sceneadsdk.encode.RSAUtils;

public class RsaEncryptor implements Decoder {
    @Override
    public String decode(String value) {
        return RSAUtils.encryptByPublic(value, RsaKeys.publicKey);
    }
}
