// Stand-in for LRecyclerView's (com.github.jdsjlzx) load-more listener, written from its callers.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
