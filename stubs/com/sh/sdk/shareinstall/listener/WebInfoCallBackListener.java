// Stand-in for the ShareInstall SDK's WebInfoCallBackListener: told when GetWebGLInfo cannot set up.
package com.sh.sdk.shareinstall.listener;

public interface WebInfoCallBackListener {
    void onWebInfoErrorCallBack();
}
