/*
 * Binds bag items into one grid, each cell showing the gift image, its name with the owned count,
 * and its price text. The selection is a static index into the full item list, shared by all
 * instances. The cell at that index gets a highlight colour and background. Binding that cell also
 * reports the item to the registered BagGiftSelectedListener.
 */
package com.pelvonor.chat.modules.session.gift.bag;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class BagGiftAdapter extends BaseAdapter {

    private Context context;
    private Typeface typeface;
    private int startIndex;
    /**
     * Static index into the full list, -1 for none, kept across instances.
     */
    private static int selected = -1;
    private static int pre_selected = -1;
    public List<BagItemList.BagItem> bagItemList;

    /**
     * With no page limit, getCount covers every item from startIndex to the end of the list.
     */
    private int GIFT_PER_PAGE = Integer.MAX_VALUE;

    public BagGiftAdapter(Context mContext, List<BagItemList.BagItem> bagItemList, int startIndex) {
        context = mContext;
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        this.startIndex = startIndex;
        this.bagItemList = bagItemList;
    }

    public static void setSelected(int position) {
        selected = position;
    }

    public static int getSelected() {
        return selected;
    }

    public static int getPre_selected() {
        return pre_selected;
    }

    public static void setPre_selected(int pre_selected) {
        BagGiftAdapter.pre_selected = pre_selected;
    }

    class ViewHolder {
        View root_view;
        ImageView imageView_gift;
        TextView textView_name;
        TextView textView_num;
    }

    @Override
    public int getCount() {
        return Math.min(bagItemList.size() - startIndex, GIFT_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute index in bagItemList.
        return startIndex + position;
    }

    private BagGiftSelectedListener listener;

    public void setBagGiftSelectedListener(BagGiftSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.room_bag_gift_item, parent, false);
            holder = new ViewHolder();
            holder.root_view = convertView.findViewById(R.id.root);
            holder.imageView_gift = (ImageView) convertView.findViewById(R.id.imageView_gift_icon);
            holder.textView_name = (TextView) convertView.findViewById(R.id.textView_name);
            holder.textView_num = (TextView) convertView.findViewById(R.id.textView_num);
            // Only the price line uses the bold DIN typeface.
            holder.textView_num.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int size = bagItemList.size();
        // Absolute index, which is compared against selected below.
        int indexInPage = position + startIndex;
        if (indexInPage < size) {
            BagItemList.BagItem item = bagItemList.get(indexInPage);
            if (item != null && item.getItem() != null) {
                String URL = item.getItem().getFilename();
                OtherUtils.displayImage(context, URL, holder.imageView_gift, R.drawable.liwuquesheng);
                String name = item.getItem().getName();
                String number = item.getNumber();
                String final_number = number;
                // Long counts are shortened with a "w" suffix
                if (number.length() > 7) {
                    // More than seven digits drops the last four and appends "w", so "12345678"
                    // shows as "1234w".
                    final_number = number.substring(0, number.length() - 4) + "w";
                }
                holder.textView_name.setText(name + "×" + final_number);
                String price_text = item.getItem().getPrice_text();
                holder.textView_num.setText(price_text);
            }
            // The highlight is applied or cleared on every bind, because recycled views carry the
            // previous cell's state; this runs even when the item is null.
            holder.textView_num.setTextColor(selected == indexInPage ? context.getResources().getColor(R.color.room_msg_text_nickname_new) : context.getResources().getColor(R.color.white60));
            holder.root_view.setBackgroundDrawable(selected == indexInPage ? context.getResources().getDrawable(R.drawable.room_gift_item_bg) : null);
            // The callback fires whenever the selected cell is bound, so it can run again each
            // time the grid redraws that cell.
            if (selected == indexInPage && listener != null && item != null) {
                listener.onBagGiftSelected(selected, item);
            }
        }
        return convertView;
    }

}
