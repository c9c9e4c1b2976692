/*
 * Shows one paged list of users chosen by the "type" argument, fetched from the server with
 * Volley, and lets the user tick entries. Each tick is passed to the host ChooseAllFriendActivity
 * through updateChooseList. The fields page and isPullUpRefresh are shared by the paging calls:
 * onRefresh sets page back to 1, onLoadMore raises it and sets the flag, and getData builds the
 * request from them. A response replaces the items on page 1 and appends them on later pages.
 * setCheckData then marks again any users that appear in the activity's getIntentChooseList.
 */
package com.pelvonor.chat.modules.dynamic;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pelvonor.chat.modules.dynamic.adapter.ChooseFriendAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public class ChooseFriendFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private ChooseFriendAdapter adapter;
    /**
     * One-based page number. onLoadMore raises it and onRefresh resets it, and it is lowered again
     * after an empty load-more page or a failed request.
     */
    private int page = 1;
    /**
     * Picks both the list field read from the response and the empty-page text. initView
     * overwrites it from the arguments.
     */
    private String type = "fav_list";
    /**
     * Set only in onAttach when the host is a ChooseAllFriendActivity; otherwise it stays null and
     * tick callbacks and re-selection are skipped.
     */
    private ChooseAllFriendActivity chooseListActivity;
    /**
     * True from onLoadMore until its response or error arrives. While set, an empty list does not
     * reset the empty page, and an empty result rolls page back.
     */
    private boolean isPullUpRefresh;
    private LinearLayout mLl_recyclerview_anim;
    private TextView tvNoMore;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createView(R.layout.fragment_choose_friend, inflater, container, savedInstanceState);
    }


    @Override
    protected void initView() {
        super.initView();

        // The arguments must carry a non-null "type", because setEmptyPage and the response
        // handler both switch on it.
        type = getArguments().getString("type");
        boolean showChoose = getArguments().getBoolean("showChoose", false);
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        // The cast assumes the loading image's background is an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        mDrawable = (AnimationDrawable) mIv_loading.getBackground();
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter reports each check change, and it is forwarded to the activity only if one
        // is attached.
        adapter = new ChooseFriendAdapter(showChoose, new Function2<User, Boolean, Unit>() {
            @Override
            public Unit invoke(User user, Boolean isChecked) {
                //点击子item 选中或取消选中后 通知activity更新列表
                if (chooseListActivity != null) {
                    chooseListActivity.updateChooseList(user, isChecked);
                }
                return null;
            }
        });

        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // With change animations off, the rebinds after notifyDataSetChanged redraw in place
        // instead of cross-fading.
        mItemAnimator.setSupportsChangeAnimations(false);
        // The wrapper adapter is what allows the loading/no-more footer to be added below the real
        // items.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // The content view is passed only to supply layout params; attachToRoot is false, so the
        // footer appears only through addFooterView.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mLl_recyclerview_anim = footView.findViewById(R.id.ll_loading_view);
        tvNoMore = footView.findViewById(R.id.tv_no_more);
        mLRecyclerViewAdapter.addFooterView(footView);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // The empty page is configured before the first request so that an empty first result
        // already has its text and retry button.
        setEmptyPage();
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            if (context instanceof ChooseAllFriendActivity) {
                chooseListActivity = (ChooseAllFriendActivity) context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the empty-state text from type, with "friend_list"-style text as the default. Every
     * retry button calls initData, which reloads whatever page is current.
     */
    private void setEmptyPage() {
        switch (type) {
            case "fav_list":
                setEmpty("没有关注的人", "遇到感兴趣的人关注后就能在这里找到Ta", "刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();

                    }
                });
                break;
            case "follow_list":
                setEmpty("没有粉丝", "去和别人沟通，才会让别人关注你哦", "刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();

                    }
                });
                break;
            case "invite_user":
                setEmpty("没有徒弟", "", "刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();

                    }
                });
                break;
            default:
                setEmpty("没有密友", "和人视频速配，增加密友数量吧", "刷新一下", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();

                    }
                });
                break;
        }
    }

    /**
     * Left empty because initView already starts the first load.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Loads the current page with no search term.
     */
    private void initData() {
        getData(null);
    }

    /**
     * A non-empty search is appended URL-encoded as a query parameter. It is only sent with this
     * call and is not remembered for the paging calls in onLoadMore and onRefresh.
     */
    public void getData(final String search) {
        // Before initView creates the adapter, calls do nothing.
        if (adapter == null) {
            return;
        }
        // The full-screen loading view appears only when nothing is shown yet; later pages use the
        // footer spinner instead.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
        }
        // Example: type "fav_list", page 2 and search "a b" give "fav_list&page=2&search=a%20b",
        // which is handed to ApiUtils.getApiDynamicGroupList.
        String url = "&page=" + page;
        if (!TextUtils.isEmpty(search)) {
            url = url + "&search=" + Uri.encode(search);
        }
        String apiUrl = ApiUtils.getApiDynamicGroupList(type + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d("response => ", response.toString());

                            // The whole response is parsed as a User, and the current page is
                            // found in whichever list field matches type.
                            User user = JSON.parseObject(response.toString(), User.class);
                            if (page == 1) {
                                adapter.getMItems().clear();
                            }
                            // Holds only this page's users, which are used for re-selection and
                            // for deciding whether more pages exist.
                            ArrayList<User> data = new ArrayList();
                            switch (type) {
                                case "fav_list":
                                    if (user != null && user.getFav_list() != null && user.getFav_list().size() != 0) {
                                        adapter.getMItems().addAll(user.getFav_list());
                                        data.addAll(user.getFav_list());
                                    } else if (user != null && user.getFav_list() != null && user.getFav_list().size() == 0 && !isPullUpRefresh) {
                                        setEmptyViewReset();
                                    }
                                    break;
                                case "follow_list":
                                    if (user != null && user.getFollow_list() != null && user.getFollow_list().size() != 0) {
                                        adapter.getMItems().addAll(user.getFollow_list());
                                        data.addAll(user.getFollow_list());
                                    } else if (user != null && user.getFollow_list() != null && user.getFollow_list().size() == 0 && !isPullUpRefresh) {
                                        setEmptyViewReset();
                                    }
                                    break;
                                case "invite_user":
                                    if (user != null && user.getInvite_user() != null && user.getInvite_user().size() != 0) {
                                        adapter.getMItems().addAll(user.getInvite_user());
                                        data.addAll(user.getInvite_user());
                                    } else if (user != null && user.getInvite_user() != null && user.getInvite_user().size() == 0 && !isPullUpRefresh) {
                                        setEmptyViewReset();
                                    }
                                    break;
                                default:
                                    if (user != null && user.getFriend_list() != null && user.getFriend_list().size() != 0) {
                                        adapter.getMItems().addAll(user.getFriend_list());
                                        data.addAll(user.getFriend_list());
                                    } else if (user != null && user.getFriend_list() != null && user.getFriend_list().size() == 0 && !isPullUpRefresh) {
                                        setEmptyViewReset();
                                    }
                                    break;
                            }

                            if (data.size() == 0) {
                                if (isPullUpRefresh) {
                                    // An empty load-more page undoes the increment. Example: page
                                    // 3 comes back empty, page returns to 2, and the next
                                    // onLoadMore asks for 3 again.
                                    page--;
                                }
                            } else {
                                //跟原来的chooseList进行比对 找出需要重新置为选中的条目
                                setCheckData(data);
                                // The wrapper is notified rather than the inner adapter, so the
                                // footer position is recalculated too.
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            showHasNetWorkView(adapter.getItemCount() > 0);
                            mLRecyclerView.refreshComplete();
                            mLl_recyclerview_anim.setVisibility(View.GONE);
                            // A page with fewer than 20 users is treated as the last one. Example:
                            // 12 results show "no more", while exactly 20 results keep it hidden.
                            if (adapter.getMItems().size() > 0 && data.size() < 20) {
                                tvNoMore.setVisibility(View.VISIBLE);
                            } else {
                                tvNoMore.setVisibility(View.GONE);
                            }
                            isPullUpRefresh = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the flag is cleared and any page above 1 is rolled back, so a
                        // retry or the next load-more asks for the same page again.
                        isPullUpRefresh = false;
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        tvNoMore.setVisibility(View.GONE);
                        if (page != 1) {
                            page--;
                        }
                        showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();

                            }
                        });
                    }

                });
        // Allows a 5000 ms timeout and 3 retries; with a backoff multiplier of 1.0 every retry
        // keeps the same 5000 ms timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    //跟原来的chooseList进行比对 找出需要重新置为选中的条目
    private void setCheckData(List<User> user) {
        // Only adds entries and never clears, so callers that rebuild the whole selection must
        // clear it first, as updateAdapter does. Matching uses List.contains, which relies on
        // User.equals.
        if (chooseListActivity != null && chooseListActivity.getIntentChooseList() != null &&
                chooseListActivity.getIntentChooseList().size() > 0) {
            List<User> chooseList = chooseListActivity.getIntentChooseList();
            for (int i = 0; i < user.size(); i++) {
                if (chooseList.contains(user.get(i))) {
                    adapter.getChooseList().add(user.get(i));
                }
            }
        }
    }

    /**
     * Rebuilds the tick state from every loaded item against the activity's current list. It does
     * nothing while the list is empty.
     */
    public void updateAdapter() {
        if (adapter != null && adapter.getMItems().size() > 0) {
            adapter.getChooseList().clear();
            setCheckData(adapter.getMItems());
            adapter.notifyDataSetChanged();
        }
    }

    private void setEmptyViewReset() {
        setEmptyPage();
    }

    @Override
    public void onLoadMore() {
        // The flag must be set before initData so the response knows this is a load-more request.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    public ArrayList<User> getChooseList() {
        // Returns the adapter's own list, or a new empty list if the view has not been created
        // yet.
        return adapter != null ? adapter.getChooseList() : new ArrayList<>();
    }
}
