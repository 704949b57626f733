package com.kf.ttjsq.net.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and signs the auth info string of an Alipay auth request:
 * buildOrderParam(map) + "&" + getSign(map, key, rsa2).
 */
public class SignUtils {

    /** Parameters of an auth request; sign_type is RSA2 or RSA. */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("pid", pid);
        params.put("target_id", targetId);
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return params;
    }

    /** "key=value&..." in key order, values URL-encoded. */
    public static String buildOrderParam(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(params.get(key)));
        }
        return sb.toString();
    }

    /** "sign=" + the URL-encoded RSA signature of the raw "key=value&..." text in key order. */
    public static String getSign(Map<String, String> params, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(params.get(key));
        }
        String sign = RsaSigner.sign(content.toString(), rsaKey, rsa2);
        return "sign=" + encode(sign);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
