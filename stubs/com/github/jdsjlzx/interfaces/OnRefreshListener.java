// Stand-in for LRecyclerView's (com.github.jdsjlzx) pull-to-refresh listener, written from its callers.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
