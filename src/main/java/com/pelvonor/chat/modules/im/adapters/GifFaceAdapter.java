/*
 * RecyclerView adapter for a list of GIF stickers that shows an animated loading image until each
 * GIF loads. onBindViewHolder starts the loading animation and hides the GIF view. It then builds
 * a full URL from the item's filename by keeping the part after the host name and passing it to
 * getFullImgFileNameUrl. OtherUtils.displayImage loads that URL, and its callbacks stop the
 * animation and swap the views back. Item taps are reported by bound position to an optional
 * OnRecyclerViewListener; this adapter never calls the interface's onItemLongClick.
 */
package com.pelvonor.chat.modules.im.adapters;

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

    private Context context;
    /**
     * Backing list; addAll appends to it and clear empties it, each followed by a full refresh.
     */
    private List<Gif_face> data = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;

    public GifFaceAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Gif_face> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public Gif_face getItem(int position) {
        // Returns null for a position at or past the end, for example position 5 in a 5-item list,
        // instead of throwing.
        if (data != null && data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener){
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the item's root view are not
        // applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gif_face_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Stored so the click listener, created once per holder, reports the item currently bound
        // after recycling.
        viewHolder.setPosition(index);

        viewHolder.loading_img.setImageResource(R.drawable.loading_img_anim);
        // The cast requires R.drawable.loading_img_anim to be a frame animation; any other
        // drawable throws ClassCastException here.
        final AnimationDrawable loading_img_anim = (AnimationDrawable) viewHolder.loading_img.getDrawable();
        loading_img_anim.start();
        viewHolder.loading.setVisibility(View.VISIBLE);
        // The GIF view stays hidden until a load callback fires, so only the loading image is
        // visible meanwhile.
        viewHolder.img.setVisibility(View.GONE);
        // The filename is reduced to the part after the host name, then rebuilt into a full image
        // URL.
        String url = OtherUtils.getUrlAfterHostName(data.get(index).getFilename());
        final String loadUrl = OtherUtils.getFullImgFileNameUrl(url);
        OtherUtils.displayImage(context, loadUrl, viewHolder.img, new LoadImgListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                // Failure also stops the animation and reveals the image view, so the loading
                // image does not run indefinitely.
                loading_img_anim.stop();

                viewHolder.loading.setVisibility(View.GONE);
                viewHolder.img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loading_img_anim.stop();

                viewHolder.loading.setVisibility(View.GONE);
                viewHolder.img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        OtherUtils.displayImage(context, loadUrl, viewHolder.img, -1, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound position read by the item click listener.
         */
        public int position;
        GifImageView img;
        LinearLayout loading;
        ImageView loading_img;

        private void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            loading = view.findViewById(R.id.loading);
            loading_img = view.findViewById(R.id.loading_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is registered.
                    if(onRecyclerViewListener != null){
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
        }
    }


}
