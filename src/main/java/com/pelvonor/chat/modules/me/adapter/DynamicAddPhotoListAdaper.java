/*
 * Backs the photo grid on the post-composing screen, holding at most nine picked images. The grid
 * shows each picked image, plus a trailing add cell while fewer than nine are picked. Tapping an
 * image opens PhotoViewerActivity over every picked path. A long press offers deletion, which
 * removes the item, tells DynamicAddActivity through updateImages and refreshes. Tapping the add
 * cell starts the picker for the remaining slots. If AVChatManager is not idle, it goes through
 * SpeedDatingConstants.endDating first. Cells are square, sized from the screen width for four
 * columns.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.utils.OtherUtils;
import com.renredex.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class DynamicAddPhotoListAdaper extends BaseAdapter{
    private DynamicAddActivity context;
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();
    private int size;

    public DynamicAddPhotoListAdaper(DynamicAddActivity context){
        this.context = context;
        // Each cell is a quarter of the screen width after two horizontal dp insets are taken off.
        // For example, if the screen is 1080 px and the insets come to 84 and 72 px, each cell is
        // (1080 - 156) / 4 = 231 px.
        size = (OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(28) - OtherUtils.dpToPx(24)) / 4;
    }

    public void addImageItems(List<ImageItem> mImageItems) {
        imageItems.addAll(mImageItems);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImageItems(){
        return imageItems;
    }

    @Override
    public int getCount() {
        // While fewer than nine images are picked, the add cell takes one extra slot: 3 images
        // give 4 cells and 8 give 9. At nine images the count is fixed at 9, so no add cell
        // appears.
        int size = imageItems.size();
        if (size >= 9){
            return 9;
        }else {
            return imageItems.size()+1;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_photo, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The add cell is always at the index just past the last image, because getCount adds
        // exactly one slot when images are under nine.
        if (position == imageItems.size()) { // 最后一张变成添加图片按钮
            OtherUtils.displayDrawable(context, holder.imageview_photo, R.drawable.icon_addpic_unfocused);
            if (position == 9) {
                holder.imageview_photo.setVisibility(View.GONE);
            }

            convertView.setOnLongClickListener(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the activity reports a send in progress.
                    if (context.getIsSending()) return;
                    // The picker opens directly only when AVChatManager is idle. Otherwise
                    // endDating runs first, with pickPhotos as its callback.
                    if (AVChatManager.INSTANCE.isIdle()) {
                        pickPhotos();
                    } else {
                        // 私密聊天信弹窗
                        SpeedDatingConstants.endDating(context, () -> pickPhotos());
                    }
                }
            });
        } else {
            // A recycled view may come from the add cell, so visibility is set back explicitly.
            holder.imageview_photo.setVisibility(View.VISIBLE);
            // The add cell clears the long-press listener, since a recycled view may still have an
            // old one that deletes by a stale index.
            OtherUtils.displayImage(context, "file://"+imageItems.get(position).path, holder.imageview_photo);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    // The tapped position is the start index into photo_list. That list is rebuilt
                    // at click time from the current items, so it reflects any earlier deletions.
                    intent.putExtra("id", position);
                    intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                    intent.putExtra("flag", "dynamiclist");
                    ArrayList<String> photoList = new ArrayList<String>();
                    for (int i=0; i<imageItems.size(); i++){
                        photoList.add("file://"+imageItems.get(i).path);
                    }
                    intent.putStringArrayListExtra("photo_list", photoList);
                    context.startActivity(intent);
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDelete(position);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView imageview_photo;

        public ViewHolder(View view) {
            imageview_photo = (ImageView) view.findViewById(R.id.imageView_photo);
            ViewGroup.LayoutParams layoutParams = imageview_photo.getLayoutParams();
            // Width and height both use the size from the constructor, so every cell is square.
            layoutParams.width = size;
            layoutParams.height = size;
            imageview_photo.setLayoutParams(layoutParams);
            // The holder is stored as the view's tag, and getView reads it back when it gets a
            // recycled convertView.
            view.setTag(this);
        }
    }

    private void showDelete(final int position){
        PopMenuView.getInstance().addMenu(context.getString(R.string.delete_photo), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item at the position captured when the cell was bound is removed, the
                // activity is told through updateImages and the grid is redrawn with its new
                // count.
                imageItems.remove(position);
                context.updateImages();
                notifyDataSetChanged();
            }
        }).show(context);
    }


    private void pickPhotos(){
        // The picker limit is the number of free slots out of nine, so with 4 images picked it
        // allows 5 more. Results go to the activity's listener.
        AppHelper.pickPhotos(context,  9 - imageItems.size(), true, false, context.listener);
    }
}
