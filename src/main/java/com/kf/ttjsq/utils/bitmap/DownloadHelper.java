/*
 * Shows network images in ImageView widgets through one shared instance that holds a replaceable
 * cache and a pool with one thread per available processor. displayImage checks the cache by key
 * and shows a hit at once. On a miss, downloadAsync tags the view with the url, then fetches and
 * decodes the image on the pool and stores the result under the key. It then posts back to the
 * view's thread, which shows the bitmap only if the view's tag still equals that url, so a view
 * reused for another image keeps the newer one.
 */
package com.kf.ttjsq.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadHelper {
    private static String logTag = "ImageLoader";
    private static volatile DownloadHelper instance;
    //图片缓存的核心类
    BitmapCache cache = new MemoryBitmapCache();
    //声明全局线程池
    ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());


    //传入imageview、url和缓存key，显示图片
    public void displayImage(final String url,final ImageView view,final String key) {
        //从缓存内读取图片显示
        Bitmap bitmap = cache.get(key);

        Log.e(logTag,"获得图片");

        if (bitmap != null) {
            Log.e(logTag,"图片不为空");
            // Tagging on a hit too means an older pending download for this view no longer matches
            // and is dropped.
            view.setTag(url);
            view.setImageBitmap(bitmap);
        } else {
            //异步下载图片
            downloadAsync(url, view,key);
        }

    }

    //DCL，获取单例
    public static DownloadHelper getInstance() {

        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;

    }

    /**
     * The download task reads this field when it finishes, so a replacement also affects downloads
     * already running.
     */
    public void setCache(BitmapCache cache) {
        this.cache = cache;
    }

    public BitmapCache getCache() {
        return cache;
    }


    private void downloadAsync(final String url, final ImageView view,final String key) {
        //把图片控件和url进行绑定，防止图片显示错乱
        view.setTag(url);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                //自定义实现图片下载逻辑
                final Bitmap bitmap = downloadBitmap(url);
                // A failed download leaves the view unchanged and caches nothing.
                if (bitmap == null) {
                    Log.e(logTag,"图片下载失败");
                    return;
                }

                Log.e(logTag,"图片下载成功");

                //存入cache
                cache.put(key, bitmap);

                //再从控件上取出url并进行对比，相同则在主线程显示
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getTag().equals(url)) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {

            connection = (HttpURLConnection)new URL(url).openConnection();
            in = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, which the caller treats as a
            // failed download.
            bitmap = BitmapFactory.decodeStream(in);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }
}
