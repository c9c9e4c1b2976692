/*
 * Shows one paged contact list, picked by type: "fav", "fans", or any other value for friends.
 * initView builds the list, its loading footer and listeners, then calls lazyLoad, which runs the
 * first initData only once the view is prepared and visible and no load has finished yet. initData
 * requests the current page, clears the list when the page is 1, appends the new users and updates
 * the count label. onRefresh resets page to 1 and onLoadMore moves it forward with isPullUpRefresh
 * set. page steps back again when a pull-up page comes back empty or a later page fails. Every
 * callback runs through the shared fields page, isPullUpRefresh and isFirstLoad.
 */
package com.pelvonor.chat.modules.contact;

import android.graphics.drawable.AnimationDrawable;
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
import com.pelvonor.chat.modules.contact.adapter.ContactAdapter;
import com.pelvonor.chat.modules.protect.ProtectChooseFriendActivity;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContactPagerFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set true only at the end of initView, so lazyLoad does nothing until the views and adapters
     * exist.
     */
    private boolean isPrepared;
    /**
     * True from onLoadMore until that request's response or error. It picks the range notification
     * and keeps an empty page from resetting the empty texts.
     */
    private boolean isPullUpRefresh;
    private ContactAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * One-based page sent to the server. It is raised before a load-more request and lowered again
     * when that page is empty or fails.
     */
    private int page = 1;
    /**
     * Cleared by the first response or error, so later visibility changes don't trigger lazyLoad
     * again.
     */
    private boolean isFirstLoad = true;
    /**
     * Read by setEmptyPage during initView and by every initData call, so setType must run before
     * the view is created for the empty-state texts to match.
     */
    private String type = "fav";//fav(关注) fans(粉丝) 其他(密友)
    private TextView textView_count;

    /**
     * Returns this so the type can be chained right after construction.
     */
    public ContactPagerFragment setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         return super.createView(R.layout.fragment_fav_list, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        textView_count = (TextView) rootView.findViewById(R.id.textView_count);
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);
        // mLRecyclerView, mIv_loading, mDrawable and mItemAnimator are base-class fields. The
        // loading animation is taken from the loading image's background.
        mDrawable = (AnimationDrawable) mIv_loading.getBackground();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mLRecyclerView.setLayoutManager(layoutManager);
        adapter = new ContactAdapter(getActivity());
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        if (mItemAnimator != null) {
            // Stops the cross-fade that notifyItemRangeChanged would otherwise play on rows after
            // a load-more.
            mItemAnimator.setSupportsChangeAnimations(false);
        }
        // All later notifications go through this wrapper, which also holds the footer.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // The content view is passed only for layout params. With false the footer is not attached
        // there, since addFooterView places it.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mLl_recyclerview_anim = (LinearLayout) footerView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(footerView);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        isPrepared = true;
        // The empty texts have to be set before the first load can show them.
        setEmptyPage();
        // Must come after isPrepared is set, or the guard in lazyLoad returns early.
        lazyLoad();
    }

    /**
     * Picks the empty-state title, hint and button text by type. Each button calls initData again
     * with whatever page is current.
     */
    private void setEmptyPage(){
        switch (type) {
            case "fav":
                setEmpty("没有关注的人", "遇到感兴趣的人关注后就能在这里找到Ta", "刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
                break;
            case "fans":
                setEmpty("没有粉丝","去和别人沟通，才会让别人关注你哦","刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
                break;
            default:
                setEmpty("没有密友", "和人视频速配，增加密友数量吧", "刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
                break;
        }
    }

    /**
     * Starts one request for the current page and type. Results come back through the callbacks
     * below, which update the adapter and the flags. The adapter null check returns early when
     * initView has not run yet.
     */
    protected void initData() {
        if (adapter == null) {
            return;
        }
        // The full-screen loader appears only while the list has no rows. Refreshing an existing
        // list keeps its rows on screen.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }
        // For later pages only the footer spinner appears.
        if(page != 1){
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        // For fans on page 3, the field selector becomes "follow_count|follow_list&page=3" before
        // ApiUtils turns it into the URL.
        String params = "&page=" + page;
        String apiUrl;
        switch (type) {
            case "fav":
                apiUrl = ApiUtils.getApiUserInfo("fav_count|fav_list" + params);
                break;
            case "fans":
                apiUrl = ApiUtils.getApiUserInfo("follow_count|follow_list" + params);
                break;
            default:
                apiUrl = ApiUtils.getApiUserInfo("friend_count|friend_list" + params);
                break;
        }
        JsonObjectRequest request = new JsonObjectRequest(apiUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The whole response maps to one User, whose list and count fields are
                            // read per type.
                            User user = JSON.parseObject(response.toString(), User.class);
                            // A page-1 result replaces the list rather than appending to it.
                            if (page == 1) {
                                adapter.clear();
                            }
                            // Holds only this page's users. It stays empty when the list is
                            // missing or empty, and drives the range notification and the page
                            // rollback.
                            ArrayList<User> users = new ArrayList<>();
                            switch (type) {
                                case "fav":
                                    if(user != null && user.getFav_list() != null && user.getFav_list().size() != 0){
                                        adapter.addAll(user.getFav_list());
                                        users = user.getFav_list();
                                        textView_count.setText("关注人数：" + user.getFav_count());
                                    }
                                    // An empty list outside a load-more means there are no
                                    // contacts at all. An empty load-more page only means the end
                                    // was reached.
                                    if (user != null && user.getFav_list() != null && user.getFav_list().size() == 0 && !isPullUpRefresh) {
                                        setEmptyViewReset();
                                    }
                                    break;
                                case "fans":
                                    if(user != null && user.getFollow_list() != null && user.getFollow_list().size() != 0){
                                        adapter.addAll(user.getFollow_list());
                                        users = user.getFollow_list();
                                        textView_count.setText("粉丝人数：" + user.getFollow_count());
                                    }
                                    if(user != null && user.getFollow_list() != null && user.getFollow_list().size() == 0 && !isPullUpRefresh){
                                        setEmptyViewReset();
                                    }
                                    break;
                                default:
                                    if(user != null && user.getFriend_list() != null && user.getFriend_list().size() != 0){
                                        adapter.addAll(user.getFriend_list());
                                        users = user.getFriend_list();
                                        textView_count.setText("密友人数：" + user.getFriend_count());
                                    }
                                    if(user != null && user.getFriend_list() != null && user.getFriend_list().size() == 0 && !isPullUpRefresh){
                                        setEmptyViewReset();
                                    }
                                    break;
                            }
                            // In the protect picker the count is replaced by a prompt whatever the
                            // type.
                            if (getActivity() instanceof ProtectChooseFriendActivity) {
                                textView_count.setText("选择想要守护的Ta");
                            }
                            showHasNetWorkView(adapter.getItemCount() > 0);
                            if (isPullUpRefresh) {
                                // The range covers this page's rows. With 30 rows after adding 10,
                                // it starts at 21 and spans 10.
                                mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - users.size() + 1, users.size());
                                if (users.size() == 0) {
                                    // The next load-more asks for the same page again instead of
                                    // skipping past the end.
                                    page--;
                                }
                            } else {
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            // Ends the pull indicator, hides the footer and clears both flags,
                            // whether or not rows arrived.
                            mLRecyclerView.refreshComplete();
                            mLl_recyclerview_anim.setVisibility(View.GONE);
                            isFirstLoad = false;
                            isPullUpRefresh = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure clears the same flags as success, so the next refresh or
                        // load-more starts from a clean state.
                        isFirstLoad = false;
                        isPullUpRefresh = false;
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        // Undoes the load-more increment so a retry asks for the page that failed.
                        // Page 1 stays put.
                        if (page != 1) {
                            page--;
                        }
                        // The retry button calls initData again with the restored page.
                        showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }
                });
        // Timeout starts at 5000 ms with up to 3 retries. A multiplier of 1.0 makes Volley double
        // the timeout on each retry: 5 s, 10 s, 20 s, 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000,
                3,
                1.0F));
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Clears the count label and restores the empty texts. The non-empty check means repeated
     * empty responses do this only once until a count is shown again.
     */
    private void setEmptyViewReset(){
        if (!textView_count.getText().toString().isEmpty()) {
            textView_count.setText("");
            setEmptyPage();
        }
   }

    @Override
    public void onLoadMore() {
        // The flag must be set before initData so the response takes the append path.
        isPullUpRefresh =true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    protected void lazyLoad() {
        // All three conditions are needed: views built, fragment visible, and no load finished
        // yet.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        initData();
    }
}
