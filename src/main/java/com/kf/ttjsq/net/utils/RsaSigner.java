/*
 * Signs a UTF-8 string with an RSA private key given as Base64 PKCS#8 text and returns the
 * signature as Base64. The sha256 flag chooses SHA256WithRSA; otherwise SHA1WithRSA is used. Any
 * failure, such as an unreadable key, prints its stack trace and returns null.
 */
package com.kf.ttjsq.net.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 功能说明: RSA加签类
 */
public class RsaSigner {

    private static final String CHARSET = "UTF-8";

    private static final String KEY_ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHM_SHA1 = "SHA1WithRSA";

    private static final String SIGN_ALGORITHM_SHA256 = "SHA256WithRSA";

    public static String sign(String content, String privateKey, boolean sha256) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(getSignAlgorithm(sha256));
            signature.initSign(priKey);
            // A null content throws inside the try, so it also ends in a null result.
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getSignAlgorithm(boolean sha256) {
        return sha256 ? SIGN_ALGORITHM_SHA256 : SIGN_ALGORITHM_SHA1;
    }
}
