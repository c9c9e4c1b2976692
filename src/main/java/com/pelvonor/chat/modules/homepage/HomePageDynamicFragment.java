/*
 * Lists one user's dynamics page by page in a load-more RecyclerView with pull-to-refresh,
 * fetching each page over Volley for the uid taken from the fragment arguments. load,
 * pull-to-refresh and the load-more listener each set pageIndex before calling getDataFromServer.
 * On success the response goes to parseData, which clears the adapter on page 1, appends the items
 * and keeps fetching further pages while fewer than 6 items are held. A failed request steps
 * pageIndex back (never below 1) so the same page is asked for again. AutoPlayTool starts playback
 * when scrolling stops and is stopped on pause and when the fragment becomes invisible, and a
 * parent fragment implementing ShowAndDynamicListener is told to show or hide its add-dynamic
 * control.
 */
package com.pelvonor.chat.modules.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.AutoPlayTool;
import com.pelvonor.chat.modules.dynamic.DynamicPageActivity;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicAdapter;
import com.pelvonor.chat.modules.index.ShowAndDynamicListener;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;

/**
 * 个人动态Fragment
 */
public class HomePageDynamicFragment extends BaseFragment {

    private View contentView;
    private LoadMoreRecyclerView recyclerView;
    private DynamicAdapter dynamicAdapter;
    /**
     * One-based page number sent to the server. It is reset to 1 for a fresh load, advanced by
     * load-more and by parseData's top-up, and stepped back after a failed request.
     */
    private int pageIndex = 1;
    private Context context;
    private AutoPlayTool autoPlayTool = new AutoPlayTool();
    /**
     * Lets onResume trigger the first load only once; later resumes only restart auto-play.
     */
    private boolean onResumeFirst = true;
    private ShowAndDynamicListener showAndDynamicListener;
    private int uid;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the parent fragment doesn't implement the listener the cast throws and is caught,
            // leaving the listener null, and every use of it checks for null.
            showAndDynamicListener = (ShowAndDynamicListener) getParentFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        // The inflated view is kept when the view is recreated, so initView and its listeners run
        // once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_home_page_dynamic, container, false);
            initView();
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getInt("uid", 0);
            int position = arguments.getInt("position");
            // When hosted by HomepageActivity, the view is registered with the activity's
            // bottomViewPager at the position given in the arguments.
            if (context instanceof HomepageActivity) {
                ((HomepageActivity) context).bottomViewPager.setViewPosition(contentView, position);
            }
        }
        return contentView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dynamicAdapter != null) dynamicAdapter.onConfigurationChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 reloads from page 1 on return; the result code is not checked.
        if (requestCode == 21) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onResumeFirst) {
            onResumeFirst = false;
            load();
        }
        if (recyclerView != null)
            autoPlayTool.onActiveWhenNoScrolling(recyclerView);
    }

    /**
     * Rereads uid, restarts from page 1 with the load-more state reset, and shows the loading
     * popup that getDataFromServer's callbacks hide before it fetches.
     */
    private void load() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getInt("uid", 0);
        }
        pageIndex = 1;
        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
        PopLoading.INSTANCE
                .setText(getResources().getString(R.string.data_loading))
                .isColours(true)
                .show(context);
        getDataFromServer();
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
        initRefresh();
        recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPreloadOffset(1);
        recyclerView.setOnLoaMoreListener(() -> {
            // With at most 1 item held the page number stays the same, so the same page is fetched
            // again.
            if (dynamicAdapter.getItemCount() > 1) {
                pageIndex++;
            }
            getDataFromServer();
        });
        dynamicAdapter = new DynamicAdapter((BaseActivity) requireActivity());
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setStateChangeCallBack(isIdle -> {
            // State 0 means idle: auto-play resumes and the parent gets 0, while any other state
            // sends it 8. These values match View.VISIBLE and View.GONE.
            if (isIdle == 0) {
                autoPlayTool.onActiveWhenNoScrolling(recyclerView);
                if (showAndDynamicListener != null) showAndDynamicListener.onShowAddDynamic(0);
            } else {
                if (showAndDynamicListener != null) showAndDynamicListener.onShowAddDynamic(8);
            }
            return null;
        });

        dynamicAdapter.setItemClickCallback((position, imgUrl, selectPic, page, bundle) -> {
            if (getActivity() != null) {
                // Opens the detail page with the full current list and this fragment's uid as a
                // string.
                DynamicPageActivity.Companion.to(getActivity(), "", uid + "", position, imgUrl, selectPic, dynamicAdapter.getDynamicList(), page, bundle);
            }
            return null;
        });

        // Whenever a dynamic id is posted on the hit_on_click bus, every matching item has its
        // author's is_accost_city set to "1" and is redrawn. The observation is bound to this
        // fragment's lifecycle.
        LiveDataBus.get()
                .with("hit_on_click", Integer.class)
                .observe(this, dynamicId -> {
                    for (Dynamic dynamic : dynamicAdapter.getDynamicList()) {
                        if (dynamic.getId() == dynamicId) {
                            int position1 = dynamicAdapter.getDynamicList().indexOf(dynamic);
                            int i = dynamicAdapter.getDynamicList().indexOf(dynamic);
                            dynamic.getCreated_by_user().setIs_accost_city("1");
                            dynamicAdapter.notifyItemChanged(i);
                        }
                    }
                });
    }

    private void initRefresh() {
        // Pull-to-refresh restarts from page 1 without the loading popup; both request callbacks
        // end the refresh spinner.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });
    }

    private void refreshFinish() {
        refreshLayout.finishRefresh();
    }

    private void showRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * 拉取数据
     */
    public void getDataFromServer() {
        // uid and pageIndex are read when the request is built; for example, uid 42 on page 3
        // gives "dynamic_list&uid=42&page=3" to ApiUtils.
        final String sign_url = ApiUtils.getApiUserInfo("dynamic_list&uid=" + uid + "&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(sign_url, null,
                response -> {
                    PopLoading.INSTANCE.hide(context);
                    // When showErrorCode returns true the body is not parsed, and the page is
                    // rolled back just as for a network error.
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        parseData(response);
                    } else {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshFinish();
                        recyclerView.loadingComplete();
                    }
                }, error -> {

            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshFinish();
            recyclerView.loadingComplete();
            PopLoading.INSTANCE.hide(context);
        });
        // Uses a 5-second timeout and 3 retries; the backoff multiplier of 1.0 keeps every retry
        // at the same timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 解析数据
     */
    private void parseData(JSONObject response) {
        // The whole response is mapped onto User, and only its dynamic list is used.
        User user = JSON.parseObject(response.toString(), User.class);
        if (pageIndex == 1) {
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            dynamicAdapter.clear();
        }
        // A missing or empty list marks the end of the data; on page 1 the list has just been
        // cleared, so it stays empty.
        if (user.getDynamic_list() == null || user.getDynamic_list().size() == 0) {
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // The count is taken before addAll, so the normal load-more state is set only when 6
            // or more items were already held before this page.
            if (dynamicAdapter.getItemCount() >= 6)
                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
            dynamicAdapter.addAll(user.getDynamic_list(), pageIndex);
            if (pageIndex == 1 && isVisible())
                recyclerView.postDelayed(() -> autoPlayTool.onActiveWhenNoScrolling(recyclerView), 200);
            // Top-up step: while fewer than 6 items are held the next page is requested at once.
            // For example, a first page of 4 items leads straight to page 2. This stops once a
            // page comes back empty, a request fails, or the count reaches 6.
            if (dynamicAdapter.getItemCount() < 6) {
                pageIndex++;
                getDataFromServer();
            }
        }
        // Runs for every parsed page, including one that has just started a top-up request.
        refreshFinish();
        recyclerView.loadingComplete();
    }

    /**
     * Lets the host switch the list's nested scrolling on or off; it needs initView to have
     * created recyclerView.
     */
    void setParentNestedScrollingEnabled(boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }
}
