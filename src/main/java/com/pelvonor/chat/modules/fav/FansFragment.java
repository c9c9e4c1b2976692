/*
 * Shows the user's followers in a list that supports pull-down refresh and load-more. initView
 * builds the list, the footer spinner and the empty page, then calls initData. initData requests
 * one page of the follow list through ApiUtils.getApiUserInfo and queues it on the shared Volley
 * queue. The response handler parses the reply into a User, clears the adapter on page 1 or
 * appends to it otherwise, and updates the count label and the list or empty view. onRefresh and
 * onLoadMore only adjust page and isPullUpRefresh before calling initData, and both response paths
 * step page back when a later page brings nothing or fails.
 */
package com.pelvonor.chat.modules.fav;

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
import com.pelvonor.chat.modules.fav.adapter.FansAdapter;
import com.pelvonor.chat.modules.protect.ProtectChooseFriendActivity;
import com.pelvonor.chat.utils.ApiUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class FansFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private FansAdapter adapter;
    private TextView textView_count;

    private LinearLayout mLl_recyclerview_anim;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Set by onLoadMore and cleared when either response listener finishes; it makes the handler
     * notify only the appended range and skip the empty-page reset on an empty page.
     */
    private boolean isPullUpRefresh;

    /**
     * One-based page number sent as the page query parameter; it is changed before the request, so
     * during a request it already names the page being fetched.
     */
    private int page = 1;

    /**
     * Picks the empty-page texts and the field pair requested; with "fans" page 2 builds
     * "follow_count|follow_list&page=2".
     */
    private String type = "fans";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(R.layout.fragment_fav_list, inflater, container, savedInstanceState);
    }

    protected void initView() {
        super.initView();

        textView_count = (TextView) rootView.findViewById(R.id.textView_count);

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.lrv_one_to_one_list);

        // mIv_loading and mDrawable come from the base class; the cast requires the loading
        // image's background to be an AnimationDrawable.
        mDrawable = (AnimationDrawable) mIv_loading.getBackground();

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FansAdapter(getActivity());
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // Turning off change animations stops notifyItemRangeChanged on load-more from
        // cross-fading rows.
        mItemAnimator.setSupportsChangeAnimations(false);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);

        // Passing the content view as parent with attachToRoot false gives the footer layout
        // params without attaching it there; the wrapping adapter holds it through addFooterView.
        View footerLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mLl_recyclerview_anim = (LinearLayout) footerLoadingView.findViewById(R.id.ll_loading_view);
        mLRecyclerViewAdapter.addFooterView(footerLoadingView);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // The empty page must be configured here, because setEmptyViewReset only reapplies it when
        // the count label already has text.
        setEmptyPage();

        initData();
    }

    /**
     * 空白页面确定
     */
    private void setEmptyPage() {
        // Each case passes a title, a hint, a button text and a listener that reruns initData with
        // the current page.
        switch (type) {
            case "fav":
                setEmpty("没有关注的人","遇到感兴趣的人关注后就能在这里找到Ta","刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                },true);
                break;
            case "fans":
                setEmpty("没有粉丝","去和别人沟通，才会让别人关注你哦","刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                },true);

                break;
            default:
                setEmpty("没有密友","和人视频速配，增加密友数量吧","刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                },true);
                break;
        }
    }

    protected void initData() {
        // Click listeners on the empty and no-network views also call this; the guard makes the
        // call do nothing until initView has created the adapter.
        if (adapter == null) return;
        // The full-page loading view is used only while no rows are listed; later pages show the
        // footer spinner instead.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }

        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }

        String more = "&page=" + page;
        String data = "";
        switch (type) {
            case "fav":
                data += "fav_count|fav_list" + more;
                break;
            case "fans":
                data += "follow_count|follow_list" + more;
                break;
            default:
                data += "friend_count|friend_list" + more;
                break;
        }

        String get_url = ApiUtils.getApiUserInfo(data);
        JsonObjectRequest request = new JsonObjectRequest(get_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // fastjson maps the whole reply onto User, and the list and count getters
                    // below read from it.
                    User user = JSON.parseObject(response.toString(), User.class);
                    // Page 1 replaces the list, so a first load and a pull-down refresh both start
                    // from an empty adapter.
                    if (page == 1) {
                        adapter.clear();
                    }
                    ArrayList<User> userArrayList = new ArrayList<>();
                    switch (type) {
                        case "fav":
                            if (user != null && user.getFav_list() != null && user.getFav_list().size() != 0) {
                                adapter.addAll(user.getFav_list());
                                userArrayList = user.getFav_list();
                                textView_count.setText("关注人数：" + user.getFav_count());
                            }else if (user != null && user.getFav_list() != null && user.getFav_list().size() == 0 && !isPullUpRefresh){
                                setEmptyViewReset();
                            }
                            break;
                        case "fans":
                            // Only a non-empty list is appended and updates the label; an empty
                            // list on a first load or refresh clears the label, while an empty
                            // list on load-more leaves the rows and label unchanged.
                            if (user != null && user.getFollow_list() != null && user.getFollow_list().size() != 0) {
                                adapter.addAll(user.getFollow_list());
                                userArrayList = user.getFollow_list();
                                textView_count.setText("粉丝人数：" + user.getFollow_count());
                            }else if (user != null && user.getFollow_list() != null && user.getFollow_list().size() == 0 && !isPullUpRefresh){
                                setEmptyViewReset();
                            }
                            break;
                        default:

                            if (user != null && user.getFriend_list() != null && user.getFriend_list().size() != 0) {
                                adapter.addAll(user.getFriend_list());
                                userArrayList = user.getFriend_list();
                                textView_count.setText("密友人数：" + user.getFriend_count());
                            }else if (user != null && user.getFriend_list() != null && user.getFriend_list().size() == 0 && !isPullUpRefresh){
                                setEmptyViewReset();
                            }

                            break;
                    }

                    // Inside the protect-friend picker the count label shows a prompt instead,
                    // whichever branch ran.
                    if(getActivity() instanceof ProtectChooseFriendActivity) {
                        textView_count.setText("选择想要守护的Ta");
                    }
                    // Passes whether any rows exist, so the base class can choose between the list
                    // and the empty page.
                    showHasNetWorkView(adapter.getItemCount() > 0);
                    if (isPullUpRefresh) {

                        // Notifies only the appended range: after adding 10 rows to reach 30 it
                        // starts at 30 - 10 + 1 = 21 with a count of 10.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - userArrayList.size() + 1, userArrayList.size());
                        // An empty load-more page steps page back: if page 3 returns nothing, page
                        // returns to 2, so the next load-more asks for page 3 again.
                        if (userArrayList.size() == 0) {
                            page--;
                        }
                    } else {
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // Stops both the pull-down indicator and the footer spinner, whichever branch
                    // ran.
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
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // A failed later page is rolled back so a retry requests the same page; page 1 is
                // never lowered.
                if (page != 1) {
                    page--;
                }
                // The retry listener reruns initData with the rolled-back page number.
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });

        // Volley starts with a 5000 ms timeout and retries up to three times, with a backoff
        // multiplier of 1 lengthening the timeout between tries.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Every request goes through the app-wide queue held by MySingleton.
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * 清空人数并重置空白页面
     */
    private void setEmptyViewReset() {
        // Acts only when the label shows text, meaning an earlier response had rows; it clears the
        // count and reapplies the empty page.
        if(!textView_count.getText().toString().isEmpty()){
            textView_count.setText("");
            setEmptyPage();
        }
    }

    @Override
    public void onLoadMore() {
        // The flag is set before page++ so the response handler treats the result as appended
        // rows.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Page 1 makes the response handler clear the adapter before adding rows.
        page = 1;
        initData();
    }

    /**
     * Left empty: loading starts from initView rather than from this base-class hook.
     */
    @Override
    protected void lazyLoad() {

    }

}
