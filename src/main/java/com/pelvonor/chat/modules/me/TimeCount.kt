/*
 * Wraps CountDownTimer so that each tick passes the remaining milliseconds to the onTick lambda
 * and the end calls onFinish; start() must still be called.
 */
package com.pelvonor.chat.modules.me

import android.os.CountDownTimer

/**
 * 倒计时器，把每次间隔和结束转给回调
 */
class TimeCount(millisInFuture: Long, countDownInterval: Long, private val onTick: (Long) -> Unit, private val onFinish: () -> Unit) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * 计时结束时会调用的方法
     */
    override fun onFinish() {
        onFinish.invoke()
    }

    /**
     * 间隔回调
     * @param millisUntilFinished Long
     */
    override fun onTick(millisUntilFinished: Long) {
        onTick.invoke(millisUntilFinished)
    }
}
