package com.pelvonor.chat.modules.speeddating.widgets.cardswipelayout;

/**
 * 配置类
 */
public final class CardConfig {

    //当前层叠卡片中显示几张卡片，默认为1
    public static final int DEFAULT_SHOW_ITEM = 1;
    //卡片缩放级别，默认控制在0.08
    public static final float DEFAULT_SCALE = 0.08f;
    //卡片旋转角度，默认左右为15f;
    public static final float DEFAULT_ROTATE_DEGREE = 15f;
    //卡片的偏移量，默认为20
    public static final int DEFAULT_TRANSLATE_Y = 20;


    //不再滑动的情况
    public static final int SWIPING_NONE = 0x1;
    //卡片在左滑动
    public static final int SWIPING_LEFT = 0x1 << 2;
    //卡片在右滑动
    public static final int SWIPING_RIGHT = 0x1 << 3;

    //最终卡片的飞出的方向为左，是被释放的状态
    public static final int SWIPED_LEFT = 0x1;
    //最终卡片的飞出的方向为右，是被释放的状态
    public static final int SWIPED_RIGHT = 0x1 << 2;
}
