/*
 * Run states that the render driver thread checks after each wait.
 */
package com.brivivo.wutasdk.engine;

final class DriverState {

    //停止
    public static final int STOPPED = 1;

    //正在运行
    public static final int RUNNING = 2;

    //暂停中(绘制中断)
    public static final int PAUSED = 3;

}
