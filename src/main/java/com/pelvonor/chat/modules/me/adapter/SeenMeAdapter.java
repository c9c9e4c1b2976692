/*
 * Shows a RecyclerView list of users who visited the current user's profile. Each row is blurred
 * unless the viewer is VIP, the adapter is in visitor mode, or that row's position was unlocked by
 * payment. onBindViewHolder picks a masked or a normal layout through resetViewToMask and
 * resetViewToNormal, and both layouts send row taps to handleItemClickEvent. That method either
 * opens the visitor's homepage or shows UnlockPayDialog, whose success callback records the
 * position in hasPayedPositionSet and rebinds the row. The VIP and visitor flags are read at bind
 * time, so changing them affects only rows that bind afterwards.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.widget.UnlockPayDialog;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SeenMeAdapter extends RecyclerView.Adapter<SeenMeAdapter.ViewHolder> {

    /**
     * Backing list, created here and never reassigned; getDatas hands out this same instance.
     */
    private List<User> mDatas = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    //是否是会员
    private boolean isVip;
    //是否是访客
    private boolean isView;

    //标志哪些位置已支付解锁
    HashSet<Integer> hasPayedPositionSet = new HashSet<>();

    /**
     * The context is also cast to Activity and AppCompatActivity when the unlock dialog opens, so
     * it has to be an AppCompatActivity for that path to work.
     */
    public SeenMeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_seen_me, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured by the click lambdas below, so a tap acts on the row as it was when
        // it was bound.
        final User users = mDatas.get(position);
        // The VIP badge is set before the mask check, so it is shown in both masked and normal
        // rows.
        setVip(holder, users);
        holder.tv_time.setText("最近访问：" + users.getView_at_text());
        // A row is masked only when all three tests fail. For example, a non-VIP viewer, not in
        // visitor mode, at position 3 with no unlock recorded for 3, gets a masked row.
        if (!isVip && !isView && !checkIfPayed(position)) {//判断是否需要显示模糊
            resetViewToMask(holder);
            setNickName(holder, users);
            holder.civ_avatar_blur.setImageURI(OtherUtils.getFileUrl(users.getAvatar_blur()));
            // In a masked row, both this label and the whole row lead to handleItemClickEvent,
            // which here opens the unlock dialog.
            holder.tv_see_detail.setOnClickListener(view -> {
                handleItemClickEvent(position, users);
            });
        } else {
            resetViewToNormal(holder);

            int live_level = users.getLive_level();
            int wealth_level = users.getWealth_level();

            holder.civ_avatar.setImageURI(OtherUtils.getFileUrl(users.getAvatar()));
            holder.tv_name.setText(users.getNickname());
            holder.genderAgeView.setGenderAge(String.valueOf(users.getGender()), String.valueOf(users.getAge()), 1);
            // The level is clamped to the last index of the image table. With a table of 10
            // images, level 15 uses index 9.
            holder.sdv_live_level.setImageResource(ImageRes.imageLiveLevelRes[Math.min(live_level, ImageRes.imageLiveLevelRes.length - 1)]);
            holder.sdv_wealth_level.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);

            // "0" selects the icon_visitor_has_accost drawable and sends taps to the accost
            // listener; any other value, null included, shows the chat icon and opens
            // ChatActivity.
            if ("0".equals(users.getIs_accost_city())) { // 0:未搭话,1:已搭话
                holder.iv_chat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_visitor_has_accost));
            } else
                holder.iv_chat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_visitor_chat));
            holder.iv_chat.setOnClickListener(view -> {

                if ("0".equals(users.getIs_accost_city())) // 0:未搭话,1:已搭话
                    accostClickListener.accostClick(users, position, holder.iv_chat);
                else
                    ChatActivity.toChat(mContext, users.getUid() + "", users.getNickname(), users.getAvatar());
            });
        }

        // Set on every bind, masked or not, so the row's behaviour follows whichever branch ran
        // above.
        holder.itemView.setOnClickListener(view -> {
            handleItemClickEvent(position, users);
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although mDatas is initialized at declaration.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setVip(String is_vip) {
        // Any value other than "0" counts as VIP, so null or an empty string also sets isVip to
        // true.
        isVip = !("0".equals(is_vip));
    }

    public void setIsView(boolean isView) {
        this.isView = isView;
    }

    /**
     * Lets the host run the accost action. It receives the tapped icon view so the host can update
     * it in place.
     */
    public interface AccostClickListener {

        void accostClick(User users, int position, ImageView iv_chat);
    }

    private AccostClickListener accostClickListener;

    public void setAccostClickListener(AccostClickListener accostClickListener) {
        this.accostClickListener = accostClickListener;
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView civ_avatar;//正常显示的头像
        SimpleDraweeView civ_avatar_blur;//需要模糊显示的头像
        ImageView iv_vip_level;
        TextView tv_name;//正常显示的昵称
        GenderAgeView genderAgeView;
        SimpleDraweeView sdv_live_level;
        SimpleDraweeView sdv_wealth_level;
        TextView tv_time;
        ImageView iv_mask_name;//需要用图片形式的模糊昵称显示
        TextView tv_see_detail;
        ImageView iv_chat;//访客搭话

        public ViewHolder(View itemView) {
            super(itemView);
            civ_avatar = itemView.findViewById(R.id.civ_avatar);
            civ_avatar_blur = itemView.findViewById(R.id.civ_avatar_blur);
            iv_vip_level = itemView.findViewById(R.id.iv_vip_level);
            tv_name = itemView.findViewById(R.id.tv_name);
            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            sdv_live_level = itemView.findViewById(R.id.sdv_live_level);
            sdv_wealth_level = itemView.findViewById(R.id.sdv_wealth_level);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_mask_name = itemView.findViewById(R.id.iv_mask_name);
            tv_see_detail = itemView.findViewById(R.id.tv_see_detail);
            iv_chat = itemView.findViewById(R.id.iv_chat);
        }
    }

    /**
     * When vip_data or its level is null, the badge is hidden.
     */
    private void setVip(ViewHolder holder, User users) {
        // The badge visibility is reset on every bind because a recycled holder may still show
        // another user's badge.
        if ((users.getVip_data() != null) && (users.getVip_data().getLevel() != null)) {
            if (!"0".equalsIgnoreCase(users.getVip_data().getLevel())) {//会员等级为0的不显示小图标
                holder.iv_vip_level.setImageResource(ImageRes.getVipLevel(users.getVip_data().getLevel()));
                holder.iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip_level.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_level.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the nine toggled views is set explicitly here and in resetViewToMask, with opposite
     * states. A recycled holder can come from either mode, so leaving one out would show stale
     * views.
     */
    private void resetViewToNormal(ViewHolder holder) {
        holder.iv_mask_name.setVisibility(View.GONE);
        holder.tv_see_detail.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.VISIBLE);
        holder.iv_chat.setVisibility(View.VISIBLE);
        holder.civ_avatar.setVisibility(View.VISIBLE);
        holder.civ_avatar_blur.setVisibility(View.GONE);
        holder.sdv_wealth_level.setVisibility(View.VISIBLE);
        holder.sdv_live_level.setVisibility(View.VISIBLE);
        holder.genderAgeView.setVisibility(View.VISIBLE);
    }

    private void resetViewToMask(ViewHolder holder) {
        holder.tv_name.setVisibility(View.GONE);
        holder.iv_mask_name.setVisibility(View.VISIBLE);
        holder.tv_see_detail.setVisibility(View.VISIBLE);
        holder.iv_chat.setVisibility(View.GONE);
        holder.civ_avatar.setVisibility(View.GONE);
        holder.civ_avatar_blur.setVisibility(View.VISIBLE);
        holder.sdv_wealth_level.setVisibility(View.GONE);
        holder.sdv_live_level.setVisibility(View.GONE);
        holder.genderAgeView.setVisibility(View.GONE);
    }

    private boolean checkIfPayed(int position) {
        // An empty set answers false at once; otherwise the row's adapter position is looked up.
        if (hasPayedPositionSet.size() == 0) {
            return false;
        } else {
            return hasPayedPositionSet.contains(position);
        }
    }

    private void setNickName(ViewHolder holder, User users) {
        if (TextUtils.isEmpty(users.getTitle_alias())) {
            // The blurred placeholder image is chosen by nickname length. Lengths 2 to 5 get the
            // matching image; any other length, such as 1 or 6, falls to text_blur_7.
            int nickNameLength = users.getNickname().length();
            switch (nickNameLength) {
                case 2: {
                    holder.iv_mask_name.setImageDrawable(mContext.getResources().getDrawable(R.drawable.text_blur_2));
                }
                break;
                case 3: {
                    holder.iv_mask_name.setImageDrawable(mContext.getResources().getDrawable(R.drawable.text_blur_3));
                }
                break;
                case 4: {
                    holder.iv_mask_name.setImageDrawable(mContext.getResources().getDrawable(R.drawable.text_blur_4));
                }
                break;
                case 5: {
                    holder.iv_mask_name.setImageDrawable(mContext.getResources().getDrawable(R.drawable.text_blur_5));
                }
                break;
                default: {
                    holder.iv_mask_name.setImageDrawable(mContext.getResources().getDrawable(R.drawable.text_blur_7));
                }
            }

        } else {
            // A non-empty title alias is shown as plain text instead. This overrides the
            // visibility that resetViewToMask set just before.
            holder.iv_mask_name.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(users.getTitle_alias());
        }
    }

    private void handleItemClickEvent(int position, User users) {
        // The same test that decides unmasking in onBindViewHolder, so an unmasked row opens the
        // homepage and a masked one offers the unlock.
        if (isVip || isView || checkIfPayed(position)) {
            Intent homepageIntent = new Intent(mContext, HomepageActivity.class);
            homepageIntent.putExtra("uid", users.getUid());
            mContext.startActivity(homepageIntent);
        } else {
            // On success, the position is added to the set and the row is rebound. checkIfPayed
            // then returns true, so the row switches to the normal layout.
            new UnlockPayDialog((Activity) mContext, users.getView_coins(), users.getUid(), () -> {
                hasPayedPositionSet.add(position);
                notifyItemChanged(position);
            }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "UnlockPayDialog");
        }
    }

    public void addAll(List<User> datas) {
        // New items are appended after the current ones. With 20 items and 10 added, rows 20 to 29
        // are announced. An empty list makes addAll return false, so nothing is notified.
        int startIndex = mDatas.size();
        if (mDatas.addAll(datas))
            notifyItemRangeInserted(startIndex, datas.size());
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        // Notified even when the list was already empty, so any attached RecyclerView redraws.
        notifyDataSetChanged();
    }

    public List<User> getDatas() {
        // Returns the live list. Changing it from outside needs a matching notify call to keep the
        // RecyclerView in step.
        return mDatas;
    }


}
