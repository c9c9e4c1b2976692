/*
 * Shows a paged list of incoming coin log entries grouped by day or by month, loaded from the
 * user-info API into a DayAdapter that is wrapped by an LRecyclerViewAdapter with a loading
 * footer. Switching the radio group changes the grouping and resets to page 1, pull-down refresh
 * reloads page 1, and load-more moves to the next page. All three go through initData, which
 * builds the request from the shared sum and page fields. The asynchronous callbacks read those
 * same fields, so a load-more that fails or returns nothing steps page back.
 */
package com.pelvonor.chat.modules.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log_list;
import com.pelvonor.chat.modules.me.adapter.DayAdapter;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class IntegralCountActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Grouping sent as the sum query parameter; onCheckedChanged switches it between "day" and
     * "month".
     */
    private String sum = "day";

    private RadioGroup rg;
    private LRecyclerView mRecycle;

    /**
     * 1-based page number; load-more raises it before sending the request, and a failed or empty
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * Set only by onLoadMore and cleared by both callbacks; it decides whether the response
     * notifies a range of rows or the whole data set.
     */
    private boolean isPullUpRefresh;
    private boolean isFirstLoad = true;

    private DayAdapter dayAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayout mFooterView;
    private SimpleItemAnimator mItemAnimator;
    private View mInflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_count);

        TextView mTitle = ((TextView) findViewById(R.id.title));
        mTitle.setText("积分统计");
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.setting_text).setVisibility(View.GONE);

        mRecycle = findViewById(R.id.lrv_money_detail);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The type value 1 is the same one setType(1) uses for day grouping, which matches the
        // initial sum of "day".
        dayAdapter = new DayAdapter(this, 1);
        // Turning off change animations lets notifyItemRangeChanged rebind rows without the
        // cross-fade. The cast assumes the list's animator is a SimpleItemAnimator.
        mItemAnimator = (SimpleItemAnimator) mRecycle.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(dayAdapter);
        mRecycle.setAdapter(mLRecyclerViewAdapter);
        mRecycle.setHasFixedSize(true);

        // The content root is passed only for layout parameters (attach is false); the view is
        // then added as the adapter's footer, and both callbacks hide its loading row.
        mInflate = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) findViewById(android.R.id.content), false);
        mFooterView = mInflate.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mInflate);

        mRecycle.setOnRefreshListener(this);
        mRecycle.setOnLoadMoreListener(this);

        rg = (RadioGroup) findViewById(R.id.countRg);
        rg.setOnCheckedChangeListener(this);
        rg.check(R.id.day_rb);
        initData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Every switch starts again at page 1, so the response clears the rows of the other
            // grouping before it adds new ones.
            page = 1;
            switch (checkedId) {
                case R.id.day_rb:
                    sum = "day";
                    dayAdapter.setType(1);
                   initData();
                    break;
                case R.id.month_rb:
                    sum = "month";
                    dayAdapter.setType(2);
                    initData();
                    break;
            }
    }


    /**
     * 上拉刷新
     */
    @Override
    public void onLoadMore() {
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    private void initData() {
        // For example, the month grouping on its second page gives
        // "coin_log_list&flow=in&sum=month&page=2".
        String url = ApiUtils.getApiUserInfo("coin_log_list&flow=in&sum=" + sum + "&page=" + page);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Coin_log_list coinLogList = JSON.parseObject(response.toString(), Coin_log_list.class);
                    // The rows are cleared inside the callback rather than before the request, so
                    // the old rows stay visible until new data arrives.
                    if (page == 1) {
                        dayAdapter.clear();
                    }
                    // A null body, a null list or an empty list adds nothing, but the refresh
                    // state is still finished below.
                    if (coinLogList != null && coinLogList.getCoin_log_list() != null && coinLogList.getCoin_log_list().size() != 0) {
                        dayAdapter.addAll(coinLogList.getCoin_log_list());
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }
                    if (isPullUpRefresh) {
                        // Worked example: 10 rows arrive and the adapter then holds 20, so the
                        // range starts at 20 − 10 + 1 = 11 and covers 10 rows.
                        int loadedCount = coinLogList != null && coinLogList.getCoin_log_list() != null ? coinLogList.getCoin_log_list().size() : 0;
                        mLRecyclerViewAdapter.notifyItemRangeChanged(
                                dayAdapter.getItemCount() - loadedCount + 1,
                                loadedCount);

                        if (loadedCount == 0) {
                            // An empty page moves the counter back, so the next load-more asks for
                            // the same page again.
                            page--;
                        }
                    } else {
                        // A refresh, a grouping change or the first load replaces the rows, so the
                        // whole list is redrawn.
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    mRecycle.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                isPullUpRefresh = false;
                mRecycle.refreshComplete();
                mFooterView.setVisibility(View.GONE);
                // Page 1 is never lowered; on a later page the step back lets the next load-more
                // ask for the failed page again.
                if (page != 1) {
                    page--;
                }
            }
        });
        // Each request waits 5000 ms, is retried up to 3 times and keeps the same timeout on every
        // retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
