/*
 * Holds its own copy of the likers list, replaced whole by setData. Each liker is drawn as a 30dp
 * circular SimpleDraweeView built in code, with no layout file. Recycled cells are reused only
 * when they already are such an avatar view. getItem reads by position without a check, so callers
 * must stay below getCount.
 */
package com.pelvonor.chat.modules.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.model.Likes_info;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The round avatars of the users who liked a moment (or an auth video), in a NoScrollGridView; the
 * host's item click opens the liker's homepage through getItem(position).getUid().
 */
public class DynamicListFavAdapter extends BaseAdapter {

    private final List<Likes_info> data = new ArrayList<>();

    public void setData(List<Likes_info> list) {
        data.clear();
        // A null list just empties the grid.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Likes_info getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView avatar;
        // instanceof is false for a null convertView, so that case also builds a new view.
        if (convertView instanceof SimpleDraweeView) {
            avatar = (SimpleDraweeView) convertView;
        } else {
            avatar = new SimpleDraweeView(parent.getContext());
            // Converted from dp to pixels, so the avatar keeps its size across screen densities.
            int size = OtherUtils.dpToPx(30);
            avatar.setLayoutParams(new AbsListView.LayoutParams(size, size));
            avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
        avatar.setImageURI(OtherUtils.getFileUrl(getItem(position).getAvatar()));
        return avatar;
    }
}
