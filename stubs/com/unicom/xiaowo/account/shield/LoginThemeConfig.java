// Stand-in for the Unicom one-tap login SDK's LoginThemeConfig: the look of the SDK's own login and
// agreement screens (colours, sizes in dp, offsets in dp, drawable names, texts) that the app would hand
// the SDK; LoginActivity and AgreeMentActivity read it through these getters.
package com.unicom.xiaowo.account.shield;

import android.graphics.Typeface;

/**
 * No field can be set here, so every getter returns 0, false or null, whereas the SDK's config
 * returns what the app configured.
 */
public class LoginThemeConfig {
    private int statusBarColor, navigationBarColor, navColor, authNavHeight, returnImgWidth, returnImgHeight,
            returnImgOffsetX, navTextColor, navTextSize, numberColor, numberSize, numFieldOffsetX,
            numFieldOffsetY, numFieldOffsetY_B, sloganColor, sloganSize, sloganOffsetX, sloganOffsetY,
            sloganOffsetY_B, logBtnWidth, logBtnHeight, logBtnOffsetX, logBtnOffsetY, logBtnOffsetY_B,
            loginButtonColor, logBtnTextSize, loadingViewWidth, loadingViewHeight, loadingViewOffsetRight,
            logoWidthDip, logoHeightDip, logoOffsetX, logoOffsetY, logoOffsetY_B, switchColor, switchSize,
            switchOffsetX, switchAccOffsetY, switchOffsetY_B, privacyLayoutWidth, privacyOffsetX,
            privacyOffsetY, privacyOffsetY_B, privacyCheckBoxWidth, privacyCheckBoxHeight, baseClauseColor,
            privacyClausetextSize, navWebViewTextColor, navWebViewTextSize;
    private boolean lightColor, authNavGone, authNavTransparent, navReturnImgHidden, logoHidden,
            switchAccHidden, privacyState, navTextNormal;
    private String navText, navReturnImgPath, authBGImgPath, loginImgPath, loadingView, logoImgPath,
            switchText, loginButtonText, checkedImgPath, unCheckedImgPath, privacyBGImgPath, navWebViewText,
            accOtherLoginActivityName;
    private Typeface navTextTypeface, switchViewTypeface, logBtnTextViewTypeface;

    public int getStatusBarColor() { return statusBarColor; }
    public int getNavigationBarColor() { return navigationBarColor; }
    public int getNavColor() { return navColor; }
    public int getAuthNavHeight() { return authNavHeight; }
    public int getReturnImgWidth() { return returnImgWidth; }
    public int getReturnImgHeight() { return returnImgHeight; }
    public int getReturnImgOffsetX() { return returnImgOffsetX; }
    public int getNavTextColor() { return navTextColor; }
    public int getNavTextSize() { return navTextSize; }
    public int getNumberColor() { return numberColor; }
    public int getNumberSize() { return numberSize; }
    public int getNumFieldOffsetX() { return numFieldOffsetX; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getNumFieldOffsetY_B() { return numFieldOffsetY_B; }
    public int getSloganColor() { return sloganColor; }
    public int getSloganSize() { return sloganSize; }
    public int getSloganOffsetX() { return sloganOffsetX; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getSloganOffsetY_B() { return sloganOffsetY_B; }
    public int getLogBtnWidth() { return logBtnWidth; }
    public int getLogBtnHeight() { return logBtnHeight; }
    public int getLogBtnOffsetX() { return logBtnOffsetX; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getLogBtnOffsetY_B() { return logBtnOffsetY_B; }
    public int getLoginButtonColor() { return loginButtonColor; }
    public int getLogBtnTextSize() { return logBtnTextSize; }
    public int getLoadingViewWidth() { return loadingViewWidth; }
    public int getLoadingViewHeight() { return loadingViewHeight; }
    public int getLoadingViewOffsetRight() { return loadingViewOffsetRight; }
    public int getLogoWidthDip() { return logoWidthDip; }
    public int getLogoHeightDip() { return logoHeightDip; }
    public int getLogoOffsetX() { return logoOffsetX; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public int getLogoOffsetY_B() { return logoOffsetY_B; }
    public int getSwitchColor() { return switchColor; }
    public int getSwitchSize() { return switchSize; }
    public int getSwitchOffsetX() { return switchOffsetX; }
    public int getSwitchAccOffsetY() { return switchAccOffsetY; }
    public int getSwitchOffsetY_B() { return switchOffsetY_B; }
    public int getPrivacyLayoutWidth() { return privacyLayoutWidth; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getPrivacyOffsetY_B() { return privacyOffsetY_B; }
    public int getPrivacyCheckBoxWidth() { return privacyCheckBoxWidth; }
    public int getPrivacyCheckBoxHeight() { return privacyCheckBoxHeight; }
    public int getBaseClauseColor() { return baseClauseColor; }
    public int getPrivacyClausetextSize() { return privacyClausetextSize; }
    public int getNavWebViewTextColor() { return navWebViewTextColor; }
    public int getNavWebViewTextSize() { return navWebViewTextSize; }
    public boolean isLightColor() { return lightColor; }
    public boolean isAuthNavGone() { return authNavGone; }
    public boolean isAuthNavTransparent() { return authNavTransparent; }
    public boolean isNavReturnImgHidden() { return navReturnImgHidden; }
    public boolean isLogoHidden() { return logoHidden; }
    public boolean isSwitchAccHidden() { return switchAccHidden; }
    public boolean isPrivacyState() { return privacyState; }
    public boolean isNavTextNormal() { return navTextNormal; }
    public String getNavText() { return navText; }
    public String getNavReturnImgPath() { return navReturnImgPath; }
    public String getAuthBGImgPath() { return authBGImgPath; }
    public String getLoginImgPath() { return loginImgPath; }
    public String getLoadingView() { return loadingView; }
    public String getLogoImgPath() { return logoImgPath; }
    public String getSwitchText() { return switchText; }
    public String getLoginButtonText() { return loginButtonText; }
    public String getCheckedImgPath() { return checkedImgPath; }
    public String getUnCheckedImgPath() { return unCheckedImgPath; }
    public String getPrivacyBGImgPath() { return privacyBGImgPath; }
    public String getNavWebViewText() { return navWebViewText; }
    public String getAccOtherLoginActivityName() { return accOtherLoginActivityName; }
    public Typeface getNavTextTypeface() { return navTextTypeface; }
    public Typeface getSwitchViewTypeface() { return switchViewTypeface; }
    public Typeface getLogBtnTextViewTypeface() { return logBtnTextViewTypeface; }
}
