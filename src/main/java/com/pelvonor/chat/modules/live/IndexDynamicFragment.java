/*
 * Shows a paged list of dynamic entries fetched from the user-info API, with pull-to-refresh and
 * load-more. initView builds the list with a header and a loading footer, marks the fragment
 * prepared and calls lazyLoad. lazyLoad starts initData only while the fragment is visible,
 * prepared and still on its first load. onRefresh and onLoadMore set the shared page counter
 * before calling initData. Each response clears the list on page 1, appends entries, and steps
 * page back when a later page is empty or fails.
 */
package com.pelvonor.chat.modules.live;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.social.adapter.IndexDynamicAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class IndexDynamicFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener{
    private IndexDynamicAdapter mIndexDynamicAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayout ll_loading_view;
    /**
     * Stays true until a page returns entries or a request fails; lazyLoad fetches only while it
     * is true.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only at the end of initView, so lazyLoad cannot start a request before the list and
     * footer views exist.
     */
    private boolean isPrepared;
    /**
     * One-based page sent to the server. onLoadMore raises it before the request and the callbacks
     * lower it again when that page is empty or fails, so the next load-more asks for the same
     * number; for example 2 becomes 3, an empty reply sets it back to 2.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.fragment_dynamic, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIndexDynamicAdapter = new IndexDynamicAdapter(getActivity(), this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mIndexDynamicAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        // Turning off change animations makes an updated row redraw in place instead of
        // cross-fading.
        SimpleItemAnimator mSimpleItemAnimator = (SimpleItemAnimator)mLRecyclerView.getItemAnimator();
        mSimpleItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);

        View mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = (LinearLayout) mFooterView.findViewById(R.id.ll_loading_view);
        ll_loading_view.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        View mHeadView = View.inflate(getActivity(), R.layout.fragment_dynamic_head, null);
        // On KitKat and later the list's top margin is 41dp plus the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
            layoutParams.setMargins(0, OtherUtils.dpToPx(41) + ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
            mLRecyclerView.setLayoutParams(layoutParams);
        }
        mLRecyclerViewAdapter.addHeaderView(mHeadView);
        // Must be set before lazyLoad runs, or its guard returns without loading.
        isPrepared = true;
        System.out.println("onCreateView");
        lazyLoad();
    }

    public void initData() {
        // The full loading view appears only when the list is empty, so a refresh over existing
        // rows keeps them on screen.
        if (mIndexDynamicAdapter.getItemCount() == 0) {
            showLoadingView();
        }

        // The footer spinner is used only for pages after the first.
        if (page != 1)
            ll_loading_view.setVisibility(View.VISIBLE);

        String params = "dynamic_count|dynamic_list&type=all&uid=0&page=" + page;
        String url = ApiUtils.getApiUserInfo(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            User user = JSON.parseObject(response.toString(), User.class);
                            // Page 1 clears before anything is added, so a refresh replaces the
                            // list, even when the reply carries no entries.
                            if (page == 1) {
                                    mIndexDynamicAdapter.clear();
                            }
                            if (user != null) {
                                if (user.getDynamic_list() == null || user.getDynamic_list().size() == 0) {
                                    if (page != 1)
                                        page--;
                                } else {
                                    mIndexDynamicAdapter.addAll(user.getDynamic_list());
                                    if (isFirstLoad)
                                        isFirstLoad = false;
                                }
                            } else if (page != 1) {
                                page--;
                            }
                            // Passes whether the list now has rows, plus a retry listener that
                            // calls initData again with the current page.
                            showNewNoNetWorkView(mIndexDynamicAdapter.getItemCount() > 0, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initData();
                                }
                            });
                            mLRecyclerView.refreshComplete();
                            ll_loading_view.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing isFirstLoad on failure stops lazyLoad from fetching again;
                        // further loads come only from refresh, load-more or the retry listener.
                        if (isFirstLoad)
                            isFirstLoad = false;
                        mLRecyclerView.refreshComplete();
                        ll_loading_view.setVisibility(View.GONE);
                        if (page != 1)
                            page--;
                        showNewNoNetWorkView(mIndexDynamicAdapter.getItemCount() > 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();
                            }
                        });
                    }
                });
        // Volley starts at a 5000 ms timeout and, with multiplier 1.0, doubles it per retry: up to
        // four tries at 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Volley delivers both callbacks on the main thread, so they may touch views directly.
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onRefresh() {
        page=1;
        initData();
    }

    @Override
    public void onLoadMore() {
        page++;
        initData();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }
        initData();
    }

    @Override
    public void onFragmentRefresh() {
        onRefresh();
        // The scroll runs right after the request is queued, before the new page arrives, and is
        // skipped when the wrapped adapter has no rows.
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0)
            mLRecyclerView.scrollToPosition(0);
    }

}
