// Stand-in for the Qiyu customer-service SDK's UnicornImageLoader (com.qiyukf.unicorn.api): the image loader the app
// hands to Unicorn.init (utils.UnicornInitCallback implements it).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    /** @return the image at uri scaled to width x height, or null when it is not at hand */
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
