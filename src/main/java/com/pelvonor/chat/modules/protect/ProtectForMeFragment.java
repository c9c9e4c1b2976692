package com.pelvonor.chat.modules.protect;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProtectForMeFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ProtectForMeAdapter adapter;
    private Activity activity;
    private TextView textView_count;
    /**
     * Next page to request, starting at 1; onLoadMore raises it before the request and the
     * callbacks may lower it again.
     */
    private int page = 1;
    /**
     * Marks the request in flight as a load-more, so the response notifies only the appended
     * range; every callback clears it.
     */
    private boolean isPullUpRefresh;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * Default list type, replaced by the "type" argument in onCreate when arguments exist.
     */
    private String type = "to_ward_list";

    /**
     * The type string passed here must be one of the two keys handled by initData's switch. Any
     * other value sends a request with only the page parameter and leaves the list empty.
     */
    public static ProtectForMeFragment newInstance(String type) {
        ProtectForMeFragment fragment = new ProtectForMeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.fragment_fav_list, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        textView_count = (TextView) rootView.findViewById(R.id.textView_count);
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        if (mItemAnimator != null) {
            mItemAnimator.setSupportsChangeAnimations(false);
        }
        adapter = new ProtectForMeAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // Inflates the loading footer using the activity's content view only for layout
        // parameters; the footer is attached to the wrapper adapter instead.
        View loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) activity.findViewById(android.R.id.content), false);
        mLl_recyclerview_anim = (LinearLayout) loadingFooter.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(loadingFooter);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // Picks the empty-state message by list type; initView must run after onCreate so type
        // already holds the argument.
        setEmpty(type.equalsIgnoreCase("to_ward_list") ? "我还没有守护过谁" : "还没人守护我", null, null, null, true);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        isPullUpRefresh = true;
        page++;
        initData();
    }

    /**
     * Sets the page that the next initData call will request.
     */
    public void setPage(int page) {
        this.page = page;
    }

    private void initData() {
        // Before initView creates the adapter there is nothing to fill, so an early lazyLoad does
        // nothing.
        if (adapter == null) {
            return;
        }
        // The full loading view appears only when no rows are shown yet; later pages use the
        // footer spinner instead.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        // Builds the query from the type and page; for "ward_list" on page 2 this gives
        // "ward_count|ward_list&page=2".
        String params = "&page=" + page;
        switch (type) {
            case "to_ward_list":
                params = "to_ward_count|to_ward_list" + params;
                break;
            case "ward_list":
                params = "ward_count|ward_list" + params;
                break;
        }

        JsonObjectRequest request = new JsonObjectRequest(ApiUtils.getApiUserInfo(params), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The whole response maps onto a User whose count and list fields carry the
                    // requested data.
                    User user = JSON.parseObject(response.toString(), User.class);
                    String countText = "";
                    String count = "";
                    List<User> list = new ArrayList<>();
                    switch (type) {
                        case "to_ward_list":
                            countText = "我守护的人数：";
                            count = user.getTo_ward_count();
                            list = user.getTo_ward_list();
                            break;
                        case "ward_list":
                            countText = "守护我的人数：";
                            count = user.getWard_count();
                            list = user.getWard_list();
                            break;
                    }
                    textView_count.setText(countText + count);
                    // The count line is hidden when the count is missing or "0".
                    textView_count.setVisibility((count == null || count.equalsIgnoreCase("0")) ? View.GONE : View.VISIBLE);
                    // Page 1 replaces existing rows, so a pull-to-refresh does not append
                    // duplicates.
                    if (page == 1) {
                        adapter.clear();
                    }

                    if (list != null && list.size() != 0) {
                        adapter.addAll(list);
                    }
                    showHasNetWorkView(adapter.getItemCount() > 0);

                    if (isPullUpRefresh) {
                        // list stays empty for an unmatched type but is null if the server omits
                        // the field; a null list is handled as an empty page.
                        int size = list == null ? 0 : list.size();
                        // Notifies the appended range on the wrapper adapter, offset by one. For
                        // example, with 20 rows after 10 were appended it notifies 10 items from
                        // position 11.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - size + 1, size);
                        // An empty load-more page undoes the increment, so the next load-more asks
                        // for the same page again.
                        if (size == 0) {
                            page--;
                        }
                    } else {
                        // Refreshes and first loads redraw the whole wrapper, including its
                        // footer.
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request resets every loading indicator and undoes a load-more's page
                // increment, so a retry requests the same page.
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                if (page != 1) {
                    page--;
                }

                // The retry action re-runs initData with the current page, which was already
                // rolled back above.
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });

        // Allows a 5-second timeout and up to 3 retries with no backoff growth.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
