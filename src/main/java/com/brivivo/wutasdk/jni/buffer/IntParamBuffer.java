/*
 * Wraps a direct, native-order byte buffer in an int view, so writes through the view land in the
 * bytes getByteBuffer hands to native code.
 */
package com.brivivo.wutasdk.jni.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class IntParamBuffer extends BufferBase {

    private ByteBuffer byteBuffer;
    protected final IntBuffer intBuffer;

    /**
     * Allocates bitSize * 32 / 8 bytes, i.e. bitSize int slots.
     * @param bitSize
     */
    public IntParamBuffer(int bitSize){
        byteBuffer = ByteBuffer.allocateDirect(bitSize * 32 / 8).order(ByteOrder.nativeOrder());
        intBuffer = byteBuffer.asIntBuffer();
        intBuffer.position(0);
    }

    public final ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    /**
     * Absolute put: it neither uses nor moves the view's position, and throws
     * IndexOutOfBoundsException outside the slot range.
     */
    public final void setInt(int pos, int i) {
        intBuffer.put(pos, i);
    }
}
