/*
 * Empty common base for the direct and int parameter buffers.
 */
package com.brivivo.wutasdk.jni.buffer;

public class BufferBase {
}
