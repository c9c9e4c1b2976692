/*
 * A StringDataBuffer fixed at 4096 bytes, adding nothing else.
 */
package com.brivivo.wutasdk.jni.pipe;

import com.brivivo.wutasdk.jni.buffer.StringDataBuffer;

public final class NativeTextBuffer extends StringDataBuffer {

    public NativeTextBuffer() {
        super(4096);
    }
}
