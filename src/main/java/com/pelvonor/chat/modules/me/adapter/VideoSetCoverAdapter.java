/*
 * Shows local image files as a row of choices for a video's cover. An image whose selected flag is
 * set gets a coloured background, and an unselected one gets a transparent background. A tap
 * reports only the position, through an AdapterView listener with null parent and view and the
 * position repeated as the id. The adapter keeps the caller's list reference and never changes
 * selection itself, so the caller updates the Image flags and notifies to redraw.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Image;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

public class VideoSetCoverAdapter extends RecyclerView.Adapter<VideoSetCoverAdapter.ImgVh> {


    private Context context;
    private List<Image> imgList;
    private AdapterView.OnItemClickListener onItemClickListener;

    public VideoSetCoverAdapter(Context context, AdapterView.OnItemClickListener onItemClickListener, List<Image> imgList) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.imgList = imgList;
    }


    @Override
    public ImgVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_me_video_set_cover_recyclerview, parent, false);
        return new ImgVh(inflate);
    }

    @Override
    public void onBindViewHolder(ImgVh holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return imgList == null ? 0 : imgList.size();
    }

    public class ImgVh extends RecyclerView.ViewHolder {

        private ImageView ivImg;
        private View vBg;

        public ImgVh(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.small_img);
            vBg = itemView.findViewById(R.id.vBg);
        }

        public void setData(final int position) {
            // Prefixes the stored path so displayImage gets a file URI.
            String filename = "file://" + imgList.get(position).getFilename();
            if (imgList.get(position).isSelected()) {
                vBg.setBackgroundColor(Color.parseColor("#FE5F99"));
            } else {
                vBg.setBackgroundColor(0);
            }
            OtherUtils.displayImage(context, filename, ivImg);
            // The position is captured at bind time, so the list must be rebound after inserts or
            // removals for taps to report the current index.
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(null, null, position, position);
                }
            });
        }
    }
}
