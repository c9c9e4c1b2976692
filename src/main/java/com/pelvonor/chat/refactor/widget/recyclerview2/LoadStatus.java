package com.pelvonor.chat.refactor.widget.recyclerview2;

/**
 * State of a paged list: idle, pulled to refresh, loading the next page, at the end, or the last
 * load failed (a tap on the footer tries again).
 */
public enum LoadStatus {
    STATUS_NORMAL,
    STATUS_REFRESHING,
    STATUS_LOADING_MORE,
    STATUS_NO_MORE_DATA,
    STATUS_LOAD_FAILED
}
