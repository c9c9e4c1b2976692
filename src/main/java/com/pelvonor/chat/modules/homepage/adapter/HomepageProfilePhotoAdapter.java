/*
 * Feeds a homepage's photo grid from its own copy of the photos. setData replaces the photos,
 * showLayer switches the paid-photo darkening, and both re-render the grid. getView loads each
 * photo and decides per cell whether to darken it.
 */
package com.pelvonor.chat.modules.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvonor.chat.databinding.MeHomepagePhotoListItemBinding;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo row of a homepage profile (me_homepage_photo_list_item). With the layer shown (someone
 * else's profile) a paid photo not yet seen is drawn darkened.
 */
public class HomepageProfilePhotoAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Photo> data = new ArrayList<>();
    /**
     * Defaults to false, so no photo is darkened until showLayer(true) is called.
     */
    private boolean showLayer;

    public HomepageProfilePhotoAdapter(Context context) {
        mContext = context;
    }

    public void showLayer(boolean show) {
        showLayer = show;
        // Toggling re-renders every visible cell, so already drawn photos gain or lose the dark
        // layer at once.
        notifyDataSetChanged();
    }

    public void setData(List<Photo> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Photo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Photos carry no id here, so the position stands in.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeHomepagePhotoListItemBinding binding;
        if (convertView == null) {
            binding = MeHomepagePhotoListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (MeHomepagePhotoListItemBinding) convertView.getTag();
        }
        Photo photo = getItem(position);
        binding.img.setImageURI(OtherUtils.getFileUrl(photo.getFilename()));
        // Example: with the layer on, a photo priced 10 with is_seen "0" is darkened, the same
        // photo with is_seen "1" is not, and a price of 0 is never darkened.
        boolean locked = showLayer && photo.getPrice() > 0 && !"1".equals(photo.getIs_seen());
        if (locked) {
            // Translucent black is painted over the image pixels only; SRC_ATOP leaves transparent
            // areas untouched.
            binding.img.setColorFilter(Color.argb(0xB0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            // The filter must be cleared, because a recycled cell keeps the previous photo's
            // filter.
            binding.img.clearColorFilter();
        }
        return binding.getRoot();
    }
}
