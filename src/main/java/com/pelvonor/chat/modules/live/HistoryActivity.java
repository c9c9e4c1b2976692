/*
 * Shows the user's live-room viewing history in a list that supports pull-to-refresh and
 * load-more. One page counter drives everything: refresh resets it to 1, load-more raises it, and
 * initData fetches that page from the user-info endpoint. The response handler appends rows,
 * replacing the list on page 1, and rolls the counter back when a later page is empty or fails.
 * After each reply the loading spinner, footer and pull indicator are reset, and an empty-state
 * view appears when the adapter holds no rows.
 */
package com.pelvonor.chat.modules.live;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.live.adapter.LiveHistoryAdapter;

import org.json.JSONObject;

public class HistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private LRecyclerView mLv_list_history_history;

    /**
     * The 1-based number of the page last requested, read and changed by refresh, load-more and
     * both response listeners.
     */
    private int page = 1;

    private LinearLayout mLl_loading_view;
    private View mInflate;
    private RelativeLayout mRl_loading;
    private ImageView mIv_loading;
    private AnimationDrawable mDrawable;
    private ViewStub mVsEmptyView;
    private View mEmptyView;
    private LiveHistoryAdapter mLiveHistoryAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mRl_loading = (RelativeLayout) findViewById(R.id.vs_history_loading);
        mIv_loading = (ImageView) findViewById(R.id.iv_loading);
        if (null != mIv_loading) {
            // The image's background is taken as an AnimationDrawable, which loadingView starts
            // and stops.
            mDrawable = (AnimationDrawable) mIv_loading.getBackground();
        }

        mLv_list_history_history = (LRecyclerView) findViewById(R.id.lv_history_history);

        findViewById(R.id.backBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("访问记录");
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);


        mLv_list_history_history.setLayoutManager(new LinearLayoutManager(this));

        mLiveHistoryAdapter = new LiveHistoryAdapter(this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mLiveHistoryAdapter);

        mLv_list_history_history.setAdapter(mLRecyclerViewAdapter);

        mLv_list_history_history.setHasFixedSize(true);

        // The content root is passed only for layout params (attachToRoot false). The footer is
        // then added to the wrapping adapter, below the rows, and its ll_loading_view is shown
        // while pages after the first load.
        mInflate = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) findViewById(android.R.id.content), false);
        mLl_loading_view = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mInflate);

        mVsEmptyView = (ViewStub) findViewById(R.id.vs_history_no_data);
        // A ViewStub can be inflated only once, so it is inflated up front and then only toggled
        // by visibility. Its err_title and err_desc become reachable through the activity's
        // findViewById.
        mEmptyView = mVsEmptyView.inflate();
        mEmptyView.setVisibility(View.GONE);

    }

    private void initEvent() {
        mLv_list_history_history.setOnRefreshListener(this);
        mLv_list_history_history.setOnLoadMoreListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initData() {
        // The full-screen spinner appears only while the list is empty. Later pages show the
        // footer instead.
        if (mLiveHistoryAdapter.getItemCount() == 0) {
            loadingView(true);
        }
        if (page != 1) {
            mLl_loading_view.setVisibility(View.VISIBLE);
        }
        // For example, page 2 yields infos=live_list_history&page=2 at the end of the URL.
        String userData = "live_list_history&page=" + page;
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + userData,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            User userHis = JSON.parseObject(jsonObject.toString(), User.class);
                            // On page 1 the old rows are cleared only when the new reply arrives,
                            // so a refresh replaces the list rather than appending to it.
                            if (page == 1) {
                                mLiveHistoryAdapter.clear();
                            }
                            if (userHis.getLive_list_history() != null && userHis.getLive_list_history().size() != 0) {
                                if (userHis != null) {
                                    mLiveHistoryAdapter.addAll(userHis.getLive_list_history());
                                }
                            } else if (page > 1) {
                                page--;
                            }
                            loadingView(false);
                            // The wrapping adapter is the one attached to the list, so it is the
                            // one notified.
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            mLv_list_history_history.refreshComplete();
                            mLl_loading_view.setVisibility(View.GONE);
                            noDataLayoutIsShow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed later page is rolled back just like an empty one, while page 1
                        // stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        loadingView(false);
                        mLv_list_history_history.refreshComplete();
                        mLl_loading_view.setVisibility(View.GONE);
                        noDataLayoutIsShow();
                    }
                }
        );

        // Starts with a 5000 ms timeout and allows up to 3 retries. Volley adds timeout times
        // multiplier on each retry, so the timeouts run 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }


    private void loadingView(boolean show) {
        if (null != mRl_loading) {
            // Both views are null-checked because the layout lookup may not find them.
            mRl_loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (null != mDrawable) {
            if (show) {
                mDrawable.start();
            } else {
                mDrawable.stop();
            }
        }
    }

    public void noDataLayoutIsShow() {
        // Runs after every reply. The texts are set each time the list turns out empty, and the
        // retry button is hidden.
        if (mLiveHistoryAdapter.getItemCount() != 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.err_title)).setText("没有历史记录");
            ((TextView) findViewById(R.id.err_desc)).setText("您还没有看过任何直播，去找一个喜欢的主播房间看看吧");
            findViewById(R.id.err_btn).setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, and the reply handler then clears the old rows.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, and the response listeners lower it again if
        // the page brings no rows or fails.
        page++;
        initData();
    }
}
