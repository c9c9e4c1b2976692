/*
 * Owns one offscreen framebuffer whose color attachment is an RGBA texture; allocate creates it
 * lazily and reuses it while the size and thread stay the same. Callers allocate, bind, draw, then
 * read getTextureId. release deletes the GL objects and resets every field, so the next allocate
 * starts fresh.
 */
package com.brivivo.wutasdk.gl;

import android.opengl.GLES20;

public final class FrameState {
    private int framebufferId = -1;
    private int textureId = -1;
    private int width = 0;
    private int height = 0;
    /**
     * Id of the thread that created the GL objects; 0 means none are held.
     */
    private long ownerThread = 0L;

    public final void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
    }

    /**
     * When deleteTexture is false, only the framebuffer is deleted and the texture id is simply
     * forgotten.
     */
    public final void release(boolean deleteTexture) {
        int[] ids;
        if (this.framebufferId != -1) {
            ids = new int[1];
            ids[0] = this.framebufferId;
            GLES20.glDeleteFramebuffers(1, ids, 0);
        }
        if (deleteTexture && this.textureId != -1)
        {
            ids = new int[1];
            ids[0] = this.textureId;
            GLES20.glDeleteTextures(1, ids, 0);
        }
        this.width = 0;
        this.height = 0;
        this.ownerThread = 0L;
        this.framebufferId = -1;
        this.textureId = -1;
    }

    public final boolean allocate(int width, int height) {
        long currentThreadId = Thread.currentThread().getId();
        // Objects created on another thread are dropped without deleting the texture
        if (this.ownerThread != currentThreadId && this.ownerThread > 0L) {
            release(false);
        } else if (this.width == width && this.height == height && this.textureId != -1) {
            // Same thread, same size and a live texture means the objects are reused with no GL
            // work, e.g. when 1280x720 is requested twice in a row.
            return true;
        } else {
            // The size changed or nothing was allocated yet, so both objects are deleted before
            // new ones are created.
            release(true);
        }

        this.ownerThread = currentThreadId;
        int[] framebuffers = new int[1];
        int[] textures = new int[1];

        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // Passing null data allocates width x height RGBA storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        // Unbinds everything so that the caller's later bind decides which framebuffer is active.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.framebufferId = framebuffers[0];
        this.textureId = textures[0];
        this.width = width;
        this.height = height;
        return GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;

    }

    public final int getTextureId() {
        return this.textureId;
    }
}
