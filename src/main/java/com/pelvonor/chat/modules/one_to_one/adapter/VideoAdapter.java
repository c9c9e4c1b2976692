/*
 * Binds a list of User records into video card rows, each with nickname, optional price, city,
 * signature, auth mark, VIP badge, a fading-in avatar and a live level icon. Tapping a row opens
 * that user's homepage. The call button starts a video chat, first ending an active speed dating
 * session. Rows are appended with addAll and removed with clear.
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
import com.pelvonor.chat.modules.one_to_one.holder.VideoHolder;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<User> mDatas = new ArrayList<>();

    public VideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the appended range is announced; e.g. 6 rows plus 4 users notifies inserts at positions
     * 6 to 9, and an empty list notifies nothing.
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
        // Every row uses the same video card layout, so the cast in onBindViewHolder holds for
        // every holder made here.
        return new VideoHolder(View.inflate(context, R.layout.item_one_to_one_recycleview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final User list1to1Bean = mDatas.get(position);
        final VideoHolder holder = (VideoHolder) viewHolder;
        holder.mTv_item_onetoone_rv_nick3.setText(list1to1Bean.getNickname());
        // The setting "1" shows the price with a suffix from a string resource; any other value
        // hides it.
        if (PreferenceManager.getInstance().getShowChatPrice().equals("1")) {
            holder.mTv_item_onetoone_rv_fee.setText(list1to1Bean.getVideo_chat_price() + context.getString(R.string.one_to_one_fee));
            holder.mTv_item_onetoone_rv_fee.setVisibility(View.VISIBLE);
        } else {
            holder.mTv_item_onetoone_rv_fee.setVisibility(View.GONE);
        }
        holder.mTv_item_onetoone_rv_city.setText(list1to1Bean.getCity());
        holder.tv_item_onetoone_sign.setText(list1to1Bean.getSign());
        // Any non-null auth value shows the mark.
        holder.mIv_item_one_to_one_rv_auth.setVisibility(list1to1Bean.getAuth() == null ? View.GONE : View.VISIBLE);
        // When the VIP data or level is null, the badge is hidden, so a recycled row does not
        // keep the previous user's badge.
        if (list1to1Bean.getVip_data() != null && list1to1Bean.getVip_data().getLevel()!=null) {
            // "0" hides the badge; other level strings map to an icon through
            // ImageRes.getVipLevel, and every branch sets visibility so recycled rows are reset.
            if(!"0".equals(list1to1Bean.getVip_data().getLevel())){
                holder.iv_vip_grade_recomen.setImageResource(ImageRes.getVipLevel(list1to1Bean.getVip_data().getLevel()));
                holder.iv_vip_grade_recomen.setVisibility(View.VISIBLE);
            }else {
                holder.iv_vip_grade_recomen.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_grade_recomen.setVisibility(View.GONE);
        }

        OtherUtils.displayImage(context, list1to1Bean.getAvatar(), holder.mIv_item_onttoone_rv_avetor3);
        // Shows the live level icon for every gender, using the level number as the array index.
        OtherUtils.displayDrawable(context, holder.mIv_item_onttoone_rv_lever3, ImageRes.imageLiveLevelRes[list1to1Bean.getLive_level()]);

        // Fades the avatar in over 500 ms each time the row is bound.
        ObjectAnimator.ofFloat(holder.mIv_item_onttoone_rv_avetor3, "alpha", 0, 1).setDuration(500).start();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomepageActivity.class);
                // The list is read at click time with the position captured when the row was
                // bound.
                intent.putExtra("uid", mDatas.get(position).getUid());
                context.startActivity(intent);
            }
        });

        holder.tv_item_onetoone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero means no speed dating session; any other value ends it first and calls only
                // from endDatingSuccess.
                if (MyApplication.SpeedDatingState == 0) {
                    AVChatController.getInstance().startVideoChat(context,String.valueOf(list1to1Bean.getUid()), CreateInType.AVCHAT.getValue(),null);
                }else {
                    SpeedDatingConstants.endDating(context, new SpeedDatingCallBack() {
                        @Override
                        public void endDatingSuccess() {
                            AVChatController.getInstance().startVideoChat(context, String.valueOf(list1to1Bean.getUid()), CreateInType.AVCHAT.getValue(),null);
                        }
                    });
                }
            }
        });


        // Even positions show only rightLine and odd positions only leftLine; there is no null
        // check here, so the layout must contain both views.
        holder.leftLine.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);
        holder.rightLine.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
