/*
 * Shows the user's money balance and a paged, filterable list of money log entries, loaded from
 * the user info endpoint. initView builds an LRecyclerView with a loading footer, a header holding
 * an all/income/expense radio group, and a pull-down refresh header. initData then fetches one
 * page for the current flow and page values. Refresh, load-more and filter changes each set the
 * shared page, flow and isPullUpRefresh fields before calling initData. Its callbacks either
 * replace the list (page 1) or append to it, and roll page back when a later page fails or comes
 * back empty.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log_list;
import com.pelvonor.chat.modules.me.adapter.ScoreAndMoneyDetailAdapter;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

//额度
public class MoneyDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView totalMoney;
    /**
     * 1-based page to request next; load-more raises it before the request, and the callbacks undo
     * that rise when the page yields nothing.
     */
    private int page=1;
    private LRecyclerView mLRecyclerView;
    private ScoreAndMoneyDetailAdapter mAdapter;
    private SimpleItemAnimator mItemAnimator;
    private View mInflate;
    private LinearLayout mFooterView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private boolean isFirstLoad=true;
    /**
     * True only while a load-more request is in flight; it picks the partial notify path in the
     * response, and both callbacks clear it.
     */
    private boolean isPullUpRefresh;
    /**
     * Filter sent as the flow query parameter: all, in or out, set by the header radio buttons.
     */
    private String flow="all";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        setStatusBarColor(R.color.global_color);
        // initView must run before initData, because the request callbacks use mAdapter,
        // mFooterView and mLRecyclerView created there.
        initView();
        initListener();
        initData();
    }
    private void initView() {
        findViewById(R.id.rl_total).setBackgroundColor(getResources().getColor(R.color.global_color));
        totalMoney=(TextView) findViewById(R.id.total_amout);
        ((TextView)findViewById(R.id.remind)).setText(getString(R.string.money_can_be_true));
        ((TextView)findViewById(R.id.tv_head)).setText(getString(R.string.excharge));
        ((ImageView)findViewById(R.id.iv_head)).setImageResource(R.drawable.icon_jifen_tixian);
        mLRecyclerView= (LRecyclerView) findViewById(R.id.lrv_money_detail);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new ScoreAndMoneyDetailAdapter(this,2);
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // Change animations are off so that rebinding appended rows through notifyItemRangeChanged
        // does not crossfade them.
        mItemAnimator.setSupportsChangeAnimations(false);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);

        // Inflated against the content view only for layout params (attach false), then added as
        // the list footer; only its ll_loading_view child is shown or hidden.
        mInflate = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer_loading,
                (ViewGroup) findViewById(android.R.id.content), false);
        mFooterView = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mInflate);
        addHeadView();
        ArrowRefreshHeader arrowRefreshHeader=new ArrowRefreshHeader(this);
        arrowRefreshHeader.setProgressStyle(-1);
        mLRecyclerViewAdapter.setRefreshHeader(arrowRefreshHeader);
        mLRecyclerView.setRefreshHeader(arrowRefreshHeader);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_recharge).setOnClickListener(this);
        findViewById(R.id.money_statistic).setOnClickListener(this);
    }

    /**
     * Builds the filter header: three radio buttons sharing one background selector and one
     * text-colour selector, the second and third relabelled income and expense, with this activity
     * as the group's change listener.
     */
    private void addHeadView() {
        View headView= LayoutInflater.from(this).inflate(R.layout.item_money_head,null);
        ((TextView)headView.findViewById(R.id.head_title)).setText(getString(R.string.score_detail));
        headView.findViewById(R.id.rd1).setBackgroundResource(R.drawable.selector_my_money_btn);
        headView.findViewById(R.id.rd2).setBackgroundResource(R.drawable.selector_my_money_btn);
        headView.findViewById(R.id.rd3).setBackgroundResource(R.drawable.selector_my_money_btn);
        RadioButton rd1=(RadioButton) headView.findViewById(R.id.rd1);
        RadioButton rd2=(RadioButton) headView.findViewById(R.id.rd2);
        RadioButton rd3=(RadioButton) headView.findViewById(R.id.rd3);
        rd1.setTextColor(getResources().getColorStateList(R.color.color_globle_to_white_selector));
        rd2.setTextColor(getResources().getColorStateList(R.color.color_globle_to_white_selector));
        rd3.setTextColor(getResources().getColorStateList(R.color.color_globle_to_white_selector));
        ((RadioButton)headView.findViewById(R.id.rd2)).setText("收入");
        ((RadioButton)headView.findViewById(R.id.rd3)).setText("支出");
        ((RadioGroup)headView.findViewById(R.id.rg_detail)).setOnCheckedChangeListener(this);
        mLRecyclerViewAdapter.addHeaderView(headView);
    }

    private void initData() {
        // The footer spinner shows only for pages after the first; pull-down refresh uses the
        // header indicator instead.
        if (page!=1){
            mFooterView.setVisibility(View.VISIBLE);
        }
        // infos asks for the money field plus coin_log_list, with type, flow and page appended as
        // extra query parameters; for example flow in and page 2 gives
        // infos=money|coin_log_list&type=money&flow=in&page=2.
        String mParms="money|coin_log_list&type=money&flow="+flow+"&page="+page;
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + mParms, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    Coin_log_list info = JSON.parseObject(object.toString(), Coin_log_list.class);
                    totalMoney.setText(OtherUtils.defaultformatMoney(info.getMoney()));
                    // Page 1 means a refresh or a filter change, so old rows are dropped before
                    // the new ones are added.
                    if (page==1){
                        mAdapter.clear();
                    }
                    if (info!=null&&info.getCoin_log_list()!=null&&info.getCoin_log_list().size()!=0) {
                        mAdapter.addAll(info.getCoin_log_list());
                        if (isFirstLoad){
                            isFirstLoad=false;
                        }
                    }
                    // Refresh and filter changes redraw everything, while load-more notifies only
                    // the appended range.
                    if (!isPullUpRefresh){
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }else {
                        // a missing list counts as no new items
                        int newCount = info.getCoin_log_list() == null ? 0 : info.getCoin_log_list().size();
                        // Worked example: with 20 rows in the adapter after appending 10, the
                        // range starts at position 11 and covers 10 rows.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - newCount + 1, newCount);
                        // An empty later page rolls page back, so the next load-more asks for the
                        // same page again.
                        if (info.getCoin_log_list()==null||info==null||info.getCoin_log_list().size()==0){
                            page--;
                        }
                    }
                    // Both indicators are cleared and the flag is reset whatever the page held.
                    mLRecyclerView.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh=false;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isFirstLoad){
                    isFirstLoad=false;
                }
                isPullUpRefresh=false;
                mLRecyclerView.refreshComplete();
                mFooterView.setVisibility(View.GONE);
                // A failed later page is rolled back; page 1 is left as it is.
                if (page!=1){
                    page--;
                }
            }
        });
        // 5-second initial timeout, up to three retries, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.money_statistic:
                startActivity(new Intent(this,IntegralCountActivity.class));
                break;
            case R.id.rl_recharge:
                startActivity(new Intent(this,ExchargeActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rd1:
                flow="all";
                page=1;
                initData();
                break;
            case R.id.rd2:
                flow="in";
                page=1;
                initData();
                break;
            case R.id.rd3:
                flow="out";
                page=1;
                initData();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Set before page++ so the response appends the rows and undoes the increment if nothing
        // came back.
        isPullUpRefresh=true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Resets paging but keeps the current flow filter.
        page=1;
        initData();
    }
}
