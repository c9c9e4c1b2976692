/*
 * Shows one page of a bag item grid. Each adapter instance shows at most GIFT_PER_PAGE entries of
 * a list it shares with the other pages, starting at its own offset. The selected entry is kept in
 * static fields as an absolute index into that list, so every page's adapter reads the same
 * selection and highlights the cell whose offset plus position matches it. Binding the selected
 * cell reports it to the BagGiftSelectedListener. A tap passes the page-relative position to the
 * OnItemClickListener, which picks the new selection.
 */
package com.pelvonor.chat.modules.session.gift.bag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class BagGiftAdapter2 extends RecyclerView.Adapter<BagGiftAdapter2.ViewHolder> {
    /**
     * Absolute index into the full shared list, read by every instance and kept across instances;
     * -1 means nothing is selected.
     */
    private static int selected = -1;
    /**
     * Selection before the latest change, recorded by the click handler so the page that held it
     * can be redrawn.
     */
    private static int pre_selected = -1;

    public static void setSelected(int selected) {
        BagGiftAdapter2.selected = selected;
    }

    public static int getSelected() {
        return selected;
    }

    public static int getPre_selected() {
        return pre_selected;
    }

    public static void setPre_selected(int pre_selected) {
        BagGiftAdapter2.pre_selected = pre_selected;
    }

    public void setBagGiftSelectedListener(BagGiftSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private BagGiftSelectedListener listener;
    private Context context;
    private List<BagItemList.BagItem> bagItemList;
    private int startIndex;
    private Typeface typeface;

    public OnItemClickListener onItemClickListener;
    public BagGiftAdapter2(Context context, List<BagItemList.BagItem> bagItemList, int startIndex) {
        this.context = context;
        // Font for the price text, loaded from assets once per adapter and applied to each
        // ViewHolder's price label.
        typeface = Typeface.createFromAsset(context.getAssets(), "DINCondensedBold.woff.ttf");
        this.startIndex = startIndex;
        this.bagItemList = bagItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_bag_gift_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stored for the click handler, which reports this page-relative position rather than the
        // list index.
        holder.position = position;
        int size = bagItemList.size();
        // Turns the position into an index in the shared list; with startIndex 8, position 3 reads
        // entry 11.
        int index = startIndex +position;
        if (index < size) {
            BagItemList.BagItem BagItem = bagItemList.get(index);
            if (BagItem != null && BagItem.getItem() != null) {
                OtherUtils.displayImage(context, BagItem.getItem().getFilename(), holder.imageView_gift, R.drawable.liwuquesheng);
                String name = BagItem.getItem().getName();
                //数量超过7位时，显示w
                String number = BagItem.getNumber();//数量
                // Example: "12345678" has 8 characters, so its last four digits are dropped and it
                // shows as "1234w"; counts of up to seven characters show unchanged.
                if (number.length() > 7) {
                    String new_number = number.substring(0, number.length() - 4) + "w";
                    number = new_number;
                }

                holder.textView_name.setText(name + "×" + number);
                String num = BagItem.getItem().getPrice_text();
                holder.textView_num.setText(num);
            }
            // The highlight is set even when the entry or its item is null, so every rebind resets
            // the colour and background of a recycled cell.
            holder.textView_num.setTextColor(selected == index ? context.getResources().getColor(R.color.room_msg_text_nickname_new) : context.getResources().getColor(R.color.white60));
            holder.root_view.setBackgroundDrawable(selected == index ? context.getResources().getDrawable(R.drawable.room_gift_item_bg) : null);
            // This runs on every bind of the selected cell, including rebinds after
            // notifyDataSetChanged, so the listener can get the same entry more than once.
            if (selected == index) {
                if (listener != null && BagItem != null) {
                    listener.onBagGiftSelected(selected, BagItem);
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // The last page holds the remainder: with 19 entries and startIndex 16 the count is 3,
        // while full pages stop at GIFT_PER_PAGE.
        return Math.min(bagItemList.size() - startIndex, BagGiftView2.GIFT_PER_PAGE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View root_view;
        ImageView imageView_gift;
        TextView textView_name;
        TextView textView_num;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is read at click time, so one set after the holder was created still
            // applies.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(BagGiftAdapter2.this, position);
                    }
                }
            });
            root_view = itemView.findViewById(R.id.root);
            imageView_gift = (ImageView) itemView.findViewById(R.id.imageView_gift_icon);
            textView_name = (TextView) itemView.findViewById(R.id.textView_name);
            textView_num = (TextView) itemView.findViewById(R.id.textView_num);
            textView_num.setTypeface(typeface);
        }
    }

    /**
     * Receives the adapter that was tapped and the position within its page; the receiver turns
     * that into a list index.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }

}
