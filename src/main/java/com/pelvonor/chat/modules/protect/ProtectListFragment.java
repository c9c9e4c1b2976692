/*
 * Shows a paged list of rows from the user info endpoint for the user id given in the arguments.
 * initView sets up the list, the loading footer and the empty view, then sends the first request.
 * Pull-to-refresh and every resume after the first reload page 1, and load-more asks for the next
 * page. initData builds the request URL from the current page. Its reply replaces the rows on page
 * 1 and appends them on later pages. A failed page, or an empty load-more page, moves the page
 * counter back so the next load-more asks for the same page again.
 */
package com.pelvonor.chat.modules.protect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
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

import org.json.JSONObject;

public class ProtectListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by onAttach(Context) and used for the layout manager, divider and resources in initView.
     */
    private Context mContext;
    /**
     * Set by onAttach(Activity); used to build the adapter and footer, and cast to
     * ProtectListActivity in the reply handler.
     */
    private Activity mActivity;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ProtectListAdapter mAdapter;
    private LinearLayout mFooterView;
    /**
     * Stays null when no arguments were set, and string concatenation then sends the text "null"
     * as uid.
     */
    private String user_id;

    //加载数据
    private boolean isPrepared;
    /**
     * Cleared by the first reply that brings rows, or by the first error; lazyLoad fetches only
     * while it is still true.
     */
    private boolean isFirstLoad = true;
    /**
     * True only from onLoadMore until its reply; it picks the range notification and allows the
     * page rollback on an empty page.
     */
    private boolean isPullUpRefresh;
    /**
     * 1-based page number sent in the query; onLoadMore raises it and the reply handlers may lower
     * it again.
     */
    private int page = 1;
    /** Set by the first onResume, whose rows initView has already requested. */
    private boolean resumedOnce;

    /**
     * Arguments are read back in onCreate, so the id survives the fragment being recreated.
     */
    public static ProtectListFragment newInstance(String user_id) {
        ProtectListFragment fragment = new ProtectListFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            user_id = mBundle.getString("user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every later resume. The first display is loaded by initView.
        if (resumedOnce) {
            page = 1;
            initData();
        }
        resumedOnce = true;
    }

    @Override
    protected void initView() {
        super.initView();

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // Without change animations, the range notification after load-more redraws rows in place
        // instead of cross-fading them.
        mItemAnimator.setSupportsChangeAnimations(false);

        mAdapter = new ProtectListAdapter(mActivity);

        // Rows live in mAdapter, but change notifications go through this wrapper, which also
        // holds the footer.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setHasFixedSize(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.list_divider));
        mLRecyclerView.addItemDecoration(dividerItemDecoration);

        // The content view is passed only to give the footer layout params; attachToRoot is false,
        // so the footer is added only through addFooterView.
        View mInflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_recyclerview_footer_loading,
                (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mFooterView = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(mInflate);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // Must be set before initData, which returns at once while this is false.
        isPrepared = true;

        // The empty view's button calls initData with whatever page is current.
        setEmpty("\u8fd8\u6ca1\u6709\u4eba\u5b88\u62a4\u5979", null, "\u5237\u65b0\u4e00\u4e0b", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // First fetch, made as soon as the views exist, independent of lazyLoad.
        initData();
    }

    private void initData() {
        if (!isPrepared) {
            return;
        }
        // The footer spinner shows only for pages after the first; page 1 uses the pull header or
        // the loading view.
        if (page != 1) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        // The full loading view is used only while no rows are on screen.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            showLoadingView();
        }

        // Page and uid are spliced into the format string before formatting.
        String infos = "ward_count|ward_list&page="+page+"&uid="+user_id;
        String url = String.format("https://api.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + infos,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        try {
                            // The whole JSON reply is mapped onto User by fastjson.
                            User user = JSON.parseObject(response.toString(), User.class);

                            String ward_count = user.getWard_count();
                            if(ward_count != null && !ward_count.equals("0")){
                                ((ProtectListActivity) mActivity).hasData(false);
                            }else{
                                ((ProtectListActivity) mActivity).hasData(false);
                            }

                            // Page 1 replaces existing rows; later pages append to them.
                            if(page == 1){
                                mAdapter.clear();
                            }


                            // A null or empty list adds nothing and leaves isFirstLoad unchanged.
                            if(user.getWard_list() != null && user.getWard_list().size() != 0){

                                mAdapter.addAll(user.getWard_list());

                                if(isFirstLoad){
                                    isFirstLoad = false;
                                }
                            }
                            showHasNetWorkView(mAdapter.getItemCount() > 0);
                            if(isPullUpRefresh){
                                // A null list counts as 0, so the range below is empty.
                                int loadedCount = user.getWard_list() == null ? 0 : user.getWard_list().size();
                                // Worked example: after a page of 10 brings the adapter to 30
                                // rows, the range starts at 21 with a count of 10.
                                mLRecyclerViewAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - loadedCount + 1,loadedCount);
                                // For example, if page 3 comes back empty, page drops back to 2,
                                // and the next load-more asks for page 3 again.
                                if(user.getWard_list() == null || user.getWard_list().size() == 0){
                                    --page;
                                }
                            }else{
                                // Refreshes and first loads redraw the whole list.
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }

                            // These reset steps run only if nothing above threw; an exception goes
                            // to the catch, which only prints it.
                            mLRecyclerView.refreshComplete();
                            mFooterView.setVisibility(View.GONE);
                            isPullUpRefresh = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(isFirstLoad){
                            isFirstLoad = false;
                        }
                        isPullUpRefresh = false;
                        mLRecyclerView.refreshComplete();
                        mFooterView.setVisibility(View.GONE);
                        // A failed page 3 moves the counter back to 2. A failed page 1 stays at 1.
                        if(page != 1){
                            --page;
                        }
                        // The retry button calls initData with the counter already moved back.
                        showNoNetWorkView(mAdapter.getItemCount() > 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }
                });
        // 5000 ms timeout, up to 3 retries, and a backoff multiplier of 1.0, so each retry waits
        // the same 5000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void lazyLoad() {
        // Fetches only while the fragment is visible, the views are ready and no rows have loaded
        // yet.
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }
        initData();
    }

    @Override
    public void onRefresh() {
        page = 1;

        initData();
    }

    @Override
    public void onLoadMore() {
        // Set before initData so that the reply takes the append and range path.
        isPullUpRefresh = true;
        ++page;
        initData();
    }
}
