package com.brivivo.wutasdk;

/**
 * Face adjustments set through setFaceArg, each taking a value from 0 to 100.
 */
public enum FaceType {

    /**
     * 磨皮
     */
    MO_PI,

    /**
     * 小脸
     */
    XIAO_LIAN,

    /**
     * 瘦脸
     */
    SHOU_LIAN,

    /**
     * 下巴
     */
    XIA_BA,

    /**
     * 瘦鼻
     */
    SHOU_BI,

    /**
     * 大眼
     */
    DA_YAN,

    /**
     * 嘴型
     */
    ZUI_XING,
}
