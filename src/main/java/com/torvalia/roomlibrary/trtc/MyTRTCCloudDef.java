/*
 * Holds data in plain public fields with no logic, matching trtclibrary.trtc.TRTCCloudDef field
 * for field. Its frames, qualities, volumes and speed-test results are the types the room
 * library's listener passes on. trtclibrary's TRTCCloudListenerImpl copies them into its own
 * types, field by field.
 */
package com.torvalia.roomlibrary.trtc;

import java.nio.ByteBuffer;

/**
 * The room library's own copies of the RTC SDK's data types, so callers of the library never
 * receive an SDK type (see trtclibrary.TRTCCloudListenerImpl, which fills them).
 */
public class MyTRTCCloudDef {

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    public static class TRTCSpeedTestResult {
        public String ip;
        public int quality;
        public float upLostRate;
        public float downLostRate;
        public int rtt;
    }

    public static class TRTCTexture {
        public int textureId;
        /**
         * There are two separate context fields, one for the javax EGL10 type and one for the
         * android.opengl EGL14 type, because the two APIs share no common Java type.
         */
        public javax.microedition.khronos.egl.EGLContext eglContext10;
        public android.opengl.EGLContext eglContext14;
    }

    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture;
        public byte[] data;
        public ByteBuffer buffer;
        public int width;
        public int height;
        public long timestamp;
        public int rotation;
    }

    public static class TRTCAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;
        public long timestamp;
    }

    public static class TRTCAudioEffectParam {
        public int effectId;
        public String path;
        public int loopCount;
        public boolean publish;
        public int volume;

        public TRTCAudioEffectParam(int effectId, String path) {
            this.effectId = effectId;
            this.path = path;
            // volume starts at 100. loopCount stays 0 and publish stays false, which are the Java
            // field defaults.
            this.volume = 100;
        }
    }
}
