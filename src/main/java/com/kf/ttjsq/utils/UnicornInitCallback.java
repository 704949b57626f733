/*
 * The image loader handed to the customer-service SDK (Unicorn.init): pictures are fetched with
 * Glide at the asked size and kept in a memory cache keyed by uri and size, from which
 * loadImageSync answers (null when the picture has not been loaded yet).
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.kf.ttjsq.utils.bitmap.BitmapCache;
import com.kf.ttjsq.utils.bitmap.MemoryBitmapCache;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class UnicornInitCallback implements UnicornImageLoader {

    private final Context context;
    private final BitmapCache cache = new MemoryBitmapCache();

    public UnicornInitCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return cache.get(key(uri, width, height));
    }

    /**
     * Must be called on the main thread (Glide starts its requests there); the listener is
     * called on the main thread too.
     */
    @Override
    public void loadImage(final String uri, final int width, final int height, final ImageLoaderListener listener) {
        int targetWidth = width > 0 ? width : Target.SIZE_ORIGINAL;
        int targetHeight = height > 0 ? height : Target.SIZE_ORIGINAL;
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(targetWidth, targetHeight) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                cache.put(key(uri, width, height), resource);
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(new IllegalStateException("image not loaded: " + uri));
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private static String key(String uri, int width, int height) {
        return uri + "#" + width + "x" + height;
    }
}
