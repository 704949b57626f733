// Stand-in for the Qiyu customer-service SDK's ImageLoaderListener (com.qiyukf.unicorn.api): outcome of an
// asynchronous UnicornImageLoader.loadImage.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
