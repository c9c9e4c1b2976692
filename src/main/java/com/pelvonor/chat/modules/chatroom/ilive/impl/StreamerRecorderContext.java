/*
 * Holds the parameters of a recording or streaming request. Its fields are package-private, so
 * only this package reads or writes them.
 */
package com.pelvonor.chat.modules.chatroom.ilive.impl;

import com.tencent.av.TIMAvManager;

import java.util.List;

/**
 * 录制参数实体类
 */
class StreamerRecorderContext {
    int sdkAppId;
    int subcmd;
    int roomId;
    int authKey;
    String sig;
    long uin;
    int authType;
    int operation;
    int busiType;
    List<Long> chnlIDs;
    TIMAvManager.StreamParam streamParam;
    TIMAvManager.RecordParam recordParam;
}
