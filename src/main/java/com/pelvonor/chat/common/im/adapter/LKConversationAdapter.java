/*
 * RecyclerView adapter for the conversation list, with optional recommended users appended after
 * it. Rows are laid out by position: with n conversations, positions 0 to n-1 are conversations, n
 * is a recommend title row and n+1 onward are recommend cards. The extra rows are shown only while
 * the recommend list is non-empty and the conversation list does not hold exactly 20 items.
 * Tapping a card's button removes the card, sends that user a preset text through LKMessageSend,
 * and asks the listener for more recommendations once fewer than 10 remain. The caller owns both
 * lists, and the setters never call notify themselves.
 */
package com.pelvonor.chat.common.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.LKMessageType;
import com.pelvonor.chat.common.im.model.LKChatMessage;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.common.im.other.LkMessageUtil;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chatlibrary.model.CenterImageSpan;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.databinding.ItemConversationRecommendBinding;
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn;
import com.pelvonor.chat.model.ConversationRecommendList;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.customerService.CustomerServiceLoginDialog;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.common.util.TimeUtil;

import java.util.List;

public class LKConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids; getItemViewType picks one by comparing the position with the conversation
     * list size.
     */
    private static final int CONVERSATION_TYPE = 1;
    private static final int RECOMMEND_TITLE_TYPE = 2;
    private static final int RECOMMEND_TYPE = 3;


    private Context mContext;
    /**
     * Caller's list, read by index on every bind, so the caller must notify the adapter after
     * changing it.
     */
    private List<LKChatMessage> mLkChatMessageList;
    private LayoutInflater layoutInflater;
    /**
     * Null until setRecommendList is called, and isEmptyRecommend treats null as empty.
     * removeRecommendData removes items from this same list object.
     */
    private List<ConversationRecommendList.RecommendBean> mRecommendList;

    public LKConversationAdapter(Context context, List<LKChatMessage> list) {
        this.mContext = context;
        this.mLkChatMessageList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify; the caller must refresh the adapter afterwards.
     */
    public void setRecommendList(List<ConversationRecommendList.RecommendBean> recommendList) {
        this.mRecommendList = recommendList;
    }

    public void setOnReloadRecommendListener(OnReloadRecommendListener onReloadRecommendListener) {
        this.onReloadRecommendListener = onReloadRecommendListener;
    }

    /**
     * May be null; only removeRecommendData calls it.
     */
    private OnReloadRecommendListener onReloadRecommendListener;

    public boolean isEmptyRecommend() {
        return mRecommendList == null || mRecommendList.size() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than conversation or title gets a recommend card inflated through
        // data binding.
        RecyclerView.ViewHolder viewHolder;
        if (viewType == CONVERSATION_TYPE) {
            viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_conversation, parent, false));
        } else if (viewType == RECOMMEND_TITLE_TYPE) {
            viewHolder = new ViewHolderRecommendTitle(layoutInflater.inflate(R.layout.item_conversation_recommend_title, parent, false));
        } else {
            viewHolder = new ViewHolderRecommend(ItemConversationRecommendBinding.inflate(layoutInflater, parent, false));
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 conversations and a non-empty recommend list, positions 0 to 2 are
        // conversations, 3 is the title and 4 onward are cards.
        int viewType = RECOMMEND_TYPE;
        if (position < mLkChatMessageList.size()) {
            viewType = CONVERSATION_TYPE;
        } else if (position == mLkChatMessageList.size() && !isEmptyRecommend()) {
            viewType = RECOMMEND_TITLE_TYPE;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The title holder has nothing to bind, so it falls through both branches.
        if (holder instanceof ViewHolder) {
            conversationHolder((ViewHolder) holder, position);
        } else if (holder instanceof ViewHolderRecommend) {
            recommendHolder((ViewHolderRecommend) holder, position);
        }
    }

    private void conversationHolder(ViewHolder holder, int position) {
        LKChatMessage lkChatMessage = mLkChatMessageList.get(position);
        try {
            holder.itemView.setTag(position);
            // Only rows with a positive sort and the can_sort flag get the pinned background.
            if (lkChatMessage.getSort() > 0 && lkChatMessage.isCan_sort()) {
                holder.itemView.setBackgroundResource(R.drawable.conversation_item_top_click_bg);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.conversation_item_normal_click_bg);
            }

            // The chat type string picks the header: "system" and "-1" show a fixed label, badge
            // and avatar, and every other type uses the conversation's own nickname and avatar.
            switch (lkChatMessage.getChat_type()) {
                case "system":
                    // 最大宽度 = 屏幕宽度 - 120dp
                    int maxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
                    if (maxWidth > 0) {
                        holder.tvName.setMaxWidth(maxWidth);
                    }
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.conversation_fragment_item_name_color));
                    // The "logo" placeholder starts at index 4, the length of "系统消息", so the image
                    // span replaces only the placeholder characters.
                    SpannableString spannableString = new SpannableString("系统消息" + "logo");
                    Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.xiaoxi_guanfang_icon);
                    drawable1.setBounds(0, 0, OtherUtils.dpToPx(15), OtherUtils.dpToPx(15));
                    CenterImageSpan centerImageSpan = new CenterImageSpan(drawable1, 1);
                    spannableString.setSpan(centerImageSpan, 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvName.setText(spannableString);
                    holder.avatar.setImageResource(R.drawable.system_message);
                    // Views are recycled, so listeners left over from a row of another type are
                    // cleared here.
                    holder.avatar.setOnClickListener(null);
                    break;
                case "-1"://客服
                    // 最大宽度 = 屏幕宽度 - 120dp
                    maxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
                    if (maxWidth > 0) {
                        holder.tvName.setMaxWidth(maxWidth);
                    }
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.system_account_name_color));
                    SpannableString spannableString1 = new SpannableString("客服" + "logo");
                    Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.xiaoxi_guanfang_icon);
                    drawable2.setBounds(0, 0, OtherUtils.dpToPx(15), OtherUtils.dpToPx(15));
                    CenterImageSpan centerImageSpan2 = new CenterImageSpan(drawable2, 1);
                    // Index 2 is the length of "客服", so the badge replaces just the placeholder.
                    spannableString1.setSpan(centerImageSpan2, 2, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvName.setText(spannableString1);
                    holder.avatar.setImageResource(R.drawable.customer_avatar);
                    // The default case sets this back to visible, because a recycled
                    // customer-service row leaves it hidden.
                    holder.lastMessage.setVisibility(View.GONE);
                    holder.avatar.setOnClickListener(null);
                    break;
                // This chat type shows its own name and avatar, as the default case does.
                case "-2":
                default:
                    holder.lastMessage.setVisibility(View.VISIBLE);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.conversation_fragment_item_name_color));
                    holder.tvName.setText(lkChatMessage.getNickname());
                    holder.avatar.setImageURI(OtherUtils.getFileUrl(lkChatMessage.getAvatar()));
                    holder.avatar.setOnClickListener(v -> {
                    });
                    break;
            }

            Drawable drawable = null;
            // The preview follows this precedence: a non-empty draft first, then drift-bottle and
            // live message types, then plain content.
            if (lkChatMessage.getLast_msg().getDraft() != null && !lkChatMessage.getLast_msg().getDraft().isEmpty()) {
                holder.lastMessage.setText(LkMessageUtil.getDraft(lkChatMessage.getLast_msg().getDraft()));

            } else if (lkChatMessage.getLast_msg().getMsgType() == LKMessageType.drift_bottle) {
                // Only the prefix is coloured, since getChangeColorText spans from 0 to the prefix
                // length.
                holder.lastMessage.setText(getChangeColorText("[漂流瓶]" + lkChatMessage.getLast_msg().getContent(), "[漂流瓶]", Color.parseColor("#4CA1FD")));
            } else if (lkChatMessage.getLast_msg().getMsgType() == LKMessageType.live) {
                boolean doesSourceContainsSubstring = false;
                // A direct value of "right" shows "@" plus the nickname; any other value,
                // including empty, shows the pink "[@我]" prefix before the content.
                if (!TextUtils.isEmpty(lkChatMessage.getLast_msg().getDirect()) && lkChatMessage.getLast_msg().getDirect().equals("right")) {
                    doesSourceContainsSubstring = true;
                }
                if (doesSourceContainsSubstring) {
                    holder.lastMessage.setText("@" + lkChatMessage.getNickname());
                } else {
                    holder.lastMessage.setText(getChangeColorText("[@我]" + lkChatMessage.getLast_msg().getContent(), "[@我]", Color.parseColor("#FF4D81")));
                }
            } else {
                // The content is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                holder.lastMessage.setText(Html.fromHtml(lkChatMessage.getLast_msg().getContent()));
                // A non-zero coin value puts an 11×14 dp icon at the start of the preview.
                if (lkChatMessage.getLast_msg().getCoin() != 0) {
                    drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.sl_hb_x, null);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, OtherUtils.dpToPx(11), OtherUtils.dpToPx(14));
                    }
                }
            }
            holder.lastMessage.setCompoundDrawablesRelative(drawable, null, null, null);
            // A last_time of 0 hides the time view; any other value is formatted by
            // TimeUtil.getTimeStrMill.
            if (lkChatMessage.getLast_time() != 0) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(TimeUtil.getTimeStrMill(lkChatMessage.getLast_time()));
            } else {
                holder.time.setVisibility(View.GONE);
            }
            long unreadNum = lkChatMessage.getUnreads();
            // Example: 0 unread hides the badge but keeps its space; 7 shows "7" on point1; 42
            // shows "42" on point2; 150 shows the time_more string on point2.
            if (unreadNum <= 0) {
                holder.unread.setVisibility(View.INVISIBLE);
            } else {
                holder.unread.setVisibility(View.VISIBLE);
                String unreadStr = String.valueOf(unreadNum);
                if (unreadNum < 10) {
                    holder.unread.setBackgroundResource(R.drawable.point1);
                } else {
                    holder.unread.setBackgroundResource(R.drawable.point2);
                    if (unreadNum > 99) {
                        unreadStr = mContext.getResources().getString(R.string.time_more);

                    }
                }
                holder.unread.setText(unreadStr);
            }

            if (lkChatMessage.isIs_online()) {
                holder.ivOnline.setVisibility(View.VISIBLE);
            } else {
                holder.ivOnline.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception here skips the rest of the binding, leaving the row with whatever was
            // already set.
            e.printStackTrace();
        }
    }

    private CharSequence getChangeColorText(String text, String changeString, int color) {
        SpannableString span = new SpannableString(text);
        ForegroundColorSpan changeColor = new ForegroundColorSpan(color);
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start take the colour, while text added at
        // the end does not.
        span.setSpan(changeColor, 0, changeString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return span;
    }

    private void recommendHolder(ViewHolderRecommend holder, int position) {
        // The extra 1 skips the title row; for example, 3 conversations and position 5 give
        // recommendation index 1. An index past the end binds nothing.
        int index1 = position - mLkChatMessageList.size() - 1;
        if (index1 >= mRecommendList.size()) {
            return;
        }
        ConversationRecommendList.RecommendBean recommendBean = mRecommendList.get(index1);

        // The age is turned into a string by concatenation with "".
        holder.binding.genderAgeView.setGenderAge(recommendBean.getGender(), recommendBean.getAge() + "");

        holder.binding.avatar.setImageURI(OtherUtils.getFileUrl(recommendBean.getAvatar()));
        holder.binding.name.setText(recommendBean.getNickname());
        holder.binding.city.setText(recommendBean.getCity());
        holder.binding.btnHoldUp.setText(recommendBean.getAccost_button_text());
        // Only an is_online value of exactly 1 shows the dot.
        if (recommendBean.getIs_online() == 1) {
            holder.binding.dot.setVisibility(View.VISIBLE);
        } else {
            holder.binding.dot.setVisibility(View.GONE);
        }

        // Two guards damp repeated taps: the 500 ms listener and the 300 ms isFastDoubleClick
        // check. The card is removed first, but the message still uses the recommendBean captured
        // here, so the removal does not change what is sent.
        holder.binding.btnHoldUp.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onNoDoubleClick(View view) {
                if (!OtherUtils.isFastDoubleClick(300)) {
                    removeRecommendData(holder);
                    checkIsStaff(recommendBean);
                }
            }
        });

        holder.binding.avatar.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onNoDoubleClick(View view) {
            }
        });
    }

    private void checkIsStaff(ConversationRecommendList.RecommendBean recommendBean) {
        // Staff is flagged by the string "1". A staff user with no staff id gets the login dialog
        // and sends nothing; with an id, the message carries staff_id; a non-staff user sends
        // without it.
        if (TextUtils.equals("1", PreferenceManager.getInstance().getIsStaffSer())) {
            String staffId = PreferenceManager.getInstance().getStaffId();
            if (TextUtils.isEmpty(staffId)) {
                new CustomerServiceLoginDialog(mContext).show();
            } else {
                sendMessage(recommendBean, staffId);
            }
        } else {
            sendMessage(recommendBean, null);
        }
    }

    private void sendMessage(ConversationRecommendList.RecommendBean recommendBean, String staffId) {
        // A query fragment in which every pair starts with "&"; staff_id is appended only when a
        // staff id was passed.
        String params = "&to_uid=" + recommendBean.getUid() +
                "&content=" + recommendBean.getAccost_msg_content() +
                "&from=chat_list_accost" +
                "&created_in=" + MessageSendCreateIn.CHAT_LIST.getValue();
        if (staffId != null) {
            params += "&staff_id=" + staffId;
        }
        // The uid string is parsed with Integer.parseInt, so a non-numeric uid throws
        // NumberFormatException at this point. A successful send shows a toast.
        LKMessageSend.getInstance().sendTextMessage(mContext, Integer.parseInt(recommendBean.getUid()), "", recommendBean.getAccost_msg_content(),
                recommendBean.getNickname(), recommendBean.getAvatar(), params, new LKMessageSend.SendMessageResult() {
                    @Override
                    public void onSuccess(com.pelvonor.chat.refactor.im.Message message, GiftList.GiftItem coinx) {
                        ToastUtils.getInstance().showToast("消息发送成功");
                    }

                    @Override
                    public void onFailure(String error_msg) {

                    }
                }, false);
    }

    private void removeRecommendData(ViewHolderRecommend holder) {
        // When the last card goes, the whole list is refreshed, because getItemCount then also
        // drops the title row.
        if (mRecommendList.size() == 1) {
            mRecommendList.clear();
            notifyDataSetChanged();
        } else {
            // A negative position means the holder is no longer bound, so nothing is removed.
            int position = holder.getAdapterPosition();
            if (position < 0) {
                return;
            }
            // The position counts the refresh header row the wrapping LRecyclerViewAdapter puts
            // first, so one more row is taken off.
            int index = position - mLkChatMessageList.size() - 1;
            // 越过列表末尾时取最后一项
            if (index - 1 == mRecommendList.size()) {
                // Example: 3 conversations, 4 recommendations and position 9 give index 5, and
                // since 5 - 1 equals 4, index becomes 4 and the last item, index 3, is removed.
                index = mRecommendList.size();
            }
            // Example: 3 conversations and position 6 give index 2, so recommendation 1 is removed
            // and row 5 is notified.
            int index1 = index - 1;
            mRecommendList.remove(index1);
            notifyItemRemoved(mLkChatMessageList.size() + index);
            // 当列表的个数小于10时，加载更多的推荐列表
            if (mRecommendList.size() < 10 && onReloadRecommendListener != null) {
                // Triggered only on this branch, so emptying the list through the single-item case
                // above never asks for a reload.
                onReloadRecommendListener.onReLoad();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 conversations and 8 recommendations give 14 rows, one of them the title row;
        // exactly 20 conversations give 20 rows whatever the recommend list holds.
        if (isEmptyRecommend() || mLkChatMessageList.size() == 20) {
            return mLkChatMessageList.size();
        } else {
            return mLkChatMessageList.size() + mRecommendList.size() + 1;
        }
    }

    /**
     * Caches the row's views once, so each bind avoids repeated findViewById lookups.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView tvName;
        private SimpleDraweeView avatar;
        private TextView lastMessage;
        private TextView time;
        private TextView unread;
        private ImageView ivOnline;

        private ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.name);
            avatar = itemView.findViewById(R.id.avatar);
            lastMessage = itemView.findViewById(R.id.last_message);
            time = itemView.findViewById(R.id.message_time);
            unread = itemView.findViewById(R.id.unread_num);
            ivOnline = itemView.findViewById(R.id.dot);
        }
    }

    static class ViewHolderRecommendTitle extends RecyclerView.ViewHolder {

        public ViewHolderRecommendTitle(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the generated binding so recommendHolder can reach the card's views through its
     * fields.
     */
    static class ViewHolderRecommend extends RecyclerView.ViewHolder {

        ItemConversationRecommendBinding binding;

        public ViewHolderRecommend(ItemConversationRecommendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implemented by the owner to load more recommendations; the adapter only calls it and never
     * passes data back.
     */
    public interface OnReloadRecommendListener {
        void onReLoad();
    }

}
