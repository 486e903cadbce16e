/*
 * Wraps RSA operations keyed by a Base64 X.509 public key: chunked PKCS#1 encryption, chunked
 * decryption of data made with the matching private key, and SHA1withRSA signature checks.
 * Ciphertext crosses the API as Base64 bytes in both directions. Key parsing, encryption and
 * verification throw their exceptions to the caller, while decryption returns null on any failure.
 */
package com.zensavia.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA：公钥加密、公钥解密（私钥加密的数据）、签名校验；公钥为Base64的X.509格式
 */
public class RSAUtils {
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE = "SHA1withRSA";
    /**
     * 117 bytes is the PKCS#1 v1.5 plaintext limit for a 1024-bit key: 128 bytes minus 11 bytes of
     * padding.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    private static PublicKey getPublicKey(String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    private static byte[] doFinal(Cipher cipher, byte[] data, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Runs doFinal once per block and joins the outputs; 300 bytes with block 117 become
        // chunks of 117, 117 and 66, and empty input gives empty output.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    /**
     * 公钥加密，返回Base64文本的字节
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        return Base64.encode(doFinal(cipher, data, MAX_ENCRYPT_BLOCK), Base64.NO_WRAP);
    }

    /**
     * 公钥解密Base64文本形式的私钥加密数据，失败返回null
     */
    public static byte[] decryptByPublicKey(byte[] data, String publicKey) {
        try {
            PublicKey key = getPublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Each ciphertext block is the modulus size in bytes, rounded up; a 2048-bit key gives
            // (2048 + 7) / 8 = 256.
            int block = (((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
            return doFinal(cipher, Base64.decode(data, Base64.DEFAULT), block);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }

    /**
     * 校验签名
     */
    public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE);
        signature.initVerify(getPublicKey(publicKey));
        signature.update(data);
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }
}
