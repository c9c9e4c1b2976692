/*
 * Shows a ranking screen: the first three users fill a podium header, the remaining users fill a
 * list below it, and a bottom bar shows the signed-in user's own rank, tips and award button. Each
 * load sends one Volley JSON request and parses the reply with fastjson into RankReceiveVip. The
 * result then passes through setRuleVisiblity, setFoot and setData, and the adapter gets whatever
 * users are left. The "wind_clouds" tab reloads itself through a Handler message every few seconds
 * while the page is visible, and onInvisible cancels that loop. Prize claims go through getPrize,
 * which shows a prize dialog when the server returns prizes and then reloads the current tab.
 */
package com.pelvonor.chat.modules.live;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewUtils;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RankReceiveVip;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.live.adapter.RankinglistAdapter;
import com.pelvonor.chat.modules.me.adapter.VipGiftAdaptor;
import com.pelvonor.chat.modules.me.fragment.User_Vip_Gift;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;
import com.pelvonor.common.view.HexagonImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * Ranking list for one tab of the hosting RankActivity. The activity's getmType() picks the data
 * source: "wind_clouds" uses the polling income feed, any other type uses the regular rank API
 * with that type as time_type. The activity is cast to RankActivity throughout, so this fragment
 * must only be hosted inside one.
 */
public class RankAnchorFragment extends BaseLazyFragment implements OnRefreshListener, RankinglistAdapter.onTextFavClick {
    /**
     * Adapter for the rows below the podium. setData removes the first three users from the shared
     * list before addAll, so this adapter only ever receives fourth place onward.
     */
    private RankinglistAdapter mDayRankinglistAdapter;
    /**
     * Wraps the row adapter so the podium header can sit above the rows. Each load calls
     * notifyDataSetChanged on this wrapper, not on the inner adapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Set to false by every response callback, success or error. lazyLoad refuses to reload while
     * it is still true.
     */
    private boolean isFirst = true;
    private HexagonImageView civ_avatar_top1, civ_avatar_top2, civ_avatar_top3;
    private SimpleDraweeView civ_avatar_top_anima1, civ_avatar_top_anima2, civ_avatar_top_anima3;
    private TextView tv_money_top1, tv_money_top2, tv_money_top3;
    private TextView tv_nickname_top1, tv_nickname_top2, tv_nickname_top3;
    private ImageView iv_level_top1, iv_level_top2, iv_level_top3;
    private ImageView iv_rank_top1_vip_grade, iv_rank_top2_vip_grade, iv_rank_top3_vip_grade;
    private TextView my_rank;
    private Button my_award_btn;
    private RelativeLayout rl_bottom_bg;
    private CircleImageView my_avator;
    /**
     * Last list received from the server. setData removes up to three leading entries from it, so
     * after a load it holds only the users the adapter shows.
     */
    private List<User> users;
    /**
     * Users currently on the podium. The avatar click handlers read these to choose which homepage
     * to open.
     */
    private User user1, user2, user3;
    private TextView btn_receive_vip1, btn_receive_vip2, btn_receive_vip3;
    private TextView tv_difference;
    /**
     * Prize dialog, built on the first showPopupWindow call and reused by later calls.
     */
    private Dialog popupWindow;
    /**
     * Passed to loadData as the show-loading flag: the first lazy reload passes false and every
     * later one passes true. Only the wind_clouds loader reads the flag, because initData always
     * shows the loading view.
     */
    private boolean isFirstNotNeedLoading;
    /**
     * Read when a wind_clouds reply arrives. If it is false, no next poll is scheduled, so a reply
     * that lands after the page was hidden ends the polling loop.
     */
    private boolean isPageVisible = true;
    /**
     * Created together with the prize dialog and refilled on every showPopupWindow call.
     */
    private VipGiftAdaptor adaptor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in rootView because initView does every later view lookup through it.
        rootView = createView(R.layout.fragment_ranking, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // isFirst stays true until the first response, success or failure, arrives, so becoming
        // visible before then does not send a duplicate request. isFirstNotNeedLoading makes only
        // the first lazy reload show the loading view, and every later reload skips it.
        isPageVisible = true;
        if (!isFirst) {
            loadData(isFirstNotNeedLoading);
            isFirstNotNeedLoading = true;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Clearing the flag stops an in-flight wind_clouds reply from scheduling another poll.
        isPageVisible = false;
        // The loading view stays up while the page is hidden. A later response's
        // showHasNetWorkView call replaces it.
        showLoadingView();
        // Drops any queued poll message, so a hidden tab sends no more wind_clouds requests on its
        // own.
        removeHandle();
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.fragment_ranking_recyclerview);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDayRankinglistAdapter = new RankinglistAdapter(getActivity(), this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDayRankinglistAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Row size does not depend on content, so the list can skip re-measuring when the adapter
        // changes.
        mLRecyclerView.setHasFixedSize(true);
        // The footer is removed so the list ends at the last ranked row. Pull-to-refresh then
        // calls onRefresh.
        RecyclerViewUtils.removeFooterView(mLRecyclerView);
        mLRecyclerView.setOnRefreshListener(this);
        mDayRankinglistAdapter.setOnTextFavStatusChange(this);
        // The parent is passed only to resolve layout parameters. attachToRoot is false because
        // addHeaderView attaches the header to the list itself.
        View mInflate = LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_head, (ViewGroup) rootView.getParent(), false);
        mLRecyclerViewAdapter.addHeaderView(mInflate);
        civ_avatar_top1 = (HexagonImageView) mInflate.findViewById(R.id.civ_avatar_top1);
        civ_avatar_top_anima1 = (SimpleDraweeView) mInflate.findViewById(R.id.civ_avatar_top_anima1);
        tv_nickname_top1 = (TextView) mInflate.findViewById(R.id.tv_nickname_top1);
        iv_level_top1 = (ImageView) mInflate.findViewById(R.id.iv_level_top1);
        iv_rank_top1_vip_grade = (ImageView) mInflate.findViewById(R.id.iv_rank_top1_vip_grade);
        tv_money_top1 = (TextView) mInflate.findViewById(R.id.tv_money_top1);
        btn_receive_vip1 = (TextView) mInflate.findViewById(R.id.btn_receive_vip1);
        // All seven clickable views (three avatars, three podium claim buttons and the footer
        // award button) share noDoubleClickListener, which dispatches on the view id.
        civ_avatar_top1.setOnClickListener(noDoubleClickListener);
        btn_receive_vip1.setOnClickListener(noDoubleClickListener);
        civ_avatar_top2 = (HexagonImageView) mInflate.findViewById(R.id.civ_avatar_top2);
        civ_avatar_top_anima2 = (SimpleDraweeView) mInflate.findViewById(R.id.civ_avatar_top_anima2);
        tv_nickname_top2 = (TextView) mInflate.findViewById(R.id.tv_nickname_top2);
        iv_level_top2 = (ImageView) mInflate.findViewById(R.id.iv_level_top2);
        iv_rank_top2_vip_grade = (ImageView) mInflate.findViewById(R.id.iv_rank_top2_vip_grade);
        tv_money_top2 = (TextView) mInflate.findViewById(R.id.tv_money_top2);
        btn_receive_vip2 = (TextView) mInflate.findViewById(R.id.btn_receive_vip2);
        civ_avatar_top2.setOnClickListener(noDoubleClickListener);
        btn_receive_vip2.setOnClickListener(noDoubleClickListener);
        civ_avatar_top3 = (HexagonImageView) mInflate.findViewById(R.id.civ_avatar_top3);
        civ_avatar_top_anima3 = (SimpleDraweeView) mInflate.findViewById(R.id.civ_avatar_top_anima3);
        tv_nickname_top3 = (TextView) mInflate.findViewById(R.id.tv_nickname_top3);
        iv_level_top3 = (ImageView) mInflate.findViewById(R.id.iv_level_top3);
        iv_rank_top3_vip_grade = (ImageView) mInflate.findViewById(R.id.iv_rank_top3_vip_grade);
        tv_money_top3 = (TextView) mInflate.findViewById(R.id.tv_money_top3);
        btn_receive_vip3 = (TextView) mInflate.findViewById(R.id.btn_receive_vip3);
        civ_avatar_top3.setOnClickListener(noDoubleClickListener);
        btn_receive_vip3.setOnClickListener(noDoubleClickListener);
        // The bottom bar views live in rootView, not in the header, so they stay fixed while the
        // list scrolls.
        rl_bottom_bg = (RelativeLayout) rootView.findViewById(R.id.fragment_ranking_my_layout);
        my_rank = (TextView) rootView.findViewById(R.id.fragment_ranking_my_rank);
        my_avator = (CircleImageView) rootView.findViewById(R.id.fragment_ranking_my_avator);
        my_award_btn = (Button) rootView.findViewById(R.id.fragment_ranking_my_btn);
        my_award_btn.setOnClickListener(noDoubleClickListener);
        tv_difference = (TextView) rootView.findViewById(R.id.tv_difference);
        // Empty-state view whose retry button reloads the current tab without the loading view.
        setEmptyHasBg("没人登榜", null, "刷新一下",
                getActivity().getResources().getColor(R.color.gift_layout_bg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(false);
                    }
                });
        // First load, shown with the loading view. Its response clears isFirst, which lets
        // lazyLoad reload on later visibility changes.
        loadData(true);
    }

    /**
     * The type is read from the hosting activity on every call, so the activity's current tab
     * decides which loader runs. isNeedShowLoading only reaches the wind_clouds loader.
     */
    private void loadData(boolean isNeedShowLoading) {
        if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
            initWindCloudData(isNeedShowLoading);
        } else {
            initData();
        }
    }

    private static final int HANDLE_DELAY_TIME = 3 * 1000; // 风云榜刷新间隔：3s
    /**
     * Message what-code for the poll. removeHandle removes queued messages by this value, so no
     * other message may reuse it.
     */
    private static final int HANDLE_INITWINDCLOUDDATA = 1;

    /**
     * Every click lands here, and the view id decides the action. Unknown ids fall through the
     * switch and do nothing.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.fragment_ranking_my_btn:
                    // The tag holds the raw rank that setFoot stored. A rank displayed as "1000+"
                    // is therefore still sent as its exact value, for example 1500.
                    int rank = (int) v.getTag();
                    getPrize(rank);
                    break;
                // Podium claim buttons always send their fixed place (1, 2 or 3) as the rank.
                case R.id.btn_receive_vip1:
                    getPrize(1);
                    break;
                case R.id.btn_receive_vip2:
                    getPrize(2);
                    break;
                case R.id.btn_receive_vip3:
                    getPrize(3);
                    break;
                case R.id.civ_avatar_top1:
                    // No user has been bound to this slot, so there is no uid to open.
                    if (user1 == null) {
                        return;
                    }
                    Intent intent1 = new Intent(getContext(), HomepageActivity.class);
                    // The selected user's uid is passed to HomepageActivity in the "uid" extra.
                    intent1.putExtra("uid", user1.getUid());
                    startActivity(intent1);
                    break;
                case R.id.civ_avatar_top2:
                    if (user2 == null) {
                        return;
                    }
                    Intent intent2 = new Intent(getContext(), HomepageActivity.class);
                    intent2.putExtra("uid", user2.getUid());
                    startActivity(intent2);
                    break;
                case R.id.civ_avatar_top3:
                    if (user3 == null) {
                        return;
                    }
                    Intent intent3 = new Intent(getContext(), HomepageActivity.class);
                    intent3.putExtra("uid", user3.getUid());
                    startActivity(intent3);
                    break;
            }
        }
    };
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that creates the
     * fragment. Its only message reruns the wind_clouds loader without the loading view. That
     * loader's reply queues the next message, which forms the polling loop.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_INITWINDCLOUDDATA:
                    initWindCloudData(false);
                    break;
            }
        }
    };

    /**
     * Loads every tab except wind_clouds. It cancels any queued poll first, so a poll left over
     * from a wind_clouds session does not run after this request.
     */
    void initData() {
        removeHandle();
        showLoadingView();
        // type is fixed. time_type carries the activity's tab, so for example a "month" tab builds
        // "&infos=intro&time_type=month&type=girl".
        String type = "girl";
        String params = "&infos=intro&time_type=" + ((RankActivity) getActivity()).getmType() + "&type=" + type;
        String url = ApiUtils.getApiRank(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing so lazyLoad can still reload if the parsing below throws.
                isFirst = false;
                try {
                    RankReceiveVip rankReceiveVip = JSON.parseObject(response.toString(), RankReceiveVip.class);
                    users = rankReceiveVip.getList();
                    // Old rows are removed before new ones are added, so a refresh never appends
                    // to the previous ranking.
                    mDayRankinglistAdapter.clear();
                    setRuleVisiblity(rankReceiveVip);
                    // A null list counts as empty, so the empty view replaces the loading view.
                    showHasNetWorkView(users != null && users.size() > 0);
                    if (users == null || users.size() == 0) {
                        // With no users, setFoot(null) clears the rank text and hides both the
                        // award button and the tips. The podium is left as the previous load drew
                        // it.
                        setFoot(null);
                    } else {
                        setFoot(rankReceiveVip);
                        // Order matters here: setData removes the first three users from the same
                        // list that addAll receives next. With five users, for example, the podium
                        // takes three and the adapter gets two rows.
                        setData(users);
                        mDayRankinglistAdapter.setDataType("anchor_rank");
                        mDayRankinglistAdapter.addAll(users);
                    }
                    // The wrapper is notified so the header and rows redraw together.
                    // refreshComplete ends any pull-to-refresh in progress.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    mLRecyclerView.refreshComplete();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLRecyclerView.refreshComplete();
                isFirst = false;
                // showNoNetWorkView is told whether rows are already on screen. Its retry click
                // reruns initData, which shows the loading view again.
                showNoNetWorkView(mDayRankinglistAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });
        // Five-second initial timeout, up to three retries and a backoff multiplier of 1.0. Every
        // request in this class uses the same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // All requests go through the app-wide request queue held by MySingleton.
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads the "income" feed from getApiRankLast. Removing the queued poll first means at most
     * one poll message waits at a time, whether the call came from the Handler, a refresh, a retry
     * or a lazy reload.
     */
    void initWindCloudData(boolean isNeedShowLoading) {
        removeHandle();
        if (isNeedShowLoading) {
            showLoadingView();
        }
        String params = "&type=income";
        String url = ApiUtils.getApiRankLast(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The tab may have changed while the request was in flight. A reply that
                    // arrives when the tab is no longer wind_clouds is dropped, and no views are
                    // touched and no further poll is scheduled.
                    if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
                        RankReceiveVip rankReceiveVip = JSON.parseObject(response.toString(), RankReceiveVip.class);
                        users = rankReceiveVip.getList();
                        mDayRankinglistAdapter.clear();
                        setRuleVisiblity(rankReceiveVip);
                        showHasNetWorkView(users != null && users.size() > 0);
                        if (users == null || users.size() == 0) {
                            setFoot(null);
                        } else {
                            setFoot(rankReceiveVip);
                            setData(users);
                            mDayRankinglistAdapter.setDataType("anchor_rank");
                            mDayRankinglistAdapter.addAll(users);
                        }
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        mLRecyclerView.refreshComplete();
                        // The next poll is queued three seconds out, and only while the page is
                        // visible. The error path queues nothing, so a failed request stops
                        // polling until a retry, a refresh or a new lazy reload.
                        if (isPageVisible)
                            mHandle.sendEmptyMessageDelayed(HANDLE_INITWINDCLOUDDATA, HANDLE_DELAY_TIME);
                        isFirst = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also cleared on failure so that lazyLoad is not blocked from reloading
                    // later.
                    isFirst = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLRecyclerView.refreshComplete();
                isFirst = false;
                showNoNetWorkView(mDayRankinglistAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A manual retry shows the loading view, unlike the silent Handler polls.
                        initWindCloudData(true);
                    }
                });
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The rule text appears in the activity only when intro is non-empty. A null response, or a
     * null or empty intro, hides it and passes an empty string.
     */
    private void setRuleVisiblity(RankReceiveVip rankReceiveVip) {
        if (rankReceiveVip == null || rankReceiveVip.getIntro() == null || rankReceiveVip.getIntro().isEmpty()) {
            ((RankActivity) getActivity()).setTv_rule(View.GONE, "");
        } else {
            ((RankActivity) getActivity()).setTv_rule(View.VISIBLE, rankReceiveVip.getIntro());
        }
    }

    private long anchor_uid = 0;

    /**
     * The user's own avatar is always reloaded from preferences, even for an empty list. A null
     * argument means an empty ranking and clears the rest of the bar.
     */
    private void setFoot(RankReceiveVip rankReceiveVip) {
        OtherUtils.displayImage(getContext(), PreferenceManager.getInstance().getUserAvatar(), my_avator);
        if (rankReceiveVip == null) {
            my_rank.setText("");
            my_award_btn.setVisibility(View.GONE);
            tv_difference.setVisibility(View.GONE);
        } else {
            if (rankReceiveVip.getMy_tips() != null && !rankReceiveVip.getMy_tips().isEmpty()) {
                tv_difference.setVisibility(View.VISIBLE);
                tv_difference.setText(rankReceiveVip.getMy_tips());
            } else {
                tv_difference.setVisibility(View.GONE);
            }
            // Mapping: a rank of 0 or less shows the no-rank text. A rank of 25 shows the rank
            // prefix followed by 25, and 1500 shows the prefix followed by "1000+".
            my_rank.setText(rankReceiveVip.getRank() > 0 ? "排名：" + (rankReceiveVip.getRank() > 1000 ? "1000+" : rankReceiveVip.getRank()) : "暂无排名");
            // Stored for the click listener, which casts it back to int and passes it to getPrize.
            my_award_btn.setTag(rankReceiveVip.getRank());
            // The button appears only when button_text is non-empty. A button_click of "1" gives
            // the purple background and makes the button clickable; any other value gives the
            // white style and turns clicks off.
            if (rankReceiveVip.getButton_text() != null && !rankReceiveVip.getButton_text().isEmpty()) {
                my_award_btn.setVisibility(View.VISIBLE);
                my_award_btn.setBackgroundResource(rankReceiveVip.getButton_click().equals("1") ? R.drawable.btn_purple_gradient_bg : R.drawable.btn_whiteb_corners100_bg);
                my_award_btn.setText(rankReceiveVip.getButton_text());
                my_award_btn.setClickable(rankReceiveVip.getButton_click().equals("1"));
            } else {
                my_award_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the three podium slots in order. Each slot reads users.get(0) and then removes it, so
     * the next slot reads the new head. With two users, for example, slots one and two are filled,
     * slot three shows the placeholder, and the list ends up empty.
     */
    private void setData(List<User> users) {
        //      top  1
        if (users.size() > 0 && (user1 = users.get(0)) != null) {
            OtherUtils.displayImage(getContext(), user1.getAvatar(), civ_avatar_top1);
            setAvatorAnimation(civ_avatar_top_anima1);
            tv_nickname_top1.setText(user1.getNickname());
            iv_level_top1.setVisibility(View.VISIBLE);
            int liveLevel = user1.getLive_level();
            // The index is capped at the last entry of imageLiveLevelRes, so a level at or past
            // the table's length reuses the highest image.
            iv_level_top1.setImageResource(ImageRes.imageLiveLevelRes[Math.min(liveLevel, ImageRes.imageLiveLevelRes.length - 1)]);
            // The amount line shows if any of the four values is present. The first match in the
            // order prize_text, money, coins, score is displayed: with an empty prize_text, money
            // 0 and coins 1200, for example, it shows format3Num(1200).
            if ((user1.getPrize_text() != null && !user1.getPrize_text().isEmpty()) || user1.getMoney() != 0 || user1.getCoins() != 0 || user1.getScore() != 0) {
                tv_money_top1.setVisibility(View.VISIBLE);
                if (user1.getPrize_text() != null && !user1.getPrize_text().isEmpty()) {
                    tv_money_top1.setText(user1.getPrize_text());
                } else if (user1.getMoney() != 0) {
                    tv_money_top1.setText(OtherUtils.format3Num(user1.getMoney()));
                } else if (user1.getCoins() != 0) {
                    tv_money_top1.setText(OtherUtils.format3Num(user1.getCoins()));
                } else if (user1.getScore() != 0) {
                    tv_money_top1.setText(OtherUtils.format3Num(user1.getScore()));
                }
            } else {
                tv_money_top1.setVisibility(View.GONE);
            }
            // The claim button shows only when the text is non-empty. Unlike the footer button,
            // its clickable state is not changed; only its background follows button_click.
            if (user1.getButton_text() != null && !user1.getButton_text().isEmpty()) {
                btn_receive_vip1.setVisibility(View.VISIBLE);
                btn_receive_vip1.setText(user1.getButton_text());
            } else {
                btn_receive_vip1.setVisibility(View.GONE);
            }
            if (user1.getButton_click() != null && "1".equals(user1.getButton_click())) {
                btn_receive_vip1.setBackgroundResource(R.drawable.btn_purple_gradient_bg);
            } else {
                btn_receive_vip1.setBackgroundResource(R.drawable.btn_whiteb_corners100_bg);
            }
            if (user1.getVip_data() != null && user1.getVip_data().getLevel() != null) {
                // A VIP level of "0" hides the badge. Any other level is mapped to an image by
                // ImageRes.getVipLevel.
                if (!"0".equals(user1.getVip_data().getLevel())) {
                    iv_rank_top1_vip_grade.setImageResource(ImageRes.getVipLevel(user1.getVip_data().getLevel()));
                    iv_rank_top1_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top1_vip_grade.setVisibility(View.GONE);
                }
            }
            // Removing the head moves second place to index 0 for the next slot and leaves only
            // the non-podium users for the adapter.
            users.remove(0);
        } else {
            // Empty first place: a placeholder avatar, no texts or buttons, and the animation
            // overlay is still set up.
            civ_avatar_top1.setImageResource(R.drawable.rankings_noman_b);
            tv_nickname_top1.setText("");
            tv_money_top1.setVisibility(View.GONE);
            iv_level_top1.setVisibility(View.GONE);
            btn_receive_vip1.setVisibility(View.GONE);
            iv_rank_top1_vip_grade.setVisibility(View.GONE);
            setAvatorAnimation(civ_avatar_top_anima1);
        }

        //      top  2
        if (users.size() > 0 && (user2 = users.get(0)) != null) {
            // The bottom bar is made visible once a second-place user exists. setData never hides
            // it.
            if (rl_bottom_bg != null) {
                rl_bottom_bg.setVisibility(View.VISIBLE);
            }
            OtherUtils.displayImage(getContext(), user2.getAvatar(), civ_avatar_top2);
            setAvatorAnimation(civ_avatar_top_anima2);
            tv_nickname_top2.setText(user2.getNickname());
            iv_level_top2.setVisibility(View.VISIBLE);
            int liveLevel = user2.getLive_level();
            iv_level_top2.setImageResource(ImageRes.imageLiveLevelRes[Math.min(liveLevel, ImageRes.imageLiveLevelRes.length - 1)]);
            if ((user2.getPrize_text() != null && !user2.getPrize_text().isEmpty()) || user2.getMoney() != 0 || user2.getCoins() != 0 || user2.getScore() != 0) {
                tv_money_top2.setVisibility(View.VISIBLE);
                if (user2.getPrize_text() != null && !user2.getPrize_text().isEmpty()) {
                    tv_money_top2.setText(user2.getPrize_text());
                } else if (user2.getMoney() != 0) {
                    tv_money_top2.setText(OtherUtils.format3Num(user2.getMoney()));
                } else if (user2.getCoins() != 0) {
                    tv_money_top2.setText(OtherUtils.format3Num(user2.getCoins()));
                } else if (user2.getScore() != 0) {
                    tv_money_top2.setText(OtherUtils.format3Num(user2.getScore()));
                }
            } else {
                tv_money_top2.setVisibility(View.GONE);
            }
            if (user2.getButton_text() != null && !user2.getButton_text().isEmpty()) {
                btn_receive_vip2.setVisibility(View.VISIBLE);
                btn_receive_vip2.setText(user2.getButton_text());
            } else {
                btn_receive_vip2.setVisibility(View.GONE);
            }
            if (user2.getButton_click() != null && "1".equals(user2.getButton_click())) {
                btn_receive_vip2.setBackgroundResource(R.drawable.btn_purple_gradient_bg);
            } else {
                btn_receive_vip2.setBackgroundResource(R.drawable.btn_whiteb_corners100_bg);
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
        } else {
            // Second and third place share the same placeholder image; first place uses a
            // different one.
            civ_avatar_top2.setImageResource(R.drawable.rankings_noman_s);
            tv_nickname_top2.setText("");
            tv_money_top2.setVisibility(View.GONE);
            iv_level_top2.setVisibility(View.GONE);
            btn_receive_vip2.setVisibility(View.GONE);
            iv_rank_top2_vip_grade.setVisibility(View.GONE);
            setAvatorAnimation(civ_avatar_top_anima2);
        }

        //      top  3
        if (users.size() > 0 && (user3 = users.get(0)) != null) {
            if (rl_bottom_bg != null) {
                rl_bottom_bg.setVisibility(View.VISIBLE);
            }
            OtherUtils.displayImage(getContext(), user3.getAvatar(), civ_avatar_top3);
            setAvatorAnimation(civ_avatar_top_anima3);
            tv_nickname_top3.setText(user3.getNickname());
            iv_level_top3.setVisibility(View.VISIBLE);
            int liveLevel = user3.getLive_level();
            iv_level_top3.setImageResource(ImageRes.imageLiveLevelRes[Math.min(liveLevel, ImageRes.imageLiveLevelRes.length - 1)]);
            if ((user3.getPrize_text() != null && !user3.getPrize_text().isEmpty()) || user3.getMoney() != 0 || user3.getCoins() != 0 || user3.getScore() != 0) {
                tv_money_top3.setVisibility(View.VISIBLE);
                if (user3.getPrize_text() != null && !user3.getPrize_text().isEmpty()) {
                    tv_money_top3.setText(user3.getPrize_text());
                } else if (user3.getMoney() != 0) {
                    tv_money_top3.setText(OtherUtils.format3Num(user3.getMoney()));
                } else if (user3.getCoins() != 0) {
                    tv_money_top3.setText(OtherUtils.format3Num(user3.getCoins()));
                } else if (user3.getScore() != 0) {
                    tv_money_top3.setText(OtherUtils.format3Num(user3.getScore()));
                }
            } else {
                tv_money_top3.setVisibility(View.GONE);
            }
            if (user3.getButton_text() != null && !user3.getButton_text().isEmpty()) {
                btn_receive_vip3.setVisibility(View.VISIBLE);
                btn_receive_vip3.setText(user3.getButton_text());
            } else {
                btn_receive_vip3.setVisibility(View.GONE);
            }
            if (user3.getButton_click() != null && "1".equals(user3.getButton_click())) {
                btn_receive_vip3.setBackgroundResource(R.drawable.btn_purple_gradient_bg);
            } else {
                btn_receive_vip3.setBackgroundResource(R.drawable.btn_whiteb_corners100_bg);
            }
            if (user3.getVip_data() != null && user3.getVip_data().getLevel() != null) {
                if (!"0".equals(user3.getVip_data().getLevel())) {
                    iv_rank_top3_vip_grade.setImageResource(ImageRes.getVipLevel(user3.getVip_data().getLevel()));
                    iv_rank_top3_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top3_vip_grade.setVisibility(View.GONE);
                }
            }
            users.remove(0);
        } else {
            civ_avatar_top3.setImageResource(R.drawable.rankings_noman_s);
            tv_nickname_top3.setText("");
            tv_money_top3.setVisibility(View.GONE);
            iv_level_top3.setVisibility(View.GONE);
            btn_receive_vip3.setVisibility(View.GONE);
            iv_rank_top3_vip_grade.setVisibility(View.GONE);
            setAvatorAnimation(civ_avatar_top_anima3);
        }
    }

    /**
     * A controller is built only when none is attached yet. Reloads, which run every three seconds
     * on wind_clouds, therefore keep the running animation instead of restarting it. The "res" URI
     * with the resource id as its path lets Fresco load the local animated drawable and play it on
     * its own.
     */
    private void setAvatorAnimation(SimpleDraweeView draw) {
        if (draw.getController() == null) {
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.rank_animation)).build();
            // setOldController gets null here, because this branch only runs when no controller is
            // attached.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(draw.getController()).build();
            draw.setController(controller);
        }
    }

    /**
     * Only the wind_clouds and month tabs have claim endpoints; any other tab returns before a
     * request is sent. The rank is appended as a query parameter, for example "&rank=3".
     */
    public void getPrize(int rank) {
        String params = "&rank=" + rank;
        String url;
        if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
            url = ApiUtils.getApiRankGetXingGuangPrize(params);
        } else if (((RankActivity) getActivity()).getmType().equals("month")) {
            url = ApiUtils.getApiRankGetMonthPrize(params);
        } else {
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // When showErrorCode returns true, the reply is treated as an error, and
                    // neither the dialog nor the reload happens.
                    if (MySingleton.showErrorCode(getContext(), response)) {
                        return;
                    }
                    User_Vip_Gift user_vip_gift = JSON.parseObject(response.toString(), User_Vip_Gift.class);
                    // The dialog opens only if the status equals "ok", ignoring case, and the
                    // prize list is non-empty.
                    if ("ok".equalsIgnoreCase(user_vip_gift.getStatus())) {
                        List<User_Vip_Gift.PrizeBean> mPrizeList = user_vip_gift.getPrize();
                        if (mPrizeList != null && !mPrizeList.isEmpty()) {
                            showPopupWindow(mPrizeList);
                        }
                    }
                    // The reload runs whether or not the claim succeeded, so the button states
                    // always reflect the server's latest reply. The wind_clouds reload runs
                    // without the loading view.
                    if (((RankActivity) getActivity()).getmType().equals("day") || ((RankActivity) getActivity()).getmType().equals("month")) {
                        initData();
                    } else if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
                        initWindCloudData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are shown through MySingleton's helper, and no reload follows.
                MySingleton.showVolleyError(getContext(), volleyError);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void showPopupWindow(List<User_Vip_Gift.PrizeBean> awardInfos) {
        // The dialog is built only on the first call. Later calls show the same dialog with its
        // prize list refilled from awardInfos.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.diaolog_get_vip_gift, null);
            // Both views show the same toast and dismiss the dialog. Because setCancelable(false)
            // blocks the back key and outside touches, these two views are the only way to close
            // it.
            view.findViewById(R.id.button_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.iv_top_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            });
            // The dialog is created with the hosting activity as its context on the first call,
            // and reused by every later call.
            popupWindow = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupWindow.setContentView(view);
            popupWindow.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            popupWindow.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.black50));
            popupWindow.setCancelable(false);
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_vip_gift);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adaptor = new VipGiftAdaptor(getActivity());
            mRecyclerView.setAdapter(adaptor);
        }
        // Clearing before adding keeps prizes from an earlier claim out of the list.
        adaptor.clear();
        if (awardInfos != null && awardInfos.size() != 0) {
            adaptor.addAll(awardInfos);
        }
        adaptor.notifyDataSetChanged();
        popupWindow.show();
    }

    /**
     * Removes only queued poll messages. Both loaders call it first and so does onInvisible, which
     * keeps at most one poll pending.
     */
    private void removeHandle() {
        mHandle.removeMessages(HANDLE_INITWINDCLOUDDATA);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onTextFavStatusChange() {
        loadData(false);
    }
}
