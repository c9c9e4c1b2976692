// Stand-in for TagCloudView's (com.moxun.tagcloudlib) TagsAdapter, written from its callers: supplies
// the tag views of a TagCloudView and hears their depth changes.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {
    interface OnDataSetChangeListener {
        void onChange();
    }

    private OnDataSetChangeListener mListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /** Weight of a tag; the cloud tints heavier tags with the darker theme colour. */
    public abstract int getPopularity(int position);

    /** Called as a tag moves in depth; alpha goes from 0 (back) to 1 (front). */
    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);

    /** Called when the cloud drops a tag view (before rebuilding from the adapter). */
    public void onViewDetached(View view) {
    }

    public final void notifyDataSetChanged() {
        if (mListener != null) {
            mListener.onChange();
        }
    }

    void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        mListener = listener;
    }
}
