// Stand-in for Transferee's (com.hitomi.tilibrary) UniversalImageLoader: hands the work on to
// Universal Image Loader (com.nostra13), initialising it with defaults when the app has not.
package com.hitomi.tilibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class UniversalImageLoader implements ImageLoader {
    private final com.nostra13.universalimageloader.core.ImageLoader mLoader;

    private UniversalImageLoader(Context context) {
        mLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!mLoader.isInited()) {
            mLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static UniversalImageLoader with(Context context) {
        return new UniversalImageLoader(context);
    }

    @Override
    public void showImage(String url, ImageView imageView, Drawable placeholder, final SourceCallback callback) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mLoader.displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (callback != null) {
                    callback.onFinish();
                    callback.onDelivered(false);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (callback != null) {
                    callback.onFinish();
                    callback.onDelivered(true);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (callback != null && total > 0) {
                    callback.onProgress(current * 100 / total);
                }
            }
        });
    }

    @Override
    public boolean isLoaded(String url) {
        if (!MemoryCacheUtils.findCachedBitmapsForImageUri(url, mLoader.getMemoryCache()).isEmpty()) {
            return true;
        }
        File file = mLoader.getDiskCache() == null ? null : mLoader.getDiskCache().get(url);
        return file != null && file.exists();
    }
}
