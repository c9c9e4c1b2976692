/*
 * Shows one page of a gift list in a grid, starting at a fixed offset (startIndex) into the shared
 * list: each cell gets the gift's icon, badge icons, name and price in coins. Which gift is
 * highlighted is not stored per adapter but in static fields, one pair per type string, so every
 * GiftAdapter page of the same type reads the same absolute index. getView compares that index
 * with each cell's absolute index and highlights the matching cell. It starts a pulse animation on
 * that cell and reports the gift to the registered GiftSelectedListener. The static setters only
 * store the index, so a change appears when cells are next bound.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

/**
 * Adapter for one page of gifts, indexed by startIndex plus position so several pages can share
 * one list.
 */
public class GiftAdapter extends BaseAdapter {

    private Context context;
    private Animation mGiftAnimation;
    private List<GiftList.GiftItem> giftItemList;
    private int startIndex;
    /**
     * Integer.MAX_VALUE means getCount never caps the page, so it shows every item from startIndex
     * to the end.
     */
    private int GIFT_PER_PAGE = Integer.MAX_VALUE;

    /**
     * Loaded once in the constructor and applied to the price text only when a cell is inflated,
     * not on every bind.
     */
    private Typeface typeface;
    private String type;

    public GiftAdapter(Context mContext, List<GiftList.GiftItem> giftItemList, int startIndex, String type) {
        context = mContext;
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        this.startIndex = startIndex;
        this.giftItemList = giftItemList;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Worked example: 20 gifts with startIndex 8 gives min(12, MAX_VALUE) = 12 cells.
        return Math.min(giftItemList.size() - startIndex, GIFT_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; callers work from getItemId instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute list index, the same value the static selection fields hold, so
        // position 3 on a page with startIndex 8 has id 11.
        return startIndex + position;
    }

    /**
     * "store" type reads selected, "audio" type reads audio_selected, "limo" type reads
     * limo_selected; -1 means nothing is selected. All six hold absolute list indexes.
     */
    private static int selected = -1;
    private static int pre_selected = -1; //上一个选中的礼物索引
    private static int audio_selected = -1;
    private static int audio_pre_selected = -1; //上一个选中的礼物索引
    private static int limo_selected = -1;
    private static int limo_pre_selected = -1;

    public static int getLimo_selected() {
        return limo_selected;
    }

    public static void setLimo_selected(int selected) {
        limo_selected = selected;
    }

    public static int getLimo_pre_selected() {
        return limo_pre_selected;
    }

    public static void setLimo_pre_selected(int selected) {
        limo_pre_selected = selected;
    }

    public static int getSelected() {
        return selected;
    }

    public static void setSelected(int se) {
        selected = se;
    }

    public static int getPre_selected() {
        return pre_selected;
    }

    public static void setPre_selected(int selected) {
        pre_selected = selected;
    }

    public static int getAudio_selected() {
        return audio_selected;
    }

    public static void setAudio_selected(int selected) {
        audio_selected = selected;
    }

    public static int getAudio_pre_selected() {
        return audio_pre_selected;
    }

    public static void setAudio_pre_selected(int selected) {
        audio_pre_selected = selected;
    }

    /**
     * Inflates a cell once and caches its views in a ViewHolder stored as the view tag, then
     * rebinds the recycled cell on every call.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.room_gift_item, viewGroup, false);
            holder = new ViewHolder();
            holder.root_view = view.findViewById(R.id.root);
            holder.imageView_gift = (ImageView) view.findViewById(R.id.imageView_gift_icon);
            holder.imageView_award = (ImageView) view.findViewById(R.id.imageView_gift_award);
            holder.imageView_xingyun = (ImageView) view.findViewById(R.id.imageView_gift_xingyun);
            holder.imageView_fans = (ImageView) view.findViewById(R.id.imageView_gift_fans);
            holder.imageView_ward = (ImageView) view.findViewById(R.id.imageView_gift_ward);
            holder.imageView_active = (ImageView) view.findViewById(R.id.imageView_gift_active);
            holder.imageView_sound = (ImageView) view.findViewById(R.id.imageView_gift_sound);
            holder.imageView_yitian = (ImageView) view.findViewById(R.id.imageView_gift_yitian);
            holder.textView_price = (TextView) view.findViewById(R.id.textView_price);
            holder.textView_price.setTypeface(typeface);
            holder.textView_name = (TextView) view.findViewById(R.id.textView_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        int size = giftItemList.size();
        // Converts the page-relative position to the absolute index used both for the list lookup
        // and for the selection comparison.
        int index = startIndex + position;
        int selectedIndex = -1;

        final GiftList.GiftItem giftItem;
        // Cells whose absolute index is past the end of the list are returned without binding.
        if (index < size) {
            giftItem = giftItemList.get(index);
            if (giftItem != null) {
                OtherUtils.displayImage(context, giftItem.getFilename(), holder.imageView_gift, R.drawable.liwuquesheng);
                holder.imageView_award.setVisibility(giftItem.isStar() ? View.VISIBLE : View.GONE);
                holder.imageView_xingyun.setVisibility(giftItem.isLuck() ? View.VISIBLE : View.GONE);
                holder.imageView_fans.setVisibility(giftItem.isFans() ? View.VISIBLE : View.GONE);
                holder.imageView_ward.setVisibility(giftItem.isWard() ? View.VISIBLE : View.GONE);
                holder.imageView_active.setVisibility(giftItem.isActive() ? View.VISIBLE : View.GONE);//官方活动
                holder.imageView_sound.setVisibility(giftItem.isSound() ? View.VISIBLE : View.GONE);//声音礼物
                // A gift whose getType() equals 5 shows the imageView_yitian badge; any other type
                // hides it.
                holder.imageView_yitian.setVisibility(giftItem.getType() == 5 ? View.VISIBLE : View.GONE);
                holder.textView_name.setText(giftItem.getName());
                // Price is formatted by OtherUtils.format3Num and followed by the localized coin
                // label.
                String price = OtherUtils.format3Num(giftItem.getPrice()) + context.getResources().getString(R.string.text_coin);
                holder.textView_price.setText(price);
            }

            // Any type other than "store", "audio" or "limo" leaves selectedIndex at -1, so no cell is
            // ever highlighted. A null type throws NullPointerException here.
            switch (type) {
                case "store":
                    selected = getSelected();
                    selectedIndex = selected;
                    break;
                case "audio":
                    audio_selected = GiftAdapter.getAudio_selected();
                    selectedIndex = audio_selected;
                    break;
                case "limo":
                    selectedIndex = limo_selected;
                    break;
            }
            if (selectedIndex == index) {
                // The animation is loaded lazily once per adapter and then reused for every time
                // this adapter highlights a cell.
                if (mGiftAnimation == null) {
                    mGiftAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_gift_show);
                }
                holder.imageView_gift.startAnimation(mGiftAnimation);
                holder.root_view.setBackground(context.getResources().getDrawable(R.drawable.room_gift_item_bg));

                // Both overloads fire every time the highlighted cell is bound, not only when the
                // selection changes, so a listener may be called again on plain redraws or
                // scrolls.
                if (listener != null && giftItemList.get(index) != null) {
                    listener.onGiftSelected(selectedIndex, giftItemList.get(index).getIntro());
                    listener.onGiftSelected(selectedIndex, giftItemList.get(index));
                }
                holder.textView_price.setTextColor(context.getResources().getColor(R.color.room_msg_text_nickname_new));
            } else {
                // Recycled cells may still carry the highlight animation from a previous binding,
                // so it is cancelled and removed before the cell is shown as unselected.
                if (holder.imageView_gift.getAnimation() != null) {
                    holder.imageView_gift.getAnimation().cancel();
                    holder.imageView_gift.clearAnimation();
                    holder.imageView_gift.setAnimation(null);
                }
                holder.root_view.setBackground(null);
                holder.textView_price.setTextColor(context.getResources().getColor(R.color.white60));
            }
        }
        return view;
    }

    /**
     * Caches the views of one inflated cell so rebinding avoids repeated findViewById lookups.
     */
    class ViewHolder {
        View root_view;
        ImageView imageView_gift;
        ImageView imageView_award;
        ImageView imageView_xingyun;
        ImageView imageView_fans;
        ImageView imageView_ward;
        ImageView imageView_active;
        ImageView imageView_sound;
        ImageView imageView_yitian;
        TextView textView_price;
        TextView textView_name;
    }

    /**
     * Optional; when null, a highlighted cell is still drawn but no one is told.
     */
    private GiftSelectedListener listener;

    public void setGiftSelectedListener(GiftSelectedListener listener) {
        this.listener = listener;
    }

}
