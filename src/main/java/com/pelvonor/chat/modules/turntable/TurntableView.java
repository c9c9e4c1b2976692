/*
 * Lays out up to ten prize slots of a wheel from a fixed layout and fills them from a prize list.
 * setData walks the list in order, getItemView picks the slot view for each position and sets its
 * rotation, and setItemData switches the slot between two forms. A prize of the "empty" type shows
 * a plain label, and any other prize shows a name, picture and count. Slots past the end of the
 * list keep whatever the layout gave them.
 */
package com.pelvonor.chat.modules.turntable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.TurntableModel;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class TurntableView extends ConstraintLayout {

    public TurntableView(Context context) {
        super(context);
        init();
    }

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TurntableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_turntable_view, this);
    }

    /**
     * Position i in the list goes to slot i. Only the first ten entries are drawn, since
     * getItemView returns null from index 10 up and setItemData ignores a null slot.
     */
    public void setData(List<TurntableModel.Prize> data) {
        for (int i=0; i< data.size(); i++) {
            setItemData(getItemView(i), data.get(i));
        }
    }

    /**
     * Slots are rotated in 36-degree steps, so ten of them fill 360 degrees: index 0 sits at 216,
     * index 4 at 0 and index 9 at 180, wrapping from 324 to 0 between index 3 and index 4. The
     * rotation is set on each call, so every setData applies it again.
     */
    private ConstraintLayout getItemView(int index) {
        ConstraintLayout itemView = null;
        switch (index) {
            case 0:
                itemView = findViewById(R.id.item1);
                itemView.setRotation(216);
                break;
            case 1:
                itemView = findViewById(R.id.item2);
                itemView.setRotation(252);
                break;
            case 2:
                itemView = findViewById(R.id.item3);
                itemView.setRotation(288);
                break;
            case 3:
                itemView = findViewById(R.id.item4);
                itemView.setRotation(324);
                break;
            case 4:
                itemView = findViewById(R.id.item5);
                itemView.setRotation(0);
                break;
            case 5:
                itemView = findViewById(R.id.item6);
                itemView.setRotation(36);
                break;
            case 6:
                itemView = findViewById(R.id.item7);
                itemView.setRotation(72);
                break;
            case 7:
                itemView = findViewById(R.id.item8);
                itemView.setRotation(108);
                break;
            case 8:
                itemView = findViewById(R.id.item9);
                itemView.setRotation(144);
                break;
            case 9:
                itemView = findViewById(R.id.item10);
                itemView.setRotation(180);
                break;
        }
        return itemView;
    }

    /**
     * A null slot or a null prize leaves the slot untouched.
     */
    private void setItemData(ConstraintLayout item, TurntableModel.Prize data) {
        if (item == null || data == null) {
            return;
        }

        TextView itemEmptyView = item.findViewById(R.id.empty);
        TextView itemNameView = item.findViewById(R.id.name);
        SimpleDraweeView itemPicView = item.findViewById(R.id.pic);
        TextView itemNumView = item.findViewById(R.id.num);

        // TextUtils.equals accepts a null type, which falls to the else branch and shows the full
        // prize layout.
        if (TextUtils.equals("empty", data.type)) {
            itemEmptyView.setVisibility(View.VISIBLE);
            itemEmptyView.setText(data.name);
            itemNameView.setVisibility(View.GONE);
            itemPicView.setVisibility(View.GONE);
            itemNumView.setVisibility(View.GONE);
        } else {
            itemEmptyView.setVisibility(View.GONE);
            itemNameView.setVisibility(View.VISIBLE);
            itemPicView.setVisibility(View.VISIBLE);
            itemNumView.setVisibility(View.VISIBLE);
            itemNameView.setText(data.name);
            itemPicView.setImageURI(OtherUtils.getFileUrl(data.pic));
            itemNumView.setText(data.num_text);
        }
    }
}
