package com.brivivo.demo.wutasdk.media.record;

import java.io.File;

/**
 * WTRecorderMuxer UI callback
 */

interface WTRecorderMuxerListener {

    /**
     * audio和video轨道都已添加, muxer已开始合成
     * 在主线程回调
     */
     void onMuxerStarted();

    /**
     * muxer合成时非法情况, 通知上层回收
     * 在主线程回调
     */
     void onErrorHappen(String err);

    /**
     * 合成停止，释放cache的资源
     */
     void onMuxerFinished(File file);
}
