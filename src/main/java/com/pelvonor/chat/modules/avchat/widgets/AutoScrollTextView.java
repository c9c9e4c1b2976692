/*
 * Draws a one-line ticker: a yellow time prefix, then white content, moved 2 px left on each draw
 * and sent back to the right edge once it has fully left the view. The first draw that has both
 * strings creates a Runnable. That Runnable reposts itself on the handler every speed milliseconds
 * and calls invalidate, so draw keeps running and the text keeps moving. setContent and setText
 * restart the scroll at the current view width. pause and destroy take the Runnable off the queue,
 * and resume posts it again.
 */
package com.pelvonor.chat.modules.avchat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.pelvonor.chat.utils.OtherUtils;

public class AutoScrollTextView extends View {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    public Handler handler = new Handler();//主线程引入 handler，handler 是线程间通信的机制
    private String time;
    private String content;
    private Runnable myRunnable;
    /**
     * Delay in milliseconds between one invalidate from the Runnable and the next.
     */
    private long speed = 5L;//速度
    private String fontColor = "#ffff00";
    private int fontAlpha = 255; // 0-255
    private float fontSize = OtherUtils.sp2px(10);
    private float x = 0;

    /**
     * Last string passed to setText, kept so that a repeated identical call can be ignored.
     */
    private String text = "";

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // 首先调用 super.draw() 方法，完成 View 组件的绘制
        // 然后再在组件上绘制我们自己的内容
        super.draw(canvas);
        // While either string is null nothing is drawn and the ticker Runnable is not created.
        if (time == null || content == null)
            return;
        if (myRunnable == null) {
            myRunnable = new Runnable() {   //实例化 Runnable 对象，覆盖 run()方法, run()里面通过 handler.postDelayed()发送当前线程
                @Override
                public void run() {
                    /**
                     *  第一个参数：runnable对象，第二个参数延迟时间，单位毫秒；
                     *  该方法的作用是，在延迟一段时间后把runnable对象加入到队列，这样就已经过了一段时间后再才被线程处理的
                     */
                    handler.postDelayed(this, speed); // speed 这个表示每次处理的时间
                    invalidate();
                }
            };
            myRunnable.run(); // 让线程运行起来
        }


        // 创建了一个画笔
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.SANS_SERIF); // 字体
        textPaint.setTextSize(fontSize); // 字体大小
        textPaint.setAlpha(fontAlpha);
        textPaint.setColor(Color.parseColor(fontColor)); // 设置画笔颜色
        // 保存一个状态
        canvas.save();

        canvas.drawText(time, this.x, getHeight() / 2 + 10, textPaint);
        float timeLength = textPaint.measureText(time) + 0;

        textPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawText(content, this.x + timeLength, getHeight() / 2+10, textPaint);

        // Total pixel width of the time and the content. Scrolling continues until x falls below
        // the negative of this value.
        float length = timeLength + textPaint.measureText(content, 0, content.length());
        canvas.restore(); // 还原状态
        // Example: with a width of 400 and a length of 300, x drops from 400 by 2 on each draw,
        // reaches -302 after 351 draws, and is then reset to 400.
        int viewWidth = this.getWidth();

        // 把原点 x 移动 一个负 size， 当然也可以用 size ,但是为了从右边开始设置成 负数
        if (this.x < -length)
            this.x = viewWidth;
        else
            this.x -= 2;
    }

    /**
     * Has no effect until a first draw has created the Runnable.
     */
    public void resume() {
        if(myRunnable != null) {
            handler.postDelayed(myRunnable, speed);
        }
    }

    public void pause() {
        if(myRunnable != null) {
            handler.removeCallbacks(myRunnable);
        }
    }

    public void destroy() {
        if(myRunnable != null) {
            handler.removeCallbacks(myRunnable);
        }
    }

    // 设置滚动文字的方法  内容
    public void setContent(String time, String content) {
        // 把边界左边x设置成当前组件的宽
        x = getWidth();
        this.time = time + " ";
        this.content = content;
        //通知组件重新绘制自己
        invalidate();
    }

    public void clearContent() {
        time = null;
        content = null;
    }

    public void setText(String content) {
        // An identical string returns early, so the scroll position is not reset. Because text
        // starts empty, setText("") does nothing.
        if (text.equals(content)) {
            return;
        }

        text = content;
        clearContent();
        // An empty time still leaves a single space as the prefix.
        setContent("", content);
    }
}
