// Stand-in for the Unicom one-tap login SDK's screen helper (obfuscated d.k): keeps the screen shown and
// the privacy checkbox's state, and opens the terms in the SDK's agreement screen.
package com.unicom.xiaowo.account.shield.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.LoginThemeConfig;
import com.unicom.xiaowo.account.shield.ui.AgreeMentActivity;

import java.lang.ref.WeakReference;

public class k {
    private static WeakReference<Activity> shown;
    private static boolean privacyChecked;

    public static void a(Activity activity, LoginThemeConfig themeConfig, LoginPageConfig pageConfig) {
        shown = new WeakReference<>(activity);
    }

    public static void b(boolean checked) {
        privacyChecked = checked;
    }

    /** Opens the terms of that title at that address in the agreement screen. */
    public static void a(Context context, String title, String url) {
        context.startActivity(new Intent(context, AgreeMentActivity.class)
                .putExtra("web_title_name", title).putExtra("web_intent", url));
    }

    /** Shows the terms' title in the privacy row's text; a tap on it opens them. */
    public static void a(TextView textView, String title, String url, LoginThemeConfig themeConfig,
            Context context) {
        textView.setText(title);
        textView.setOnClickListener(v -> a(context, title, url));
    }
}
