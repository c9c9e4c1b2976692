/*
 * Shows a paged, pull-to-refresh list of users fetched from a user-info endpoint, in one of two
 * layouts chosen by the stored gender value: a single-column list with multi-select for group
 * messaging, or a two-column grid with an ad banner header. initView builds the adapters and sets
 * isPrepared, then initData requests the current page, replacing rows on page 1 and appending on
 * later pages. onRefresh resets page to 1 and onLoadMore advances it, and a failed or empty load
 * rolls it back. Group messaging is a two-state toggle on tv_group_chat: the adapter reports
 * selection counts through setChatNum, and confirming opens a menu to send text, a private photo
 * or a video. Photo and video picks return through onActivityResult and are posted to a separate
 * endpoint, with page, isPullUpRefresh, groupChatStatus, selectedNum and the application-wide
 * group-chat flag as shared state.
 */
package com.pelvonor.chat.modules.one_to_one;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.SendMessageView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Ad_list;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.one_to_one.adapter.NewUserAdapter;
import com.pelvonor.chat.modules.one_to_one.adapter.RecommentAdapter;
import com.pelvonor.chat.modules.one_to_one.adhelper.ADHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.qcloud.timchat.model.PrivatePhotoAction;
import com.tencent.qcloud.timchat.model.PrivateVideoAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers as its own refresh, load-more, click and selection-count listener, so the list widget,
 * the group-chat button and NewUserAdapter all call back into this instance.
 */
public class RecommentFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, NewUserAdapter.GroupChatNumCallBack, View.OnClickListener {

    /**
     * initView creates only one of adapter or newUserAdapter, depending on the gender value, and
     * the other stays null for the fragment's lifetime.
     */
    private RecommentAdapter adapter;
    private NewUserAdapter newUserAdapter;                 //列表样式主播适配器
    /**
     * Set to true at the end of initView; until then initData, lazyLoad and resetGroupChatNum
     * return without doing anything.
     */
    private boolean isPrepared;
    /**
     * One-based page number. onLoadMore increments it before the request, and the response or
     * error handler decrements it again when the page brings nothing.
     */
    private int page = 1;
    /**
     * Records when the most recent request was started, for callers of getLastTime.
     */
    private long mLastTime;
    private View mInflate;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * True only between onLoadMore and the handling of its response; it chooses a ranged row
     * notification over a full refresh and allows the page rollback on an empty result.
     */
    private boolean isPullUpRefresh;
    /**
     * Allows lazyLoad to fetch; cleared after the first non-empty response or after any error, so
     * becoming visible again does not refetch.
     */
    private boolean isFirstLoad = true;
    private Context mContext;
    private ConvenientBanner convenientBanner;               //广告轮播
    /**
     * Both lists are cleared and refilled in place by initBanner, so the banner built from them in
     * initView keeps the same list objects.
     */
    private ArrayList<Ad_list.AdListBean> adListBeens = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * A value of 1 selects the nearby query and the nearby mass-send flag; any other value uses
     * the recommend flag and the plain list query.
     */
    private int type;
    private TextView tv_group_chat;
    private int groupChatStatus = 0;// 0：正常状态    1：群发状态
    /**
     * Count of currently selected users, reported by NewUserAdapter; 0 makes a confirm press
     * cancel group mode instead of opening the send menu.
     */
    private int selectedNum = 0;

    /**
     * Returns this for chaining; type is read in initView and initData, so it has to be set before
     * the view is created.
     */
    RecommentFragment setType(int type) {
        this.type = type;
        return this;
    }

    private String mParms;
    /**
     * When true, onResume scrolls to the top once and clears it; scrollTop sets it again so the
     * next resume also scrolls.
     */
    private boolean isNeedTop = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(R.layout.recyclerview_fragment, inflater, container, savedInstanceState);
        // lazyLoad only fetches once isPrepared, isVisible and isFirstLoad all hold, so this call
        // does nothing if the view is not yet prepared.
        lazyLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropping group-chat mode and redrawing on every resume clears any selection state left
        // over from before the pause.
        resetGroupChatNum();
        notifyDataSetChanged();
        if (isNeedTop) {
            scrollTop();
            isNeedTop = false;
        }
    }

    private void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Prefers the grid adapter, then the list adapter; once initView has run exactly one exists,
     * so the result is non-null from then on.
     */
    private RecyclerView.Adapter getAdapter() {
        if (adapter != null) {
            return adapter;
        }
        if (newUserAdapter != null) {
            return newUserAdapter;
        }
        return null;
    }

    public void notifyData() {
        // Clears the application-wide group-chat flag before redrawing so that rows bind in
        // normal, non-selectable mode.
        MyApplication.getInstance().setInGroupChatMode(false);
        notifyDataSetChanged();
    }

    /**
     * Has an effect only in the list layout, since newUserAdapter is null in the grid layout.
     */
    public void resetSelect() {
        if (newUserAdapter != null) {
            newUserAdapter.clearSelect();
            newUserAdapter.notifyDataSetChanged();
        }
    }

    public List<User> selectedItems() {
        // Returns the adapter's own selection list; getUids makes a copy of it.
        return newUserAdapter.selectedItems;
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        tv_group_chat = rootView.findViewById(R.id.tv_group_chat);
        tv_group_chat.setOnClickListener(this);

        // Gender value 2 gets the selectable list and group-chat bar; every other value gets the
        // grid with the banner header.
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            if (type == 1) {    //同城
                ((TextView) rootView.findViewById(R.id.tv_content)).setText("同城推荐·试试群发消息");
                // A cached flag of 1 shows the group-chat bar; the flags are refreshed from
                // display_config on each successful initData response.
                rootView.findViewById(R.id.ll_group_chat).setVisibility(PreferenceManager.getInstance().getNearbyMassSend() == 1 ? View.VISIBLE : View.GONE);
            } else {   //热门
                ((TextView) rootView.findViewById(R.id.tv_content)).setText("热门推荐·试试群发消息");
                rootView.findViewById(R.id.ll_group_chat).setVisibility(PreferenceManager.getInstance().getRecommendMassSend() == 1 ? View.VISIBLE : View.GONE);
            }

            newUserAdapter = new NewUserAdapter(mContext);
            newUserAdapter.setGroupChatNumCallBack(this);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(newUserAdapter);
        } else {
            rootView.findViewById(R.id.ll_group_chat).setVisibility(View.GONE);
            adapter = new RecommentAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

            // The banner is created only in the grid branch, so convenientBanner stays null in the
            // list layout and initData then skips initBanner.
            convenientBanner = ADHelper.getInstance().getBanner(mContext, adListBeens, imageUrls);
            mLRecyclerViewAdapter.addHeaderView(convenientBanner);
        }
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // Turning off change animations lets notifyItemRangeChanged and notifyDataSetChanged
        // rebind rows without a cross-fade.
        mItemAnimator.setSupportsChangeAnimations(false);
        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // The empty view's button reloads the current page.
        setEmpty("没有人呢", "大家都休息啦，过会再来吧", "刷新一下", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // Must be set before initData, which returns immediately while isPrepared is false.
        isPrepared = true;
        initData();
    }

    /**
     * Returns false only for gender value 0, in which case nothing is set up and lazyLoad skips
     * fetching. The setup itself runs once, because it attaches the adapter and later calls find
     * getAdapter() non-null.
     */
    private boolean initLayoutManager() {
        if (PreferenceManager.getInstance().getUserGender() != 0) {
            if (mLRecyclerView != null && mLRecyclerView.getAdapter() == null) {
                if(PreferenceManager.getInstance().getUserGender() == 2){
                    mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    DividerItemDecoration decor = new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
                    decor.setDrawable(mContext.getResources().getDrawable(R.drawable.list_divider));
                    mLRecyclerView.addItemDecoration(decor);
                }else{
                    mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    // The cast requires the list's parent to be a LinearLayout; the grid gets a 2
                    // dp top margin.
                    LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mLRecyclerView.getLayoutParams();
                    mParams.setMargins(0, OtherUtils.dpToPx(2), 0, 0);
                    mLRecyclerView.setLayoutParams(mParams);
                }
                mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

                // The footer is inflated against the content view only for its layout params and
                // is not attached there; its loading row is shown during page loads after the
                // first.
                mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
                mLl_recyclerview_anim = mInflate.findViewById(R.id.ll_loading_view);
                mLRecyclerViewAdapter.addFooterView(mInflate);
            }
            return true;
        }
        return false;
    }

    protected void initData() {
        if (!isPrepared) {
            return;
        }
        initLayoutManager();
        // The full-screen loading view appears only when there are no rows, so a refresh of a
        // populated list keeps the rows visible.
        if (getAdapter().getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        mLastTime = System.currentTimeMillis();
        // For example, page 3 with type 1 yields "display_config|list_1to1&type=nearby&page=3".
        mParms = "display_config|list_1to1&page=" + page;
        if (type == 1) {
            mParms = "display_config|list_1to1&type=nearby&page=" + page;
        }
        String url = String.format("https://api.service.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + mParms, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // When showErrorCode reports an error, the loading animation is
                            // stopped and the response is dropped without touching the rows.
                            if (MySingleton.showErrorCode(getActivity(), jsonObject)) {
                                mDrawable.stop();
                                mRl_loading.setVisibility(View.GONE);
                                return;
                            }

                            User userRow = JSON.parseObject(jsonObject.toString(), User.class);
                            // Persists the four display flags, then updates the group-chat bar in
                            // the list layout using the flag that matches type.
                            if (userRow.getDisplay_config() != null) {
                                PreferenceManager.getInstance().setNearbyMassSend(userRow.getDisplay_config().getNearby_mass_send());//设置是否开启附近主播群发
                                PreferenceManager.getInstance().setRecommendMassSend(userRow.getDisplay_config().getRecommend_mass_send());//设置是否开启推荐主播群发
                                PreferenceManager.getInstance().setNewMassSend(userRow.getDisplay_config().getNew_mass_send());//设置是否开启新人主播群发
                                PreferenceManager.getInstance().setRecommendList(userRow.getDisplay_config().getRecommend_list());//设置是否开启列表推荐
                                if (PreferenceManager.getInstance().getUserGender() == 2) {
                                    if (type == 1) {
                                        rootView.findViewById(R.id.ll_group_chat).setVisibility(PreferenceManager.getInstance().getNearbyMassSend() == 1 ? View.VISIBLE : View.GONE);
                                    } else {
                                        rootView.findViewById(R.id.ll_group_chat).setVisibility(PreferenceManager.getInstance().getRecommendMassSend() == 1 ? View.VISIBLE : View.GONE);
                                    }
                                }
                            }
                            // On page 1 both adapters are cleared first, so a refresh replaces the
                            // rows while later pages append.
                            if (page == 1) {
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                if (newUserAdapter != null) {
                                    newUserAdapter.clear();
                                }
                            }
                            // Only a non-empty list is added; isFirstLoad is cleared so lazyLoad
                            // will not fetch again.
                            if (userRow != null && userRow.getList_1to1() != null && userRow.getList_1to1().size() != 0) {
                                if (adapter != null) {
                                    adapter.addAll(userRow.getList_1to1());
                                }
                                if (newUserAdapter != null) {
                                    newUserAdapter.addAll(userRow.getList_1to1());
                                }
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                }
                            }

                            // The argument tells showHasNetWorkView whether any rows exist.
                            showHasNetWorkView(getAdapter().getItemCount() > 0);

                            if (isPullUpRefresh) {
                                if (userRow.getList_1to1() != null) {
                                    // Notifies only the newly appended range. For example, 20 rows
                                    // plus 10 new gives a count of 30, so the range starts at 30 -
                                    // 10 + 1 = 21 and covers 10 rows.
                                    mLRecyclerViewAdapter.notifyItemRangeChanged(getAdapter().getItemCount() - userRow.getList_1to1().size() + 1, userRow.getList_1to1().size());
                                }
                                // An empty load-more page undoes the increment; for example, an
                                // empty page 5 sets page back to 4, so the next onLoadMore asks
                                // for page 5 again.
                                if (userRow == null || userRow.getList_1to1() == null || userRow.getList_1to1().size() == 0) {
                                    page--;
                                }
                            } else {
                                // Rows were replaced, so the whole adapter is redrawn and
                                // group-chat selection is reset.
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                                resetGroupChatNum();
                            }
                            // Ends the pull indicator, hides the footer spinner and clears the
                            // load-more flag for both refresh and load-more responses.
                            mLRecyclerView.refreshComplete();
                            mLl_recyclerview_anim.setVisibility(View.GONE);
                            isPullUpRefresh = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On error, isFirstLoad is cleared so lazyLoad does not retry on its own; a retry
                // comes from the no-network view instead.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // Rolls back a failed load-more; for example, a failed page 4 leaves page at 3,
                // while page 1 is never decremented.
                if (page != 1) {
                    page--;
                }

                // Passes whether rows exist, and a retry listener that reruns initData for the
                // current page.
                showNoNetWorkView(getAdapter().getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });
        // Volley waits 5000 ms and retries up to 3 times; with multiplier 1.0 each retry doubles
        // the timeout, giving 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        // The banner, which exists only in the grid layout, is refetched on every list load,
        // including load-more.
        if (convenientBanner != null) {
            initBanner();
        }
    }

    private void initBanner() {
        // Rotation stops before the fetch and restarts only after a successful non-empty response.
        convenientBanner.stopTurning();
        String params = "ad_list&code=app_banner";
        String url = String.format("https://api.service.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            imageUrls.clear();
                            Ad_list ad_list = JSON.parseObject(jsonObject.toString(), Ad_list.class);
                            // A non-empty ad list shows the banner at 85 dp; otherwise the banner
                            // header is collapsed to zero height.
                            if (ad_list != null && ad_list.getAd_list().size() != 0) {
                                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convenientBanner.getLayoutParams();
                                layoutParams.height = OtherUtils.dpToPx(85);
                                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                convenientBanner.setLayoutParams(layoutParams);
                                imageUrls.clear();
                                adListBeens.clear();
                                adListBeens.addAll(ad_list.getAd_list());
                                // Builds one image URL per ad in the same order, so index i in
                                // imageUrls matches index i in adListBeens.
                                for (int i = 0; i < adListBeens.size(); i++) {
                                    String imageUrl = adListBeens.get(i).getContent();
                                    imageUrl = OtherUtils.getIv(imageUrl);
                                    imageUrls.add(imageUrl);
                                }
                                convenientBanner.notifyDataSetChanged();
                                if (convenientBanner != null && imageUrls != null) {
                                    // Rotates to the next image every 3000 ms.
                                    convenientBanner.startTurning(3000);
                                }
                            } else {
                                if (convenientBanner != null) {
                                    convenientBanner.stopTurning();
                                }
                                // A zero height hides the header while leaving it attached to the
                                // adapter, so a later non-empty response can show it again.
                                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convenientBanner.getLayoutParams();
                                layoutParams.height = 0;
                                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                convenientBanner.setLayoutParams(layoutParams);
                                convenientBanner.notifyDataSetChanged();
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void lazyLoad() {
        // Fetches only the first time the fragment is both prepared and visible, and only while
        // isFirstLoad is still true.
        if (isPrepared && isVisible && isFirstLoad) {
            // A false result means gender value 0, for which no layout is set up and no request is
            // made.
            if (initLayoutManager()) {
                initData();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Leaving the fragment ends group-chat mode, so a selection does not persist while the
        // fragment is hidden.
        cancelGroupChat();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner rotation stops on pause; only a later successful initBanner starts it again.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; the response then clears and replaces the rows.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so that the response takes the ranged-notify and
        // rollback path.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    public long getLastTime() {
        return mLastTime;
    }

    /**
     * Takes effect on the next initData call.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void scrollTop() {
        // Rearms the scroll for the next onResume even when the list is not created yet.
        isNeedTop = true;
        if (mLRecyclerView != null) {
            mLRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_chat:
                // In state 0, a press enters selection mode: it sets the application flag, clears
                // previous picks and turns the button into a cancel label in the global color.
                if (groupChatStatus == 0) {
                    MyApplication.getInstance().setInGroupChatMode(true);
                    groupChatStatus = 1;
                    resetSelect();
                    tv_group_chat.setTextColor(mContext.getResources().getColor(R.color.global_color));
                    tv_group_chat.setText(mContext.getString(R.string.cancel));
                } else if (groupChatStatus == 1) {
                    // In state 1 with nothing selected, the press cancels; otherwise the button is
                    // disabled until the menu is dismissed or the text dialog appears, which
                    // blocks a second menu.
                    if (selectedNum == 0) {
                        cancelGroupChat();
                    } else {
                        tv_group_chat.setClickable(false);
                        showPopMenu();
                    }
                }
                break;
        }
    }

    /**
     * 显示发送对话框
     */
    private void showPopMenu() {
        // Three send options for the selected users; the menu's dismiss listener re-enables the
        // group-chat button.
        PopMenuView.getInstance()
                .addMenu("发送文字消息", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SendMessageView sendMessageView = new SendMessageView(mContext);
                        // Passes the comma-joined uid string and a copy of the selected users;
                        // dismissing this dialog ends group-chat mode.
                        Dialog dialog = sendMessageView.show(getUidsStr(), getUids());
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                cancelGroupChat();
                            }
                        });
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                tv_group_chat.setClickable(true);
                            }
                        });
                        sendMessageView.showDialog();
                    }
                })
                .addMenu("发送私照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoListActivity.class);
                        intent.putExtra("type", "select");
                        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                        // Opens the photo list in select mode for the current user's own photos;
                        // the result arrives in onActivityResult with code 111.
                        startActivityForResult(intent, 111);
                    }
                })
                .addMenu("发送视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoListActivity.class);
                        intent.putExtra("type", "select");
                        intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                        // Same as the photo option, for videos, with result code 112.
                        startActivityForResult(intent, 112);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        tv_group_chat.setClickable(true);
                    }
                })
                .show(mContext);
    }

    /**
     * Clears the button state and counter, then the adapter's selection, without touching the
     * group-chat menu.
     */
    public void cancelGroupChat() {
        resetGroupChatNum();
        resetSelect();
    }

    public void resetGroupChatNum() {
        // tv_group_chat is assigned only in initView, so nothing is reset before the view is
        // prepared.
        if (!isPrepared) {
            return;
        }
        MyApplication.getInstance().setInGroupChatMode(false);
        groupChatStatus = 0;
        tv_group_chat.setTextColor(mContext.getResources().getColor(R.color.black9));
        tv_group_chat.setText(mContext.getString(R.string.group_chat));
        selectedNum = 0;
    }

    public List<User> getUids() {
        // Copies the selection so callers iterating it are not affected by later changes to the
        // adapter's list.
        List<User> uids = new ArrayList<>();
        uids.addAll(selectedItems());
        return uids;
    }

    public String getUidsStr() {
        List<User> uids = getUids();
        StringBuilder stringBuilder = new StringBuilder();
        // Joins uids with commas and no trailing comma; for example, uids 12, 34 and 56 give
        // "12,34,56", and an empty selection gives "".
        for (int i = 0; i < uids.size(); i++) {
            stringBuilder.append(uids.get(i).getUid() + ((i + 1 == uids.size()) ? "" : ","));
        }
        return stringBuilder.toString();
    }

    @Override
    public void setChatNum(int num) {
        // With a count of 0 the button shows the cancel string; with 3 it shows "(3)" followed by
        // the ok string.
        selectedNum = num;
        if (num == 0) {
            tv_group_chat.setText(mContext.getString(R.string.cancel));
        } else {
            tv_group_chat.setText("(" + num + ")" + mContext.getString(R.string.ok));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 111 and 112 match the photo and video pickers started from the send menu; other
        // codes are ignored.
        switch (requestCode) {
            case 111:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first returned id is sent, even if several come back.
                    final int[] ids = data.getIntArrayExtra("ids");
                    if (ids != null && ids.length > 0) {
                        final int photo_id = ids[0];
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "private_photo");
                            jsonObject.put("photo_id", ids[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The JSON content is written into the URL through its toString, as in
                        // {"type":"private_photo","photo_id":7}, together with the comma-joined
                        // recipient uids.
                        String url = String.format("https://api.service.example/coin/text?p=android&v=%d&c=%s&token=%s&to_uid=%s&content=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                                PreferenceManager.getInstance().getUserToken(), getUidsStr(), jsonObject);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        try {
                                            if (MySingleton.showErrorCode(mContext, jsonObject)) {
                                                return;
                                            }
                                            // The local send action runs only for selected users
                                            // whose uid, as a string, appears in the returned
                                            // to_uid list; for example, selected 12 and 34 with
                                            // to_uid ["34"] sends only to 34.
                                            if ("ok".equals(jsonObject.getString("status"))) {
                                                List<String> to_uid = JSON.parseArray(jsonObject.getString("to_uid"), String.class);
                                                if (to_uid != null && to_uid.size() > 0) {
                                                    for (User user : getUids()) {
                                                        if (to_uid.contains(String.valueOf(user.getUid()))) {
                                                            PrivatePhotoAction.sendPhoto(getActivity(), user, photo_id);
                                                        }
                                                    }
                                                    // The success toast appears only when to_uid is
                                                    // non-empty.
                                                    ToastUtils.getInstance().showToast(mContext, "消息发送成功");
                                                }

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
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                }
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final int[] ids = data.getIntArrayExtra("ids");
                    // Unlike the photo case, the video path also requires the first id to be
                    // positive.
                    if (ids != null && ids.length > 0 && ids[0] > 0) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "private_video");
                            jsonObject.put("video_id", ids[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String url = String.format("https://api.service.example/coin/text?p=android&v=%d&c=%s&token=%s&to_uid=%s&content=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                                PreferenceManager.getInstance().getUserToken(), getUidsStr(), jsonObject);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        try {
                                            if (MySingleton.showErrorCode(mContext, jsonObject)) {
                                                return;
                                            }
                                            if ("ok".equals(jsonObject.getString("status"))) {
                                                List<String> to_uid = JSON.parseArray(jsonObject.getString("to_uid"), String.class);
                                                if (to_uid != null && to_uid.size() > 0) {
                                                    // Matches returned uids against the current
                                                    // selection, as in the photo case, and sends the
                                                    // chosen video id to each match.
                                                    for (User user : getUids()) {
                                                        if (to_uid.contains(String.valueOf(user.getUid()))) {
                                                            PrivateVideoAction.sendVideo(getActivity(), user, ids[0]);
                                                        }
                                                    }
                                                    ToastUtils.getInstance().showToast(getContext(), "消息发送成功");
                                                }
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
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                }
                break;
        }
    }
}
