/*
 * Lists Gif_face items in a RecyclerView, each shown in a GifImageView that stays hidden behind an
 * animated loading indicator until its image load finishes or fails. Binding resets every holder
 * to the loading state and derives the image URL from the item's filename through two OtherUtils
 * calls. It then starts a load whose listener stops the animation and swaps the views. Each holder
 * records its bound position, so a tap on the row is reported to the OnRecyclerViewListener with
 * that position.
 */
package com.tencent.qcloud.timchat.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Gif_face;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.image.LoadImgListener;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GifFaceAdapter extends RecyclerView.Adapter {

    // 存放数据的List
    private List<Gif_face> data = new ArrayList<>();
    /**
     * Used both to inflate rows and as the context for image loading.
     */
    private Context context;
    private OnRecyclerViewListener onRecyclerViewListener;

    /**
     * 构造方法
     */
    public GifFaceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the items and redraws the whole list instead of notifying an inserted range.
     */
    public void addAll(List<Gif_face> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    // 清除数据
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end, for example position 3 of 3 items. A
     * negative position still throws from List.get.
     */
    public Gif_face getItem(int position) {
        if (data != null && data.size() > position) {
            return data.get(position);
        } else {
            return null;
        }
    }

    /**
     * May be set at any time, because the click handler reads the field only when a tap happens.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gif_face_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hoder, int position) {
        final ViewHolder viewHolder = (ViewHolder) hoder;
        // Stored first so that the click listener, created once per holder, reports this row.
        viewHolder.setPosition(position);

        // Holders are recycled, so each bind restores the loading state; without this a row could
        // show the previous item's image. The drawable must be an AnimationDrawable for the cast
        // and start() on the next line.
        viewHolder.loading_img.setImageResource(R.drawable.loading_img_anim);
        ((AnimationDrawable) viewHolder.loading_img.getDrawable()).start();
        viewHolder.loading.setVisibility(View.VISIBLE);
        viewHolder.img.setVisibility(View.GONE);

        // The filename is passed through getUrlAfterHostName and then getFullImgFileNameUrl to get
        // the URL loaded below.
        String image_url = OtherUtils.getUrlAfterHostName(data.get(position).getFilename());
        image_url = OtherUtils.getFullImgFileNameUrl(image_url);

        // Failure and completion both stop the animation and reveal img, so a failed load shows
        // whatever img already holds. Start and cancel change nothing, so after a cancel the
        // loading state remains.
        OtherUtils.displayImage(context, image_url, viewHolder.img, new LoadImgListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                ((AnimationDrawable) viewHolder.loading_img.getDrawable()).stop();
                viewHolder.loading.setVisibility(View.GONE);
                viewHolder.img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                ((AnimationDrawable) viewHolder.loading_img.getDrawable()).stop();
                viewHolder.loading.setVisibility(View.GONE);
                viewHolder.img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        OtherUtils.displayImage(context, image_url, viewHolder.img, -1, false);
    }

    /**
     * The row count equals the list size, so every bound position is a valid index into data.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Callback for row taps; the holder's click listener calls onItemClick with the bound
     * position.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    /**
     * 这个类主要用来加载你的资源布局
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        GifImageView img;
        LinearLayout loading;
        ImageView loading_img;
        /**
         * Written by setPosition on each bind and read by the click handler.
         */
        public int position;

        private void setPosition(int pos) {
            position = pos;
        }

        public ViewHolder(View inflate) {
            super(inflate);
            img = (GifImageView) inflate.findViewById(R.id.img);
            loading = (LinearLayout) inflate.findViewById(R.id.loading);
            loading_img = (ImageView) inflate.findViewById(R.id.loading_img);

            // The whole row responds to taps, not just the image.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before a listener is set are ignored.
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
