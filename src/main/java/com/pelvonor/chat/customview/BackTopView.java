package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A "back to top" button over a list: it shows once the list has been scrolled away from the
 * top, and a tap scrolls the list back up, hides the button and tells the listener (which
 * usually reloads the first page).
 */
public class BackTopView extends AppCompatImageView {

    public interface OnBackTopListener {
        void onBackTop();
    }

    private RecyclerView recyclerView;
    private OnBackTopListener onBackTopListener;

    public BackTopView(Context context) {
        this(context, null);
    }

    public BackTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            reset();
            if (onBackTopListener != null) {
                onBackTopListener.onBackTop();
            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                setVisibility(rv.canScrollVertically(-1) ? VISIBLE : GONE);
            }
        });
    }

    public void setOnBackTopListener(OnBackTopListener listener) {
        onBackTopListener = listener;
    }

    /** Hides the button until the list is scrolled again. */
    public void reset() {
        setVisibility(GONE);
    }
}
