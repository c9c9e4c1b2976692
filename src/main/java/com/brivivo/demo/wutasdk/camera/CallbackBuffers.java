/*
 * Keeps a pool of byte arrays, each big enough for one YUV frame, and queues all of them on a
 * camera as callback buffers; the pool is rebuilt only when the frame's YUV size changes, and
 * release() empties it.
 */
package com.brivivo.demo.wutasdk.camera;

import android.hardware.Camera;

import com.brivivo.wutasdk.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * 为Preview或Picture设置的Buffer列表
 */
@SuppressWarnings({"deprecation", "unused"})
class CallbackBuffers {

    private final Size mSingleBufferSize = new Size();
    private final int mBufferLimit;
    private final List<byte[]> mBuffers;

    CallbackBuffers(int limit) {
        mBufferLimit = limit;
        mBuffers = new ArrayList<>();
    }

    void addCallbackBuffers(Camera camera, Size bufSize) {
        // Only the YUV byte count is compared, so a new size with the same byte count keeps the
        // current arrays.
        if (bufSize.getYUVSize() != mSingleBufferSize.getYUVSize()) {
            // 重新设置buffer数组
            mSingleBufferSize.set(bufSize);
            mBuffers.clear();
            for (int i = 0; i < mBufferLimit; i++) {
                mBuffers.add(new byte[bufSize.getYUVSize()]);
            }
        }
        // 设置回调
        for (byte[] buffer: mBuffers) {
            camera.addCallbackBuffer(buffer);
        }
        System.gc();
    }

    void release() {
        mBuffers.clear();
    }


}
