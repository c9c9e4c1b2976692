/*
 * A list row that shows a User. init inflates the row layout into this ConstraintLayout, adds a
 * borderless ripple foreground and caches the child views. setData fills the avatar, name, gender
 * and age, level icons, signature and a location and last-online line, and picks one status icon.
 * The row and its status button both carry this row as their tag and share the listener given to
 * setCommonOnClickListener, so one handler can tell which row was tapped.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.OtherUtils;

public class CommonListItem extends ConstraintLayout {
    private SimpleDraweeView mAvatar;
    private TextView mNickname;
    private ImageView mLiveLevel;
    private ImageView mWealthLevel;
    private TextView mSign;
    private TextView mDistanceAndTime;
    private ImageView mBtnStatus;
    private User data;
    private GenderAgeView genderAgeView;

    public CommonListItem(Context context) {
        super(context);
        init();
    }

    public CommonListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_list_item, this, true);

        // setForeground is available on any View only from API 23, so older devices get no ripple.
        // The attribute is resolved against a new theme with AppTheme applied, so the ripple comes
        // from the app theme whatever theme the context has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Resources.Theme theme = getResources().newTheme();
            theme.applyStyle(R.style.AppTheme, true);
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, typedValue, true);
            setForeground(getResources().getDrawable(typedValue.resourceId, theme));
        }
        setTag(this);

        mAvatar = findViewById(R.id.avatar);
        mNickname = findViewById(R.id.nickname);
        genderAgeView = findViewById(R.id.genderAgeView);
        mLiveLevel = findViewById(R.id.liveLevel);
        mWealthLevel = findViewById(R.id.wealthLevel);
        mSign = findViewById(R.id.sign);
        mDistanceAndTime = findViewById(R.id.distanceAndTime);
        mBtnStatus = findViewById(R.id.btnStatus);
        // The button's tag points back to this row, so a handler can reach getData through
        // v.getTag.
        mBtnStatus.setTag(this);
    }

    public void setData(User data) {
        this.data = data;
        mAvatar.setImageURI(OtherUtils.getFileUrl(data.getAvatar()));
        mNickname.setText(data.getNickname());
        genderAgeView.setGenderAge(String.valueOf(data.getGender()), String.valueOf(data.getAge()), 1);
        // The level indexes the icon array and is capped at its last slot. For a 10-entry array,
        // level 25 shows entry 9.
        mLiveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(data.getLive_level(), ImageRes.imageLiveLevelRes.length - 1)]);
        mWealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(data.getWealth_level(), ImageRes.imageWealthRes.length - 1)]);
        mSign.setText(data.getSign());

        // Checked in priority order: live, then dating, then in_room equal to the user's own uid,
        // then any other in_room that is non-empty and not "0", and otherwise the chat icon. For
        // uid 42, an in_room of "42" picks qutafangjian, "17" picks icon_gentaquwan, and "0" or
        // empty falls through to icon_hetaliaotian.
        if (TextUtils.equals("1", data.getIs_in_live())) {
            mBtnStatus.setImageResource(R.drawable.icon_kantazhibo);
        } else if (TextUtils.equals("1", data.getIs_in_dating())) {
            mBtnStatus.setImageResource(R.drawable.icon_hetayuehui);
        } else if (TextUtils.equals(String.valueOf(data.getUid()), data.getIn_room())) {
            mBtnStatus.setImageResource(R.drawable.qutafangjian);
        } else if (!TextUtils.isEmpty(data.getIn_room()) && !TextUtils.equals("0", data.getIn_room()) && !TextUtils.equals(String.valueOf(data.getUid()), data.getIn_room())) {
            mBtnStatus.setImageResource(R.drawable.icon_gentaquwan);
        } else {
            mBtnStatus.setImageResource(R.drawable.icon_hetaliaotian);
        }

        // The distance text is used when present and the city otherwise, as the first argument of
        // distance_and_time2.
        mDistanceAndTime.setText(getContext().getString(R.string.distance_and_time2, TextUtils.isEmpty(data.getDistance_text()) ? data.getCity() : data.getDistance_text(), data.getLast_online_at_text()));
    }

    public User getData() {
        return data;
    }

    /**
     * Sets the same listener on the row and the status button without overriding
     * setOnClickListener.
     */
    public void setCommonOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        mBtnStatus.setOnClickListener(l);
    }
}
