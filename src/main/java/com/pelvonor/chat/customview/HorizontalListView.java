/*
 * Shows one item view per adapter position in a single horizontal LinearLayout that this scroll
 * view holds and scrolls. setAdapter moves the shared data-set observer from the old adapter to
 * the new one and then rebuilds. Any later change or invalidation the adapter reports rebuilds the
 * whole row again. Each item's own click listener forwards the view, its position and the
 * adapter's item id to whichever item click listener is set when the tap happens.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A short horizontal row of an adapter's item views that scrolls sideways. Every item view is made
 * (no recycling), so it suits short lists such as a profile's photos. The item click listener
 * gets a null AdapterView.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's only child; every item view is added here, never to this view directly.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * One observer is reused for every adapter, so unregistering it from the old adapter stops
     * that adapter's changes from rebuilding this row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than this view, which is what gives it
        // something to scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Rebuilding also runs for a null adapter, which just empties the row.
        rebuild();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void rebuild() {
        // Clearing first keeps a rebuild from stacking onto an earlier one; going from three items
        // to two leaves exactly two views.
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A null convertView means the adapter has to make a new view each time.
            View item = adapter.getView(i, null, row);
            // The listener field and getItemId are read at click time, so a listener set after the
            // build still receives clicks, while the position is fixed per item.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }
}
