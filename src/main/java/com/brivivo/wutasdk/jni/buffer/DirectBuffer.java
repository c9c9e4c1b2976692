/*
 * Allocates a fixed-size direct ByteBuffer in native byte order, kept in protected fields for
 * subclasses.
 */
package com.brivivo.wutasdk.jni.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DirectBuffer extends BufferBase {

    protected final int capacity;
    protected final ByteBuffer buffer;

    public DirectBuffer(int size){
        capacity = size;
        buffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
    }

}
