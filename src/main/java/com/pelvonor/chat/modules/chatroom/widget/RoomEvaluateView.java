/*
 * Compound view that inflates its own layout into itself, gives its label a bundled condensed
 * font, and shows one of two badge states. setGradeScore shows the score text over the score
 * background. setResult shows the face and word for a star value of 5, 3 or 1 over the
 * after-rating background, and records that value in the public result field.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.R;

public class RoomEvaluateView extends ConstraintLayout {

    private ImageView bgView, imgView;
    private TextView textView;
    /**
     * Last value passed to setResult; 0 until the first call.
     */
    public int result = 0;

    public RoomEvaluateView(Context context) {
        super(context);
        init();
    }

    public RoomEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_evaluate_view, this, true);
        // Loaded from assets for each instance. Typeface.createFromAsset throws if the asset is
        // missing, which would fail construction.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
        bgView = findViewById(R.id.bg);
        imgView = findViewById(R.id.img);
        textView = findViewById(R.id.text);
        textView.setTypeface(typeface);
    }

    public void setGradeScore(String score) {
        // A null or empty score leaves the badge exactly as it was.
        if (!TextUtils.isEmpty(score)) {
            if (bgView != null)
                bgView.setImageResource(R.drawable.zhibozhishu_bg);
            if (imgView != null)
                imgView.setImageResource(R.drawable.zhishu_icon);
            if (textView != null)
                textView.setText("直播指数 " + score);
        }
    }

    public void setResult(int result) {
        if (bgView != null)
            bgView.setImageResource(R.drawable.zbzs_pingjiahou_bg);
        this.result = result;
        // Defaults to the middle option's image and label. Any value other than 5, 3 or 1, for
        // example 0, therefore looks like 3, while result still stores the raw value and the
        // background still switches.
        int imgRes = R.drawable.zbzs_yb;
        String text = "一般";
        switch (result) {
            case 5:
                imgRes = R.drawable.zbzs_xh;
                text = "喜欢";
                break;
            case 3:
                imgRes = R.drawable.zbzs_yb;
                text = "一般";
                break;
            case 1:
                imgRes = R.drawable.zbzs_tx;
                text = "讨厌";
                break;
        }
        if (imgView != null)
            imgView.setImageResource(imgRes);
        if (textView != null)
            textView.setText(text);
    }
}
