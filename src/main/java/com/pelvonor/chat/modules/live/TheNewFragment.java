/*
 * Shows a two-column, paged grid of live list entries fetched over HTTP, with an ad banner as the
 * list header and a loading footer. initView builds the list, header and footer, sets isPrepared
 * and calls lazyLoad, which runs initData only while isFirstLoad is still set. Pull-down refresh,
 * load-more, the empty-state button and the error retry button all go through initData, which
 * requests the current page and then always calls initBanner. The shared page, isFirstLoad and
 * isPullUpRefresh fields decide whether a response replaces or appends rows and whether a failed
 * page is rolled back.
 */
package com.pelvonor.chat.modules.live;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.live.adapter.RecommentAdapter;
import com.pelvonor.chat.modules.one_to_one.adhelper.ADHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own refresh and load-more listener, so both gestures go through onRefresh and
 * onLoadMore.
 */
public class TheNewFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private final String TAG = TheNewFragment.class.getSimpleName();
    private SimpleItemAnimator mSimpleItemAnimator;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RecommentAdapter mNewAdapter;
    private View mInflate;
    private LinearLayout mFooterView;
    /**
     * One-based page number sent with each list request; it is moved forward before a request and
     * moved back when that page fails or comes back empty.
     */
    private int page = 1;

    /**
     * Wall-clock time in milliseconds of the last initData call.
     */
    private long mLastTime;
    /**
     * Stays true until a list response adds rows or a request fails, so lazyLoad keeps retrying
     * the first load until then.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only by onLoadMore and reset when a response arrives, so the response knows it is
     * appending a page.
     */
    private boolean isPullUpRefresh;

    private String mParms;
    private String mUrl;

    private ConvenientBanner convenientBanner;//广告栏
    /**
     * These same list objects are passed to ADHelper when the banner is built, and initBanner
     * later refills them in place before calling notifyDataSetChanged.
     */
    private ArrayList<Ad_list.AdListBean> adListBeens = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.live_list_fragment, inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView!= null && rootView.findViewById(R.id.startLiveBtn)!= null) {
            // The start-live button is shown only when the stored gender value equals 2; this
            // check runs again on each resume so a changed value takes effect.
            rootView.findViewById(R.id.startLiveBtn).setVisibility(PreferenceManager.getInstance().getUserGender() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        rootView.findViewById(R.id.startLiveBtn).setVisibility(PreferenceManager.getInstance().getUserGender() == 2 ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.startLiveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startLiveRoom runs only when checkPushPermissions returns true.
                if (RoomController.checkPushPermissions((BaseActivity) getActivity(), granted -> null)) {
                    RoomController.getInstance().startLiveRoom(getActivity());
                }
            }
        });
        // The cast requires the list's parent to be a RelativeLayout; this adds a 2dp top margin
        // and 10dp side padding.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
        mParams.setMargins(0, OtherUtils.dpToPx(2), 0, 0);
        mLRecyclerView.setPadding(OtherUtils.dpToPx(10), 0, OtherUtils.dpToPx(10), 0);
        mLRecyclerView.setLayoutParams(mParams);
        mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mNewAdapter = new RecommentAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mNewAdapter);

        // The banner is added as a header before the adapter is set, so it always sits at adapter
        // position 0 above the grid items.
        convenientBanner = ADHelper.getInstance().getBanner(getContext(), adListBeens, imageUrls);
        mLRecyclerViewAdapter.addHeaderView(convenientBanner);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mSimpleItemAnimator = ((SimpleItemAnimator) mLRecyclerView.getItemAnimator());
        // Turning off change animations stops rows from flashing when notify calls redraw them.
        mSimpleItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);
        // The footer is inflated with no parent and stays in the adapter; initData only toggles
        // its inner loading view.
        mInflate = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mFooterView = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mInflate);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                // The scrolled flag makes this tracking event fire only on the first upward scroll
                // of this fragment instance.
                if (!scrolled) {
                    scrolled = true;
                    BuriedPointHelper.doBuriedPoint("34");
                }
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        // isPrepared must be set before lazyLoad, because lazyLoad does nothing until the views
        // above exist.
        isPrepared = true;
        lazyLoad();
        setEmpty("没有主播", "姑娘们都休息啦，过会再来吧", "刷新一下", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isVisible is supplied by the base class.
        if (isPrepared && isVisible && isFirstLoad) {
            initData();
        }
    }

    private boolean isPrepared;
    private boolean scrolled = false;

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            // Auto-paging stops while paused; only a successful banner response in initBanner
            // starts it again.
            convenientBanner.stopTurning();//停止首页广告的刷新
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response clear the adapter, and with isPullUpRefresh false
        // it ends in notifyDataSetChanged.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Example: on page 2, load-more asks for page 3; if page 3 is empty or fails, page goes
        // back to 2, so the next load-more asks for 3 again.
        isPullUpRefresh = true;
        page = page + 1;
        initData();
        BuriedPointHelper.doBuriedPoint("34");

    }

    public long getLastTime() {
        return mLastTime;//刷新时间
    }

    /**
     * The value is used by the next initData; a value of 1 makes the next response clear the list.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void initData() {
        // The full loading view appears only when no rows are shown, so a refresh with data on
        // screen keeps the old rows visible.
        if (mNewAdapter.getItemCount() == 0) {
            showLoadingView();//显示正在加载时候的
        }
        // The footer spinner is for later pages only; both listeners hide it again.
        if (page != 1) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        mLastTime = System.currentTimeMillis();
        //初始化网络
        mParms = "live_list&type=new&page=" + page;
        // The three placeholders take the version code, channel name and user token, and the infos
        // query carries the list type and page.
        mUrl = String.format("https://api.service.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + mParms, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    User userNew = JSON.parseObject(jsonObject.toString(), User.class);
                    // Clearing happens only inside the success callback, so old rows stay on
                    // screen until the new page arrives.
                    if (page == 1) {
                        mNewAdapter.clear();//清空
                    }
                    if (userNew.getLive_list() == null || userNew.getLive_list().size() == 0 || userNew.getLive_list() == null) {
                    } else {
                        mNewAdapter.addAll(userNew.getLive_list());
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }

                    }
                    // Passes whether any rows exist, so an empty result keeps the list hidden.
                    showHasNetWorkView(mNewAdapter.getItemCount() > 0);//显示展示数据的布局

                    // On load-more, an empty page undoes the increment from onLoadMore; otherwise
                    // only a range is notified instead of the whole list.
                    if (isPullUpRefresh) {
                        if (userNew.getLive_list() == null || userNew.getLive_list().size() == 0) {
                            page = page - 1;
                        } else {
                            mLRecyclerViewAdapter.notifyItemRangeChanged(userNew.getLive_list().size() - userNew.getLive_list().size() + 1, userNew.getLive_list().size());//加载
                        }
                    } else {
                        mLRecyclerViewAdapter.notifyDataSetChanged();

                    }
                    // Ends both the pull-to-refresh indicator and the footer spinner whichever
                    // path was taken above.
                    mLRecyclerView.refreshComplete();//结束刷新
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    // Parse or data errors are only printed; the network error listener does not
                    // run for them.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                // Mirrors the success path's cleanup so the refresh state is not left stuck after
                // a failure.
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mFooterView.setVisibility(View.GONE);
                // Rolls back the page increment so a retry asks for the same page again; page 1 is
                // left as is.
                if (page != 1) {
                    page = page - 1;
                }
                // The retry button calls initData with the page as it is after the rollback above.
                showNoNetWorkView(mNewAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });//点击重新加载网络布局
            }
        });
        // Each attempt gets a 5000 ms timeout, with up to 3 retries; the 1.0 multiplier keeps the
        // timeout at 5000 ms for every retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        // The banner is fetched again on every list request, including load-more pages.
        initBanner();
    }

    //广告栏
    private void initBanner() {
        // Auto-paging stops first; it restarts only if the new response contains ads.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();//停止首页广告的刷新
        }

        String params = "ad_list&code=app_banner";
        final String url = String.format("https://api.service.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Clearing here means the URL list stays empty if parsing throws below.
                    imageUrls.clear();
                    Ad_list ad_list = JSON.parseObject(jsonObject.toString(), Ad_list.class);

                    // When ads exist, the header is given an 85dp height and the full width.
                    if (ad_list != null && ad_list.getAd_list().size() != 0) {

                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convenientBanner.getLayoutParams();
                        layoutParams.height = OtherUtils.dpToPx(85);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        convenientBanner.setLayoutParams(layoutParams);
                        imageUrls.clear();
                        adListBeens.clear();
                        adListBeens.addAll(ad_list.getAd_list());
                        // Each ad's content goes through OtherUtils.getIv, keeping the same order,
                        // so index i in imageUrls and adListBeens refers to the same ad.
                        for (int i = 0; i < adListBeens.size(); i++) {
                            String imageUrl = adListBeens.get(i).getContent();
                            imageUrl = OtherUtils.getIv(imageUrl);
                            imageUrls.add(imageUrl);
                        }
                        convenientBanner.notifyDataSetChanged();
                        // Restarts automatic paging with a 3000 ms interval between pages.
                        if (convenientBanner != null && imageUrls != null) {
                            //开始自动翻页
                            convenientBanner.startTurning(3000);//重新开始翻页
                        }

                    } else {
                        // With no ads, the header height is set to 0 rather than removing it, so
                        // item positions in the adapter stay the same.
                        if (convenientBanner != null) {
                            convenientBanner.stopTurning();//停止首页广告的刷新
                        }
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convenientBanner.getLayoutParams();
                        layoutParams.height = 0;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        convenientBanner.setLayoutParams(layoutParams);
                        convenientBanner.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Banner failures are only printed; the banner keeps its earlier content with
                // paging stopped.
                volleyError.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Position 0 is the banner header, so this scrolls back above the first grid row.
     */
    public void scrollTop() {
        if (mLRecyclerView != null) {
            mLRecyclerView.scrollToPosition(0);
        }
    }

}
