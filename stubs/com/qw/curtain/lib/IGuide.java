// Stand-in for Curtain's (com.qw.curtain) IGuide, written from its callers: the shown guide.
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {
    /** Finds a view in the layout given to Curtain.setTopView. */
    <T extends View> T findViewByIdInTopView(int id);

    void dismissGuide();

    void show();
}
