// Stand-in for the Unicom one-tap login SDK's web client (obfuscated b) of its agreement screen: the
// terms page and its links load in the screen's own web view.
package com.unicom.xiaowo.account.shield.ui;

import android.webkit.WebViewClient;

class b extends WebViewClient {
    b(AgreeMentActivity activity) {
    }
}
