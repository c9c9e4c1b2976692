/*
 * Shows a list of live rooms, one per User, with nickname, optional viewer count and room cover.
 * It uses one holder type and the same de-duplicating addAll and clear as the other list adapters.
 * Clicking a row hands the user's covers to RoomController and starts a voice room whose id is the
 * user's uid. Divider lines alternate by position parity.
 */
package com.pelvonor.chat.modules.live.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class FavNoDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> mDatas = new ArrayList<>();
    private Context context;


    public FavNoDataAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends only users not already in the list (by equals) and notifies just the appended range.
     * When nothing new arrives, no notification is sent.
     */
    public void addAll(List<User> users) {
        int old = mDatas.size();
        for (User user : users) {
            if (!mDatas.contains(user)) {
                mDatas.add(user);
            }
        }
        if (old != mDatas.size()) {
            notifyItemRangeInserted(old, Math.abs(mDatas.size() - old));
        }
    }

    /**
     * Returns the superclass default for every position, so all rows share one view type and one
     * holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root ignores the root view's layout_* attributes against the
        // RecyclerView.
        return new LiveViewHolder(View.inflate(context, R.layout.item_live_view, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final User user = mDatas.get(position);
            ((LiveViewHolder) holder).tv_item_live_nick.setText(user.getNickname());

            // The viewer count is parsed with Long.parseLong, so a non-numeric string throws. The
            // count is formatted by format3Num and suffixed with "人". A null or empty count hides
            // the view.
            if (user.getView_count() != null && !user.getView_count().isEmpty()) {
                ((LiveViewHolder) holder).tv_item_live_view_count.setText(OtherUtils.format3Num(Long.parseLong(user.getView_count())) + "人");
                ((LiveViewHolder) holder).tv_item_live_view_count.setVisibility(View.VISIBLE);
            } else {
                ((LiveViewHolder) holder).tv_item_live_view_count.setVisibility(View.GONE);
            }

            OtherUtils.displayImage(context, user.getRoom_cover(), ((LiveViewHolder) holder).iv_item_live_avatar, R.drawable.image_default);

            ((LiveViewHolder) holder).itemView.setOnClickListener(new NoDoubleClickListener(2000) {
                @Override
                public void onNoDoubleClick(View view) {
                    RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                    RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
                    RoomController.getInstance().startVoiceRoom(OtherUtils.scanForActivity(context), String.valueOf(user.getUid()));
                }
            });


        ObjectAnimator.ofFloat(((LiveViewHolder) holder).iv_item_live_avatar, "alpha", 0, 1).setDuration(500).start();

        // Even positions show the right line and odd positions show the left one; for example,
        // position 0 shows rightLine and position 1 shows leftLine. The step is skipped when
        // either view is absent from the layout.
        if (((LiveViewHolder) holder).leftLine != null && ((LiveViewHolder) holder).rightLine != null) {
            ((LiveViewHolder) holder).leftLine.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
            ((LiveViewHolder) holder).rightLine.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_item_live_view_count;
        private TextView tv_item_live_nick;
        private ImageView iv_item_live_avatar;
        private ImageView iv_vip_level;
        private View leftLine;
        private View rightLine;

        public LiveViewHolder(View itemView) {
            super(itemView);
            this.tv_item_live_view_count = (TextView) itemView.findViewById(R.id.tv_item_live_view_count);
            this.tv_item_live_nick = (TextView) itemView.findViewById(R.id.tv_item_live_nick);
            this.iv_item_live_avatar = (ImageView) itemView.findViewById(R.id.iv_item_live_avatar);
            this.iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            this.leftLine = itemView.findViewById(R.id.leftLine);
            this.rightLine = itemView.findViewById(R.id.rightLine);
        }
    }

}
