package com.torvalia.agoralibrary;

/**
 * The channel events AgoraApiManager hands on; the same events (and AudioVolumeInfo) as the room
 * library's handler, under the engine library's name.
 */
public abstract class IRtcEngineEventHandler extends com.torvalia.roomlibrary.IRtcEngineEventHandler {
}
