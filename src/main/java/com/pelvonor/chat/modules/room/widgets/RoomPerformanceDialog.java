/*
 * A centred, undimmed dialog that shows an avatar image, a live-level badge, a name and a text.
 * setContent stores the values and onCreate applies them, so it must be called before the dialog
 * is first shown. After creation, only the text can change, through upDate, and the sure button
 * dismisses the dialog.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.utils.OtherUtils;

public class RoomPerformanceDialog extends Dialog implements View.OnClickListener {

    private SimpleDraweeView iv_gift;
    private Context mContext;
    private String mAvatar;
    private String mContent;
    private int mLivel;
    private String mName;
    private TextView tv_content,yes,tv_name;
    private ImageView user_livel;

    public RoomPerformanceDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    /**
     * Values are only stored; calls made after onCreate do not reach the views.
     */
    public void setContent(String url, int level, String name, String content) {
        mAvatar = url;
        mContent = content;
        mLivel = level;
        mName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // On API 19 and above the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            if(window!=null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        super.setContentView(R.layout.room_preformance_dialog);

        if(window!=null) {
            WindowManager.LayoutParams windowLP = window.getAttributes();
            windowLP.gravity = Gravity.CENTER;
            windowLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // dimAmount 0 leaves the screen behind undimmed.
            windowLP.dimAmount = 0;
            window.setAttributes(windowLP);
        }


        iv_gift = findViewById(R.id.iv_gift);
        user_livel = findViewById(R.id.user_livel);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        yes = findViewById(R.id.tv_sure);
        yes.setOnClickListener(this);

        iv_gift.setImageURI(OtherUtils.getFileUrl(mAvatar));
        // The level is clamped to the last badge; for example, with 10 badges level 15 uses index
        // 9, and level 0 hides the badge.
        user_livel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(mLivel, ImageRes.imageLiveLevelRes.length - 1)]);
        user_livel.setVisibility(mLivel == 0 ? View.GONE : View.VISIBLE);
        tv_content.setText(mContent);
        tv_name.setText(mName);
    }

    /**
     * Does nothing before onCreate, while tv_content is still null.
     */
    public void upDate(String content){
        if(tv_content!=null) {
            tv_content.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                dismiss();
                break;
        }
    }
}
