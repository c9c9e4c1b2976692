/*
 * Binds a list of users to live-room cards for a RecyclerView, or to a single full-width empty row
 * while the noData flag is set. The owner clears and appends users, toggles noData and must pass
 * an IndexFragment through setFragment, since the empty row takes its height from that fragment.
 * Tapping a card stores the user's covers on the shared RoomController and then starts that user's
 * voice room. Card margins alternate by position so a two-column grid gets wider outer gaps.
 */
package com.pelvonor.chat.modules.social.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.social.fragment.IndexFragment;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = IndexHotAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_NO_DATA = 1;
    private Context mContext;
    private Fragment fragment;
    private List<User> mData = new ArrayList<>();
    /**
     * While true, every position reports the empty view type and the count is forced to 1,
     * whatever mData holds.
     */
    private boolean noData = false;

    public IndexHotAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends only users not already present (by equals) and notifies just the new range. For
     * example, with 4 users held and a list of 3 where one is a duplicate, the size becomes 6 and
     * the call notifies 2 items inserted at position 4. The list must not be null, since it is
     * iterated directly.
     */
    public void addAll(List<User> list) {
        int old = mData.size();
        for (User user : list) {
            if (!mData.contains(user)) {
                mData.add(user);
            }
        }
        if (old != mData.size()) {
            notifyItemRangeInserted(old, Math.abs(mData.size() - old));
        }
    }

    /**
     * Casts the stored fragment, so setFragment must have received an IndexFragment before an
     * empty row is bound.
     */
    private int getEmptyLayoutHeight() {
        IndexFragment indexFragment = (IndexFragment) fragment;
        return indexFragment.getEmptyLayoutHeight();
    }

    private int getFooterViewHeight() {
        IndexFragment indexFragment = (IndexFragment) fragment;
        return indexFragment.getFooterViewHeight();
    }

    /**
     * Only stores the flag; the caller has to trigger a refresh for the list to switch between
     * cards and the empty row.
     */
    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    @Override
    public int getItemViewType(int position) {
        return noData ? VIEW_TYPE_NO_DATA : super.getItemViewType(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_NO_DATA ? new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.empty_layout, parent, false)) : new IndexHotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_index_hot, parent, false));
    }

    /**
     * Shows the nickname, sign and viewer count; the viewer count is hidden when missing or empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_NO_DATA) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            emptyViewHolder.setEmptyLayout();
            emptyViewHolder.tv_empty_content.setText("当前没有最新数据");
        } else {
            IndexHotViewHolder holder = (IndexHotViewHolder) viewHolder;
            final User user = mData.get(position);
            holder.tv_item_live_nick.setText(user.getNickname());
            holder.tv_item_live_sign.setText(user.getSign());

            if (user.getView_count() != null && !user.getView_count().isEmpty()) {
                holder.tv_item_live_view_count.setText(user.getView_count() + "人");
                holder.tv_item_live_view_count.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_live_view_count.setVisibility(View.GONE);
            }

            // The view's tag remembers which cover it already shows, so a recycled view skips
            // reloading the same image; getRoom_cover must not be null here, since equals is
            // called on it.
            if (!user.getRoom_cover().equals(holder.iv_item_live_avatar.getTag())) {
                OtherUtils.displayImage(mContext, user.getRoom_cover(), holder.iv_item_live_avatar, R.drawable.image_default);
                holder.iv_item_live_avatar.setTag(user.getRoom_cover());
            }

            if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
                // A level of "0" counts as no VIP and hides the badge, as does a missing level.
                if (!"0".equalsIgnoreCase(user.getVip_data().getLevel())) {
                    holder.iv_vip_level.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                    holder.iv_vip_level.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_vip_level.setVisibility(View.GONE);
                }
            } else {
                holder.iv_vip_level.setVisibility(View.GONE);
            }

            // Both covers are stored on RoomController before startVoiceRoom is called, and the
            // uid is passed as a string; the listener is built with 2000 to block repeated taps.
            holder.itemView.setOnClickListener(new NoDoubleClickListener(2000) {
                @Override
                public void onNoDoubleClick(View v) {
                    RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                    RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
                    RoomController.getInstance().startVoiceRoom(OtherUtils.scanForActivity(mContext), String.valueOf(user.getUid()));
                }
            });

            // Widen the outer gap: even positions sit in the left column, odd ones in the right
            if (holder.leftLine != null && holder.rightLine != null) {
                RelativeLayout.LayoutParams leftLPs = (RelativeLayout.LayoutParams) holder.leftLine.getLayoutParams();
                RelativeLayout.LayoutParams rightLPs = (RelativeLayout.LayoutParams) holder.rightLine.getLayoutParams();
                // Both widths are first reset to 4dp because holders are recycled between
                // positions. Position 0 then gets a left gap of 8dp and a right gap of 4dp, and
                // position 3 gets 4dp on the left and 8dp on the right.
                leftLPs.width = OtherUtils.dpToPx(4);
                rightLPs.width = OtherUtils.dpToPx(4);
                if (position % 2 == 0) {
                    leftLPs.width = OtherUtils.dpToPx(8);
                } else {
                    rightLPs.width = OtherUtils.dpToPx(8);
                }
                holder.leftLine.setLayoutParams(leftLPs);
                holder.rightLine.setLayoutParams(rightLPs);
            }
            Glide.with(mContext).load(R.drawable.online).into(holder.iv_item_live_online2);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 while noData is set, otherwise the number of held users, which is 0 for an
        // empty list.
        return getItemViewType(0) == VIEW_TYPE_NO_DATA ? 1 : (mData != null && mData.size() > 0 ? mData.size() : (mData != null ? mData.size() : 0));
    }

    class IndexHotViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_live_view_count;
        private TextView tv_item_live_nick;
        private TextView tv_item_live_sign;
        private ImageView iv_item_live_avatar;
        private ImageView iv_item_live_online2;
        private ImageView iv_vip_level;
        private View leftLine, rightLine;

        public IndexHotViewHolder(View itemView) {
            super(itemView);
            tv_item_live_view_count = (TextView) itemView.findViewById(R.id.tv_item_live_view_count);
            tv_item_live_nick = (TextView) itemView.findViewById(R.id.tv_item_live_nick);
            tv_item_live_sign = (TextView) itemView.findViewById(R.id.tv_item_live_sign);
            iv_item_live_avatar = (ImageView) itemView.findViewById(R.id.iv_item_live_avatar);
            iv_item_live_online2 = (ImageView) itemView.findViewById(R.id.iv_item_live_online2);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            leftLine = itemView.findViewById(R.id.leftLine);
            rightLine = itemView.findViewById(R.id.rightLine);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_empty_content;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tv_empty_content = (TextView) itemView.findViewById(R.id.tv_empty_content);
        }

        /**
         * Stretches the empty row to the full screen width and to the height that the
         * IndexFragment reports.
         */
        public void setEmptyLayout() {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = OtherUtils.getScreenWidth(mContext);
            layoutParams.height = getEmptyLayoutHeight();
            itemView.setLayoutParams(layoutParams);
        }
    }
}
