/*
 * Shows a ranking list: it fetches ranking JSON for the time type and user type that RankFragment
 * holds, puts the first three entries into a header and the rest into the LRecyclerView rows.
 * initView builds the list, the header and the empty view, then marks the fragment prepared.
 * lazyLoad starts the first initData only when the fragment is visible and prepared.
 * Pull-to-refresh, the empty and no-network retry buttons, and favorite-status changes from the
 * adapter all call initData again. For the monthly "user" ranking, a footer shows the current
 * user's own rank and rules, and the claim buttons request the monthly prize. The user1 to user3
 * fields keep the header entries so the shared click listener can open a voice room or a homepage
 * for them.
 */
package com.pelvonor.chat.modules.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewUtils;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RankReceiveVip;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.live.adapter.RankinglistAdapter;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 排行榜
 */

public class RankinglistFragment extends BaseLazyFragment implements OnRefreshListener, RankinglistAdapter.onTextFavClick {
    private static final String TAG = "RankinglistFragment";
    /**
     * Set true at the end of initView, once every header view is bound; lazyLoad will not load
     * before that.
     */
    private boolean isPrepared = false;
    /**
     * Cleared after the first response, success or error, so lazyLoad starts at most one automatic
     * load; later loads come from refresh or retry.
     */
    private boolean isFirst = true;
    // 请求状态：0 未请求，1 曾成功后又失败，2 成功，3 失败
    private int requestState = 0;

    /**
     * Receives only the entries from the fourth one down, because setData removes the top three
     * from the shared list before addAll.
     */
    private RankinglistAdapter mDayRankinglistAdapter;
    /**
     * Wraps the ranking adapter so a header (top three) and an optional footer (own rank) can sit
     * around the rows.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Views of the first header slot; slots two and three repeat the same set, and clearSlot
     * resets each set together.
     */
    private CircleImageView civ_avatar_top1;
    private TextView tv_nickname_top1;
    private ImageView iv_level_top1;
    private TextView tv_money_top1;
    private View btn_receive_vip1;

    private CircleImageView civ_avatar_top2;
    private TextView tv_nickname_top2;
    private ImageView iv_level_top2;
    private TextView tv_money_top2;
    private View btn_receive_vip2;

    private CircleImageView civ_avatar_top3;
    private TextView tv_nickname_top3;
    private ImageView iv_level_top3;
    private TextView tv_money_top3;
    private View btn_receive_vip3;
    /**
     * VIP badges are shown only when an entry's VIP level is present and not "0".
     */
    private ImageView iv_rank_top1_vip_grade;
    private ImageView iv_rank_top2_vip_grade;
    private ImageView iv_rank_top3_vip_grade;


    /**
     * Entries shown in the header slots, or null for a slot left empty; the click listener reads
     * their uid and room covers.
     */
    private User user1;
    private User user2;
    private User user3;
    /**
     * The list from the last successful response; setData removes the shown top entries from it in
     * place.
     */
    private List<User> users;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
        // Calling lazyLoad here starts the first load at view creation, but only if the
        // visibility, prepared and first-load checks in lazyLoad all pass.
        lazyLoad();
        return rootView;
    }


    @Override
    protected void initView() {
        super.initView();
        // 初始化RecyclerView
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);

        // 设置列表左右的margin
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mLRecyclerView.getLayoutParams();
        // Two dp of margin on the left and right, converted to pixels for the screen density.
        mParams.setMargins(OtherUtils.dpToPx(2), 0, OtherUtils.dpToPx(2), 0);
        mLRecyclerView.setLayoutParams(mParams);

        // 创建一个线性布局管理器
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 创建一个适配器
        mDayRankinglistAdapter = new RankinglistAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDayRankinglistAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // The list starts without a footer; setFoot adds one only for the monthly user ranking.
        RecyclerViewUtils.removeFooterView(mLRecyclerView);

        // 设置刷新监听
        mLRecyclerView.setOnRefreshListener(this);

        // 设置关注状态改变时刷新页面
        mDayRankinglistAdapter.setOnTextFavStatusChange(this);

        // 排行榜前三甲头部view
        View mInflate = LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_head, (ViewGroup) rootView.getParent(), false);
        mLRecyclerViewAdapter.addHeaderView(mInflate);

        civ_avatar_top1 = (CircleImageView) mInflate.findViewById(R.id.civ_avatar_top1);
        tv_nickname_top1 = (TextView) mInflate.findViewById(R.id.tv_nickname_top1);
        iv_level_top1 = (ImageView) mInflate.findViewById(R.id.iv_level_top1);
        iv_rank_top1_vip_grade = (ImageView) mInflate.findViewById(R.id.iv_rank_top1_vip_grade);
        tv_money_top1 = (TextView) mInflate.findViewById(R.id.tv_money_top1);
        btn_receive_vip1 = mInflate.findViewById(R.id.btn_receive_vip1);
        // All six header click targets share noDoubleClickListener, which dispatches on the view
        // id.
        civ_avatar_top1.setOnClickListener(noDoubleClickListener);
        btn_receive_vip1.setOnClickListener(noDoubleClickListener);

        civ_avatar_top2 = (CircleImageView) mInflate.findViewById(R.id.civ_avatar_top2);
        tv_nickname_top2 = (TextView) mInflate.findViewById(R.id.tv_nickname_top2);
        iv_level_top2 = (ImageView) mInflate.findViewById(R.id.iv_level_top2);
        iv_rank_top2_vip_grade = (ImageView) mInflate.findViewById(R.id.iv_rank_top2_vip_grade);
        tv_money_top2 = (TextView) mInflate.findViewById(R.id.tv_money_top2);
        btn_receive_vip2 = mInflate.findViewById(R.id.btn_receive_vip2);
        civ_avatar_top2.setOnClickListener(noDoubleClickListener);
        btn_receive_vip2.setOnClickListener(noDoubleClickListener);

        civ_avatar_top3 = (CircleImageView) mInflate.findViewById(R.id.civ_avatar_top3);
        tv_nickname_top3 = (TextView) mInflate.findViewById(R.id.tv_nickname_top3);
        iv_level_top3 = (ImageView) mInflate.findViewById(R.id.iv_level_top3);
        iv_rank_top3_vip_grade = (ImageView) mInflate.findViewById(R.id.iv_rank_top3_vip_grade);
        tv_money_top3 = (TextView) mInflate.findViewById(R.id.tv_money_top3);
        btn_receive_vip3 = mInflate.findViewById(R.id.btn_receive_vip3);
        civ_avatar_top3.setOnClickListener(noDoubleClickListener);
        btn_receive_vip3.setOnClickListener(noDoubleClickListener);

        // Marked prepared only after the header views exist, because setData writes into them on
        // the first response.
        isPrepared = true;
        // The empty view's refresh button re-runs initData, the same path as pull-to-refresh.
        setEmpty("没人登榜", null, "刷新一下", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

    }

    /**
     * 生成排行榜列表尾
     */
    private void setFoot(final RankReceiveVip rankReceiveVip) {
        // Removing any earlier footer first keeps at most one footer when the data reloads.
        if (mLRecyclerViewAdapter.getFooterViewsCount() > 0) {
            mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_foot, (ViewGroup) rootView.getParent(), false);
        mLRecyclerViewAdapter.addFooterView(inflate);

        ((TextView) inflate.findViewById(R.id.tv_self_rank)).setText(rankReceiveVip.getRank() > 0 ? "我的排名：第" + rankReceiveVip.getRank() + "名" : "暂无排名");
        // Avatar and nickname come from the locally stored profile, not from the ranking response.
        OtherUtils.displayImage(getContext(), PreferenceManager.getInstance().getUserAvatar(), (CircleImageView) inflate.findViewById(R.id.iv_rank_avatar));
        ((TextView) inflate.findViewById(R.id.tv_rank_nickname)).setText(PreferenceManager.getInstance().getUserNickName());
        ((ImageView) inflate.findViewById(R.id.iv_rank_level)).setImageResource(ImageRes.imageWealthRes[UserHelper.getInstance().getUser().getWealth_level()]);
        // The footer button reaches the listener's btn_receive_vip case, which calls getMonthPrize
        // with no uid check.
        inflate.findViewById(R.id.btn_receive_vip).setOnClickListener(noDoubleClickListener);
        ((TextView) inflate.findViewById(R.id.tv_rule_content)).setText(rankReceiveVip.getIntro());
        TextView btn_show_current_month_rank = (TextView) inflate.findViewById(R.id.btn_show_current_month_rank);
        btn_show_current_month_rank.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        btn_show_current_month_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link from the response in MyWebView with the title "排行榜".
                MyWebView.getInstance().setTitle("排行榜").setUrl(rankReceiveVip.getLink()).show(getContext());
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is visible, initView has run, and no response has arrived
        // yet.
        if (!isVisible || !isPrepared || !isFirst) {
            return;
        }
        initData();

    }

    /**
     * 加载数据
     */
    void initData() {
        // The loading view stays up until the success or the error branch replaces it.
        showLoadingView();
        // The time type and user type are read from RankFragment on each call, so a reload follows
        // the current selection; the stored token identifies the user.
        String url = String.format("https://chat.example/rank?p=android&v=%d&c=%s&token=%s&time_type=%s&type=%s&infos=intro", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), RankFragment.getTimeType(), RankFragment.getUserType());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // fastjson maps the whole response onto RankReceiveVip; any exception in this
                    // block is only printed, and the state updates at its end are skipped.
                    RankReceiveVip rankReceiveVip = JSON.parseObject(jsonObject.toString(), RankReceiveVip.class);

                    users = rankReceiveVip.getList();

                    // Old rows are cleared before the view state is chosen, so an empty response
                    // leaves no stale rows.
                    mDayRankinglistAdapter.clear();

                    // A null list counts as empty, so the empty view replaces the loading view.
                    showHasNetWorkView(users != null && users.size() > 0);
                    if (users != null && users.size() != 0) {
                        // For example, user type "user" with time type "MONTH" adds the footer,
                        // while "live" with "month" removes any footer.
                        if (RankFragment.getUserType().equals("user") && RankFragment.getTimeType().equalsIgnoreCase("month")) {
                            setFoot(rankReceiveVip);// 列表尾
                        } else {
                            if (mLRecyclerViewAdapter.getFooterViewsCount() > 0) {
                                mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
                            }
                        }
                        // setData must run before addAll because it removes up to three entries
                        // from users: with 10 entries, 3 go to the header and 7 become rows.
                        setData(users);
                        // Gives the adapter the current user type before the rows are added.
                        mDayRankinglistAdapter.setDataType(RankFragment.getUserType());
                        mDayRankinglistAdapter.addAll(users);
                    }

                    // Notifies the wrapper so the header, footer and rows redraw, then ends the
                    // pull-to-refresh indicator.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    mLRecyclerView.refreshComplete();

                    isFirst = false;
                    requestState = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // After any earlier success (2), or a failure that followed one (1), the state
                // becomes 1; from 0 or 3 it becomes 3.
                if (requestState == 2 || requestState == 1) {
                    requestState = 1;
                } else {
                    requestState = 3;
                }

                isFirst = false;
                mLRecyclerView.refreshComplete();

                // The first argument tells whether rows are already shown (adapter count above
                // zero); the retry listener re-runs initData.
                showNoNetWorkView(mDayRankinglistAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });

        // 5000 ms initial timeout, up to 3 retries; with multiplier 1, Volley doubles the timeout
        // on each retry: 5000, 10000, 20000, 40000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        //添加数据请求
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Resets one header slot: clears the image and text and hides the amount, claim button and VIP
     * badge, so a shorter list keeps no old entry.
     */
    private void clearSlot(CircleImageView avatar, TextView nickname, ImageView level, TextView money, View receiveVip, View vipGrade) {
        avatar.setImageDrawable(null);
        nickname.setText("");
        level.setImageDrawable(null);
        money.setVisibility(View.GONE);
        receiveVip.setVisibility(View.GONE);
        vipGrade.setVisibility(View.GONE);
    }

    /**
     * Fills the slots from the front of users and removes each entry it shows. A null entry is not
     * removed, so its slot stays cleared and the next slot reads that same position.
     */
    private void setData(List<User> users) {
        // Reset so the click listener sees null for any slot this call leaves empty.
        user1 = null;
        user2 = null;
        user3 = null;
        clearSlot(civ_avatar_top1, tv_nickname_top1, iv_level_top1, tv_money_top1, btn_receive_vip1, iv_rank_top1_vip_grade);
        clearSlot(civ_avatar_top2, tv_nickname_top2, iv_level_top2, tv_money_top2, btn_receive_vip2, iv_rank_top2_vip_grade);
        clearSlot(civ_avatar_top3, tv_nickname_top3, iv_level_top3, tv_money_top3, btn_receive_vip3, iv_rank_top3_vip_grade);
        if (users.size() > 0) {
            user1 = users.get(0);
            if (user1 != null) {
                OtherUtils.displayImage(getContext(), user1.getAvatar(), civ_avatar_top1);
                tv_nickname_top1.setText(user1.getNickname());
                // For "user" the badge comes from the wealth level; for any other type it comes
                // from the live level, each indexing its array by the level.
                int level = "user".equals(RankFragment.getUserType()) ? ImageRes.imageWealthRes[user1.getWealth_level()] : ImageRes.imageLiveLevelRes[user1.getLive_level()];
                OtherUtils.displayDrawable(getContext(), iv_level_top1, level);

                // The amount is hidden for "user"; the claim button shows only for "user" together
                // with time type "month", compared case-insensitively.
                tv_money_top1.setVisibility(RankFragment.getUserType().equals("user") ? View.GONE : View.VISIBLE);
                btn_receive_vip1.setVisibility(RankFragment.getUserType().equals("user") && RankFragment.getTimeType().equalsIgnoreCase("month") ? View.VISIBLE : View.GONE);
                if (!RankFragment.getUserType().equals("user")) {
                    // Inside this branch the type is never "user", so the value always comes from
                    // getMoney before format3Num formats it.
                    long money = "user".equals(RankFragment.getUserType()) ? user1.getCoins() : user1.getMoney();
                    tv_money_top1.setText(OtherUtils.format3Num(money));
                }
                // A VIP level of "0" hides the badge; when vip_data or its level is null the badge
                // stays hidden, as clearSlot left it.
                if (user1.getVip_data() != null && user1.getVip_data().getLevel() != null) {
                    if (!"0".equals(user1.getVip_data().getLevel())) {
                        iv_rank_top1_vip_grade.setImageResource(ImageRes.getVipLevel(user1.getVip_data().getLevel()));
                        iv_rank_top1_vip_grade.setVisibility(View.VISIBLE);
                    } else {
                        iv_rank_top1_vip_grade.setVisibility(View.GONE);
                    }
                }

                // Removing index 0 shifts the second entry to position 0 for slot two.
                users.remove(0);
            }
        }
        // 用户二
        if (users.size() > 0) {
            // Same steps as slot one, for the entry now at the front of the list.
            user2 = users.get(0);
            if (user2 != null) {
                OtherUtils.displayImage(getContext(), user2.getAvatar(), civ_avatar_top2);
                tv_nickname_top2.setText(user2.getNickname());
                int level = "user".equals(RankFragment.getUserType()) ? ImageRes.imageWealthRes[user2.getWealth_level()] : ImageRes.imageLiveLevelRes[user2.getLive_level()];
                OtherUtils.displayDrawable(getContext(), iv_level_top2, level);

                tv_money_top2.setVisibility(RankFragment.getUserType().equals("user") ? View.GONE : View.VISIBLE);
                btn_receive_vip2.setVisibility(RankFragment.getUserType().equals("user") && RankFragment.getTimeType().equalsIgnoreCase("month") ? View.VISIBLE : View.GONE);
                if (!RankFragment.getUserType().equals("user")) {
                    long money = "user".equals(RankFragment.getUserType()) ? user2.getCoins() : user2.getMoney();
                    tv_money_top2.setText(OtherUtils.format3Num(money));
                }
                if (user2.getVip_data() != null && user2.getVip_data().getLevel() != null) {
                    if (!"0".equals(user2.getVip_data().getLevel())) {
                        iv_rank_top2_vip_grade.setImageResource(ImageRes.getVipLevel(user2.getVip_data().getLevel()));
                        iv_rank_top2_vip_grade.setVisibility(View.VISIBLE);
                    } else {
                        iv_rank_top2_vip_grade.setVisibility(View.GONE);
                    }
                }

                users.remove(0);
            }
        }
        //  用户三
        if (users.size() > 0) {
            // Same steps again for the third entry.
            user3 = users.get(0);
            if (user3 != null) {
                OtherUtils.displayImage(getContext(), user3.getAvatar(), civ_avatar_top3);
                tv_nickname_top3.setText(user3.getNickname());
                int level = "user".equals(RankFragment.getUserType()) ? ImageRes.imageWealthRes[user3.getWealth_level()] : ImageRes.imageLiveLevelRes[user3.getLive_level()];
                OtherUtils.displayDrawable(getContext(), iv_level_top3, level);

                tv_money_top3.setVisibility(RankFragment.getUserType().equals("user") ? View.GONE : View.VISIBLE);
                btn_receive_vip3.setVisibility(RankFragment.getUserType().equals("user") && RankFragment.getTimeType().equalsIgnoreCase("month") ? View.VISIBLE : View.GONE);
                if (!RankFragment.getUserType().equals("user")) {
                    long money = "user".equals(RankFragment.getUserType()) ? user3.getCoins() : user3.getMoney();
                    tv_money_top3.setText(OtherUtils.format3Num(money));
                }

                if (user3.getVip_data() != null && user3.getVip_data().getLevel() != null) {
                    if (!"0".equals(user3.getVip_data().getLevel())) {
                        iv_rank_top3_vip_grade.setImageResource(ImageRes.getVipLevel(user3.getVip_data().getLevel()));
                        iv_rank_top3_vip_grade.setVisibility(View.VISIBLE);
                    } else {
                        iv_rank_top3_vip_grade.setVisibility(View.GONE);
                    }
                }

                // After this removal, users holds only the entries from the fourth one on, which
                // initData passes to the adapter.
                users.remove(0);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads everything, header and footer included.
        initData();
    }

    /**
     * Constructed with 2000 and shared by the header avatars, the header claim buttons and the
     * footer claim button.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_receive_vip1:
                    // Only the logged-in user whose id equals this slot's uid can claim; anyone
                    // else gets the toast "只有本人可以领取".
                    if (PreferenceManager.getInstance().getUserId() == (user1.getUid())) {
                        getMonthPrize();
                    } else {
                        ToastUtils.getInstance().showToast(getContext(), "只有本人可以领取");
                    }
                    break;
                case R.id.btn_receive_vip2:
                    if (PreferenceManager.getInstance().getUserId() == (user2.getUid())) {
                        getMonthPrize();
                    } else {
                        ToastUtils.getInstance().showToast(getContext(), "只有本人可以领取");
                    }
                    break;
                case R.id.btn_receive_vip3:
                    if (PreferenceManager.getInstance().getUserId() == (user3.getUid())) {
                        getMonthPrize();
                    } else {
                        ToastUtils.getInstance().showToast(getContext(), "只有本人可以领取");
                    }
                    break;
                // The footer shows the user's own rank, and this case claims without comparing
                // uids.
                case R.id.btn_receive_vip://月排行领取
                    getMonthPrize();
                    break;
                case R.id.civ_avatar_top1:
                    // A tap on an empty slot does nothing.
                    if (user1 == null) {
                        return;
                    }
                    // For "live", the room covers are set on the shared RoomController before
                    // startVoiceRoom is given the uid as a String; every other type opens
                    // HomepageActivity with a "uid" extra.
                    if ("live".equals(RankFragment.getUserType())) {
                        RoomController.getInstance().setRoom_cover(user1.getRoom_cover());
                        RoomController.getInstance().setRoom_enter_cover(user1.getRoom_enter_cover());
                        RoomController.getInstance().startVoiceRoom(getActivity(), String.valueOf(user1.getUid()));
                    } else {
                        Intent homepageIntent = new Intent(getContext(), HomepageActivity.class);
                        homepageIntent.putExtra("uid", user1.getUid());
                        startActivity(homepageIntent);
                    }
                    break;
                case R.id.civ_avatar_top2:
                    if (user2 == null) {
                        return;
                    }
                    if ("live".equals(RankFragment.getUserType())) {
                        RoomController.getInstance().setRoom_cover(user2.getRoom_cover());
                        RoomController.getInstance().setRoom_enter_cover(user2.getRoom_enter_cover());
                        RoomController.getInstance().startVoiceRoom(getActivity(), String.valueOf(user2.getUid()));
                    } else {
                        Intent homepageIntent = new Intent(getContext(), HomepageActivity.class);
                        homepageIntent.putExtra("uid", user2.getUid());
                        startActivity(homepageIntent);
                    }
                    break;
                case R.id.civ_avatar_top3:
                    if (user3 == null) {
                        return;
                    }
                    if ("live".equals(RankFragment.getUserType())) {
                        RoomController.getInstance().setRoom_cover(user3.getRoom_cover());
                        RoomController.getInstance().setRoom_enter_cover(user3.getRoom_enter_cover());
                        RoomController.getInstance().startVoiceRoom(getActivity(), String.valueOf(user3.getUid()));
                    } else {
                        Intent homepageIntent = new Intent(getContext(), HomepageActivity.class);
                        homepageIntent.putExtra("uid", user3.getUid());
                        startActivity(homepageIntent);
                    }
                    break;
            }
        }
    };

    /**
     * 领取月排行奖励
     */
    private void getMonthPrize() {
        // The request carries no rank or uid: only the platform, version, channel and the token
        // that identifies the user.
        String url = String.format("https://chat.example/rank/get-month-prize?p=android&v=%d&c=%s&token=%s",
                MyApplication.VERSION_CODE,
                MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // When showErrorCode returns false, the server's "msg" is shown as a toast;
                    // when it returns true, no toast is shown here.
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(objectRequest);
    }

    @Override
    public void onTextFavStatusChange() {
        // A favorite-status change reported by the adapter reloads the whole ranking, header
        // included.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
