/*
 * Shows a monthly user ranking: loadData requests the rank endpoint with this_month and user type,
 * parses the JSON into a RankReceiveVip and splits its list between a podium header and a
 * scrolling list. setData fills the three podium slots from the front of the list and removes each
 * entry it uses, so the same list handed afterwards to the adapter holds only the places below
 * them. setFoot fills the bottom bar with the current user's avatar, rank and tip. Three helpers
 * switch between a loading animation, the list and an empty/error panel; pull-to-refresh, the
 * panel's button and the adapter's favourite callback all call loadData again.
 */
package com.pelvonor.chat.modules.live;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RankReceiveVip;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.live.adapter.RankinglistAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;
import com.pelvonor.common.view.HexagonImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own refresh listener and as the adapter's favourite-change callback, so both routes
 * end in the same full reload.
 */
public class RankMonthActivity extends BaseActivity implements OnRefreshListener, RankinglistAdapter.onTextFavClick {
    private RelativeLayout mRl_loading;
    private ImageView mIv_loading;
    /**
     * Frame animation taken from the loading image's background; started by showLoadingView and
     * stopped by both result views.
     */
    private AnimationDrawable mDrawable;
    /**
     * Inflated once in onCreate; later setVisibility calls on it are forwarded by ViewStub to the
     * inflated panel.
     */
    private ViewStub mVs_empty;
    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RankinglistAdapter mDayRankinglistAdapter;
    /**
     * Latest list from the server; setData shrinks it by up to three entries before the adapter
     * receives it.
     */
    private List<User> users;
    private HexagonImageView civ_avatar_top1, civ_avatar_top2, civ_avatar_top3;
    private ImageView iv_level_top1, iv_level_top2, iv_level_top3;
    private SimpleDraweeView civ_avatar_top_anima1, civ_avatar_top_anima2, civ_avatar_top_anima3;
    private ImageView iv_rank_top1_vip_grade, iv_rank_top2_vip_grade, iv_rank_top3_vip_grade;
    private TextView tv_nickname_top1, tv_money_top1;
    private TextView tv_nickname_top2, tv_money_top2;
    private TextView tv_nickname_top3, tv_money_top3;
    private CircleImageView my_avator;
    private TextView my_rank;
    private TextView tv_difference;
    /**
     * Podium entries kept for the avatar click listener, which opens the matching user's homepage.
     */
    private User user1, user2, user3;//前三名
    /**
     * Bottom bar holding the current user's rank; only ever made visible here, once a second or
     * third place is filled.
     */
    private RelativeLayout rl_bottom_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_month_layout);
        hideStatusBar();

        // The header is lengthened by the status bar height on KitKat and later, so its 44dp
        // content stays clear of the status bar area that hideStatusBar frees.
        View topview = findViewById(R.id.floatTop);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topview.getLayoutParams();
            layoutParams.height = OtherUtils.dpToPx(44) + ScreenUtil.getStatusBarHeight(this);
            topview.setLayoutParams(layoutParams);
        }

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRl_loading = findViewById(R.id.vs_one_to_one_loading);
        mIv_loading = findViewById(R.id.iv_loading);
        if (mIv_loading != null) {
            mDrawable = (AnimationDrawable) mIv_loading.getBackground();
        }

        // Inflating right away makes err_title, err_desc, err_btn and error_root_layout exist
        // before setEmptyHasBg looks them up with findViewById; the panel is then hidden until a
        // result needs it.
        mVs_empty = findViewById(R.id.vs_one_to_one_empty);
        if (mVs_empty != null) {
            mVs_empty.inflate();
            mVs_empty.setVisibility(View.GONE);
        }

        mLRecyclerView = findViewById(R.id.fragment_ranking_recyclerview);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; each response clears it and refills it with the ranks below the
        // podium.
        mDayRankinglistAdapter = new RankinglistAdapter(this, null);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDayRankinglistAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // Removes the wrapper's footer view, leaving only the pull-to-refresh header and the
        // podium header around the rows.
        RecyclerViewUtils.removeFooterView(mLRecyclerView);

        mLRecyclerView.setOnRefreshListener(this);
        mDayRankinglistAdapter.setOnTextFavStatusChange(this);

        // Inflated with no parent and added as a header, so the podium scrolls together with the
        // list rows.
        View mInflate = LayoutInflater.from(this).inflate(R.layout.ranking_list_head, null, false);
        mLRecyclerViewAdapter.addHeaderView(mInflate);

        civ_avatar_top1 = mInflate.findViewById(R.id.civ_avatar_top1);
        civ_avatar_top_anima1 = mInflate.findViewById(R.id.civ_avatar_top_anima1);
        tv_nickname_top1 = mInflate.findViewById(R.id.tv_nickname_top1);
        iv_level_top1 = mInflate.findViewById(R.id.iv_level_top1);
        iv_rank_top1_vip_grade = mInflate.findViewById(R.id.iv_rank_top1_vip_grade);
        tv_money_top1 = mInflate.findViewById(R.id.tv_money_top1);
        // All three avatars share one listener, which tells them apart by view id.
        civ_avatar_top1.setOnClickListener(noDoubleClickListener);

        civ_avatar_top2 = mInflate.findViewById(R.id.civ_avatar_top2);
        civ_avatar_top_anima2 = mInflate.findViewById(R.id.civ_avatar_top_anima2);
        tv_nickname_top2 = mInflate.findViewById(R.id.tv_nickname_top2);
        iv_level_top2 = mInflate.findViewById(R.id.iv_level_top2);
        iv_rank_top2_vip_grade = mInflate.findViewById(R.id.iv_rank_top2_vip_grade);
        tv_money_top2 = mInflate.findViewById(R.id.tv_money_top2);
        civ_avatar_top2.setOnClickListener(noDoubleClickListener);

        civ_avatar_top3 = mInflate.findViewById(R.id.civ_avatar_top3);
        civ_avatar_top_anima3 = mInflate.findViewById(R.id.civ_avatar_top_anima3);
        tv_nickname_top3 = mInflate.findViewById(R.id.tv_nickname_top3);
        iv_level_top3 = mInflate.findViewById(R.id.iv_level_top3);
        iv_rank_top3_vip_grade = mInflate.findViewById(R.id.iv_rank_top3_vip_grade);
        tv_money_top3 = mInflate.findViewById(R.id.tv_money_top3);
        civ_avatar_top3.setOnClickListener(noDoubleClickListener);

        rl_bottom_bg = findViewById(R.id.fragment_ranking_my_layout);
        my_rank = findViewById(R.id.fragment_ranking_my_rank);
        my_avator = findViewById(R.id.fragment_ranking_my_avator);

        tv_difference = findViewById(R.id.tv_difference);

        // Prepares the empty panel: title and button text, no description (null hides it), and the
        // gift layout background; its button reloads.
        setEmptyHasBg("没人登榜", null, "刷新一下", getResources().getColor(R.color.gift_layout_bg), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        // First load; every later load comes from refresh, the panel button, the error retry or a
        // favourite change.
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onTextFavStatusChange() {
        loadData();
    }

    /**
     * Shows the loading view, then queues a request; with a null body Volley's JsonObjectRequest
     * sends a GET, and both listeners run on the main thread, so they may touch views directly.
     */
    void loadData() {
        showLoadingView();
        String params = "&time_type=this_month&type=user";
        String url = ApiUtils.getApiRank(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // fastjson maps the response onto RankReceiveVip; any parsing or view
                            // error falls to the catch below and is only printed.
                            RankReceiveVip rankColdReceiveModel = JSON.parseObject(response.toString(), RankReceiveVip.class);
                            users = rankColdReceiveModel.getList();
                            // Cleared before the empty check so an empty result leaves no rows
                            // from an earlier load.
                            mDayRankinglistAdapter.clear();
                            // Chooses the list when at least one entry came back, otherwise the
                            // empty panel set up in onCreate.
                            showHasNetWorkView(users != null && users.size() > 0);
                            if (users == null || users.size() == 0) {
                                // A null model blanks the rank text and hides the tip, while the
                                // user's own avatar is still loaded.
                                setFoot(null);
                            } else {
                                setFoot(rankColdReceiveModel);
                                // Must run before addAll: it removes the podium entries from
                                // users, so a list of 10 leaves 7 rows for the adapter.
                                setData(users);
                                mDayRankinglistAdapter.setDataType("rich_rank");
                                mDayRankinglistAdapter.addAll(users);
                            }

                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            // Ends the pull-to-refresh spinner whether the result was empty or
                            // not.
                            mLRecyclerView.refreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the spinner first so a failed pull does not leave the header stuck in
                // refreshing state.
                mLRecyclerView.refreshComplete();
                // Keeps showing the old rows when the adapter still reports items; only an empty
                // adapter gets the network error panel.
                showNoNetWorkView(mDayRankinglistAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }
        });
        // 5000 ms first timeout, 3 retries, multiplier 1: Volley grows the timeout by itself times
        // the multiplier, so attempts wait 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Each slot reads index 0 and removes it on success, so slot two sees the original second
     * entry. If index 0 holds null, it is not removed, and later slots see that same null and show
     * placeholders too.
     */
    private void setData(List<User> users) {
        // The assignment inside the condition sets user1 only when the list has an entry; the size
        // check short-circuits on an empty list.
        if (users.size() > 0 && (user1 = users.get(0)) != null) {
            OtherUtils.displayImage(this, user1.getAvatar(), civ_avatar_top1);
            setAvatorAnimation(civ_avatar_top_anima1);
            tv_nickname_top1.setText(user1.getNickname());
            iv_level_top1.setVisibility(View.VISIBLE);
            int wealthLevel = user1.getWealth_level();
            // Clamps the level to the last image; with ten images, a level of 15 shows index 9.
            iv_level_top1.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);
            // Text is chosen in the order prize text, money, coins, score, with the first
            // non-empty or non-zero value winning; e.g. money 0 and coins 1200 shows formatted
            // coins. With none of them, the text is hidden.
            if ((user1.getPrize_text() != null && !user1.getPrize_text().isEmpty()) || user1.getMoney() != 0 || user1.getCoins() != 0
                    || user1.getScore() != 0) {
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
            // A null vip_data or level leaves the badge untouched; level "0" hides it, any other
            // level picks its image from ImageRes.
            if (user1.getVip_data() != null && user1.getVip_data().getLevel() != null) {
                if (!"0".equals(user1.getVip_data().getLevel())) {
                    iv_rank_top1_vip_grade.setImageResource(ImageRes.getVipLevel(user1.getVip_data().getLevel()));
                    iv_rank_top1_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top1_vip_grade.setVisibility(View.GONE);
                }
            }
            users.remove(0);
        } else {
            // Empty first place shows the big placeholder image; the other places use the small
            // one.
            civ_avatar_top1.setImageResource(R.drawable.rankings_noman_b);
            tv_nickname_top1.setText("");
            tv_money_top1.setVisibility(View.GONE);
            iv_level_top1.setVisibility(View.GONE);
            iv_rank_top1_vip_grade.setVisibility(View.GONE);
            // The animation ring stays on even for an empty slot.
            setAvatorAnimation(civ_avatar_top_anima1);
        }

        if (users.size() > 0 && (user2 = users.get(0)) != null) {
            // A second entry means the list has more than the winner, so the bottom rank bar is
            // made visible.
            if (rl_bottom_bg != null) {
                rl_bottom_bg.setVisibility(View.VISIBLE);
            }
            OtherUtils.displayImage(this, user2.getAvatar(), civ_avatar_top2);
            setAvatorAnimation(civ_avatar_top_anima2);
            tv_nickname_top2.setText(user2.getNickname());
            iv_level_top2.setVisibility(View.VISIBLE);
            int wealthLevel = user2.getWealth_level();
            iv_level_top2.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);
            if ((user2.getPrize_text() != null && !user2.getPrize_text().isEmpty()) || user2.getMoney() != 0 || user2.getCoins() != 0
                    || user2.getScore() != 0) {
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
            if (user2.getVip_data() != null && user2.getVip_data().getLevel() != null) {
                if (!"0".equals(user2.getVip_data().getLevel())) {
                    iv_rank_top2_vip_grade.setImageResource(ImageRes.getVipLevel(user2.getVip_data().getLevel()));
                    iv_rank_top2_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top2_vip_grade.setVisibility(View.GONE);
                }
            }
            // Removes the second-place entry so the third slot and the adapter see what follows
            // it.
            users.remove(0);
        } else {
            civ_avatar_top2.setImageResource(R.drawable.rankings_noman_s);
            tv_nickname_top2.setText("");
            tv_money_top2.setVisibility(View.GONE);
            iv_level_top2.setVisibility(View.GONE);
            iv_rank_top2_vip_grade.setVisibility(View.GONE);
            setAvatorAnimation(civ_avatar_top_anima2);
        }

        if (users.size() > 0 && (user3 = users.get(0)) != null) {
            if (rl_bottom_bg != null) {
                rl_bottom_bg.setVisibility(View.VISIBLE);
            }
            OtherUtils.displayImage(this, user3.getAvatar(), civ_avatar_top3);
            setAvatorAnimation(civ_avatar_top_anima3);
            tv_nickname_top3.setText(user3.getNickname());
            iv_level_top3.setVisibility(View.VISIBLE);
            int wealthLevel = user3.getWealth_level();
            iv_level_top3.setImageResource(ImageRes.imageWealthRes[Math.min(wealthLevel, ImageRes.imageWealthRes.length - 1)]);
            if ((user3.getPrize_text() != null && !user3.getPrize_text().isEmpty()) || user3.getMoney() != 0 || user3.getCoins() != 0
                    || user3.getScore() != 0) {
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
            if (user3.getVip_data() != null && user3.getVip_data().getLevel() != null) {
                if (!"0".equals(user3.getVip_data().getLevel())) {
                    iv_rank_top3_vip_grade.setImageResource(ImageRes.getVipLevel(user3.getVip_data().getLevel()));
                    iv_rank_top3_vip_grade.setVisibility(View.VISIBLE);
                } else {
                    iv_rank_top3_vip_grade.setVisibility(View.GONE);
                }
            }
            // After this at most the fourth entry onward remains for the adapter.
            users.remove(0);
        } else {
            civ_avatar_top3.setImageResource(R.drawable.rankings_noman_s);
            tv_nickname_top3.setText("");
            tv_money_top3.setVisibility(View.GONE);
            iv_level_top3.setVisibility(View.GONE);
            iv_rank_top3_vip_grade.setVisibility(View.GONE);
            setAvatorAnimation(civ_avatar_top_anima3);
        }
    }

    /**
     * Builds a controller only when the view has none, so repeated loads keep the animation
     * already playing instead of rebuilding it; the res scheme with a resource id is how Fresco
     * loads a local drawable, here set to autoplay.
     */
    private void setAvatorAnimation(SimpleDraweeView view) {
        if (view.getController() == null) {
            Uri uri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.rank_animation))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setOldController(view.getController())
                    .build();
            view.setController(controller);
        }
    }

    /**
     * Always shows the current user's avatar from saved preferences, even when there is no ranking
     * data.
     */
    private void setFoot(RankReceiveVip rankColdReceiveModel) {
        OtherUtils.displayImage(this, PreferenceManager.getInstance().getUserAvatar(), my_avator);
        if (rankColdReceiveModel == null) {
            my_rank.setText("");
            tv_difference.setVisibility(View.GONE);
        } else {
            // The tip line is shown only for non-empty text and hidden otherwise, so an old tip
            // never lingers.
            if (rankColdReceiveModel.getMy_tips() != null && !rankColdReceiveModel.getMy_tips().isEmpty()) {
                tv_difference.setVisibility(View.VISIBLE);
                tv_difference.setText(rankColdReceiveModel.getMy_tips());
            } else {
                tv_difference.setVisibility(View.GONE);
            }
            // Rank 37 shows as 37, 2500 as 1000+, and 0 or below shows the no-rank text.
            my_rank.setText(rankColdReceiveModel.getRank() > 0 ? "排名：" + (rankColdReceiveModel.getRank() > 1000 ? "1000+" : rankColdReceiveModel.getRank()) : "暂无排名");
        }
    }

    /**
     * Hides list and empty panel while the loading animation runs, so only one of the three states
     * is visible.
     */
    private void showLoadingView() {
        if (mLRecyclerView != null) {
            mLRecyclerView.setVisibility(View.GONE);
        }
        if (mVs_empty != null) {
            mVs_empty.setVisibility(View.GONE);
        }
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.VISIBLE);
        }
        if (mDrawable != null) {
            mDrawable.start();
        }
    }

    /**
     * Clears all three states first, then shows either the kept rows or the error panel, depending
     * on hasData.
     */
    private void showNoNetWorkView(boolean hasData, View.OnClickListener clickEvent) {
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.GONE);
        }
        if (mDrawable != null) {
            mDrawable.stop();
        }

        if (mVs_empty != null) {
            mVs_empty.setVisibility(View.GONE);
        }
        if (mLRecyclerView != null) {
            mLRecyclerView.setVisibility(View.GONE);
        }

        // A missing recycler view is treated like no data, which also avoids the else branch
        // dereferencing it.
        if (!hasData || mLRecyclerView == null) {
            if (mVs_empty != null) {
                mVs_empty.setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.err_title)).setText("网络开小差了");
            ((TextView) findViewById(R.id.err_desc)).setText("请检查网络并刷新一下");
            ((TextView) findViewById(R.id.err_btn)).setText("刷新一下");
            // Replaces the button handler set in onCreate with the retry handler passed in, which
            // here is another loadData.
            findViewById(R.id.err_btn).setOnClickListener(clickEvent);
        } else {
            mLRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the animation and shows exactly one of list or empty panel, following hasData.
     */
    protected void showHasNetWorkView(boolean hasData) {
        if (mDrawable != null) {
            mDrawable.stop();
        }
        if (mRl_loading != null) {
            mRl_loading.setVisibility(View.GONE);
        }
        if (mVs_empty != null) {
            mVs_empty.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
        if (mLRecyclerView != null) {
            mLRecyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same as setEmpty, plus painting the panel's root with the given colour.
     */
    public void setEmptyHasBg(String title, String desc, String btn, int bgcolor, View.OnClickListener clickEvent) {
        setEmpty(title, desc, btn, clickEvent);
        findViewById(R.id.error_root_layout).setBackgroundColor(bgcolor);
    }

    /**
     * A null title, description or button text hides that view, otherwise it is shown with the
     * text; the listener is attached even when the button is hidden.
     */
    public void setEmpty(String title, String desc, String btn, View.OnClickListener clickEvent) {
        if (title == null) {
            findViewById(R.id.err_title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.err_title).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.err_title)).setText(title);
        }

        if (desc == null) {
            findViewById(R.id.err_desc).setVisibility(View.GONE);
        } else {
            findViewById(R.id.err_desc).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.err_desc)).setText(desc);
        }

        if (btn == null) {
            findViewById(R.id.err_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.err_btn).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.err_btn)).setText(btn);
        }
        findViewById(R.id.err_btn).setOnClickListener(clickEvent);
    }

    /**
     * Built with 2000 and dispatches through onNoDoubleClick; each case checks its podium user for
     * null before opening the homepage with that user's uid.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(2000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.civ_avatar_top1:
                    // user1 to user3 hold whatever the last successful fill assigned, so clicks
                    // follow the current podium.
                    if (user1 != null) {
                        Intent i = new Intent(RankMonthActivity.this, HomepageActivity.class);
                        i.putExtra("uid", user1.getUid());
                        startActivity(i);
                    }
                    break;
                case R.id.civ_avatar_top2:
                    if (user2 != null) {
                        Intent i = new Intent(RankMonthActivity.this, HomepageActivity.class);
                        i.putExtra("uid", user2.getUid());
                        startActivity(i);
                    }
                    break;
                case R.id.civ_avatar_top3:
                    if (user3 != null) {
                        Intent i = new Intent(RankMonthActivity.this, HomepageActivity.class);
                        i.putExtra("uid", user3.getUid());
                        startActivity(i);
                    }
                    break;
            }
        }
    };
}
