package com.pelvonor.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * The app's single entry to image loading; every request goes to one engine (Glide).
 */
public class ImageLoaderUtil {

    /**
     * When true, plain loads without a listener are skipped (images only on Wi-Fi); loads that
     * report back to a listener still run.
     */
    public static boolean wifiFlag = false;

    private static volatile ImageLoaderUtil instance;

    private final BaseImgLoader imgLoader = new GlideImageLoader();

    private ImageLoaderUtil() {
    }

    public static ImageLoaderUtil getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (!imgLoader.isInited()) {
            imgLoader.init(context);
        }
    }

    public void loadImage(Context context, ImageLoader imageLoader) {
        if (wifiFlag && imageLoader.getLoadImgListener() == null) {
            return;
        }
        imgLoader.loadImage(context, imageLoader);
    }

    public Bitmap loadImageSync(Context context, ImageLoader imageLoader) {
        return imgLoader.loadImageSync(context, imageLoader);
    }

    public File loadImageFile(Context context, ImageLoader imageLoader) {
        return imgLoader.LoadImageFile(context, imageLoader);
    }

    public void clear(ImageView imgView) {
        imgLoader.clear(imgView);
    }
}
