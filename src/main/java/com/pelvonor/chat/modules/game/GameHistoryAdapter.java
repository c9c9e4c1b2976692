/*
 * Draws the activity's awardHistoryListArr as centred TextViews, one per stored value. Count,
 * item, id and text are all read straight from that keyed collection on each call, so the activity
 * must notify this adapter after it changes the collection.
 */
package com.pelvonor.chat.modules.game;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows the results of the last rounds (the activity's awardHistoryListArr), newest first, one
 * cell a result.
 */
public class GameHistoryAdapter extends BaseAdapter {

    private final GameActivity activity;

    public GameHistoryAdapter(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.awardHistoryListArr.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads by index, not by key; the key at that index serves as the row id.
        return activity.awardHistoryListArr.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.awardHistoryListArr.keyAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setGravity(Gravity.CENTER);
        // The stored value is shown through String.valueOf, so a null value would appear as
        // "null".
        view.setText(String.valueOf(activity.awardHistoryListArr.valueAt(position)));
        return view;
    }
}
