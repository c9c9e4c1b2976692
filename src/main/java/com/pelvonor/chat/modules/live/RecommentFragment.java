/*
 * Shows a two-column grid of live streams loaded page by page from a remote endpoint, with an ad
 * banner as the header and a loading spinner as the footer. initView builds the list, the wrapping
 * adapter, the header and the footer, marks the fragment prepared and calls lazyLoad, which
 * fetches only once the fragment is visible and prepared and no first load has finished yet.
 * initData requests the current page and then calls initBanner. Page 1 replaces the list and later
 * pages append to it. Pull-to-refresh resets the page to 1, and load-more raises the page and
 * lowers it again when that page comes back empty or fails.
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

public class RecommentFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private final String TAG = RecommentFragment.class.getSimpleName();
    private GridLayoutManager mLayout;
    /**
     * Page number sent with each request. onRefresh resets it to 1 and onLoadMore adds 1; a failed
     * or empty load-more subtracts 1 again so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * True only from onLoadMore until its response arrives. It decides between a range notify and
     * a full redraw, and whether an empty result rolls the page back.
     */
    private boolean isPullUpRefresh;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SimpleItemAnimator mSimpleItemAnimator;
    private View mFooterView;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * Set to the current time at the start of every initData call and read through getLastTime.
     */
    private long mLastTime;
    private String mParms;
    /**
     * Stays true until a response brings items or a network error arrives. lazyLoad fetches only
     * while it is true, so the automatic load runs once.
     */
    private boolean isFirstLoad = true;
    private RecommentAdapter mRecommentAdapter;
    /**
     * initBanner fills these same list objects in place after they were handed to getBanner, then
     * calls notifyDataSetChanged on the banner.
     */
    private ArrayList<Ad_list.AdListBean> adListBeens = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ConvenientBanner convenientBanner;

    private boolean isPrepared;//页面ui准备完成 控件已实例化
    /**
     * Makes the scroll-up tracking event fire at most once per fragment instance.
     */
    private boolean scrolled = false;


    public RecommentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.live_list_fragment, inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the start-live button only when the stored user gender equals 2, re-read on every
        // resume. The null checks skip this when the view or the button is missing.
        if (rootView != null && rootView.findViewById(R.id.startLiveBtn) != null) {
            rootView.findViewById(R.id.startLiveBtn).setVisibility(PreferenceManager.getInstance().getUserGender() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                if(!scrolled){
                    scrolled =true;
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
        rootView.findViewById(R.id.startLiveBtn).setVisibility(PreferenceManager.getInstance().getUserGender() == 2 ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.startLiveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the room only when checkPushPermissions returns true. The callback passed
                // in ignores its result and returns null.
                if (RoomController.checkPushPermissions((BaseActivity) getActivity(), granted -> null)) {
                    RoomController.getInstance().startLiveRoom(getActivity());
                }
            }
        });
        // The cast requires the list's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
        mParams.setMargins(0,OtherUtils.dpToPx(2),0,0);
        mLRecyclerView.setPadding(OtherUtils.dpToPx(10),0,OtherUtils.dpToPx(10),0);
        mLRecyclerView.setLayoutParams(mParams);

        mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        // Span count 2 gives two cards per row.
        mLayout = new GridLayoutManager(getActivity(), 2);

        mLRecyclerView.setLayoutManager(mLayout);

        mRecommentAdapter = new RecommentAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mRecommentAdapter);

        convenientBanner = ADHelper.getInstance().getBanner(getContext(), adListBeens, imageUrls);

        mLRecyclerViewAdapter.addHeaderView(convenientBanner);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        // The cast assumes the default animator is a SimpleItemAnimator. Turning off change
        // animations makes item updates redraw without a cross-fade.
        mSimpleItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mSimpleItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);
        mLl_recyclerview_anim = mFooterView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mFooterView);

        // isPrepared must be set before lazyLoad, or the first fetch is skipped.
        isPrepared = true;
        System.out.println("onCreateView");
        lazyLoad();

        // The empty-state button reloads using whatever page is current.
        setEmpty("没有主播", "姑娘们都休息啦，过会再来吧", "刷新一下", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    public void initData() {
        // The full-screen loader appears only when the list is empty. Later pages use the footer
        // spinner instead.
        if (mRecommentAdapter.getItemCount() == 0) {
            showLoadingView();
        }

        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }

        mLastTime = System.currentTimeMillis();
        // For example, page 3 gives "live_list&page=3", which is appended as the infos value.
        mParms = "live_list" + "&page=" + page;
        String mUrl = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + mParms, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    User userRec = JSON.parseObject(jsonObject.toString(), User.class);
                    // Page 1 (first load or pull refresh) clears old items before adding. Other
                    // pages append.
                    if (page == 1) {
                        mRecommentAdapter.clear();
                    }

                    if (userRec.getLive_list() != null && userRec.getLive_list().size() != 0) {
                        if (userRec.getLive_list() != null) {
                            //给adapter添加数据
                            mRecommentAdapter.addAll(userRec.getLive_list());
                            if (isFirstLoad) {
                                isFirstLoad = false;
                            }
                        }
                    }
                    // Chooses between the list and the empty view depending on whether any item is
                    // left after the merge.
                    showHasNetWorkView(mRecommentAdapter.getItemCount() > 0);
                    // 上拉刷新
                    if (isPullUpRefresh) {
                        // Example: load-more moved page from 2 to 3 and got no items, so page
                        // returns to 2 and the next load-more asks for 3 again.
                        if (userRec == null || userRec.getLive_list() == null || userRec.getLive_list().size() == 0) {
                            page--;
                        } else {
                            mLRecyclerViewAdapter.notifyItemRangeChanged(userRec.getLive_list().size() - userRec.getLive_list().size() + 1
                                    , userRec.getLive_list().size());
                        }

                    } else {// 下拉刷新  氮素是走的初始化
                        // First load and pull refresh redraw the whole adapter, header and footer
                        // included.
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    // Ends the refresh or load-more indicator in every success path so the list
                    // accepts the next gesture.
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    isPullUpRefresh = false;

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure during load-more rolls the page back. The page != 1 check
                    // keeps page from dropping below 1.
                    if (isPullUpRefresh && page != 1) {
                        page--;
                    }
                    isPullUpRefresh = false;
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Clearing the flag stops lazyLoad from retrying automatically. Retrying is left
                // to the button on the no-network view.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                if (page != 1) {
                    page--;
                }


                // Passes whether items are still shown so the error view can be sized to fit. Its
                // button reloads the same page.
                showNoNetWorkView(mRecommentAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        // 5000 ms timeout with 3 retries. A backoff multiplier of 1 keeps every attempt at 5000
        // ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        // The banner is reloaded on every page request, including load-more.
        initBanner();
    }


    private void initBanner() {

        // Rotation stops while the ad list reloads and restarts only if ads arrive.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
        final String params = "ad_list" + "&code=app_banner";
        final String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    imageUrls.clear();

                    Ad_list ad_list = JSON.parseObject(jsonObject.toString(), Ad_list.class);
                    // With ads the header is 85dp tall. Otherwise the else branch sets its height
                    // to 0, which hides it while it stays in the adapter.
                    if (ad_list != null && ad_list.getAd_list().size() != 0) {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convenientBanner.getLayoutParams();
                        layoutParams.height = OtherUtils.dpToPx(85);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        convenientBanner.setLayoutParams(layoutParams);


                        imageUrls.clear();
                        adListBeens.clear();
                        adListBeens.addAll(ad_list.getAd_list());
                        // Each ad's content is passed through OtherUtils.getIv to get its image
                        // URL. The order follows adListBeens, so index i in both lists is the same
                        // ad.
                        for (int i = 0; i < adListBeens.size(); i++) {
                            String imageUrl = adListBeens.get(i).getContent();
                            imageUrl = OtherUtils.getIv(imageUrl);
                            imageUrls.add(imageUrl);
                        }

                        convenientBanner.notifyDataSetChanged();
                        if (convenientBanner != null && imageUrls != null) {
                            // Turns to the next ad every 3000 ms.
                            convenientBanner.startTurning(3000);
                        }
                    } else {
                        if (convenientBanner != null) {
                            convenientBanner.stopTurning();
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
                volleyError.printStackTrace();
            }

        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }


    @Override
    protected void lazyLoad() {
        // Fetches only when all three hold: the fragment is visible, the views are built, and no
        // first load has finished.
        if (!isVisible || !isPrepared || !isFirstLoad) {

        } else {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rotation while paused. Only the next successful initBanner starts it again.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }


    @Override
    public void onRefresh() {
        // isPullUpRefresh stays false here, so the response clears the list and redraws it in
        // full.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        isPullUpRefresh = true;
        page++;
        initData();
        // The same tracking event as the first scroll-up, sent again on every load-more.
        BuriedPointHelper.doBuriedPoint("34");
    }

    public long getLastTime() {
        return mLastTime;
    }

    /**
     * Only stores the value. The next initData call uses it.
     */
    public void setPage(int page) {
        this.page = page;
    }


    /**
     * Does nothing before initView has assigned the list.
     */
    public void scrollTop() {
        if (mLRecyclerView != null) {
            mLRecyclerView.scrollToPosition(0);
        }
    }
}
