/*
 * Decrypts a string with RSAUtils and the private key from RsaKeys, through the Decoder interface.
 */
package unnamed;

import com.obraren.antiaddictionsdk.net.decode.RsaKeys;
import com.obraren.sceneadsdk.encode.RSAUtils;

public class RsaDecoder implements Decoder{
    @Override
    public String decode(String data) {
        return RSAUtils.decryptByPrivate(data, RsaKeys.privateKey);
    }
}
