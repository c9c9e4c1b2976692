/*
 * Binds a list of user entries to rows showing an avatar and a VIP badge, and forwards taps and
 * long presses to a listener as list positions. The constructor keeps the caller's list itself,
 * and addAll and clear change that list and send the matching notifications. On the signed-in
 * user's own row, the avatar stored in preferences replaces the one in the entry.
 */
package com.pelvonor.chat.modules.speeddating.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.modules.speeddating.model.HomeUserListBean;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

/**
 * 瞎聊列表的适配器。
 */
public class DatingHomeUserListAdapter extends RecyclerView.Adapter {

    private static final String TAG = DatingHomeUserListAdapter.class.getSimpleName();

    private List<HomeUserListBean.DataBean> list;

    private Context context;

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    public DatingHomeUserListAdapter(Context context, List<HomeUserListBean.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * The old size is recorded first so the insert notice covers exactly the new range. For
     * example, 10 items plus 5 users notifies positions 10 to 14. An empty batch makes addAll
     * return false, so no notice is sent.
     */
    public void addAll(List<HomeUserListBean.DataBean> users) {
        int dataSize = this.list.size();
        if (this.list.addAll(users)) {
            notifyItemRangeInserted(dataSize, users.size());
        }
    }

    /**
     * Every row is gone, so a full refresh is sent instead of a range notice.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_audience_list_item, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder personViewHolder = (PersonViewHolder) holder;
        // Stores the bound position so the click handlers can report it.
        personViewHolder.position = position;
        HomeUserListBean.DataBean user = list.get(position);
        String avatar = user.getAvatar();

        // Ids are compared as strings, ignoring case, and the local user id is turned into a
        // string first.
        if (user.getId().equalsIgnoreCase(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
            avatar = PreferenceManager.getInstance().getUserAvatar();
        }

        // The image is loaded unless the header view's image_id tag already matches the avatar,
        // ignoring case. A null tag always triggers a load.
        if (personViewHolder.headImageView.getTag(R.id.image_id) == null || !((String) personViewHolder.headImageView.getTag(R.id.image_id)).equalsIgnoreCase(avatar)) {
            personViewHolder.headImageView.setImageURI(OtherUtils.getFileUrl(avatar));
        }

        // With no vip_data or no VIP level the icon is hidden.
        if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
            String vip_level = user.getVip_data().getLevel(); // null 代表不是vip  "0" 代表已过期  需要区分
            showVipLevel(personViewHolder.iv_vip_level, vip_level);
        } else {
            personViewHolder.iv_vip_level.setVisibility(View.GONE);
        }
    }

    /**
     * Any level other than "0" gets its badge from ImageRes and is shown, while "0" hides the
     * badge. A null level leaves visibility untouched, but onBindViewHolder only calls this with a
     * non-null level.
     */
    private void showVipLevel(ImageView iv_vip_level, String vip_level) {
        if (vip_level != null) {
            if (!"0".equalsIgnoreCase(vip_level)) {
                iv_vip_level.setImageResource(ImageRes.getVipLevel(vip_level));
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                iv_vip_level.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Registers itself for click and long click on the whole row and reports the position stored
     * at bind time.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public SimpleDraweeView headImageView;
        public View rootView;
        public int position;
        public ImageView iv_vip_level;

        public PersonViewHolder(View itemView) {
            super(itemView);
            headImageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView_header);
            iv_vip_level = itemView.findViewById(R.id.iv_vip_level);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(this.position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(this.position);
            }
            return false;
        }
    }
}
