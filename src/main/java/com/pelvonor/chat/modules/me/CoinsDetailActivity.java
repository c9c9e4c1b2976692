/*
 * Shows the user's coin balance and a paged list of coin log entries. Radio buttons in the list
 * header filter the list to all, out or in. onCreate builds the list and then either checks the in
 * button, whose listener starts the load, or loads directly. initData sends a request built from
 * the shared page and flow fields; on page 1 the response replaces the list, and on later pages it
 * is appended. Refresh and filter changes reset page to 1, load-more raises it, and an empty or
 * failed later page lowers it again.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.ArrowRefreshHeader;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log_list;
import com.pelvonor.chat.modules.me.adapter.ScoreAndMoneyDetailAdapter;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

//金币明细
public class CoinsDetailActivity extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Page of the log to request, starting at 1. onLoadMore raises it before the request, and the
     * handlers lower it again when that page brings nothing back.
     */
    private int page = 1;
    private boolean isFirstLoad = true;
    /**
     * Flow filter sent to the server, set to all, out or in by the header radio buttons.
     */
    private String flow = "all";
    private TextView totalCoins;

    private LRecyclerView mLRecyclerView;
    private LinearLayout mFooterView;
    private ScoreAndMoneyDetailAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SimpleItemAnimator mItemAnimator;

    /**
     * True only while a load-more request is running. It decides whether the response notifies
     * just the appended range or the whole list, and whether an empty result undoes the page
     * increment.
     */
    private boolean isPullUpRefresh;

    private View mInflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        setStatusBarColor(R.color.colorControlNormal);
        initView();
        initListener();
        String  mflow = getIntent().getStringExtra("flow");
        // Checking rd3 fires onCheckedChanged, which sets flow to in and calls initData, so the
        // else branch keeps a second request from being sent.
        if (mflow != null && mflow.equalsIgnoreCase("in")) {
            RadioButton rd3 = (RadioButton) mLRecyclerViewAdapter.getHeaderView().findViewById(R.id.rd3);
            rd3.setChecked(true);
        }else{
            initData();
        }
    }

    private void initView() {

        totalCoins = (TextView) findViewById(R.id.total_amout);
        mLRecyclerView = (LRecyclerView) findViewById(R.id.lrv_money_detail);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScoreAndMoneyDetailAdapter(this, 1);
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // The footer is inflated against the content view for its layout params but not attached
        // there. It is added to the wrapper adapter and shown only while a later page loads.
        mInflate = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) findViewById(android.R.id.content), false);
        mFooterView = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mInflate);
        addHeadView();

        ArrowRefreshHeader header = new ArrowRefreshHeader(this);
        header.setProgressStyle(-1);
        mLRecyclerViewAdapter.setRefreshHeader(header);
        mLRecyclerView.setRefreshHeader(header);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_recharge).setOnClickListener(this);
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_money_head, null);
        RadioGroup detail_group = (RadioGroup) headView.findViewById(R.id.rg_detail);
        detail_group.setOnCheckedChangeListener(this);
        mLRecyclerViewAdapter.addHeaderView(headView);
    }

    private void initData() {
        // The loading footer is shown only for pages after the first; page 1 loads do not show it.
        if (page != 1) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        String mParms = "coins|coin_log_list&type=coins&flow=" + flow + "&page=" + page;
        // mParms is joined into the format string itself, so a second in-flow page ends the URL
        // with &infos=coins|coin_log_list&type=coins&flow=in&page=2.
        String url = String.format("https://chat.example/user/info?p=android&v=%d&c=%s&token=%s" + "&infos=" + mParms, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Coin_log_list mCoin_log_list = JSON.parseObject(jsonObject.toString(), Coin_log_list.class);
                    //解析金额
                    totalCoins.setText(OtherUtils.defaultformatMoney(mCoin_log_list.getCoins()));
                    // Page 1 replaces the list, so clearing first keeps a refresh or filter change
                    // from showing old rows.
                    if (page == 1)
                        mAdapter.clear();
                    if (mCoin_log_list != null && mCoin_log_list.getCoin_log_list() != null && mCoin_log_list.getCoin_log_list().size() != 0) {
                        mAdapter.addAll(mCoin_log_list.getCoin_log_list());
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }
                    if (isPullUpRefresh) {
                        // An empty later page undoes the increment from onLoadMore, so the next
                        // load-more asks for the same page again.
                        if (mCoin_log_list == null || mCoin_log_list.getCoin_log_list() == null || mCoin_log_list.getCoin_log_list().size() == 0) {
                            page--;
                        } else {
                            // Notifies only the appended rows, with the start shifted by one for
                            // the wrapper's header. With 30 rows after adding 10, start is 30 - 10
                            // + 1 = 21 and count is 10.
                            mLRecyclerViewAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - mCoin_log_list.getCoin_log_list().size() + 1, mCoin_log_list.getCoin_log_list().size());
                        }
                    } else {
                        // Page 1 loads, from a refresh or a filter change, redraw the whole list
                        // because its rows were cleared.
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    // Ends the list's refresh or load-more state so the next pull or scroll can
                    // start another request.
                    mLRecyclerView.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mFooterView.setVisibility(View.GONE);
                // A failed later page rolls back the onLoadMore increment so a retry asks for it
                // again; page 1 stays at 1.
                if (page != 1) {
                    page--;
                }
            }
        });

        // 5000 ms first timeout, up to 3 retries, with Volley's backoff multiplier 1.0 growing the
        // timeout on each retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the recharge screen and names this screen as its origin through the from
            // extra.
            case R.id.rl_recharge:
                Intent mIntent = new Intent(this, RechargeActivity.class);
                mIntent.putExtra("from", CreateInType.COINS_DETAIL.getValue());
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each filter change restarts at page 1 with the new flow, so the response clears and
        // refills the list.
        switch (checkedId) {
            case R.id.rd1:
                flow = "all";
                page = 1;
                initData();
                break;
            case R.id.rd2:
                flow = "out";
                page = 1;
                initData();
                break;
            case R.id.rd3:
                flow = "in";
                page = 1;
                initData();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The flag is set before page++ so the response knows this is an append and can undo the
        // increment if nothing comes back.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page of the current flow, replacing the list.
        page = 1;
        initData();
    }
}
