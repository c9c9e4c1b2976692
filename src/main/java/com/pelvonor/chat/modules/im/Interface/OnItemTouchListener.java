/*
 * Turns raw touches on a RecyclerView into row tap and long-press callbacks. Each motion event is
 * fed to a GestureDetector. When that detector reports a single tap or a long press, holderAt
 * finds the row under the touch point. The row's holder and current adapter position then go to
 * the subclass's onItemClick or onLongItemClick.
 */
package com.pelvonor.chat.modules.im.Interface;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick / onLongItemClick with the
 * row's holder and adapter position. Touches outside any row are ignored.
 */
public abstract class OnItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A row whose adapter position is NO_POSITION, such as one being removed
                        // or not yet laid out, is skipped.
                        RecyclerView.ViewHolder vh = holderAt(e);
                        if (vh != null && vh.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onItemClick(vh, vh.getAdapterPosition());
                        }
                        // Returns true whether or not a row was hit, marking the tap as handled by
                        // the detector.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder vh = holderAt(e);
                        if (vh != null && vh.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onLongItemClick(vh, vh.getAdapterPosition());
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        // Coordinates are in the RecyclerView's own frame, and a touch between or below rows finds
        // no child and yields null.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Events only pass through the detector and false is returned, so the RecyclerView still
        // scrolls and its children still receive their touches.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);

    public abstract void onLongItemClick(RecyclerView.ViewHolder vh, int position);
}
