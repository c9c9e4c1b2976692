/*
 * Lays out camera values as ints in a 20-slot buffer, seeded by the constructor with 1x1 sizes and
 * the preview flag set.
 */
package com.brivivo.wutasdk.jni.pipe;

import com.brivivo.wutasdk.jni.buffer.IntParamBuffer;
import com.brivivo.wutasdk.util.Logger;

public final class CameraParamsBuffer extends IntParamBuffer {


    public CameraParamsBuffer(){
        super(20);

        setParams(true, 1, 1, 1, 1, 0, false, false, true);
    }

    /**
     * Writes ten slots from 0 in order: 1, facing, source w/h, target w/h, rotation, mirror, 0 and
     * the preview flag; isInit is not written and slots 10-19 stay zero. The position reset
     * matters: without it a second call would fill slots 10-19 and a third would throw
     * BufferOverflowException.
     */
    public void setParams(boolean frontFacing,
                          int sourceW, int sourceH,
                          int targetW, int targetH,
                          int sourceRotation, boolean frontMirror, boolean isInit, boolean isPreview){
        //强制归零
        intBuffer.position(0);

        //put data
        intBuffer.put(1);
        intBuffer.put(frontFacing ? 1 : 0);

        intBuffer.put(sourceW);
        intBuffer.put(sourceH);

        intBuffer.put(targetW);
        intBuffer.put(targetH);

        intBuffer.put(sourceRotation);
        intBuffer.put(frontMirror ? 1 : 0);

        intBuffer.put(0);
        intBuffer.put(isPreview ? 1 : 0);

        Logger.log("CameraPipe: ", "rotation: " + sourceRotation);
    }

}
