/*
 * Listener base with empty defaults, so subclasses override only what they need.
 */
package com.torvalia.trtclibrary;

import android.os.Bundle;

abstract public class TRTCLivePlayerListener {
    public void onPlayEvent(int event, Bundle param) {}
    public void onNetStatus(Bundle status) {}
}
