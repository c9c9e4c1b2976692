/*
 * Lists the fans of the user whose uid the host activity passes in its intent, paging through a
 * rank endpoint with relate_id set to that uid. Pull-to-refresh is disabled, and the list cannot
 * scroll by itself. Load-more is driven by the host activity's DampView reporting that it reached
 * the bottom. The empty page differs when the uid is the current user's: it offers a refresh, or
 * otherwise a follow action that reloads both the activity and this list. The fragment casts its
 * host activity to HomepageAcitivity, so it must be attached to one.
 */
package com.pelvonor.chat.modules.homepage;

import android.graphics.drawable.AnimationDrawable;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.DampView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.adapter.HomepageFansAdapter;

import java.util.List;

import org.json.JSONArray;

public class HomepageFansFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {
    private HomepageFansAdapter adapter;
    private View mInflate;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * Taken from the activity intent's "uid" extra (default 0) and sent as relate_id.
     */
    private int uid;
    private SimpleItemAnimator mItemAnimator;
    private int page = 1;
    private boolean isPullUpRefresh;
    /**
     * Response state: 2 after a success, 1 after a failure following state 2 or 1, and 3
     * otherwise.
     */
    private int k = 0;

    public HomepageFansFragment() {


    }

    /**
     * Stores uid under "uid" in the fragment arguments.
     */
    public static HomepageFansFragment newInstance(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        HomepageFansFragment fragment = new HomepageFansFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, reinstalling the non-scrolling layout manager and the DampView
        // listener.
        setNoScrollList();
    }

    @Override
    protected void initView() {
        super.initView();
        // initView takes uid from the host activity's intent extra.
        uid = getActivity().getIntent().getIntExtra("uid", 0);

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mDrawable = (AnimationDrawable) mIv_loading.getBackground();

        adapter = new HomepageFansAdapter(getActivity());
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // Inflated against the activity content view with attachToRoot false, so the XML layout
        // params are resolved but the footer is not attached there.
        mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mInflate);
        // Only load-more is wired up; onRefresh runs only if it is called directly.
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setOnLoadMoreListener(this);
        // lazyLoad queues the request before setEmptyPage runs, but the response is delivered
        // asynchronously, after initView returns.
        lazyLoad();
        setEmptyPage();
    }

    private void setEmptyPage() {
        // Compares the intent uid with the logged-in user's id to choose which empty page to show.
        if (getActivity().getIntent().getIntExtra("uid", 0) == PreferenceManager.getInstance().getUserId()) {
            setEmpty("没有粉丝", "去和别人沟通，才会让别人关注你哦",
                    "刷新一下", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initData();
                        }
                    });
        } else {
            setEmpty("没有粉丝", "现在关注Ta,成为Ta的第一个粉丝吧",
                    "关注", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((HomepageAcitivity) getActivity()).fav(new Runnable() {
                                @Override
                                public void run() {
                                    ((HomepageAcitivity)getActivity()).initData();
                                    initData();
                                }
                            });
                        }
                    });
        }

    }

    private void setNoScrollList() {
        // Turns off the list's own scrolling, and its layout manager reports no vertical scroll,
        // so the outer DampView does all the scrolling.
        mLRecyclerView.setCanScroll(false);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ((HomepageAcitivity) getActivity()).dampView.setOnScrollListener(new DampView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(DampView dampView, int scrollState) {
            }

            @Override
            public void onBottomArrived() {
                // Passes scroll state 0 to the list so its scroll-state handling runs even though
                // the list itself never scrolls.
                mLRecyclerView.onScrollStateChanged(0);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }
        });
    }

    private void initData() {
        // Skips the request when the fragment has no activity.
        if (getActivity() != null) {

            if (adapter.getItemCount() == 0) {
                showLoadingView();
            }
            if (page != 1)
                mLl_recyclerview_anim.setVisibility(View.VISIBLE);
            // For example, page 2 with uid 15 gives "&page=2&relate_id=15".
            String params = "&page=" + page + "&relate_id=" + uid;


            // time_type "all" and type "user" are fixed; version, channel and token come from the
            // app and preferences.
            String url = String.format("https://api.example/rank?p=android&v=%d&c=%s&token=%s&time_type=%s&type=%s" + params, MyApplication.VERSION_CODE,
                    MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), "all", "user");

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray jsonObject) {
                    // The body is a JSON array of users.
                    List<User> userArr = JSON.parseArray(jsonObject.toString(), User.class);
                    if (page == 1) {
                        adapter.clear();
                    }
                    if (userArr != null && userArr.size() != 0) {
                        adapter.addAll(userArr);
                    }
                    showHasNetWorkView(adapter.getItemCount() > 0);
                    if (isPullUpRefresh) {
                        // Example: with 10 existing items and 5 new ones, the range starts at 15 -
                        // 5 + 1 = 11 and covers 5 items.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - userArr.size() + 1, userArr.size());
                        // An empty page moves page back so the next load-more requests it again.
                        if (userArr.size() == 0) page--;
                    } else {
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                    k = 2;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (k == 2 || k == 1) {
                        k = 1;
                    } else {
                        k = 3;
                    }
                    isPullUpRefresh = false;
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    // Rolls back a failed later page so a retry asks for it again.
                    if (page != 1)
                        page--;
                    showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            });
            // Timeout of 5000 ms, 3 retries, and a backoff multiplier of 1.0.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
            MySingleton.getInstance().getRequestQueue().add(jsonArrayRequest);
        }
    }

    /**
     * Public, so a caller can request the next page; it sets the append flag before incrementing
     * page.
     */
    public void otherFavLoadMore() {
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        otherFavLoadMore();

    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    protected void lazyLoad() {
        // Unlike a gated lazy load, this sends a request on every call.
        initData();
    }
}
