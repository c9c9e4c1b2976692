/*
 * A RecyclerView adapter for a video grid that reuses the image grid's cell layout and the shared
 * AndroidImagePicker selection state. getItemViewType always returns 2 and getItemCount equals the
 * list size, so only image cells are created, and each position indexes the list directly. Binding
 * restores checked state from the picker, sends thumbnail clicks to the fragment's item click
 * listener, loads the thumbnail through the fragment's loader, and writes a duration label for
 * VideoItem entries. The camera and private-photo holders mirror those of the image adapter but
 * are not reached by the view types this adapter returns.
 */
package com.renredex.imagepicker.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.renredex.imagepicker.bean.VideoItem;
import com.renredex.imagepicker.widget.SuperCheckBox;
import com.pelvonor.chatlibrary.widget.imagepicker.ui.VideoGridFragment;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter {

    List<ImageItem> images; // 图片的集合
    VideoGridFragment fragment;
    Context mContext;
    AndroidImagePicker androidImagePicker;

    /**
     * The list is kept by reference, and the context comes from the fragment at construction time.
     */
    public VideoRecyclerAdapter(VideoGridFragment fragment, List<ImageItem> list) {
        this.images = list;
        this.fragment = fragment;
        mContext = fragment.getContext();
        androidImagePicker = AndroidImagePicker.getInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the last branch is reached, since getItemViewType always returns 2.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_camera, parent, false);
            return new ViewHolderCamera(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_private_photo, parent, false);
            return new ViewHolderPhoto(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
            return new ViewHolderOther(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder here is a ViewHolderOther, because no other view type is produced.
        if (holder instanceof ViewHolderCamera) {

        } else if (holder instanceof ViewHolderPhoto) {

        } else {
            ViewHolderOther viewHolderOther = (ViewHolderOther) holder;
            // With no leading tiles, the adapter position is the index into images.
            final ImageItem item = images.get(position);
            // When the count is over the limit and the box is checked, toggling it back fires the
            // checked-change listener below with false, which deletes the item.
            viewHolderOther.cbSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((androidImagePicker.getSelectImageCount() > androidImagePicker.getSelectLimit()) && viewHolderOther.cbSelected.isChecked()) {
                        viewHolderOther.cbSelected.toggle();
                        String toastMsg = mContext.getResources().getString(R.string.you_have_a_select_limit, androidImagePicker.getSelectLimit());
                        Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The listener is cleared first, so that restoring a recycled holder's checked state
            // does not add or delete the item at its old position.
            viewHolderOther.cbSelected.setOnCheckedChangeListener(null);
            if (androidImagePicker.isSelect(position, item)) {
                viewHolderOther.cbSelected.setChecked(true);
                viewHolderOther.ivPic.setSelected(true);
            } else {
                viewHolderOther.cbSelected.setChecked(false);
                viewHolderOther.ivPic.setSelected(false);
            }

            final View imageItemView = viewHolderOther.ivPic;
            viewHolderOther.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the position passed as both position and id equals the index into
                    // images.
                    fragment.getmOnItemClickListener().onItemClick(null, imageItemView, position, position);
                }
            });
            viewHolderOther.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        androidImagePicker.addSelectedImageItem(position, item);
                    } else {
                        androidImagePicker.deleteSelectedImageItem(position, item);
                    }
                }
            });
            if (!item.path.equals(viewHolderOther.ivPic)) {
                viewHolderOther.ivPic.setTag(R.id.image_id, item.path);
                fragment.getImgLoader().onPresentImage(viewHolderOther.ivPic, item.path, 0);
            }

            // Only VideoItem entries set the label. Duration is divided by 1000 before formatting;
            // for example, 65000 gives 65 seconds. A duration of zero or less shows "00:00".
            if(item instanceof VideoItem){
                long duration=((VideoItem) item).duration;
                viewHolderOther.tvVideoDuration.setText(duration>0? OtherUtils.getTimeStr2((int) (duration/1000)):"00:00");
            }
        }
    }

    @Override
    public int getItemCount() {
        // No tiles are counted, unlike the image adapter.
        return images.size();
    }

    /**
     * Holder for a camera tile. It takes pictures with request code 1431 rather than a fragment
     * constant, after the same permission check as the image adapter.
     */
    class ViewHolderCamera extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public SuperCheckBox cbSelected; // 是否被选择按钮
        public View cbPanel;

        public ViewHolderCamera(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_thumb);
            cbSelected = (SuperCheckBox) itemView.findViewById(R.id.iv_thumb_check);
            cbPanel = itemView.findViewById(R.id.thumb_check_panel);
            itemView.setTag(R.id.image_id, null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (ActivityCompat.checkSelfPermission(fragment.getActivity(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(),
                                    Manifest.permission.CAMERA)) {
                                ToastUtils.getInstance().showToast("请在设置中开启相机权限");
                            } else {
                                ActivityCompat.requestPermissions(fragment.getActivity(),
                                        new String[]{Manifest.permission.CAMERA}, 100);
                            }
                        } else {
                            androidImagePicker.takePicture(fragment, 1431);
                        }
                    } catch (IOException e) {
                        // An IOException from takePicture is printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Holder for a private-photo tile. It opens PhotoListActivity in "select" mode with code 1698
     * from the fragment's activity, so the result lands in that activity.
     */
    class ViewHolderPhoto extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public SuperCheckBox cbSelected; // 是否被选择按钮
        public View cbPanel;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_thumb);
            cbSelected = (SuperCheckBox) itemView.findViewById(R.id.iv_thumb_check);
            cbPanel = itemView.findViewById(R.id.thumb_check_panel);
            itemView.setTag(R.id.image_id, null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoListActivity.class);
                    intent.putExtra("type", "select");
                    fragment.getActivity().startActivityForResult(intent, 1698);
                }
            });
        }
    }

    /**
     * Image cell holder with an extra label for the video duration.
     */
    class ViewHolderOther extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public SuperCheckBox cbSelected; // 是否被选择按钮
        public View cbPanel;

        public TextView tvVideoDuration;

        public ViewHolderOther(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_thumb);
            cbSelected = (SuperCheckBox) itemView.findViewById(R.id.iv_thumb_check);
            cbPanel = itemView.findViewById(R.id.thumb_check_panel);

            tvVideoDuration=(TextView)itemView.findViewById(R.id.tv_video_duration);

            itemView.setTag(R.id.image_id, this);
            // The checkbox is hidden whatever the select mode, so selection here is not changed
            // from the cell's checkbox by the user.
            cbSelected.setVisibility(View.GONE);
        }
    }

    /**
     * The id is the position, which here equals the list index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row is an image cell, which keeps getItemCount and the direct indexing in
     * onBindViewHolder consistent.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    /**
     * A null or empty list keeps the current videos, but the grid is redrawn either way.
     */
    public void refreshData(List<ImageItem> folderImages) {
        if (folderImages != null && folderImages.size() > 0)
            images = folderImages;
        notifyDataSetChanged();
    }
}
