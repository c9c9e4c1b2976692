// Stand-in for the Qiniu (PLDroid) player's media-controller contract (what the video view
// tells a controller it is given).
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show();

    void hide();

    boolean isShowing();
}
