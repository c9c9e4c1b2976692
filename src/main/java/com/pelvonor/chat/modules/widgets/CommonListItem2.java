/*
 * A reusable list row that inflates its own layout and fills it from a User: avatar, nickname,
 * gender and age badge, two level icons, signature, a status button, and a line with distance or
 * city plus last-online text. Every constructor calls init() once to inflate the layout and look
 * up the child views, so setData() works only after construction, and the last User passed is kept
 * for getData(). setCommonOnClickListener() sends taps on the row and on the status button to one
 * listener, and both views carry the row as their tag so that listener can get back to it.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.OtherUtils;

public class CommonListItem2 extends ConstraintLayout {
    private SimpleDraweeView mAvatar;
    private TextView mNickname;
    private ImageView mLiveLevel, mWealthLevel;
    private TextView mSign;
    private ImageView mBtnStatus;
    private TextView mDistanceAndTime;

    private User data;
    private GenderAgeView genderAgeView;

    public CommonListItem2(Context context) {
        super(context);
        init();
    }

    public CommonListItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonListItem2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_list_item2, this, true);

        // View.setForeground is only available from API 23. The borderless ripple is resolved
        // against a fresh theme with AppTheme applied, so it does not depend on the theme of the
        // context the row was inflated in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Resources.Theme theme = getResources().newTheme();

            theme.applyStyle(R.style.AppTheme, true);

            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, typedValue, true);

            setForeground(getResources().getDrawable(typedValue.resourceId, theme));
        }

        // The row and the status button both carry the row as their tag. A listener that receives
        // either view can then call getTag() and getData() to find which User was tapped.
        setTag(this);

        mAvatar = findViewById(R.id.avatar);
        mNickname = findViewById(R.id.nickname);
        genderAgeView = findViewById(R.id.genderAgeView);
        mLiveLevel = findViewById(R.id.liveLevel);
        mWealthLevel = findViewById(R.id.wealthLevel);

        mSign = findViewById(R.id.sign);
        mDistanceAndTime = findViewById(R.id.distanceAndTime);

        mBtnStatus = findViewById(R.id.btnStatus);
        mBtnStatus.setTag(this);
    }

    public void setData(User data) {
        this.data = data;
        mAvatar.setImageURI(OtherUtils.getFileUrl(data.getAvatar()));
        mNickname.setText(data.getNickname());
        genderAgeView.setGenderAge(String.valueOf(data.getGender()), String.valueOf(data.getAge()), 1);
        // Levels above the table size are clamped to its last entry. For example, level 99 with a
        // 50-entry table shows index 49.
        mLiveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(data.getLive_level(), ImageRes.imageLiveLevelRes.length - 1)]);
        mWealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(data.getWealth_level(), ImageRes.imageWealthRes.length - 1)]);
        mSign.setText(data.getSign());

        // The checks run in priority order and only the first match picks the icon: in live, then
        // dating, then in the user's own room (in_room equal to uid), then in another room, and
        // otherwise the chat icon.
        if (TextUtils.equals("1", data.getIs_in_live())) {
            mBtnStatus.setImageResource(R.drawable.icon_kantazhibo);
        } else if (TextUtils.equals("1", data.getIs_in_dating())) {
            mBtnStatus.setImageResource(R.drawable.icon_hetayuehui);
        }else if(TextUtils.equals(String.valueOf(data.getUid()),data.getIn_room())){
            mBtnStatus.setImageResource(R.drawable.qutafangjian);
        }else if(!TextUtils.isEmpty(data.getIn_room())&&!TextUtils.equals("0",data.getIn_room())&&!TextUtils.equals(String.valueOf(data.getUid()),data.getIn_room())){
            mBtnStatus.setImageResource(R.drawable.icon_gentaquwan);
        } else {
            mBtnStatus.setImageResource(R.drawable.icon_hetaliaotian);
        }
        // An empty distance text falls back to the user's city, so the line still shows a place
        // next to the last-online text.
        mDistanceAndTime.setText(getContext().getString(R.string.distance_and_time2,
                TextUtils.isEmpty(data.getDistance_text()) ? data.getCity() : data.getDistance_text(),
                data.getLast_online_at_text()));
    }

    public User getData() {
        return data;
    }


    /**
     * The same listener goes to the row and to the status button, so it must tell them apart by
     * the view it receives.
     */
    public void setCommonOnClickListener(OnClickListener onClickListener){
        super.setOnClickListener(onClickListener);
        mBtnStatus.setOnClickListener(onClickListener);
    }
}
