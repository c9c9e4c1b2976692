/*
 * Shows users as rows with an avatar, nickname, wealth-level badge and optional VIP badge, and
 * opens a user's homepage when their avatar is tapped. The adapter owns its list:
 * addAllOnlineAdmin replaces it and removeUserById drops one entry, each followed by a full
 * notifyDataSetChanged. getItem lets a wrapping adapter find the user behind a clicked position.
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomOnlineAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code passed to startActivityForResult, so the host Activity can recognise results
     * from the homepage opened here.
     */
    private static final int INTNET_ONLINE_BACK_REQUIRE_CODE = 300;
    private List<User> mAdminList = new ArrayList<>();
    private Context mContext;

    /**
     * The context must be an Activity, because the avatar click casts it to one to start the
     * homepage for a result.
     */
    public VoiceRoomOnlineAdminAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null only when the slot itself holds null; a position outside the list throws from
     * List.get instead.
     */
    public User getItem(int position) {
        if (mAdminList.get(position) != null) {
            User user = mAdminList.get(position);
            return user;
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_avatar;
        private TextView name;
        private ImageView level;
        private ImageView vip;

        public ViewHolder(View itemView) {
            super(itemView);
            civ_avatar = itemView.findViewById(R.id.adapter_voice_room_online_avatar);
            name = itemView.findViewById(R.id.adapter_voice_room_online_name);
            level = itemView.findViewById(R.id.adapter_voice_room_online_level);
            vip = itemView.findViewById(R.id.adapter_voice_room_online_vip);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_room_voice_online_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.civ_avatar.setImageURI(OtherUtils.getFileUrl(mAdminList.get(position).getAvatar()));
        viewHolder.name.setText(mAdminList.get(position).getNickname());

        int levelIndex = mAdminList.get(position).getWealth_level();
        // The index is clamped to the last badge, so a level past the table reuses the top image;
        // with 10 images, level 15 shows index 9.
        viewHolder.level.setImageResource(ImageRes.imageWealthRes[Math.min(levelIndex, ImageRes.imageWealthRes.length - 1)]);

        // A VIP level of "0" means no VIP; both branches set visibility because a recycled row
        // keeps the previous row's state.
        if (!mAdminList.get(position).getVip_data().getLevel().equals("0")) {
            viewHolder.vip.setVisibility(View.VISIBLE);
            viewHolder.vip.setImageResource(ImageRes.getVipLevel(mAdminList.get(position).getVip_data().getLevel()));
        } else {
            viewHolder.vip.setVisibility(View.GONE);
        }

        viewHolder.civ_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomepageActivity.class);
                // Reads the position captured at bind time and flags that the homepage was opened
                // from the online list.
                intent.putExtra("uid", mAdminList.get(position).getUid());
                intent.putExtra("voiceroom_online", true);
                ((Activity) mContext).startActivityForResult(intent, INTNET_ONLINE_BACK_REQUIRE_CODE);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mAdminList.size();
    }

    /**
     * Replaces the whole list; a null argument leaves the current rows unchanged.
     */
    public void addAllOnlineAdmin(List<User> onlineAdmins) {
        if (onlineAdmins != null && mAdminList != null) {
            mAdminList.clear();
            mAdminList.addAll(onlineAdmins);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first user whose uid matches; with no match nothing changes and no refresh
     * is posted.
     */
    public void removeUserById(long uid) {
        for (int i = 0; i < mAdminList.size(); i++) {
            if (mAdminList.get(i).getUid() == (uid)) {
                mAdminList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
