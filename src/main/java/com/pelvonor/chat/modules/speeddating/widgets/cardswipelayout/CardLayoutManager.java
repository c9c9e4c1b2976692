package com.pelvonor.chat.modules.speeddating.widgets.cardswipelayout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the adapter's first cards on top of each other, centred: the first item on top and up to
 * CardConfig.DEFAULT_SHOW_ITEM cards under it, each a little smaller and lower. Touching the top
 * card starts its swipe on the given ItemTouchHelper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;

    public CardLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        this.mRecyclerView = recyclerView;
        this.mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int shown = Math.min(itemCount, CardConfig.DEFAULT_SHOW_ITEM + 1);
        // Added from the bottom card up, so the first item is drawn last, on top.
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            view.setRotation(0f);
            if (position > 0) {
                float scale = 1 - position * CardConfig.DEFAULT_SCALE;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setTranslationY(position * view.getMeasuredHeight() / (float) CardConfig.DEFAULT_TRANSLATE_Y);
                view.setOnTouchListener(null);
            } else {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setTranslationY(0f);
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelper.startSwipe(mRecyclerView.getChildViewHolder(v));
                    }
                    return false;
                });
            }
        }
    }
}
