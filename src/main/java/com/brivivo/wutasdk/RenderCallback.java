/*
 * Callback the host gives to startPreview, called when one frame's rendering is done.
 */
package com.brivivo.wutasdk;

public interface RenderCallback {

    /**
     * 一帧渲染处理完毕
     */
    void onSurfaceRenderFinished();
}
