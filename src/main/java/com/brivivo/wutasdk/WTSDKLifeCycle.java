package com.brivivo.wutasdk;

import android.content.Context;

/**
 * start runs once until destroy. Calling resume before start runs start instead.
 */
interface WTSDKLifeCycle {

    /** 销毁 ALL **/
    void destroy();

    /** 暂停**/
    void pause();

    /** 恢复**/
    void resume(Context context, int configs[]);

    /**
     * SDK 默认初始化
     */
    void start(Context context, int configs[]);

}
