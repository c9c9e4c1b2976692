// Stand-in for the ShareInstall SDK's WebGListener: told the GL version and renderer GetWebGLInfo read.
package com.sh.sdk.shareinstall.listener;

public interface WebGListener {
    void onGetWebFinish(String version, String renderer);
}
