/*
 * Shows the diamond ranking: a ranked list plus a header card for the current user, with a button
 * that claims a prize. onCreate binds every view in initTitle and builds the adapter before any
 * request, because the response handlers write into those fields. onResume starts a Handler loop
 * that reposts itself every 5 seconds, and each tick reloads the images and fetches the ranking
 * again; onPause removes the pending message, which stops the loop. Each response replaces
 * diamondRankList, redraws the header through setMyDiamondData and refills the adapter. Claiming
 * the prize can show a red packet dialog and then fetches the ranking again.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.DiamondRankList;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.adapter.DiamondRankAdapter;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * 钻石榜
 */

public class DiamondRankActivity extends BaseActivity {

    private RecyclerView rv_diamond_rank_list;
    /**
     * Holds the last parsed ranking response. It is replaced on every successful fetch and read by
     * setMyDiamondData.
     */
    private DiamondRankList diamondRankList;
    private ImageView iv_diamond_rank;
    private SimpleDraweeView iv_diamond_rank_avator;
    private TextView tv_diamond_rank;
    private TextView tv_diamond_rank_nickname;
    private TextView tv_diamond_money;
    private TextView tv_encourage_coins_num;
    private TextView tv_get_coins;
    private TextView tv_no_coins;
    private TextView tv_diamond_rank_bottom;
    private LinearLayout ll_diamond_rank_hasCoins;

    private DiamondRankAdapter diamondRankAdapter;

    /**
     * Makes the loading popup appear only on the first fetch, so the 5-second refreshes update
     * silently. The popup is still hidden on every response.
     */
    private boolean isFirstIn = true;

    /**
     * Refresh loop that schedules itself. Each message removes any queued message 0 before posting
     * the next one 5000 ms later, so only one tick is pending even when sendEmptyMessage is called
     * again. The no-argument Handler binds to the looper of the thread that creates the activity,
     * so ticks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 5000);
            initView();
            initData();
        }
    };

    private void initView() {
        // Banner and footer images are loaded from app resource paths through OtherUtils. This
        // runs again on every refresh tick.
        OtherUtils.displayImage(this, OtherUtils.getAppResImg("img/diamondranking_bottom.png"), (ImageView) findViewById(R.id.diamondranking_bottom));
        OtherUtils.displayImage(this, OtherUtils.getAppResImg("img/diamondranking_banner.png"), (ImageView) findViewById(R.id.diamondranking_banner));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_rank);

        rv_diamond_rank_list = findViewById(R.id.rv_diamond_rank_list);

        initTitle();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the refresh loop. Its first tick already runs initData, so on resume the ranking
        // is requested both by that message and by the direct call below.
        mHandler.sendEmptyMessage(0);
        initData();
    }

    @Override
    protected void onPause() {
        // Stops the loop while the screen is not in front; onResume restarts it.
        mHandler.removeMessages(0);
        super.onPause();
    }

    public void initData() {
        if (isFirstIn) {
            PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);

            isFirstIn = false;
        }

        String url = ApiUtils.getApiRankDiamond();
        // With a null request body, Volley's JsonObjectRequest sends a GET.
        JsonObjectRequest request = new JsonObjectRequest(
                url,
                null,
                response -> {
                    try {
                        // The popup is hidden before parsing. A parse failure is only logged, so
                        // it cannot leave the popup on screen.
                        PopLoading.INSTANCE.hide();
                        diamondRankList = JSON.parseObject(response.toString(), DiamondRankList.class);
                        // The header is redrawn before the list. It reads diamondRankList
                        // directly, so the list must already be assigned.
                        setMyDiamondData();
                        // The adapter is cleared before the null and size checks. A missing or
                        // empty list therefore leaves the ranking blank instead of showing the
                        // previous entries.
                        diamondRankAdapter.clear();

                        if (diamondRankList != null && diamondRankList.getList() != null && diamondRankList.getList().size() != 0) {
                            diamondRankAdapter.addAll(diamondRankList.getList());
                        }
                        diamondRankAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    PopLoading.INSTANCE.hide();
                });

        // 5000 ms timeout, 3 retries and a backoff multiplier of 1.0, so every attempt keeps the
        // 5-second timeout. That allows up to four attempts per fetch.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Fills the current user's header card from myData. Rank, avatar, score and prize are drawn
     * only when the server reports gender "2"; otherwise only the intro text is set.
     */
    private void setMyDiamondData() {
        tv_diamond_rank_bottom.setText(diamondRankList.getIntro());

        DiamondRankList.MyDataBean myData = diamondRankList.getMyData();
        if ("2".equalsIgnoreCase(myData.getGender())) { //排位
            // Ranks "1" to "3" appear as medal images and hide the number text. Any other value
            // appears as text, and an empty rank appears as "~".
            switch (myData.getRank_number()) {
                case "1":
                    iv_diamond_rank.setVisibility(View.VISIBLE);
                    tv_diamond_rank.setVisibility(View.GONE);
                    iv_diamond_rank.setImageResource(R.drawable.diamondranking_first);
                    break;
                case "2":
                    iv_diamond_rank.setVisibility(View.VISIBLE);
                    tv_diamond_rank.setVisibility(View.GONE);
                    iv_diamond_rank.setImageResource(R.drawable.diamondranking_second);
                    break;
                case "3":
                    iv_diamond_rank.setVisibility(View.VISIBLE);
                    tv_diamond_rank.setVisibility(View.GONE);
                    iv_diamond_rank.setImageResource(R.drawable.diamondranking_third);
                    break;
                default:
                    iv_diamond_rank.setVisibility(View.GONE);
                    tv_diamond_rank.setVisibility(View.VISIBLE);
                    String rank_number = myData.getRank_number();
                    tv_diamond_rank.setText(rank_number.isEmpty() ? "~" : rank_number);
                    break;
            }


            // The avatar path from the server is turned into a full URL by OtherUtils.getFileUrl
            // before Fresco loads it.
            iv_diamond_rank_avator.setImageURI(OtherUtils.getFileUrl(myData.getAvatar()));
            tv_diamond_rank_nickname.setText(myData.getNickname());

            // The score arrives as a numeric string; for example, "1234567" is parsed to a long
            // and passed to format3Num. A null or empty score leaves the previous text in place.
            if (myData.getScore() != null && !"".equals(myData.getScore())) {
                tv_diamond_money.setText(OtherUtils.format3Num(Long.parseLong(myData.getScore())));
            }

            // Ranks "1" to "5" get the prize amount and the claim button. Every other rank,
            // including an empty one, hides the coin row and the claim button and shows
            // tv_no_coins, which also claims on click.
            switch (myData.getRank_number()) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                    if (myData.getPrize_money() != null && !"".equals(myData.getPrize_money())) {
                        tv_encourage_coins_num.setText(OtherUtils.format3Num(Long.parseLong(myData.getPrize_money())));
                    }
                    // The button text comes from the server, so the same view can read as a claim
                    // action or a status.
                    tv_get_coins.setText(myData.getButton_text());
                    tv_get_coins.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDiamondGift();
                        }
                    });
                    break;
                default:
                    ll_diamond_rank_hasCoins.setVisibility(View.GONE);
                    tv_get_coins.setVisibility(View.GONE);

                    tv_no_coins.setVisibility(View.VISIBLE);
                    tv_no_coins.setText(myData.getButton_text());
                    tv_no_coins.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDiamondGift();
                        }
                    });
                    break;
            }
            // Button_click "0" disables the claim button but keeps the server's text. Nothing in
            // this activity calls setEnabled(true), so the button stays disabled on later
            // refreshes.
            if ("0".equals(myData.getButton_click())) {
                tv_get_coins.setEnabled(false);
                tv_get_coins.setText(myData.getButton_text());
            }
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the list size itself to its content inside the page layout.
        layoutManager.setAutoMeasureEnabled(true);
        rv_diamond_rank_list.setLayoutManager(layoutManager);
        rv_diamond_rank_list.setHasFixedSize(true);

        diamondRankAdapter = new DiamondRankAdapter(this);
        rv_diamond_rank_list.setAdapter(diamondRankAdapter);
    }

    /**
     * Besides the title bar, this binds every header-card view. setMyDiamondData relies on these
     * fields being set, so this must run in onCreate before any response arrives.
     */
    private void initTitle() {
        TextView title = findViewById(R.id.title);
        title.setText(R.string.title_diamond_rank);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);

        iv_diamond_rank = findViewById(R.id.iv_diamond_rank);
        iv_diamond_rank_avator = findViewById(R.id.iv_diamond_rank_avator);
        tv_diamond_rank = findViewById(R.id.tv_diamond_rank);
        tv_diamond_rank_nickname = findViewById(R.id.tv_diamond_rank_nickname);
        tv_encourage_coins_num = findViewById(R.id.tv_encourage_coins_num);
        tv_diamond_money = findViewById(R.id.tv_diamond_money);
        tv_get_coins = findViewById(R.id.tv_get_coins);
        tv_no_coins = findViewById(R.id.tv_no_coins);
        tv_diamond_rank_bottom = findViewById(R.id.tv_diamond_rank_bottom);
        TextView tv_diamond_my_rank = findViewById(R.id.tv_diamond_my_rank);
        ll_diamond_rank_hasCoins = findViewById(R.id.ll_diamond_rank_hasCoins);
        LinearLayout ll_diamond_rank_me = findViewById(R.id.ll_diamond_rank_me);

        iv_diamond_rank_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiamondRankActivity.this, HomepageActivity.class);
                // Opens the homepage for the logged-in user id from preferences, not the id in
                // myData.
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intent);
            }
        });

        // Users with gender 1 get no header card and no my-rank label. The views are only hidden,
        // so later redraws still write into them.
        if (UserHelper.getInstance().getUser() != null) {
            if (UserHelper.getInstance().getUser().getGender() == 1) {
                ll_diamond_rank_me.setVisibility(View.GONE);
                tv_diamond_my_rank.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the prize endpoint with a GET. When showErrorCode reports no error, the red_packet
     * field is parsed and shown in a RedPacketDialog. Every response, whether or not it carries an
     * error code, then fetches the ranking again so the button state updates. A network failure
     * only shows a toast.
     */
    private void getDiamondGift() {
        String url = ApiUtils.getApiRankGetDiamondPrize();
        JsonObjectRequest request = new JsonObjectRequest(
                url,
                null,
                response -> {
                    try {
                        if (!MySingleton.showErrorCode(this, response)) {
                            // A missing or unparsable red_packet yields null here, and then no
                            // dialog is shown.
                            RedPacketMsgData packetData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                            if (packetData != null) {
                                RedPacketDialog packetDialog = new RedPacketDialog();
                                packetDialog.setDataSet(packetData);
                                packetDialog.show(getSupportFragmentManager(), "RedPacketDialog");
                            }
                        }
                        initData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    ToastUtils.getInstance().showToast(this, getString(R.string.task_accept_award_failed), Toast.LENGTH_SHORT).show();
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }
}
