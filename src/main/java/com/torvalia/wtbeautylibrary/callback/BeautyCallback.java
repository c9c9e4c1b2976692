/*
 * Listener for beauty-setting changes: a single face value, a whole face-value map, the sticker
 * key with or without an int flag, and a filter value by int key.
 */
package com.torvalia.wtbeautylibrary.callback;

import com.brivivo.wutasdk.FaceType;

import java.util.Map;

public interface BeautyCallback {

    void onBeautyChanged(int value, FaceType key);

    // 美颜风格
    void onStyleChanged(Map<FaceType, Integer> styleList);

    void onStickerChanged(String stickerKey);

    void onStickerChanged(int hasBeauty, String stickerKey);

    void onFilterChanged(int key, int value);

}
