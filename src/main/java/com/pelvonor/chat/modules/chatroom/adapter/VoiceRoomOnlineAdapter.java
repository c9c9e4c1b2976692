/*
 * RecyclerView adapter that lists the members of a voice room. Each row shows the member's avatar,
 * name, level and VIP icons. The viewer counts as anchor when the room id, cast to int, equals
 * their user id. Anchors see an "up to speak" button on members who are not in the talker list,
 * have not been invited here yet, and are not the room owner. Tapping it sends a mic invite for
 * the seat passed to the constructor and records the row in mClick. It then tells the registered
 * listener. Tapping an avatar opens that member's homepage for a result.
 */
package com.pelvonor.chat.modules.chatroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMemberList;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomOnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code for the homepage activity launched from an avatar tap, so the host can tell
     * that result apart from others.
     */
    private static final int INTNET_ONLINE_BACK_REQUIRE_CODE = 300;
    private ArrayList<ChatRoomMemberList.ChatRoomMember> mMemberList;
    private Context mContext;
    /**
     * IDs of members already talking; their rows never show the invite button.
     */
    private List<Long> mTalkUser = new ArrayList<>();
    private boolean mIsAnchor;
    private long mRoomid;
    private int mSeat;
    /**
     * Row positions the anchor has already invited. Entries are positions, not member ids, so they
     * only hold while the list order stays the same.
     */
    private List<Integer> mClick = new ArrayList<>();
    private IOnClickDistoryedViewListener listener;


    public VoiceRoomOnlineAdapter(ArrayList<ChatRoomMemberList.ChatRoomMember> list, Context context, long roomid, ArrayList<TalkUserList.TalkUser> user, int seat) {
        mMemberList = list;
        mContext = context;
        // The room id is cast to int before comparing. For example, roomid 1001 with user id 1001
        // makes this viewer the anchor.
        mIsAnchor = (int) roomid == PreferenceManager.getInstance().getUserId();
        mRoomid = roomid;
        mSeat = seat;
        // The talker list must be non-null, or the loop in setTalkList throws.
        setTalkList(user);
    }

    public void setOnClickDistoryedViewListener(IOnClickDistoryedViewListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_room_voice_online_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        OtherUtils.displayImage(mContext, mMemberList.get(position).getAvatar(), ((ViewHolder) holder).civ_avatar);
        ((ViewHolder) holder).name.setText(mMemberList.get(position).getNickname());
        ((ViewHolder) holder).level.setImageResource(mMemberList.get(position).getGender() == 1 ? ImageRes.imageWealthRes[mMemberList.get(position).getWealth_level()] : ImageRes.imageLiveLevelRes[mMemberList.get(position).getLive_level()]);
        // The VIP icon is set only when the level is not "0"; otherwise the icon is left as it is.
        if (!mMemberList.get(position).getVip_data().getLevel().equals("0"))
            ((ViewHolder) holder).vip.setImageResource(ImageRes.getVipLevel(mMemberList.get(position).getVip_data().getLevel()));
        if (mIsAnchor) {
            // Rows of current talkers are hidden. Rows not yet invited are shown. An invited
            // non-talker keeps whatever visibility the row already has.
            if (mTalkUser.contains(mMemberList.get(position).getId())) {
                ((ViewHolder) holder).uptospeek.setVisibility(View.GONE);
            } else if (!mClick.contains(position))
                ((ViewHolder) holder).uptospeek.setVisibility(View.VISIBLE);
            // This runs after the checks above, so the room owner's row is always hidden, even if
            // it was just made visible.
            if (mMemberList.get(position).getId() == mRoomid) {
                ((ViewHolder) holder).uptospeek.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).uptospeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewHolder) holder).uptospeek.setVisibility(View.GONE);
                    BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                    if (baseRoomHelper!=null){
                        baseRoomHelper.inviteMicBySeat(mMemberList.get(position).getId(),mSeat);
                    }
                    ToastUtils.getInstance().showToast(mContext, mContext.getResources().getString(R.string.room_speek_up_to_speek_invite), Toast.LENGTH_LONG).show();
                    VoiceRoomOnlineAdapter.this.notifyItemChanged(position);
                    // Recording the position makes later binds of this row skip the step that
                    // shows the button again.
                    VoiceRoomOnlineAdapter.this.mClick.add(position);
                    if (listener != null) {
                        // Tells the host a member was invited; the adapter leaves it to the host
                        // to decide what follows.
                        listener.onDistoryView();
                    }

                }
            });

        } else {
            ((ViewHolder) holder).uptospeek.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).civ_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomepageActivity.class);
                // The member id is cast to int for the "uid" extra. The "voiceroom_online" flag
                // marks that the launch came from this list.
                intent.putExtra("uid", (int) (mMemberList.get(position).getId()));
                intent.putExtra("voiceroom_online", true);
                ((Activity) mContext).startActivityForResult(intent, INTNET_ONLINE_BACK_REQUIRE_CODE);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mMemberList.size();
    }

    /**
     * Empties the members, talkers and invited positions, but does not notify the RecyclerView.
     */
    public void clear() {
        mMemberList.clear();
        mTalkUser.clear();
        mClick.clear();
    }

    public void setTalkList(ArrayList<TalkUserList.TalkUser> talk_user) {
        // Adds to the existing talker ids without clearing them, so repeats only add duplicates;
        // contains checks still work.
        for (TalkUserList.TalkUser user : talk_user) {
            mTalkUser.add(user.getId());
        }
    }


    public void addAll(ArrayList<ChatRoomMemberList.ChatRoomMember> list) {
        // New rows start at the old size. Example: 10 members plus 5 new gives positions 10 to 14.
        // Nothing is notified when the added list is empty, because addAll then returns false.
        int lastIndex = mMemberList.size();
        if (mMemberList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(inflate), so itemView is already set when each
         * view is looked up.
         */
        private CircleImageView civ_avatar = (CircleImageView) itemView.findViewById(R.id.adapter_voice_room_online_avatar);
        private TextView name = (TextView) itemView.findViewById(R.id.adapter_voice_room_online_name);
        private ImageView level = (ImageView) itemView.findViewById(R.id.adapter_voice_room_online_level);
        private ImageView vip = (ImageView) itemView.findViewById(R.id.adapter_voice_room_online_vip);
        private TextView uptospeek = (TextView) itemView.findViewById(R.id.adapter_voice_room_online_up);

        public ViewHolder(View inflate) {
            super(inflate);
        }
    }

    /**
     * Called after each invite tap, once the row is updated and recorded.
     */
    public interface IOnClickDistoryedViewListener {
        void onDistoryView();
    }
}
