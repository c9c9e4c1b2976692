/*
 * Feeds a video grid for a profile page, with the same position rules as the photo adapter. On
 * one's own page (uid 0 or the logged-in id), position 0 is an upload tile and videos are shifted
 * one place; otherwise positions map straight to data. Each video tile shows a duration label, a
 * play icon, a check overlay when getPublic_at() is 0 or less, and the cover or cover_filename
 * image chosen by showLayer.
 */
package com.pelvonor.chat.modules.homepage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class HomepageVideoAdapter extends RecyclerView.Adapter<HomepageVideoAdapter.ViewHolder> {
    public ArrayList<Video> data = new ArrayList<>();
    private Context context;
    private int uid;
    /**
     * Chooses getCover() when true and getCover_filename() when false; it is read at each bind.
     */
    private boolean showLayer = true;

    /**
     * uid is fixed here and compared with the logged-in id on every count, lookup and bind to
     * decide whether the upload tile exists.
     */
    public HomepageVideoAdapter(Context context, int uid) {
        this.context = context;
        this.uid = uid;
    }

    public void showLayer(boolean is) {
        showLayer = is;
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    public Video getItem(int position) {
        if (data == null) {
            return null;
        }
        if (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) {
            // Position 0 on one's own page falls through to data.get(0), so the upload tile
            // resolves to the first video; with no videos getItemCount is 0, so no bind asks.
            if (position > 0) {
                return data.get(position - 1);
            }
        }
        return data.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.me_video_list_item, null));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs for every row, the upload tile included, where it reads the first video's length.
        // The length is divided by 1000 before formatting, e.g. 65000 becomes 65; 0 or less shows
        // 00:00.
        holder.length.setText(getItem(position).getLength() > 0 ? OtherUtils.getTimeStr2(getItem(position).getLength() / 1000) : "00:00");
        if (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) {
            // Upload tile: a fixed stretched drawable with play icon and overlay hidden; the other
            // branches set the play icon visible again, because holders are reused.
            if (position == 0) {
                holder.check_bg.setVisibility(View.GONE);
                holder.play_icon.setVisibility(View.GONE);
                holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
                OtherUtils.displayDrawable(context, holder.img, R.drawable.upload_video);
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.check_bg.setVisibility(getItem(position).getPublic_at() > 0 ? View.GONE : View.VISIBLE);
                holder.play_icon.setVisibility(View.VISIBLE);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                OtherUtils.displayImage(context, showLayer ? OtherUtils.getFileUrl(getItem(position).getCover()) : OtherUtils.getFileUrl(getItem(position).getCover_filename()), holder.img);
            }
        } else {
            holder.check_bg.setVisibility(getItem(position).getPublic_at() > 0 ? View.GONE : View.VISIBLE);
            holder.play_icon.setVisibility(View.VISIBLE);
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            OtherUtils.displayImage(context, showLayer ? OtherUtils.getFileUrl(getItem(position).getCover()) : OtherUtils.getFileUrl(getItem(position).getCover_filename()), holder.img);
        }
    }

    @Override
    public int getItemCount() {
        int len = data.size();
        if (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) {
            // As in the photo adapter, the upload tile counts only when at least one video exists.
            if (data.size() > 0) {
                len++;
            }
        }
        return len;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mIconLine;
        ImageView img;
        TextView length;
        ImageView play_icon;
        LinearLayout check_bg;

        public ViewHolder(View convertView) {
            super(convertView);
            mIconLine = convertView.findViewById(R.id.iconLine);
            img = convertView.findViewById(R.id.img);
            length = convertView.findViewById(R.id.length);
            play_icon = convertView.findViewById(R.id.play_icon);
            check_bg = convertView.findViewById(R.id.check_bg);
            convertView.setTag(this);
        }
    }
}
