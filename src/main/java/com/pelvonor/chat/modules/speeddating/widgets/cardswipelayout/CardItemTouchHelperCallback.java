/*
 * Runs swipe-to-dismiss for a card stack. getMovementFlags allows left and right swipes only when
 * the RecyclerView uses CardLayoutManager. onChildDraw turns the top card and grows the cards
 * beneath it in step with the swipe, and onSwiped removes the item from dataList and refreshes the
 * adapter. dataList must be the list the adapter shows, since layout positions index straight into
 * it. Swipes begin from CardLayoutManager's touch listener, because isItemViewSwipeEnabled returns
 * false.
 */
package com.pelvonor.chat.modules.speeddating.widgets.cardswipelayout;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipes the top card of a CardLayoutManager stack left or right: while it moves the card turns
 * with the swipe and the listener hears the progress; a card swiped out is removed from the data
 * and handed to the listener, and an emptied stack is reported as cleared.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSwipeListener<T> mListener;

    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = recyclerView.getLayoutManager() instanceof CardLayoutManager
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Drag flags are 0, so cards are never reordered by a move.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped view loses its touch listener so it cannot start another swipe before the
        // stack is laid out again.
        viewHolder.itemView.setOnTouchListener(null);
        int position = viewHolder.getLayoutPosition();
        // A position outside dataList, such as -1 for a view no longer laid out, is ignored.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T removed = dataList.remove(position);
        // This makes CardLayoutManager lay the stack out again, which brings the next card to the
        // top with its touch listener.
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSwiped(viewHolder, removed,
                    direction == ItemTouchHelper.LEFT ? CardConfig.SWIPED_LEFT : CardConfig.SWIPED_RIGHT);
            // This runs after onSwiped, so the listener hears about the last card before it hears
            // that the stack is cleared.
            if (adapter.getItemCount() == 0) {
                mListener.onSwipedClear();
            }
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        View itemView = viewHolder.itemView;
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        // ratio is dX over the swipe threshold, clamped to -1..1. For example, a 1000 px wide list
        // with the default 0.5 threshold gives 500 px, so dX = -250 gives ratio -0.5 and a turn of
        // minus half of DEFAULT_ROTATE_DEGREE.
        float ratio = threshold == 0 ? 0 : Math.max(-1f, Math.min(1f, dX / threshold));
        itemView.setRotation(ratio * CardConfig.DEFAULT_ROTATE_DEGREE);
        // The cards underneath grow towards the top card's size as it leaves.
        int childCount = recyclerView.getChildCount();
        // The last child is the top card, because CardLayoutManager adds it last. Each card below
        // sits level steps down and moves up by |ratio| of one step, so at ratio 1 it reaches the
        // scale and offset of the card above it.
        for (int i = 0; i < childCount - 1; i++) {
            View child = recyclerView.getChildAt(i);
            int level = childCount - 1 - i;
            float scale = 1 - level * CardConfig.DEFAULT_SCALE + Math.abs(ratio) * CardConfig.DEFAULT_SCALE;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY((level - Math.abs(ratio)) * child.getMeasuredHeight() / CardConfig.DEFAULT_TRANSLATE_Y);
        }
        if (mListener != null) {
            // A ratio of exactly 0 reports SWIPING_NONE.
            int direction = ratio < 0 ? CardConfig.SWIPING_LEFT : ratio > 0 ? CardConfig.SWIPING_RIGHT : CardConfig.SWIPING_NONE;
            mListener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rotation is reset when the interaction ends, whether the card left the stack or sprang
        // back.
        viewHolder.itemView.setRotation(0f);
    }
}
