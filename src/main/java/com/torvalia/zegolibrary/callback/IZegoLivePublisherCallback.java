/*
 * Callback contract for the events of the stream this user publishes: state changes, join
 * requests, quality reports, capture size and mix-stream results. onAuxCallback is the only method
 * that returns a value, an AuxData for a given dataLen.
 */
package com.torvalia.zegolibrary.callback;

import com.torvalia.zegolibrary.entity.AuxData;
import com.torvalia.zegolibrary.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

/** Events of the stream this user publishes, forwarded by ZegoApiManager. */
public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality);

    /**
     * The implementer returns an AuxData whose dataBuf, sampleRate and channelCount describe the
     * PCM to mix in.
     */
    AuxData onAuxCallback(int dataLen);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> streamInfo);
}
