/*
 * Shows the members currently online in a voice room as RecyclerView rows, each with avatar, name,
 * gender and age, wealth badge, signature and a follow button. The list grows through
 * addAllOnlineNumber, which skips members already present, and shrinks through removeUserById or
 * clear. Each bound row carries its member as a view tag, so the caller's row click listener and
 * the follow button read the member from the clicked view. Tapping the avatar opens the member's
 * homepage for a result, and a successful follow response updates the member's flag and redraws
 * the list.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMemberList;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;

public class VoiceRoomOnlineNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code passed to startActivityForResult, so the host activity's onActivityResult can
     * recognise a return from a homepage opened by this list.
     */
    private static final int INTNET_ONLINE_BACK_REQUIRE_CODE = 300;

    private Context mContext;
    /**
     * Backing list for the rows; it is created once and only changed in place, so the positions
     * given to the notify calls always index this same list.
     */
    private ArrayList<ChatRoomMemberList.ChatRoomMember> mMemberList=new ArrayList<>();
    private View.OnClickListener onClickListener;
    private long mRoomid;

    public VoiceRoomOnlineNumberAdapter(Context context,long roomid,View.OnClickListener onClickListener) {
        mContext = context;
        this.mRoomid = roomid;
        this.onClickListener = onClickListener;
    }

    /**
     * An out-of-range position throws from ArrayList.get; null comes back only when a null element
     * was stored.
     */
    public ChatRoomMemberList.ChatRoomMember getItem(int position) {
        if (mMemberList.get(position) != null) {
            return mMemberList.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_room_voice_online_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ChatRoomMemberList.ChatRoomMember item = mMemberList.get(position);
        // The row tag is what the click listener set in the ViewHolder constructor reads to learn
        // which member was tapped.
        holder.itemView.setTag(item);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.civ_avatar.setImageURI(OtherUtils.getFileUrl(item.getAvatar()));
        viewHolder.name.setText(item.getNickname());
        viewHolder.genderAgeView.setGenderAge(String.valueOf(item.getGender()),item.getAge(),1);
        int height = item.getWealth_level();
        // Levels past the end of the badge array reuse the last badge; with 10 badges, level 15
        // shows index 9.
        viewHolder.level.setImageResource(ImageRes.imageWealthRes[Math.min(height, ImageRes.imageWealthRes.length - 1)]);
        viewHolder.sign.setText(item.getSign());
        // The tag is set on every bind because holders are recycled, so the follow click always
        // gets the member now shown in the row.
        viewHolder.favBtn.setTag(item);
        // The follow button is hidden on the signed-in user's own row.
        if (item.getId() == PreferenceManager.getInstance().getUserId()) {
            viewHolder.favBtn.setVisibility(View.GONE);
        } else {
            viewHolder.favBtn.setVisibility(View.VISIBLE);
        }
        // Only a flag of 1 shows the followed style; any other value shows the follow button.
        if (item.getIs_fav() == 1) {
            viewHolder.favBtn.setText(mContext.getString(R.string.has_followed));
            viewHolder.favBtn.setBackgroundResource(R.drawable.shape_corners_solid_gray_d);
        } else {
            viewHolder.favBtn.setText(mContext.getString(R.string.fav));
            viewHolder.favBtn.setBackgroundResource(R.drawable.shape_corners_solid_red_ff4d81);
        }

        viewHolder.civ_avatar.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HomepageActivity.class);
            // The member id is narrowed to int for the homepage extra, and the boolean extra marks
            // that the page was opened from this list.
            intent.putExtra("uid", (int) item.getId());
            intent.putExtra("voiceroom_online",true);
            ((Activity)mContext).startActivityForResult(intent,INTNET_ONLINE_BACK_REQUIRE_CODE);
        });
    }

    @Override
    public int getItemCount() {
        return mMemberList.size();
    }

    /**
     * Sends a follow request only when the member is not yet followed; for a followed member the
     * tap does nothing. For id 42 the query part is "&fuid=42".
     */
    private void fav(final ChatRoomMemberList.ChatRoomMember item) {
        String params = "&fuid=" + item.getId();
        if(item.getIs_fav() == 0){
            String url = ApiUtils.getApiUserFavCreate(params);
            JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                if (!MySingleton.showErrorCode(response)) {
                    int index = mMemberList.indexOf(item);
                    item.setIs_fav(1-item.getIs_fav());
                    // The item is re-stored at its own index; if the list was cleared or the
                    // member removed before the response arrived, indexOf returns -1 and the
                    // store is skipped.
                    if (index >= 0) {
                        mMemberList.set(index,item);
                    }
                    // The full refresh rebinds the row so the button switches to the followed text
                    // and gray background.
                    notifyDataSetChanged();
                    ToastUtils.getInstance().showToast(item.getIs_fav() > 0 ? mContext.getString(R.string.fav_success) : mContext.getString(R.string.fav_delete_success));
                }
            }, error -> {

            });
            // Volley starts with a 5000 ms timeout and retries up to 3 times; a multiplier of 1
            // doubles the timeout each retry (5 s, 10 s, 20 s, 40 s).
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.f));
            MySingleton.getInstance().getRequestQueue().add(request);
        }

    }

    public void clear(){
        mMemberList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends only members not already contained, judged by the member type's equals, then reports
     * one inserted range. With 5 rows and 3 incoming of which 1 exists, the list becomes 7 and
     * rows 5 to 6 are inserted.
     */
    public void addAllOnlineNumber(ArrayList<ChatRoomMemberList.ChatRoomMember> myList){
        if(myList == null || myList.size() == 0){return;}
        if(mMemberList == null){return;}
        int befLens = mMemberList.size();
        for (ChatRoomMemberList.ChatRoomMember chatRoomMember : myList) {
            if (!mMemberList.contains(chatRoomMember)) {
                mMemberList.add(chatRoomMember);
            }
        }
        if(befLens != mMemberList.size()){
          notifyItemRangeInserted(befLens,Math.abs((mMemberList.size() - befLens)));
        }
    }

    /**
     * Removes only the first member whose id matches, then stops; an unknown id leaves the list
     * and view untouched.
     */
    public void removeUserById(long uid){
        for (int i = 0; i < mMemberList.size(); i++) {
            if (mMemberList.get(i).getId() == uid){
                mMemberList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, sign, favBtn;
        private SimpleDraweeView civ_avatar;
        private GenderAgeView genderAgeView;
        private ImageView level;

        public ViewHolder(View view) {
            super(view);
            // Every row shares the listener given to the adapter; it reads the member from the
            // row's tag.
            itemView.setOnClickListener(onClickListener);
            civ_avatar = (SimpleDraweeView) view.findViewById(R.id.adapter_voice_room_online_avatar);
            name = (TextView) view.findViewById(R.id.adapter_voice_room_online_name);
            genderAgeView = (GenderAgeView) view.findViewById(R.id.genderAgeView);
            level = (ImageView) view.findViewById(R.id.wealthLevel);
            sign = (TextView) view.findViewById(R.id.sign);
            favBtn = (TextView) view.findViewById(R.id.favBtn);
            favBtn.setOnClickListener(v -> {
                ChatRoomMemberList.ChatRoomMember item = (ChatRoomMemberList.ChatRoomMember) v.getTag();
                fav(item);
            });
        }
    }
}
