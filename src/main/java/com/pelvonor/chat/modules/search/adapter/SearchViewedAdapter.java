/*
 * Shows users as avatar-and-nickname items; tapping one hides the soft keyboard and opens a voice
 * room through RoomController. addAll appends only users not already present, compared with
 * User.equals, and notifies just the appended range.
 */
package com.pelvonor.chat.modules.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchViewedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<User> mDatas = new ArrayList<>();
    private Context mContext;

    public SearchViewedAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_viewed_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final User user = mDatas.get(position);
        // Every holder comes from onCreateViewHolder above, so the cast to ViewHolder holds.
        ViewHolder holder = (ViewHolder) holder1;
        holder.avator.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
        holder.nickName.setText(user.getNickname());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUtils.hideSoftInputFromWindow(v);
                // Covers are set on the RoomController singleton before startVoiceRoom, and the
                // user's uid is passed as the room id.
                RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
                RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(user.getUid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avator;
        private TextView nickName;
        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            avator = (SimpleDraweeView) itemView.findViewById(R.id.gift_user_avator);
            nickName = (TextView) itemView.findViewById(R.id.gift_user_nickname);
        }
    }

    public void addAll(List<User> list) {
        int oldSize = mDatas.size();
        // Each candidate is checked against the whole current list, so duplicates inside the input
        // are dropped after their first copy, at a linear cost per user.
        for (User user : list) {
            if (!mDatas.contains(user)) {
                mDatas.add(user);
            }
        }
        int newSize = mDatas.size();
        // All new items are appended after oldSize, so one range insert covers them; e.g. 4
        // existing and 3 incoming with 1 duplicate gives new size 6 and inserts positions 4 and 5.
        if (oldSize != newSize) {
            notifyItemRangeInserted(oldSize, Math.abs(newSize - oldSize));
        }
    }

    /**
     * Empties the data without sending any change notification.
     */
    public void clear() {
        mDatas.clear();
    }

}
