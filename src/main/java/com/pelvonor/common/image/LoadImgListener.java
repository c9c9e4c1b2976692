package com.pelvonor.common.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callback of an image load: started, failed, done (with the decoded bitmap) or cancelled.
 * Only completion must be handled; the other steps do nothing unless overridden.
 */
public interface LoadImgListener {

    default void onLoadingStarted(String imageUri, View view) {
    }

    default void onLoadingFailed(String imageUri, View view) {
    }

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    default void onLoadingCancelled(String imageUri, View view) {
    }
}
