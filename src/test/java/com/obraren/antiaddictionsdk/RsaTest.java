/*
 * Tests RsaCrypto with a freshly generated 2048-bit key pair. It checks public-key encryption of
 * text longer than one block, the round trip through private-key decryption, and the hex and
 * byte-splitting helpers that the cipher output is built from.
 */
package com.obraren.antiaddictionsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.obraren.antiaddictionsdk.net.decode.RsaCrypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import unnamed.Base64Utils;

@RunWith(RobolectricTestRunner.class)
public class RsaTest {

    @Test
    public void rsaCryptoRoundTripsTextLongerThanOneBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // Twenty copies of a 23-character ASCII string make 460 bytes, which needs two blocks.
        String text = "{\"phone\":\"13800000000\"}".repeat(20);

        String cipher = RsaCrypto.encryptByPublicKey(text, Base64Utils.encode(pair.getPublic().getEncoded()));
        // A 2048-bit key gives 256-byte cipher blocks, each written as 512 hex characters, so two
        // blocks make 1024.
        assertEquals(2 * 512, cipher.length());
        // Encrypting the same text twice must give different output.
        assertNotEquals(cipher, RsaCrypto.encryptByPublicKey(text, Base64Utils.encode(pair.getPublic().getEncoded())));
        assertEquals(text, RsaCrypto.decryptByPrivateKey(cipher, Base64Utils.encode(pair.getPrivate().getEncoded())));
        // 270 bytes of three-byte characters: the block boundary at 245 falls inside one.
        String chinese = "防沉迷".repeat(30);
        assertEquals(chinese, RsaCrypto.decryptByPrivateKey(RsaCrypto.encryptByPublicKey(chinese,
                Base64Utils.encode(pair.getPublic().getEncoded())), Base64Utils.encode(pair.getPrivate().getEncoded())));
    }

    @Test
    public void hexIsTwoLowercaseDigitsPerByteAndReadsEitherCase() {
        byte[] bytes = {-1, 10, 0, 127};
        // bytesToHex writes two lowercase digits per byte, so -1 becomes ff and 10 becomes 0a.
        // hexToBytes reads uppercase input back to the same bytes.
        assertEquals("ff0a007f", RsaCrypto.bytesToHex(bytes));
        assertArrayEquals(bytes, RsaCrypto.hexToBytes("FF0A007F"));
        // splitBytes cuts 250 bytes into pieces of 100, 100 and a last piece of 50.
        assertEquals(3, RsaCrypto.splitBytes(new byte[250], 100).length);
        assertEquals(50, RsaCrypto.splitBytes(new byte[250], 100)[2].length);
    }
}
