/*
 * Captures the rendered output as Bitmaps through an ImageReader. startCapture creates the reader,
 * attaches its surface to a SurfaceRenderer and sets capturing. Each captureFrame call then asks
 * the renderer to draw into that surface with a ScreenshotRenderTask. onImageAvailable, running on
 * a dedicated HandlerThread, copies the image into an ARGB_8888 Bitmap and hands it to the
 * listener. After maxFrames images the capture tears itself down: the reader is closed, the
 * surface detached and released, and capturing cleared; state is guarded by the instance monitor,
 * while bitmap conversion runs outside it.
 */
package com.brivivo.wutasdk.camera;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.brivivo.wutasdk.ScreenshotListener;
import com.brivivo.wutasdk.engine.SurfaceRenderer;

/**
 * SurfaceRenderer's ImageAvailableListener for capture the screenshot.
 */

final class ScreenshotCapture implements ImageReader.OnImageAvailableListener {

    /**
     * Images delivered per capture before teardown; both constructors set it to 1.
     */
    private final int maxFrames;

    private ScreenshotListener listener;
    private Handler handler;
    private HandlerThread handlerThread;
    private ImageReader imageReader;
    private Surface surface;
    /**
     * Images delivered in the current capture; reset on start and on teardown.
     */
    private int frameCount;

    private boolean capturing;
    /**
     * Capture size, read by ScreenshotRenderTask to set its viewport.
     */
    int width, height;
     private SurfaceRenderer renderer;

    private void deliverBitmap(Bitmap bitmap) {
        if (null != listener) {
            listener.onImageCaptured(bitmap);
        }
    }

    public void captureFrame(final int screenshotTarget) {
        synchronized (this) {
            final SurfaceRenderer renderer = this.renderer;
            // Outside a capture, or before any renderer is set, the call does nothing.
            if (this.capturing && renderer != null) {
                renderer.renderToSurface(surface, System.nanoTime(),
                        new ScreenshotRenderTask(this, screenshotTarget));
            }
        }
    }

    public boolean isCapturing() {
        synchronized (this) {
            return this.capturing;
        }
    }

    public ScreenshotCapture() {
        this(1);
    }

    private ScreenshotCapture(int maxFrames) {
        this.maxFrames = 1;
        this.frameCount = 0;
    }


    public boolean startCapture(SurfaceRenderer drawon, int screenshotWidth, int screenshotHeight, ScreenshotListener listener) {
        synchronized (this) {
            try {
                // One handler thread is created on the first start and reused by later captures.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("WTImageReader_" + String.valueOf(System.currentTimeMillis()));
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
                renderer = drawon;
                // A reader left from an earlier capture is closed before a new one is made.
                if (null != imageReader) {
                    imageReader.close();
                    imageReader = null;
                }
                // Room for one image at a time, in format code 1.
                imageReader = ImageReader.newInstance(screenshotWidth, screenshotHeight, 1, 1);
                imageReader.setOnImageAvailableListener(this, handler);
                surface = imageReader.getSurface();
                // A failed attach throws, so the catch closes the reader and reports failure;
                // capturing and listener keep their previous values.
                if (renderer.attachSurface(surface, screenshotWidth, screenshotHeight)) {
                    frameCount = 0;
                } else {
                    throw new Exception("ImageCapture update surface failed");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (null != imageReader) {
                    imageReader.close();
                }
                listener.onCaptureFailed(ex.getMessage());
                return false;
            }
            this.width = screenshotWidth;
            this.height = screenshotHeight;
            capturing = true;
            this.listener = listener;
        }
        return true;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {

        final Image image;
        synchronized (this) {
            // The image is taken under the lock so it cannot race the teardown that closes the
            // reader.
            image = capturing && this.imageReader != null ? acquireFrame() : null;
        }
        if (image == null) {
            return;
        }

        try {
            final Image.Plane[] planes = image.getPlanes();
            if (planes == null || planes.length == 0) {
                return;
            }

            for (final Image.Plane plane : planes) {
                if (plane.getBuffer().limit() > 0) {
                    final Bitmap bitmap;
                    // Row padding in pixels. Example: width 1080, row stride 4352 bytes and pixel
                    // stride 4 give 1088 pixels per row, so the offset is 8.
                    final int offset = (plane.getRowStride() /  plane.getPixelStride()) - image.getWidth();

                    // The bitmap is as wide as a padded row so copyPixelsFromBuffer consumes the
                    // buffer row by row; padded results are then cropped to the image width and
                    // the wide copy recycled.
                    bitmap = Bitmap.createBitmap(image.getWidth() + offset, image.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(plane.getBuffer());

                    if (offset == 0) {
                        deliverBitmap(bitmap);
                    } else {
                        deliverBitmap(Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight()));
                        bitmap.recycle();
                    }
                    // With maxFrames at 1 the first non-empty plane ends the capture, and the loop
                    // stops there.
                    if (++frameCount >= maxFrames) {
                        synchronized (this) {
                            // Rechecked under the lock so the teardown happens only once.
                            if (capturing) {
                                capturing = false;
                                frameCount = 0;
                                try {
                                    if (null != this.imageReader) {
                                        this.imageReader.close();
                                        this.imageReader = null;
                                    }
                                    if (null != surface) {
                                        renderer.detachSurface(surface);
                                        surface.release();
                                        surface = null;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                }
            }

            image.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called under the instance lock; a missing reader gives null.
     */
    private Image acquireFrame() {
        final ImageReader imgReader = imageReader;
        Image image = null;
        try {
            if (null != imgReader) {
                image = imgReader.acquireNextImage();
            }
        } catch (Exception ex) {
            // treated as no image
        }
        return image;
    }
}
