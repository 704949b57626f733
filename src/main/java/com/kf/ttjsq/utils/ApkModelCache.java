/*
 * Keeps the ApkModel of each download started in this process, keyed by its download url.
 */
package com.kf.ttjsq.utils;

import com.kf.ttjsq.bean.ApkModel;

import java.util.concurrent.ConcurrentHashMap;

public class ApkModelCache {

    private static volatile ApkModelCache instance;

    private final ConcurrentHashMap<String, ApkModel> models = new ConcurrentHashMap<>();

    public static ApkModelCache getInstance() {
        if (instance == null) {
            synchronized (ApkModelCache.class) {
                if (instance == null) {
                    instance = new ApkModelCache();
                }
            }
        }
        return instance;
    }

    public void put(String url, ApkModel model) {
        models.put(url, model);
    }
}
