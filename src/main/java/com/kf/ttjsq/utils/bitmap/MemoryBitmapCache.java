/*
 * Memory cache built on LruCache, where each entry is weighed by its pixel bytes in kilobytes.
 * Once the total passes the budget, the least recently used bitmaps are evicted.
 */
package com.kf.ttjsq.utils.bitmap;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

/**
 * 内存缓存
 */
public class MemoryBitmapCache implements BitmapCache {

    private LruCache<String, Bitmap> lruCache;

    public MemoryBitmapCache() {

        //获得最大运行内存
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // The budget is a quarter of the heap limit in kilobytes, for example 262144 / 4 = 65536
        // KB with a 256 MB limit.
        lruCache = new LruCache<String, Bitmap>(maxSize / 4) {
            //重写这个方法就可以算出内存大小
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }

            //计算Bitmap的大小
            protected int bitmapSize(String key,Bitmap bitmap){
                // A 1000x1000 bitmap at 4 bytes per pixel gives 4000 * 1000 / 1024 = 3906 KB, and
                // a bitmap under 1 KB counts as 0.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;

            }
        };

    }

    //获取内存中的图片缓存
    @Override
    public Bitmap get(String url) {
        Bitmap bitmap = lruCache.get(url);
        if(bitmap == null){
            Log.e("TAG","读取内存缓存失败");
        }else{
            Log.e("TAG","读取内存缓存成功");
        }
        return bitmap;
    }

    //存入内存缓存
    @Override
    public void put(String url, Bitmap bitmap) {
        lruCache.put(url, bitmap);
    }
}
