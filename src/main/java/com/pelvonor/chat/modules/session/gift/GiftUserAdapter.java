/*
 * Lists the people a gift can be sent to and tracks who is chosen. setData builds the list in
 * layers. The first entry is made from the room state info, then come the given talk users, except
 * the one whose id matches the stored user id. Up to three recent recipients from the static
 * GiftPickerView.mSendHistoryList follow, skipping any already listed. mUserOnMicList is a copy
 * taken before the history entries are added, and it backs both select-all mode and the
 * comma-joined id string. In single mode mSelected marks the one checked row. A row click reports
 * the user to the listener and leaves select-all mode.
 */
package com.pelvonor.chat.modules.session.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TalkUserList.TalkUser> mUserList;
    private List<TalkUserList.TalkUser> mUserOnMicList;
    private Context mContext;
    /**
     * Position of the single checked row; -1 when the to_uid passed to setData is not in the list.
     */
    private int mSelected;
    private boolean isSelectedAll;

    public void setOnClickItemListener(IOnClickItemListener listener) {
        this.listener = listener;
    }

    private IOnClickItemListener listener;

    public GiftUserAdapter(Context context) {
        mUserList = new ArrayList<>();
        mUserOnMicList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_gift_user_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).avator.setImageURI(OtherUtils.getFileUrl(mUserList.get(position).getAvatar()));
        ((ViewHolder) holder).nickName.setText(mUserList.get(position).getNickname());

        if(isSelectedAll){
            // Select-all checks rows found in the on-mic copy; that copy holds the same objects as
            // the front of mUserList, and contains uses TalkUser equality.
            if(mUserOnMicList.contains(mUserList.get(position))){
                ((ViewHolder) holder).selected.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder) holder).selected.setVisibility(View.GONE);
            }
        }else {
            int visibility = position == mSelected ? View.VISIBLE : View.GONE;
            ((ViewHolder) holder).selected.setVisibility(visibility);
        }

        ((ViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click changes nothing, not even the checked row.
                if (listener != null) {
                    listener.onDistoryView(mUserList.get(position).getId(), mUserList.get(position).getNickname(), mUserList.get(position).getAvatar());
                    mSelected = position;
                    notifyDataSetChanged();
                    // notifyDataSetChanged only schedules a rebind, so the flag is already false
                    // when the rows redraw and single-row mode is shown.
                    isSelectedAll = false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    public void setData(List<TalkUserList.TalkUser> userList,long to_uid) {
        if (userList != null && mUserList != null) {
            mUserList.clear();
            mUserOnMicList.clear();
            RoomStateInfo data = RoomController.getInstance().getRoomManager().getRoomStateInfo();
            TalkUserList.TalkUser myselfInfo = addUser(data.getAvatar(), data.getNickname(), data.getId());
            mUserList.add(myselfInfo);

            for (TalkUserList.TalkUser user : userList) {
                // Users whose id matches the id stored in PreferenceManager are left out of the
                // list.
                if (user.getId() != PreferenceManager.getInstance().getUserId()) {
                    mUserList.add(user);
                }
            }

            // Taken before addSendHistory, so recent recipients who are not on mic are left out of
            // select-all and getUserOnMicList.
            mUserOnMicList.addAll(mUserList);

            addSendHistory(to_uid);

        }
    }

    /**
     * Builds the list with only the room-state entry plus send history, for when no talk user list
     * is given.
     */
    public void setData(long to_uid) {
        if (mUserList == null) return;
        mUserList.clear();
        mUserOnMicList.clear();
        RoomStateInfo data = RoomController.getInstance().getRoomManager().getRoomStateInfo();
        TalkUserList.TalkUser myselfInfo = addUser(data.getAvatar(), data.getNickname(), data.getId());
        mUserList.add(myselfInfo);
        mUserOnMicList.addAll(mUserList);
        addSendHistory(to_uid);
    }

    /**
     * Adds a history user when the scan reaches the last row with no id match. Example: rows [A,
     * B] and history [B, C] give [A, B, C]. Then it finds the row of to_uid for mSelected.
     */
    private void addSendHistory(long to_uid) {
        for (TalkUserList.TalkUser user : GiftPickerView.mSendHistoryList) {
            for (int i = 0; i < mUserList.size(); i++) {
                if (user.getId() == mUserList.get(i).getId()) {
                    break;
                }
                if (i == mUserList.size() - 1) {
                    mUserList.add(user);
                }
            }
        }
        // Every non-matching row resets mSelected to -1, so it ends as the first matching index or
        // -1 if none matches.
        for (int j = 0; j < mUserList.size(); j++) {
            if (mUserList.get(j).getId() == to_uid) {
                mSelected = j;
                break;
            } else {
                //不在上麦列表
                mSelected = -1;
                continue;
            }
        }
    }

    public TalkUserList.TalkUser addUser(String avator, String nickname, long uid) {
        TalkUserList.TalkUser myselfInfo = new TalkUserList.TalkUser();
        myselfInfo.setAvatar(avator);
        myselfInfo.setNickname(nickname);
        myselfInfo.setId(uid);
        return myselfInfo;
    }

    /**
     *选择麦上送礼列表选中送礼人
     */
    public void addTalkUser(TalkUserList.TalkUser user) {

        // Keeps the history near three entries by dropping the oldest, at index 0, before a new
        // user may be appended at the end.
        if (GiftPickerView.mSendHistoryList.size() >= 3) {
            GiftPickerView.mSendHistoryList.remove(0);
        }

        // An empty list would skip the loop below entirely, so the first user is added here; the
        // loop then hits the id match and breaks.
        if (GiftPickerView.mSendHistoryList.size() == 0) {
            GiftPickerView.mSendHistoryList.add(user);
        }

        // Appends the user only after checking every entry without an id match, so the same id is
        // never stored twice.
        for (int i = 0; i < GiftPickerView.mSendHistoryList.size(); i++) {
            if (user.getId() == GiftPickerView.mSendHistoryList.get(i).getId()) {
                break;
            }
            if (i == GiftPickerView.mSendHistoryList.size() - 1) {
                GiftPickerView.mSendHistoryList.add(user);
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avator;
        //实现自己的item view 文件中的控件
        private TextView nickName;
        private ImageView selected;
        private View root;


        public ViewHolder(View inflate) {
            super(inflate);
            //复制xml的文件中的控件来
            root = inflate;
            avator = (SimpleDraweeView) inflate.findViewById(R.id.gift_user_avator);
            nickName = (TextView) inflate.findViewById(R.id.gift_user_nickname);
            selected = (ImageView) inflate.findViewById(R.id.gift_user_avator_selected);
        }
    }

    public interface IOnClickItemListener {
        public void onDistoryView(long uid, String nickname, String user_avatar);
    }

    //选择全麦序送礼，重置选中状态
    public void selectAll(boolean isSelectAll) {//勾选时设为true
        // True checks every on-mic row at once; a later row click turns it back off.
        this.isSelectedAll = isSelectAll;
        notifyDataSetChanged();
    }

    public String getUserOnMicList(){
        if (mUserOnMicList == null){
            return null;
        }
        // Joins ids with commas and no trailing comma, so ids 7, 12 and 30 give "7,12,30" and an
        // empty list gives "".
        String mIds = "";
        for (int i = 0;i<mUserOnMicList.size();i++){
            mIds = mIds + mUserOnMicList.get(i).getId();
            if (i != mUserOnMicList.size() -1){
                mIds = mIds + ",";
            }
        }
        return mIds;
    }

    /**
     * Returns the adapter's own list object, so changes made by the caller alter the select-all
     * set.
     */
    public List<TalkUserList.TalkUser> getAllUserOnMicList(){
        return mUserOnMicList;
    }

}
