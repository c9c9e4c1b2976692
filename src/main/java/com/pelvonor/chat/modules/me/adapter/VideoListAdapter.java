/*
 * Shows videos as square thumbnails, three to a screen-wide row. Each thumbnail carries a duration
 * label, a play icon and an overlay that is shown while the video is unpublished. Callers fill the
 * public data list directly and must notify the adapter themselves. The showLayer flag picks which
 * cover file each thumbnail loads.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private boolean showLayer = true;

    /**
     * Only changes binds that happen later; rows already on screen keep their old cover until they
     * are rebound.
     */
    public void showLayer(boolean show) {
        this.showLayer = show;
    }

    public ArrayList<Video> data = new ArrayList<>();
    private Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        if (data != null) data.clear();
        notifyDataSetChanged();
    }

    public Video getItem(final int position) {
        if (data == null) return null;
        return data.get(position);
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.me_video_list_item, null));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Video item = getItem(position);
        // Length is divided by 1000 before formatting, so 65000 becomes 65; a length of zero or
        // less shows "00:00".
        holder.length.setText(item.getLength() > 0 ? OtherUtils.getTimeStr2(item.getLength() / 1000) : "00:00");
        // The overlay is hidden only once public_at is positive.
        holder.check_bg.setVisibility(item.getPublic_at() > 0 ? View.GONE : View.VISIBLE);
        holder.play_icon.setVisibility(View.VISIBLE);
        if (showLayer) {
            holder.img.setImageURI(OtherUtils.getFileUrl(item.getCover()));
        } else {
            holder.img.setImageURI(OtherUtils.getFileUrl(item.getCover_filename()));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        TextView length;
        ImageView play_icon;
        View check_bg;
        /**
         * Screen width minus two 2dp gaps, split into three; on a 1080 px screen where 2dp is 6
         * px, that gives (1080 - 12) / 3 = 356.
         */
        int imgSize = (OtherUtils.getScreenWidth(context) - ScreenUtil.dip2px(2.0F) * 2) / 3;

        public ViewHolder(View convertView) {
            super(convertView);
            img = convertView.findViewById(R.id.img);
            //设置高度
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) img.getLayoutParams();
            lp.width = imgSize;
            lp.height = imgSize;
            img.setLayoutParams(lp);
            length = convertView.findViewById(R.id.length);
            play_icon = convertView.findViewById(R.id.play_icon);
            check_bg = convertView.findViewById(R.id.check_bg);
            convertView.setTag(this);
        }
    }
}
