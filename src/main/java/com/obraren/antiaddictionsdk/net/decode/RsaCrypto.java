/*
 * String RSA helpers that use ECB mode with PKCS#1 v1.5 padding. Key text arrives as Base64 and is
 * parsed into key objects. Encryption cuts the plaintext into blocks small enough for the modulus,
 * encrypts each block on its own and joins the results as lowercase hex; decryption hex-decodes
 * the text and cuts it into blocks the size of the modulus. Checked cipher exceptions are printed
 * and turn into an empty string. splitBytes and the hex converters serve both directions.
 */
package com.obraren.antiaddictionsdk.net.decode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.Base64Utils;
import unnamed.AntiLogger;

/**
 * 功能： 加密解密工具类
 * 其中：
 * generateAndPrintKeyPair 方法是生成秘钥的方法
 * encryptByPublicKey() 方法是 使用公钥加密字符串数据的方法
 * decryptByPrivateKey() 方法是 使用私钥解密数据的方法
 */
public class RsaCrypto{
    /**
     * Log tag for key-parsing failures.
     */
    public final static String tag = RsaCrypto.class.getSimpleName();
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, which is why encryption subtracts 11 from
     * the modulus length.
     */
    private static final String transformation ="RSA/ECB/PKCS1Padding";

    private int defaultBlockSize = 128;
    private int bufferSize = defaultBlockSize * 2;
    private static final String charset = "UTF-8";


    /**
     * 使用公钥加密
     * @param content 要加密的字符串数据
     */
    public static String encryptByPublicKey(String content, String publicKeyString){
        // If the key text fails to parse, this is null, and getModulus below throws a
        // NullPointerException that none of the catches cover.
        RSAPublicKey rsaPublicKey = parsePublicKey(publicKeyString);
        String encryptResult="";
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // For a 2048-bit modulus this is 256 - 11 = 245 bytes. A 500-byte input then splits
            // into blocks of 245, 245 and 10 bytes; each encrypts to 256 bytes, or 512 hex
            // characters, giving 1536 characters in all.
            int blockSize = rsaPublicKey.getModulus().bitLength() / 8 - 11;
            // getBytes uses the platform default charset, as does the new String in
            // decryptByPrivateKey, so both ends must share that default. Empty content gives zero
            // blocks and an empty result.
            byte[][] data = splitBytes(content.getBytes(), blockSize);  // 分段加密
            StringBuffer stringBuffer = new StringBuffer();
            for (byte[] arr : data) {
                stringBuffer.append(bytesToHex(cipher.doFinal(arr)));
            }
            encryptResult = stringBuffer.toString();
            return  encryptResult;
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (NoSuchPaddingException e) {

            e.printStackTrace();
        } catch (InvalidKeyException e) {

            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {

            e.printStackTrace();
        } catch (BadPaddingException e) {

            e.printStackTrace();
        }

        // Reached only after one of the exceptions above was caught.
        return  encryptResult;
    }
    /**
     * 使用私钥解密
     */
    public static String decryptByPrivateKey(String encode, String privateKeyString) {
        RSAPrivateKey privateKey = parsePrivateKey(privateKeyString);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Each ciphertext block is exactly the modulus length, so 256 bytes (512 hex
            // characters) for a 2048-bit key. Input of any other length leaves a short final
            // block, which makes doFinal throw one of the exceptions caught below, and the result
            // is "".
            int blockSize = privateKey.getModulus().bitLength() / 8;
            byte[][] data = splitBytes(hexToBytes(encode), blockSize);
            // The blocks' bytes are joined before they become text: a character may straddle two.
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (byte[] arr : data) {
                byte[] block = cipher.doFinal(arr);
                plain.write(block, 0, block.length);
            }
            return  new String(plain.toByteArray());
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (NoSuchPaddingException e) {

            e.printStackTrace();
        } catch (InvalidKeyException e) {

            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {

            e.printStackTrace();
        } catch (BadPaddingException e) {

            e.printStackTrace();
        }
        return "";
    }
    /**
     * 把长byte数组分割成一个个短byte数组
     */
    public static byte[][] splitBytes(byte[] bytes, int blockSize){
        // Here modulus holds the remainder. For example, 10 bytes with blockSize 4 give a
        // remainder of 2 and three blocks of 4, 4 and 2 bytes. A blockSize of 0 throws
        // ArithmeticException.
        int modulus = bytes.length % blockSize;
        int length = (modulus == 0) ? bytes.length / blockSize : bytes.length / blockSize + 1;
        byte[][] arrays = new byte[length][];
        byte[] arrayTemp = null;
        for(int i = 0; i < length; i++){
            if(i == length - 1 && modulus != 0){
                arrayTemp = new byte[modulus];
                System.arraycopy(bytes, i * blockSize, arrayTemp, 0, modulus);
            }else{
                arrayTemp = new byte[blockSize];
                System.arraycopy(bytes, i * blockSize, arrayTemp, 0, blockSize);
            }
            arrays[i] = arrayTemp;
        }
        return arrays;
    }

    /**
     * Writes each byte as two lowercase hex digits: a negative byte is shifted into the range
     * 0..255, so -1 becomes 255 and then "ff", and values below 16 get a leading zero, so 10
     * becomes "0a".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer(bytes.length);
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                hex.append(0);
            }
            hex.append(Integer.toHexString(digital));
        }
        return hex.toString();
    }

    /**
     * Upper-cases the input so both cases decode, and reads it in pairs, so "7F" becomes 7 << 4 |
     * 15 = 127. An odd final character is ignored.
     */
    public static byte[] hexToBytes(String strhex) {
        int l = strhex.length() / 2;
        String hex = strhex.toUpperCase();
        byte[] result = new byte[l];
        char[] hexChars = hex.toCharArray();
        for (int i = 0; i < l; i++) {
            int pos = i * 2;
            result[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
        }
        return result;
    }

    private static byte hexCharToByte(char c) {
        // The digit's position in the string is its value; a character that is not a hex digit
        // yields -1, which sets every bit of the byte it is combined into.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 写入到文件
     */
    private boolean writeStringToFile(File file, String data) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            fout.write(data.getBytes());
            fout.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取公钥，本地字符串转公钥
     */
    public static RSAPublicKey parsePublicKey(String base64PublicKey) {
      // Expects Base64 of an X.509 SubjectPublicKeyInfo encoding, the form that
      // PublicKey.getEncoded produces.
      X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64Utils.decode(base64PublicKey));

        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        RSAPublicKey rsaPublicKey = null;
        try {
            // A malformed spec is logged and leaves the key null.
            rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (InvalidKeySpecException e) {
            AntiLogger.logError( tag,"base64编码= " + base64PublicKey + " 转RSA公钥失败 " + e);
        }
        return rsaPublicKey;
    }

    /**
     * 获取私钥
     */
    public static RSAPrivateKey parsePrivateKey(String base64PrivateKey) {
        // Expects Base64 of a PKCS#8 encoding, the form that PrivateKey.getEncoded produces.
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64Utils.decode(base64PrivateKey));
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        RSAPrivateKey rsaPrivateKey = null;
        try {
            // As with the public key, a malformed spec is logged and the method returns null.
            rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (InvalidKeySpecException e) {
            AntiLogger.logError( tag,"转RSA私钥失败 " + e);
        }
        return rsaPrivateKey;
    }

    /**
     * 生成公钥和私钥
     */
    public static void generateAndPrintKeyPair(String[] args) {
        KeyPairGenerator keyPairGenerator = null;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();
            String publicKeyString = Base64Utils.encode(publicKey.getEncoded());
            String privateKeyString = Base64Utils.encode(privateKey.getEncoded());

            System.out.println("生成的公钥 ： " + publicKeyString);
            System.out.println("生成的私钥 ： " + privateKeyString);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


    }
}
