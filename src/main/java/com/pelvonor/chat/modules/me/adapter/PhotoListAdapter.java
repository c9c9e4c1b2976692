/*
 * Shows photos in a three-column RecyclerView grid of square cells sized from the screen width.
 * Callers fill the public data list through clear and addAll, delete by position with removePhoto,
 * and pick a display style with showLayer. The avatar-album style loads each photo's cover and
 * shows a lock icon when pay is 0. The personal style loads the photo's file and never shows the
 * lock. In both styles, a check background appears while public_at is not positive.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {

    private Context context;
    private boolean showLayer = true;//头像相册是否显示掩盖层
    public ArrayList<Photo> data = new ArrayList<>();

    public PhotoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the flag, so it affects rows bound after this call.
     */
    public void showLayer(boolean isShow) {
        this.showLayer = isShow;
    }

    public void clear() {
        if (data != null)
            data.clear();
        notifyDataSetChanged();

    }

    public void addAll(ArrayList<Photo> photos) {
        this.data.addAll(photos);
        notifyDataSetChanged();
    }

    /**
     * Returns the removed photo's id. Returns 0 without removing anything when the list is null or
     * the position is past the end.
     */
    public long removePhoto(int position) {
        if (data == null) return 0;
        if (data.size() <= position) return 0;
        long id = data.get(position).getId();
        data.remove(position);
        notifyDataSetChanged();
        return id;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(View.inflate(context, R.layout.me_photos_list_item, null));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns null only when the list is null; an out-of-range position still throws from the
     * list.
     */
    public Photo getItem(final int position){
        if (data == null) return null;
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
//        绑定数据
        Photo photo = getItem(position);

        holder.check_bg.setVisibility(photo.getPublic_at() > 0 ? View.GONE : View.VISIBLE);
        if (showLayer) {//头像相册样式

            holder.img.setImageURI(OtherUtils.getFileUrl(photo.getCover()));
//            调整头像展示选中样式
            holder.check_lock_image.setVisibility(photo.getPay() == 0 ? View.VISIBLE : View.GONE);
        } else {//个人相册样式
            holder.img.setImageURI(OtherUtils.getFileUrl(photo.getFilename()));
            holder.check_lock_image.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        View check_bg;
        ImageView check_lock_image;
        /**
         * Three cells fill the width after two 2dp gaps. On a 1080px screen where dip2px(2) is 6,
         * each cell is (1080 - 12) / 3 = 356px.
         */
        int imgSize = (OtherUtils.getScreenWidth(context) - ScreenUtil.dip2px(2) * 2) / 3;

        PhotoViewHolder(View view) {
            super(view);

            img = (SimpleDraweeView) view.findViewById(R.id.img);
            // The cast assumes img sits inside a ConstraintLayout in the item layout, and the cell
            // is then forced square.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) img.getLayoutParams();
            params.width = imgSize;
            params.height = imgSize;
            img.setLayoutParams(params);
            check_bg = view.findViewById(R.id.check_bg);
            check_lock_image = (ImageView) view.findViewById(R.id.check_lock_image);
            view.setTag(this);
        }
    }
}
