/*
 * Reads a zero-terminated byte string from the start of a direct buffer, decoding it with the
 * platform default charset.
 */
package com.brivivo.wutasdk.jni.buffer;

import java.nio.ByteBuffer;

public class StringDataBuffer extends DirectBuffer {

    //直接内部使用
    final private byte[] copyBuffer = new byte[4096];

    /**
     * Every instance gets 4096 bytes, whatever size is passed.
     */
    public StringDataBuffer(int size) {
        super(4096);
    }

    public final ByteBuffer getByteBuffer() {
        return buffer;
    }

    /**
     * Stops at the first zero byte or at capacity, so a zero first byte yields an empty string.
     */
    public final String readString(){

        int charIdx = 0;
        while (charIdx < capacity){
            byte b = buffer.get(charIdx);
            if(b == 0) {
                break;
            }else {
                copyBuffer[charIdx] = b;
                charIdx +=1;
            }
        }
        return new String(copyBuffer, 0, charIdx);
    }
}
