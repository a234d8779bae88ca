/*
 * Encrypt and Decrypt are inverses. Encrypt runs UTF-8 text through the cipher and writes the
 * bytes as uppercase hex; Decrypt parses that hex and reverses the cipher. Both build the AES key
 * the same way in keyOf, so the same key string must be given to both.
 */
package com.cw.platform.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务端约定的对称加密: AES/ECB/PKCS5Padding, 密钥为 MD5(key) 的16字节, 密文以大写十六进制表示.
 * 服务端初始化时下发的 content 即为 key.
 */
public class CryptoUtils {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    public static String Encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
        byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            // Each byte becomes two hex digits, high nibble first; for example, byte 0x3c becomes
            // "3C", so the output is twice the cipher length.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
        }
        return sb.toString();
    }

    public static String Decrypt(String text, String key) throws Exception {
        String hex = text.trim();
        // Hex must come in pairs. parseInt also throws on a non-hex digit, and doFinal throws if
        // the data or its padding doesn't fit the key.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length");
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
        return new String(cipher.doFinal(data), "UTF-8");
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // The 16-byte MD5 digest is used directly as an AES-128 key. A null key is hashed as if it
        // were empty instead of throwing.
        byte[] digest = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }
}
