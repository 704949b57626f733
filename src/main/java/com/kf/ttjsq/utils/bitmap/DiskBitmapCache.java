/*
 * The disk tier of ConfigProvider: one PNG file per key in the "bitmap" folder of the app's cache
 * directory, the file named by CacheKeyEncoder.
 */
package com.kf.ttjsq.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.utils.CacheKeyEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 磁盘缓存
 */
public class DiskBitmapCache implements BitmapCache {

    /**
     * Builds the folder path on each call and creates the folder when it is missing, so a cache
     * folder cleared while the app runs is made again before the next read or write.
     */
    private File cacheDir() {
        File dir = new File(TtjsqApplication.getAppContext().getCacheDir(), "bitmap");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    //获取磁盘中的图片缓存
    @Override
    public Bitmap get(String url) {
        // The key is hashed into a hex MD5 name, so any characters in the URL, slashes included,
        // give one flat file in the folder.
        File file = new File(cacheDir(), CacheKeyEncoder.encode(url));
        // A missing file and an undecodable file both give null, so callers see either as a cache
        // miss.
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            Log.e("TAG", "读取磁盘缓存失败");
        } else {
            Log.e("TAG", "读取磁盘缓存成功");
        }
        return bitmap;
    }

    //存入磁盘缓存
    @Override
    public void put(String url, Bitmap bitmap) {
        File file = new File(cacheDir(), CacheKeyEncoder.encode(url));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The file is truncated on opening and rewritten; PNG is lossless and ignores the
            // quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
