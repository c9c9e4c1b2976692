/*
 * Wraps a caller's RecyclerView adapter in an inner adapter that adds an optional header at
 * position 0 and, while load more is enabled, a footer row after all wrapped items. setAdapter
 * registers an observer on the wrapped adapter, which replays its changes shifted past the header.
 * When scrolling settles, a listener compares the last visible position with the item count and
 * preloadOffset, sets isLoading and calls the load-more listener. The caller must call
 * loadingComplete before another request can fire, and setStatus to change what the footer shows.
 * Whether the footer exists depends on the layout manager, so setEnabledLoadMore is reapplied each
 * time one is set.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelvonor.chat.R;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * View types of the footer and header; the wrapped adapter's own view types must differ from
     * Integer.MIN_VALUE and Integer.MAX_VALUE, or its rows would be taken for these.
     */
    private final static int LOAD_MORE_VIEW_TYPE = Integer.MIN_VALUE;

    private LayoutInflater inflater;
    private int preloadOffset = 0;
    private InternalAdapter internalAdapter;
    private Adapter externalAdapter;
    private Status status = Status.STATUS_NONE;
    private OnLoaMoreListener onLoaMoreListener;
    private AdapterDataObserver externalAdapterDataObserver;
    private boolean isEnabledLoadMore = true;//默认开启
    /**
     * Last value passed to setEnabledLoadMore; setLayoutManager reapplies it because the real flag
     * depends on the layout manager's type and orientation.
     */
    private boolean tempEnableLoadMore = true;//用于延时设置isEnabledLoadMore
    /**
     * Set when onLoadMore is fired from scrolling and cleared only by loadingComplete; while set,
     * scrolling fires no further requests.
     */
    private boolean isLoading = false;
    /**
     * ARGB color for the footer hint, read when a footer holder is created.
     */
    private int hintTextColor = 0x33000000;

    private View mHeaderView;
    private final static int HEAD_VIEW_TYPE = Integer.MAX_VALUE;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);

        internalAdapter = new InternalAdapter();

        // The inner adapter is installed on the superclass once; setAdapter below only swaps the
        // wrapped adapter, so getAdapter returns the wrapper, not the caller's adapter.
        super.setAdapter(internalAdapter);

        // Forwards every change on the wrapped adapter to the wrapper, its positions shifted past
        // the header (the footer sits after all wrapped items).
        externalAdapterDataObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                internalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                internalAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                internalAdapter.notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                internalAdapter.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                internalAdapter.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The same header offset is added to both ends of the move.
                internalAdapter.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
            }
        };

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing fires while load more is off, for example in a horizontal linear list,
                // or when no listener is set.
                if (!isEnabledLoadMore || onLoaMoreListener == null) return;

                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                // A request is possible only once scrolling has stopped, while more data may exist
                // and no earlier request is still open.
                boolean checkLoadMore = newState == RecyclerView.SCROLL_STATE_IDLE && status != Status.STATUS_NO_MORE_DATA && !isLoading;
                // GridLayoutManager extends LinearLayoutManager, so it must be tested before the
                // linear branch; both branches apply the same rule.
                if (layoutManager instanceof GridLayoutManager) {
                    int lastVisibleItem = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();

                    // The item count includes header and footer. Example: with 20 positions and
                    // preloadOffset 2, the request fires once position 17 or later is visible;
                    // with offset 0, only when the footer at 19 shows.
                    if (lastVisibleItem >= totalItemCount - 1 - preloadOffset && checkLoadMore) {
                        isLoading = true;
                        onLoaMoreListener.onLoadMore();
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    if (lastVisibleItem >= totalItemCount - 1 - preloadOffset && checkLoadMore) {
                        isLoading = true;
                        onLoaMoreListener.onLoadMore();
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Each span reports its own last visible position; the largest one is the
                    // furthest item shown.
                    int[] visibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(visibleItemPositions);

                    int lastVisibleItem = findMax(visibleItemPositions);
                    int totalItemCount = layoutManager.getItemCount();
                    int visibleItemCount = staggeredGridLayoutManager.getChildCount();

                    // Unlike the other branches, this one also requires at least one attached
                    // child.
                    if (visibleItemCount > 0 && checkLoadMore && (lastVisibleItem >= totalItemCount - 1 - preloadOffset)) {
                        isLoading = true;
                        onLoaMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Returns the largest entry; the array must hold at least one value, which the
     * span-count-sized array above does.
     */
    private int findMax(final int[] lastPositions) {
        //获取最后一个可见view的位置
        int maxSize = lastPositions[0];
        for (int value : lastPositions) {
            if (value > maxSize) maxSize = value;
        }
        return maxSize;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in a replaced adapter
        // stop reaching the wrapper.
        if (this.externalAdapter != null) this.externalAdapter.unregisterAdapterDataObserver(externalAdapterDataObserver);

        this.externalAdapter = adapter;
        if (this.externalAdapter != null) this.externalAdapter.registerAdapterDataObserver(externalAdapterDataObserver);

        // All row positions may shift, so the whole list is redrawn; a null adapter leaves only
        // header and footer.
        internalAdapter.notifyDataSetChanged();
    }

    public Adapter getExternalAdapter() {
        return externalAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Now that the layout manager is known, reapplies the requested load-more state, which
        // adds or removes the footer if the result changes.
        setEnabledLoadMore(tempEnableLoadMore);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            final int spanCount = gridLayoutManager.getSpanCount();
            // The caller's lookup is captured before it is replaced, and spanCount is read once
            // here, so a later setSpanCount is not seen by the new lookup.
            final GridLayoutManager.SpanSizeLookup externalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer span the full row; other positions keep the caller's
                    // span sizes, or 1 if none.
                    int viewType = internalAdapter.getItemViewType(position);
                    // Example: with spanCount 3 and a header, position 0 spans 3 columns, and
                    // position 4 asks the caller's lookup about its position 3.
                    return (viewType == LOAD_MORE_VIEW_TYPE || viewType == HEAD_VIEW_TYPE) ? spanCount : (externalSpanSizeLookup != null ? externalSpanSizeLookup.getSpanSize(position - headerCount()) : 1);
                }
            });
        }
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Only a real change is applied, and then the last adapter position is redrawn, which is the
     * footer while load more is enabled. STATUS_NO_MORE_DATA also stops scroll-triggered requests.
     */
    public void setStatus(Status status) {
        if (this.status != status) {
            this.status = status;
            internalAdapter.notifyItemChanged(internalAdapter.getItemCount() - 1);
        }
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    /**
     * Must be called after each onLoadMore has finished, whether it succeeded or failed, or
     * scrolling never requests again.
     */
    public void loadingComplete() {
        this.isLoading = false;
    }

    public int getPreloadOffset() {
        return preloadOffset;
    }

    /**
     * Sets how many positions before the end the request fires; 0 means the footer itself must be
     * visible.
     */
    public void setPreloadOffset(int preloadOffset) {
        this.preloadOffset = preloadOffset;
    }

    public void setOnLoaMoreListener(OnLoaMoreListener onLoaMoreListener) {
        this.onLoaMoreListener = onLoaMoreListener;
    }

    /**
     * Turning it off always applies at once. Turning it on works only for a vertical
     * LinearLayoutManager (GridLayoutManager included, as a subclass) or any
     * StaggeredGridLayoutManager; other layout managers keep it off.
     */
    public void setEnabledLoadMore(boolean enabledLoadMore) {
        boolean wasEnabled = isEnabledLoadMore;
        tempEnableLoadMore = enabledLoadMore;
        if (!enabledLoadMore) {
            isEnabledLoadMore = false;
            notifyLoadMoreToggled(wasEnabled);
            return;
        }
        if (getLayoutManager() != null) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    isEnabledLoadMore = true;
                } else {
                    isEnabledLoadMore = false;
                }
            } else {
                isEnabledLoadMore = layoutManager instanceof StaggeredGridLayoutManager;
            }
        } else {
            // With no layout manager yet, the flag is left as it was and the remembered request
            // becomes true, so setLayoutManager later tries to enable it.
            tempEnableLoadMore = true;
        }
        notifyLoadMoreToggled(wasEnabled);
    }

    private void notifyLoadMoreToggled(boolean wasEnabled) {
        if (internalAdapter == null || wasEnabled == isEnabledLoadMore) return;
        // The footer position differs by state because getItemCount already reflects the new flag.
        // Example: 10 wrapped items and no header: enabling gives count 11 and inserts at 10;
        // disabling gives count 10 and removes at 10.
        int footerPosition = internalAdapter.getItemCount() - (isEnabledLoadMore ? 1 : 0);
        if (isEnabledLoadMore) internalAdapter.notifyItemInserted(footerPosition);
        else internalAdapter.notifyItemRemoved(footerPosition);
    }


    /**
     * What the footer shows, applied in LoadMoreViewHolder.updateUI: NONE hides it, NORMAL shows
     * progress and the loading text, LOAD_FAILED shows the failure text and makes a tap retry, and
     * NO_MORE_DATA shows the end text.
     */
    public enum Status {

        STATUS_NORMAL,

        STATUS_NONE,

        STATUS_LOAD_FAILED,

        STATUS_NO_MORE_DATA
    }

    /**
     * Maps wrapper positions onto the wrapped adapter by subtracting headerCount; header and
     * footer holders are created and bound here without reaching the wrapped adapter.
     */
    private class InternalAdapter extends Adapter<ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == LOAD_MORE_VIEW_TYPE) {
                return new LoadMoreViewHolder(inflater.inflate(R.layout.recycler_view_load_more_list_item, parent, false));
            } else if (viewType == HEAD_VIEW_TYPE) {
                // Every header holder wraps the same mHeaderView instance rather than inflating a
                // new view.
                return new HeaderViewHolder(mHeaderView);
            }

            // Wrapped rows need a wrapped adapter; with none set, no such positions exist, since
            // getItemCount counts them as 0.
            return externalAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (holder instanceof LoadMoreViewHolder) {

                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;

                loadMoreViewHolder.updateUI(status);

            } else if (holder instanceof HeaderViewHolder) {//头布局无需绑定
            } else {
                externalAdapter.onBindViewHolder(holder, position - headerCount());
            }

        }

        @Override
        public int getItemCount() {
            // Adds one slot for the header view, if any, and one for the footer.
            return headerCount() + (externalAdapter != null ? externalAdapter.getItemCount() : 0) + (isEnabledLoadMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 && mHeaderView != null) {
                return HEAD_VIEW_TYPE;
            }
            // The wrapped items start after the header.
            return position == getItemCount() - 1 && isEnabledLoadMore ? LOAD_MORE_VIEW_TYPE : externalAdapter.getItemViewType(position - headerCount());
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            //瀑布流时底部显示完整
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In staggered layouts the footer's layout params are forced to full span, so it sits
            // across all columns.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                int type = getItemViewType(holder.getLayoutPosition());
                if (type == LOAD_MORE_VIEW_TYPE) {
                    StaggeredGridLayoutManager.LayoutParams layoutParamsNew = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    layoutParamsNew.setFullSpan(true);
                }
            }
        }
    }

    private class LoadMoreViewHolder extends ViewHolder {

        View contentLayout;
        View progressView;
        TextView hintView;
        private Status status;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            // A tap acts only after a failure: it calls the outer setStatus to show loading again,
            // redraws the last position and asks the listener to load.
            contentLayout.setOnClickListener((View view) -> {
                if (onLoaMoreListener != null) {
                    if (status == Status.STATUS_LOAD_FAILED) {
                        setStatus(Status.STATUS_NORMAL);
                        internalAdapter.notifyItemChanged(internalAdapter.getItemCount() - 1);
                        onLoaMoreListener.onLoadMore();
                    }
                }
            });
            progressView = itemView.findViewById(R.id.progress);
            hintView = (TextView) itemView.findViewById(R.id.hint);
            // The hint color is applied only here, so setHintTextColor affects only footers
            // created after the call.
            hintView.setTextColor(hintTextColor);
        }

        /**
         * Remembers the bound status so the click handler knows whether a retry is allowed.
         */
        void updateUI(Status status) {
            this.status = status;
            switch (status) {
                case STATUS_NONE:
                    itemView.setVisibility(GONE);
                    break;

                case STATUS_NORMAL:
                    itemView.setVisibility(VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    hintView.setText(R.string.load_more_loading);
                    break;

                case STATUS_LOAD_FAILED:
                    itemView.setVisibility(VISIBLE);
                    progressView.setVisibility(GONE);
                    hintView.setText(R.string.load_more_failed);
                    break;

                case STATUS_NO_MORE_DATA:
                    itemView.setVisibility(VISIBLE);
                    progressView.setVisibility(GONE);
                    hintView.setText(R.string.load_more_no_more);
                    break;
            }
        }
    }

    /**
     * loadMore接口
     */
    public interface OnLoaMoreListener {

        /**
         * Called from the scroll listener when scrolling settles near the end, or from the
         * footer's retry tap.
         */
        void onLoadMore();
    }


    /**
     * Holds the header view as given; onBindViewHolder never binds it.
     */
    private static class HeaderViewHolder extends ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only stores the view and sends no change notification; existing rows shift by one position
     * only when the adapter is next queried.
     */
    public void addHeadView(View view) {
        this.mHeaderView = view;
    }

    /**
     * Returns 0 or 1, the offset between wrapper and wrapped positions used throughout.
     */
    private int headerCount() {
        return mHeaderView != null ? 1 : 0;
    }

}
