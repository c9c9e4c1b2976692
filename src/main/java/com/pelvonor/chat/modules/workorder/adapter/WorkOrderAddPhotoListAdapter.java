/*
 * Backs a grid of up to nine picked photos for a work-order form, with an extra add tile at the
 * end while fewer than nine are held. The adapter owns the image list. The host passed to
 * setIWorkOrderQA supplies the picker listener and blocks picking while a send is running. It is
 * also told through updateImages after each deletion, so it can switch between the grid and its
 * own placeholder. setIWorkOrderQA must be called before any tile is clicked, because every click
 * path calls into the host.
 */
package com.pelvonor.chat.modules.workorder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.workorder.IWorkOrderQA;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderAddPhotoListAdapter extends RecyclerView.Adapter<WorkOrderAddPhotoListAdapter.ViewHolder> {

    private Activity activity;
    private List<ImageItem> imageItems = new ArrayList<>();
    private IWorkOrderQA mIWorkOrderQA;

    public void setIWorkOrderQA(IWorkOrderQA IWorkOrderQA) {
        this.mIWorkOrderQA = IWorkOrderQA;
    }

    public WorkOrderAddPhotoListAdapter(Activity Activity) {
        this.activity = Activity;
    }

    /**
     * Stops at nine items in total, so extra picks are dropped: with seven held and five passed,
     * only the first two are added.
     */
    public void addImageItems(List<ImageItem> items) {
        for (ImageItem item : items) {
            if (imageItems.size() >= 9)
                break;
            imageItems.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; the fragment reads it to build and upload the form.
     */
    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    @Override
    public WorkOrderAddPhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkOrderAddPhotoListAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.gridview_item_photo2, null));
    }

    @Override
    public void onBindViewHolder(WorkOrderAddPhotoListAdapter.ViewHolder holder, int position) {
        // The position equal to the list size is the add tile, which exists only while fewer than
        // nine images are held (see getItemCount).
        if (position == imageItems.size()) {
            holder.imageview_photo.setImageResource(R.drawable.add_lxwm);
            holder.delete.setVisibility(View.GONE);
            if (position == 9) {
                holder.imageview_photo.setVisibility(View.GONE);
            }
            // Taps on the add tile are ignored while the host reports an upload in progress.
            holder.imageview_photo.setOnClickListener(view -> {
                if (mIWorkOrderQA.getIsSending())
                    return;
                pickPhotos();
            });
        } else {
            holder.imageview_photo.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            OtherUtils.glideLoadImage("file://" + imageItems.get(position).path, holder.imageview_photo, activity);
            // Opens the viewer at this index, passing every held photo as a file URI in grid
            // order.
            holder.imageview_photo.setOnClickListener(view -> {
                Intent intent = new Intent(activity, PhotoViewerActivity.class);
                intent.putExtra("id", position);
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                intent.putExtra("flag", "dynamiclist");
                ArrayList<String> photoList = new ArrayList<>();
                for (int i = 0; i < imageItems.size(); i++) {
                    photoList.add("file://" + imageItems.get(i).path);
                }
                intent.putStringArrayListExtra("photo_list", photoList);
                activity.startActivity(intent);
            });

            // The position is captured at bind time; remove refreshes the whole list so every cell
            // is rebound with its current index.
            holder.delete.setOnClickListener(view -> {
                remove(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: three images give four cells, the last being the add tile; nine images give
        // exactly nine cells and no add tile.
        if (imageItems.size() >= 9) {
            return 9;
        } else {
            return imageItems.size() + 1;
        }
    }

    private void remove(int position) {
        imageItems.remove(position);
        notifyDataSetChanged();
        // Runs after the refresh so the host can hide the grid once the last photo is gone.
        mIWorkOrderQA.updateImages();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_photo;
        View delete;

        public ViewHolder(View view) {
            super(view);
            this.imageview_photo = view.findViewById(R.id.imageView_photo);
            this.delete = view.findViewById(R.id.delete);
            view.setTag(this);
        }
    }

    private void pickPhotos() {
        // Asks the picker only for the remaining slots, e.g. six when three are held; the results
        // arrive through the host's listener, which calls addImageItems.
        AppHelper.pickPhotos(activity, 9 - imageItems.size(), true, false,
                mIWorkOrderQA.getListener());
    }
}
