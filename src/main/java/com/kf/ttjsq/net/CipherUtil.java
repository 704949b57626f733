package com.kf.ttjsq.net;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request and reply bodies of the app protocol: AES (ECB, PKCS5 padding) under a
 * fixed key, the cipher text carried as Base64 text through Base64Codec. The client and the
 * server use the same instance for both directions.
 */
public class CipherUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "kf.ttjsq.gateway".getBytes(StandardCharsets.UTF_8);

    private static CipherUtil instance;

    private final SecretKeySpec keySpec = new SecretKeySpec(KEY, ALGORITHM);

    public static synchronized CipherUtil getInstance() {
        if (instance == null) {
            instance = new CipherUtil();
        }
        return instance;
    }

    /** Encrypts the UTF-8 bytes of the text; returns Base64 text. */
    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return Base64Codec.encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Decrypts Base64 text made by encrypt; returns the exact original text. */
    public String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return new String(cipher.doFinal(Base64Codec.decode(data)), StandardCharsets.UTF_8);
    }
}
