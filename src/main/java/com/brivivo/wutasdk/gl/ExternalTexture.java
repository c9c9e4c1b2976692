/*
 * Wraps a GL external texture in a SurfaceTexture so that a producer can stream frames into it,
 * and renders the latest frame into an offscreen FrameState. Each new frame goes to FrameListener,
 * which hands this object to the FrameCallback. If no callback is set, the listener latches and
 * releases the frame itself. renderTo binds the target framebuffer and asks the shared
 * ShaderDrawer to draw; that drawer calls updateTexture, which latches the frame under EngineLock
 * and fills in the drawer's texture transform.
 */
package com.brivivo.wutasdk.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;

import com.brivivo.wutasdk.engine.EngineLock;
import com.brivivo.wutasdk.engine.RenderHub;
import com.brivivo.wutasdk.util.GlUtil;

public final class ExternalTexture {

    private final SurfaceTexture surfaceTexture;
    private int textureId;
    private final FrameState frameBuffer;
    private final ShaderDrawer drawer;
    private final SurfaceTexture.OnFrameAvailableListener frameListener;
    /**
     * Package-visible so FrameListener can read it; when null, incoming frames are latched and
     * dropped.
     */
    FrameCallback callback;

    public ExternalTexture(FrameCallback callback) {
        this(false, callback);
    }

    private ExternalTexture(boolean dummy, FrameCallback callback) {
        this.frameListener = new FrameListener(this);
        this.frameBuffer = new FrameState();
        this.drawer = RenderHub.drawer;
        this.textureId = GlUtil.createExternalTexture();
        this.surfaceTexture = Build.VERSION.SDK_INT >= 19 ? new SurfaceTexture(textureId, false) : new SurfaceTexture(textureId);

        this.surfaceTexture.setOnFrameAvailableListener(frameListener);
        this.callback = callback;
    }

    /**
     * Returns frameState's texture id after drawing, which can be a new id when allocate had to
     * recreate it, e.g. after the size changes from 640x480 to 1280x720. The boolean argument is
     * not read.
     */
    public final int renderTo(FrameState frameState, int width, int height, boolean bool) {
        frameState.allocate(width, height);
        frameState.bind();
        GLES20.glViewport(0, 0, width, height);
        GlUtil.clear(0.0F, 0F, 0F, 0f);

        drawer.drawSurface(this);

        // Rebinds the default framebuffer so that later draws do not land in frameState.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glFlush();
        return frameState.getTextureId();
    }

    public final SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public final void release(boolean cleanShader) {
        try {
            // A textureId of -1 marks a texture that was already released, so repeated calls skip
            // the texture and SurfaceTexture but still release frameBuffer.
            if (textureId != -1) {
                GlUtil.deleteTexture(textureId);
                textureId = -1;
                surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener)null);
                surfaceTexture.release();
            }
            frameBuffer.release(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Latches the newest queued frame into the external texture; a non-null array, expected to
     * hold 16 floats, receives that frame's texture transform. Exceptions are printed, not thrown.
     */
    public final void updateTexture(float[] transformMatrix) {
        EngineLock.lock();
        try {
            surfaceTexture.updateTexImage();
            if (transformMatrix != null) {
                surfaceTexture.getTransformMatrix(transformMatrix);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            EngineLock.unlock();
        }
    }

    public final void update() {
        this.updateTexture(null);
    }

    public final long getTimestamp() {
        return this.surfaceTexture.getTimestamp();
    }

    public final void unlatch() {
        // releaseTexImage exists only from API 19, so on older releases this does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            EngineLock.lock();

            try {
                surfaceTexture.releaseTexImage();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                EngineLock.unlock();
            }

        }
    }
}
