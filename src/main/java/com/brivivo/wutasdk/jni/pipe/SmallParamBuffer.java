/*
 * An IntParamBuffer with two int slots, eight bytes, adding nothing else.
 */
package com.brivivo.wutasdk.jni.pipe;

import com.brivivo.wutasdk.jni.buffer.IntParamBuffer;

public final class SmallParamBuffer extends IntParamBuffer {

    public SmallParamBuffer() {
        super(2);
    }
}
