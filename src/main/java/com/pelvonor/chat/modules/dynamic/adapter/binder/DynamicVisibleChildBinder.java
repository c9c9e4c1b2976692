/*
 * Binds one child option row of a visibility picker, showing its name and description. Tapping the
 * row opens ChooseListActivity, passing the item's name as "title" and its type value as "type".
 * The isRed flag picks the red or green checkbox drawable. The checkbox mirrors the item's check
 * flag, and tapping the check area flips both.
 */
package com.pelvonor.chat.modules.dynamic.adapter.binder;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.dynamic.ChooseListActivity;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleChildItem;
import com.pelvonor.common.view.adapter.BaseItemBinder;
import com.pelvonor.common.view.adapter.BaseViewHolderMulti;

public class DynamicVisibleChildBinder extends BaseItemBinder<DynamicVisibleChildItem> {

    public DynamicVisibleChildBinder() {
        super(R.layout.item_dynamic_visible_child);
    }

    @Override
    protected void bindView(@NonNull BaseViewHolderMulti helper, DynamicVisibleChildItem item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_describe, item.getDescribe());
        helper.getView(R.id.cl_visible_set_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the binder's context from BaseItemBinder. The extras are the only
                // data ChooseListActivity receives from this row.
                Intent intent = new Intent(mContext, ChooseListActivity.class);
                intent.putExtra("title", item.getName());
                intent.putExtra("type", item.getTypeValue());
                mContext.startActivity(intent);
            }
        });
        CheckBox checkBox = helper.getView(R.id.cb_select);
        if (item.isRed()) {
            checkBox.setButtonDrawable(R.drawable.selector_cb_bg_red);
        } else {
            checkBox.setButtonDrawable(R.drawable.selector_cb_bg_green);
        }
        // Restored from the item on each bind, so recycled views show this row's state.
        checkBox.setChecked(item.isCheck());
        // The flag lives on the item, so the state survives rebinding. No adapter or caller is
        // notified of the change.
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
}
