/*
 * Draws each entry of the shared GameChat's chat_list as a plain TextView. The list is read live
 * on every call, so the owner must notify this adapter after it changes chat_list.
 */
package com.pelvonor.chat.modules.game;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvonor.chat.model.GameChatEntry;

/**
 * Lists the game chat (GameChat's chat_list); type 1 rows are notices, shown in their own colour.
 */
public class GameChatAdapter extends BaseAdapter {

    private final GameActivity activity;
    private final GameChat chat;

    public GameChatAdapter(GameActivity activity, GameChat chat) {
        this.activity = activity;
        this.chat = chat;
    }

    @Override
    public int getCount() {
        return chat.chat_list.size();
    }

    @Override
    public Object getItem(int position) {
        return chat.chat_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no id of their own, so the position stands in.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise a new one is built on the activity.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        GameChatEntry entry = chat.chat_list.get(position);
        view.setTextColor(entry.type == 1 ? Color.parseColor("#e05455") : Color.WHITE);
        // A non-null content is shown as is; otherwise, for example, nickname "Ann" and txt "hi"
        // give "Ann: hi", and a null nickname shows txt alone.
        if (entry.content != null) {
            view.setText(entry.content);
        } else {
            view.setText(entry.nickname == null ? entry.txt : entry.nickname + ": " + entry.txt);
        }
        return view;
    }
}
