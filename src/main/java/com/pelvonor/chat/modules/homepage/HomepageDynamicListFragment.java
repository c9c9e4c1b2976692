/*
 * Shows one user's posts inside the homepage activity as a paged list. It loads lazily the first
 * time the fragment is both visible and prepared, and again on resume. initData builds a user-info
 * request for the activity's uid and current page, and Volley delivers the JSON. fastjson turns
 * the JSON into a User, and setDynamicData fills DynamicListAdapter and settles the refresh and
 * footer state. The page counter is shared by pull-to-refresh (reset to 1), load-more (increment)
 * and the error paths, which roll it back when a page fails or comes back empty.
 */
package com.pelvonor.chat.modules.homepage;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.DampView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListAdapter;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListCommentAdapter;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomepageDynamicListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private View mInflate;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Child of the footer added once in initLayoutManager; it is made visible only while a page
     * after the first is loading, and hidden when that request ends.
     */
    private LinearLayout mLl_recyclerview_anim;
    private DynamicListAdapter adapter;
    /**
     * isPullUpRefresh is true only between onLoadMore and the end of that request; isFirstLoad
     * stays true until a non-empty page arrives or a request fails; isPrepared is set at the end
     * of initView.
     */
    private boolean isPullUpRefresh, isFirstLoad = true, isPrepared;
    /**
     * 1-based page number; page 1 replaces the adapter contents, higher pages append to them.
     */
    private int page = 1;
    /**
     * True until the first onResume, so that resume always loads once.
     */
    private boolean needRefresh = true;

    @Override
    protected void lazyLoad() {
        // All three flags must hold, so this load runs only after initView has set isPrepared, and
        // only until the first page succeeds or a request fails.
        if (isVisible && isPrepared && isFirstLoad) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
        lazyLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the first resume, reloads from page 1 only when the activity's uid is the
        // logged-in user's id; another user's page keeps the data it already has.
        if (needRefresh || ((HomepageAcitivity) getActivity()).uid == PreferenceManager.getInstance().getUserId()) {
            page = 1;
            initData();
            needRefresh = false;
        }

        setNoScrollList();
    }

    private void setNoScrollList() {
        // The list never scrolls by itself; the activity's DampView scrolls the whole page, and
        // reaching its bottom reports an idle scroll state to the LRecyclerView.
        mLRecyclerView.setCanScroll(false);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ((HomepageAcitivity) getActivity()).dampView.setOnScrollListener(new DampView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(DampView damp, int state) {

            }

            @Override
            public void onScrollChanged(int t, int l, int oldt, int oldl) {

            }

            @Override
            public void onBottomArrived() {
                mLRecyclerView.onScrollStateChanged(LRecyclerView.SCROLL_STATE_IDLE);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        adapter = new DynamicListAdapter(getActivity(), this);
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        isPrepared = true;


        // The empty view depends on whether the intent's uid is the logged-in user: one's own page
        // links to DynamicAddActivity, another user's page sends an invitation through invit().
        if (getActivity().getIntent().getIntExtra("uid", 0) == PreferenceManager.getInstance().getUserId()) {
            setEmpty("没有动态", "发一条动态，分享此刻心情吧", "去发布", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), DynamicAddActivity.class));
                }
            });
        } else {
            setEmpty("没有动态", "Ta还没有发过动态，邀请Ta发动态吧", "邀请发动态", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invit();
                }
            });
        }
    }


    private boolean initLayoutManager() {
        // Attaches the wrapping adapter and the loading footer only while the list has no adapter,
        // so a repeated call adds no second footer; it always returns true.
        if (mLRecyclerView.getAdapter() == null) {
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            mLl_recyclerview_anim = mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);
        }
        return true;
    }

    private void invit() {
        PopLoading.getInstance().setText("正在发送邀请").show(getContext());
        // Asks the server to send the viewed user (the intent's uid, 0 if absent) an invitation to
        // post, using the stored token.
        String url = String.format("https://chat.example/user/send-msg?p=android&v=%d&c=%s&token=%s&to_uid=%d&type=invite_create_dynamic", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getActivity().getIntent().getIntExtra("uid", 0));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(getContext());
                            // The toast shows only when showErrorCode returns false and the
                            // response has a msg; the popup is hidden first in both callbacks.
                            boolean b = MySingleton.showErrorCode(getContext(), response);
                            if (!b) {
                                if (response.has("msg")) {
                                    ToastUtils.getInstance().showToast(getContext(), response.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        // Volley adds the current timeout times the multiplier on each retry, so with 1.0 the
        // waits run 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void initData() {
        if (getActivity() != null) {
            // The full-screen loading view appears only when the list is empty; later pages use
            // the footer instead.
            if (adapter.getItemCount() == 0) {
                showLoadingView();
            }
            if (page != 1) {
                mLl_recyclerview_anim.setVisibility(View.VISIBLE);
            }
            // The infos value asks for the count and the list; page is sent only above 1 and uid
            // only when positive, e.g. page 3 for uid 42 gives
            // infos=|dynamic_count|dynamic_list&page=3&uid=42.
            String params = "|dynamic_count|dynamic_list";
            if (page > 1) {
                params += "&page=" + page;
            }
            if (((HomepageAcitivity) getActivity()).uid > 0) {
                params += "&uid=" + ((HomepageAcitivity) getActivity()).uid;
            }
            String url = String.format("https://chat.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // When showErrorCode returns true, the list is left untouched and
                                // only the loading view is stopped and hidden.
                                boolean isLogin = MySingleton.showErrorCode(getActivity(), response);
                                if (!isLogin) {
                                    User user = JSON.parseObject(response.toString(), User.class);
                                    setDynamicData(user);
                                } else {
                                    mDrawable.stop();
                                    mRl_loading.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request also ends the first-load phase, so lazyLoad will not start
                    // another load; the retry button calls initData again with the rolled-back
                    // page.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                    isPullUpRefresh = false;
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    // Undoes the increment from onLoadMore so the next attempt asks for the same
                    // page; e.g. a failure on page 3 leaves page at 2.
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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    private void setDynamicData(User user) {
        // Page 1 (first load or refresh) replaces the list; later pages append.
        if (page < 2) {
            adapter.clear();
        }
        // isFirstLoad clears only on a non-empty page, so an empty first result leaves lazyLoad
        // able to load again.
        if (user != null && user.getDynamic_list() != null && user.getDynamic_list().size() != 0) {
            adapter.addAll(user.getDynamic_list());
            if (isFirstLoad) {
                isFirstLoad = false;
            }
        }
        showHasNetWorkView(adapter.getItemCount() > 0);
        if (isPullUpRefresh) {
            if (user != null && user.getDynamic_list() != null) {
                // Redraws just the appended rows: e.g. 10 items plus 5 new gives itemCount 15 and
                // a range starting at 15 - 5 + 1 = 11, 5 rows long.
                mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - user.getDynamic_list().size() + 1, user.getDynamic_list().size());
            }
            // An empty load-more page rolls page back, so the next load-more requests that page
            // again instead of skipping ahead.
            if (user == null || user.getDynamic_list() == null || user.getDynamic_list().size() == 0) {
                page--;
            }
        } else {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Reached on every parsed response, so the pull indicator, footer and load-more flag are
        // reset.
        mLRecyclerView.refreshComplete();
        mLl_recyclerview_anim.setVisibility(View.GONE);
        isPullUpRefresh = false;
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Marks the request as a load-more, so setDynamicData notifies only the new range and
        // rolls page back on an empty result.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request 1000 returning DynamicListCommentAdapter.RESULT_CODE_DEL with a pos extra
        // removes the post at that position.
        if (requestCode == 1000 && resultCode == DynamicListCommentAdapter.RESULT_CODE_DEL && data.hasExtra("pos")) {
            adapter.removeData(data.getIntExtra("pos", 0));
        }
    }
}
