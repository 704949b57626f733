// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app). There is no Alipay client here: authV2 grants the
// request at once with an identity derived from the auth info the app passed (user_id "2088" + 12 digits from the
// hash of its app_id, pid and target_id; a fresh auth_code), so the app's own login request to its server follows.
// Result map: resultStatus "9000", memo "", result "success=true&result_code=200&auth_code=...&user_id=...".
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs the authorisation of authInfo ("key=value&...&sign=..."); call it off the main thread. */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> params = parse(authInfo);
        Map<String, String> result = new HashMap<>();
        try {
            String identity = params.get("app_id") + ":" + params.get("pid") + ":" + params.get("target_id");
            String userId = "2088" + digits(md5Hex(identity), 12);
            String authCode = md5Hex(identity + ":" + System.nanoTime());
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "success=true&result_code=200&app_id=" + params.get("app_id")
                    + "&auth_code=" + authCode + "&user_id=" + userId);
        } catch (Exception e) {
            result.put("resultStatus", "4000");
            result.put("memo", String.valueOf(e.getMessage()));
            result.put("result", "");
        }
        return result;
    }

    private static Map<String, String> parse(String info) {
        Map<String, String> params = new HashMap<>();
        if (info == null) {
            return params;
        }
        for (String pair : info.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignored) {
            }
            params.put(pair.substring(0, eq), value);
        }
        return params;
    }

    private static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The first n decimal digits read from a hex text. */
    private static String digits(String hex, int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; out.length() < n && i < hex.length(); i++) {
            out.append(Character.digit(hex.charAt(i), 16) % 10);
        }
        return out.toString();
    }
}
