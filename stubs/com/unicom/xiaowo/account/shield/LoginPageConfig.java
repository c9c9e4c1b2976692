// Stand-in for the Unicom one-tap login SDK's LoginPageConfig: the app's own layouts for the SDK's login
// and agreement screens, the ids of the views in them the screens fill in, and click listeners by view id.
package com.unicom.xiaowo.account.shield;

import android.util.SparseArray;
import android.view.View;

public class LoginPageConfig {
    private int authLayoutId, navGobackId, phoneTxtId, brandTxtId, loginBtnId, loginLoadingId, otherLoginId,
            privacyCbId, privacyTxtId, privacyLayoutId, privacyBackId, privacyWebViewId;
    private final SparseArray<View.OnClickListener> viewArray = new SparseArray<>();

    public int getAuthLayoutId() { return authLayoutId; }
    public int getNavGobackId() { return navGobackId; }
    public int getPhoneTxtId() { return phoneTxtId; }
    public int getBrandTxtId() { return brandTxtId; }
    public int getLoginBtnId() { return loginBtnId; }
    public int getLoginLoadingId() { return loginLoadingId; }
    public int getOtherLoginId() { return otherLoginId; }
    public int getPrivacyCbId() { return privacyCbId; }
    public int getPrivacyTxtId() { return privacyTxtId; }
    public int getPrivacyLayoutId() { return privacyLayoutId; }
    public int getPrivacyBackId() { return privacyBackId; }
    public int getPrivacyWebViewId() { return privacyWebViewId; }
    public SparseArray<View.OnClickListener> getViewArray() { return viewArray; }
}
