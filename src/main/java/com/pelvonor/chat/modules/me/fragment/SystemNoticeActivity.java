/*
 * Shows the system announcement list in a pull-to-refresh, load-more list under a title bar whose
 * left button finishes the activity. onCreate only builds the views; every onResume restarts from
 * page 1, and onRefresh and onLoadMore also go through initData, which fetches one page of anns
 * and either replaces or appends rows. page, isPullUpRefresh and isFirstLoad are shared between
 * these triggers and the request callbacks, which roll page back after a failed or empty
 * load-more.
 */
package com.pelvonor.chat.modules.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Announcement;
import com.pelvonor.chat.modules.me.adapter.SystemNoticeAdapter;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class SystemNoticeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private int page = 1;
    /**
     * Only the request made while isFirstLoad is true shows the blocking loading popup; initData
     * clears the flag as soon as it shows it.
     */
    private boolean isPullUpRefresh, isFirstLoad = true;
    /**
     * Holds the announcements parsed from the latest response.
     */
    private Announcement anns;
    private LRecyclerView systemNoticeRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SystemNoticeAdapter mSystemNoticeAdapter;
    /**
     * Footer spinner, made visible only while a page after the first is loading.
     */
    private LinearLayout mFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // Builds the list as well as the title bar, so it must run after setContentView.
        initTitle();
    }

    private void initTitle() {
        TextView mTitle = (TextView) findViewById(R.id.title);
        ImageView mRightImg = (ImageView) findViewById(R.id.right_img);
        mTitle.setText("系统公告");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightImg.setVisibility(View.GONE);
        systemNoticeRecyclerView = findViewById(R.id.lrv_system_notice);
        systemNoticeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSystemNoticeAdapter = new SystemNoticeAdapter(this);
        SimpleItemAnimator animator = (SimpleItemAnimator) systemNoticeRecyclerView.getItemAnimator();
        // getItemAnimator can return null, so change animations are turned off only when an
        // animator exists.
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // The wrapper puts a refresh header at position 0 and a footer after the rows, shifting
        // every adapter position by one.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mSystemNoticeAdapter);

        systemNoticeRecyclerView.setAdapter(mLRecyclerViewAdapter);
        systemNoticeRecyclerView.setHasFixedSize(true);
        View loadingLayoutView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) findViewById(android.R.id.content), false);

        mFooterView = (LinearLayout) loadingLayoutView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(loadingLayoutView);

        systemNoticeRecyclerView.setOnRefreshListener(this);
        systemNoticeRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the list from the first page.
        page = 1;
        this.initData();
    }

    private void initData() {
        if (isFirstLoad) {
            // Both callbacks hide this popup.
            PopLoading.getInstance().setText("加载中").show(this);
            isFirstLoad = false;
        }
        if (page != 1) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        // For example, a load-more to page 3 requests "anns&page=3".
        String url = ApiUtils.getApiUserInfo("anns" + "&page=" + page);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(SystemNoticeActivity.this);
                    anns = new Announcement();
                    // A response without "anns" makes get throw, which is caught below, where the
                    // refresh indicator and footer are cleared as on a failed request.
                    anns.setAnns(JSON.parseArray(response.get("anns").toString(), Announcement.AnnsBean.class));

                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        mSystemNoticeAdapter.clear();
                    }
                    if (anns != null && anns.getAnns() != null && anns.getAnns().size() != 0) {
                        mSystemNoticeAdapter.addAll(anns.getAnns());
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }
                    if (isPullUpRefresh) {
                        // The + 1 skips the header row at position 0. Example: 20 rows after
                        // appending 10 gives a start of 11 and a count of 10, which are the new
                        // rows' positions in the wrapper.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(mSystemNoticeAdapter.getItemCount() - anns.getAnns().size() + 1, anns.getAnns().size());
                        if (anns == null || anns.getAnns() == null || anns.getAnns().size() == 0) {
                            // An empty load-more lowers page, so the next scroll requests the same
                            // page again.
                            page--;
                        }
                    } else {
                        // A refresh or a resume redraws the whole list.
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    systemNoticeRecyclerView.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh = false;

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing failure resets the same state as a network error.
                    isPullUpRefresh = false;
                    systemNoticeRecyclerView.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    if (page != 1) {
                        page--;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the popup in case this was the first request.
                PopLoading.getInstance().hide(SystemNoticeActivity.this);
                if (isFirstLoad) {
                    isFirstLoad = false;
                }

                isPullUpRefresh = false;
                systemNoticeRecyclerView.refreshComplete();
                mFooterView.setVisibility(View.GONE);

                // Undoes the load-more increment; page 1 stays as it is.
                if (page != 1) {
                    page--;
                }
            }

        });
        // 5000 ms initial timeout and up to 3 retries; with a multiplier of 1.0 Volley doubles the
        // timeout on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Flag and increment are set before the request; the callbacks undo the increment after a
        // failure or an empty page.
        isPullUpRefresh = true;
        page++;
        initData();
    }
}
