/*
 * Holds one frame of a module: integer vertex and texture coordinates, size and frame time, read
 * from JSON. fastjson's getIntValue yields 0 for a missing key. StickerTask sends these values to
 * the native layer in this field order.
 */
package com.brivivo.wutasdk.effect;

import com.alibaba.fastjson.JSONObject;

final class PhotoData {
    final int vertexX;
    final int vertexY;
    final int textureX;
    final int textureY;
    final int width;
    final int height;
    final int frameTime;

    PhotoData(JSONObject rawData) {
        vertexX = rawData.getIntValue("PHOTO_VX");
        vertexY = rawData.getIntValue("PHOTO_VY");
        textureX = rawData.getIntValue("PHOTO_TX");
        textureY = rawData.getIntValue("PHOTO_TY");
        width = rawData.getIntValue("PHOTO_W");
        height = rawData.getIntValue("PHOTO_H");
        frameTime = rawData.getIntValue("PHOTO_FRAMETIME");
    }
}
