/*
 * Displays a rich-user ranking inside RankActivity and keeps it current. loadData reads the
 * activity's type and sends the work to one of two paths. initData makes a single rank request.
 * initWindCloudData fetches the latest list, and each successful response posts a delayed message
 * on mHandle, which runs initWindCloudData again. Both paths parse the response into
 * RankReceiveVip and fill the page in the same way: setData takes up to three users off the front
 * of the shared users list for the header podium, the adapter receives the rest, and setFoot fills
 * the fixed bottom bar. The prize buttons call getPrize, which claims the reward, shows the gift
 * dialog and then reloads the current list.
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
 * Rich-list page of the ranking screen. The hosting RankActivity's type chooses the data source:
 * "wind_clouds" polls the latest list every few seconds, and any other type loads once. The first
 * three users fill a header podium, the rest fill the list, and a bottom bar shows the current
 * user's own rank.
 */
public class RankRichFragment extends BaseLazyFragment implements OnRefreshListener, RankinglistAdapter.onTextFavClick {
    /**
     * Delay in milliseconds from one wind_clouds response to the next poll. Each response
     * schedules at most one follow-up, so polls run 3000 ms after the previous response arrives,
     * not at a fixed rate.
     */
    private static final int HANDLE_DELAY_TIME = 3000;
    /**
     * The only message code mHandle acts on, and the only one removeHandle removes.
     */
    private static final int HANDLE_INITWINDCLOUDDATA = 0x01;//风云榜定时刷新数据的handle

    /**
     * Receives only the users left after setData has removed the podium entries, which means rank
     * 4 onward.
     */
    private RankinglistAdapter mDayRankinglistAdapter;
    /**
     * Wraps the rank adapter so the podium header can sit above the rows. Refreshes call
     * notifyDataSetChanged on this wrapper, not on the inner adapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * The podium views for slot 1 (avatar, animated frame, nickname, wealth level, VIP badge,
     * prize text, claim button). Slots 2 and 3 repeat the same set.
     */
    private HexagonImageView civ_avatar_top1;
    private SimpleDraweeView civ_avatar_top_anima1;
    private TextView tv_nickname_top1;
    private ImageView iv_level_top1;
    private ImageView iv_rank_top1_vip_grade;
    private TextView tv_money_top1;
    private TextView btn_receive_vip1;

    private HexagonImageView civ_avatar_top2;
    private SimpleDraweeView civ_avatar_top_anima2;
    private TextView tv_nickname_top2;
    private ImageView iv_level_top2;
    private ImageView iv_rank_top2_vip_grade;
    private TextView tv_money_top2;
    private TextView btn_receive_vip2;

    private HexagonImageView civ_avatar_top3;
    private SimpleDraweeView civ_avatar_top_anima3;
    private TextView tv_nickname_top3;
    private ImageView iv_level_top3;
    private ImageView iv_rank_top3_vip_grade;
    private TextView tv_money_top3;
    private TextView btn_receive_vip3;

    /**
     * The bottom bar lives in rootView, not in the list header, so it stays fixed while the list
     * scrolls.
     */
    private RelativeLayout rl_bottom_bg;
    private TextView my_rank;
    private CircleImageView my_avator;
    private Button my_award_btn;
    private TextView tv_difference; // 差别
    /**
     * The users shown in podium slots 1 to 3. Each is assigned inside setData's check for that
     * slot, and the avatar taps read them to open a homepage.
     */
    private User user1;
    private User user2;
    private User user3;
    /**
     * Built on the first call to showPopupWindow and reused after that.
     */
    private Dialog popupWindow;
    /**
     * Holds the last list parsed from a response. setData removes up to three entries from its
     * front, so after a fill it holds only the entries that go to the adapter.
     */
    private List<User> users;

    /**
     * Stays true until the first response or error arrives. While it is true, lazyLoad
     * does not load, because initView has already started the first request.
     */
    private boolean isFirst = true;

    /**
     * Set true in lazyLoad and false in onInvisible. The wind_clouds response only schedules the
     * next poll while this is true, so hiding the page ends the polling loop.
     */
    private boolean isPageVisible = true;

    /**
     * Created together with the dialog and refilled on every showPopupWindow call.
     */
    private VipGiftAdaptor vipGiftAdaptor;

    private long anchor_uid=0l;

    /**
     * Keeps the inflated view in rootView, because initView looks up every child through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(R.layout.fragment_ranking, inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Marks the page visible and reloads with the loading view. If the first request started by
     * initView has not finished yet, it skips the reload.
     */
    @Override
    protected void lazyLoad() {
        isPageVisible = true;
        if (!isFirst) {
            loadData(true);
        }
    }

    /**
     * Clearing isPageVisible also stops a wind_clouds request that is already in flight from
     * scheduling another poll when its response arrives.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        isPageVisible = false;
        showLoadingView();//再次切换时显示loading view
        removeHandle();//切换时，removeMessages；
    }

    /**
     * Builds the list, podium header, bottom bar and empty view, then starts the first load.
     * loadData comes last so that every view the response handlers write to has already been
     * looked up.
     */
    @Override
    protected void initView() {
        super.initView();

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.fragment_ranking_recyclerview);

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The fragment is passed in as the adapter's onTextFavClick callback, which goes to
        // onTextFavStatusChange and reloads the list.
        mDayRankinglistAdapter = new RankinglistAdapter(getActivity(), this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDayRankinglistAdapter);

        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setHasFixedSize(true);

        //删除底部
        RecyclerViewUtils.removeFooterView(mLRecyclerView);

        //添加侦听器
        mLRecyclerView.setOnRefreshListener(this);

        mDayRankinglistAdapter.setOnTextFavStatusChange(this);

        //添加头部
        View mInflate = LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_head, (ViewGroup) rootView.getParent(), false);
        mLRecyclerViewAdapter.addHeaderView(mInflate);
        civ_avatar_top1 = (HexagonImageView) mInflate.findViewById(R.id.civ_avatar_top1);
        civ_avatar_top_anima1 = mInflate.findViewById(R.id.civ_avatar_top_anima1);
        tv_nickname_top1 = (TextView) mInflate.findViewById(R.id.tv_nickname_top1);
        iv_level_top1 = (ImageView) mInflate.findViewById(R.id.iv_level_top1);
        iv_rank_top1_vip_grade = mInflate.findViewById(R.id.iv_rank_top1_vip_grade);
        tv_money_top1 = (TextView) mInflate.findViewById(R.id.tv_money_top1);
        btn_receive_vip1 = (TextView) mInflate.findViewById(R.id.btn_receive_vip1);
        // The avatars and claim buttons of all three slots share a single listener that branches
        // on the view id.
        civ_avatar_top1.setOnClickListener(noDoubleClickListener);
        btn_receive_vip1.setOnClickListener(noDoubleClickListener);

        civ_avatar_top2 = (HexagonImageView) mInflate.findViewById(R.id.civ_avatar_top2);
        civ_avatar_top_anima2 = mInflate.findViewById(R.id.civ_avatar_top_anima2);
        tv_nickname_top2 = (TextView) mInflate.findViewById(R.id.tv_nickname_top2);
        iv_level_top2 = (ImageView) mInflate.findViewById(R.id.iv_level_top2);
        iv_rank_top2_vip_grade = mInflate.findViewById(R.id.iv_rank_top2_vip_grade);
        tv_money_top2 = mInflate.findViewById(R.id.tv_money_top2);
        btn_receive_vip2 = mInflate.findViewById(R.id.btn_receive_vip2);
        civ_avatar_top2.setOnClickListener(noDoubleClickListener);
        btn_receive_vip2.setOnClickListener(noDoubleClickListener);

        civ_avatar_top3 = (HexagonImageView) mInflate.findViewById(R.id.civ_avatar_top3);
        civ_avatar_top_anima3 = mInflate.findViewById(R.id.civ_avatar_top_anima3);
        tv_nickname_top3 = (TextView) mInflate.findViewById(R.id.tv_nickname_top3);
        iv_level_top3 = (ImageView) mInflate.findViewById(R.id.iv_level_top3);
        iv_rank_top3_vip_grade = mInflate.findViewById(R.id.iv_rank_top3_vip_grade);
        tv_money_top3 = mInflate.findViewById(R.id.tv_money_top3);
        btn_receive_vip3 = mInflate.findViewById(R.id.btn_receive_vip3);
        civ_avatar_top3.setOnClickListener(noDoubleClickListener);
        btn_receive_vip3.setOnClickListener(noDoubleClickListener);

        //添加尾部
        rl_bottom_bg = (RelativeLayout) rootView.findViewById(R.id.fragment_ranking_my_layout);
        my_rank = (TextView) rootView.findViewById(R.id.fragment_ranking_my_rank);
        my_avator = (CircleImageView) rootView.findViewById(R.id.fragment_ranking_my_avator);
        my_award_btn = (Button) rootView.findViewById(R.id.fragment_ranking_my_btn);
        // setFoot stores the user's raw rank as this button's tag, and the shared listener reads
        // it back when the button is tapped.
        my_award_btn.setOnClickListener(noDoubleClickListener);
        tv_difference = rootView.findViewById(R.id.tv_difference);


        //添加空数据时显示的控件：
        setEmptyHasBg("没人登榜", null, "刷新一下", getActivity().getResources().getColor(R.color.gift_layout_bg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });

        // isFirst stays true until this first request answers, which keeps lazyLoad from sending a
        // second one at the same time.
        loadData(true);

    }

    //开始启动请求数据，分不同总榜还是风云榜
    private void loadData(boolean isNeedShowLoading) {
        if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
            initWindCloudData(isNeedShowLoading);
        } else {
            initData();
        }
    }

    /**
     * Starts by removing any pending wind_clouds poll, so switching to another type stops the
     * polling loop.
     */
    void initData() {
        removeHandle();//移除之前的handle
        showLoadingView();
        String type = "user";
        // With type "month", params becomes "&infos=intro&time_type=month&type=user".
        String params = "&infos=intro&time_type=" + ((RankActivity) getActivity()).getmType() + "&type=" + type;
        String url = ApiUtils.getApiRank(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Cleared before parsing, so a parse failure still lets later lazyLoad calls
                // reload.
                isFirst = false;
                try {
                    RankReceiveVip rankReceiveVip = JSON.parseObject(jsonObject.toString(), RankReceiveVip.class);
                    users = rankReceiveVip.getList();
                    // Clearing before addAll stops rows from piling up across refreshes.
                    mDayRankinglistAdapter.clear();
                    setRuleVisiblity(rankReceiveVip);
                    // 全部数据加载完。
                    showHasNetWorkView(users != null && users.size() > 0);

                    // 如果users列表为空或者长度为0
                    if (users == null || users.size() == 0) {
                        setFoot(null);
                    } else {

                        setFoot(rankReceiveVip);
                        // setData must run before addAll because it removes the podium users from
                        // the list. With 10 users, 3 go to the header and 7 reach the adapter.
                        setData(users);

                        mDayRankinglistAdapter.setDataType("rich_rank");

                        mDayRankinglistAdapter.addAll(users);
                    }
                    // Redraws the header and rows together, then ends any pull-to-refresh
                    // animation.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    mLRecyclerView.refreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Ends the refresh animation. The no-network view is told whether old rows are
                // still present, and its retry button calls initData again.
                mLRecyclerView.refreshComplete();
                isFirst = false;
                showNoNetWorkView(mDayRankinglistAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });
        // A 5000 ms first timeout with up to 3 retries. Volley adds timeout × multiplier on each
        // retry, so with 1.0 the timeouts run 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Every request in this fragment goes through the same shared queue.
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    //风云榜定时请求数据
    void initWindCloudData(boolean isNeedShowLoading) {
        // Removing the pending message first means a manual refresh does not leave an older
        // scheduled poll waiting next to the one its own response will schedule.
        removeHandle();//移除之前的handle，再发送新的handle来刷新数据
        if(isNeedShowLoading)
            showLoadingView();
        String params = "";
        String url = ApiUtils.getApiRankLast(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    //只有在用户当前选项为风云榜时才会显示，否则不显示
                    if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
                        RankReceiveVip rankReceiveVip = JSON.parseObject(jsonObject.toString(), RankReceiveVip.class);
                        users = rankReceiveVip.getList();
                        mDayRankinglistAdapter.clear();
                        setRuleVisiblity(rankReceiveVip);
                        // 全部数据加载完。
                        showHasNetWorkView(users != null && users.size() > 0);

                        // 如果users列表为空或者长度为0
                        if (users == null || users.size() == 0) {
                            setFoot(null);
                        } else {
                            setFoot(rankReceiveVip);
                            setData(users);

                            mDayRankinglistAdapter.setDataType("rich_rank");

                            mDayRankinglistAdapter.addAll(users);
                        }
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        mLRecyclerView.refreshComplete();
                        // The next poll is queued only while the page is visible. The handler
                        // passes false, so background polls never show the loading view.
                        if (isPageVisible)
                            mHandle.sendEmptyMessageDelayed(HANDLE_INITWINDCLOUDDATA, HANDLE_DELAY_TIME);
                        isFirst = false;
                    }
                } catch (Exception e) {
                    // Every step that can throw comes before the scheduling call, so a failure
                    // here leaves no poll queued.
                    e.printStackTrace();
                    isFirst = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // An error schedules nothing. Polling starts again only from the retry button, a
                // pull-to-refresh, the empty view or lazyLoad.
                mLRecyclerView.refreshComplete();
                isFirst = false;
                showNoNetWorkView(mDayRankinglistAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initWindCloudData(true);
                    }
                });
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    //设置规则是否可见  没有规则置为不可见
    private void setRuleVisiblity(RankReceiveVip rankReceiveVip) {
        if (rankReceiveVip != null && rankReceiveVip.getIntro() != null && !rankReceiveVip.getIntro().isEmpty()) {
            ((RankActivity) getActivity()).setTv_rule(View.VISIBLE, rankReceiveVip.getIntro());
        } else {
            ((RankActivity) getActivity()).setTv_rule(View.GONE, "");
        }
    }



    /**
     * Fills the bottom bar with the current user's own standing. A null argument means the list
     * was empty, so the rank text is cleared and the button and gap hint are hidden.
     */
    private void setFoot(RankReceiveVip rankReceiveVip) {
        // The avatar comes from the stored preferences, not from the response, and is set in both
        // cases.
        OtherUtils.displayImage(getContext(), PreferenceManager.getInstance().getUserAvatar(), my_avator);
        // 全部加载完后，显示foot
        if (rankReceiveVip == null) {
            my_rank.setText("");
            my_award_btn.setVisibility(View.GONE);
            tv_difference.setVisibility(View.GONE);
        } else {
            //距离上一名有多少差距
            if (rankReceiveVip.getMy_tips() != null && !rankReceiveVip.getMy_tips().isEmpty()) {
                tv_difference.setVisibility(View.VISIBLE);
                tv_difference.setText(rankReceiveVip.getMy_tips());
            } else {
                tv_difference.setVisibility(View.GONE);
            }

            // A rank of 0 or below shows the no-rank text. A rank of 57 shows as 57, and 1500
            // shows as "1000+".
            my_rank.setText(rankReceiveVip.getRank() > 0 ? "排名：" + (rankReceiveVip.getRank() > 1000 ? "1000+" : rankReceiveVip.getRank()) : "暂无排名");
            // The tag keeps the raw rank, so 1500 is stored as 1500 and not capped. The listener
            // sends this value to getPrize.
            my_award_btn.setTag(rankReceiveVip.getRank());
            // 我的状态按钮，隐藏或者是领取或者不可领取
            if (rankReceiveVip.getButton_text() != null && !rankReceiveVip.getButton_text().isEmpty()) {
                my_award_btn.setVisibility(View.VISIBLE);
                // Only button_click equal to "1" gives the gradient background and a clickable
                // button. Any other value, including null, gives the plain background and turns
                // clicks off.
                my_award_btn.setBackgroundResource("1".equals(rankReceiveVip.getButton_click()) ? R.drawable.btn_purple_gradient_bg : R.drawable.btn_whiteb_corners100_bg);
                my_award_btn.setText(rankReceiveVip.getButton_text());
                my_award_btn.setClickable("1".equals(rankReceiveVip.getButton_click()) ? true : false);
            } else {
                my_award_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the three podium slots from the front of the list passed in and shrinks that list.
     * Each slot reads index 0 because the slot before it removed its user. With [A, B, C, D], A
     * goes to slot 1, B to slot 2, C to slot 3, and [D] is left. If index 0 holds null, the slot
     * shows its placeholder and nothing is removed, so the later slots meet the same null and also
     * show placeholders.
     */
    private void setData(List<User> users) {
        if (users.size() > 0 && (user1 = users.get(0)) != null) {
            OtherUtils.displayImage(getContext(), user1.getAvatar(), civ_avatar_top1);
            setAvatorAnimation(civ_avatar_top_anima1);
            tv_nickname_top1.setText(user1.getNickname());
            iv_level_top1.setVisibility(View.VISIBLE);
            int wealthLevel = user1.getWealth_level();
            // The wealth level is capped at the last drawable index. For an array of N images, any
            // level of N or more uses image N−1.
            iv_level_top1.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);

            // 2. 设置规定文案：判断规则是：
            // 2.1：如果 prize_text 存在，显示 prize_text
            // 2.2：如果 money 存在，显示money金额
            // 2.3：如果 coins 存在显示钻石数量。
            // 2.4：如果 score 存在显示积分数量。
            // 2.5：以上4个均不存在，则直接隐藏
            if ((user1.getPrize_text() != null && !user1.getPrize_text().isEmpty()) ||
                    user1.getMoney() != 0
                    || user1.getCoins() != 0
                    || user1.getScore() != 0) {

                // The texts are tried in the priority order given in the comment above. The outer
                // check ensures at least one of them applies.
                tv_money_top1.setVisibility(View.VISIBLE);

                if (null != user1.getPrize_text() && !user1.getPrize_text().isEmpty()) {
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



            // 1. 设置领取按钮的文案
            if (user1.getButton_text() != null && !user1.getButton_text().isEmpty()) {
                btn_receive_vip1.setVisibility(View.VISIBLE);
                btn_receive_vip1.setText(user1.getButton_text());
            } else {
                btn_receive_vip1.setVisibility(View.GONE);
            }

            // 2. 是否可点击
            if (null != user1.getButton_click() &&
                    "1".equals(user1.getButton_click())) {
                btn_receive_vip1.setBackgroundResource(R.drawable.btn_purple_gradient_bg);
            } else {
                btn_receive_vip1.setBackgroundResource(R.drawable.btn_whiteb_corners100_bg);
            }

            // vip等级标识的设置
            if (user1.getVip_data() != null && user1.getVip_data().getLevel() != null) {
                if (!"0".equals(user1.getVip_data().getLevel())) {
                    iv_rank_top1_vip_grade.setImageResource(ImageRes.getVipLevel(user1.getVip_data().getLevel()));
                    iv_rank_top1_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top1_vip_grade.setVisibility(View.GONE);
                }
            }

            // Removing the shown user moves the next one to index 0 for slot 2.
            users.remove(0);
        } else {
            // Slot 1 uses its own placeholder image, while slots 2 and 3 share another.
            civ_avatar_top1.setImageResource(R.drawable.rankings_noman_b);
            tv_nickname_top1.setText("");
            tv_money_top1.setVisibility(View.GONE);
            iv_level_top1.setVisibility(View.GONE);
            btn_receive_vip1.setVisibility(View.GONE);
            iv_rank_top1_vip_grade.setVisibility(View.GONE);
            // The animated frame is attached even when the slot is empty.
            setAvatorAnimation(civ_avatar_top_anima1);
        }
        if (users.size() > 0 && (user2 = users.get(0)) != null) {
            // The bottom bar is made visible whenever slot 2 or slot 3 is filled.
            if(rl_bottom_bg!=null)
            rl_bottom_bg.setVisibility(View.VISIBLE);

            OtherUtils.displayImage(getContext(), user2.getAvatar(), civ_avatar_top2);
            setAvatorAnimation(civ_avatar_top_anima2);
            tv_nickname_top2.setText(user2.getNickname());
            iv_level_top2.setVisibility(View.VISIBLE);
            int wealthLevel = user2.getWealth_level();
            iv_level_top2.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);

            if ((user2.getPrize_text() != null && !user2.getPrize_text().isEmpty()) ||
                    user2.getMoney() != 0
                    || user2.getCoins() != 0
                    || user2.getScore() != 0) {
                tv_money_top2.setVisibility(View.VISIBLE);

                if (null != user2.getPrize_text() && !user2.getPrize_text().isEmpty()) {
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

            // 2. 是否可点击
            if (null != user2.getButton_click() &&
                    "1".equals(user2.getButton_click())) {
                btn_receive_vip2.setBackgroundResource(R.drawable.btn_purple_gradient_bg);
            } else {
                btn_receive_vip2.setBackgroundResource(R.drawable.btn_whiteb_corners100_bg);
            }

            // vip等级标识的设置
            if (user2.getVip_data() != null && user2.getVip_data().getLevel() != null) {
                if (!"0".equals(user2.getVip_data().getLevel())) {
                    iv_rank_top2_vip_grade.setImageResource(ImageRes.getVipLevel(user2.getVip_data().getLevel()));
                    iv_rank_top2_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top2_vip_grade.setVisibility(View.GONE);
                }
            }
            // Moves the next user to index 0 for slot 3.
            users.remove(0);
        } else {
            civ_avatar_top2.setImageResource(R.drawable.rankings_noman_s);
            tv_nickname_top2.setText("");
            tv_money_top2.setVisibility(View.GONE);
            iv_level_top2.setVisibility(View.GONE);
            btn_receive_vip2.setVisibility(View.GONE);
            iv_rank_top2_vip_grade.setVisibility(View.GONE);
            setAvatorAnimation(civ_avatar_top_anima2);
        }
        if (users.size() > 0 && (user3 = users.get(0)) != null) {
            if(rl_bottom_bg!=null)
            rl_bottom_bg.setVisibility(View.VISIBLE);

            OtherUtils.displayImage(getContext(), user3.getAvatar(), civ_avatar_top3);
            setAvatorAnimation(civ_avatar_top_anima3);
            tv_nickname_top3.setText(user3.getNickname());
            iv_level_top3.setVisibility(View.VISIBLE);
            int wealthLevel = user3.getWealth_level();
            iv_level_top3.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);
            if ((user3.getPrize_text() != null && !user3.getPrize_text().isEmpty()) ||
                    user3.getMoney() != 0
                    || user3.getCoins() != 0
                    || user3.getScore() != 0) {
                tv_money_top3.setVisibility(View.VISIBLE);

                if (null != user3.getPrize_text() && !user3.getPrize_text().isEmpty()) {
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

            // 2. 是否可点击
            if (null != user3.getButton_click() &&
                    "1".equals(user3.getButton_click())) {
                btn_receive_vip3.setBackgroundResource(R.drawable.btn_purple_gradient_bg);
            } else {
                btn_receive_vip3.setBackgroundResource(R.drawable.btn_whiteb_corners100_bg);
            }

            // vip等级标识的设置
            if (user3.getVip_data() != null && user3.getVip_data().getLevel() != null) {
                if (!"0".equals(user3.getVip_data().getLevel())) {
                    iv_rank_top3_vip_grade.setImageResource(ImageRes.getVipLevel(user3.getVip_data().getLevel()));
                    iv_rank_top3_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top3_vip_grade.setVisibility(View.GONE);
                }
            }
            // After this, users holds only the entries that go to the adapter.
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
     * Attaches the looping frame animation to a view only once. Because refreshes can run every 3
     * s, views that already have a controller are skipped so the animation is not restarted. The
     * "res" URI points at a local drawable by resource id.
     */
    private void setAvatorAnimation(SimpleDraweeView view) {
        if (view.getController() == null) {
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.rank_animation)).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(view.getController()).build();
            view.setController(controller);
        }
    }

    /**
     * Slot buttons map to fixed ranks 1 to 3. The bottom button sends the rank that setFoot stored
     * as its tag. Avatar taps open HomepageActivity with the uid of the user last assigned to that
     * slot.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_receive_vip1:
                    getPrize(1);
                    break;
                case R.id.btn_receive_vip2:
                    getPrize(2);
                    break;
                case R.id.btn_receive_vip3:
                    getPrize(3);
                    break;
                case R.id.fragment_ranking_my_btn:
                    int rank = (int) v.getTag();
                    getPrize(rank);
                    break;
                case R.id.civ_avatar_top1:
                    if(user1!=null){
                        Intent homepageIntent = new Intent(getContext(), HomepageActivity.class);
                        homepageIntent.putExtra("uid", user1.getUid());
                        startActivity(homepageIntent);
                    }
                    break;
                case R.id.civ_avatar_top2:
                    if(user2!=null){
                        Intent homepageIntent = new Intent(getContext(), HomepageActivity.class);
                        homepageIntent.putExtra("uid", user2.getUid());
                        startActivity(homepageIntent);
                    }
                    break;
                case R.id.civ_avatar_top3:
                    if(user3!=null){
                        Intent homepageIntent = new Intent(getContext(), HomepageActivity.class);
                        homepageIntent.putExtra("uid", user3.getUid());
                        startActivity(homepageIntent);
                    }
                    break;
            }
        }
    };


    /**
     * Only the wind_clouds and month types have a prize endpoint, and any other type returns
     * without a request. For example, rank 2 sends "&rank=2" to the endpoint for the current type.
     */
    public void getPrize(int rank) {
        String params = "&rank=" + rank;

        String url;
        if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
            url = ApiUtils.getApiRankGetFengYunPrize(params);
        } else if (((RankActivity) getActivity()).getmType().equals("month")) {
            url = ApiUtils.getApiRankGetMonthPrize(params);
        } else {
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // If the error helper returns true, the method stops there and the list is not
                    // reloaded.
                    if (MySingleton.showErrorCode(getContext(), jsonObject)) {
                        return;
                    }
                    User_Vip_Gift user_vip_gift = JSON.parseObject(jsonObject.toString(), User_Vip_Gift.class);
                    // The status is compared without regard to case, and the dialog opens only
                    // when the prize list is non-empty. The list is reloaded either way so the
                    // button states match the server.
                    if ("ok".equalsIgnoreCase(user_vip_gift.getStatus())) {
                        List<User_Vip_Gift.PrizeBean> prize = user_vip_gift.getPrize();
                        if (prize != null && !prize.isEmpty()) {
                            showPopupWindow(prize);
                        }
                    }
                    if (((RankActivity) getActivity()).getmType().equals("day") || ((RankActivity) getActivity()).getmType().equals("month")) {
                        initData();
                    } else if (((RankActivity) getActivity()).getmType().equals("wind_clouds")) {
                        //领取奖励后，展示最新榜单
                        initWindCloudData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only reported, and the list is not reloaded.
                MySingleton.showVolleyError(getContext(), volleyError);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Shows the reward dialog. The dialog, its buttons and its gift list are built only on first
     * use. Later calls reuse the same dialog and refill its gift list.
     */
    private void showPopupWindow(List<User_Vip_Gift.PrizeBean> awardInfos) {


        // The dialog cannot be cancelled, so the two buttons wired up below are the only way to
        // close it.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.diaolog_get_vip_gift, null);
            view.findViewById(R.id.button_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirm button and the close icon do the same thing: show the toast and
                    // dismiss the dialog.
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
            popupWindow = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupWindow.setContentView(view);
            popupWindow.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            popupWindow.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.black50));
            popupWindow.setCancelable(false);
            RecyclerView vipGiftRecyclerView = view.findViewById(R.id.recyclerView_vip_gift);
            vipGiftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            vipGiftAdaptor = new VipGiftAdaptor(getActivity());
            vipGiftRecyclerView.setAdapter(vipGiftAdaptor);
        }
        // Clearing first means gifts from an earlier claim do not stay in the list.
        vipGiftAdaptor.clear();
        if (awardInfos != null && awardInfos.size() != 0) {
            vipGiftAdaptor.addAll(awardInfos);
        }
        vipGiftAdaptor.notifyDataSetChanged();
        popupWindow.show();
    }

    /**
     * Created on the thread that builds the fragment and bound to that thread's looper. Each
     * HANDLE_INITWINDCLOUDDATA message starts one background poll.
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

    //去掉等待中的定时刷新消息
    private void removeHandle() {
        // This removes only queued messages. A request already in flight can still schedule a new
        // poll when it answers if the page is visible.
        mHandle.removeMessages(HANDLE_INITWINDCLOUDDATA);
    }

    //刷新
    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onTextFavStatusChange() {
        loadData(false);
    }
}
