/*
 * A compact badge for a video chat that shows either a matching score or a rating result by
 * swapping its background, icon and label. setChatGradeScore fills it with the score style, and
 * setResult switches it to the after-rating style. Whichever of the two is called last decides
 * what the badge shows.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.R;

public class AVChatEvaluateView extends ConstraintLayout {

    private ImageView bgView;
    private ImageView imgView;
    private TextView textView;


    /**
     * The last rating passed to setResult, readable from outside. It is 0 until setResult is
     * called.
     */
    public int result = 0;

    public AVChatEvaluateView(Context context) {
        super(context);
        init();
    }

    public AVChatEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_evaluate_view, this, true);

        bgView = findViewById(R.id.bg);
        imgView = findViewById(R.id.img);
        textView = findViewById(R.id.text);
    }


    /**
     * An empty or null score leaves the badge untouched, so a previous result or score stays
     * visible.
     */
    public void setChatGradeScore(String score){
        if (!TextUtils.isEmpty(score)){
            if (bgView != null)
                bgView.setImageResource(R.drawable.zhibozhishu_bg);
            if (imgView != null)
                imgView.setImageResource(R.drawable.icon_yhzs_yhing);
            if (textView != null)
                textView.setText("速配指数 " + score);
        }
    }
    /**
     * The background always switches to the after-rating style. The icon and text default to the
     * zbzs_yb pair, which covers 3 and any value other than 1 or 5, and result is stored unchanged
     * even when it is out of range.
     */
    public void setResult(int result) {

        if (bgView != null)
            bgView.setImageResource(R.drawable.zbzs_pingjiahou_bg);
        int imgResId = R.drawable.zbzs_yb;
        String text = "一般";

        this.result = result;
        switch (result) {
            case 1:
                imgResId = R.drawable.zbzs_tx;
                text = "讨厌";
                break;
            case 3:
                break;
            case 5:
                imgResId = R.drawable.zbzs_xh;
                text = "喜欢";
                break;
        }

        if (imgView != null)
            imgView.setImageResource(imgResId);

        if (textView != null)
            textView.setText(text);
    }
}
