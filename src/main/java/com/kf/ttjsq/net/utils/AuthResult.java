/*
 * Parses the auth map once, in the constructor. resultStatus is copied as it is, and the result
 * text is split on '&', each pair at its first '=', keeping only the three known keys. A null map
 * or an empty result leaves any field not found as null.
 */
package com.kf.ttjsq.net.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay auth request: the map AuthTask.authV2 returns holds "resultStatus"
 * ("9000" = done) and "result", a "key=value&key=value" text with result_code ("200" = granted),
 * auth_code and user_id.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String userId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped. Only the first '=' splits, so auth_code=a=b yields
            // a=b, and a repeated key keeps its last value.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = stripQuotes(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    private static String stripQuotes(String value) {
        // Removes one pair of enclosing double quotes, e.g. 200 in quotes becomes 200; a lone
        // quote character stays, because the length check needs two characters.
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
