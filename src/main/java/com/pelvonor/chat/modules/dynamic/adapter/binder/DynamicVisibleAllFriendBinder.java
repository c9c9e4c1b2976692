/*
 * Binds the "all friends" row of a visibility picker. Tapping the row body passes the item to the
 * OnAllFriendClick callback. The isRed flag picks the text colour and the checkbox drawable. A
 * summary line and the checkbox appear only once users have been chosen and a display name exists.
 * Tapping the check area flips the item's check flag and the box together, without telling the
 * callback.
 */
package com.pelvonor.chat.modules.dynamic.adapter.binder;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleAllFriendItem;
import com.pelvonor.common.view.adapter.BaseItemBinder;
import com.pelvonor.common.view.adapter.BaseViewHolderMulti;

public class DynamicVisibleAllFriendBinder extends BaseItemBinder<DynamicVisibleAllFriendItem> {

    /**
     * May be null. The click handler then does nothing.
     */
    private OnAllFriendClick onAllFriendClick;

    public DynamicVisibleAllFriendBinder(OnAllFriendClick onAllFriendClick) {
        super(R.layout.item_dynamic_visible_all_friend);
        this.onAllFriendClick = onAllFriendClick;
    }

    @Override
    protected void bindView(@NonNull BaseViewHolderMulti helper, DynamicVisibleAllFriendItem item) {
        helper.getView(R.id.cl_visible_set_all_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAllFriendClick != null) {
                    onAllFriendClick.onAllFriendClick(item);
                }
            }
        });
        TextView textView = helper.getView(R.id.tv_describe);
        CheckBox checkBox = helper.getView(R.id.cb_select);
        if (item.isRed()) {
            textView.setTextColor(Color.parseColor("#FF3D4D"));
            checkBox.setButtonDrawable(R.drawable.selector_cb_bg_red);
        } else {
            textView.setTextColor(Color.parseColor("#03C2A6"));
            checkBox.setButtonDrawable(R.drawable.selector_cb_bg_green);
        }

        // All three conditions must hold: a non-null list, at least one user, and a non-empty
        // display name. Otherwise the summary is hidden and the checkbox is made INVISIBLE, so it
        // keeps its space but cannot be seen.
        if (item.getSelectUsers() != null && item.getSelectUsers().size() > 0 && !StringUtil.isEmpty(item.getDisplayName())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getDisplayName());
            helper.getView(R.id.cb_select).setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            helper.getView(R.id.cb_select).setVisibility(View.INVISIBLE);
        }
        // The box is reset from the item on every bind, so a recycled view never keeps the
        // previous row's tick.
        checkBox.setChecked(item.isCheck());
        // Only this item's flag and box change. Other rows and any callers are not notified, and
        // the click does not depend on the checkbox being visible.
        helper.getView(R.id.ll_check).setOnClickListener(v -> {
            if (item.isCheck()) {
                item.setCheck(false);
                checkBox.setChecked(false);
            } else {
                item.setCheck(true);
                checkBox.setChecked(true);
            }
        });
    }

    public interface OnAllFriendClick {
        void onAllFriendClick(DynamicVisibleAllFriendItem item);
    }
}
