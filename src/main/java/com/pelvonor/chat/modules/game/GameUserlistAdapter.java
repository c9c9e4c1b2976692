/*
 * Draws the activity's userlistArr as one TextView per player, showing the nickname. The list is
 * read live on every call, so the activity must notify this adapter after it changes userlistArr.
 */
package com.pelvonor.chat.modules.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvonor.chat.model.GameUserinfoEntry;

/**
 * Lists the online players of the game (the activity's userlistArr), one nickname a row.
 */
public class GameUserlistAdapter extends BaseAdapter {

    private final GameActivity activity;

    public GameUserlistAdapter(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.userlistArr.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.userlistArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each player's uid is the row id, so ids follow the player rather than the row position.
        return activity.userlistArr.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise a new one is built on the activity.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        GameUserinfoEntry user = activity.userlistArr.get(position);
        view.setText(user.nickname);
        return view;
    }
}
