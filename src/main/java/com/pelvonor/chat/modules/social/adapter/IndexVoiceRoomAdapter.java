/*
 * Feeds a RecyclerView with voice-room rows followed by one footer row, or with a single full-size
 * placeholder row while the host has set noData. Placeholder and footer heights come from the host
 * fragment, so setFragment must supply an IndexFragment before either of those rows is bound.
 * Rooms are appended with addAll and dropped with clear. Tapping a row's avatar opens the owner's
 * homepage, and tapping the rest of the row enters the room through RoomController.
 */
package com.pelvonor.chat.modules.social.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.VoiceRoom;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.social.fragment.IndexFragment;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IndexVoiceRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = IndexVoiceRoomAdapter.class.getSimpleName();
    private Context mContext;
    private Fragment fragment;
    private List<VoiceRoom> mData = new ArrayList<>();
    /**
     * While true, the list is one placeholder row. The setter does not notify the RecyclerView.
     */
    private boolean noData = false;

    /**
     * View types besides the default 0 used by room rows; VIEW_TYPE_NO_MORE marks the footer after
     * the last room.
     */
    private static final int VIEW_TYPE_NO_DATA = 1;
    private static final int VIEW_TYPE_NO_MORE = 9;

    public IndexVoiceRoomAdapter(Context context) {
        this.mContext = context;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Drops all rooms and redraws. With no rooms and noData false, the count becomes 0, so not
     * even the footer remains.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Announces only the appended rooms, starting at the old room count.
     */
    public void addAll(List<VoiceRoom> list) {
        int lastIndex = mData.size();
        if (mData.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * Both height getters cast the fragment to IndexFragment, so it must be set before a
     * placeholder or footer is bound.
     */
    private int getEmptyLayoutHeight() {
        IndexFragment indexFragment = (IndexFragment) fragment;
        return indexFragment.getEmptyLayoutHeight();
    }

    private int getFooterViewHeight() {
        IndexFragment indexFragment = (IndexFragment) fragment;
        return indexFragment.getFooterViewHeight();
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    @Override
    public int getItemViewType(int position) {
        // noData overrides position, so every row reports the placeholder type while it is set.
        if (noData) return VIEW_TYPE_NO_DATA;

        // The position just past the last room is the footer.
        if (position == mData.size()) return VIEW_TYPE_NO_MORE;

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NO_DATA) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.empty_layout, parent, false));
        } else if (viewType == VIEW_TYPE_NO_MORE) {
            return new NoMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.no_more_layout, parent, false));
        } else {
            return new IndexVoiceRoomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_index_voice_room, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_NO_DATA) {
            ((EmptyViewHolder) holder).setEmptyLayout();
            ((EmptyViewHolder) holder).tv_empty_content.setText("当前没有群聊房间");
        } else if (viewType == VIEW_TYPE_NO_MORE) {
            NoMoreViewHolder noMoreViewHolder = (NoMoreViewHolder) holder;

            // The footer fills what the rooms leave of the empty-layout height after the footer
            // view height, at 74dp per room. E.g. 1000px minus 100px with 5 rooms of 148px each
            // (74dp at density 2) leaves 160px. When nothing is left it falls back to 74dp.
            int noMoreHeight = getEmptyLayoutHeight() - getFooterViewHeight() - mData.size() * OtherUtils.dpToPx(74);
            if (noMoreHeight <= 0) {
                noMoreHeight = OtherUtils.dpToPx(74);
            }
            noMoreViewHolder.setNoMoreLayout(noMoreHeight);

            noMoreViewHolder.tv_content.setText("暂无更多");
        } else {
            IndexVoiceRoomViewHolder indexVoiceRoomViewHolder = (IndexVoiceRoomViewHolder) holder;
            final VoiceRoom voiceRoom = mData.get(position);

            OtherUtils.displayImage(mContext, voiceRoom.getAvatar(), indexVoiceRoomViewHolder.civ_avatar);

            indexVoiceRoomViewHolder.tv_room_title.setText(voiceRoom.getRoom_title());
            // The lock icon shows only when room_lock is exactly "1"; equals is called on the
            // literal, so a null value hides it.
            indexVoiceRoomViewHolder.iv_room_lock.setVisibility("1".equals(voiceRoom.getRoom_lock()) ? View.VISIBLE : View.GONE);
            indexVoiceRoomViewHolder.tv_online_count.setText(voiceRoom.getOnline_count() + "人在线");

            indexVoiceRoomViewHolder.civ_avatar.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HomepageActivity.class);
                    intent.putExtra("uid", Integer.valueOf(voiceRoom.getUid()));
                    mContext.startActivity(intent);
                }
            });

            indexVoiceRoomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Room covers are handed to RoomController before startVoiceRoom, which is
                    // given the owner's uid string.
                    RoomController.getInstance().setRoom_cover(voiceRoom.getRoom_cover());
                    RoomController.getInstance().setRoom_enter_cover(voiceRoom.getRoom_enter_cover());
                    RoomController.getInstance().startVoiceRoom(mContext, voiceRoom.getUid());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The placeholder alone while noData is set. Otherwise the rooms plus one footer, and no
        // footer at all when there are no rooms.
        if (getItemViewType(0) == VIEW_TYPE_NO_DATA) {
            return 1;
        } else if (mData != null && mData.size() > 0) {
            return mData.size() + 1;
        } else if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Placeholder row, stretched to screen width and the host's empty-layout height.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_empty_content;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.tv_empty_content = itemView.findViewById(R.id.tv_empty_content);
        }

        public void setEmptyLayout() {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = OtherUtils.getScreenWidth(mContext);
            layoutParams.height = getEmptyLayoutHeight();
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Footer row whose height is set on each bind from the space the room rows leave free.
     */
    class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;

        public NoMoreViewHolder(View itemView) {
            super(itemView);
            this.tv_content = itemView.findViewById(R.id.tv_content);
        }

        public void setNoMoreLayout(int height) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = OtherUtils.getScreenWidth(mContext);
            layoutParams.height = height;
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Caches a room row's views, looked up once when the holder is created.
     */
    class IndexVoiceRoomViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView civ_avatar;
        public TextView tv_room_title;
        public ImageView iv_room_lock;
        public TextView tv_online_count;

        public View btn_room;

        public IndexVoiceRoomViewHolder(View itemView) {
            super(itemView);
            this.civ_avatar = itemView.findViewById(R.id.civ_avatar);
            this.tv_room_title = itemView.findViewById(R.id.tv_room_title);
            this.iv_room_lock = itemView.findViewById(R.id.iv_room_lock);
            this.tv_online_count = itemView.findViewById(R.id.tv_online_count);
            this.btn_room = itemView.findViewById(R.id.btn_room);
        }
    }

}
