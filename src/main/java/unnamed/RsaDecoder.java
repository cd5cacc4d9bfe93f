package unnamed;

import com.obraren.sceneadsdk.encode.RSAUtils;

/**
 * Decrypts the given text with an RSA private key through RSAUtils.
 */
public class RsaDecoder implements Decoder{
    @Override
    public String decode(String data) {
        String privateKey = "YOUR_RSA_PRIVATE_KEY";
        return RSAUtils.decryptByPrivate(data, privateKey);
    }
}
