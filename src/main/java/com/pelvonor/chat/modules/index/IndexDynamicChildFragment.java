/*
 * Shows a paged feed of "dynamic" posts of one type, given by the "type" argument, with
 * pull-to-refresh, load-more and video autoplay. The first resume calls load, which resets to page
 * 1 and shows a loading popup before getDataFromServer queues a Volley request. parseData then
 * clears the list or appends to it, and keeps fetching further pages while fewer than 6 items are
 * shown. pageIndex and the isLoading flag are shared between refresh, load-more and the response
 * callbacks: isLoading allows only one request at a time, and a failed request rolls pageIndex
 * back. Scroll position controls a navigation view in MainActivity, and the adapter's state
 * callback controls the parent's add-post button.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.TorvaliaApiService;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.AutoPlayTool;
import com.pelvonor.chat.modules.dynamic.DynamicPageActivity;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicAdapter;
import com.pelvonor.chat.modules.im.model.Login;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndexDynamicChildFragment extends BaseFragment {

    private Context context;

    private View contentView;

    private LoadMoreRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DynamicAdapter dynamicAdapter;
    /**
     * The parent fragment, cast in onAttach, reports changes to the add-post button's visibility;
     * it stays null when the cast fails or there is no parent.
     */
    private ShowAndDynamicListener showAndDynamicListener;

    private AutoPlayTool autoPlayTool = new AutoPlayTool();

    private String type = "";
    private int pageIndex = 1;
    /**
     * Makes only the first resume trigger a full load; later resumes keep the list that is already
     * there.
     */
    private boolean onResumeFirst = true;
    /**
     * The first visible row as last seen in onScrolled; showBackTopView compares it with 5.
     */
    private int firstVisibleItemPosition = 0;
    private boolean isLoading = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type", type);
        }
        try {
            // A parent that does not implement the listener throws ClassCastException, which is
            // caught and printed, so the fragment works without the button callbacks.
            showAndDynamicListener = (ShowAndDynamicListener) getParentFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        // The inflated view is cached and reused if the view is created again, so initView and its
        // listeners run only once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_dynamic_child, container, false);
            initView();
        }
        return contentView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dynamicAdapter != null) {
            dynamicAdapter.onConfigurationChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onResumeFirst) {
            onResumeFirst = false;
            load();

        }
        // Runs on every resume, unlike load, so the stored sign is refreshed each time the page
        // comes back.
        getFriendNeeds();

        if (recyclerView != null) {
            autoPlayTool.onActiveWhenNoScrolling(recyclerView);
        }

        showBackTopView();

    }

    /**
     * Reads the type again from the arguments and resets to page 1 before the first request.
     */
    private void load(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type", type);
        }
        pageIndex = 1;
        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
        PopLoading.INSTANCE.setText(getResources().getString(R.string.data_loading))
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
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setPreloadOffset(1);

        recyclerView.setOnLoaMoreListener(() -> {
            // Skips the request while one is in flight, so pageIndex is not moved past a page that
            // has not arrived.
            if (isLoading) {
                return;
            }
            // pageIndex advances only when the adapter reports more than one item; otherwise the
            // current page is requested again.
            if (dynamicAdapter.getItemCount() > 1)
                pageIndex++;
            getDataFromServer();
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                } else {
                    firstVisibleItemPosition = 0;
                }
                // The nav view is updated only while the fragment is resumed, so scrolls in a
                // hidden tab don't change MainActivity.
                if (isResumed()) {
                    showBackTopView();
                }
            }
        });
        dynamicAdapter = new DynamicAdapter((BaseActivity) requireActivity());
        recyclerView.setAdapter(dynamicAdapter);

        //发布动态按钮的显隐
        dynamicAdapter.setStateChangeCallBack(newState -> {
            // Autoplay resumes and the add-post button shows only when the reported state is 0;
            // any other state hides the button. Returning null satisfies the callback's return
            // type.
            if (newState == 0) {
                autoPlayTool.onActiveWhenNoScrolling(recyclerView);
                if (showAndDynamicListener != null) {
                    showAndDynamicListener.onShowAddDynamic(View.VISIBLE);
                }
            } else {
                if (showAndDynamicListener != null) {
                    showAndDynamicListener.onShowAddDynamic(View.GONE);
                }
            }
            return null;
        });

        dynamicAdapter.setItemClickCallback((integer, imgUrl, selectPic, page, bundle) -> {
            if (getActivity() != null) {
                DynamicPageActivity.Companion.to(getActivity(),
                        type,
                        "0",
                        integer,
                        imgUrl,
                        selectPic,
                        dynamicAdapter.getDynamicList(),
                        page,
                        bundle);
            }
            return null;
        });


        //监听事件变化 , 全局
        LiveDataBus.get()
                .with("hit_on_click", Integer.class)
                .observe(this, integer -> {

                    // When a "hit_on_click" event arrives, every post with that id is marked with
                    // is_accost_city "1" and only its row is redrawn.
                    for (Dynamic dynamic : dynamicAdapter.getDynamicList()) {
                        if (dynamic.getId() == integer) {
                            dynamicAdapter.getDynamicList().indexOf(dynamic);
                            int index = dynamicAdapter.getDynamicList().indexOf(dynamic);
                            dynamic.getCreated_by_user().setIs_accost_city("1");
                            dynamicAdapter.notifyItemChanged(index);
                        }
                    }
                });
    }

    private void initRefresh(){
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh goes back to page 1 without the loading popup; parseData clears the
            // old items when the page arrives.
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

    public void getDataFromServer() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The feed query always uses uid 0, together with the fragment's type and the current
        // page.
        String url = ApiUtils.getApiUserInfo("dynamic_list&uid=" + 0 + "&type=" + type + "&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {

            PopLoading.INSTANCE.hide(context);
            isLoading = false;
            // A response that showErrorCode handles as an error is not parsed; the page number is
            // rolled back instead, so the next load-more asks for the same page again.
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
            isLoading = false;
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshFinish();
            recyclerView.loadingComplete();
            PopLoading.INSTANCE.hide(context);
        });
        // Volley retry policy: a 5000 ms initial timeout, up to 3 retries, and a backoff
        // multiplier of 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void parseData(JSONObject response) {
        User user = JSON.parseObject(response.toString(), User.class);

        // Page 1 replaces the list, and every later page appends to it.
        if (pageIndex == 1) {
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            dynamicAdapter.clear();
        }
        // An empty or missing list marks the end of data; notifyDataSetChanged redraws the footer
        // in its no-more-data state.
        if (user.getDynamic_list() == null || user.getDynamic_list().size() == 0) {
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
            //强行修正footer状态
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // The count is taken before the new items are added, so load-more is turned back on
            // only when 6 or more items were already shown.
            if (dynamicAdapter.getItemCount() >= 6) {
                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
            }
            dynamicAdapter.addAll(user.getDynamic_list(), pageIndex);
            // The ids of the posts just received are logged as browse actions under
            // "dynamic:<type>_list#".
            UploadActionUtils.INSTANCE.addAction(getDynamicIdList(user.getDynamic_list()), "dynamic:" + type + "_list#", "动态列表", "browse");

            if (pageIndex == 1 && isVisible()) {
                // The 200 ms delay lets the new rows lay out before autoplay picks a visible item.
                recyclerView.postDelayed(() -> {
                            autoPlayTool.onActiveWhenNoScrolling(recyclerView);
                        },
                        200);
            }

            // isLoading is already false at this point, so a short list keeps fetching: for
            // example, a page of 3 items gives a count of 3, which is below 6, so page 2 is
            // requested. The chain stops when the count reaches 6 or when an empty page sets the
            // no-more-data state.
            if(dynamicAdapter.getItemCount() < 6 && !isLoading){
                pageIndex++;
                getDataFromServer();
            }

        }

        refreshFinish();
        recyclerView.loadingComplete();
    }

    //获取招呼数和签名信息
    private void getFriendNeeds(){
        Map<String, Object> params = new HashMap<>();
        // Asks for the greeting count and the sign; only the sign is stored, in Login.
        params.put("infos", "accost_msg_count|sign");
        RetrofitManager.Companion.performRequest(
                RetrofitManager.Companion.getService(TorvaliaApiService.class).getUserInfo(params)
                , new NetSubscriber<BaseResponse<User>>() {
                    @Override
                    public void onNextEvent(BaseResponse<User> result) {
                        if (result.getData() == null || result.getData().getSign() == null)
                            return;
                        Login.INSTANCE.setSign(result.getData().getSign());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleteEvent() {
                        // Hides the shared loading popup whether the request succeeds or fails.
                        PopLoading.INSTANCE.hide();
                    }
                }
                , true, this, Lifecycle.Event.ON_DESTROY);
    }

    private List<String> getDynamicIdList(ArrayList<Dynamic> data) {
        List<String> list = new ArrayList<>();
        for (Dynamic dynamic : data) {
            list.add(String.valueOf(dynamic.getId()));
        }

        return list;
    }

    /**
     * autoRefresh fires the refresh listener set in initRefresh, so scrolling to the top also
     * reloads page 1.
     */
    public void backTopRefreshData() {
        recyclerView.smoothScrollToPosition(0);
        showRefresh();
    }

    private void showBackTopView() {
        // Once the first visible row is past index 5 the MainActivity nav view is hidden, but it
        // keeps its space because INVISIBLE is used rather than GONE.
        if (firstVisibleItemPosition > 5) {
            setNavDynamicVisibility(View.INVISIBLE);
        } else {
            setNavDynamicVisibility(View.VISIBLE);
        }
    }

    private void setNavDynamicVisibility(int visibility) {
        FragmentActivity fragmentActivity = getActivity();
        // Any host other than MainActivity is ignored.
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).setNavDynamicVisibility(visibility);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
