/*
 * Encrypts and decrypts strings in a self-describing token: a short random salt, then RC4
 * ciphertext in Base64 with the padding stripped. The key string is hashed into two parts: one
 * builds the RC4 key together with the salt, and the other salts a 16-character check value. The
 * plaintext carries a 10-digit expiry in Unix seconds and that check value in front of it.
 * Decoding returns the empty string on malformed input, expiry or a check mismatch.
 */
package com.zensavia.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * authcode加解密（动态密钥长度4，RC4，Base64，带有效期与md5校验）
 */
public class AuthCodeUtils {
    private static final int KEY_LENGTH = 4;

    public static String authcodeEncode(String source, String key) {
        return authcode(source, key, true, 0);
    }

    public static String authcodeDecode(String source, String key) {
        return authcode(source, key, false, 0);
    }

    /**
     * @param expiry 有效期（秒），0为永久
     */
    public static String authcode(String source, String key, boolean encode, int expiry) {
        String k = MD5Utils.md5(key);
        String keya = MD5Utils.md5(k.substring(0, 16));
        String keyb = MD5Utils.md5(k.substring(16, 32));
        String keyc;
        if (encode) {
            // The per-call salt is the last KEY_LENGTH hex chars of an md5 of a time-plus-random
            // value, so encoding the same input twice gives different tokens.
            keyc = MD5Utils.md5(String.valueOf(System.nanoTime() + new Random().nextLong())).substring(32 - KEY_LENGTH);
        } else {
            // A null or too-short token cannot hold the salt, so it decodes to the empty string.
            if (source == null || source.length() < KEY_LENGTH) {
                return "";
            }
            keyc = source.substring(0, KEY_LENGTH);
        }
        // The key is 64 ASCII hex chars, keya followed by md5(keya + keyc), so it differs per
        // token while the decoder can rebuild it from the leading salt.
        byte[] cryptKey = (keya + MD5Utils.md5(keya + keyc)).getBytes(StandardCharsets.UTF_8);
        long now = System.currentTimeMillis() / 1000;
        byte[] input;
        if (encode) {
            // The header is 26 chars: ten zero-padded digits (expiry 3600 at now 1000 gives
            // "0000004600", no expiry gives "0000000000"), then the first 16 chars of md5(source +
            // keyb).
            String head = String.format("%010d", expiry > 0 ? expiry + now : 0) + MD5Utils.md5(source + keyb).substring(0, 16);
            input = (head + source).getBytes(StandardCharsets.UTF_8);
        } else {
            String text = source.substring(KEY_LENGTH);
            // Encoding strips '=' padding, so it is restored here until the length is a multiple
            // of 4.
            while (text.length() % 4 != 0) {
                text += "=";
            }
            try {
                input = Base64.decode(text, Base64.DEFAULT);
            } catch (Exception e) {
                return "";
            }
        }
        byte[] result = rc4(input, cryptKey);
        if (encode) {
            return keyc + Base64.encodeToString(result, Base64.NO_WRAP).replace("=", "");
        }
        // Output shorter than the 26-byte header cannot hold a valid token.
        if (result.length < 26) {
            return "";
        }
        String text = new String(result, 26, result.length - 26, StandardCharsets.UTF_8);
        long time;
        try {
            time = Long.parseLong(new String(result, 0, 10, StandardCharsets.UTF_8));
        } catch (NumberFormatException e) {
            return "";
        }
        String check = new String(result, 10, 16, StandardCharsets.UTF_8);
        // Accepts only a permanent token (time 0) or one whose expiry is still ahead, and only
        // when the recomputed check matches.
        if ((time == 0 || time > now) && check.equals(MD5Utils.md5(text + keyb).substring(0, 16))) {
            return text;
        }
        return "";
    }

    /**
     * Standard RC4: key scheduling over a 256-entry box, then a keystream XORed byte by byte, so
     * the same call both encrypts and decrypts.
     */
    private static byte[] rc4(byte[] input, byte[] cryptKey) {
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (cryptKey[i % cryptKey.length] & 0xff)) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] out = new byte[input.length];
        for (int a = 0, j = 0, i = 0; i < input.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            out[i] = (byte) (input[i] ^ box[(box[a] + box[j]) % 256]);
        }
        return out;
    }
}
