/*
 * Shows the user's own cars as a two-column list with pull-to-refresh and load-more, fetched page
 * by page from the user-info endpoint using a page counter that starts at 1. initView builds the
 * list and its footer spinner, then calls initData. initData sends one Volley request for page
 * mPage; on reply, page 1 replaces the adapter's items and later pages append to them. onRefresh
 * resets mPage to 1 and onLoadMore advances it before calling initData, and a failed or empty
 * later page steps mPage back. A local "buyCar" broadcast and a successful setDefaultSeat both
 * call onRefresh, so the list reloads from page 1.
 */
package com.pelvonor.chat.modules.me.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.MyCar;
import com.pelvonor.chat.modules.me.adapter.MyCarAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class MyCarFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Wraps mMyCarAdapter so the list can carry the loading footer; item counts are read from the
     * inner adapter, so the footer is never counted as a car.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MyCarAdapter mMyCarAdapter;
    /**
     * Spinner inside mFooterView; made visible only while a page after the first is loading.
     */
    private LinearLayout ll_loading_view;
    private View mFooterView;

    /**
     * Page to request next, starting at 1; raised before a load-more request and lowered again
     * when that page fails or comes back empty.
     */
    private int mPage = 1;
    private final int REQUEST_CODE_STORE = 101;
    private BroadcastReceiver buyCarReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, which ties the receiver to the view's
        // lifetime; a "buyCar" broadcast reloads the list from page 1.
        buyCarReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(buyCarReceiver, new IntentFilter("buyCar"));
        return createView(R.layout.fragment_seat_drive, inflater, container, savedInstanceState);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must be the same instance onCreateView registered, otherwise that receiver would stay
        // registered and keep calling onRefresh.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(buyCarReceiver);
    }

    @Override
    protected void initView() {
        super.initView();

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // The adapter is given this fragment as well as the activity.
        mMyCarAdapter = new MyCarAdapter(getActivity(),this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mMyCarAdapter);
        // Two columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),
                2);
        mLRecyclerView.setLayoutManager(linearLayoutManager);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator)mLRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);

        // The footer sits after all items in the wrapper adapter; its spinner is given full-width,
        // wrap-height layout params below.
        mFooterView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = (LinearLayout) mFooterView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mFooterView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_loading_view.setLayoutParams(layoutParams);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            // Pauses Fresco image loading while the list is dragged or flinging and resumes it at
            // idle, so image work waits until scrolling ends.
            @Override
            public void onScrollStateChanged(int state) {
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Fresco.getImagePipeline().pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }

        });

        // First page load at start-up; lazyLoad is empty, so loading begins here.
        initData();
    }

    public void initData() {
        // The full-screen loader appears only when nothing is listed yet, so refreshing a filled
        // list keeps its rows visible.
        if (mMyCarAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        // Pages after the first use the footer spinner instead.
        if (mPage != 1) {
            ll_loading_view.setVisibility(View.VISIBLE);
        }
        // For example, when mPage is 3, "limo&page=3" is passed to ApiUtils.getApiUserInfo.
        String url = ApiUtils.getApiUserInfo("limo&page=" + mPage);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    hideLoadingView();
                    // The body is parsed only when MySingleton.showErrorCode returns false;
                    // otherwise a later page is rolled back, the same as an empty page.
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        MyCar myCar = JSON.parseObject(response.toString(), MyCar.class);
                        // Page 1 clears the adapter before adding, so a refresh drops stale rows;
                        // later pages append.
                        if (mPage < 2) {
                            mMyCarAdapter.clear();
                        }
                        if (myCar != null && myCar.getLimo() != null && myCar.getLimo().size() != 0) {
                            mMyCarAdapter.addAll(myCar.getLimo());
                        } else {
                            // Rolls back so the next load-more asks for the same page again: on
                            // page 3 with no cars, mPage becomes 2 and the next onLoadMore
                            // requests 3. Page 1 is never rolled back, so mPage never goes below
                            // 1.
                            if (mPage != 1) {
                                mPage--;
                            }
                        }
                    } else {
                        if (mPage != 1) {
                            mPage--;
                        }
                    }


                    // Passes whether any car is listed; the no-car text goes with a click listener
                    // that does nothing.
                    showNewNoNetWorkView(mMyCarAdapter.getItemCount() <= 0 ? false : true, getActivity().getResources().getString(R.string.seat_drive_no_car), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Ends the pull-to-refresh indicator and hides the footer spinner for first
                    // and later pages alike.
                    mLRecyclerView.refreshComplete();
                    ll_loading_view.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the refresh ends, the footer hides and a later page is
                // rolled back, and the retry click re-runs initData for the restored page. For
                // example, failing on page 2 sets mPage to 1, so retry refetches page 1 and
                // replaces the list.
                mLRecyclerView.refreshComplete();
                ll_loading_view.setVisibility(View.GONE);
                if (mPage != 1) {
                    mPage--;
                }
                showNewNoNetWorkView(mMyCarAdapter.getItemCount() <= 0 ? false : true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
        // 5000 ms first timeout, 3 retries and a backoff multiplier of 1.0; Volley adds timeout ×
        // multiplier after each try, so the attempts wait 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 设置默认座驾
     */
    public void setDefaultSeat(String value, String drive) {
        // Returns without sending a request if either argument is null.
        if (value == null || drive == null)
            return;
        // Both values go into the query string as id and drive.
        String url = ApiUtils.getApiLimoSeatDefault("&id=" + value + "&drive=" + drive);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On success the list reloads from page 1; a failed request shows only a
                    // no-network toast and leaves the list as it is.
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.getInstance().showToast(getActivity(), getActivity().getResources().getString(R.string.no_network_tips));
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Empty; loading starts from initView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes initData's response handler clear the adapter before filling it.
        mPage = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; initData's handlers undo it if that page fails or is empty.
        mPage++;
        initData();


    }

}
