// Stand-in for the LiteAV SDK's video view (the SDK needs its Android native runtime): a plain
// FrameLayout that the engine and players are handed; nothing is rendered into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The SDK renders into the given surface; here the view only shares its context. */
    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
    }

    /** The SDK removes the render view it added; this view adds none. */
    public void removeVideoView() {
    }

    /** The SDK removes its camera focus indicator; this view shows none. */
    public void removeFocusIndicatorView() {
    }

    /** The SDK releases its renderer here; this view holds none. */
    public void onDestroy() {
    }
}
