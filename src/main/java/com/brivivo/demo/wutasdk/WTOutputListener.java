package com.brivivo.demo.wutasdk;

/**
 * Receives encoded video bytes; only the range offset to offset+length is valid.
 */
public interface WTOutputListener {

    /**
     * demo中用于显示encode返回的video数据，实际无需处理。
     *
     * @param buffer Buffer数组，内部数据使用完即丢弃。请勿持有此引用
     * @param offset buffer的偏移
     * @param length buffer的长度
     */
    void onWTOutput(byte[] buffer, int offset, int length);
}
