package com.torvalia.zegolibrary.callback;

import com.torvalia.zegolibrary.entity.ZegoStreamInfo;

/** The result of logging into a room, with the streams already in it. */
public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams);
}
