// Stand-in for Transferee's (com.hitomi.tilibrary) ImageLoader, written from its callers: loads a
// viewer page's image and tells whether an image is already cached.
package com.hitomi.tilibrary.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    interface SourceCallback {
        void onStart();

        void onProgress(int progress);

        void onFinish();

        void onDelivered(boolean success);
    }

    void showImage(String url, ImageView imageView, Drawable placeholder, SourceCallback callback);

    boolean isLoaded(String url);
}
