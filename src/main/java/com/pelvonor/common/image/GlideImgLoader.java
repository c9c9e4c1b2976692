/*
 * Loads images into views through Glide for two interfaces: a general loader driven by an
 * ImageLoader request object, and an image-picker loader that presents and clears grid cells.
 * loadImage picks a route for each request. Requests with a LoadImgListener go through a Bitmap
 * request whose RequestListener reports the outcome. The rest go through loadNormal, unless
 * ImageLoaderUtil.wifiFlag is set, in which case nothing is loaded. loadImageSync instead blocks
 * the caller until Glide hands back a bitmap.
 */
package com.pelvonor.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chatlibrary.widget.imagepicker.ImgLoader;

public class GlideImgLoader implements BaseImgLoader, ImgLoader {


    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isInited() {
        return true;
    }


    @Override
    public void loadImage(Context context, ImageLoader imageLoader) {
        if (imageLoader.getLoadImgListener() != null) {
            loadImage(context, imageLoader, imageLoader.getLoadImgListener());
        } else {
            if (!ImageLoaderUtil.wifiFlag) {
                loadNormal(context, imageLoader);
            }
        }
    }

    @Override
    public Bitmap loadImageSync(Context context, ImageLoader imageLoader) {
        try {
            int width = imageLoader.getImageSize().width;
            int height = imageLoader.getImageSize().height;
            Bitmap bitmap = Glide.with(context).asBitmap()
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(imageLoader.getPlaceHolder())
                    .load(imageLoader.getUrl())
                    .into(width, height).get();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A picker grid cell: the file, center-cropped (to size x size when size is above 0). */
    @Override
    public void onPresentImage(ImageView imageView, String imageUri, int size) {
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(imageUri).centerCrop().dontAnimate();
        if (size > 0) {
            builder = builder.override(size, size);
        }
        builder.into(imageView);
    }

    @Override
    public void clear(ImageView imgView) {
        // Cancels any request still bound to the view and releases its resource; call this before
        // reusing the view for another image.
        Glide.with(imgView).clear(imgView);
    }

    private void loadCache(Context context, ImageLoader imageLoader) {

    }

    private void loadNormal(Context context, ImageLoader imageLoader) {
        if (imageLoader.isCircular() && imageLoader.getImgView() instanceof SimpleDraweeView) {
            // Rounding follows the drawee's own rounding params, and only the first corner radius
            // is read. A positive value, such as 12, gives uniform corners of radius 12. An empty
            // array or a first radius of 0 falls back to a full circle.
            float[] corners = ((SimpleDraweeView) imageLoader.getImgView()).getHierarchy().getRoundingParams().getCornersRadii();
            Glide.with(context).asBitmap()
                    .skipMemoryCache(false)
                    .centerCrop()
                    .placeholder(imageLoader.getPlaceHolder())
                    .dontAnimate()
                    .load(imageLoader.getUrl())
                    .into(new BitmapImageViewTarget(imageLoader.getImgView()) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            if (corners.length > 0 && corners[0] > 0) {
                                circularBitmapDrawable.setCornerRadius(corners[0]);
                            } else {
                                circularBitmapDrawable.setCircular(true);
                            }

                            imageLoader.getImgView().setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.with(context)
                    .load(imageLoader.getUrl())
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .placeholder(imageLoader.getPlaceHolder())
                    .centerCrop()
                    .into(imageLoader.getImgView());
        }

    }

    private void loadImage(Context context, ImageLoader imageLoader,
                           final LoadImgListener loadImgListener) {
        String imageUrl = imageLoader.getUrl();
        ImageView imgView = imageLoader.getImgView();
        int placeholderId = imageLoader.getPlaceHolder();
        RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                loadImgListener.onLoadingFailed(imageLoader.getUrl(), imageLoader.getImgView());
                if (imageLoader.getImgView() != null) {
                    imageLoader.getImgView().setImageResource(placeholderId);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (imageLoader.getImgView() != null) {
                    imageLoader.getImgView().setImageBitmap(resource);
                }
                loadImgListener.onLoadingComplete(imageLoader.getUrl(), imageLoader.getImgView(), resource);
                return false;
            }
        };


        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        // With an image size the bitmap is resized to exactly width by height and center-cropped;
        // without one Glide sizes it from the view and no crop is applied.
        if (imageLoader.getImageSize() != null) {
            builder = builder.override(imageLoader.getImageSize().width, imageLoader.getImageSize().height).centerCrop();
        }
        builder = builder.listener(listener).skipMemoryCache(false)
                .placeholder(placeholderId)
                .dontAnimate();

        builder.load(imageUrl)
                .into(imgView);
    }
}
