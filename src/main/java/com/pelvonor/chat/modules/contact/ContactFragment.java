/*
 * Shows a paged list of users for one relation kind, chosen by type: "fans", "fav", or any other
 * value for the friends list. initData builds a request from page and type and queues it. The
 * success handler replaces the adapter contents on page 1 and appends on later pages. The error
 * handler rolls page back and shows a retry view. onRefresh resets page to 1, and onLoadMore
 * increments it and sets isPullUpRefresh. lazyLoad lets the first request through only once the
 * view is prepared, the fragment is visible, and no response has arrived yet. setType must be
 * called before initView so the empty texts match the request.
 */
package com.pelvonor.chat.modules.contact;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.contact.adapter.ContactAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContactFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {
    private View mInflate;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ContactAdapter adapter;
    /**
     * One-based page number sent with each request; it is changed before a request and rolled back
     * when that request fails.
     */
    private int page = 1;
    private LinearLayout mLl_recyclerview_anim;
    private boolean isPrepared;
    /**
     * True while a load-more request is pending; it makes the success handler notify only the
     * appended range.
     */
    private boolean isPullUpRefresh;
    private LinearLayoutManager mLayout;
    /**
     * Cleared by the first response, success or error, so lazyLoad never issues the initial load
     * twice.
     */
    private boolean isFirstLoad = true;
    /**
     * Response state: 2 after a success, 1 after a failure that followed an earlier success or
     * failure with state 1, and 3 after a failure with no such history.
     */
    private int k = 0;
    /**
     * Selects both the empty-page texts and the list key: "fans" maps to follow_list, "fav" to
     * fav_list, and anything else to friend_list.
     */
    private String type = "fav";

    public ContactFragment() {

    }

    /**
     * Returns this so it can be chained after construction.
     */
    public ContactFragment setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        // mLRecyclerView, mDrawable, mIv_loading and mItemAnimator are inherited fields that this
        // method fills in.
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mDrawable = (AnimationDrawable) mIv_loading.getBackground();
        mLayout = new LinearLayoutManager(getActivity());
        mLRecyclerView.setLayoutManager(mLayout);
        adapter = new ContactAdapter(getActivity());

        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        mInflate = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        // The footer holds the small loading animation shown while pages after the first load.
        mLRecyclerViewAdapter.addFooterView(mInflate);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // isPrepared must be true before lazyLoad runs, and the empty page is configured before
        // any response can arrive.
        isPrepared = true;
        setEmptyPage();
        lazyLoad();
    }

    private void setEmptyPage() {

        // Each empty page's retry button calls initData again with the current page.
        switch (type) {
            case "fav":
                setEmpty("没有关注的人", "遇到感兴趣的人关注后就能在这里找到Ta",
                        "刷新一下", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();
                            }
                        });
                break;
            case "fans":
                setEmpty("没有粉丝", "去和别人沟通，才会让别人关注你哦",
                        "刷新一下", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();
                            }
                        });
                break;
            default:
                setEmpty("没有密友", "和人视频聊天，增加密友数量吧",
                        "刷新一下", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();
                            }
                        });
                break;
        }

    }

    protected void initData() {
        try {
            if (adapter != null) {

                // The full-screen loading view is used only while the list is empty; later pages
                // use the footer animation instead.
                if (adapter.getItemCount() == 0) {
                    showLoadingView();
                }
                if (page != 1)
                    mLl_recyclerview_anim.setVisibility(View.VISIBLE);
                // For example, with page 3 and type "fans" this becomes "follow_list&page=3",
                // which is appended after infos=.
                String params = "&page=" + page;

                switch (type) {
                    case "fans":
                        params = "follow_list" + params;
                        break;
                    case "fav":
                        params = "fav_list" + params;
                        break;

                    default:
                        params = "friend_list" + params;
                        break;

                }

                // Version code, channel and token fill the placeholders; params is concatenated
                // onto the format string itself rather than passed as an argument.
                String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // The whole response is parsed as one User, and only the list getter
                        // matching type is read.
                        User userRow = JSON.parseObject(jsonObject.toString(), User.class);
                        if (page == 1) {                      //下拉刷新时调用
                            adapter.clear();
                        }
                        // The list stays empty when the response lacks entries, so its size of 0
                        // drives the page rollback below.
                        ArrayList<User> list = new ArrayList<User>();
                        switch (type) {
                            case "fans":
                                if (userRow != null && userRow.getFollow_list() != null && userRow.getFollow_list().size() != 0) {
                                    adapter.addAll(userRow.getFollow_list());
                                    list = userRow.getFollow_list();
                                }
                                break;
                            case "fav":
                                if (userRow != null && userRow.getFav_list() != null && userRow.getFav_list().size() != 0) {
                                    adapter.addAll(userRow.getFav_list());
                                    list = userRow.getFav_list();
                                }
                                break;

                            default:
                                if (userRow != null && userRow.getFriend_list() != null && userRow.getFriend_list().size() != 0) {
                                    adapter.addAll(userRow.getFriend_list());
                                    list = userRow.getFriend_list();
                                }
                                break;

                        }
                        showHasNetWorkView(adapter.getItemCount() > 0);


                        if (isPullUpRefresh) {
                            // Example: with 20 items already present and 10 new ones, the count is
                            // 30 and the range starts at 30 - 10 + 1 = 21 with 10 items.
                            mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - list.size() + 1, list.size());
                            // An empty page returned by load more moves page back, so the next
                            // load-more asks for the same page again.
                            if (list.size() == 0) page--;
                        } else {
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        isFirstLoad = false;
                        isPullUpRefresh = false;//成功刷新时为false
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
                        isFirstLoad = false;
                        isPullUpRefresh = false;
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        // A failed later page is rolled back so a retry requests it again; page 1
                        // is never decremented.
                        if (page != 1)
                            page--;
                        // Whether items already exist is passed along, and the retry click re-runs
                        // initData.
                        showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }
                });
                // Timeout of 5000 ms, up to 3 retries, and a backoff multiplier of 1.0.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
            }


        } catch (Exception e) {
            // Any exception while building or queueing the request is printed and swallowed, so no
            // request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // The flag is set before page is incremented so the success handler uses the range
        // notification.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success handler clear the adapter before adding the new
        // items.
        page = 1;
        initData();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is built, the fragment is visible, and no earlier response has
        // arrived.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }

        initData();

    }

    /**
     * Sets the page number used by the next initData call.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
