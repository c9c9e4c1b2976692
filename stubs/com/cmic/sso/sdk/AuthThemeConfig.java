// Stand-in for the China Mobile one-tap login SDK's auth page theme. The stand-in shows no auth
// page, so it keeps only what it uses: the custom content view and the two listeners.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.auth.CheckBoxListener;
import com.cmic.sso.sdk.auth.LoginClickListener;

/**
 * Built once by Builder.build, which copies the three stored values into final fields; a value
 * never set on the builder stays null.
 */
public class AuthThemeConfig {
    private final View contentView;
    private final LoginClickListener loginClickListener;
    private final CheckBoxListener checkBoxListener;

    private AuthThemeConfig(Builder b) {
        contentView = b.contentView;
        loginClickListener = b.loginClickListener;
        checkBoxListener = b.checkBoxListener;
    }

    public View getContentView() {
        return contentView;
    }

    public LoginClickListener getLoginClickListener() {
        return loginClickListener;
    }

    public CheckBoxListener getCheckBoxListener() {
        return checkBoxListener;
    }

    public static class Builder {
        private View contentView;
        private LoginClickListener loginClickListener;
        private CheckBoxListener checkBoxListener;

        /**
         * These styling setters ignore their arguments and only return the builder, so chained
         * calls change nothing here, unlike the real SDK, which lays out its auth page from them.
         */
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setFitsSystemWindows(boolean fits) { return this; }
        public Builder setNumFieldOffsetY_B(int offset) { return this; }
        public Builder setAppLanguageType(int type) { return this; }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtn(int width, int height) { return this; }
        public Builder setLogBtnOffsetY_B(int offset) { return this; }
        public Builder setLogBtnMargin(int left, int right) { return this; }
        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean center, boolean bold) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setPrivacyMargin(int left, int right) { return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setCheckTipText(String text) { return this; }
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }
        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }

        public Builder setPrivacyAlignment(String text, String clause1, String url1, String clause2, String url2,
                                           String clause3, String url3, String clause4, String url4) {
            return this;
        }

        public Builder setCheckBoxListener(CheckBoxListener listener) {
            this.checkBoxListener = listener;
            return this;
        }

        public Builder setLogBtnClickListener(LoginClickListener listener) {
            this.loginClickListener = listener;
            return this;
        }

        public Builder setAuthContentView(View view) {
            this.contentView = view;
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
