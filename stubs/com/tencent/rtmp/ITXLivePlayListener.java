// Stand-in for the LiteAV SDK's live player listener (the SDK needs its Android native runtime).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
