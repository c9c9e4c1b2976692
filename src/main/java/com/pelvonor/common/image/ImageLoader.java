/*
 * Options are gathered on a Builder, which has its own defaults, and build copies them into final
 * fields, so a built request never changes even if the builder is reused. The getters are all the
 * engine sees: ImageLoaderUtil checks the listener and passes the request on to its engine.
 */
package com.pelvonor.common.image;

import android.widget.ImageView;

import com.pelvonor.chat.refactor.util.ImageUtil;

/**
 * One image request: what to load, where to show it and how. Built with {@link Builder} and run
 * by {@link ImageLoaderUtil}.
 */
public class ImageLoader {

    /**
     * Never checked for null; build accepts a request with no url or view.
     */
    private final String url;
    private final ImageView imgView;
    private final int placeHolder;
    /**
     * Null unless set on the builder.
     */
    private final ImageUtil.ImageSize imageSize;
    private final boolean circular;
    private final boolean centerCrop;
    private final boolean notAnimation;
    /**
     * When this is null and ImageLoaderUtil.wifiFlag is true, the load is skipped altogether.
     */
    private final LoadImgListener loadImgListener;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ImageLoader(Builder builder) {
        url = builder.url;
        imgView = builder.imgView;
        placeHolder = builder.placeHolder;
        imageSize = builder.imageSize;
        circular = builder.circular;
        centerCrop = builder.centerCrop;
        notAnimation = builder.notAnimation;
        loadImgListener = builder.loadImgListener;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImgView() {
        return imgView;
    }

    /** A drawable resource id, or -1 for none. */
    public int getPlaceHolder() {
        return placeHolder;
    }

    public ImageUtil.ImageSize getImageSize() {
        return imageSize;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isNotAnimation() {
        return notAnimation;
    }

    public LoadImgListener getLoadImgListener() {
        return loadImgListener;
    }

    public static class Builder {
        private String url;
        private ImageView imgView;
        private int placeHolder = -1;
        private ImageUtil.ImageSize imageSize;
        private boolean circular;
        private boolean centerCrop;
        private boolean notAnimation;
        /**
         * Optional; leaving it unset makes the request subject to the wifiFlag skip.
         */
        private LoadImgListener loadImgListener;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder imageSize(ImageUtil.ImageSize imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        public Builder circular(boolean circular) {
            this.circular = circular;
            return this;
        }

        public Builder centerCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public Builder notAnimation(boolean notAnimation) {
            this.notAnimation = notAnimation;
            return this;
        }

        public Builder loadImgListener(LoadImgListener loadImgListener) {
            this.loadImgListener = loadImgListener;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
