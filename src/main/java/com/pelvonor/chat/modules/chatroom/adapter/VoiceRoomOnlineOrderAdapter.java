/*
 * Shows the ordered list of talk users in a voice room as RecyclerView rows with avatar, name,
 * gender and age, wealth badge, signature and a follow button. Each addAllOnlineOrder call
 * replaces the whole list, while removeUserById drops a single user and clear empties it. Rows
 * carry their user as a view tag, read by the caller's row click listener and by the follow
 * button. Tapping the avatar opens the user's homepage for a result, and a successful follow
 * response updates the user's flag and redraws the list.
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
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomOnlineOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code for startActivityForResult, letting the host activity's onActivityResult tell a
     * return from a homepage opened here.
     */
    private static final int INTNET_ONLINE_BACK_REQUIRE_CODE = 300;

    private Context mContext;
    /**
     * Backing list; it is never reassigned, so replacing content means clearing and refilling this
     * same instance.
     */
    private List<TalkUserList.TalkUser> mOrderList = new ArrayList<>();
    private View.OnClickListener onClickListener;

    public VoiceRoomOnlineOrderAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        this.onClickListener = onClickListener;
    }

    public TalkUserList.TalkUser getItem(int position) {
        if (mOrderList.get(position) != null) {
            return mOrderList.get(position);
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
        TalkUserList.TalkUser item = mOrderList.get(position);
        // The row click listener from the constructor identifies the tapped user through this tag.
        holder.itemView.setTag(item);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.civ_avatar.setImageURI(OtherUtils.getFileUrl(item.getAvatar()));
        viewHolder.name.setText(item.getNickname());
        viewHolder.genderAgeView.setGenderAge(String.valueOf(item.getGender()), item.getAge(), 1);
        int height = item.getWealth_level();
        // Levels above the last badge index reuse the last badge; with 10 badges, level 12 shows
        // index 9.
        viewHolder.level.setImageResource(ImageRes.imageWealthRes[Math.min(height, ImageRes.imageWealthRes.length - 1)]);
        viewHolder.sign.setText(item.getSign());
        // Retagged on every bind because holders are recycled; the follow click reads whichever
        // user the row currently shows.
        viewHolder.favBtn.setTag(item);
        // The signed-in user's own row has no follow button.
        if (item.getId() == PreferenceManager.getInstance().getUserId()) {
            viewHolder.favBtn.setVisibility(View.GONE);
        } else {
            viewHolder.favBtn.setVisibility(View.VISIBLE);
        }
        // A flag of exactly 1 shows the followed style; every other value shows the follow button.
        if (item.getIs_fav() == 1) {
            viewHolder.favBtn.setText(mContext.getString(R.string.has_followed));
            viewHolder.favBtn.setBackgroundResource(R.drawable.shape_corners_solid_gray_d);
        } else {
            viewHolder.favBtn.setText(mContext.getString(R.string.fav));
            viewHolder.favBtn.setBackgroundResource(R.drawable.shape_corners_solid_red_ff4d81);
        }

        viewHolder.civ_avatar.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HomepageActivity.class);
            // The id is narrowed to int for the homepage extra; the boolean extra tells that page
            // it was opened from this list.
            intent.putExtra("uid", (int) item.getId());
            intent.putExtra("voiceroom_online",true);
            ((Activity)mContext).startActivityForResult(intent,INTNET_ONLINE_BACK_REQUIRE_CODE);
        });
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    /**
     * The request names the user by getUid, while the self check and removeUserById match on
     * getId. Only users not yet followed get a request; tapping a followed user does nothing.
     */
    private void fav(final TalkUserList.TalkUser item) {
        String params = "&fuid=" + item.getUid();
        if(item.getIs_fav() == 0){
            String url = ApiUtils.getApiUserFavCreate(params);
            JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                if (!MySingleton.showErrorCode(response)) {
                    // If the list was replaced by addAllOnlineOrder while waiting, this object is
                    // no longer in it, indexOf gives -1 and the store is skipped.
                    int index = mOrderList.indexOf(item);
                    item.setIs_fav(1 - item.getIs_fav());
                    if (index >= 0) {
                        mOrderList.set(index, item);
                    }
                    // The full refresh rebinds the row so its button shows the followed state.
                    notifyDataSetChanged();
                    ToastUtils.getInstance().showToast(item.getIs_fav() > 0 ? mContext.getString(R.string.fav_success) : mContext.getString(R.string.fav_delete_success));
                }
            }, error -> {

            });
            // Volley waits 5000 ms on the first attempt and retries up to 3 times, doubling the
            // timeout each time because the multiplier is 1.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.f));
            MySingleton.getInstance().getRequestQueue().add(request);
        }


    }

    /**
     * Empties the list without a notify call, so the view keeps its old rows until a later notify,
     * such as the one in addAllOnlineOrder.
     */
    public void clear() {
        mOrderList.clear();
    }

    /**
     * A null list is ignored and leaves the current rows; an empty list clears every row.
     */
    public void addAllOnlineOrder(List<TalkUserList.TalkUser> mylist) {
        if (mylist == null) {
            return;
        }
        if (mOrderList != null) {
            mOrderList.clear();
            mOrderList.addAll(mylist);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first user whose id matches and stops; an unmatched id changes nothing.
     */
    public void removeUserById(long uid) {
        for (int i = 0; i < mOrderList.size(); i++) {
            if (mOrderList.get(i).getId() == uid) {
                mOrderList.remove(i);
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
            // Every row shares the adapter's row listener, which reads the user from the row tag.
            itemView.setOnClickListener(onClickListener);
            civ_avatar = (SimpleDraweeView) view.findViewById(R.id.adapter_voice_room_online_avatar);
            name = (TextView) view.findViewById(R.id.adapter_voice_room_online_name);
            genderAgeView = (GenderAgeView) view.findViewById(R.id.genderAgeView);
            level = (ImageView) view.findViewById(R.id.wealthLevel);
            sign = (TextView) view.findViewById(R.id.sign);
            favBtn = (TextView) view.findViewById(R.id.favBtn);
            favBtn.setOnClickListener(v -> {
                TalkUserList.TalkUser item = (TalkUserList.TalkUser) v.getTag();
                fav(item);
            });
        }
    }
}
