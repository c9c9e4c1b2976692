/*
 * Shows a chat picture, either from a resource or loaded through Glide from a path, and can clip
 * it to a mask drawable. setMask swaps the mask and drops the cached mask bitmap. onDraw draws the
 * picture into an offscreen layer, then draws the mask over it with DST_IN, so only picture pixels
 * under opaque parts of the mask remain. loadingId holds the id of the latest path load, and a
 * finished load with a different id is discarded.
 */
package com.pelvonor.chat.common.imageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The picture of a chat message, cut to the shape of the message bubble (a mask drawable such as
 * a rounded nine-patch). A picture that loads late is dropped if the view has meanwhile been
 * given another message.
 */
public class MsgThumbImageView extends AppCompatImageView {

    /** Told the loaded picture's {width, height}. */
    public interface Callback {
        void success(int[] bounds);
    }

    /**
     * DST_IN keeps the pixels already drawn, scaled by the alpha of the mask pixels drawn on top
     * of them.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mask;
    /**
     * The mask rendered at the view's current size; onDraw rebuilds it when it is null or the size
     * has changed.
     */
    private Bitmap maskBitmap;
    /**
     * Null after a resource load, so any pending path load that has a non-null id is discarded
     * when it finishes.
     */
    private Object loadingId;

    public MsgThumbImageView(Context context) {
        super(context);
        init();
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadAsResource(int resId) {
        // A mask id of 0 means no mask.
        loadAsResource(resId, 0);
    }

    public void loadAsResource(int resId, int maskResId) {
        // Clearing the id stops a slower path load from replacing this resource picture later.
        loadingId = null;
        setMask(maskResId);
        Glide.with(this).clear(this);
        setImageResource(resId);
    }

    public void loadAsPath(String path, Object id, int width, int height, int maskResId, @Nullable Callback callback) {
        loadAsPath(false, path, id, width, height, maskResId, callback);
    }

    /**
     * Loads the file or URL at most width x height (the whole picture when original); id names
     * the message the view now shows.
     */
    public void loadAsPath(boolean original, String path, Object id, int width, int height, int maskResId, @Nullable Callback callback) {
        setMask(maskResId);
        loadingId = id;
        // A local copy of the id, so the callback compares this request's id with whatever id the
        // view holds when the bitmap arrives.
        Object requestId = id;
        com.bumptech.glide.RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap().load(path);
        // fitCenter scales the picture to fit inside the box and keeps its aspect ratio, so a
        // 4000x3000 photo with 400x400 becomes 400x300. A size of zero or less skips the override.
        if (!original && width > 0 && height > 0) {
            builder = builder.override(width, height).fitCenter();
        }
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A load with a null id is always shown; the others are shown only if no other
                // load or resource has been set since.
                if (requestId != null && !requestId.equals(loadingId)) return;
                setImageBitmap(resource);
                if (callback != null) {
                    // These are the dimensions of the decoded bitmap after scaling, such as
                    // 400x300, not the size of the file.
                    callback.success(new int[]{resource.getWidth(), resource.getHeight()});
                }
            }

            // Nothing is done here, so the view keeps the bitmap it was last given.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void setMask(int maskResId) {
        mask = maskResId == 0 ? null : ContextCompat.getDrawable(getContext(), maskResId);
        // Dropping the cache makes the next onDraw render the new mask.
        maskBitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            super.onDraw(canvas);
            return;
        }
        // Both sizes are at least 1 because Bitmap.createBitmap throws on a zero width or height.
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mask.setBounds(0, 0, width, height);
            mask.draw(new Canvas(maskBitmap));
        }
        // Drawing into a separate layer limits the DST_IN pass to this picture, so whatever lies
        // behind the view is left alone.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
