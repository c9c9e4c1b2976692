/*
 * Two view types are built in code: position 0 gets the title row and every later position a chip.
 * The list is shared with the fragment, so the clear button trims it in place and reports the new
 * size through OnItemDeleteListener, while the activity clears the stored history. Chip taps call
 * back into the activity's search. Because of the placeholder at index 0, a list holding n
 * searches has n + 1 rows.
 */
package com.pelvonor.chat.modules.search.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.db.models.SearchHistory;
import com.pelvonor.chat.modules.search.SearchActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

/**
 * Past searches for SearchHistoryFragment's grid. Row 0 is the title row (the list's placeholder
 * entry) with a clear button; every other row is a chip of one search text, 13sp with 12dp padding
 * each side (the width the fragment's span lookup measures). Tapping a chip searches it again.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fired after the clear button has trimmed the list.
     */
    public interface OnItemDeleteListener {
        /** size: the rows left, the title row included. */
        void onItemDelete(int size);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final SearchActivity activity;
    /**
     * Held by reference, so the trimming in the clear handler also changes the caller's list.
     */
    private final List<SearchHistory> list;
    private OnItemDeleteListener onItemDeleteListener;

    public SearchHistoryAdapter(SearchActivity activity, List<SearchHistory> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setonItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, so whatever entry sits at index 0 is never drawn as a
        // chip.
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 12dp in pixels, the base for the title padding and for the chip padding derived from it.
        int pad = OtherUtils.dpToPx(12);
        if (viewType == TYPE_TITLE) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The bottom padding is half, 6dp against 12dp on the other sides.
            row.setPadding(pad, pad, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            title.setText("搜索历史");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(Color.parseColor("#333333"));
            // Zero width with weight 1 lets the title take the spare width and pushes the clear
            // button to the right edge.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView clear = new TextView(parent.getContext());
            clear.setText("清空");
            clear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            clear.setTextColor(Color.parseColor("#999999"));
            row.addView(clear);
            return new TitleHolder(row, clear);
        }
        TextView chip = new TextView(parent.getContext());
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chip.setTextColor(Color.parseColor("#333333"));
        // A single line keeps a long search from wrapping inside its cell.
        chip.setSingleLine(true);
        chip.setGravity(Gravity.CENTER);
        // the fragment gives a chip its text's width plus 24dp: 8dp of padding and 2dp of margin each side fit in it
        chip.setPadding(pad * 2 / 3, pad / 2, pad * 2 / 3, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(OtherUtils.dpToPx(14));
        chip.setBackground(bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(OtherUtils.dpToPx(2), OtherUtils.dpToPx(4), OtherUtils.dpToPx(2), OtherUtils.dpToPx(4));
        chip.setLayoutParams(lp);
        return new ItemHolder(chip);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The clear listener is set again on each bind, replacing the last one, and it works on
        // the shared list.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).clear.setOnClickListener(v -> {
                activity.clearHistory();
                // Keeps the placeholder row only; the grid hides itself at one row.
                if (list.size() > 1) list.subList(1, list.size()).clear();
                // For 5 rows (the title plus 4 searches), subList(1, 5) is removed first, leaving
                // size 1, which the listener receives.
                notifyDataSetChanged();
                if (onItemDeleteListener != null) onItemDeleteListener.onItemDelete(list.size());
            });
            return;
        }
        // The name is captured at bind time, so a tap searches exactly the text the chip shows.
        String name = list.get(position).getName();
        TextView chip = (TextView) holder.itemView;
        chip.setText(name);
        chip.setOnClickListener(v -> activity.search(name));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView clear;

        TitleHolder(View itemView, TextView clear) {
            super(itemView);
            this.clear = clear;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
