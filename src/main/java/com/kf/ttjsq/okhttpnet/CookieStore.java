/*
 * Keeps two kinds of preference entries: under each host name, the comma-joined tokens of that
 * host's cookies, and under the prefix plus a token, that cookie serialized as hex. The
 * constructor rebuilds the in-memory map from both; add stores a cookie or deletes an expired one,
 * and get returns matching unexpired cookies while purging expired ones. Entry keys depend only on
 * name and domain, so hosts listing the same token share one stored entry.
 */
package com.kf.ttjsq.okhttpnet;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Persistent cookie store of RequestSender's cookie jar: cookies are kept per host in memory and
 * in a preferences file (each cookie serialized through SerializableOkHttpCookies, as hex text),
 * so they survive a restart. Expired cookies are dropped when read.
 */
public class CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    private final SharedPreferences cookiePrefs;
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public CookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Keys with the prefix are cookie entries, read below by token; every other key is
            // taken as a host whose value is a string of comma-joined tokens.
            if (entry.getKey().startsWith(COOKIE_NAME_PREFIX)) {
                continue;
            }
            String[] names = TextUtils.split((String) entry.getValue(), ",");
            for (String name : names) {
                String encoded = cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null);
                // Missing entries and cookies that fail to decode are skipped; expired ones still
                // load and are dropped by the next get for their host.
                if (encoded == null) {
                    continue;
                }
                Cookie cookie = decodeCookie(encoded);
                if (cookie != null) {
                    hostCookies(entry.getKey()).put(name, cookie);
                }
            }
        }
    }

    private ConcurrentHashMap<String, Cookie> hostCookies(String host) {
        // The lock makes check-and-create one step, so two callers cannot each make a map and lose
        // cookies put into the discarded one.
        synchronized (cookies) {
            ConcurrentHashMap<String, Cookie> map = cookies.get(host);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                cookies.put(host, map);
            }
            return map;
        }
    }

    private static String cookieToken(Cookie cookie) {
        // A cookie sid with domain d gets token sid@d and entry key cookie_sid@d; a later cookie
        // with the same name and domain replaces it.
        return cookie.name() + "@" + cookie.domain();
    }

    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        String name = cookieToken(cookie);
        ConcurrentHashMap<String, Cookie> map = hostCookies(host);
        SharedPreferences.Editor editor = cookiePrefs.edit();
        // An expiry already past acts as a deletion, which is how servers clear a cookie.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            map.remove(name);
            editor.remove(COOKIE_NAME_PREFIX + name);
        } else {
            map.put(name, cookie);
            editor.putString(COOKIE_NAME_PREFIX + name, encodeCookie(new SerializableOkHttpCookies(cookie)));
        }
        // The host's token list is rebuilt from the map after either branch, so storage lists what
        // memory holds.
        editor.putString(host, TextUtils.join(",", map.keySet()));
        editor.apply();
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Lookup is by exact host; cookies stored under any other host are not consulted.
        ConcurrentHashMap<String, Cookie> map = cookies.get(url.host());
        if (map == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = cookiePrefs.edit();
        boolean changed = false;
        for (Map.Entry<String, Cookie> entry : map.entrySet()) {
            Cookie cookie = entry.getValue();
            // Removing while iterating a ConcurrentHashMap is allowed. An unexpired cookie is
            // returned only if Cookie.matches accepts this url, and storage is rewritten only when
            // something expired.
            if (cookie.expiresAt() < now) {
                map.remove(entry.getKey());
                editor.remove(COOKIE_NAME_PREFIX + entry.getKey());
                changed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (changed) {
            editor.putString(url.host(), TextUtils.join(",", map.keySet()));
            editor.apply();
        }
        return result;
    }

    private static String encodeCookie(SerializableOkHttpCookies cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(cookie);
            out.close();
        } catch (IOException e) {
            return null;
        }
        byte[] bytes = os.toByteArray();
        // Each byte becomes two hex digits, with a leading 0 below 16, e.g. 10 gives 0a, and -1,
        // masked to 255, gives ff.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int v = b & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    private static Cookie decodeCookie(String hex) {
        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each digit pair rebuilds one byte, e.g. ff gives (15 << 4) + 15 = 255, cast to -1;
            // the text must have even length, as encodeCookie writes it.
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((SerializableOkHttpCookies) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
