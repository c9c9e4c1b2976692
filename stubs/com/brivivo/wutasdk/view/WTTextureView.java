// Stand-in for the WuTa beauty SDK's texture view (the SDK's view classes are not in the tree and can't be had).
package com.brivivo.wutasdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/** A TextureView that hands its SurfaceTexture, and each size of it, to the engine's callback. */
public class WTTextureView extends TextureView implements WTDisplayView, TextureView.SurfaceTextureListener {
    private SurfaceCallback callback;

    public WTTextureView(Context context) {
        this(context, null);
    }

    public WTTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WTTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /** A callback set after the surface exists hears about it at once. */
    @Override
    public void setSurfaceCallback(SurfaceCallback callback) {
        this.callback = callback;
        SurfaceTexture surface = getSurfaceTexture();
        if (callback != null && surface != null) {
            callback.onSurfaceChanged(surface, getWidth(), getHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (callback != null) {
            callback.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (callback != null) {
            callback.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (callback != null) {
            callback.onSurfaceDestroyed(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
