/*
 * Shows the user's followed list with a count header, and falls back to a two-column grid of
 * recommended live entries when that list comes back empty. One LRecyclerViewAdapter wrapper stays
 * on the list while its inner adapter and the layout manager are swapped between the followed
 * adapter with a linear layout and the recommended adapter with a grid. isNoFav records which mode
 * is showing; onLoadMore uses it to pick a request and a counter, page for followed entries and
 * page_hot for recommended ones. onRefresh resets both counters and goes back to the followed list
 * before reloading. Each request lowers its counter again when a later page is empty or fails, so
 * load-more retries that page.
 */
package com.pelvonor.chat.modules.live;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.live.adapter.FavAdapter;
import com.pelvonor.chat.modules.live.adapter.FavNoDataAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

public class IndexFavFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Adapter for followed entries, used in the linear mode.
     */
    private FavAdapter indexFavAdapter;
    /**
     * Created the first time the fallback grid is needed and reused after that.
     */
    private FavNoDataAdapter mFavNoDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Both layout managers are built once in initView so switching modes reuses them.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private boolean isFirstLoad = true;
    /**
     * page counts followed-list pages and page_hot counts recommended pages; each moves on its
     * own.
     */
    private int page = 1;
    private int page_hot = 1;
    private TextView mFavCount;
    private LinearLayout mNoDataView;
    private LinearLayout ll_loading_view;
    private View mFooterView;
    /**
     * True while the recommended grid is showing; set when a followed load leaves the list empty
     * and cleared by setHead.
     */
    private boolean isNoFav;
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.fragment_fav, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        View viewroot = rootView.findViewById(R.id.index_fav_rootview);
        // On KitKat and later the root view's top margin is 40dp plus the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewroot.getLayoutParams();
            layoutParams.setMargins(0, OtherUtils.dpToPx(40) + ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
            viewroot.setLayoutParams(layoutParams);
        }
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The fragment starts in the followed, linear mode.
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        indexFavAdapter = new FavAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(indexFavAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        SimpleItemAnimator mSimpleItemAnimator = (SimpleItemAnimator)mLRecyclerView.getItemAnimator();
        mSimpleItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);

        mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = (LinearLayout) mFooterView.findViewById(R.id.ll_loading_view);
        ll_loading_view.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        View mHeadView = View.inflate(getActivity(), R.layout.fragment_fav_head, null);
        // Looked up once and kept in fields so later responses can update the count text and
        // no-data block.
        mFavCount = (TextView) mHeadView.findViewById(R.id.index_fav_count);
        mNoDataView = (LinearLayout) mHeadView.findViewById(R.id.index_fav_nodata);
        mLRecyclerViewAdapter.addHeaderView(mHeadView);
        // Must be set before lazyLoad runs, or its guard returns without loading.
        isPrepared = true;
        System.out.println("onCreateView");
        lazyLoad();
    }

    /**
     * Called on refresh: leaves the grid mode if it is active, then always reloads followed
     * entries at the current page.
     */
    private void setHead() {
        if (isNoFav) {//如果之前显示的是推荐列表，先切回关注列表，再刷新关注数据
            isNoFav = false;
            mNoDataView.setVisibility(View.GONE);
            mLRecyclerViewAdapter.setToAdapter(indexFavAdapter);
            mLRecyclerView.setLayoutManager(mLinearLayoutManager);
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            // The footer is added again after each re-attach, in the same order in both switch
            // methods.
            mLRecyclerViewAdapter.addFooterView(mFooterView);
        }
        initData();
    }
    /**
     * Switches to grid mode: shows the no-data block, puts the recommended adapter under the
     * wrapper with the two-column layout, then loads recommended entries at page_hot.
     */
    private void setNodataHead() {
        mNoDataView.setVisibility(View.VISIBLE);
        if (mFavNoDataAdapter == null) {
            mFavNoDataAdapter = new FavNoDataAdapter(getActivity());
        }
        mLRecyclerViewAdapter.setToAdapter(mFavNoDataAdapter);
        mLRecyclerView.setLayoutManager(mGridLayoutManager);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        initHotData();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }
        initData();
    }

    public void initData() {
        // The full loading view appears only when the followed list is empty.
        if (indexFavAdapter.getItemCount() == 0) {
            showLoadingView();
        }

        // The footer spinner is used only for pages after the first.
        if (page != 1)
            ll_loading_view.setVisibility(View.VISIBLE);

        String params = "fav_count|fav_list&page=" + page;
        String url = ApiUtils.getApiUserInfo(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            User user = JSON.parseObject(response.toString(), User.class);
                            // Page 1 clears before anything is added, so a refresh replaces the
                            // list, even when the reply is empty.
                            if (page == 1) {
                                    indexFavAdapter.clear();
                            }
                            if (user != null) {
                                // The count text is rewritten on every parsed response, later
                                // pages included.
                                mFavCount.setText(String.format(getResources().getString(R.string.fav_count), user.getFav_count()));
                                if (user.getFav_list() == null || user.getFav_list().size() == 0) {
                                    if (page != 1)
                                        page--;
                                } else {
                                    indexFavAdapter.addAll(user.getFav_list());
                                    if (isFirstLoad)
                                        isFirstLoad = false;
                                }
                            } else if (page != 1) {
                                page--;
                            }
                            showNewHasNetWorkView(true);
                            // The switch to grid mode happens only when the followed list ends up
                            // empty, for example a page-1 reply with an empty fav_list; a later
                            // page that returns nothing leaves earlier rows in place and no switch
                            // occurs.
                            if (indexFavAdapter.getItemCount() == 0) {
                            isNoFav = true;
                            setNodataHead();
                        }
                            mLRecyclerView.refreshComplete();
                            ll_loading_view.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Parsing or UI errors are printed and not rethrown.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing isFirstLoad on failure stops lazyLoad from fetching again.
                        if (isFirstLoad)
                            isFirstLoad = false;
                        mLRecyclerView.refreshComplete();
                        ll_loading_view.setVisibility(View.GONE);
                        if (page != 1)
                            page--;
                        // On failure the grid fallback is not entered; the retry listener repeats
                        // initData at the current page.
                        showNewNoNetWorkView(indexFavAdapter.getItemCount() > 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();
                            }
                        });
                    }
                });
        // Volley starts at 5000 ms and, with multiplier 1.0, doubles the timeout per retry: up to
        // four tries at 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads one page of recommended entries into the grid adapter, using page_hot.
     */
    private void initHotData() {
        if (page_hot != 1)
            ll_loading_view.setVisibility(View.VISIBLE);

        String type = PreferenceManager.getInstance().getLiveListConfig();
        // With an empty config no request is sent.
        if (type.isEmpty()) return;

        // The config is comma-separated and only its first item becomes the type; "a,b" sends
        // type=a.
        String[] arr = type.split(",");
        String params = "index_dating|live_list&type=" + arr[0] + "&page=" + page_hot;
        String url = ApiUtils.getApiUserInfo(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            User user = JSON.parseObject(response.toString(), User.class);
                            // Page 1 of the grid clears the recommended adapter first, so a
                            // repeated switch into grid mode starts fresh.
                            if (page_hot == 1) {
                                    mFavNoDataAdapter.clear();
                            }
                            if (user != null) {
                                // An empty later page steps page_hot back so the next load-more
                                // asks for it again.
                                if (user.getLive_list() == null || user.getLive_list().size() == 0) {
                                    if (page_hot != 1)
                                        page_hot--;
                                } else {
                                    mFavNoDataAdapter.addAll(user.getLive_list());
                                    // A recommended page with entries also ends the first-load
                                    // state.
                                    if (isFirstLoad)
                                        isFirstLoad = false;
                                }
                            } else if (page_hot != 1) {
                                page_hot--;
                            }
                            // A successful response shows the normal content view.
                            showNewHasNetWorkView(true);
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
                        mLRecyclerView.refreshComplete();
                        ll_loading_view.setVisibility(View.GONE);
                        if (page_hot != 1)
                            page_hot--;
                        // The retry listener repeats initHotData rather than initData, staying in
                        // grid mode.
                        showNewNoNetWorkView(mFavNoDataAdapter.getItemCount() > 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initHotData();
                            }
                        });
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onRefresh() {
        // Both counters reset, so the next grid fallback also starts from page 1.
        page = 1;
        page_hot = 1;
        setHead();
    }

    @Override
    public void onLoadMore() {
        // isNoFav decides which list load-more extends and which counter it raises.
        if (isNoFav) {
            page_hot++;
            initHotData();
        } else {
            page++;
            initData();
        }
    }

    @Override
    public void onFragmentRefresh() {
        onRefresh();
        // The scroll runs right after the reload is queued, before new data arrives, and is
        // skipped when the wrapped adapter has no rows.
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0)
            mLRecyclerView.scrollToPosition(0);
    }
}
