/*
 * Shows the user's followed live users as a paged list with pull-to-refresh, load-more and an ad
 * banner header. initView wraps FavAdapter in an LRecyclerViewAdapter with the banner as its
 * header, then calls lazyLoad, which starts the first load only once the fragment is prepared and
 * visible. initData requests the current page; its reply clears the list on page 1, appends rows,
 * and steps page back when a later page brings nothing or fails. Each initData call also
 * re-fetches the banner through initBanner, which resizes the header to show or hide it.
 */
package com.pelvonor.chat.modules.live;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.live.adapter.FavAdapter;
import com.pelvonor.chat.modules.one_to_one.adhelper.ADHelper;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class FavFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set once initView has built the list, so lazyLoad cannot run against unset views.
     */
    private boolean isPrepared;

    /**
     * Stays true until a page with rows arrives or a request fails; lazyLoad only loads while it
     * is true.
     */
    private boolean isFirstLoad = true;

    /**
     * 1-based page for the next request. onLoadMore advances it before loading, and the callbacks
     * step it back when a later page brings nothing.
     */
    private int page = 1;
    private FavAdapter mFavAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SimpleItemAnimator mSimpleItemAnimator;
    /**
     * Time in ms of the latest initData call, exposed through getLastTime.
     */
    private long mLastTime;
    private ConvenientBanner convenientBanner;
    /**
     * Passed to ADHelper.getBanner and refilled in place by initBanner rather than replaced,
     * followed by a banner notifyDataSetChanged.
     */
    private ArrayList<Ad_list.AdListBean> adListBeens = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mFavAdapter = new FavAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mFavAdapter);
        convenientBanner = ADHelper.getInstance().getBanner(getContext(), adListBeens, imageUrls);
        // As a header view, the banner scrolls with the list and sits above the first row.
        mLRecyclerViewAdapter.addHeaderView(convenientBanner);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mSimpleItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        //取消 改变 动画
        mSimpleItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // lazyLoad returns at once unless isPrepared is set first.
        isPrepared = true;
        lazyLoad();
        setEmpty("没有关注的主播", "遇到喜欢的人就关注Ta吧，关注后就能在这里找到对方的直播了", null, null);
    }

    @Override
    protected void lazyLoad() {
        // Loads only after initView and while visible, and only until the first load has succeeded
        // or failed, so later visibility changes do not reload.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isFirstLoad) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing first leaves the adapter empty, so initData shows the loading view while page 1
        // comes back.
        mFavAdapter.clear();
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // After pages 1 and 2, a load-more asks for page 3; if that brings no rows, the callback
        // steps page back to 2, so the next attempt asks for 3 again.
        page++;
        initData();
    }

    public long getLastTime() {
        return mLastTime;
    }

    public void initData() {
        if (mFavAdapter == null) {
            return;
        }
        // The full loading view appears only when nothing is listed; with rows present, the
        // current list stays in view.
        if (mFavAdapter.getItemCount() == 0) {
            showLoadingView();
        }

        mLastTime = System.currentTimeMillis();


        // With page 2 the infos value ends in live_list&type=fav&page=2; the version code, channel
        // and user token fill the three format slots.
        String params = "live_list&type=fav&page=" + page;
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // If MySingleton reports an error code in the body, none of the steps below run,
                // so list and page stay as they were.
                if (MySingleton.getInstance().showErrorCode(getContext(), response)) {
                    return;
                }
                User user = JSON.parseObject(response.toString(), User.class);

                // Page 1 clears again here, so its reply replaces the rows even when initData was
                // reached without onRefresh, as from the retry click.
                if (page == 1) {
                    mFavAdapter.clear();
                }
                if (user != null
                        && user.getLive_list() != null
                        && user.getLive_list().size() != 0) {
                    mFavAdapter.addAll(user.getLive_list());
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                } else {
                    // An empty reply for a later page undoes the increment from onLoadMore; on
                    // page 1 it leaves the list empty.
                    if (page > 1) {
                        page--;
                    }
                }
                // Chooses the content or empty view by whether any rows exist, refreshes the
                // header wrapper as a whole, then releases the refresh indicator.
                showHasNetWorkView(mFavAdapter.getItemCount() > 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mLRecyclerView.refreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure also ends the first-load phase, so lazyLoad will not try again; the
                // retry click below calls initData directly with the restored page.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                if (page != 1) {
                    page--;
                }
                mLRecyclerView.refreshComplete();
                showNoNetWorkView(mFavAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });
        // 5 s timeout with up to 3 retries; with multiplier 1.0 Volley doubles the timeout on each
        // retry, giving 5, 10, 20 and 40 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        // Every list request, including each load-more, also re-fetches the banner.
        initBanner();
    }

    /**
     * Stops the carousel and fetches the app_banner ads. It either shows the banner at 85 dp with
     * one image URL per ad, or collapses it to zero height when no ads come back.
     */
    private void initBanner() {
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
        String params = "ad_list&code=app_banner";
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any exception from parsing or layout, such as a null ad list, is caught and only
                // printed.
                try {
                    imageUrls.clear();
                    Ad_list ad_list = JSON.parseObject(response.toString(), Ad_list.class);
                    if (ad_list != null && ad_list.getAd_list().size() != 0)
                    {
                        // The header sits inside the RecyclerView, so its params are
                        // RecyclerView.LayoutParams; dpToPx turns 85 dp into pixels.
                        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) convenientBanner.getLayoutParams();
                        layoutParams.height= OtherUtils.dpToPx(85);
                        layoutParams.width=RecyclerView.LayoutParams.MATCH_PARENT;
                        convenientBanner.setLayoutParams(layoutParams);
                        imageUrls.clear();
                        adListBeens.clear();
                        adListBeens.addAll(ad_list.getAd_list());
                        // Each ad's content goes through OtherUtils.getIv to get its image URL, so
                        // imageUrls stays index-aligned with adListBeens.
                        for (int i = 0; i < adListBeens.size(); i++) {
                            String iv = adListBeens.get(i).getContent();
                            iv = OtherUtils.getIv(iv);
                            imageUrls.add(iv);
                        }
                        convenientBanner.notifyDataSetChanged();
                        if (convenientBanner != null && imageUrls != null) {
                            // Rotates to the next image every 3000 ms.
                            convenientBanner.startTurning(3000);
                        }
                    } else {
                        if (convenientBanner != null) {
                            convenientBanner.stopTurning();
                        }
                        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) convenientBanner.getLayoutParams();
                        // Zero height hides the header without removing it from the adapter, so a
                        // later reply with ads can show it again.
                        layoutParams.height=0;
                        layoutParams.width=RecyclerView.LayoutParams.MATCH_PARENT;
                        convenientBanner.setLayoutParams(layoutParams);
                        convenientBanner.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed banner request only logs; the banner keeps its current size and
                // content.
                error.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sets the page for the next initData call without loading it.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void scrollTop() {
        if (mLRecyclerView != null) {
            mLRecyclerView.scrollToPosition(0);
        }
    }
}
