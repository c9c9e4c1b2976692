package com.pelvonor.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * An image loading engine that ImageLoaderUtil hands each ImageLoader request to.
 */
public interface BaseImgLoader {

    void init(Context context);

    boolean isInited();

    void loadImage(Context context, ImageLoader imageLoader);

    /** Blocks until the bitmap is decoded; must not run on the main thread. */
    Bitmap loadImageSync(Context context, ImageLoader imageLoader);

    /** Blocks until the image is in the disk cache and returns that file; null when unsupported. */
    default File LoadImageFile(Context context, ImageLoader imageLoader) {
        return null;
    }

    void clear(ImageView imgView);
}
