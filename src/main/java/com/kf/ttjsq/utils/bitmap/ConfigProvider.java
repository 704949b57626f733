/*
 * Puts two caches behind one shared instance that is created on first use. Reads try memoryCache
 * first and fall back to diskCache only on a miss, and each put writes to both.
 */
package com.kf.ttjsq.utils.bitmap;

import android.graphics.Bitmap;

/**
 * 图片加载策略的选择可直接在此更改
 */
public class ConfigProvider implements BitmapCache {
    /**
     * Set once under the lock, and volatile so other threads see the fully built instance.
     */
    private static volatile ConfigProvider instance;

    private BitmapCache memoryCache = new MemoryBitmapCache();
    private BitmapCache diskCache = new DiskBitmapCache();
    public static ConfigProvider getInstance() {

        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new ConfigProvider();
                }
            }
        }
        return instance;

    }
    @Override
    public Bitmap get(String key) {
        //配置从哪里读取图片
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            bitmap = diskCache.get(key);
        }
        return bitmap;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        //配置图片保存到哪里
        memoryCache.put(key, bitmap);
        diskCache.put(key, bitmap);
    }
}
