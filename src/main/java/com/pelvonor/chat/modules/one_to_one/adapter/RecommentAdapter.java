/*
 * Shows a list of User records and picks the row layout from the signed-in user's own gender
 * stored in PreferenceManager. Gender 1 gets the video card layout, and every other value gets the
 * new-user layout. onBindViewHolder fills VideoHolder rows with nickname, optional price, city,
 * auth mark, signature, VIP badge, a fading-in avatar and a level icon. In those rows, a tap opens
 * the homepage and the call button ends an active speed dating session before calling. Rows arrive
 * through addAll and are wiped by clear.
 */
package com.pelvonor.chat.modules.one_to_one.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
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
import com.pelvonor.chat.modules.one_to_one.holder.VideoHolder;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<User> mDatas = new ArrayList<>();

    public RecommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends and notifies only the inserted range; an empty list notifies nothing because addAll
     * returns false.
     */
    public void addAll(List<User> list) {
        int lastIndex = this.mDatas.size();
        if (this.mDatas.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void clear() {
        if (this.mDatas != null) {
            this.mDatas.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The layout depends on a stored preference, not on viewType, so every row uses the same
        // layout while that preference stays unchanged.
        if(PreferenceManager.getInstance().getUserGender() == 1){
            viewHolder = new VideoHolder(View.inflate(context, R.layout.item_one_to_one_recycleview, null));
        }else {
            viewHolder = new NewUserHolder(View.inflate(context, R.layout.item_one_to_one_new, null));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final User user = mDatas.get(position);
        // This check matches the holder type chosen in onCreateViewHolder, so the branch follows
        // the same gender preference.
        if (viewHolder instanceof VideoHolder) {
            final VideoHolder holder = (VideoHolder) viewHolder;
            holder.mTv_item_onetoone_rv_nick3.setText(user.getNickname());
            // The price shows only when the setting equals "1"; its suffix comes from a string
            // resource.
            if (PreferenceManager.getInstance().getShowChatPrice().equals("1")) {
                holder.mTv_item_onetoone_rv_fee.setText(user.getVideo_chat_price() + context.getString(R.string.one_to_one_fee));
                holder.mTv_item_onetoone_rv_fee.setVisibility(View.VISIBLE);
            } else {
                holder.mTv_item_onetoone_rv_fee.setVisibility(View.GONE);
            }
            holder.mTv_item_onetoone_rv_city.setText(user.getCity());
            // Any non-null auth value shows the mark, whatever it contains.
            holder.mIv_item_one_to_one_rv_auth.setVisibility(user.getAuth() == null ? View.GONE : View.VISIBLE);
            holder.tv_item_onetoone_sign.setText(user.getSign());
            // With no VIP data or level, the badge is hidden.
            if (user.getVip_data() != null && user.getVip_data().getLevel()!=null) {
                // "0" hides the badge; any other level string picks an icon through
                // ImageRes.getVipLevel.
                if(!"0".equals(user.getVip_data().getLevel())){
                    holder.iv_vip_grade_recomen.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                    holder.iv_vip_grade_recomen.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_vip_grade_recomen.setVisibility(View.GONE);
                }
            } else {
                holder.iv_vip_grade_recomen.setVisibility(View.GONE);
            }
            OtherUtils.displayImage(context, user.getAvatar(), holder.mIv_item_onttoone_rv_avetor3);
            // Gender 2 uses the live level array and other genders the wealth level array, indexed
            // by the level number.
            if(user.getGender()==2){
                OtherUtils.displayDrawable(context, holder.mIv_item_onttoone_rv_lever3, ImageRes.imageLiveLevelRes[user.getLive_level()]);
            }else {
                OtherUtils.displayDrawable(context, holder.mIv_item_onttoone_rv_lever3, ImageRes.imageWealthRes[user.getWealth_level()]);
            }

            // Fades the avatar from transparent to opaque over 500 ms on every bind, including
            // when a recycled view is rebound.
            ObjectAnimator.ofFloat(holder.mIv_item_onttoone_rv_avetor3, "alpha", 0, 1).setDuration(500).start();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    // The list is read at click time with the position captured at bind time,
                    // while the call button uses the captured user.
                    intent.putExtra("uid", mDatas.get(position).getUid());
                    context.startActivity(intent);
                }
            });
            holder.tv_item_onetoone_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zero means no speed dating session; otherwise the call waits for
                    // endDatingSuccess after the session ends.
                    if (MyApplication.SpeedDatingState == 0) {
                        AVChatController.getInstance().startVideoChat(context,String.valueOf(user.getUid()), CreateInType.AVCHAT.getValue(),null);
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
            // The null checks let layouts without divider views skip this step; even positions
            // show only rightLine and odd positions only leftLine, e.g. position 4 shows
            // rightLine.
            if (holder.leftLine != null && holder.rightLine != null) {
                holder.leftLine.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
                holder.rightLine.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
