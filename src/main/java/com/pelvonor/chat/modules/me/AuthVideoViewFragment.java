/*
 * Shows the comments on one video, page by page, in a list that never scrolls on its own and sits
 * inside the host AuthVideoViewActivity's scroll view. onResume and onRefresh reset page to 1,
 * while onLoadMore sets isPullUpRefresh and advances page; each then calls initData. initData
 * sends a Volley request. A good reply goes to setData, which also writes the like, gift and
 * comment counts into the activity's views through setCommentData. A failure, or a server error
 * code, rolls page back and clears the loading indicators. initView must run before initData,
 * since the request callbacks use the list and its loading footer.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.MyScrollView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Auth_video;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListFavAdapter;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListGiftAdapter;
import com.pelvonor.chat.modules.gift.GiftLogListActivity;
import com.pelvonor.chat.modules.homepage.HomepageAcitivity;
import com.pelvonor.chat.modules.me.adapter.AuthVideoCommentAdapter;

import org.json.JSONObject;

public class AuthVideoViewFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Set to true at the end of initView; lazyLoad fetches nothing until it is true.
     */
    private boolean isPrepared;
    /**
     * True from onLoadMore until its response is handled; it selects a partial redraw and decides
     * whether page is rolled back.
     */
    private boolean isPullUpRefresh;
    /**
     * Written only by the error listener: it stays 1 if it was 1 or 2, and otherwise becomes 3.
     */
    private int errorState = 0;
    private View mInflate;

    private AuthVideoCommentAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * One-based page number appended to the request; a response for page 1 replaces the list
     * instead of extending it.
     */
    private int page = 1;
    /**
     * lazyLoad fetches only while this is true; it is cleared by the first non-empty response or
     * the first network failure.
     */
    private boolean isFirstLoad = true;

    private LinearLayout mLl_recyclerview_anim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState_) {
        rootView = createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState_);
        // Fetches here only if the fragment is already visible, prepared and not yet loaded;
        // otherwise onResume does the first fetch.
        lazyLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always restarts at page 1, so earlier pages are replaced by the
        // first page.
        page = 1;
        initData();
        setNoScrollList();
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);

        adapter = new AuthVideoCommentAdapter(getActivity());

        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // Without change animations, the partial redraw after a load-more does not flash rows that
        // are already shown.
        mItemAnimator.setSupportsChangeAnimations(false);
        // 实现添加 Header 和 Footer 功能
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        isPrepared = true;

        // The empty view's action re-runs initData with whatever page is current.
        setEmpty("没有评论", "还没有人在这里评论过", "评论一下",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();
                            }
                        });
    }

    /**
     * Attaches the wrapper adapter and the loading footer only while the list has no adapter, so
     * repeated calls never add a second footer; it always returns true.
     */
    private boolean initLayoutManager() {
        if (mLRecyclerView.getAdapter() == null) {
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);
        }
        return true;
    }


    /**
     * The activity's dampView does the scrolling, and its scroll changes are passed to the list
     * instead. Reaching the bottom reports an idle scroll state to the list.
     */
    private void setNoScrollList() {
        mLRecyclerView.setCanScroll(false);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        ((AuthVideoViewActivity) getActivity()).dampView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Delta is old minus new: y moving from 100 to 140 passes dy = -40.
                mLRecyclerView.onScrolled(oldx - x, oldy - y);
            }
        });
        ((AuthVideoViewActivity) getActivity()).dampView.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onBottomArrived() {
                mLRecyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrollStateChanged(MyScrollView view, int scrollState) {

            }
        });
    }

    public void initData() {
        if (getActivity() != null) {
            // The full-screen spinner appears only over an empty list, so a refresh leaves
            // existing comments visible.
            if (adapter.getItemCount() == 0) {
                showLoadingView();
            }
            // Pages after the first show the footer animation instead of the spinner.
            if (page != 1) {
                mLl_recyclerview_anim.setVisibility(View.VISIBLE);
            }
            // page is concatenated into the format string rather than formatted, so page 3 ends
            // the URL with "&page=3"; the token comes from preferences and the uid from the host
            // activity.
            String url = String.format("https://chat.example/auth-video/view?p=android&v=%d&c=%s&token=%s&uid=%d&page=" + page,
                    MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), ((AuthVideoViewActivity) getActivity()).getUid());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // True when the reply carries a server error code, in which case no data is
                    // parsed.
                    if (MySingleton.getInstance().showErrorCode(getActivity(), jsonObject)) {
                        // A server-side error code hides the loading spinner, ends the refresh
                        // indicator and the footer, and rolls back a load-more page increment.
                        mDrawable.stop();
                        mRl_loading.setVisibility(View.GONE);
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        // Only a load-more advanced page, so only then is it undone: onLoadMore
                        // moves 2 to 3, and an error here returns it to 2.
                        if (isPullUpRefresh && page != 1) {
                            page--;
                        }
                        isPullUpRefresh = false;
                        return;
                    }
                    // The org.json reply is turned back into text so that fastjson can map it onto
                    // Auth_video.
                    com.pelvonor.chat.model.Auth_video auth_video = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), Auth_video.class);
                    setData(auth_video);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (errorState == 2 || errorState == 1) {
                        errorState = 1;
                    } else {
                        errorState = 3;
                    }
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                    isPullUpRefresh = false;
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    // On a network failure any page above 1 is rolled back, whether or not a
                    // load-more was running.
                    if (page != 1) {
                        page--;
                    }
                    // The argument tells the view whether comments are already shown; its retry
                    // reuses the rolled-back page.
                    showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initData();
                        }
                    });
                }
            });

            // A 5000 ms timeout with 3 retries; Volley grows the timeout by the multiplier on each
            // retry, so the attempts wait 5, 10, 20 and 40 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * The header counts are updated first. Page 1 (page < 2) clears the adapter, and comments are
     * appended only when the reply has at least one.
     */
    private void setData(Auth_video auth_video) {
        setCommentData(auth_video);
        if (page < 2) {
            adapter.clear();
        }
        if (auth_video != null && auth_video.getComment_list().size() != 0) {
            adapter.setVideoData(auth_video);
            adapter.addAll(auth_video.getComment_list());
            if (isFirstLoad) {
                isFirstLoad = false;
            }
        }
        // The empty view or the list view is chosen from the item count after the update.
        showHasNetWorkView(adapter.getItemCount() > 0);
        if (isPullUpRefresh) {
            // With 20 comments already shown and 10 new ones, the item count is 30 and the redraw
            // covers 10 positions starting at 30 - 10 + 1 = 21.
            mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - auth_video.getComment_list().size() + 1, auth_video.getComment_list().size());
            // An empty load-more page undoes its increment, so the next onLoadMore asks for the
            // same page again.
            if (auth_video == null || auth_video.getComment_list().size() == 0) {
                page--;
            }
        } else {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
        mLRecyclerView.refreshComplete();
        mLl_recyclerview_anim.setVisibility(View.GONE);
        isPullUpRefresh = false;
    }

    /**
     * A count of zero or less shows the label text instead of a number; the extra section stays
     * hidden unless the like count or the gift count is positive.
     */
    private void setCommentData(Auth_video auth_video) {
        ((ImageView) getActivity().findViewById(R.id.iv_fav)).setImageResource(auth_video.getLike_at() > 0 ? R.drawable.dynamic_fabulous_hover : R.drawable.dynamic_fabulous);
        ((TextView) getActivity().findViewById(R.id.favcount)).setText(auth_video.getLike_count() > 0 ? auth_video.getLike_count() + "" : "点赞");
        ((TextView) getActivity().findViewById(R.id.commentcount)).setText(auth_video.getComment_count() > 0 ? auth_video.getComment_count() + "" : "评论");
        ((TextView) getActivity().findViewById(R.id.giftcount)).setText(auth_video.getGift_log_count() > 0 ? auth_video.getGift_log_count() + "" : "礼物");

        getActivity().findViewById(R.id.morecontent).setVisibility(auth_video.getLike_count() <= 0 && auth_video.getGift_log_count() <= 0 ? View.GONE : View.VISIBLE);
        getActivity().findViewById(R.id.fav_content).setVisibility(auth_video.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.gift_content).setVisibility(auth_video.getGift_log_count() > 0 ? View.VISIBLE : View.GONE);
        ((DynamicListFavAdapter) ((AuthVideoViewActivity) getActivity()).fav_list.getAdapter()).setData(auth_video.getLike_list());
        ((DynamicListGiftAdapter) ((AuthVideoViewActivity) getActivity()).gift_list.getAdapter()).setData(auth_video.getGift_log_list());
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The flag and page are set before initData, so the request already asks for the new page.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the fragment is visible, initView has finished, and no first load has
        // happened yet.
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }
        initData();
    }

    /**
     * The next initData, onResume or retry requests this page.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Only giftBtn is handled; the uid comes from the activity's intent and is 0 when that
        // extra is absent.
        switch (view.getId()) {
            case R.id.giftBtn:
                Intent intent = new Intent(getContext(), GiftLogListActivity.class);
                intent.putExtra("uid", getActivity().getIntent().getIntExtra("uid", 0));
                intent.putExtra("gender", ((HomepageAcitivity) getActivity()).user.getGender());
                intent.putExtra("nickname", ((HomepageAcitivity) getActivity()).user.getNickname());
                startActivity(intent);
                break;
        }
    }
}
