/*
 * A RecyclerView adapter for an image grid that can put a camera tile and a private-photo tile in
 * front of the images. Flags read from the shared AndroidImagePicker singleton decide this.
 * getItemViewType and getItemCount lay out the grid as view type 0 for camera, 1 for private photo
 * and 2 for images, and onBindViewHolder subtracts the number of leading tiles to find each image.
 * Selection lives in the picker: binding reads isSelect, and the checkbox listener adds or deletes
 * the item. A thumbnail click goes to the fragment's item click listener, the camera tile checks
 * camera permission before taking a picture, and the photo tile opens PhotoListActivity for a
 * result.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.renredex.imagepicker.widget.SuperCheckBox;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

class ImageRecyclerAdapter extends RecyclerView.Adapter {

    List<ImageItem> images; // 图片的集合
    ImagesGridFragment fragment;
    Context mContext;
    AndroidImagePicker androidImagePicker;

    /**
     * The list is kept by reference, not copied, and the context is read from the fragment here,
     * so the fragment should already be attached when the adapter is built.
     */
    public ImageRecyclerAdapter(ImagesGridFragment fragment, List<ImageItem> list) {
        this.images = list;
        this.fragment = fragment;
        mContext = fragment.getContext();
        androidImagePicker = AndroidImagePicker.getInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type numbers must match those returned by getItemViewType: 0 camera, 1 private
        // photo, anything else an image cell.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_camera, parent, false);
            return new ViewHolderCamera(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_private_photo, parent, false);
            return new ViewHolderPhoto(view);
        } else {
            // Unlike the two tiles above, the image cell is inflated without a parent.
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
            return new ViewHolderOther(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The camera and photo tiles need no per-position binding, because their click handling is
        // set once in their constructors.
        if (holder instanceof ViewHolderCamera) {

        } else if (holder instanceof ViewHolderPhoto) {

        } else {
            ViewHolderOther viewHolderOther = (ViewHolderOther) holder;
            ImageItem item = null;
            // Converts the adapter position to an index into images by skipping the leading tiles.
            // With both tiles shown, position 2 maps to images[0]; with only one tile, position 1
            // maps to images[0]; with none, the position is used as is.
            if (shouldShowCamera()) {
                if (shouldShowPrivatePhoto()) {
                    item = images.get(position - 2);
                } else {
                    item = images.get(position - 1);
                }
            } else {
                if (shouldShowPrivatePhoto()) {
                    item = images.get(position - 1);
                } else {
                    item = images.get(position);
                }
            }
            final ImageItem finalItem = item;
            // When the picker's count is over the limit and the box is checked, toggling it back
            // fires the checked-change listener set below with false, which deletes the item
            // again. For example, with a limit of 9 and a count of 10, the box unchecks and a
            // toast shows the limit.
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
            // The listener is cleared before restoring the checked state, so that setChecked on a
            // recycled holder does not run the previous position's listener and add or delete the
            // wrong item.
            viewHolderOther.cbSelected.setOnCheckedChangeListener(null);
            // The adapter position, not the images index, is passed to the picker here and in the
            // listener below. With the camera tile shown, the first image is therefore recorded
            // under position 1.
            if (androidImagePicker.isSelect( position, finalItem)) {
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
                    // Passes the adapter position as both position and id, matching getItemId. It
                    // includes the leading tiles.
                    fragment.getmOnItemClickListener().onItemClick(null, imageItemView, position, position);
                }
            });
            viewHolderOther.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        androidImagePicker.addSelectedImageItem(position, finalItem);
                    } else {
                        androidImagePicker.deleteSelectedImageItem(position, finalItem);
                    }
                }
            });
            if (!finalItem.path.equals(viewHolderOther.ivPic)) {
                viewHolderOther.ivPic.setTag(R.id.image_id, finalItem.path);
                fragment.getImgLoader().onPresentImage(viewHolderOther.ivPic, finalItem.path, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with getItemViewType and the offsets in onBindViewHolder. For example,
        // 10 images give 12 rows with both tiles, 11 with one and 10 with none.
        if (!shouldShowCamera() && !shouldShowPrivatePhoto()) {
            return images.size();
        } else if (shouldShowCamera() && shouldShowPrivatePhoto()) {
            return images.size() + 2;
        } else {
            return images.size() + 1;
        }
    }

    /**
     * Holder for the camera tile at position 0. Its thumbnail and checkbox are looked up but never
     * bound.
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
                        // Without camera permission, it shows a toast pointing to settings when
                        // the system says a rationale should be shown, and otherwise asks for the
                        // permission with request code 100. The tile must be tapped again once
                        // permission is granted.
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
                            // The capture result goes back to the fragment under its
                            // REQUEST_CAMERA code.
                            androidImagePicker.takePicture(fragment, ImagesGridFragment.REQUEST_CAMERA);
                        }
                    } catch (IOException e) {
                        // If takePicture fails with an IOException, the trace is printed and the
                        // tap does nothing else.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Holder for the private-photo tile. Its click opens PhotoListActivity in "select" mode.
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
                    // Started from the fragment's activity rather than the fragment, so the result
                    // with code 1698 arrives in that activity's onActivityResult.
                    fragment.getActivity().startActivityForResult(intent, 1698);
                }
            });
        }
    }

    /**
     * Holder for image cells. The checkbox is shown only in multi-select mode, a choice made once
     * when the holder is created.
     */
    class ViewHolderOther extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public SuperCheckBox cbSelected; // 是否被选择按钮
        public View cbPanel;

        public ViewHolderOther(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_thumb);
            cbSelected = (SuperCheckBox) itemView.findViewById(R.id.iv_thumb_check);
            cbPanel = itemView.findViewById(R.id.thumb_check_panel);
            // The item view's image_id tag holds this holder, while the tiles set that tag to
            // null.
            itemView.setTag(R.id.image_id, this);
            if (shouldSelectMulti()) {
                cbSelected.setVisibility(View.VISIBLE);
            } else {
                cbSelected.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The id is just the position, so it changes when tiles are shown or hidden or the list is
     * refreshed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Example: with both tiles shown, positions 0 and 1 return 0 and 1, and the rest return 2.
     * With only the camera, position 0 returns 0. With only the private-photo tile, position 0
     * returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (!shouldShowCamera() && !shouldShowPrivatePhoto()) {
            return 2;
        } else {
            int tmpId = 2;
            if (shouldShowCamera() && !shouldShowPrivatePhoto()) {
                if (position == 0) {
                    tmpId = 0;
                }
            }
            if (!shouldShowCamera() && shouldShowPrivatePhoto()) {
                if (position == 0) {
                    tmpId = 1;
                }
            }
            if (shouldShowCamera() && shouldShowPrivatePhoto()) {
                if (position == 0) {
                    return 0;
                }
                if (position == 1) {
                    return 1;
                }
            }
            return tmpId;
        }
    }

    /**
     * Select mode 1 is treated as multi-select. Any other value hides the checkbox.
     */
    private boolean shouldSelectMulti() {
        return androidImagePicker.getSelectMode() == 1;
    }

    /**
     * Both flags are read from the picker on every call, so changing them takes effect only after
     * the adapter is notified.
     */
    private boolean shouldShowCamera() {
        return androidImagePicker.isShouldShowCamera();
    }

    private boolean shouldShowPrivatePhoto(){
        return androidImagePicker.isShouldShowPrivatePhoto();
    }

    /**
     * A null or empty list is ignored and the previous images stay, but the grid is still redrawn.
     * For example, switching to an empty folder keeps showing the last folder's images.
     */
    public void refreshData(List<ImageItem> folderImages) {
        if (folderImages != null && folderImages.size() > 0)
            images = folderImages;
        notifyDataSetChanged();
    }
}
