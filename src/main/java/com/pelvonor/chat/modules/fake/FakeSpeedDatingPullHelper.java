/*
 * Wraps TRTCLivePlayer to start and stop a stream keyed by uid and forwards one player event to a
 * single stored callback. The callback field is read when each event arrives, so the most recently
 * set callback receives it.
 */
package com.pelvonor.chat.modules.fake;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.torvalia.roomlibrary.TRTCLivePlayer;
import com.torvalia.trtclibrary.TRTCLivePlayerListener;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingPullHelper;

public class FakeSpeedDatingPullHelper {

    private SpeedDatingPullHelper.OnPlayCallback onPlayCallback;

    public void setOnPlayCallback(SpeedDatingPullHelper.OnPlayCallback onPlayCallback) {
        this.onPlayCallback = onPlayCallback;
    }

    public void startPlay(Context context, FrameLayout video_layout, String uid, String url) {
        // Does nothing when any argument is null or uid or url is empty; then no callback ever
        // fires for that item.
        if (context != null && video_layout != null && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(url)) {
            TRTCLivePlayer.startPlay(context, video_layout, uid, url, true, new TRTCLivePlayerListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {
                    super.onPlayEvent(event, param);
                    // Only event 2003 is forwarded, as code 0; other events and net status are
                    // ignored.
                    if (event == 2003 && onPlayCallback != null) {
                        onPlayCallback.onPlay(0);
                    }
                }

                @Override
                public void onNetStatus(Bundle param) {
                    super.onNetStatus(param);

                }
            });
        }
    }

    public void stopPlay(String uid) {
        // A null or empty uid is ignored, so stopping before any item has played does nothing.
        if (!TextUtils.isEmpty(uid)) {
            TRTCLivePlayer.stopPlay(uid);
        }
    }
}
