/*
 * Shows a paged feed of dynamic posts for the "type" argument, loaded lazily when the fragment
 * becomes visible and refreshed by swipe, load-more or the back-to-top button. All loads go
 * through getDataFromServer, which uses the shared pageIndex. parseData replaces the items on page
 * 1 and appends them on later pages, and it keeps requesting further pages while fewer than six
 * items are held. Auto-play of feed items is started on resume, on scroll idle and after the first
 * page loads, and it is stopped on pause or when the fragment becomes invisible.
 */
package com.pelvonor.chat.modules.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.BackTopView;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicAdapter;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.Objects;

import org.json.JSONObject;

public class DynamicChildFragment extends BaseFragment {
    private Context context;
    private View contentView;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private DynamicAdapter dynamicAdapter;
    /**
     * Shared by every visibility and scroll callback, so a single instance controls which item
     * plays.
     */
    private AutoPlayTool autoPlayTool = new AutoPlayTool();
    private String type = "";
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        // The inflated view is kept and reused, so a repeated onCreateView keeps the existing
        // adapter and data and skips re-initialisation.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_dynamic_child, container, false);
            initView();
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Falls back to "" when the argument is absent. It is read before the possible
                // lazyLoad below so the first request uses it.
                type = arguments.getString("type", type);
            }
            // When the fragment is not visible yet, onVisible starts the load instead.
            if (isVisible) {
                lazyLoad();
            }
        }
        return contentView;
    }

    @Override
    protected void onVisible() {
        if (contentView != null) {
            lazyLoad();
        }
    }

    @Override
    protected void innerLazyLoad() {
        // A full reload: page 1 with the load-more status reset before the request.
        if (contentView != null) {
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView != null) {
            autoPlayTool.onActiveWhenNoScrolling(recyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        autoPlayTool.stopAutoPlayItem();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        autoPlayTool.stopAutoPlayItem();
    }

    protected void initView() {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });

        recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPreloadOffset(1);
        recyclerView.setOnLoaMoreListener(() -> {
            // The page number advances only when the adapter holds more than one item; otherwise
            // the same page is requested again.
            if (dynamicAdapter.getItemCount() > 1) {
                pageIndex++;
            }
            getDataFromServer();
        });

        dynamicAdapter = new DynamicAdapter((BaseActivity) requireActivity());
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setStateChangeCallBack(state -> {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayTool.onActiveWhenNoScrolling(recyclerView);
            }
            return null;
        });

        BackTopView backTopView = contentView.findViewById(R.id.backTopView);
        backTopView.setRecyclerView(recyclerView);
        // Reloads page 1 with the refresh spinner shown, but without resetting the load-more
        // status.
        backTopView.setOnBackTopListener(() -> {
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            getDataFromServer();
        });
    }

    public void getDataFromServer() {
        // Example: type "x" and pageIndex 2 give "dynamic_list&uid=0&type=x&page=2".
        String url = "dynamic_list&uid=0&type=" + type + "&page=" + pageIndex;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(ApiUtils.getApiUserInfo(url), null, response -> {
            // A response that showErrorCode flags is handled like a network failure: a page above
            // 1 is rolled back and both spinners are stopped.
            if (!MySingleton.showErrorCode(getContext(), response)) {
                parseData(response);
            } else {
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            }
        }, error -> {
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    private void parseData(JSONObject jsonObject) {
        User user = JSON.parseObject(jsonObject.toString(), User.class);
        // Page 1 replaces the existing items, and later pages append to them.
        if (pageIndex == 1) {
            dynamicAdapter.clear();
        }
        LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
        if (user.getDynamic_list() != null && user.getDynamic_list().size() != 0) {
            dynamicAdapter.addAll(user.getDynamic_list(), pageIndex);
            if (pageIndex == 1) {
                if (dynamicAdapter.getItemCount() == 0) {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                if (isVisible()) {
                    // Delayed by 200 ms so that auto-play runs after the notifyDataSetChanged
                    // posted below.
                    recyclerView.postDelayed(() -> autoPlayTool.onActiveWhenNoScrolling(recyclerView), 200);
                }
            }

            // Keeps chaining requests until at least six items are held or a page comes back
            // empty. Example: page 1 returns 4 items, so page 2 is requested at once.
            if (dynamicAdapter.getItemCount() < 6) {
                pageIndex++;
                getDataFromServer();
            }
        } else {
            // An empty or missing list marks the end, which stops further load-more requests.
            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
        }
        LoadMoreRecyclerView.Status finalStatus = status;
        // The status, spinners and full rebind are applied together in one posted call, after the
        // current layout pass.
        recyclerView.post(() -> {
            recyclerView.setStatus(finalStatus);
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        });
    }
}
