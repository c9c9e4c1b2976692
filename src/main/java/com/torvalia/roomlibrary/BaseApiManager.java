package com.torvalia.roomlibrary;

import android.content.Context;
import android.view.View;

import com.torvalia.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.torvalia.roomlibrary.trtc.MyTRTCCloudDef;
import com.torvalia.roomlibrary.trtc.MyTRTCUserInfo;

import java.util.List;

/**
 * Contract behind the static RoomApiManager facade, which holds one implementation and forwards
 * nearly every call to it unchanged.
 */
public interface BaseApiManager {

    void init();

    void initTCApiManager(Context context, boolean wtEnabled);

    void trtcSetTCUser(int user);

    int trtcGetTCUser();

    void trtcSetDebugView(boolean regular);

    void trtcSetTRTCListener(TRTCListener listener);

    void trtcEnterRoom(String roomId,String userId,String userSig,int role,String streamId,int appScene);

    void trtcExitRoom();

    void trtcSwitchRole(int role);

    void trtcStartPublishCDNStream(String CDNStreamUrl);

    void trtcStopPublishCDNStream();

    void trtcUpdateUserInfoList(List<MyTRTCUserInfo> list);

    void trtcStartRemoteView(String userId, View playView);

    void trtcStopRemoteView(String userId);

    void trtcStartPlayCDNStream(String uid, String streamId, String livePlayPrefix, String livePlaySuffix, String liveAudioSuffix, View playView);

    void trtcStopPlayCDNStream(String uid, String streamId, String livePlayPrefix, String livePlaySuffix, String liveAudioSuffix);

    void trtcStartLocalPreviewCustomVideoCapture();

    void trtcStopLocalPreviewCustomVideoCapture();

    void trtcStartLocalPreview(boolean frontCamera, View userVideoView);

    void trtcStopLocalPreview();

    void trtcSetTRTCCloudParam();

    void trtcSetCustomVideoCapture();

    void trtcUpMic();

    void trtcDownMic();

    void trtcStartLocalAudio();

    void trtcStopLocalAudio();

    void trtcConnectOtherRoom(String mixString);

    void trtcDisconnectOtherRoom();

    void trtcMuteLocalVideo(boolean mute);

    void trtcEnableANS(boolean enable);
    int trtcGetAudioAGCLevel();

    void trtcEnableAGC(boolean enable);

    /**
     * Overload that also passes a level; trtcGetAudioAGCLevel is the read side of the same
     * setting.
     */
    void trtcEnableAGC(boolean enable, int level);


    void trtcPlayAudioEffect(MyTRTCCloudDef.TRTCAudioEffectParam audioEffectParam);

    boolean setPreviewView(View view);

    boolean enableSpeaker(boolean use);

    /**
     * Returns whether the request was issued; the login outcome arrives later through the
     * callback.
     */
    boolean loginRoom(int uid, String roomID,int role, final IZegoLoginCompletionCallback callback);

    boolean logoutRoom();


    boolean setFrontCam(boolean front);


    /**
     * Returns a boolean status, while the RoomApiManager wrapper discards it.
     */
    boolean enableMic(boolean enable);

    boolean enableBeautifying(int feature);

    boolean setFilter(int filter);

    void muteRemoteAudioStream(String uid, boolean mute);


}
