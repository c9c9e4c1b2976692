/*
 * Binds a group header row of a visibility picker. The header can expand to show its child rows
 * and can be selected as the active choice. The arrow shows only for clickable items and points up
 * or down to match isShowChild. A tap on a clickable item flips the expanded state and asks
 * OnChooseClick to act at the position just below the header. A tap on an unchecked item also asks
 * the callback to select it. The box itself changes only on the next bind.
 */
package com.pelvonor.chat.modules.dynamic.adapter.binder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleParentItem;
import com.pelvonor.common.view.adapter.BaseItemBinder;
import com.pelvonor.common.view.adapter.BaseViewHolderMulti;

public class DynamicVisibleParentBinder extends BaseItemBinder<DynamicVisibleParentItem> {

    private OnChooseClick onChooseClick;

    public DynamicVisibleParentBinder(OnChooseClick onChooseClick) {
        super(R.layout.item_dynamic_visible);
        this.onChooseClick = onChooseClick;
    }

    @Override
    protected void bindView(@NonNull BaseViewHolderMulti helper, DynamicVisibleParentItem item) {
        ImageView imageView = helper.getView(R.id.iv_arrow_right);
        // Non-clickable headers hide the arrow, and their taps skip the expand branch.
        if (item.isClick()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select);
        // Matches the item's name against the localized string resource. Only a header whose name
        // equals that exact text gets the red drawable, and every other header gets the green one.
        if (item.getName().equals(MyApplication.getInstance().getString(R.string.let_who_cant_see))) {
            checkBox.setButtonDrawable(R.drawable.selector_cb_bg_red);
        } else {
            checkBox.setButtonDrawable(R.drawable.selector_cb_bg_green);
        }
        checkBox.setChecked(item.isCheck());

        if (item.isShowChild()) {
            imageView.setImageResource(R.drawable.icon_dy_arrow_top);
        } else {
            imageView.setImageResource(R.drawable.icon_dy_arrow_down);
        }
        helper.getView(R.id.cl_visible_set).setOnClickListener(v -> {
            if (item.isClick()) {
                if (item.isShowChild()) {
                    item.setShowChild(false);
                    imageView.setImageResource(R.drawable.icon_dy_arrow_down);
                } else {
                    item.setShowChild(true);
                    imageView.setImageResource(R.drawable.icon_dy_arrow_top);
                }
                if (null != onChooseClick) {
                    // The adapter position plus one is the slot right below this header. For
                    // example, a header at position 2 reports 3, where its children go.
                    onChooseClick.onClick(helper.getAdapterPosition() + 1, item);
                }
            }
            // The checkbox is not changed here. Selection is left to the callback, and the box
            // reflects it once the row is bound again from item.isCheck.
            if (!item.isCheck()) {
                if (null != onChooseClick) {
                    onChooseClick.choose(item, true);
                }
            }
        });
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_describe, item.getDescribe());
    }


    public interface OnChooseClick {
        void onClick(int addPosition, DynamicVisibleParentItem dynamicVisibleItem);

        void choose(DynamicVisibleParentItem dynamicVisibleItem, boolean ischeck);
    }
}
