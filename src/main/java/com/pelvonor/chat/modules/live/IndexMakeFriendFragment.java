/*
 * Shows a paged list of voice rooms in an LRecyclerView, with pull-to-refresh and load-more.
 * initView builds the list and its footer spinner, then calls lazyLoad. lazyLoad starts the first
 * initData only when the fragment is visible, the views are prepared, and the first load is still
 * pending. initData requests the current page: page 1 replaces the list and later pages append. An
 * empty or failed later page steps the page counter back.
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
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.social.adapter.IndexVoiceRoomAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

/**
 * Description:语音房列表
 */
public class IndexMakeFriendFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener{

    private IndexVoiceRoomAdapter indexVoiceRoomAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * isPrepared is set at the end of initView. isFirstLoad is cleared by the first non-empty
     * response or by any error.
     */
    private boolean isPrepared;
    private boolean isFirstLoad = true;
    /**
     * One-based page counter. onLoadMore raises it before the request, and a failed or empty later
     * page lowers it again.
     */
    private int page = 1;
    private LinearLayout ll_loading_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(R.layout.fragment_make_friend, inflater,container,savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        View viewroot = rootView.findViewById(R.id.index_rootview);
        // The top margin is 40dp plus the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewroot.getLayoutParams();
            layoutParams.setMargins(0, OtherUtils.dpToPx(40) + ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
            viewroot.setLayoutParams(layoutParams);
        }
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        View mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        indexVoiceRoomAdapter = new IndexVoiceRoomAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(indexVoiceRoomAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //禁用动画
        SimpleItemAnimator mSimpleItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mSimpleItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);
        ll_loading_view = mFooterView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        ll_loading_view.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        isPrepared = true;
        System.out.println("onCreateView");
        // Starts the first load here in case the fragment became visible before its views were
        // ready.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            if (isFirstLoad) {
                initData();
            }
        }
    }

    public void initData() {
        // The full loading view appears only when the list is empty; the footer spinner appears
        // only for pages after the first.
        if (indexVoiceRoomAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            ll_loading_view.setVisibility(View.VISIBLE);
        }
        // For example, page 3 requests "voice_room_list&page=3".
        String params = "voice_room_list&page=" + page;
        String url = ApiUtils.getApiUserInfo(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    User user = JSON.parseObject(response.toString(), User.class);
                    if (page == 1) {
                        // The list is cleared before the result is checked, so a refresh that
                        // returns no rooms leaves it empty.
                        indexVoiceRoomAdapter.clear();
                    }
                    if (user != null && user.getVoice_room_list() != null && user.getVoice_room_list().size() != 0) {
                        indexVoiceRoomAdapter.addAll(user.getVoice_room_list());
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    } else {
                        // For example: on page 2, load-more asks for 3; an empty reply sets it
                        // back to 2, so the next load-more asks for 3 again.
                        if (page != 1) {
                            page--;
                        }
                    }
                    // The first argument is true when the list has items; the retry click reloads
                    // the current page.
                    showNewNoNetWorkView(!(indexVoiceRoomAdapter.getItemCount() <= 0), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                    mLRecyclerView.refreshComplete();
                    ll_loading_view.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cleared on error too, so lazyLoad does not retry on its own; recovery goes
                // through the retry click or a refresh.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                mLRecyclerView.refreshComplete();
                ll_loading_view.setVisibility(View.GONE);
                if (page != 1) {
                    page--;
                }
                showNewNoNetWorkView(!(indexVoiceRoomAdapter.getItemCount() <= 0), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });

            }
        });
        // 5000 ms timeout and 3 retries at a fixed timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        page++;
        initData();
    }

    @Override
    public void onFragmentRefresh() {
        // Reloads from page 1, then jumps to the top when the adapter has any items.
        onRefresh();
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0) {
            mLRecyclerView.scrollToPosition(0);
        }
    }
}
