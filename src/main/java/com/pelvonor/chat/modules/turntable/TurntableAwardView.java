/*
 * Shows one award entry: an inflated row with an avatar image and a text line, filled through
 * setData. An empty or null value leaves the matching view as it was, so a reused view keeps its
 * old avatar or text unless a new non-empty value arrives.
 */
package com.pelvonor.chat.modules.turntable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

public class TurntableAwardView extends ConstraintLayout {

    private SimpleDraweeView mAvatarView;
    private TextView mInfoView;

    public TurntableAwardView(Context context) {
        super(context);
        init();
    }

    public TurntableAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TurntableAwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching with true adds the inflated children to this view, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.turntable_award_list_item, this, true);
        mAvatarView = findViewById(R.id.avatar);
        mInfoView = findViewById(R.id.info);
    }

    public void setData(String avatar, String info) {
        if (!TextUtils.isEmpty(avatar)) {
            mAvatarView.setImageURI(OtherUtils.getFileUrl(avatar));
        }
        if (!TextUtils.isEmpty(info)) {
            mInfoView.setText(info);
        }
    }
}
