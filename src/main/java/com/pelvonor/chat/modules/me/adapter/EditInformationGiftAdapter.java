/*
 * Supplies a list of gifts, each row showing a picture, name and price taken from a
 * GiftSendList.GiftItem. Rows reuse their child views through a ViewHolder stored in the view's
 * tag. updateGiftListData swaps in a new list.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftSendList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class EditInformationGiftAdapter extends BaseAdapter {

    private Context mContext;
    private List<GiftSendList.GiftItem> giftList;

    public EditInformationGiftAdapter(Context context, List<GiftSendList.GiftItem> giftList) {
        mContext = context;
        this.giftList = giftList;
    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the gift item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_information_gift, null);
            viewHolder = new ViewHolder();
            viewHolder.giftImage = (ImageView) view.findViewById(R.id.edit_information_gift_picture);
            viewHolder.giftName = (TextView) view.findViewById(R.id.edit_information_gift_name);
            viewHolder.giftPrice = (TextView) view.findViewById(R.id.edit_information_gift_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OtherUtils.displayImage(mContext, giftList.get(i).getFilename(), viewHolder.giftImage, R.drawable.liwuquesheng);
        viewHolder.giftName.setText(giftList.get(i).getName());
        // Concatenating with an empty string hands setText text rather than a number.
        viewHolder.giftPrice.setText(giftList.get(i).getPrice() + "");
        return view;
    }

    /**
     * Only replaces the reference. getCount reflects the new size at once, but rows show the new
     * gifts only after the adapter is next notified or redrawn.
     */
    public void updateGiftListData(List<GiftSendList.GiftItem> giftLists) {
        giftList = giftLists;
    }

    class ViewHolder {
        ImageView giftImage;
        TextView giftName;
        TextView giftPrice;
    }
}
