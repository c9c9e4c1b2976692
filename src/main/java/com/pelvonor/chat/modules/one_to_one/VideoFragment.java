/*
 * Shows a two-column grid of users, loaded page by page with Volley, under one header that stacks
 * a scrolling system-announcement bar above an ad banner. initView builds the list and header,
 * then calls lazyLoad, which runs initData only once the fragment is both prepared and visible.
 * Each initData call requests one page of users and also calls initBanner, which reloads the ads
 * and announcements. Pull-to-refresh resets page to 1 and load-more advances it; a failed or empty
 * load-more steps page back. The Handler rotates the announcement titles collected by initBanner
 * every 3 seconds until the view is destroyed.
 */
package com.pelvonor.chat.modules.one_to_one;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.model.Announcement;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.fragment.SystemNoticeActivity;
import com.pelvonor.chat.modules.one_to_one.adapter.VideoAdapter;
import com.pelvonor.chat.modules.one_to_one.adhelper.ADHelper;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {


    private VideoAdapter mVedioAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * 1-based index of the page to request next; onLoadMore raises it, onRefresh resets it, and
     * failed or empty load-more responses lower it again.
     */
    private int page = 1;
    /**
     * True between onLoadMore and the next response, so the success path updates only the appended
     * range instead of the whole list.
     */
    private boolean isPullUpRefresh;
    private long mLastTime;
    /**
     * Stays true until a first non-empty page or any error arrives, and lazyLoad fetches only
     * while it is true.
     */
    private boolean isFirstLoad = true;
    private ArrayList<Ad_list.AdListBean> adListBeens = new ArrayList<>();
    private ConvenientBanner convenientBanner;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private boolean isPrepared;

    //系统通知公告
    private AutoVerticalScrollTextView tv_noti;
    /**
     * Count of rotation ticks, taken modulo the title count to pick the next title.
     */
    private long number = 0;//角标
    private Announcement announcement;
    private List<String> strings = new ArrayList<>();
    private View sysyem_noti_view;
    /**
     * Time of the last initBanner success that had titles to show, used to avoid starting a second
     * rotation within 3 seconds.
     */
    private long oldTime = 0;
    private long newTime;
    private static final int MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE = 199;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE) {
                try {
                    // Drops any queued tick first, so sends from both initBanner and this loop
                    // collapse into a single 3-second cycle rather than stacking.
                    handler.removeMessages(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
                    tv_noti.next();
                    if (strings.size() != 0) {
                        // With three titles and number 4, 4 % 3 gives index 1; the modulo is taken
                        // on the long before the cast, so the index stays in range.
                        tv_noti.setText(strings.get((int) (number % strings.size())));
                    }
                    number++;
                    handler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows already loaded each time the fragment comes back, without fetching again.
        if (mVedioAdapter != null) {
            mVedioAdapter.notifyDataSetChanged();
        }
    }
    protected void initView() {
        super.initView();

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mVedioAdapter = new VideoAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mVedioAdapter);
        // Turning off change animations keeps rows from flashing when notifyItemRangeChanged runs
        // after a load-more.
        mItemAnimator = (SimpleItemAnimator)mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);


        /*系统通知公告*/
        sysyem_noti_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_system_notification,null);

        // The notice bar is fixed at 28dp tall and spans the full width.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                OtherUtils.dpToPx(28));
        sysyem_noti_view.setLayoutParams(layoutParams);

        tv_noti = (AutoVerticalScrollTextView) sysyem_noti_view.findViewById(R.id.msg_top_notify_title);
        ImageView btnGo = (ImageView) sysyem_noti_view.findViewById(R.id.btn_go);
       tv_noti.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(getContext(), SystemNoticeActivity.class);
                  startActivity(intent);
           }
       });
        // Stays hidden until initBanner finds announcements to show.
        sysyem_noti_view.setVisibility(View.GONE);

        // adListBeens and imageUrls are handed over here and later refilled in place by
        // initBanner, never replaced, so these same references stay in use.
        convenientBanner = ADHelper.getInstance().getBanner(getContext(), adListBeens, imageUrls);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);



        linearLayout.addView(sysyem_noti_view);



        linearLayout.addView(convenientBanner);
        // The notice bar and banner go in as one vertical header, so the bar sits above the banner
        // at the top of the list.
        mLRecyclerViewAdapter.addHeaderView(linearLayout);



        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // Set before lazyLoad so that call can run initData once the fragment is visible.
        isPrepared = true;
        lazyLoad();
        // The empty view's button retries the current page through initData.
        setEmpty("没有人呢", "大家都休息啦，过会再来吧", "刷新一下", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    private void initLayoutManager() {
        // An adapter is set only here, so the check lets the layout manager, margin and footer be
        // installed once even though initData calls this on every load.
        if (mLRecyclerView.getAdapter() == null) {
            mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)mLRecyclerView.getLayoutParams();
            mParams.setMargins(0,OtherUtils.dpToPx(2),0,0);
            mLRecyclerView.setLayoutParams(mParams);
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
            // The content view is passed only to supply layout params; with false the footer is
            // not attached there, but is added to the adapter as a footer.
            View mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content),false);
            mLl_recyclerview_anim = (LinearLayout)mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);
        }
    }
    protected void initData() {
        initLayoutManager();
        // The full loading view appears only when the list is empty; later pages use the footer
        // animation instead.
        if (mVedioAdapter.getItemCount() == 0) {
            showLoadingView();
        }

        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }

        mLastTime = System.currentTimeMillis();
        // mParms is joined into the format pattern itself, so it must not contain a % sign.
        String mParms = "list_1to1&type=video&page="+page;
        String url = String.format("https://chat.app.example/user/info?p=android&v=%d&c=%s&token=%s&infos="+mParms, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The body is parsed as User only when showErrorCode returns false; otherwise
                    // the loading animation stops and the loading layout is hidden.
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        User userRow = JSON.parseObject(jsonObject.toString(), User.class);
                        // For page 1 the old rows are cleared before adding, so a refresh replaces
                        // the list rather than extending it.
                        if (page == 1 && mVedioAdapter != null) {
                            mVedioAdapter.clear();
                        }

                        if (userRow != null && userRow.getList_1to1() != null && userRow.getList_1to1().size() != 0) {
                            if (mVedioAdapter != null) {
                                mVedioAdapter.addAll(userRow.getList_1to1());
                            }
                            if (isFirstLoad) {
                                isFirstLoad = false;
                            }
                        }
                        // 没有网络数据 也没有本地缓存数据
                        showHasNetWorkView(mVedioAdapter.getItemCount() > 0);
                        // A load-more response notifies only the newly added range; a first page
                        // or refresh redraws everything.
                        if (isPullUpRefresh) {
                            if (userRow != null && userRow.getList_1to1() != null) {
                                mLRecyclerViewAdapter.notifyItemRangeChanged(mVedioAdapter.getItemCount() - userRow.getList_1to1().size() + 1, userRow.getList_1to1().size());
                            }
                            // An empty load-more page undoes the page++ from onLoadMore, so the
                            // next load-more asks for the same page again.
                            if (userRow == null || userRow.getList_1to1() == null || userRow.getList_1to1().size() == 0) {
                                page--;
                            }
                        } else {
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // The pull header and footer animation are closed on every non-error
                        // success, whatever the list now holds.
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        isPullUpRefresh = false;
                    }else{
                        mDrawable.stop();
                        mRl_loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                // 处理上拉刷新出错 当前页数减一
                if (isPullUpRefresh) {
                    isPullUpRefresh = false;
                }
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // A failed page above 1 is stepped back so a retry asks for it again; a failed
                // page 1 stays at 1.
                if (page != 1) {
                    page--;
                }
                // The retry button in the no-network view reissues the same request through
                // initData.
                showNoNetWorkView(mVedioAdapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });
        // Each attempt starts with a 5-second timeout and the request is retried up to 3 times.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        // Ads and announcements are reloaded on every page request, including each load-more.
        if (convenientBanner != null) {
            initBanner();
        }
    }

    private void initBanner() {
        if (convenientBanner != null) {
            // Auto-scrolling pauses while the new ad list loads and resumes only if ads come back.
            convenientBanner.stopTurning();
        }
        String params = "anns|ad_list&code=app_banner";
        String url = String.format("https://chat.app.example/user/info?p=android&v=%d&c=%s&token=%s&infos="+params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    imageUrls.clear();
                    Ad_list ad_list = JSON.parseObject(jsonObject.toString(), Ad_list.class);

                    if (ad_list != null && ad_list.getAd_list().size() != 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
                        // With ads the banner is 85dp tall; without them the else branch sets its
                        // height to 0 so it takes no space but stays in the header.
                        layoutParams.height = OtherUtils.dpToPx(85);
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        convenientBanner.setLayoutParams(layoutParams);
                        imageUrls.clear();
                        adListBeens.clear();
                        adListBeens.addAll(ad_list.getAd_list());
                        // Each ad's content goes through OtherUtils.getIv to give the image URL,
                        // keeping imageUrls in the same order as adListBeens.
                        for (int i = 0; i < adListBeens.size(); i++) {
                            String imageUrl = adListBeens.get(i).getContent();
                            imageUrl = OtherUtils.getIv(imageUrl);
                            imageUrls.add(imageUrl);
                        }
                        convenientBanner.notifyDataSetChanged();
                        if (convenientBanner != null && imageUrls != null) {
                            // Pages turn every 3000 ms once the URL list has been rebuilt.
                            convenientBanner.startTurning(3000);
                        }
                    } else {
                        if (convenientBanner != null) {
                            convenientBanner.stopTurning();
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
                        layoutParams.height = 0;
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        convenientBanner.setLayoutParams(layoutParams);
                        convenientBanner.notifyDataSetChanged();
                    }

                    announcement = new Announcement();
                    // The announcements are read from the same response as the ads; if the
                    // response has no anns key, get throws, the catch below handles it, and the
                    // notice bar keeps its previous state.
                    announcement.setAnns(JSON.parseArray(jsonObject.get("anns").toString(),Announcement.AnnsBean.class));

                    // Titles are rebuilt on every response, so the running Handler picks up the
                    // new list on its next tick.
                    strings.clear();
                    if(announcement!=null && announcement.getAnns() != null &&  announcement.getAnns().size() > 0){
                        // When isShowSystemNotice is false the bar is hidden and no titles are
                        // collected.
                        if(MyApplication.getInstance().isShowSystemNotice){ //处于后台暂停滚动
                            // At most three titles are kept: five announcements give 3, two give
                            // 2.
                            for (int i = 0; i < (announcement.getAnns().size() < 4 ? announcement.getAnns().size(): 3); i++) {
                                strings.add(announcement.getAnns().get(i).getTitle());
                            }
                            // The first time titles arrive, rotation starts at once.
                            if(oldTime == 0){
                                oldTime = System.currentTimeMillis();
                                handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
                            }else {
                                newTime = System.currentTimeMillis();
                                // A later call restarts the tick only if more than 3 seconds have
                                // passed since the previous call; with calls at 0, 2000 and 6000
                                // ms only the first and third send, because oldTime moves forward
                                // on every call.
                                if (newTime - oldTime > 3000) {
                                    handler.sendEmptyMessage(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
                                }
                                oldTime = newTime;
                            }
                            sysyem_noti_view.setVisibility(View.VISIBLE);
                        }else {      //处于后台就不要显示
                            sysyem_noti_view.setVisibility(View.GONE);
                        }



                    }else {
                        sysyem_noti_view.setVisibility(View.GONE);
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseLazyFragment; both flags are needed, so a visible fragment
        // whose views are not yet built loads nothing.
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
        // Stops the banner from turning pages while the fragment is not in the foreground;
        // initBanner restarts it.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the pending tick so the Handler does not keep rotating a notice view that is no
        // longer shown.
        handler.removeMessages(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response clear the old rows before adding.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The flag and page++ must both be set before initData, since the URL and the response
        // handling read them.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    /**
     * Time the latest initData request was sent, set before the request is queued.
     */
    public long getLastTime() {
        return mLastTime;
    }

    /**
     * Sets the page used by the next initData call without starting a request.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void scrollTop() {
        // Position 0 is the header, so this shows the notice bar and banner at the top.
        mLRecyclerView.scrollToPosition(0);
    }
}
