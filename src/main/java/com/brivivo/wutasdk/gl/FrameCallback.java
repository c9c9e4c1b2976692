/*
 * Receives the ExternalTexture whose SurfaceTexture has a new frame available.
 */
package com.brivivo.wutasdk.gl;

public interface FrameCallback {

    void onFrameReady(ExternalTexture surfaceTexture);
}
