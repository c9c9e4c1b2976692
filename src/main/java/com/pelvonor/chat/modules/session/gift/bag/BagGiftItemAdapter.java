/*
 * Fills each row of the bag list from a GiftBagItem and reuses recycled rows through a view
 * binding kept in the row's tag.
 */
package com.pelvonor.chat.modules.session.gift.bag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.pelvonor.chat.databinding.ItemRoomGiftBagOpenBinding;
import com.pelvonor.chat.model.BagItemList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

/**
 * The contents of a gift bag in the "open bag" popup of the gift panel: each row shows one item's
 * picture, name and how many of it the bag holds (item_room_gift_bag_open).
 */
public class BagGiftItemAdapter extends ArrayAdapter<BagItemList.BagItem.Item.GiftBagItem> {

    private final int resource;

    /**
     * resource is kept so rows can be inflated here, so it must be a layout that
     * ItemRoomGiftBagOpenBinding.bind accepts.
     */
    public BagGiftItemAdapter(Context context, int resource, List<BagItemList.BagItem.Item.GiftBagItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemRoomGiftBagOpenBinding binding;
        // A new row stores its binding as its tag, and a recycled convertView gives that binding
        // back. Any row passed back to this method must therefore come from this adapter.
        if (convertView == null) {
            binding = ItemRoomGiftBagOpenBinding.bind(LayoutInflater.from(getContext()).inflate(resource, parent, false));
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemRoomGiftBagOpenBinding) convertView.getTag();
        }
        BagItemList.BagItem.Item.GiftBagItem item = getItem(position);
        // A null item leaves the row's previous picture and text in place.
        if (item != null) {
            OtherUtils.displayImage(getContext(), OtherUtils.getFileUrl(item.getFilename()), binding.ivPic);
            binding.tvName.setText(item.getName());
            // The count gets an x prefix; a number of 3 shows as "x3".
            binding.tvNumber.setText("x" + item.getNumber());
        }
        return binding.getRoot();
    }
}
