/*
 * Feeds a RecyclerView with nearby users, or with one full-width placeholder row when a flag says
 * there is no data, location is off or location permission is missing. The host fills rows through
 * clear and addAll and sets the flags, NearConfig and empty height; the setters do not notify, so
 * their effect shows only on a later notify. getItemViewType reads the flags, and
 * onCreateViewHolder, onBindViewHolder and getItemCount all follow its answer. Each user row wires
 * its taps to video calls, voice rooms, profile pages or group-chat selection. The selection lives
 * in selectedItems, and the group-chat mode flag is read from MyApplication and switched off there
 * by clear.
 */
package com.pelvonor.chat.modules.social.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.social.fragment.IndexFragment;
import com.pelvonor.chat.modules.social.holder.IndexNearbyViewHolder;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Fragment fragment;
    /**
     * Told the new selection count after each tap that adds or removes a user; it may stay null,
     * in which case the count is simply not reported.
     */
    private GroupChatNumCallBack groupChatNumCallBack;
    /**
     * User rows in normal mode. No header row is added, so a user's adapter position is its index
     * here.
     */
    private List<User> mData = new ArrayList<>();
    /**
     * Users ticked for group chat, matched by uid rather than by object. Public so the host can
     * read the selection. Taps add at most 20 users.
     */
    public ArrayList<User> selectedItems = new ArrayList<>();
    /**
     * Pixel height given to placeholder rows; it stays 0 until setEmptyHeight is called.
     */
    private int emptyHeight;
    /**
     * Any value other than "distance" shows province and city in place of the distance text.
     */
    private String type = "distance";
    private NearConfig nearConfig;
    /**
     * The three flags pick the placeholder: noData wins over noLocation, which wins over
     * noLocationPermission.
     */
    private boolean noLocationPermission = false;
    private boolean noLocation = false;
    private boolean noData = false;

    /**
     * Placeholder view types; user rows use the default type 0 from the base adapter.
     */
    private static final int VIEW_TYPE_NO_DATA = 1;
    private static final int VIEW_TYPE_NO_LOCATION = 2;
    private static final int VIEW_TYPE_NO_LOCATION_PERMISSION = 3;

    public IndexNearbyAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setGroupChatNumCallBack(GroupChatNumCallBack chatNumInterface){
        this.groupChatNumCallBack = chatNumInterface;
    }

    public void setNearConfig(NearConfig nearConfig) {
        this.nearConfig = nearConfig;
    }

    /**
     * Empties rows and selection and turns group-chat mode off app-wide, then redraws the whole
     * list.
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
     * Linear scan comparing uids; an empty selection gives false.
     */
    public boolean isSelected(int uid) {
        boolean isSelected = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getUid() == uid) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Removes only the first entry with this uid; an unknown uid leaves the list unchanged.
     */
    public void removeSelectd(int uid) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getUid() == uid) {
                selectedItems.remove(i);
                break;
            }
        }
    }

    /**
     * Appends after the current rows and announces only the new range, e.g. 10 rows plus 5 gives
     * an insert at position 10 with count 5. An empty list makes ArrayList.addAll return false, so
     * nothing is announced.
     */
    public void addAll(List<User> list) {
        int lastIndex = mData.size();
        if (mData.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEmptyHeight(int height) {
        emptyHeight = height;
    }

    public void setNoLocationPermission(boolean noLocationPermission) {
        this.noLocationPermission = noLocationPermission;
    }

    public void setNoLocation(boolean noLocation) {
        this.noLocation = noLocation;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    @Override
    public int getItemViewType(int position) {
        // The flags are checked without regard to position, so while any flag is set every
        // position reports the same placeholder type.
        if (noData) return VIEW_TYPE_NO_DATA;
        if (noLocation) {
            return VIEW_TYPE_NO_LOCATION;
        } else if (noLocationPermission) {
            return VIEW_TYPE_NO_LOCATION_PERMISSION;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three placeholders share the error layout; only the texts and button action set in
        // onBindViewHolder differ.
        if (viewType == VIEW_TYPE_NO_DATA || viewType == VIEW_TYPE_NO_LOCATION || viewType == VIEW_TYPE_NO_LOCATION_PERMISSION) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_error, parent, false));
        } else {
            return new IndexNearbyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_nearby, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        // Each placeholder is first stretched to screen width and emptyHeight, then given its
        // title, description, button text and button action.
        if (viewType == VIEW_TYPE_NO_DATA) {
            ((EmptyViewHolder)holder).setEmptyLayout();
            ((EmptyViewHolder) holder).setEmpty("没有人呢", "大家都休息啦，过会再来吧", "刷新一下", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh button shows the loading popup and reloads nearby data only when
                    // the host fragment is an IndexFragment; with any other fragment the tap does
                    // nothing.
                    if (fragment instanceof IndexFragment) {
                        IndexFragment indexFragment = (IndexFragment) fragment;
                        PopLoading.getInstance().setText(context.getString(R.string.pop_loading)).show(context);
                        indexFragment.initNearbyData();
                    }
                }
            });
        } else if (viewType == VIEW_TYPE_NO_LOCATION) {
            ((EmptyViewHolder)holder).setEmptyLayout();
            ((EmptyViewHolder) holder).setEmpty("您在设置中关闭了定位功能", "需要打开定位功能才能查看附近的人", "打开定位 >", new View.OnClickListener() {
                // Opens the settings screen for a result through the host activity, so this
                // placeholder needs the context to be a MainActivity.
                @Override
                public void onClick(View v) {
                    ((MainActivity) context).startActivityForResult(new Intent(context, SettingActivity.class), 107);
                }
            });
        } else if (viewType == VIEW_TYPE_NO_LOCATION_PERMISSION) {
            ((EmptyViewHolder)holder).setEmptyLayout();
            ((EmptyViewHolder) holder).setEmpty("您没有允许定位权限", "需要打开定位权限才能查看附近的人", "允许权限再刷新看看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the host fragment to request location again; with any fragment other
                    // than IndexFragment nothing happens.
                    if (fragment instanceof IndexFragment) {
                        IndexFragment indexFragment = (IndexFragment) fragment;
                        indexFragment.doRequestLoc();
                    }
                }
            });
        } else {
            final IndexNearbyViewHolder holder3 = (IndexNearbyViewHolder) holder;
            final User near = mData.get(position);
            OtherUtils.displayImage(context, near.getAvatar(), holder3.civ_avatar);
            holder3.tv_nickname.setText(near.getNickname());
            holder3.tv_job.setText(near.getJob());
            // The job label is hidden when the job text is empty.
            holder3.tv_job.setVisibility(near.getJob().isEmpty() ? View.GONE : View.VISIBLE);
            holder3.tv_sign.setText(near.getSign());

            // Province is prefixed with a space only when present, e.g. province A and city B give
            // "A B", while a null province gives just "B".
            String location = (near.getProvince() != null ? near.getProvince() + " " : "") + near.getCity();
            holder3.tv_location.setText(location);
            String distance_time = "";
            // In distance mode the place line hides and the distance text is joined to the
            // last-online text by a middle dot, e.g. D and T show as "D·T". In any other mode only
            // the online text shows, and the place line appears unless it is empty.
            if (type.equals("distance")) {
                holder3.tv_location.setVisibility(View.GONE);
                distance_time = distance_time + near.getDistance_text() + "·";
            } else {
                holder3.tv_location.setVisibility(location.isEmpty() ? View.GONE : View.VISIBLE);
            }
            distance_time = distance_time + near.getLast_online_at_text();
            holder3.tv_distance_time.setText(distance_time);

            holder3.tv_status.setText(near.getIn_room_text());
            // When in_room is "0" the live badge hides and the signature shows; any other value
            // swaps them, so only one of the two is ever visible.
            holder3.ll_live_status.setVisibility(near.getIn_room().equals("0") ? View.GONE : View.VISIBLE);
            holder3.tv_sign.setVisibility(near.getIn_room().equals("0") ? View.VISIBLE : View.GONE);

            holder3.ll_live_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Room covers are stored on RoomController before startVoiceRoom, which gets
                    // in_room parsed as a long and turned back into a string, e.g. "0012" becomes
                    // "12".
                    RoomController.getInstance().setRoom_cover(near.getRoom_cover());
                    RoomController.getInstance().setRoom_enter_cover(near.getRoom_enter_cover());
                    RoomController.getInstance().startVoiceRoom(context, String.valueOf(Long.valueOf(near.getIn_room())));
                }
            });

            // The level badge is set only once NearConfig is known. Gender 1 indexes the
            // wealth-level images and any other gender indexes the live-level images. show_level
            // "0" hides the badge.
            if (nearConfig != null){
                holder3.iv_level.setImageResource(near.getGender() == 1 ? ImageRes.imageWealthRes[near.getWealth_level()] : ImageRes.imageLiveLevelRes[near.getLive_level()]);
                holder3.iv_level.setVisibility(nearConfig.getShow_level().equals("0") ? View.GONE : View.VISIBLE);
            }
            // Only gender 2 gets the girl styling; every other value uses the boy styling.
            if (near.getGender() == 2) {
                holder3.ll_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_girl_bg);
                holder3.iv_gender.setImageResource(R.drawable.dynamic_wumon);
            } else {
                holder3.ll_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_boy_bg);
                holder3.iv_gender.setImageResource(R.drawable.dynamic_man);
            }
            holder3.tv_age.setText(String.valueOf(near.getAge()));

            // Group-chat mode is read app-wide on each bind and swaps the call button for the
            // selection checkbox.
            if (MyApplication.getInstance().isInGroupChatMode()) {
                holder3.iv_chat.setVisibility(View.VISIBLE);
                holder3.tv_call.setVisibility(View.GONE);
            } else {
                holder3.iv_chat.setVisibility(View.GONE);
                holder3.tv_call.setVisibility(View.VISIBLE);
            }

            // The checkbox image is rebuilt from selectedItems on each bind, so a recycled row
            // does not keep another user's state.
            if (this.isSelected(near.getUid())) {
                holder3.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_check));
            } else {
                holder3.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_marquee));
            }

            holder3.iv_voice_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder3.tv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When SpeedDatingState is 0 the video call starts at once. Otherwise the
                    // current speed dating is ended first, and the call starts only from its
                    // success callback.
                    if (MyApplication.SpeedDatingState == 0) {
                        AVChatController.getInstance().startVideoChat(context, String.valueOf(mData.get(position).getUid()), CreateInType.AVCHAT.getValue(),null);
                    } else {
                        SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                            @Override
                            public void endDatingSuccess() {
                                AVChatController.getInstance().startVideoChat(context, String.valueOf(mData.get(position).getUid()), CreateInType.AVCHAT.getValue(),null);
                            }
                        });
                    }
                }
            });
            holder3.iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In group-chat mode a tap toggles the user in selectedItems, changes the icon
                    // directly rather than rebinding, and reports the new count. Outside that mode
                    // the tap opens the user's homepage.
                    if (MyApplication.getInstance().isInGroupChatMode()) {
                        if (IndexNearbyAdapter.this.isSelected(near.getUid())) {
                            holder3.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_marquee));
                            IndexNearbyAdapter.this.removeSelectd(near.getUid());
                            if (groupChatNumCallBack != null){
                                groupChatNumCallBack.setChatNum(selectedItems.size());
                            }
                        } else {
                            // Adding is refused with a toast once 20 users are selected; removing
                            // is always allowed.
                            if (selectedItems.size() >= 20){
                                ToastUtils.getInstance().showToast(context,"一次最多可以选20个");
                            }else {
                                holder3.iv_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_check));
                                selectedItems.add(near);
                                if (groupChatNumCallBack != null){
                                    groupChatNumCallBack.setChatNum(selectedItems.size());
                                }
                            }
                        }
                    } else {
                        Intent intent = new Intent(context, HomepageActivity.class);
                        intent.putExtra("uid", mData.get(position).getUid());
                        context.startActivity(intent);
                    }
                }
            });

            // The avatar opens the homepage whatever the group-chat mode.
            holder3.civ_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", near.getUid());
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // While any flag is set the list holds exactly one placeholder row. Because
        // getItemViewType ignores position, checking position 0 stands for the whole list.
        if (getItemViewType(0) == VIEW_TYPE_NO_DATA || getItemViewType(0) == VIEW_TYPE_NO_LOCATION || getItemViewType(0) == VIEW_TYPE_NO_LOCATION_PERMISSION) return 1;
        if (mData != null) return mData.size();
        return 0;
    }

    /**
     * Lets the host show how many users are selected for group chat.
     */
    public interface GroupChatNumCallBack{
        void setChatNum(int sele_num);
    }

    /**
     * Inner class so the placeholder can read the adapter's context and emptyHeight.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Uses the layout params that inflating against the parent gives the view, and only
         * changes their width and height.
         */
        public void setEmptyLayout() {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = OtherUtils.getScreenWidth(context);
            layoutParams.height = emptyHeight;
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * A null argument hides the matching view. The button listener is set even when the button
         * is hidden.
         */
        public void setEmpty(String title, String desc, String btn, View.OnClickListener clickEvent) {
            if (itemView != null) {
                if (title == null) {
                    itemView.findViewById(R.id.err_title).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.err_title).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.err_title)).setText(title);
                }

                if (desc == null) {
                    itemView.findViewById(R.id.err_desc).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.err_desc).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.err_desc)).setText(desc);
                }

                if (btn == null) {
                    itemView.findViewById(R.id.err_btn).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.err_btn).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.err_btn)).setText(btn);
                }

                itemView.findViewById(R.id.err_btn).setOnClickListener(clickEvent);
            }
        }
    }

}
