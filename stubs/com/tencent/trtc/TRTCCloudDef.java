// Stand-in for the LiteAV SDK's TRTC definitions (the SDK needs its Android native runtime):
// the constants the app uses, with the SDK's values, and the parameter and data classes it fills.
package com.tencent.trtc;

import android.opengl.EGLContext;

/**
 * Every parameter class here starts each field at Java's defaults (zero, false or null), whereas
 * the SDK's own classes preset some of them, such as the encoder's resolution and frame rate, so a
 * field the app leaves unset reads zero here.
 */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    public static final int TRTC_VIDEO_RESOLUTION_960_540 = 110;
    public static final int TRTC_VIDEO_RESOLUTION_1280_720 = 112;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_VIDEO_ROTATION_0 = 0;
    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 2;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 3;
    public static final int TRTC_VIDEO_MIRROR_TYPE_AUTO = 0;
    public static final int VIDEO_QOS_CONTROL_SERVER = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;
    public static final int TRTC_VIDEO_QOS_PREFERENCE_CLEAR = 2;
    public static final int TRTC_GSENSOR_MODE_DISABLE = 0;

    public static final int TRTC_AUDIO_QUALITY_MUSIC = 3;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;
    public static final int TRTCSystemVolumeTypeMedia = 1;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
        public String businessInfo;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }

    public static class TRTCNetworkQosParam {
        public int preference;
        public int controlMode;
    }

    public static class TRTCRenderParams {
        public int fillMode;
    }

    public static class TRTCPublishCDNParam {
        public int appId;
        public int bizId;
        public String url;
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
        }
    }

    public static class TRTCTexture {
        public int textureId;
        public EGLContext eglContext14;
    }

    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture;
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
}
