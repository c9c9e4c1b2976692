/*
 * Shows ranking rows for users starting at rank 4 and handles three row actions: opening a user,
 * following them, and claiming a monthly prize. Each holder gets its own onItemClick callback in
 * onCreateViewHolder. The holder's single click listener routes clicks by view id and reads the
 * row's User from the follow button's tag, which bind stores at the end of onBindViewHolder. What
 * a row shows and does depends on shared state: the adapter's dataType and RankFragment's static
 * user and time types. Follow and prize requests go through the shared Volley queue, and a
 * successful follow is reported to the owner through onTextFavClick.
 */
package com.pelvonor.chat.modules.live.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.live.RankFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RankinglistAdapter extends RecyclerView.Adapter<RankinglistAdapter.ViewHolder> {

    private onItemClick mOnItemClick;
    /**
     * Owner hook called after a follow request succeeds; when it is null, success produces no
     * callback.
     */
    private onTextFavClick mOnTextFavClick;
    private List<User> mDatas = new ArrayList<>();
    /**
     * Only "live" changes behaviour: row taps then enter the voice room instead of opening the
     * homepage. It is read at click time, so setDataType also affects rows already on screen.
     */
    private String dataType = "girl";
    private Context context;

    public RankinglistAdapter(Context context) {
        this.context = context;
    }

    public RankinglistAdapter(Context context, onTextFavClick onTextFavClick) {
        this.context = context;
        this.mOnTextFavClick = onTextFavClick;
    }

    @Override
    public RankinglistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_list, parent, false);
        // One callback per holder. It closes over the adapter, so context, dataType and
        // mOnTextFavClick are read when the click happens, not when the holder is built.
        RankinglistAdapter.ViewHolder vh = new RankinglistAdapter.ViewHolder(view, new onItemClick() {
            @Override
            public void onItemClick(User user) {
                if ("live".equals(getDataType())) {
                    RoomController.getInstance().setRoom_cover(user.getRoom_cover());
                    RoomController.getInstance().setRoom_enter_cover(user.getRoom_enter_cover());
                    RoomController.getInstance().startVoiceRoom(context, String.valueOf(user.getUid()));
                } else {
                    // Any dataType other than "live" opens HomepageActivity with the uid as an int
                    // extra. The Intent is built with the activity found from context but started
                    // on context itself.
                    Intent intent = new Intent(OtherUtils.scanForActivity(context), HomepageActivity.class);
                    intent.putExtra("uid", user.getUid());
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFavStatusClick(User user, int position) {
                // Placeholders are filled in order: version code (%d), channel name (%s), user
                // token (%s) and the followed uid (%d).
                String url = "https://api.example/user-fav/create?p=android&v=%d&c=%s&token=%s&fuid=%d";
                int fuid = user.getUid();
                url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), fuid);
                // With a null body Volley sends this as a GET. The row's follow label is not
                // changed here; only the owner's callback can lead to a refresh.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // showErrorCode handles server-side errors. Only when it returns false
                            // is the owner told that the follow state changed, and any exception
                            // thrown while handling the response is printed and dropped.
                            if (!MySingleton.showErrorCode(context, response)) {
                                if (mOnTextFavClick != null) {
                                    mOnTextFavClick.onTextFavStatusChange();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                // Uses a 5000 ms initial timeout and up to 3 retries. A backoff multiplier of 1
                // doubles the timeout on each retry, so the attempts wait 5000, 10000, 20000 and
                // 40000 ms.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
            }

            @Override
            public void onReceiveVipClick(User data) {
                // Only the logged-in user's own row may claim; any other row shows a toast and
                // sends no request.
                if (PreferenceManager.getInstance().getUserId() == data.getUid()) {
                    getMonthPrize();
                } else {
                    ToastUtils.getInstance().showToast(context, "只有本人可以领取");
                }
            }
        });
        return vh;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and announces just that range: with 6 rows and 4 new,
     * positions 6 to 9. An empty list sends no notification.
     */
    public void addAll(List<User> users) {
        int lastIndex = mDatas.size();
        if (mDatas.addAll(users)) {
            notifyItemRangeInserted(lastIndex, users.size());
        }
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onBindViewHolder(RankinglistAdapter.ViewHolder holder, int position) {
        User user = mDatas.get(position);
        // The displayed rank is offset by 4: position 0 shows 4 and position 5 shows 9. Background
        // and text colour are reset on every bind so recycled holders carry over no styling.
        holder.mTv_rank.setText("" + (position + 4));
        holder.mTv_rank.setBackgroundDrawable(null);
        holder.mTv_rank.setTextColor(context.getResources().getColor(R.color.black9));

        holder.mTv_nickname.setText(user.getNickname());
        // A null VIP record, a null level or level "0" hides the grade icon; other levels are
        // mapped through ImageRes.getVipLevel.
        if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
            String level = user.getVip_data().getLevel();
            if (!"0".equals(level)) {
                holder.iv_vip_grade.setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                holder.iv_vip_grade.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip_grade.setVisibility(View.GONE);
            }
        } else {
            holder.iv_vip_grade.setVisibility(View.GONE);
        }

        // The sign is shown only when it is non-null and non-empty.
        if (user.getSign() != null && !user.getSign().isEmpty()) {
            holder.tv_sign.setText(user.getSign());
            holder.tv_sign.setVisibility(View.VISIBLE);
        } else { // 不显示
            holder.tv_sign.setVisibility(View.GONE);
        }

        // When RankFragment's user type is "user" the amount is hidden and not set. Otherwise
        // gender 2 rows show money and other rows show coins, formatted by format3Num.
        holder.tv_money.setVisibility(RankFragment.getUserType().equals("user") ? View.GONE : View.VISIBLE);

        if (!RankFragment.getUserType().equals("user")) {
            long money = user.getGender() == 2 ? user.getMoney() : user.getCoins();
            holder.tv_money.setText(OtherUtils.format3Num(money));
        }

        // The claim button appears only when the "user" type is combined with a "month" time type,
        // which is compared ignoring case.
        holder.btn_receive_vip.setVisibility(RankFragment.getUserType().equals("user") && RankFragment.getTimeType().equalsIgnoreCase("month") ? View.VISIBLE : View.GONE);

        // Gender 2 rows index imageLiveLevelRes by live level and other rows index imageWealthRes
        // by wealth level; the result is the same for any dataType. Both levels must be valid
        // array indexes.
        if (user.getGender() == 2) {
            OtherUtils.displayDrawable(context, holder.mIv_lever, "user".equals(getDataType()) ? ImageRes.imageLiveLevelRes[user.getLive_level()] : ImageRes.imageLiveLevelRes[user.getLive_level()]);
        } else {
            OtherUtils.displayDrawable(context, holder.mIv_lever, "user".equals(getDataType()) ? ImageRes.imageWealthRes[user.getWealth_level()] : ImageRes.imageWealthRes[user.getWealth_level()]);
        }

        OtherUtils.displayImage(context, user.getAvatar(), holder.mIv_icon, R.drawable.image_default);
        // A positive start time swaps the follow button for the live indicator; otherwise the
        // follow button is shown.
        if (user.getStart_at() > 0) {
            holder.mTv_fav.setVisibility(View.GONE);
            holder.mRl.setVisibility(View.VISIBLE);
        } else {
            holder.mRl.setVisibility(View.GONE);
            holder.mTv_fav.setVisibility(View.VISIBLE);
        }

        // Stores this row's User as the follow button's tag, which every click case reads, and
        // makes the follow button clickable again.
        holder.bind(user);
    }

    /**
     * Caches the row's views and routes clicks on the follow button, the row container and the
     * claim button through one listener to the callback given by onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_rank;
        private TextView mTv_nickname;
        private ImageView mIv_icon;
        private ImageView mIv_lever;
        private TextView mTv_fav;
        private LinearLayout mRl;
        private LinearLayout mll;
        private TextView tv_sign, tv_money;
        private View btn_receive_vip;
        private ImageView iv_vip_grade;

        private onItemClick mOnItemClick;

        public ViewHolder(View itemView, onItemClick onItemClick) {
            super(itemView);
            mTv_rank = (TextView) itemView.findViewById(R.id.tv_item_rankinglist_rank);
            mTv_nickname = (TextView) itemView.findViewById(R.id.tv_item_rankinglist_nickname);
            mIv_icon = (CircleImageView) itemView.findViewById(R.id.iv_item_rankinglist_icon);
            mIv_lever = (ImageView) itemView.findViewById(R.id.iv_item_rankinglist_lever);
            mTv_fav = (TextView) itemView.findViewById(R.id.tv_item_rankinglist_fav);
            mRl = (LinearLayout) itemView.findViewById(R.id.ll_item_rankinglist_zhibozhong);
            mll = (LinearLayout) itemView.findViewById(R.id.ll_item_rankinglist);
            tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            btn_receive_vip = itemView.findViewById(R.id.btn_receive_vip);
            iv_vip_grade = (ImageView) itemView.findViewById(R.id.iv_rank_vip_grade);
            mOnItemClick = onItemClick;
            // The listener field is already set here, because instance field initializers run
            // before the constructor body.
            mTv_fav.setOnClickListener(noDoubleClickListener);
            mll.setOnClickListener(noDoubleClickListener);
            btn_receive_vip.setOnClickListener(noDoubleClickListener);
        }

        public void bind(User user) {
            // is_fav of 1 gives the followed label on the gray shape; any other value gives the
            // follow prompt on the blue shape. The setClickable(true) below undoes the disabling
            // done by a follow click, so a row becomes tappable again only when it is rebound.
            if (user.getIs_fav() == 1) {
                mTv_fav.setText("已关注");
                mTv_fav.setBackgroundResource(R.drawable.ranking_list_text_bac_gray_shape);
            } else {
                mTv_fav.setText("关注");
                mTv_fav.setBackgroundResource(R.drawable.ranking_list_text_bac_blue_shape);
            }
            mTv_fav.setTag(user);
            mTv_fav.setClickable(true);
        }

        /**
         * One listener is shared by three views and dispatched by view id. Each case takes the
         * User from mTv_fav's tag, so a click that arrives before bind has run would pass null.
         */
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_item_rankinglist_fav:
                        // The button is disabled before the request so further taps send nothing
                        // until the next bind. getLayoutPosition gives the row's position as
                        // currently laid out.
                        mTv_fav.setClickable(false);
                        mOnItemClick.onFavStatusClick((User) mTv_fav.getTag(), getLayoutPosition());
                        break;
                    case R.id.ll_item_rankinglist:
                        mOnItemClick.onItemClick((User) mTv_fav.getTag());
                        break;

                    case R.id.btn_receive_vip:
                        mOnItemClick.onReceiveVipClick((User) mTv_fav.getTag());
                }
            }
        };
    }

    public void setOnClickListener(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Row actions that a holder forwards: a row tap, a follow tap with its layout position, and a
     * prize claim.
     */
    public interface onItemClick {
        void onItemClick(User data);

        void onFavStatusClick(User data, int position);

        void onReceiveVipClick(User data);
    }

    /**
     * Replaces any callback passed to the constructor.
     */
    public void setOnTextFavStatusChange(onTextFavClick onTextFavClick) {
        mOnTextFavClick = onTextFavClick;
    }


    private void getMonthPrize() {
        // Uses the same version, channel and token placeholders as the follow request, without a
        // target uid, and has the same retry timing.
        String url = "https://api.example/rank/get-month-prize?p=android&v=%d&c=%s&token=%s";
        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On success the server's msg field is shown as a toast. A missing msg makes
                    // getString throw, and the exception is caught and printed.
                    if (!MySingleton.showErrorCode(context, response)) {
                        ToastUtils.getInstance().showToast(context, response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Lets the owner react after a follow request succeeds.
     */
    public interface onTextFavClick {
        void onTextFavStatusChange();
    }
}
