/*
 * Shows nearby users as a scrolling list, one row per user, with an avatar, profile details, a
 * distance or last-online line, and a status badge that opens the user's current voice room. Taps
 * on a row open the user's home page or start a video chat. While the app-wide group chat mode
 * flag is on, the chat icon instead toggles the user into `selectedItems`, which holds at most 20
 * users. Each change to the selection is reported through `GroupChatNumCallBack`. `type` and
 * `nearConfig` are set from outside and only take effect on the next bind.
 */
package com.pelvonor.chat.modules.social.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.social.holder.NearbyViewHolder;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyAdapter extends RecyclerView.Adapter<NearbyViewHolder> {

    private Context context;
    private List<User> mData = new ArrayList<>();
    /**
     * Holds the users picked for group chat, matched by uid. It is public, and `clear` and
     * `clearSelect` empty it without calling `GroupChatNumCallBack`.
     */
    public ArrayList<User> selectedItems = new ArrayList<>();
    /**
     * When this is "distance", rows show distance plus last-online time and hide the location. Any
     * other value shows the location and only the last-online time.
     */
    private String type = "distance";
    /**
     * While this is null, binding skips the level icon entirely.
     */
    private NearConfig nearConfig;
    private GroupChatNumCallBack groupChatNumCallBack;

    public NearbyAdapter(Context context) {
        this.context = context;
    }

    public void setGroupChatNumCallBack(GroupChatNumCallBack chatNumInterface) {
        this.groupChatNumCallBack = chatNumInterface;
    }
    public void setNearConfig(NearConfig nearConfig)
    {
        this.nearConfig = nearConfig;
    }
    /**
     * Besides emptying the rows, this drops the selection and turns the global group chat mode
     * off, so the next bind shows call buttons again.
     */
    public void clear() {
        if (mData != null) {
            selectedItems.clear();
            MyApplication.getInstance().setInGroupChatMode(false);
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void clearSelect() {
        selectedItems.clear();
    }
    /**
     * Does a linear scan comparing uids, so a different `User` object with the same uid still
     * counts as selected.
     */
    public boolean isSelected(int uid) {
        boolean isSelected =false;
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            if (selectedItems.get(i).getUid()==uid){
                isSelected=true;
                break;
            }
        }
        return isSelected;
    }
    /**
     * Removes only the first entry with this uid. The break is required: after `remove` the list
     * shrinks, so `size` is stale and continuing the loop could index past the end.
     */
    public void removeSelectd(int uid) {
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            if (selectedItems.get(i).getUid()==uid){
                selectedItems.remove(i);
                break;
            }
        }
    }

    /**
     * `lastIndex` is taken before appending so the insert notice starts at the old end. For
     * example, with 10 rows and 5 new users, rows 10 to 14 are announced. An empty list makes
     * `addAll` return false, and nothing is notified.
     */
    public void addAll(List<User> list) {
        int lastIndex = this.mData.size();
        if (this.mData.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public NearbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NearbyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final NearbyViewHolder holder, final int position) {
        final User near = mData.get(position);
        OtherUtils.displayImage(context, near.getAvatar(), holder.civ_avatar);
        holder.tv_name.setText(near.getNickname());
        holder.tv_job.setText(near.getJob());
        holder.tv_job.setVisibility(near.getJob().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tv_sign.setText(near.getSign());
        // The province is prefixed only when present. "Zhejiang" plus "Hangzhou" gives "Zhejiang
        // Hangzhou", and a null province gives just the city.
        String location = "";
        if (near.getProvince() != null) {
            location += near.getProvince() + " ";
        }
        location += near.getCity();
        holder.tv_location.setText(location);

        String distance_time = "";
        if (type.equals("distance")) {
            holder.tv_location.setVisibility(View.GONE);
            // In distance mode the text becomes, for example, "1.2km·5 min ago", with the
            // last-online text appended below.
            distance_time += near.getDistance_text() + "·";
        } else {
            holder.tv_location.setVisibility(location.isEmpty() ? View.GONE : View.VISIBLE);
        }
        distance_time += near.getLast_online_at_text();
        holder.tv_distance_time.setText(distance_time);

        holder.tv_status.setText(near.getIn_room_text());
        // An `in_room` value of "0" means the user is not in a room, so the badge is hidden.
        holder.tv_status.setVisibility(near.getIn_room().equals("0") ? View.GONE : View.VISIBLE);
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomController.getInstance().setRoom_cover(near.getRoom_cover());
                RoomController.getInstance().setRoom_enter_cover(near.getRoom_enter_cover());
                // Going through `Long.valueOf` turns the room id into its plain numeric form, so
                // "007" becomes "7". A non-numeric value throws `NumberFormatException`.
                RoomController.getInstance().startVoiceRoom(context, String.valueOf(Long.valueOf(near.getIn_room())));
            }
        });
        if(nearConfig!=null) {
            // Gender 1 picks from the wealth-level images and any other gender from the live-level
            // images. The level value is used directly as the array index.
            holder.iv_level.setImageResource(near.getGender() == 1 ? ImageRes.imageWealthRes[near.getWealth_level()] : ImageRes.imageLiveLevelRes[near.getLive_level()]);
            holder.iv_level.setVisibility(nearConfig.getShow_level().equals("0") ? View.GONE : View.VISIBLE);
        }
        // Only gender 2 gets the girl styling. Every other value, including unknown ones, falls
        // through to the boy styling.
        if (near.getGender() == 2) {
            holder.ll_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_girl_bg);
            holder.iv_gender.setImageResource(R.drawable.dynamic_wumon);
        } else {
            holder.ll_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_boy_bg);
            holder.iv_gender.setImageResource(R.drawable.dynamic_man);
        }
        holder.tv_age.setText(String.valueOf(near.getAge()));
        // Holders are recycled, so both visibilities are set on every bind to match the current
        // mode.
        if (MyApplication.getInstance().isInGroupChatMode()) {
           holder.iv_chat.setVisibility(View.VISIBLE);
           holder. tv_call.setVisibility(View.GONE);
        }else{
            holder. iv_chat.setVisibility(View.GONE);
            holder. tv_call.setVisibility(View.VISIBLE);
        }
        // The check or marquee image is reapplied on each bind, so a recycled holder never keeps
        // another user's selection state.
        if (isSelected(near.getUid()))
            holder.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_check));
        else
            holder.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_marquee));
        holder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A state of 0 means no speed dating session is active. Otherwise the session is
                // ended first, and the video chat starts only in the success callback.
                if (MyApplication.SpeedDatingState == 0) {
                    AVChatController.getInstance().startVideoChat(context, String.valueOf(mData.get(position).getUid()), CreateInType.AVCHAT.getValue(), null);
                } else {
                    SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                        @Override
                        public void endDatingSuccess() {
                            AVChatController.getInstance().startVideoChat(context, String.valueOf(mData.get(position).getUid()), CreateInType.AVCHAT.getValue(), null);
                        }
                    });
                }
            }
        });
        holder.iv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In group chat mode the icon acts as a checkbox. Outside that mode it opens the
                // user's home page, as the avatar does.
                if (MyApplication.getInstance().isInGroupChatMode()) {
                if (isSelected(near.getUid())) {
                    holder.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_marquee));
                    removeSelectd(near.getUid());
                    if (groupChatNumCallBack != null)
                        groupChatNumCallBack.setChatNum(selectedItems.size());
                } else {
                    // Selecting is refused once 20 users are already chosen. Deselecting is always
                    // allowed.
                    if (selectedItems.size()>=20){
                        ToastUtils.getInstance().showToast(context,"一次最多可以选20个");
                    }else{
                        holder.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_check));
                        selectedItems.add(near);
                        if (groupChatNumCallBack != null)
                            groupChatNumCallBack.setChatNum(selectedItems.size());
                    }
                }
            }else{
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", mData.get(position).getUid());
                context.startActivity(intent);
            }
        }
        });
        holder.civ_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", near.getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Receives the new selection count after each toggle made from a row.
     */
    public interface GroupChatNumCallBack {
        void setChatNum(int num);
    }


}
