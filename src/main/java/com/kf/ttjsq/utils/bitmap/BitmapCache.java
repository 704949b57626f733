/*
 * Contract for a bitmap store keyed by string, read with get and filled with put.
 */
package com.kf.ttjsq.utils.bitmap;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap get(String url);

    void put(String url, Bitmap bitmap);
}
