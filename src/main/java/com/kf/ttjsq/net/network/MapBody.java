/*
 * Builds a form-urlencoded body by joining the map's encoded entries as key=value pairs separated by '&'.
 */
package com.kf.ttjsq.net.network;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 表格形式请求
 * <p>
 * 负责构建请求体
 */
public class MapBody extends BaseBody {
    private final Map<String, String> params;

    @Override
    protected String getContent() {
        StringBuffer sb = new StringBuffer();
        if (params != null) {
            // The "l=1" prefix lets every entry be appended with a leading '&', and the replace
            // below removes it; e.g. {a=1} gives "l=1&a=1", then "a=1". An empty map leaves "l=1"
            // itself, and a null map gives an empty string.
            sb.append("l=1");
            Iterator<Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                sb.append("&").append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue()));
            }
        }
        return sb.toString().replaceFirst("^l=1&", "");
    }


    public MapBody(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }
}
