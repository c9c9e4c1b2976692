/*
 * Shows a PK level badge: an icon and background chosen by a level index, a name, and a star
 * count. setData compares each argument with the last value it stored and only updates the views
 * whose value changed, so repeated calls with the same data do no view work.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;

public class PKLevelView extends ConstraintLayout {

    private TextView tv_name;
    private ImageView iv_icon;
    private TextView tv_level;
    private String icon, name, star;
    private ConstraintLayout clPk;

    public PKLevelView(Context context) {
        super(context);
        init();
    }

    public PKLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_level, this, true);
        tv_name = findViewById(R.id.tv_name);
        iv_icon = findViewById(R.id.iv_icon);
        tv_level = findViewById(R.id.tv_level);
        clPk = findViewById(R.id.clPk);
    }

    public void setData(String icon, String name, String star) {
        if (!TextUtils.equals(this.icon,icon)) {
            this.icon = icon;
            // icon is parsed as a decimal index into both ImageRes arrays. It must be an integer
            // string within the bounds of each array.
            iv_icon.setImageResource(ImageRes.imagePKLevelRes[Integer.valueOf(icon)]);
            clPk.setBackgroundResource(ImageRes.imagePKLevelBgRes[Integer.valueOf(icon)]);
        }
        if (!TextUtils.equals(this.name,name)) {
            this.name = name;
            tv_name.setText(name);
        }
        if (!TextUtils.equals(this.star,star)) {
            this.star = star;
            // star may be fractional: "3.7" becomes 3 by truncation. A result of 0 or less leaves
            // the earlier level text unchanged.
            double starDouble = Double.parseDouble(star);
            int starInt = (int) starDouble;
            if (starInt>0) {
                tv_level.setText(String.valueOf(starInt));
            }
        }
    }

}
