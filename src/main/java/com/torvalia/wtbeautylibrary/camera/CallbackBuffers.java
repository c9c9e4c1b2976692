/*
 * Keeps a fixed number of byte arrays, each the YUV size of one frame, and registers them with a
 * camera as preview callback buffers. The arrays are reallocated only when the frame's YUV size
 * changes. release only empties the list.
 */
package com.torvalia.wtbeautylibrary.camera;

import android.hardware.Camera;

import com.brivivo.wutasdk.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * WTCamera Callback Buffers' manager
 */

class CallbackBuffers {

    private final int mBufferLimit;
    private final List<byte[]> mBuffers;
    /**
     * Holds the size the current arrays were allocated for; it starts as a default Size, and each
     * later frame size is compared against it.
     */
    private final Size mSingleBufferSize = new Size();

    CallbackBuffers(int limit) {
        this.mBufferLimit = limit;
        mBuffers = new ArrayList<>();
    }

    void addCallbackBuffers(Camera camera, Size frameSize) {

        //大小一致时，不需要重复申请内存
        if (frameSize.getYUVSize() != mSingleBufferSize.getYUVSize()) {
            // On a size change with a limit of 3, the old arrays are dropped and 3 new ones of
            // frameSize.getYUVSize() bytes replace them.
            mSingleBufferSize.set(frameSize);

            mBuffers.clear();
            for (int i = 0; i < mBufferLimit; i++) {
                byte[] buffer = new byte[frameSize.getYUVSize()];
                mBuffers.add(buffer);
            }
        }

        //设置 buffer到 camera中
        for (byte[] buffer : mBuffers) {
            // Runs on every call, so the whole set is registered again even when no reallocation
            // happened.
            camera.addCallbackBuffer(buffer);
        }

        System.gc();
    }

    void release() {
        //TODO:: 移除内存时，是否需要额外回收
        mBuffers.clear();
    }
}
