/*
 * Supplies the cells for one page of the gift grid. Each instance shows up to GIFT_PER_PAGE items
 * of a shared gift list, starting at startIndex. The selection lives in static fields that hold
 * absolute indices into that list, so every page adapter and ChatGiftView compare against the same
 * value. Drawing the selected cell highlights it and reports its intro and item to the listener.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class ChatGiftAdapter extends BaseAdapter {

    private Context context;
    private List<GiftList.GiftItem> giftItemList;
    private int startIndex;
    /**
     * Absolute index of the selected gift, with -1 for none. Because it is static, it is shared by
     * every page and outlives any single adapter.
     */
    private static int selected = -1;
    private GiftSelectedListener listener;
    /**
     * The selection held before the latest change. ChatGiftView uses it to redraw the page the old
     * highlight was on.
     */
    private static int pre_selected = -1;


    public static void setSelected(int selected) {
        ChatGiftAdapter.selected = selected;
    }

    public static int getSelected() {
        return selected;
    }

    public static void setPre_selected(int pre_selected) {
        ChatGiftAdapter.pre_selected = pre_selected;
    }

    public static int getPre_selected() {
        return pre_selected;
    }

    public void setGiftSelectedListener(GiftSelectedListener listener) {
        this.listener = listener;
    }

    public ChatGiftAdapter(Context context, List<GiftList.GiftItem> list, int startIndex) {
        this.context = context;
        this.startIndex = startIndex;
        giftItemList = list;
    }

    @Override
    public int getCount() {
        // Example: with 19 gifts, the adapter starting at 16 shows min(3, 8) = 3 cells, and the
        // one starting at 0 shows 8.
        return Math.min(giftItemList.size() - startIndex, ChatGiftView.GIFT_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so cell data must be read from the list by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute list index, not the page-local position.
        return position + startIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views keep their holder in the tag, so the findViewById lookups run only once
        // per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.avchat_gift_item, parent, false);
            holder = new ViewHolder();
            holder.rl_root = convertView.findViewById(R.id.rl_root);
            holder.iv_gift_icon = (ImageView) convertView.findViewById(R.id.iv_gift_icon);
            holder.avchat_gift_award = (ImageView) convertView.findViewById(R.id.avchat_gift_award);
            holder.avchat_gift_xingyun = (ImageView) convertView.findViewById(R.id.avchat_gift_xingyun);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int size = giftItemList.size();
        int curPosition = startIndex + position;
        // Guards against a page position that runs past the end of the list.
        if (curPosition < size) {
            GiftList.GiftItem item = giftItemList.get(curPosition);
            if (item != null) {
                OtherUtils.displayImage(context, item.getFilename(), holder.iv_gift_icon, R.drawable.liwuquesheng);
                holder.avchat_gift_award.setVisibility(item.isStar() ? View.VISIBLE : View.GONE);
                holder.avchat_gift_xingyun.setVisibility(item.isLuck() ? View.VISIBLE : View.GONE);
                holder.tv_name.setText(item.getName());
                holder.tv_price.setText(OtherUtils.format3Num(item.getPrice()) + context.getResources().getString(R.string.text_coin));
            }
            // Both listener overloads run on every bind of the selected cell, so each redraw
            // reports the intro again.
            if (selected == curPosition) {
                holder.rl_root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.avchat_gift_item_bg));
                if (listener != null && item != null) {
                    listener.onGiftSelected(getSelected(), item.getIntro());
                    listener.onGiftSelected(getSelected(), item);
                }
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.room_msg_text_nickname_new));
            } else {
                // Clears the highlight explicitly, because a recycled view may still carry it from
                // the selected cell.
                holder.rl_root.setBackgroundDrawable(null);
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.white60));
            }
        }
        return convertView;
    }

    class ViewHolder {
        View rl_root;
        ImageView iv_gift_icon;
        ImageView avchat_gift_award;
        ImageView avchat_gift_xingyun;
        TextView tv_price;
        TextView tv_name;
    }

}
