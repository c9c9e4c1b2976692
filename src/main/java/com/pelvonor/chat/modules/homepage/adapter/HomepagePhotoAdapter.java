/*
 * Feeds a photo grid for a profile page, holding Photo items in the public data list. On one's own
 * page (uid 0 or the logged-in id), adapter position 0 is an upload tile and every photo sits one
 * position later; getItemCount, getItem and onBindViewHolder all apply this. On other users'
 * pages, positions map straight to the list. showLayer picks whether each tile loads the photo's
 * cover or its filename URL.
 */
package com.pelvonor.chat.modules.homepage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class HomepagePhotoAdapter extends RecyclerView.Adapter<HomepagePhotoAdapter.PhotoViewHolder> {
    public ArrayList<Photo> data = new ArrayList<>();
    private Context context;
    private int uid;
    /**
     * True loads each photo's cover, false its filename; it is read at bind time, so a change
     * takes effect on the next bind.
     */
    private boolean showLayer = true;

    /**
     * uid decides the own-page layout; it is fixed here and compared with the logged-in id on
     * every count, lookup and bind.
     */
    public HomepagePhotoAdapter(Context context, int uid) {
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

    public void addAll(ArrayList<Photo> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position with the upload tile at 0, removes data[position - 1] and returns
     * its id; e.g. with 3 photos, position 3 removes index 2. Returns 0 and leaves the list as is
     * when position exceeds the size.
     */
    public long removePhoto(int position) {
        long id = 0;
        if (data != null) {
            if (data.size() >= position) {
                id = data.get(position - 1).getId();
                data.remove(position - 1);
                notifyDataSetChanged();
            }
        }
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

    public Photo getItem(int position) {
        if (data == null) {
            return null;
        }
        // Own page: skips the upload tile, so position 1 is data[0].
        if (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) {
            return data.get(position - 1);
        } else {
            return data.get(position);
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) {
            // Position 0 is the upload tile: a fixed drawable stretched to fit, with the check
            // overlay hidden.
            if (position == 0) {
                holder.check_bg.setVisibility(View.GONE);
                holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
                OtherUtils.displayDrawable(context, holder.img, R.drawable.upload_private_photos);
                holder.img.setVisibility(View.VISIBLE);
            } else {
                // The check_bg overlay shows when getPublic_at() is 0 or less.
                holder.check_bg.setVisibility(getItem(position).getPublic_at() > 0 ? View.GONE : View.VISIBLE);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                OtherUtils.displayImage(context, showLayer ? OtherUtils.getFileUrl(getItem(position).getCover()) : OtherUtils.getFileUrl(getItem(position).getFilename()), holder.img);
            }
        } else {
            holder.check_bg.setVisibility(getItem(position).getPublic_at() > 0 ? View.GONE : View.VISIBLE);
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            OtherUtils.displayImage(context, showLayer ? OtherUtils.getFileUrl(getItem(position).getCover()) : OtherUtils.getFileUrl(getItem(position).getFilename()), holder.img);
        }
    }

    @Override
    public int getItemCount() {
        int len = data.size();
        if (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) {
            // The upload tile is counted only when at least one photo exists, so an own page with
            // no photos shows no items at all.
            if (data.size() > 0) {
                len++;
            }
        }
        return len;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout check_bg;

        public PhotoViewHolder(View convertView) {
            super(convertView);
            img = convertView.findViewById(R.id.img);
            check_bg = convertView.findViewById(R.id.check_bg);
            convertView.setTag(this);
        }
    }
}
