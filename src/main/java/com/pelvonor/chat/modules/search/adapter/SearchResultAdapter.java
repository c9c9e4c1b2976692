/*
 * Binds user search results to rows that show avatar, nickname, location, last-online text, ID,
 * gender and age, and room status. Callers fill it through clear and addAll, which send the
 * matching RecyclerView change notifications. Each row routes taps three ways: the status label
 * enters the user's voice room through RoomController, the call label starts a video chat through
 * AVChatController, ending speed dating first when it is active, and the row itself opens
 * HomepageActivity for the user's uid.
 */
package com.pelvonor.chat.modules.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    private Context mContext;
    /**
     * Results in the order appended by addAll; indexes here are the adapter positions.
     */
    private List<User> mData = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        if (mData != null)
            mData.clear();
        // Full refresh, since every position is removed.
        notifyDataSetChanged();
    }

    public void addAll(List<User> list) {
        int oldSize = mData.size();
        // List.addAll returns false for an empty input, so nothing is notified; otherwise the new
        // rows take positions oldSize to oldSize + list.size() - 1, e.g. 10 existing plus 5 new
        // inserts positions 10 to 14.
        if (mData.addAll(list)) {
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, final int position) {
        final User user = mData.get(position);
        holder.civ_avatar.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
        holder.tv_name.setText(user.getNickname());
        String location = "";
        // Location is "province city" when a province exists, else the city alone; e.g. province A
        // and city B give "A B".
        if (user.getProvince() != null) {
            location = user.getProvince() + " ";
        }
        location += user.getCity();
        holder.tv_location.setText(location);
        // The label is hidden only when the combined text is empty, so the row collapses instead
        // of showing a blank field.
        if (location.isEmpty()) {
            holder.tv_location.setVisibility(View.GONE);
        } else {
            holder.tv_location.setVisibility(View.VISIBLE);
        }
        String s = "";
        s += user.getLast_online_at_text();
        holder.tv_distance_time.setText(s);
        holder.tv_id.setText(TextUtils.concat(mContext.getResources().getString(R.string.id_label),
                String.valueOf(user.getUid())));
        holder.tv_status.setText(user.getIn_room_text());
        // An in_room value of "0" hides the status label and shows the call label only when the
        // channel check preference is 0; any other value shows the status label and hides the call
        // label.
        if (user.getIn_room().equals("0")) {
            holder.tv_status.setVisibility(View.GONE);
            if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                holder.tv_call.setVisibility(View.VISIBLE);
            } else {
                holder.tv_call.setVisibility(View.GONE);
            }
        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_call.setVisibility(View.GONE);
        }
        holder.tv_status.setOnClickListener(v -> {
            // Room covers are set on the shared RoomController before startVoiceRoom so the room
            // opens with this user's images.
            RoomController.getInstance().setRoom_cover(user.getRoom_cover());
            RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
            // The in_room text is parsed as a long and turned back into a string, so "012" is
            // passed as "12", and non-numeric text throws NumberFormatException.
            RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(Long.valueOf(user.getIn_room())));
        });
        holder.genderAgeView.setGenderAge(String.valueOf(user.getGender()), String.valueOf(user.getAge()), 1);

        holder.tv_call.setOnClickListener(v -> {
            // When SpeedDatingState is not 0, the video chat starts only inside the callback
            // passed to endDating.
            if (MyApplication.SpeedDatingState == 0) {
                AVChatController.getInstance().startVideoChat(mContext, String.valueOf(mData.get(position).getUid()), CreateInType.AVCHAT.getValue(), null);
            } else {
                SpeedDatingConstants.endDating(mContext, () -> {
                    AVChatController.getInstance().startVideoChat(mContext, String.valueOf(mData.get(position).getUid()), CreateInType.AVCHAT.getValue(), null);
                });
            }

        });
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HomepageActivity.class);
            // HomepageActivity receives the user id under the "uid" extra.
            intent.putExtra("uid", user.getUid());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById.
     */
    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView civ_avatar;
        private TextView tv_name;
        private TextView tv_location;
        private TextView tv_distance_time;
        private GenderAgeView genderAgeView;
        private TextView tv_status;
        private TextView tv_id;
        private TextView tv_call;

        SearchResultViewHolder(View root) {
            super(root);
            civ_avatar = root.findViewById(R.id.civ_avatar);
            tv_name = (TextView) root.findViewById(R.id.textView_nickname);
            tv_location = (TextView) root.findViewById(R.id.tv_location);
            tv_distance_time = (TextView) root.findViewById(R.id.tv_distance_time);
            genderAgeView = (GenderAgeView) root.findViewById(R.id.genderAgeView);
            tv_status = (TextView) root.findViewById(R.id.tv_status);
            tv_id = (TextView) root.findViewById(R.id.search_id);
            tv_call = root.findViewById(R.id.tv_call);
        }
    }

}
