/*
 * Wraps one image path as a lazily loaded GL texture with its size. One of three scheme prefixes
 * picks the source: app assets, app-private files opened with openFileInput, or a plain file path.
 * startLoad only decodes the bitmap and moves UNLOADED to LOADING. load uploads that bitmap, or
 * decodes and uploads in one step from UNLOADED, and ends in LOADED. release drops a pending
 * bitmap back to UNLOADED.
 */
package com.brivivo.wutasdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivivo.wutasdk.util.Logger;
import com.brivivo.wutasdk.util.Size;
import com.brivivo.wutasdk.util.TextureUtils;

import java.io.InputStream;

public final class TextureImage {
    public final String url;
    /**
     * A failed load also ends in LOADED, so later load calls do nothing and texture stays -1 with
     * size 0x0.
     */
    private int state = LoadState.UNLOADED;

    public final Size size = new Size();
    public int texture = -1;
    
    private Bitmap bitmap = null;

    TextureImage(String url) {
        if (!url.startsWith("assets://") && !url.startsWith("infile://") && !url.startsWith("exfile://")) {
            url = "exfile://" + url;
        }
        this.url = url;
    }

    private static Bitmap loadAsset(Context ctx, String path) {
        try {
            AssetManager assets = ctx.getAssets();
            InputStream is = assets.open(path);
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap loadExtFile(String url) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // ARGB_8888 is requested only here; asset and app-file decoding use the BitmapFactory
            // defaults.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeFile(url, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void applyBitmap(Bitmap bmp) {
        if (bmp == null) {
            markFailed();
        } else {
            size.set(bmp.getWidth(), bmp.getHeight());
            try {
                // The size is recorded before the upload, but markFailed resets it to 0x0 if
                // texture creation throws.
                texture = TextureUtils.createTexture(bmp, -1, true);
            } catch (Exception e) {
                e.printStackTrace();
                markFailed();
                return;
            }
            state = LoadState.LOADED;
        }
    }

    private static Bitmap loadInFile(Context ctx, String path) {
        try {
            InputStream is = ctx.openFileInput(path);
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void markFailed() {
        texture = -1;
        size.set(0, 0);
        state = LoadState.LOADED;
        bitmap = null;
        Logger.info("Loading Image Texture Failed: " + url);
    }

    private Bitmap loadBitmap(Context ctx) {
        if (url.startsWith("assets://")) {
            return loadAsset(ctx, url.replace("assets://", ""));
        } else if (url.startsWith("infile://")) {
            return loadInFile(ctx, url.replace("infile://", ""));
        } else {
            return loadExtFile(url.replace("exfile://", ""));
        }
    }

    public final void release() {
        // Only a pending decode is undone here. An uploaded GL texture stays, and its id is
        // deleted by the manager's releaseAll instead.
        if (state == LoadState.LOADING) {
            state = LoadState.UNLOADED;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    final void startLoad(Context ctx) {
        if (state == LoadState.UNLOADED) {
            state = LoadState.LOADING;
            bitmap = loadBitmap(ctx);
        }
    }

    public final void load(Context ctx) {
        if (ctx == null) {
            return;
        }
        if (state == LoadState.UNLOADED) {
            Bitmap b = loadBitmap(ctx);
            applyBitmap(b);
        } else if (state == LoadState.LOADING) {
            // The bitmap decoded earlier by startLoad is uploaded here and then dropped. LOADED
            // images skip both branches.
            applyBitmap(bitmap);
            bitmap = null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof String) {
            return o.equals(url);
        } else if (o instanceof TextureImage) {
            return ((TextureImage) o).url.equals(url);
        }
        return false;
    }
}
