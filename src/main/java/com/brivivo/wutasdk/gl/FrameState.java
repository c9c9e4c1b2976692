package com.brivivo.wutasdk.gl;

import android.opengl.GLES20;

/**
 * Holds one framebuffer with a single RGBA texture attached; -1 means an ID is not allocated.
 */
public final class FrameState {
    private int framebufferId = -1;
    private int textureId = -1;
    private int width = 0;
    private int height = 0;
    private long ownerThread = 0L;

    public final void bind() {
        GLES20.glBindFramebuffer(36160, this.framebufferId);
    }

    /**
     * Pass false when the texture is still used elsewhere. Every field returns to the unallocated
     * state either way.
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

    /**
     * Reuses the existing objects only on the owning thread when the size matches. Otherwise it
     * rebuilds and leaves framebuffer 0 bound.
     */
    public final boolean allocate(int width, int height) {
        long currentThreadId = Thread.currentThread().getId();
        // Objects created on another thread are dropped without deleting the texture
        if (this.ownerThread != currentThreadId && this.ownerThread > 0L) {
            release(false);
        } else if (this.width == width && this.height == height && this.textureId != -1) {
            return true;
        } else {
            release(true);
        }

        this.ownerThread = currentThreadId;
        int[] framebuffers = new int[1];
        int[] textures = new int[1];

        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glBindFramebuffer(36160, framebuffers[0]);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(3553, textures[0]);
        // Allocates width x height RGBA bytes with no initial data; for example, 1280x720 takes
        // 3,686,400 bytes.
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
        // Uses linear filtering and clamp-to-edge wrapping, which GLES 2.0 requires for
        // non-power-of-two sizes.
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10242, 33071.0F);
        GLES20.glTexParameterf(3553, 10243, 33071.0F);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textures[0], 0);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindRenderbuffer(36161, 0);
        GLES20.glBindFramebuffer(36160, 0);
        this.framebufferId = framebuffers[0];
        this.textureId = textures[0];
        this.width = width;
        this.height = height;
        return GLES20.glCheckFramebufferStatus(36160) == 36053;

    }

    public final int getTextureId() {
        return this.textureId;
    }
}
