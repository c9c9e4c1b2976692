/*
 * Keeps its own list of gift records, replaced whole by setData, and shows each record's picture
 * in a cell inflated from me_homepage_gift_list_item. On inflate the binding is stored as the root
 * view's tag, so a recycled view hands its binding back without finding its views again.
 */
package com.pelvonor.chat.modules.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvonor.chat.databinding.MeHomepageGiftListItemBinding;
import com.pelvonor.chat.model.GiftLogList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts sent to an auth video, one gift picture a cell (me_homepage_gift_list_item).
 */
public class DynamicListGiftAdapter extends BaseAdapter {

    private final List<GiftLogList.GiftLogListBean> data = new ArrayList<>();

    public void setData(List<GiftLogList.GiftLogListBean> list) {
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
    public GiftLogList.GiftLogListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeHomepageGiftListItemBinding binding;
        if (convertView == null) {
            binding = MeHomepageGiftListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The else branch expects every recycled view to be one inflated here, carrying this
            // tag.
            binding.getRoot().setTag(binding);
        } else {
            binding = (MeHomepageGiftListItemBinding) convertView.getTag();
        }
        // The record's file name goes through OtherUtils.getFileUrl before loading, as the avatars
        // in the likers grid do.
        binding.img.setImageURI(OtherUtils.getFileUrl(getItem(position).getFilename()));
        return binding.getRoot();
    }
}
