/*
 * Gives static access to the singleton com.torvalia.trtclibrary.TRTCLivePlayer. Each method
 * forwards to getInstance() with the caller's stream ID unchanged, so per-stream state lives
 * inside that singleton. startPlay wraps the caller's listener so that play events and network
 * status reach it after the base listener handling runs.
 */
package com.torvalia.roomlibrary;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import com.torvalia.trtclibrary.TRTCLivePlayerListener;

public class TRTCLivePlayer {

    public static void startPlay(Context context, FrameLayout frameLayout, String streamId, String playUrl,
                                 boolean isSurfaceViewBackGround, TRTCLivePlayerListener listener) {
        // A new wrapper is created on each call. The super calls keep the base class handling, and
        // the null checks let callers pass no listener.
        com.torvalia.trtclibrary.TRTCLivePlayerListener mTRTCLivePlayerListener = new com.torvalia.trtclibrary.TRTCLivePlayerListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                super.onPlayEvent(event, param);
                if (listener != null) {
                    listener.onPlayEvent(event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
                super.onNetStatus(status);
                if (listener != null) {
                    listener.onNetStatus(status);
                }
            }
        };
        // The wrapper, not the caller's listener, is registered with the singleton.
        com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().startPlay(context, frameLayout, streamId, playUrl,
                isSurfaceViewBackGround, mTRTCLivePlayerListener);
    }


    public static void stopPlay(String streamId) {
        com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().stopPlay(streamId);
    }

    public static boolean isPlaying(String streamId) {
        // The answer comes straight from the singleton for the given stream ID.
        return com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().isPlaying(streamId);
    }

    public static void pause(String streamId) {
        com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().pause(streamId);
    }

    public static void resume(String streamId) {
        com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().resume(streamId);
    }

    public static void seek(String streamId, int seekPosition) {
        // The position is passed through unchanged, with no range check here.
        com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().seek(streamId, seekPosition);
    }

    public static void mute(String streamId, boolean enable) {
        com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().mute(streamId, enable);
    }

    public static void stopAll() {
        // Takes no stream ID and forwards straight to the singleton's stopAll.
        com.torvalia.trtclibrary.TRTCLivePlayer.getInstance().stopAll();
    }
}
