/*
 * Sends a heartbeat every 5000 ms while the game runs. init resets both flags and runs a Runnable
 * at once; each tick hands the socket check to a new thread, then reposts itself on a static
 * Handler. Once gameOver is true on a tick, that tick sets stop and posts
 * _WHAT_SHOW_CONNECT_ERROR_WINDOW to the activity's GameHandler.
 */
package com.pelvonor.chat.modules.game;

import android.os.Handler;

/**
 *  用于保持游戏的持续心跳
 */

public class GameKeepalive {
    //创建handle
    private static Handler handler = new Handler();
    //游戏是否已经结束
    public static boolean gameOver = true;
    //设置心跳间隔事件
    private int TIME = 5000;
    //保持是否停止状态
    private Boolean stop = false;
    //定义GameActivity属性
    private GameActivity activity;
    /**
     * 初始化通过构造函数
     * @param activity
     */
    public GameKeepalive(GameActivity activity) {
        this.activity = activity;
    }

    //创建runnable
    private Runnable runable;

    /**
     * 初始化心跳
     */
    public void init() {
        stop = false;
        gameOver = false;
        runable = new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing or unconnected socket just skips the send. An exception is
                            // printed and the schedule goes on.
                            if (activity.socket != null && !stop && activity.socket.isConnected()) {
                                if (!gameOver)
                                    GameCommand.requestKeepalive();
                                else {
                                    //设置心跳停止
                                    stop = true;
                                    //显示连接断开窗口
                                    activity.myhandler.sendEmptyMessage(GameHandler._WHAT_SHOW_CONNECT_ERROR_WINDOW);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // stop is written by the worker thread, so this check may repost once more; that
                // tick's worker then sends nothing and the chain ends.
                if (!stop && !activity.isFinishing()) {
                    handler.postDelayed(runable, TIME);
                }
            }
        };
        runable.run();
    }
}
