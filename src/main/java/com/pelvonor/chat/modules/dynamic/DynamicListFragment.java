/*
 * Shows a paged list of posts for one user id, filled from the server and kept in a DynamicAdapter
 * inside a pull-to-refresh, load-more RecyclerView. The view is inflated and wired once, then
 * reused. Every load goes through getDataFromServer, which reads the shared pageIndex, type and
 * uid to build the request. The response is passed to parseData, which clears the list on page 1,
 * appends rows and sets the footer status. Loads can start from a pull, from scrolling to the end,
 * from lazy loading, from initData or from a returning activity, and all of them share one page
 * counter.
 */
package com.pelvonor.chat.modules.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicAdapter;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

//"普通"类型动态列表
public class DynamicListFragment extends BaseFragment {
    /**
     * Set when innerLazyLoad runs before the view exists. onActivityCreated then does the deferred
     * first load and clears the flag.
     */
    private boolean isLazyLoaded;

    /**
     * A value of -1 here after argument parsing means the current user. parseArguments replaces it
     * with that user's id.
     */
    private int uid;
    /** Which list the server returns: "default" (the uid's own), "fav" or "fans". */
    private String type = "default";
    /**
     * Host activity, captured in onCreateView. It is used to build the layout manager.
     */
    private Activity context;
    /**
     * One-based page sent with each request. Refresh and lazy load reset it to 1, load-more
     * increments it, and a failed request steps it back.
     */
    private int pageIndex = 1;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private DynamicAdapter adapter;
    private View contentView;
    /**
     * Non-null only when the host is a DynamicActivity. The adapter's state callback checks it
     * before toggling the add button.
     */
    private DynamicActivity dynamicActivity;

    /**
     * The uid travels in the arguments bundle, so it survives the fragment being recreated by the
     * system.
     */
    public static DynamicListFragment getInstance(int uid) {
        DynamicListFragment dynamicListFragment = new DynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        dynamicListFragment.setArguments(bundle);
        return dynamicListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DynamicActivity) {
            this.dynamicActivity = (DynamicActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.context = getActivity();
        // contentView is cached, so later calls return the same view. Arguments are parsed and
        // listeners attached only on the first call, and the adapter and page state are kept.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
            parseArguments(getArguments());
            initView();
        }
        return contentView;
    }

    public DynamicListFragment setType(String type) {
        this.type = type;
        return this;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPage(int page) {
        this.pageIndex = page;
    }

    /** Reloads the list from the page set, once the view exists. */
    public void initData() {
        if (contentView != null) {
            refreshLayout.setRefreshing(true);
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        }
    }

    public void scrollTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void parseArguments(Bundle arguments) {
        if (arguments != null) {
            uid = arguments.getInt("uid", -1);
        }
        // Only -1 triggers the fallback. With no arguments, uid keeps whatever setUid or the field
        // default gave it.
        if (uid == -1) {
            uid = PreferenceManager.getInstance().getUserId();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first load that innerLazyLoad could not run earlier because there was no view
        // yet.
        if (isLazyLoaded) {
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
            isLazyLoaded = false;
        } else {
            lazyLoad();
        }
    }

    @Override
    protected void innerLazyLoad() {
        if (contentView != null) {
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        } else {
            isLazyLoaded = true;
        }
    }

    protected void initView() {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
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
            // The page advances only when the adapter holds more than one item. Otherwise the same
            // page is requested again.
            if (adapter.getItemCount() > 1) {
                pageIndex++;
            }
            getDataFromServer();
        });
        adapter = new DynamicAdapter((BaseActivity) requireActivity());
        // A state of 0 shows the add button, but only when the list belongs to the logged-in user.
        // Any other state hides it, whoever the list belongs to.
        adapter.setStateChangeCallBack(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (integer == 0) {
                    if (dynamicActivity != null) {
                        if (uid == PreferenceManager.getInstance().getUserId()) {
                            dynamicActivity.showAddDynamic(View.VISIBLE);
                        }
                    }
                } else {
                    if (dynamicActivity != null) {
                        dynamicActivity.showAddDynamic(View.GONE);
                    }

                }
                return null;
            }
        });

        // Opens the detail page with the adapter's whole current list and the tapped post id. It
        // is skipped once the fragment has lost its activity.
        adapter.setItemClickCallback((dynamicId, urls, selectPic, page, bundle) -> {
            if (getActivity() != null) {
                DynamicPageActivity.Companion.to(getActivity(), "", uid + "", dynamicId, urls, selectPic, adapter.getDynamicList(), page, bundle);
            }
            return null;
        });
        recyclerView.setAdapter(adapter);

        // Observed with this fragment as lifecycle owner. For every post whose id matches the
        // broadcast id, it sets the creator's is_accost_city flag to "1" and redraws just that
        // row.
        LiveDataBus.get()
                .with("hit_on_click", Integer.class)
                .observe(this, dynamicId -> {
                    for (Dynamic dynamic : adapter.getDynamicList()) {
                        if (dynamic.getId() == dynamicId.intValue()) {
                            int index = adapter.getDynamicList().indexOf(dynamic);
                            index = adapter.getDynamicList().indexOf(dynamic);
                            dynamic.getCreated_by_user().setIs_accost_city("1");
                            adapter.notifyItemChanged(index);
                        }
                    }
                });
    }

    public void getDataFromServer() {
        // Encodes type, uid and the current page into the query. For example, type "fav", uid 12
        // and page 3 give "dynamic_list&type=fav&uid=12&page=3".
        String url = ApiUtils.getApiUserInfo("dynamic_list&type=" + type + "&uid=" + uid + "&page=" + pageIndex);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url,
                null,
                jsonObject -> {
                    // A true result from showErrorCode is treated as a server error. In that case
                    // nothing is parsed, and the spinner and load-more footer are released.
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        parseData(jsonObject);
                    } else {
                        // Steps back the page that load-more advanced, so the next scroll retries
                        // the same page. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.setRefreshing(false);
                        recyclerView.loadingComplete();
                    }
                },
                volleyError -> {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.setRefreshing(false);
                    recyclerView.loadingComplete();
                }
        );
        // 5000 ms timeout, up to 3 retries, and backoff multiplier 1, so every retry uses the same
        // timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    private void parseData(JSONObject jsonObject) {
        // The whole response is parsed as a User, and the posts are read from its dynamic_list.
        User user = JSON.parseObject(jsonObject.toString(), User.class);
        if (pageIndex == 1) {
            adapter.clear();
        }
        LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
        // A null or empty page marks the end of the list. pageIndex is left as it is. On page 1
        // the adapter has already been cleared, so the list shows empty.
        if (user.getDynamic_list() == null || user.getDynamic_list().size() == 0) {
            status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
        } else {
            adapter.addAll(user.getDynamic_list(), pageIndex);
            // A short first page also ends paging. For example, 7 posts on page 1 gives
            // NO_MORE_DATA, but 7 posts on page 2 stays NORMAL until an empty page arrives.
            if (pageIndex == 1 && user.getDynamic_list().size() < 10) {
                status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
            }
        }

        LoadMoreRecyclerView.Status finalStatus = status;
        // Footer status, spinner and full redraw are posted to run together on the view's message
        // queue after the adapter has changed.
        recyclerView.post(() -> {
            recyclerView.setStatus(finalStatus);
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 555 reloads the current page without resetting it to 1.
        if (requestCode == 555) {
            getDataFromServer();
        }
    }
}
