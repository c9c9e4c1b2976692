/*
 * Shows a paged two-column grid of live entries. Each page is fetched with Volley and fed into
 * LiveListAdapter, which is wrapped by an LRecyclerViewAdapter that also holds a loading footer.
 * initView builds the list, then lazyLoad starts the first initData once the fragment is both
 * visible and prepared. Pull-to-refresh resets page to 1 and load-more increments it, and an empty
 * or failed later page rolls the counter back. In the hot variant, list replies also fill a header
 * section whose next_time arms a Handler timer; the timer refetches the header through
 * initHeadData, which can arm it again.
 */
package com.pelvonor.chat.modules.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.IndexDating;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.live.adapter.LiveListAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 直播列表广场回调fragment
 */

public class LiveListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Message code of the header refresh timer, used both to schedule and to cancel it.
     */
    private static final int WHAT_INDEX_DATING = 101;
    /**
     * Set at the start of every initData request and exposed through getLastTime.
     */
    private long mLastTime;
    private LiveListAdapter mLiveListAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Set only at the end of initView, so lazyLoad cannot request data before the list views
     * exist.
     */
    private boolean isPrepared;

    /**
     * 1-based page sent to the server: a page 1 reply replaces the adapter content, and higher
     * pages append to it.
     */
    private int page = 1;
    /**
     * While true, lazyLoad may start a load. It is cleared by the first non-empty reply or by any
     * error, so later visibility changes do not reload.
     */
    private boolean isFirstLoad = true;

    /**
     * Copied from the "type" argument into the request query; it stays empty when the fragment has
     * no arguments.
     */
    private String type = "";

    /**
     * Read from the arguments; it turns on the header section and is passed to the adapter.
     */
    private boolean isHotType;
    private LinearLayout ll_loading_view;

    /**
     * Created with the default Handler constructor, so it runs on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Ensures the upward-scroll tracking event "34" is sent once per fragment instance.
     */
    private boolean scrolled = false;


    /**
     * The jump to the top happens immediately, before the page 1 reply arrives, and is skipped
     * while the adapter reports no items.
     */
    public void onFragmentRefresh() {

        onRefresh();

        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0) {
            mLRecyclerView.scrollToPosition(0);
        }

    }

    private IOnScrollListener mIOnScrollListener;

    public void setIOnScrollListener(IOnScrollListener iOnScrollListener) {
        this.mIOnScrollListener = iOnScrollListener;

    }

    /**
     * Receives View.VISIBLE when the content scrolls up (dy > 0) and View.GONE when it scrolls
     * down; dy == 0 sends nothing.
     */
    public interface IOnScrollListener {
        public void setScroll(int type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createView(R.layout.live_list_fragment, inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();

        // Arguments are read before the adapter is built because isHotType goes into its
        // constructor.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            isHotType = bundle.getBoolean("isHotType");
        }

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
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
        mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mLiveListAdapter = new LiveListAdapter(getActivity(),isHotType);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mLiveListAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        SimpleItemAnimator mSimpleItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mSimpleItemAnimator.setSupportsChangeAnimations(false);//取消局部刷新闪烁问题
        mLRecyclerView.setHasFixedSize(true);

        mLRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && mIOnScrollListener != null) {
                    mIOnScrollListener.setScroll(View.VISIBLE);
                } else if (dy < 0 && mIOnScrollListener != null) {
                    mIOnScrollListener.setScroll(View.GONE);
                }
            }
        });


        // The footer is inflated once and kept as ll_loading_view; initData shows it only for
        // pages after the first.
        View mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = (LinearLayout) mFooterView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.setMargins(0, 0, 0, OtherUtils.dpToPx(49));
        ll_loading_view.setLayoutParams(layoutParams);


        // Must be set before calling lazyLoad, whose guard otherwise returns without loading.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Shows the full-screen loader only when the list is empty and the footer only for pages above
     * 1. The reply, or the error, then decides the list content, the page counter and the
     * no-network view.
     */
    public void initData() {
        if (mLiveListAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            ll_loading_view.setVisibility(View.VISIBLE);
        }
        mLastTime = System.currentTimeMillis();

        // With an empty type and page 2 this gives "index_dating|live_list&type=&page=2", which
        // ApiUtils turns into the URL.
        String params = "index_dating|live_list" + "&type=" + type + "&page=" + page;
        String url = ApiUtils.getApiUserInfo(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    User userRec = JSON.parseObject(jsonObject.toString(), User.class);
                    // Clearing waits for the reply, so during a refresh the old items stay on
                    // screen until new data replaces them.
                    if (page == 1) {
                        mLiveListAdapter.clear();
                    }
                    if (isHotType) {
                        setInitHeadData(userRec);
                    }
                    if (userRec != null && userRec.getLive_list() != null && userRec.getLive_list().size() != 0) {
                        mLiveListAdapter.addAll(userRec.getLive_list());
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    } else {
                        // An empty later page undoes the increment from onLoadMore: page 3 empty
                        // leaves page at 2, so the next load-more asks for page 3 again.
                        if (page != 1) {
                            page--;
                        }
                    }
                    // The flag tells the view whether content exists; its retry click calls
                    // initData again with the current page.
                    showNewNoNetWorkView(mLiveListAdapter.getItemCount() > 0 , new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
            public void onErrorResponse(VolleyError volleyError) {
                // A failure also ends the first-load state, so lazyLoad will not retry; recovery
                // goes through the retry click or a refresh.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                mLRecyclerView.refreshComplete();
                ll_loading_view.setVisibility(View.GONE);
                if (page != 1) {
                    page--;
                }
                showNewNoNetWorkView(mLiveListAdapter.getItemCount() > 0 , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });
        // 5000 ms timeout with 3 retries and a backoff multiplier of 1.0, so every retry waits the
        // same 5 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Called by the timer; it requests only the header section, with no type or page. On error it
     * shows the Volley error and arms no new timer, so periodic refresh pauses until another list
     * reply calls setInitHeadData.
     */
    private void initHeadData() {
        String url = ApiUtils.getApiUserInfo("index_dating");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The header is applied only when MySingleton.showErrorCode returns false for
                    // the reply.
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        User user = JSON.parseObject(jsonObject.toString(), User.class);
                        setInitHeadData(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MySingleton.showVolleyError(getActivity(), volleyError);
                volleyError.printStackTrace();
            }
        });
        // Zero retries: a failed header refresh is not repeated by Volley.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Expects a non-null user. It restarts the timer whenever index_dating is present, but adds
     * the header to the adapter only when its list has a non-null first entry.
     */
    private void setInitHeadData(User user) {
        if (user.getIndex_dating() != null) {
            mHandler.removeMessages(WHAT_INDEX_DATING);
            // next_time is in seconds and the handler delay is in milliseconds, e.g. next_time 30
            // gives 30000 ms. Removing pending messages first keeps only one refresh timer alive
            // when both the list and the header response call this. A reply reaching a fragment
            // already destroyed (no activity) sets no new timer.
            if (getActivity() != null)
                mHandler.sendEmptyMessageDelayed(WHAT_INDEX_DATING, user.getIndex_dating().getNext_time() * 1000);
            List<IndexDating.ListBean> list = user.getIndex_dating().getList();
            if (list != null && list.size() != 0 && list.size() > 0) {
                if (list.get(0) != null) {
                    mLiveListAdapter.addSpeedingDate(user);
                }
            }
        }
    }


    @Override
    protected void lazyLoad() {
        // Loads only when visible, prepared and still in the first-load state; any other call
        // returns without a request.
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }
        initData();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending header refresh so the timer does not fire after the fragment is
        // destroyed.
        mHandler.removeMessages(WHAT_INDEX_DATING);
    }

    @Override
    public void onRefresh() {
        // Page is reset before initData so the request asks for page 1 and its reply clears the
        // adapter.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; initData's empty-reply and error paths decrement it
        // back.
        page++;
        initData();
        BuriedPointHelper.doBuriedPoint("34");
    }

    /**
     * Handles only WHAT_INDEX_DATING, by refetching the header; other message codes are ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_INDEX_DATING:
                    initHeadData();
                    break;
            }
        }
    }

    public long getLastTime() {
        return mLastTime;
    }

    //设置分页数
    public void setPage(int page){
        // Takes effect on the next initData call; onRefresh overwrites it with 1.
        this.page = page;
    }

    /**
     * Scrolls to the top without reloading, unlike onFragmentRefresh.
     */
    public void scrollTop(){
        if(mLRecyclerView!=null) {
            mLRecyclerView.scrollToPosition(0);
        }
    }

}
