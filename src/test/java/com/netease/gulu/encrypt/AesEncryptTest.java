/*
 * Calls aesEncrypt on the encrypt channel with a 16-character key for Base64 output and a 32-digit
 * hex key for hex output. It checks that an empty source gives an empty string.
 */
package com.netease.gulu.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.gulu.DartSide;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesEncryptTest {

    @Test
    public void aesEncryptRepliesBase64OrHexAndEmptyForEmptySource() {
        DartSide dart = new DartSide();
        // Expected values from openssl enc -aes-128-ecb.
        assertEquals("OuG/HtvQGRTDeeep6ZO/WQ==", dart.call("encrypt", "aesEncrypt",
                Map.of("source", "hello", "key", "1234567890abcdef", "needBase64", true)));
        assertEquals("9d86c8612e085e93a235794a708af7a9", dart.call("encrypt", "aesEncrypt",
                Map.of("source", "hello", "key", "00112233445566778899aabbccddeeff", "needBase64", false)));
        assertEquals("", dart.call("encrypt", "aesEncrypt", Map.of("source", "", "key", "1234567890abcdef", "needBase64", true)));
        // A method the encrypt channel does not answer is expected to leave the reply null.
        assertNull(dart.call("encrypt", "decrypt", Map.of()));
    }
}
