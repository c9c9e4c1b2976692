/*
 * Feeds a homepage's gift grid from its own copy of the gift-log entries. setData replaces that
 * copy and notifies the grid. getView shows each entry's gift image through a binding that is
 * cached on the cell for reuse.
 */
package com.pelvonor.chat.modules.homepage.adapter;

import android.content.Context;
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
 * The gift row of a homepage profile: the gifts received (women) or sent (men), one gift picture a
 * cell; a tap on the row opens the whole gift log (the fragment's item click).
 */
public class HomepageGiftAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Filled only through setData, which copies the given list, so later changes to the caller's
     * list do not reach the grid.
     */
    private final List<GiftLogList.GiftLogListBean> data = new ArrayList<>();

    public HomepageGiftAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GiftLogList.GiftLogListBean> list) {
        data.clear();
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
        // Entries carry no stable id here, so the position stands in.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeHomepageGiftListItemBinding binding;
        if (convertView == null) {
            // New cells inflate from the adapter's context; the binding is kept in the root's tag
            // and comes back when the cell is recycled.
            binding = MeHomepageGiftListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (MeHomepageGiftListItemBinding) convertView.getTag();
        }
        // The filename is turned into a full URL by OtherUtils.getFileUrl before the image view
        // loads it.
        binding.img.setImageURI(OtherUtils.getFileUrl(getItem(position).getFilename()));
        return binding.getRoot();
    }
}
