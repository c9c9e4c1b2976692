package com.brivivo.wutasdk;

import android.graphics.Bitmap;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 开放SDK调用接口
 */
interface WTSDKBase {

    /**
     * Byte order of the source buffer for colorToI420, chosen through argbType. Callers pass these
     * raw ints, so the values must stay fixed. The output is I420 written into yuvOut starting at
     * outOffset. For w by h pixels that takes w*h*3/2 bytes; for example, 640x480 needs 460800
     * bytes after the offset.
     */
    int CF_ARGB = 0;
    int CF_BGRA = 1;
    int CF_RGBA = 2;
    int CF_ABGR = 3;

    /**
     * 注册 编码Surface
     * @param surface 编码Surface
     * @param w 编码宽
     * @param h 编码高
     */
    void registerEncodeSurface(Surface surface, int w, int h);

    /**
     * 反注册 编码Surface
     * @param surface 编码Surface
     */
    void unregisterEncodeSurface(Surface surface);

    /**
     * FPS
     * @param fps fps
     */
    void setRenderFPS(int fps);

    /**
     * 加入水印
     * @param bitmap 水印的bitmap, 推荐使用ARGB水印
     * @param x 水印起始坐标相对父布局的间距， 0.0f --> 1.0f
     * @param y 水印高度相对父布局的间距，0.0f --> 1.0f
     * @param w 水印宽度，实际像素，调用本方法前确保水印大小，过大或过小无法正确展示
     * @param h 水印高度，实际像素，调用本方法前确保水印大小，过大或过小无法正确展示
     */
    void addWatermark(Bitmap bitmap, float x, float y, float w, float h);

    /**
     * 加入水印回调
     * @param bitmap 水印原始bitmap
     * @param x 水印起始坐标相对父布局的间距， 0.0f --> 1.0f
     * @param y 水印高度相对父布局的间距，0.0f --> 1.0f
     * @param w 水印宽度，实际像素，调用本方法前确保水印大小，过大或过小无法正确展示
     * @param h 水印高度，实际像素，调用本方法前确保水印大小，过大或过小无法正确展示
     * @param callback 回调，返回加入水印后的bitmap
     */
    void addWatermark(Bitmap bitmap, float x, float y, float w, float h, WatermarkCallback callback);

    /**
     * Load 贴纸
     *
     * @param configPath 配置文件名
     */
    void setSticker(String configPath, String loadIcon);

    /**
     * Sticker
     */
    void setStickerEnable(boolean enable);

    /**
     * ImageStyle Path
     */
    void setImageStyle(String path);

    /**
     * ImageStyle Alpha
     */
    void setImageStyleAlpha(int alpha);

    /**
     * ImageStyle Enable
     */
    void setImageStyleEnable(boolean enable);

    /**
     * RGBA Enable
     */
    void setAllEffectsEnable(boolean enable);

    /**
     * RGBA --> I420
     * @param argb BGRA | RGBA | ARGB
     * @param argbType 格式对应常量
     * @param yuvOut I420
     * @param outOffset yuv偏移
     */
    void colorToI420(ByteBuffer argb, int argbType,
                     byte[] yuvOut, int outOffset,
                     int w, int h);

    /**
     * 获取人脸默认值列表
     */
    void getFaceArgDefaultValues(Map<FaceType, Integer> out_values);

    /**
     * 调节人脸参数 [0 --- 100]
     */
    void setFaceArg(FaceType type, int value);

    /**
     * 重置人脸参数
     */
    void resetFaceValues();

}
