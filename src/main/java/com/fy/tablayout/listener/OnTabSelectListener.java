/*
 * Callback that receives a tab's position when it is selected or selected again.
 */
package com.fy.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
