/*
 * Binds the fragment's media list to grid cells: it loads each thumbnail, shows a video's duration
 * and keeps check state in sync with the shared AndroidImagePicker selection. Three holder kinds
 * exist, for camera, private-photo and normal cells, chosen in onCreateViewHolder from the
 * view-type codes in VideoGridFragment. getItemViewType reports the normal type for every
 * position. onBindViewHolder fills only normal cells, wiring thumbnail taps to the fragment's
 * item-click listener and checkbox changes to picker add and delete calls keyed by position. The
 * camera cell asks for camera permission and starts a capture whose result returns to
 * VideoGridFragment.onActivityResult under request code 1431.
 */
package com.pelvonor.chatlibrary.widget.imagepicker.ui;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chatlibrary.R;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chatlibrary.widget.imagepicker.PermissionHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.renredex.imagepicker.bean.ImageItem;
import com.renredex.imagepicker.bean.VideoItem;
import com.renredex.imagepicker.widget.SuperCheckBox;

import java.io.IOException;
import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter{
    List<ImageItem> images;
    VideoGridFragment fragment;
    AndroidImagePicker androidImagePicker;
    Context mContext;

    public VideoRecyclerAdapter(VideoGridFragment fragment, List<ImageItem> images) {
        this.images = images;
        this.fragment = fragment;
        this.mContext = fragment.getContext();
        androidImagePicker = AndroidImagePicker.getInstance();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever refreshData swaps in a different list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VideoGridFragment.ITEM_TYPE_NORMAL;
    }

    /**
     * 图片数量
     */
    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks both the layout and the holder. Any code other than camera or
        // private-photo gets ViewHolderOther.
        if (viewType == VideoGridFragment.ITEM_TYPE_CAMERA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_camera, parent, false);
            return new ViewHolderCamera(view);
        }else if(viewType == VideoGridFragment.ITEM_TYPE_PRIVATE_PHOTO){
            View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_private_photo, parent, false);
            return new ViewHolderPhoto(view);
        }else{
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
            return new ViewHolderOther(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Camera and private-photo cells have no item to bind, and every other holder is treated
        // as ViewHolderOther.
        if(!(holder instanceof ViewHolderCamera || holder instanceof ViewHolderPhoto)){
            ViewHolderOther viewHolderOther = (ViewHolderOther) holder;
            ImageItem item = images.get(position);
            viewHolderOther.cbSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs on a tap on the box. When the picker already holds more than its limit
                    // and the box is checked, the box is unchecked again and a toast names the
                    // limit.
                    if (androidImagePicker.getSelectImageCount() > androidImagePicker.getSelectLimit()) {
                        if (viewHolderOther.cbSelected.isChecked()) {
                            viewHolderOther.cbSelected.toggle();
                            String msg = mContext.getResources().getString(R.string.you_have_a_select_limit, androidImagePicker.getSelectLimit());
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Clearing the listener first keeps the setChecked calls below, which restore state on
            // a recycled holder, from adding or deleting selection items.
            viewHolderOther.cbSelected.setOnCheckedChangeListener(null);
            if (androidImagePicker.isSelect(position, item)) {
                viewHolderOther.cbSelected.setChecked(true);
                viewHolderOther.ivPic.setSelected(true);
            } else {
                viewHolderOther.cbSelected.setChecked(false);
                viewHolderOther.ivPic.setSelected(false);
            }
            View imageItemView = viewHolderOther.ivPic;
            imageItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes null as the parent and the position as both position and id. The
                    // fragment's listener is called with no null check, so it must be set before a
                    // tap.
                    fragment.getmOnItemClickListener().onItemClick(null, imageItemView, position, position);
                }
            });
            viewHolderOther.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Selection changes are keyed by both position and item, the same pair
                        // that isSelect checks above.
                        androidImagePicker.addSelectedImageItem(position, item);
                    } else {
                        androidImagePicker.deleteSelectedImageItem(position, item);
                    }
                }
            });
            if (!item.path.equals(viewHolderOther.ivPic)) {
                // The path is tagged on the view under image_id before the fragment's loader fills
                // the thumbnail.
                viewHolderOther.ivPic.setTag(R.id.image_id, item.path);
                fragment.getImgLoader().onPresentImage(viewHolderOther.ivPic, item.path, 0);
            }
            if(item instanceof VideoItem){
                long duration = ((VideoItem) item).duration;
                // The duration is divided by 1000 before OtherUtils formats it, so 65000 becomes
                // 65. Zero or a negative value shows 00:00.
                viewHolderOther.tvVideoDuration.setText((duration > 0) ? OtherUtils.getTimeStr2((int) (duration /1000)) : "00:00");
            }

        }
    }

    /**
     * A null or empty list keeps the current items, but the grid is redrawn either way.
     */
    public void refreshData(List<ImageItem> images) {
        if (images != null && images.size() > 0) {
            this.images = images ;
        }
        notifyDataSetChanged();
    }

    class ViewHolderPhoto extends RecyclerView.ViewHolder {

        public ImageView ivPic;
        public SuperCheckBox cbSelected;
        public View cbPanel;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_thumb);
            cbSelected = itemView.findViewById(R.id.iv_thumb_check);
            cbPanel = itemView.findViewById(R.id.thumb_check_panel);
            // This holder stores no tag under image_id, whereas ViewHolderOther tags itself.
            itemView.setTag(R.id.image_id, null);
            // The empty listener makes the cell clickable while doing nothing on a tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    class ViewHolderCamera extends RecyclerView.ViewHolder {

        public ImageView ivPic;
        public SuperCheckBox cbSelected;
        public View cbPanel;

        public ViewHolderCamera(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_thumb);
            cbSelected = itemView.findViewById(R.id.iv_thumb_check);
            cbPanel = itemView.findViewById(R.id.thumb_check_panel);
            itemView.setTag(R.id.image_id, null);
            itemView.setOnClickListener(v -> {
                // 打开相机拍照前先申请相机权限
                String[] permissions = {Manifest.permission.CAMERA};
                // The capture starts only once permission is granted. An IOException is printed
                // and nothing more happens. The null return satisfies the callback's return type.
                PermissionHelper.INSTANCE.requestPermissions(fragment.requireActivity().getString(R.string.use_camera_permission_hint), permissions, granted -> {
                    if (granted) {
                        try {
                            // Passing the fragment routes the result to
                            // VideoGridFragment.onActivityResult with the same 1431 code.
                            androidImagePicker.takePicture(fragment, 1431);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                });
            });
        }
    }

    class ViewHolderOther extends RecyclerView.ViewHolder {

        public ImageView ivPic;
        public SuperCheckBox cbSelected;
        public View cbPanel;
        public TextView tvVideoDuration;

        public ViewHolderOther(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_thumb);
            cbSelected = itemView.findViewById(R.id.iv_thumb_check);
            cbPanel = itemView.findViewById(R.id.thumb_check_panel);
            tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
            // The holder itself is stored under image_id on the cell view.
            itemView.setTag(R.id.image_id, this);
            // The checkbox is hidden at creation, while binding still sets its checked state and
            // listeners.
            cbSelected.setVisibility(View.GONE);
        }
    }

}
