/*
 * Posts a text body to a URL through URLConnection and returns the whole reply as text, using
 * UTF-8 both ways and 50-second connect and read timeouts. post() is the same call without setting
 * a content-type header. Any IOException, including one from a malformed URL, is turned into a
 * null return, and the reader is closed on every path that opened it.
 */
package com.kf.ttjsq.net.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequestUtil {

    private static final int TIMEOUT_MS = 50000;
    private static final String CHARSET = "UTF-8";

    public static String post(String urlPath, String content) {
        return postWithContentType(urlPath, content, null);
    }

    public static String postWithContentType(String urlPath, String content, String contentType) {
        BufferedReader reader = null;
        try {
            URL url = new URL(urlPath);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (contentType != null) {
                conn.setRequestProperty("content-type", contentType);
            }
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), CHARSET);
            try {
                // A null content is sent as an empty body rather than failing.
                writer.write(content != null ? content : "");
                writer.flush();
            } finally {
                writer.close();
            }
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), CHARSET));
            StringBuilder result = new StringBuilder();
            String line;
            // Each line the reader yields gets "\r\n" appended, so a reply "a\nb" comes back as
            // "a\r\nb\r\n", with a separator after the last line too.
            String LINE_SEPARATOR = "\r\n";
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append(LINE_SEPARATOR);
            }
            return result.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
