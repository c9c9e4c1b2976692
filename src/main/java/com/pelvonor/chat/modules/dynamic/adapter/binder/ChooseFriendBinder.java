/*
 * Binds one friend row in a selectable list. The row shows nickname, signature, age, avatar and a
 * gender icon, plus a checkbox. The checkbox is shown only when the binder was built with
 * showChoose. Every row bound by one binder shares a single chooseList. Checking a box adds that
 * row's User, unchecking removes it, and each rebind restores the box from the list. getChooseList
 * hands that same list to callers, who read the selection from it.
 */
package com.pelvonor.chat.modules.dynamic.adapter.binder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.adapter.BaseItemBinder;
import com.pelvonor.common.view.adapter.BaseViewHolderMulti;

import java.util.ArrayList;
import java.util.List;

public class ChooseFriendBinder extends BaseItemBinder<User> {

    /**
     * Membership uses contains and remove, so matching relies on User's equals. Because contains
     * is checked before a box is ticked, a user is normally held once.
     */
    private List<User> chooseList = new ArrayList<>();
    private boolean showChoose = false;

    /**
     * Visibility of the checkbox is fixed here for every row bound by this binder.
     */
    public ChooseFriendBinder(boolean showChoose) {
        super(R.layout.item_choose_friend);
        this.showChoose = showChoose;

    }

    @Override
    protected void bindView(@NonNull BaseViewHolderMulti helper, User item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_signature, item.getSign());
        helper.setText(R.id.tv_age, String.valueOf(item.getAge()));
        SimpleDraweeView draweeView = helper.getView(R.id.iv_avatar);
        draweeView.setImageURI(OtherUtils.getFileUrl(item.getAvatar()));
        ImageView imageView = helper.getView(R.id.iv_sex);
        // Gender 1 gets the boy icon. Every other value, including unknown ones, gets the girl
        // icon.
        if (item.getGender() == 1) {
            imageView.setImageResource(R.drawable.icon_gender_boy);
        } else {
            imageView.setImageResource(R.drawable.icon_gender_girl);
        }
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select);
        // The old listener comes from the user this recycled view held before. Clearing it first
        // stops setChecked from adding or removing that earlier user.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(chooseList.contains(item));
        // The box first shows whether this row's user is chosen, with no listener attached; the
        // listener set next captures this row's user, so check toggles add or remove that user.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                chooseList.add(item);
            } else {
                chooseList.remove(item);
            }
        });
        if (showChoose) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live field, not a copy. Changes made by the caller and later check toggles are
     * seen by both sides.
     */
    public List<User> getChooseList() {
        return chooseList;
    }
}
