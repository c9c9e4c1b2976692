/*
 * Binds a list of User records into rows showing avatar, nickname, an optional per-minute price, a
 * VIP badge and a level icon, and lets each row start a video call or open the user's homepage. A
 * group chat mode flag held app-wide by MyApplication switches rows between a call button and a
 * selection checkbox. In that mode, clicks add or remove users in selectedItems, up to 20, and
 * report the new count through GroupChatNumCallBack. Callers feed rows with addAll, and clear
 * resets rows, selection and the group chat flag together.
 */
package com.pelvonor.chat.modules.one_to_one.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.one_to_one.holder.NewUserHolder;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewUserAdapter extends RecyclerView.Adapter<NewUserHolder> {
    private Context context;
    /**
     * Backing rows; the position passed to onBindViewHolder indexes into this list.
     */
    private List<User> mDatas = new ArrayList<>();
    /**
     * Users picked in group chat mode, in click order and matched by uid; it is public so the
     * caller can read the selection directly.
     */
    public ArrayList<User> selectedItems = new ArrayList<>();
    /**
     * Optional listener; while it is null, selection changes are made but not reported.
     */
    private GroupChatNumCallBack groupChatNumCallBack;

    public NewUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends at the end and announces only the new range, so existing rows are not rebound; e.g.
     * with 10 rows and 5 new users it notifies inserts at positions 10 to 14. An empty list makes
     * addAll return false, so nothing is notified.
     */
    public void addAll(List<User> list) {
        int lastIndex = this.mDatas.size();
        if (this.mDatas.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void setGroupChatNumCallBack(GroupChatNumCallBack chatNumInterface) {
        this.groupChatNumCallBack = chatNumInterface;
    }

    /**
     * Besides emptying rows and selection, this turns group chat mode off for the whole app,
     * because MyApplication holds that flag rather than this adapter.
     */
    public void clear() {
        if (this.mDatas != null) {
            this.mDatas.clear();
            this.selectedItems.clear();
            MyApplication.getInstance().setInGroupChatMode(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves rows untouched and triggers no rebind, so checkbox images already on screen keep
     * showing as checked until their rows are bound again.
     */
    public void clearSelect() {
        this.selectedItems.clear();
    }

    /**
     * Linear scan by uid, so a different User object with the same uid also counts as selected.
     */
    public boolean isSelected(final int uid) {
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
     * Removes only the first entry whose uid matches; a uid that is not present changes nothing.
     */
    public void removeSelectd(final int uid) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getUid() == uid) {
                selectedItems.remove(i);
                break;
            }
        }
    }

    public NewUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_to_one_new_user, parent, false);
        return new NewUserHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewUserHolder holder, final int position) {
        // The click listeners below capture this position. After later inserts or removals the
        // position can point at a different user, and the direct call and homepage handlers read
        // mDatas.get(position) again at click time; the call after speed dating ends uses user.
        final User user=mDatas.get(position);
        OtherUtils.displayImage(context,user.getAvatar(),holder.iv_item_onetoone_new_avator);
        // The price shows only when the stored setting is exactly "1"; any other value hides the
        // price view.
        if(PreferenceManager.getInstance().getShowChatPrice().equals("1")){
            holder.tv_item_onetoone_new_money.setText( user.getVideo_chat_price()+"金币/分钟");
            holder.ll_item_onetoone_new_money.setVisibility(View.VISIBLE);
        }else {
            holder.ll_item_onetoone_new_money.setVisibility(View.GONE);
        }

        // When the VIP data or its level is missing, the badge is hidden, so a recycled row does
        // not keep the previous user's badge.
        if (user.getVip_data() != null && user.getVip_data().getLevel()!=null) {
            // Level "0" means no badge; any other level string is mapped to an icon by
            // ImageRes.getVipLevel.
            if(!"0".equals(user.getVip_data().getLevel())){
                holder.iv_vip_grade_newUser.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                holder.iv_vip_grade_newUser.setVisibility(View.VISIBLE);
            }else {
                holder.iv_vip_grade_newUser.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_grade_newUser.setVisibility(View.GONE);
        }

        // Gender 2 shows the live level icon and every other gender the wealth level icon, using
        // the level number directly as the array index.
        if(user.getGender()==2){
            OtherUtils.displayDrawable(context,holder.iv_item_onetoone_new_level,ImageRes.imageLiveLevelRes[user.getLive_level()]);
        }else {
            OtherUtils.displayDrawable(context,holder.iv_item_onetoone_new_level,ImageRes.imageWealthRes[user.getWealth_level()]);
        }


        // The mode is read on each bind, so switching group chat mode changes visible rows only
        // once they are rebound, for example after notifyDataSetChanged.
        if(MyApplication.getInstance().isInGroupChatMode()){
            holder.iv_item_onetoone_new_chat.setVisibility(View.VISIBLE);
            holder.btn_item_onetoone_new_call.setVisibility(View.GONE);
        }else {
            holder.iv_item_onetoone_new_chat.setVisibility(View.GONE);
            holder.btn_item_onetoone_new_call.setVisibility(View.VISIBLE);
        }


        holder.btn_item_onetoone_new_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A SpeedDatingState of 0 calls at once; any other value first ends speed dating
                // and calls only when endDatingSuccess fires.
                if (MyApplication.SpeedDatingState == 0) {
                    AVChatController.getInstance().startVideoChat(context,String.valueOf(mDatas.get(position).getUid()), CreateInType.AVCHAT.getValue(),null);
                }else {
                    SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                        @Override
                        public void endDatingSuccess() {
                            AVChatController.getInstance().startVideoChat(context, String.valueOf(user.getUid()), CreateInType.AVCHAT.getValue(),null);
                        }
                    });
                }
            }
        });


        // In group chat mode a click toggles selection; otherwise it opens the user's homepage
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is checked at click time, not bind time, so a row bound before the mode
                // changed follows the current mode.
                if(MyApplication.getInstance().isInGroupChatMode()){
                    if(isSelected(user.getUid())){
                        holder.iv_item_onetoone_new_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_marquee));
                        removeSelectd(user.getUid());
                        if (groupChatNumCallBack != null) {
                            groupChatNumCallBack.setChatNum(selectedItems.size());
                        }
                    }else {
                        // With 20 users already selected, the click only shows a toast; neither
                        // the image nor the count changes.
                        if(selectedItems.size() >= 20){
                            ToastUtils.getInstance().showToast(context,"一次最多可以选20个");
                        }else {
                            holder.iv_item_onetoone_new_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_check));
                            selectedItems.add(user);
                            if (groupChatNumCallBack != null) {
                                groupChatNumCallBack.setChatNum(selectedItems.size());
                            }
                        }

                    }
                }else {
                    Intent intent=new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid",mDatas.get(position).getUid());
                    context.startActivity(intent);
                }
            }
        };
        // The same listener serves the whole row and the checkbox, so a tap on either one toggles
        // selection or opens the homepage.
        holder.itemView.setOnClickListener(clickListener);
        holder.iv_item_onetoone_new_chat.setOnClickListener(clickListener);


        // Restores the checkbox image from selectedItems on every bind, so a recycled view shows
        // the current user's state rather than the previous one's.
        if (isSelected(user.getUid())) {
            holder.iv_item_onetoone_new_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_check));
        }else {
            holder.iv_item_onetoone_new_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.mass_marquee));
        }

        holder.tv_item_onetoone_new_nickname.setText(user.getNickname());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0||position == 2 ) ? 1 : 0;
    }

    /**
     * Receives the selection size after each add or remove made by a row click.
     */
    public interface GroupChatNumCallBack {
        void setChatNum(int chatNum);
    }

}
