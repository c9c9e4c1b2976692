// Stand-in for the Unicom one-tap login SDK's LoginRegisterViewConfig: a view the app registers to be
// added to the SDK's login screen, in its title bar (root view id 1) or its content area.
package com.unicom.xiaowo.account.shield;

import android.view.View;

public class LoginRegisterViewConfig {
    private View view;
    private int rootViewId;

    public View getView() { return view; }
    public int getRootViewId() { return rootViewId; }
}
