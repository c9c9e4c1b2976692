/*
 * Shows a paged list of default background covers from the server in a three-column grid, with
 * pull-to-refresh and load-more. initView builds the adapter and wires the listeners.
 * initLayoutManager attaches the grid and a loading footer. lazyLoad starts the first request only
 * after setup is done and the fragment is visible. onRefresh and onLoadMore set the shared page
 * counter and call initData; its callbacks replace or append rows, roll the page back on empty or
 * failed loads, and reset the loading flags.
 */
package com.pelvonor.chat.modules.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.FastJsonRequest;
import com.pelvonor.chat.http.HttpListenerWithHeaders;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.HomepageConverList;
import com.pelvonor.chat.modules.homepage.adapter.HomepageConverAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.Map;

public class HomepageConverFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private HomepageConverAdapter adapter;
    private LinearLayout mLl_recyclerview_anim;
    private View mInflate;
    /**
     * A 1-based page number sent with each request. It is raised before a load-more request and
     * lowered again when that page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Set at the end of initView; lazyLoad does nothing until then, so no request runs before the
     * views exist.
     */
    private boolean isPrepared = false;
    /**
     * Cleared after the first response or error, so lazyLoad fetches only once; later loads come
     * from refresh, load-more or the retry click.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by onLoadMore and read in the response to choose a range update over a full redraw. It
     * is reset after every response or error.
     */
    private boolean isPullUpRefresh = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
        setUserVisibleHint(true);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        adapter = new HomepageConverAdapter(getActivity());
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        if (mItemAnimator != null) {
            mItemAnimator.setSupportsChangeAnimations(false);
        }
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        isPrepared = true;
        setEmpty("没有系统封面", "暂无数据请稍后再试", null, null);
    }

    private void initLayoutManager() {
        // The null-adapter check makes this setup run once, so the grid adapter and footer are not
        // attached twice.
        if (mLRecyclerView.getAdapter() == null) {
            mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(OtherUtils.dpToPx(2), OtherUtils.dpToPx(2), OtherUtils.dpToPx(2), 0);
            mLRecyclerView.setLayoutParams(layoutParams);
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading,
                    (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            mLl_recyclerview_anim = mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);
        }
    }

    private void initData() {
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }
        // When the list is empty, the full-screen loading view is used; pages after the first also
        // show the footer spinner.
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        // The page number is appended to the query, e.g. page 3 requests
        // "default_background_list&page=3".
        final String url = ApiUtils.getApiUserInfo("default_background_list&page=" + page);
        FastJsonRequest<HomepageConverList> request = new FastJsonRequest<>(url,
                HomepageConverList.class, new HttpListenerWithHeaders<HomepageConverList>() {
            @Override
            public void onResponse(HomepageConverList response, Map<String, String> responseHeaders) {
                try {
                    // A first-page response replaces the rows, so a refresh does not append onto
                    // old data.
                    if (page == 1) {
                        adapter.clear();
                    }
                    if (response != null && response.getDefault_background_list() != null) {
                        adapter.addAll(response.getDefault_background_list());
                    }
                    showHasNetWorkView(adapter.getItemCount() > 0);
                    if (isPullUpRefresh) {
                        // A missing list from getDefault_background_list() counts as an empty page,
                        // so refreshComplete below still runs and the spinner is hidden.
                        int size = response != null && response.getDefault_background_list() != null
                                ? response.getDefault_background_list().size() : 0;
                        // Marks only the new rows, with the +1 moving the start one position
                        // further in the wrapping adapter. With 18 old rows and 9 new, the count
                        // is 27 and the range starts at 27 - 9 + 1 = 19 for 9 rows.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - size + 1, size);
                        // An empty page undoes the increment from onLoadMore, so the next
                        // load-more asks for the same page again.
                        if (response == null || size == 0) {
                            page--;
                        }
                    } else {
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    isFirstLoad = false;
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isFirstLoad = false;
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // A failed later page rolls back its increment, while page 1 stays at 1. The retry
                // click re-runs initData with the page as it stands after this.
                if (page != 1) {
                    page--;
                }
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        // Volley's timeout starts at 5000 ms, and each of up to 3 retries adds the current timeout
        // times the multiplier. With a multiplier of 1, tries wait about 5, 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is visible, its views are set up, and no load has finished
        // yet.
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        } else {
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, which makes the response clear old rows.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request, so the response takes the range-update branch and
        // keeps existing rows in place.
        isPullUpRefresh = true;
        page++;
        initData();
    }
}
