/*
 * Backs an AdapterView with a list of profile videos, showing each cover image and its length.
 * When showLayer is on, paid videos that haven't been seen are darkened. setData swaps in a new
 * list and showLayer toggles the darkening, and both redraw every row. Rows are recycled through a
 * ViewHolder stored as each row view's tag.
 */
package com.pelvonor.chat.modules.homepage.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

public class HomepageProfileVideoAdapter extends BaseAdapter {
    /**
     * Public field that setData replaces with the caller's list rather than copying it; a null
     * list makes getCount return 0.
     */
    public ArrayList<Video> data=new ArrayList<>();
    private Context mContext;
    private boolean showLayer;

    public HomepageProfileVideoAdapter(Context context) {
        mContext=context;
    }

    /**
     * With show set (someone else's profile) a paid video not yet seen is drawn darkened, as in
     * HomepageProfilePhotoAdapter.
     */
    public void showLayer(boolean show) {
        showLayer = show;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<Video> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null != data && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Video getItem(int position) {
        if (null != data.get(position)) {
            return data.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and its ViewHolder tags itself onto it; a recycled row
        // gets its holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_homepage_video_photo_list_item, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.img.setImageURI(OtherUtils.getFileUrl(OtherUtils.getFileUrl(getItem(position).getCover())));
        // Darkens only when showLayer is set, the price is above 0 and is_seen isn't "1", so a
        // null is_seen counts as unseen. Alpha 0xB0 (176 of 255) gives about 69% black over the
        // image. The filter is cleared in every other case so a recycled row doesn't keep an
        // earlier row's darkening.
        if (showLayer && getItem(position).getPrice() > 0 && !"1".equals(getItem(position).getIs_seen())) {
            holder.img.setColorFilter(Color.argb(0xB0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.img.clearColorFilter();
        }
        // Length is divided by 1000 before formatting; for example, 65000 becomes 65 for
        // getTimeStr2. A length of zero or less shows "00:00".
        holder.length.setText(getItem(position).getLength() > 0 ? OtherUtils.getTimeStr2(getItem(position).getLength() / 1000) : "00:00");
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView img;
        TextView length;
        public ViewHolder(View convertView) {
            img = (SimpleDraweeView) convertView.findViewById(R.id.img);
            length = (TextView) convertView.findViewById(R.id.length);
            convertView.setTag(this);
        }
    }
}
