/*
 * Holds two RSA key strings as interface constants. RsaCrypto's methods accept key text as Base64,
 * parsing the public key as X.509 and the private key as PKCS#8.
 */
package com.obraren.antiaddictionsdk.net.decode;

public interface RsaKeys {
    //rsa公钥  使用Base64编码
    public static final String publicKey ="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkCMZC8bvqvkhNkDVWiQwyuPerZ16GnuiZ3KE0doWGZhG16qA6BueGpYqNzzekzJjAcAhAjuUmcBKxHiFTB6Y3jJHTCzmibQHd/e9lNrWgfM5GaGzN3KaQHZirsCy9zmj0Aw0QTKNJ9Q9Zq63XsJoFFQ0icb8Nqf4oFIIgAjBck79gKW/WDYIMzTyYDPutmLARf4pSHOCUXunOVRieLn9LR4lAUFNJAaPFHzPLETXeLF2S2HyQTHKutvYvRX7BTjdOum2GI2fWROm/npMVZl/xxjk7aR/nYYEVF+cRM2PAnyBvcgHFRrTG6s+ho0s0ebcSCBPTo7RqlBrzS0xVbTksQIDAQAB";

    //rsa私钥
    public static final String privateKey = "YOUR_RSA_PRIVATE_KEY";

}
