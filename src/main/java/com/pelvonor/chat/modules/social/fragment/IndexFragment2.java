/*
 * Builds a home feed screen: a header with a rotating announcement strip, speed-dating, live and
 * drift-bottle cards with optional muted video previews, three nearby avatars and three hot-live
 * tiles, above a paged list that switches among voice rooms, dynamics and nearby users. Header
 * sections come from one combined user/info request and each reschedules its own refresh on
 * mHandler from the server's next_time seconds. The list loaders share page, isPullUpRefresh and
 * currentLayout: a layout switch resets page to 1 and swaps the inner adapter of one
 * LRecyclerViewAdapter, while load-more advances page and failures roll it back.
 */
package com.pelvonor.chat.modules.social.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.SendMessageView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Announcement;
import com.pelvonor.chat.model.DisplayConfig;
import com.pelvonor.chat.model.IndexDating;
import com.pelvonor.chat.model.IndexNear;
import com.pelvonor.chat.model.NearConfig;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.User_setting;
import com.pelvonor.chat.modules.avchat.activity.LiveActivity;
import com.pelvonor.chat.modules.drift_bottle.DriftBottleActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.live.RankActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.TaskActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.fragment.SystemNoticeActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.search.SearchActivity2;
import com.pelvonor.chat.modules.social.activity.NearbyActivity;
import com.pelvonor.chat.modules.social.adapter.IndexDynamicAdapter;
import com.pelvonor.chat.modules.social.adapter.IndexNearbyAdapter;
import com.pelvonor.chat.modules.social.adapter.IndexVoiceRoomAdapter;
import com.pelvonor.chat.modules.social.adapter.ToolbarAdapter;
import com.pelvonor.chat.modules.social.model.IndexToolbar;
import com.pelvonor.chat.modules.social.popwindow.NearbyFilterDialog;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;
import com.pelvonor.chat.thridparty.BaiduLoc.LocHelper;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.image.LoadImgListener;
import com.pelvonor.chat.refactor.util.Log;
import com.pelvonor.common.view.CircleImageView;
import com.tencent.qcloud.timchat.model.PrivatePhotoAction;
import com.tencent.qcloud.timchat.model.PrivateVideoAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class IndexFragment2 extends BaseFragment implements View.OnClickListener, LRecyclerView.LScrollListener, OnRefreshListener, OnLoadMoreListener, IndexNearbyAdapter.GroupChatNumCallBack, NearbyFilterDialog.NearbyFilterListener {

    /**
     * Log tag used by the player error listener in setOptions.
     */
    private String TAG = IndexFragment2.class.getSimpleName();

    /**
     * Set in onAttach and used afterwards for inflation, image loading, toasts and starting
     * activities, including inside Volley callbacks that run later.
     */
    private Context mContext;
    /**
     * rootView is kept across onCreateView calls so the inflated tree, adapters and loaded data
     * survive when the fragment's view is recreated; btn_bar_filter is the sticky-bar copy of the
     * nearby filter button.
     */
    private View rootView, btn_bar_filter;
    /**
     * Loading row inside mInflate; made visible only while a request for a page above 1 is in
     * flight and hidden again when any response or error arrives.
     */
    private LinearLayout mFooterView;
    /**
     * Footer container that each setIndex*Layout call adds back to the wrapper adapter, because an
     * empty first page removes it.
     */
    private View mInflate;
    private IndexVoiceRoomAdapter indexVoiceRoomAdapter;
    private IndexDynamicAdapter indexDynamicAdapter;
    private IndexNearbyAdapter indexNearbyAdapter;
    /**
     * Header inflated once and registered as the wrapper adapter's header, so it stays above
     * whichever of the three lists is active.
     */
    private View headView;
    private NearbyFilterDialog nearbyFilterDialog;
    private View toolbar_layout;
    private TextView tv_speed_dating_label, tv_speed_dating_intro, tv_live_label, tv_live_intro, tv_drift_bottle_label, tv_drift_bottle_intro;
    /**
     * Fields for the three nearby avatar slots, written from delayed runnables in setInitHeadData
     * and read by onClick: a non-empty in_room other than "0" opens that voice room, otherwise the
     * uid opens a profile page.
     */
    private String avatar_left_in_room, avatar_mid_in_room, avatar_right_in_room;
    private String avatar_left_uid, avatar_mid_uid, avatar_right_uid;
    private CircleImageView civ_avatar_left, civ_avatar_mid, civ_avatar_right;
    private TextView tv_name_left, tv_name_mid, tv_name_right;
    private View ll_avatar_left, ll_avatar_mid, ll_avatar_right, ll_hot_live, ll_hot_live_layout1, ll_hot_live_layout2, ll_hot_live_layout3;
    private RelativeLayout titleView;
    /**
     * Each tab control exists twice, once in the header's tab row and once in the sticky bar row
     * (the bar-prefixed names) that appears when the header row scrolls under the title; setTab
     * and setNearbyTab colour both copies together.
     */
    private RelativeLayout rl_voice_room, rl_dynamic, rl_nearby, rl_bar_voice_room, rl_bar_dynamic, rl_bar_nearby;
    private TextView tv_voice_room_title, tv_dynamic_title, tv_nearby_title, tv_bar_voice_room_title, tv_bar_dynamic_title, tv_bar_nearby_title;
    private View line_voice_room, line_dynamic, line_nearby, line_bar_voice_room, line_bar_dynamic, line_bar_nearby;
    private AutoVerticalScrollTextView msg_top_notify_title;
    /**
     * rl_speed_dating_plv_layout and rl_live_plv_layout are the containers the video views are
     * added to at runtime and emptied from when playback is torn down.
     */
    private RelativeLayout rl_nearby_tab, rl_bar_nearby_tab, rl_speed_dating_plv_layout, rl_live_plv_layout;
    private TextView tv_distance, tv_hot, tv_new, tv_group_chat, tv_bar_group_chat, tv_bar_distance, tv_bar_hot, tv_bar_new;
    private View btn_filter;
    /**
     * Single handler that drives the announcement rotation, the per-section header refresh timers
     * and the location-done message that loads nearby users.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Holds at most three announcement titles, refilled by setNoticeData and cycled by the
     * handler.
     */
    private List<String> mNoticeStrings = new ArrayList<>();
    private static final int MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE = 199;
    /**
     * oldTime is when the last announcements arrived, used to decide whether to kick the ticker;
     * number counts rotations and picks the title by modulo.
     */
    private long oldTime = 0, number = 0;
    private CircleImageView civ_speed_dating_cover, civ_live_cover;
    private String live_room_cover, live_room_enter_cover, avatar_right_room_cover, avatar_right_room_enter_cover, avatar_mid_room_cover, avatar_mid_room_enter_cover, avatar_left_room_cover, avatar_left_room_enter_cover;
    /**
     * live_url, live_url1..3 hold the cover last shown in each live slot; a new response reloads a
     * slot only when its cover differs, and the empty initial value lets the first non-empty cover
     * through.
     */
    private long live_uid;
    private String live_url = "", live_url1 = "", live_url2 = "", live_url3 = "";
    private String speed_dating_id = "";
    /**
     * Set from the server's show_video flag; true only when the flag is exactly "1".
     */
    private boolean show_speed_video = false;
    private boolean show_live_video = false;
    /**
     * Created lazily in setInitHeadData and set back to null when stopped, so the next header
     * refresh builds a fresh view.
     */
    private PLVideoTextureView plv_speed_dating, plv_live;
    private List<IndexToolbar> mIndexToolbars = new ArrayList<>();
    private LinearLayout ll_bar_tab, ll_tab;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mLRecyclerView;

    /**
     * 0 = voice rooms, 1 = dynamics, 2 = nearby; selects which loader onRefresh and onLoadMore
     * call.
     */
    private int currentLayout = 0;
    /**
     * Index into nearbyTabs and menu for the active nearby sub-tab, from 0 to 2.
     */
    private int currentNearby = 0;
    /**
     * Scroll offset computed in onScrolled and capped at the tab row's top; after a tab switch
     * scrollBy(0, currentY) brings the list back to the same header position.
     */
    private int currentY;
    /**
     * Sent as the type parameter of the nearby request; nearbyType always equals
     * nearbyTabs[currentNearby] after setNearbyTab.
     */
    private String[] nearbyTabs = {"distance", "hot", "new"};
    private String nearbyType = "distance";

    /**
     * One-based page number shared by all three loaders; reset to 1 on refresh or layout switch.
     */
    private int page = 1;
    /**
     * isPullUpRefresh is true from onLoadMore until the matching response; isVisible mirrors the
     * user-visible hint and gates header reloads in onResume.
     */
    private boolean isPullUpRefresh, isVisible;
    private DisplayConfig displayConfig;
    /**
     * Per-nearby-sub-tab settings from display_config; the entry at currentNearby decides whether
     * the group-chat and filter buttons show.
     */
    private List<DisplayConfig.NearBean.MenuBean> menu;
    /**
     * Last near_config from the server, handed to the filter dialog and the nearby adapter.
     */
    private NearConfig nearConfig;
    /**
     * Extra "&name=value" query produced by reloadData; appended to the next nearby request only
     * and then cleared.
     */
    private String mParams;
    /**
     * 0 = group-chat mode off, 1 = users are being selected; changed by onGroupChatClicked and
     * resetGroupChatNum.
     */
    private int groupChatStatus = 0;
    /**
     * Number of selected users reported by the nearby adapter through setChatNum.
     */
    private int selectedNum = 0;
    /**
     * Handler codes for the header refresh timers; each one re-requests only its own section.
     */
    private static final int WHAT_INDEX_DATING = 101;
    private static final int WHAT_INDEX_LIVE = 102;
    private static final int WHAT_INDEX_LIVE_LIST = 103;
    private static final int WHAT_INDEX_NEAR = 104;
    private static final int MESSAGE_WHAT_LOCATION = 200;
    private int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
    /**
     * Reused buffer for getLocationOnScreen in onScrolled; index 1 is the screen y.
     */
    private int[] location = new int[2];
    private long live_uid1, live_uid2, live_uid3;
    private String live_room_cover1, live_room_enter_cover1, live_room_cover2, live_room_enter_cover2, live_room_cover3, live_room_enter_cover3;

    /**
     * Image callback that sets the bitmap and fades it in from alpha 0 to 1 over 1500 ms with
     * deceleration; the target must be a CircleImageView because of the cast.
     */
    private LoadImgListener loadImgListener = new LoadImgListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null) {
                CircleImageView imageView = (CircleImageView) view;
                imageView.setImageBitmap(loadedImage);
                AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
                fadeImage.setDuration(1500);
                fadeImage.setInterpolator(new DecelerateInterpolator());
                imageView.startAnimation(fadeImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Same as loadImgListener without the fade, chosen when a muted video preview will be drawn
     * over the cover.
     */
    private LoadImgListener loadImgNoFadeListener = new LoadImgListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null) {
                CircleImageView imageView = (CircleImageView) view;
                imageView.setImageBitmap(loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for use by every later step that needs a context.
        mContext = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).showStatusBar();
        // Inflation and first data load happen only on the first call; later calls reuse the
        // cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_preview, null);
            initView();
            initHeadAllData();
        }
        // The reused view may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Header data is reloaded on resume only while the fragment is the visible page.
        if (isVisible) {
            initHeadAllData();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels the header refresh timers, then tears down each player that is currently
        // playing: stop, release the texture, empty its container and null the field so
        // setInitHeadData recreates it.
        stopHeadAllData();
        if (plv_speed_dating != null && plv_speed_dating.isPlaying()) {
            plv_speed_dating.stopPlayback();
            plv_speed_dating.releaseSurfactexture();
            rl_speed_dating_plv_layout.removeAllViews();
            plv_speed_dating = null;
        }
        if (plv_live != null && plv_live.isPlaying()) {
            plv_live.stopPlayback();
            plv_live.releaseSurfactexture();
            rl_live_plv_layout.removeAllViews();
            plv_live = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads all header sections; becoming hidden cancels the header timers
        // and releases any playing video the same way onPause does.
        if (getUserVisibleHint()) {
            isVisible = true;
            initHeadAllData();
        } else {
            isVisible = false;
            stopHeadAllData();
            if (plv_speed_dating != null && plv_speed_dating.isPlaying()) {
                plv_speed_dating.stopPlayback();
                plv_speed_dating.releaseSurfactexture();
                rl_speed_dating_plv_layout.removeAllViews();
                plv_speed_dating = null;
            }
            if (plv_live != null && plv_live.isPlaying()) {
                plv_live.stopPlayback();
                plv_live.releaseSurfactexture();
                rl_live_plv_layout.removeAllViews();
                plv_live = null;
            }
        }
    }

    /**
     * Supplied by the parent; onScrolled needs its height, so it must be set before the list
     * scrolls.
     */
    public void setTitleView(View view) {
        titleView = (RelativeLayout) view;
    }

    /**
     * Order matters: the notice, sticky bar and header must exist first, because
     * setIndexVoiceRoomLayout creates the wrapper adapter that the header is then added to, and it
     * needs mLRecyclerView already bound.
     */
    private void initView() {
        if (nearbyFilterDialog == null)
            nearbyFilterDialog = new NearbyFilterDialog();

        initNoticeView();
        initToolbar();
        initHeadView();

        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.iv_vip_title_level);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLRecyclerView.setFocusableInTouchMode(false);
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setLScrollListener(this);

        // Inflated against the activity content root with attachToRoot false so layout params
        // resolve without attaching the footer there.
        mInflate = LayoutInflater.from(mContext).inflate(R.layout.listview_fragment, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mFooterView = (LinearLayout) mInflate.findViewById(R.id.ll_invite_set_layout);

        setIndexVoiceRoomLayout();

        mLRecyclerViewAdapter.addHeaderView(headView);
    }

    /**
     * Height of the footer container as last measured; 0 before layout.
     */
    public int getFooterViewHeight() {
        return mInflate.getHeight();
    }

    /**
     * Space left for an empty-list placeholder. Example: root 1800, notice 100, tab row 120 gives
     * 1580 px, passed to the adapters' setEmptyHeight.
     */
    public int getEmptyLayoutHeight() {
        return rootView.getHeight() - ll_notice.getHeight() - ll_tab.getHeight();
    }

    /**
     * Shows the voice-room list: marks layout 0, restarts at page 1, reuses the adapter if it
     * exists, swaps it into the shared wrapper, re-adds the footer and requests the first page.
     */
    private void setIndexVoiceRoomLayout() {
        currentLayout = 0;
        page = 1;
        if (indexVoiceRoomAdapter == null) {
            indexVoiceRoomAdapter = new IndexVoiceRoomAdapter(mContext);
            indexVoiceRoomAdapter.setFragment(this);
        }

        if (mLRecyclerViewAdapter == null) {
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(indexVoiceRoomAdapter);
        } else {
            mLRecyclerViewAdapter.setAdapter(indexVoiceRoomAdapter);
        }
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.addFooterView(mInflate);

        initVoiceRoomData();
    }

    /**
     * Same switch sequence as the voice-room layout, for dynamics with layout 1.
     */
    private void setIndexDynamicLayout() {
        currentLayout = 1;
        page = 1;
        if (indexDynamicAdapter == null) {
            indexDynamicAdapter = new IndexDynamicAdapter(getActivity(), this);
        }
        if (mLRecyclerViewAdapter == null) {
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(indexDynamicAdapter);
        } else {
            mLRecyclerViewAdapter.setAdapter(indexDynamicAdapter);
        }
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.addFooterView(mInflate);

        initDynamicData();
    }

    /**
     * Nearby layout 2; on the distance sub-tab it goes through doRequestLoc, which loads data
     * after a location attempt, while hot and new load immediately.
     */
    private void setIndexNearbyLayout() {
        currentLayout = 2;
        page = 1;
        if (indexNearbyAdapter == null) {
            indexNearbyAdapter = new IndexNearbyAdapter(mContext, this);
            indexNearbyAdapter.setGroupChatNumCallBack(this);
        }
        if (mLRecyclerViewAdapter == null) {
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(indexNearbyAdapter);
        } else {
            mLRecyclerViewAdapter.setAdapter(indexNearbyAdapter);
        }
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.addFooterView(mInflate);

        // currentNearby 0 is the distance ordering, which needs a location first.
        if (currentNearby == 0) {
            doRequestLoc();
        } else {
            initNearbyData();
        }
    }

    private void initVoiceRoomData() {

        // page and isPullUpRefresh are copied so the callback works with the values of this
        // request even if another call changes the fields meanwhile.
        final int tempPage = page;
        final boolean tempIsPullUpRefresh = isPullUpRefresh;

        // Only pages after the first show the bottom loading row.
        if (tempPage != 1) {
            mFooterView.setVisibility(View.VISIBLE);
        }

        // Requests the voice_room_list section for the snapshot page.
        String params = "voice_room_list&page=" + tempPage;
        // A missing token is sent as an empty string.
        String url = String.format("https://chat.pelvonor.com/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(mContext);
                    // Body runs only when showErrorCode reports no server error; the refresh
                    // indicator is cleared in either case.
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        User user = JSON.parseObject(response.toString(), User.class);
                        // Page 1 replaces the list, later pages append to it.
                        if (tempPage < 2) {
                            indexVoiceRoomAdapter.clear();
                        }
                        if (user != null && user.getVoice_room_list() != null && user.getVoice_room_list().size() != 0) {
                            indexVoiceRoomAdapter.setNoData(false);
                            indexVoiceRoomAdapter.addAll(user.getVoice_room_list());
                            indexVoiceRoomAdapter.notifyDataSetChanged();
                        } else {
                            if (tempPage < 2) {
                                indexVoiceRoomAdapter.setNoData(true);
                                mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
                            }
                        }
                        // After load-more, notifies the newly appended range. Example: 30 items
                        // after adding 10 gives a start of 21 and a count of 10. An empty page
                        // sets page back to the snapshot minus one, so the next load-more asks for
                        // the same page again.
                        if (tempIsPullUpRefresh) {
                            if (user != null && user.getVoice_room_list() != null) {
                                indexVoiceRoomAdapter.notifyItemRangeChanged(indexVoiceRoomAdapter.getItemCount() - user.getVoice_room_list().size() + 1, user.getVoice_room_list().size());
                                if (user.getVoice_room_list() == null || user.getVoice_room_list().size() == 0) {
                                    page = tempPage - 1;
                                }
                            }
                        } else {
                            indexVoiceRoomAdapter.notifyDataSetChanged();
                        }
                    }
                    mLRecyclerView.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure a page above 1 is rolled back so the same page is retried; page 1
                // stays as it is.
                PopLoading.getInstance().hide(mContext);
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mFooterView.setVisibility(View.GONE);
                if (tempPage != 1) {
                    page = tempPage - 1;
                }
            }
        });

        // 5 second timeout, up to 3 retries, backoff multiplier 1.0 (no growth); the same policy
        // is used for every request in this class.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Dynamics loader; mirrors initVoiceRoomData but adds empty-state sizing via
     * getEmptyLayoutHeight.
     */
    public void initDynamicData() {
        final int tempPage = page;
        final boolean tempIsPullUpRefresh = isPullUpRefresh;
        if (tempPage != 1) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        // Requests the dynamic count and the list for all users (uid 0) on the snapshot page.
        String params = "dynamic_count|dynamic_list&type=all&uid=0&page=" + tempPage;
        String url = String.format("https://chat.pelvonor.com/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(mContext);
                    if (!MySingleton.showErrorCode(getActivity(), response)) {
                        User userRow = JSON.parseObject(response.toString(), User.class);
                        if (tempPage < 2) {
                            indexDynamicAdapter.clear();
                        }
                        if (userRow != null && userRow.getDynamic_list() != null && userRow.getDynamic_list().size() != 0) {
                            indexDynamicAdapter.setNoData(false);
                            indexDynamicAdapter.addAll(userRow.getDynamic_list());
                            indexDynamicAdapter.notifyDataSetChanged();
                        } else {
                            if (tempPage < 2) {
                                // The empty placeholder is sized to the space below the notice and
                                // tab row before switching to no-data.
                                indexDynamicAdapter.setEmptyHeight(getEmptyLayoutHeight());
                                indexDynamicAdapter.setNoData(true);
                                mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
                            }
                        }

                        if (tempIsPullUpRefresh) {
                            if (userRow != null && userRow.getDynamic_list() != null) {
                                indexDynamicAdapter.notifyItemRangeChanged(indexDynamicAdapter.getItemCount() - userRow.getDynamic_list().size() + 1, userRow.getDynamic_list().size());
                                if (userRow.getDynamic_list() == null || userRow.getDynamic_list().size() == 0) {
                                    page = tempPage - 1;
                                }
                            }
                        } else {
                            indexDynamicAdapter.notifyDataSetChanged();
                        }
                    }
                    mLRecyclerView.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(mContext);
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mFooterView.setVisibility(View.GONE);
                if (tempPage != 1) {
                    page = tempPage - 1;
                }
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /*获取附近页信息*/
    public void initNearbyData() {
        // Nearby loader; combines user settings, filter config and the user list in one request.
        final int tempPage = page;
        final boolean tempIsPullUpRefresh = isPullUpRefresh;
        if (tempPage != 1) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        // nearbyType comes from the active sub-tab; mParams from the filter dialog is appended to
        // this one request and then cleared.
        String params = "user_setting|near_config|near&page=" + tempPage + "&type=" + nearbyType;
        if (mParams != null) {
            params += mParams;
            mParams = null;
        }
        String url = String.format("https://chat.pelvonor.com/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(mContext);
                    if (!MySingleton.showErrorCode(getActivity(), response)) {

                        User user = JSON.parseObject(response.toString(), User.class);
                        try {
                            // A near_config in the response replaces the cached one and is passed
                            // to the adapter.
                            if (response.get("near_config") != null) {
                                nearConfig = JSON.parseObject(response.getJSONObject("near_config").toString(), NearConfig.class);
                                indexNearbyAdapter.setNearConfig(nearConfig);
                            }
                            // The server's show_location setting is cached in preferences before
                            // being read back for the check below.
                            User_setting user_setting = user.getUser_setting();
                            PreferenceManager.getInstance().setSettingShowLocation(user_setting.getShow_location() > 0);
                            // Distance ordering with location sharing off shows the no-location
                            // placeholder, drops the footer, ends the refresh and returns before
                            // any list data is applied.
                            if (nearbyType.equals("distance") && !PreferenceManager.getInstance().getSettingShowLocation()) {
                                indexNearbyAdapter.clear();
                                indexNearbyAdapter.setEmptyHeight(getEmptyLayoutHeight());
                                indexNearbyAdapter.setNoData(false);
                                indexNearbyAdapter.setNoLocationPermission(false);
                                indexNearbyAdapter.setNoLocation(true);
                                mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
                                mLRecyclerView.refreshComplete();
                                mFooterView.setVisibility(View.GONE);
                                return;
                            } else {
                                indexNearbyAdapter.setNoData(false);
                                indexNearbyAdapter.setNoLocation(false);
                                indexNearbyAdapter.setNoLocationPermission(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (tempPage < 2) {
                                indexNearbyAdapter.clear();
                            }
                            // A non-empty page clears every placeholder flag and records the
                            // sub-tab type on the adapter before appending.
                            if (user != null && user.getNear() != null && user.getNear().size() != 0) {
                                indexNearbyAdapter.setNoData(false);
                                indexNearbyAdapter.setNoLocation(false);
                                indexNearbyAdapter.setNoLocationPermission(false);
                                indexNearbyAdapter.setType(nearbyType);
                                indexNearbyAdapter.addAll(user.getNear());
                                indexNearbyAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the no-data placeholder sized to the
                                // free space and removes the footer.
                                if (tempPage < 2) {
                                    indexNearbyAdapter.setEmptyHeight(getEmptyLayoutHeight());
                                    indexNearbyAdapter.setNoLocation(false);
                                    indexNearbyAdapter.setNoLocationPermission(false);
                                    indexNearbyAdapter.setNoData(true);
                                    mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
                                }
                            }

                            if (tempIsPullUpRefresh) {
                                if (user != null && user.getNear() != null) {
                                    indexNearbyAdapter.notifyItemRangeChanged(indexNearbyAdapter.getItemCount() - user.getNear().size() + 1, user.getNear().size());
                                    if (user.getNear() == null || user.getNear().size() == 0) {
                                        page = tempPage - 1;
                                    }
                                }
                            } else {
                                // A full reload leaves group-chat mode, because the list it
                                // selected from has been replaced.
                                indexNearbyAdapter.notifyDataSetChanged();
                                resetGroupChatNum();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    mLRecyclerView.refreshComplete();
                    mFooterView.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(mContext);
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mFooterView.setVisibility(View.GONE);
                if (tempPage != 1) {
                    page = tempPage - 1;
                }
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Turns the dialog's selections into query pairs: for each entry, its index string is parsed
     * as an int and picks the value from its data list. Example: name "a", index "1", data[1]
     * value "x" gives "&a=x". Then reloads page 1 with those pairs.
     */
    public void reloadData(NearConfig nearConfig) {
        String params = "";
        for (NearConfig.SelcetEntry selcetEntry : nearConfig.getSelect()) {
            String entry = selcetEntry.getName() + "=" + selcetEntry.getData().get(Integer.parseInt(selcetEntry.getIndex())).getValue();
            params += "&" + entry;
        }
        mParams = params;
        page = 1;
        initNearbyData();
    }

    /**
     * Handles every delayed and posted message of this fragment on the thread whose looper the
     * handler was created on.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE:
                    // Removes any queued rotation so only one chain runs, advances the text view
                    // and picks the title by number modulo the count. Example: 3 titles, number 4
                    // gives index 1. It then queues itself again in 3 s; stopHeadAllData does not
                    // cancel this chain.
                    mHandler.removeMessages(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
                    msg_top_notify_title.next();
                    if (mNoticeStrings.size() != 0)
                        msg_top_notify_title.setText(mNoticeStrings.get((int) (number % mNoticeStrings.size())));
                    number++;
                    mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE, 3000);
                    break;
                // Each header timer re-requests just its own section; setInitHeadData schedules
                // the next one from the response.
                case WHAT_INDEX_DATING:
                    initHeadData("index_dating");
                    break;
                case WHAT_INDEX_LIVE:
                    initHeadData("index_live");
                    break;
                case WHAT_INDEX_LIVE_LIST:
                    initHeadData("index_live_list");
                    break;
                case WHAT_INDEX_NEAR:
                    initHeadData("index_near");
                    break;
                // Sent by the location callback on both success and failure, so the nearby list
                // loads either way.
                case MESSAGE_WHAT_LOCATION:
                    initNearbyData();
                    break;
            }
        }
    }

    private View ll_notice;

    /**
     * The strip stays hidden until setNoticeData finds announcements to show; tapping it opens the
     * system notice list.
     */
    private void initNoticeView() {
        ll_notice = rootView.findViewById(R.id.ll_login_type);
        msg_top_notify_title = (AutoVerticalScrollTextView) rootView.findViewById(R.id.money_5w);
        msg_top_notify_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SystemNoticeActivity.class);
                startActivity(intent);
            }
        });
        ll_notice.setVisibility(View.GONE);
    }

    /**
     * Finds the sticky-bar copies of the tabs, sub-tabs, filter and group-chat buttons in rootView
     * and routes them to the same onClick as the header copies.
     */
    private void initToolbar() {
        ll_bar_tab = (LinearLayout) rootView.findViewById(R.id.ll_age);

        rl_bar_voice_room = (RelativeLayout) rootView.findViewById(R.id.right_bottom);
        rl_bar_voice_room.setOnClickListener(this);
        tv_bar_voice_room_title = (TextView) rootView.findViewById(R.id.tv_age3);
        line_bar_voice_room = rootView.findViewById(R.id.left_bottom);

        rl_bar_dynamic = (RelativeLayout) rootView.findViewById(R.id.rightPanel);
        rl_bar_dynamic.setOnClickListener(this);
        tv_bar_dynamic_title = (TextView) rootView.findViewById(R.id.transition_scene_layoutid_cache);
        line_bar_dynamic = rootView.findViewById(R.id.leftPayStatus);

        rl_bar_nearby = (RelativeLayout) rootView.findViewById(R.id.rightPayStatus);
        rl_bar_nearby.setOnClickListener(this);
        tv_bar_nearby_title = (TextView) rootView.findViewById(R.id.tv_age1);
        line_bar_nearby = rootView.findViewById(R.id.leftVipLevel);
        rl_bar_nearby_tab = (RelativeLayout) rootView.findViewById(R.id.rightVipLevel);
        LinearLayout ll_bar_distance = (LinearLayout) rootView.findViewById(R.id.ll_2);
        ll_bar_distance.setOnClickListener(this);
        tv_bar_distance = (TextView) rootView.findViewById(R.id.transition_current_scene);
        LinearLayout ll_bar_hot = (LinearLayout) rootView.findViewById(R.id.ll_3);
        ll_bar_hot.setOnClickListener(this);
        tv_bar_hot = (TextView) rootView.findViewById(R.id.tv_age);
        LinearLayout ll_bar_new = (LinearLayout) rootView.findViewById(R.id.ll_4);
        ll_bar_new.setOnClickListener(this);
        tv_bar_new = (TextView) rootView.findViewById(R.id.tv_age2);

        btn_bar_filter = rootView.findViewById(R.id.btn_bill);
        btn_bar_filter.setOnClickListener(this);
        tv_bar_group_chat = (TextView) rootView.findViewById(R.id.triangle);
        tv_bar_group_chat.setOnClickListener(this);
    }

    /**
     * Four fixed shortcut entries; it runs only from initHeadView, which runs once per cached
     * view, so the list is not filled twice.
     */
    private void initToolbarData() {
        mIndexToolbars.add(new IndexToolbar("做任务", R.drawable.icon_sub_nav_bg_selected));
        mIndexToolbars.add(new IndexToolbar("我的房间", R.drawable.icon_silvershouhu));
        mIndexToolbars.add(new IndexToolbar("速配", R.drawable.icon_sub_nav_bg_normal));
        mIndexToolbars.add(new IndexToolbar("漂流瓶", R.drawable.icon_sousuo_cha));
        setupToolbar();
    }

    /**
     * Horizontal list in the header showing the shortcut entries.
     */
    private void setupToolbar() {
        RecyclerView mRecyclerView = (RecyclerView) headView.findViewById(R.id.rb_msg_sys);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new ToolbarAdapter(mContext, mIndexToolbars));
    }

    /**
     * Inflates the header and binds its cards, avatar slots, live tiles and tab row, registering
     * this fragment as click handler.
     */
    private void initHeadView() {

        headView = LayoutInflater.from(mContext).inflate(R.layout.video_call_bottom_switch_layout, null);
        toolbar_layout = headView.findViewById(R.id.tfl_tag);

        headView.findViewById(R.id.ll_select).setOnClickListener(this);
        headView.findViewById(R.id.ll_btn_money).setOnClickListener(this);
        headView.findViewById(R.id.ll_job).setOnClickListener(this);

        ll_avatar_left = headView.findViewById(R.id.live);
        ll_avatar_mid = headView.findViewById(R.id.liveLayout);
        ll_avatar_right = headView.findViewById(R.id.live_level_text);
        ll_avatar_left.setOnClickListener(this);
        ll_avatar_mid.setOnClickListener(this);
        ll_avatar_right.setOnClickListener(this);
        civ_avatar_left = (CircleImageView) headView.findViewById(R.id.civ_avatar_left);
        civ_avatar_mid = (CircleImageView) headView.findViewById(R.id.civ_avatar_mid);
        civ_avatar_right = (CircleImageView) headView.findViewById(R.id.civ_avatar_right);
        tv_name_left = (TextView) headView.findViewById(R.id.tv_marital);
        tv_name_mid = (TextView) headView.findViewById(R.id.tv_marital_male);
        tv_name_right = (TextView) headView.findViewById(R.id.tv_mic);
        headView.findViewById(R.id.rl_root);
        headView.findViewById(R.id.rl_right_layout);

        // Needs headView already inflated, because setupToolbar looks its list up there.
        initToolbarData();

        tv_speed_dating_label = (TextView) headView.findViewById(R.id.tv_setting6);
        tv_speed_dating_intro = (TextView) headView.findViewById(R.id.tv_setting5);
        tv_live_label = (TextView) headView.findViewById(R.id.tv_item_task_progress);
        tv_live_intro = (TextView) headView.findViewById(R.id.tv_item_task_money);
        tv_drift_bottle_label = (TextView) headView.findViewById(R.id.tv_diamond_bottom);
        tv_drift_bottle_intro = (TextView) headView.findViewById(R.id.tv_day);

        // The speed-dating card's clickability and button text depend on the stored gender value
        // being 1.
        headView.findViewById(R.id.ll_root).setClickable(PreferenceManager.getInstance().getUserGender() == 1);
        ((TextView) headView.findViewById(R.id.tv_setting4)).setText(PreferenceManager.getInstance().getUserGender() == 1 ? "接通视频" : "开始速配");

        civ_speed_dating_cover = (CircleImageView) headView.findViewById(R.id.civ_speed_dating_cover);
        rl_speed_dating_plv_layout = (RelativeLayout) headView.findViewById(R.id.rl_remind);
        civ_live_cover = (CircleImageView) headView.findViewById(R.id.civ_live_cover);
        rl_live_plv_layout = (RelativeLayout) headView.findViewById(R.id.rl_dynamic);

        ll_hot_live = headView.findViewById(R.id.ll_distance);
        ll_hot_live_layout1 = headView.findViewById(R.id.ll_enter_live_room);
        ll_hot_live_layout1.setOnClickListener(this);
        ll_hot_live_layout2 = headView.findViewById(R.id.ll_fjtc);
        ll_hot_live_layout2.setOnClickListener(this);
        ll_hot_live_layout3 = headView.findViewById(R.id.ll_gender_age_level1);
        ll_hot_live_layout3.setOnClickListener(this);
        // Sizes the three hot-live tiles as squares sharing the width minus 40 dp. Example: 1080
        // px screen at 3x density gives (1080 - 120) / 3 = 320 px per side.
        int width = ((OtherUtils.getScreenWidth(mContext)) - OtherUtils.dpToPx(40)) / 3;
        int height = width;
        View rl_live1 = headView.findViewById(R.id.rl_close);
        rl_live1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        View rl_live2 = headView.findViewById(R.id.rl_contact_phone_number);
        rl_live2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        View rl_live3 = headView.findViewById(R.id.rl_contact_qq);
        rl_live3.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        ImageView iv_ranking_list_mouth = (ImageView) headView.findViewById(R.id.iv_ranking_list_mouth);
        // Glide plays these drawables as animated GIFs; the drift-bottle cover is loaded from an
        // app resource path.
        Glide.with(mContext).asGif().load(R.drawable.icon_sh17).into(iv_ranking_list_mouth);
        ImageView civ_drift_bottle_cover = (ImageView) headView.findViewById(R.id.civ_drift_bottle_cover);
        Glide.with(mContext).load(OtherUtils.getAppResImg("img/home_plp_bg.jpg")).into(civ_drift_bottle_cover);
        ImageView iv_money_bg1 = (ImageView) headView.findViewById(R.id.iv_money_bg);
        Glide.with(mContext).asGif().load(R.drawable.notification_icon_background).into(iv_money_bg1);
        ImageView iv_more1 = (ImageView) headView.findViewById(R.id.iv_more);
        Glide.with(mContext).asGif().load(R.drawable.notification_icon_background).into(iv_more1);
        ImageView iv_motion_icon1 = (ImageView) headView.findViewById(R.id.iv_motion_icon);
        Glide.with(mContext).asGif().load(R.drawable.notification_icon_background).into(iv_motion_icon1);
        ImageView iv_msg1 = (ImageView) headView.findViewById(R.id.iv_msg);
        Glide.with(mContext).asGif().load(R.drawable.notification_icon_background).into(iv_msg1);

        headView.findViewById(R.id.rl_recharge).setOnClickListener(this);
        headView.findViewById(R.id.rl_contact_wx).setOnClickListener(this);
        headView.findViewById(R.id.right_top).setOnClickListener(this);
        headView.findViewById(R.id.ll_root).setOnClickListener(this);

        // ll_tab is the header tab row whose screen position drives the sticky bar in onScrolled.
        ll_tab = (LinearLayout) headView.findViewById(R.id.ll_seen_me);
        rl_voice_room = (RelativeLayout) headView.findViewById(R.id.rl_set_introduction);
        rl_voice_room.setOnClickListener(this);
        tv_voice_room_title = (TextView) headView.findViewById(R.id.tv_type_camera);
        line_voice_room = headView.findViewById(R.id.levelImg);

        rl_dynamic = (RelativeLayout) headView.findViewById(R.id.rl);
        rl_dynamic.setOnClickListener(this);
        tv_dynamic_title = (TextView) headView.findViewById(R.id.tv_diamond_my_rank);
        line_dynamic = headView.findViewById(R.id.length);

        rl_nearby = (RelativeLayout) headView.findViewById(R.id.rl_girl2);
        rl_nearby.setOnClickListener(this);
        tv_nearby_title = (TextView) headView.findViewById(R.id.tv_money_num);
        line_nearby = headView.findViewById(R.id.level);
        rl_nearby_tab = (RelativeLayout) headView.findViewById(R.id.rl_home_user_list);
        LinearLayout ll_distance = (LinearLayout) headView.findViewById(R.id.ll_bottom);
        ll_distance.setOnClickListener(this);
        tv_distance = (TextView) headView.findViewById(R.id.tv_dating);
        LinearLayout ll_hot = (LinearLayout) headView.findViewById(R.id.ll_diamond_rank_me);
        ll_hot.setOnClickListener(this);
        tv_hot = (TextView) headView.findViewById(R.id.tv_gift_pop_total_pages);
        LinearLayout ll_new = (LinearLayout) headView.findViewById(R.id.ll_live_status);
        ll_new.setOnClickListener(this);
        tv_new = (TextView) headView.findViewById(R.id.tv_money_top2);

        btn_filter = headView.findViewById(R.id.btn_gift);
        btn_filter.setOnClickListener(this);
        tv_group_chat = (TextView) headView.findViewById(R.id.tv_gift_pop_current_page);
        tv_group_chat.setOnClickListener(this);
    }

    /**
     * Requests all six header sections at once; this exact string is also how initHeadData
     * recognises a full reload.
     */
    private void initHeadAllData() {
        initHeadData("index_live|index_live_list|index_dating|index_near|display_config|anns");
    }

    /**
     * params is either the full section list or a single section name from a handler timer; the
     * response goes to setInitHeadData in both cases.
     */
    private void initHeadData(final String params) {
        String mUrl = String.format("https://chat.pelvonor.com/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (MySingleton.showErrorCode(mContext, response)) {
                        return;
                    }

                    // Only a full reload cancels the pending section timers and refreshes the
                    // announcements; setInitHeadData then reschedules each section the response
                    // contains.
                    if (params.equals("index_live|index_live_list|index_dating|index_near|display_config|anns")) {
                        stopHeadAllData();
                        setNoticeData(response);
                    }

                    User user = JSON.parseObject(response.toString(), User.class);
                    setInitHeadData(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Cancels the four section refresh timers; the announcement rotation keeps running.
     */
    private void stopHeadAllData() {
        mHandler.removeMessages(WHAT_INDEX_DATING);
        mHandler.removeMessages(WHAT_INDEX_LIVE);
        mHandler.removeMessages(WHAT_INDEX_LIVE_LIST);
        mHandler.removeMessages(WHAT_INDEX_NEAR);
    }

    /**
     * Rebuilds the title list from the anns array and shows or hides the strip; a parse failure is
     * printed and leaves the strip as it was.
     */
    private void setNoticeData(JSONObject response) {
        try {
            Announcement announcement = new Announcement();
            announcement.setAnns(JSON.parseArray(response.get("anns").toString(), Announcement.AnnsBean.class));
            mNoticeStrings.clear();
            if (announcement.getAnns() != null && announcement.getAnns().size() > 0) {
                if (MyApplication.getInstance().isShowSystemNotice) {
                    // Takes at most three titles: the bound is the size when below 4, otherwise 3.
                    // Example: 5 announcements give 3 titles, 2 give 2.
                    for (int i = 0; i < (announcement.getAnns().size() < 4 ? announcement.getAnns().size() : 3); i++) {
                        mNoticeStrings.add(announcement.getAnns().get(i).getTitle());
                    }
                    // The first response starts the rotation at once; later responses restart it
                    // only if more than 3 s passed since the previous one, otherwise the pending
                    // rotation keeps its timing.
                    if (oldTime == 0) {
                        oldTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
                    } else {
                        long newTime = System.currentTimeMillis();
                        if ((newTime - oldTime) > 3000) {
                            mHandler.sendEmptyMessage(MESSAGE_WHAT_SHOW_SYSTEM_ANNOUNCE);
                        }
                        oldTime = newTime;
                    }
                    ll_notice.setVisibility(View.VISIBLE);
                } else {
                    // Strip stays hidden when the application-wide flag turns system notices off.
                    ll_notice.setVisibility(View.GONE);
                }
            } else {
                ll_notice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies whichever header sections the response contains; any exception is printed and the
     * rest of the sections in this call are skipped.
     */
    private void setInitHeadData(User user) {
        try {
            if (user.getDisplay_config() != null) {
                displayConfig = user.getDisplay_config();
                setDisplayConfig(displayConfig);
                // The parent must be a MainHomePageFragment; it receives the same display config.
                MainHomePageFragment mainHomePageFragment = (MainHomePageFragment) getParentFragment();
                mainHomePageFragment.setDisplayConfig(displayConfig);
                DisplayConfig.IndexBean index = displayConfig.getIndex();
                if (index != null) {
                    // Menu labels and the starting tab are applied only while the preference flag
                    // is unset, and the flag is set here, so this runs once; labels 0, 1 and 2
                    // must be present.
                    if (index.getMenu() != null && !PreferenceManager.getInstance().getDisplayConfigIndexMenu()) {
                        PreferenceManager.getInstance().setDisplayConfigIndexMenu(true);
                        tv_voice_room_title.setText(index.getMenu().getLabel().get(0));
                        tv_dynamic_title.setText(index.getMenu().getLabel().get(1));
                        tv_nearby_title.setText(index.getMenu().getLabel().get(2));
                        tv_bar_voice_room_title.setText(index.getMenu().getLabel().get(0));
                        tv_bar_dynamic_title.setText(index.getMenu().getLabel().get(1));
                        tv_bar_nearby_title.setText(index.getMenu().getLabel().get(2));

                        // first selects the starting list: 0 voice rooms, 1 dynamics, 2 nearby
                        // with the current sub-tab's group-chat and filter flags.
                        if (index.getMenu().getFirst() == 0) {
                            setTab(0);
                            setIndexVoiceRoomLayout();
                            mLRecyclerView.scrollBy(0, currentY);
                        } else if (index.getMenu().getFirst() == 1) {
                            setTab(1);
                            setIndexDynamicLayout();
                            mLRecyclerView.scrollBy(0, currentY);
                        } else if (index.getMenu().getFirst() == 2) {
                            setTab(2);
                            setNearbyTab(currentNearby);
                            setMass(menu.get(currentNearby).getMass());
                            setFilter(menu.get(currentNearby).getFilter());
                            setIndexNearbyLayout();
                            mLRecyclerView.scrollBy(0, currentY);
                        }
                    }
                    if (index.getDating() != null) {
                        String label = index.getDating().getLabel();
                        tv_speed_dating_label.setText(label);
                        String intro = index.getDating().getIntro();
                        tv_speed_dating_intro.setText(intro);
                        // Decides whether the speed-dating card plays a video over its cover.
                        show_speed_video = "1".equals(index.getDating().getShow_video());
                    }
                    if (index.getLive() != null) {
                        String label = index.getLive().getLabel();
                        tv_live_label.setText(label);
                        String intro = index.getLive().getIntro();
                        tv_live_intro.setText(intro);
                        show_live_video = "1".equals(index.getLive().getShow_video());
                    }
                    if (index.getBottle() != null) {
                        String label = index.getBottle().getLabel();
                        tv_drift_bottle_label.setText(label);
                        String intro = index.getBottle().getIntro();
                        tv_drift_bottle_intro.setText(intro);
                    }
                }
            }
            // Reschedules this section after next_time seconds. Example: next_time 30 queues
            // WHAT_INDEX_DATING in 30000 ms.
            if (user.getIndex_dating() != null) {
                mHandler.removeMessages(WHAT_INDEX_DATING);
                mHandler.sendEmptyMessageDelayed(WHAT_INDEX_DATING, user.getIndex_dating().getNext_time() * 1000);
                final List<IndexDating.ListBean> list = user.getIndex_dating().getList();
                if (list != null && list.size() != 0 && list.size() > 0 && list.get(0) != null) {
                    // Shows the first entry's enter cover, without fade when a video will play
                    // over it.
                    OtherUtils.loadImage2(mContext, list.get(0).getRoom_enter_cover(), civ_speed_dating_cover, R.color.switch_thumb_normal_material_light, show_speed_video ? loadImgNoFadeListener : loadImgListener);
                    speed_dating_id = list.get(0).getUid() != null ? list.get(0).getUid() : "";
                    if (civ_speed_dating_cover.getVisibility() != View.VISIBLE) {
                        civ_speed_dating_cover.setVisibility(View.VISIBLE);
                    }
                    // The video view is created once and configured by setOptions, which hides the
                    // cover when playback is ready; later refreshes only change the path and
                    // restart.
                    if (show_speed_video) {
                        if (plv_speed_dating == null) {
                            plv_speed_dating = new PLVideoTextureView(mContext);
                            plv_speed_dating.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            rl_speed_dating_plv_layout.addView(plv_speed_dating);
                            setOptions(plv_speed_dating, civ_speed_dating_cover);
                        }
                        plv_speed_dating.setVideoPath(list.get(0).getHome_play_url());
                        plv_speed_dating.start();
                    }
                }
            }
            if (user.getIndex_live() != null) {
                mHandler.removeMessages(WHAT_INDEX_LIVE);
                mHandler.sendEmptyMessageDelayed(WHAT_INDEX_LIVE, user.getIndex_live().getNext_time() * 1000);
                List<User> list = user.getIndex_live().getList();
                if (list != null && list.size() != 0 && list.size() > 0) {
                    final User userLive = list.get(0);
                    if (userLive != null) {
                        live_uid = userLive.getUid();
                        live_room_cover = userLive.getRoom_cover();
                        live_room_enter_cover = userLive.getRoom_enter_cover();
                        // The cover and player reload only when the cover changed or a video is
                        // wanted but no player exists, for example after onPause released it.
                        if (userLive.getRoom_cover() != null && (!live_url.equals(userLive.getRoom_cover()) || (show_live_video && plv_live == null))) {
                            live_url = userLive.getRoom_cover();
                            OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), civ_live_cover, R.color.switch_thumb_normal_material_light, show_live_video ? loadImgNoFadeListener : loadImgListener);
                            if (civ_live_cover.getVisibility() != View.VISIBLE) {
                                civ_live_cover.setVisibility(View.VISIBLE);
                            }
                            if (show_live_video) {
                                if (plv_live == null) {
                                    plv_live = new PLVideoTextureView(mContext);
                                    plv_live.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                    rl_live_plv_layout.addView(plv_live);
                                    setOptions(plv_live, civ_live_cover);
                                }
                                plv_live.setVideoPath(userLive.getLive_play_url());
                                plv_live.start();
                            }
                        }
                    }
                }
            }
            // Fills up to three hot-live tiles; slots beyond the list size become invisible and an
            // empty list hides the whole row.
            if (user.getIndex_live_list() != null) {
                mHandler.removeMessages(WHAT_INDEX_LIVE_LIST);
                mHandler.sendEmptyMessageDelayed(WHAT_INDEX_LIVE_LIST, user.getIndex_live_list().getNext_time() * 1000);
                final List<User> list = user.getIndex_live_list().getList();
                if (list != null && list.size() != 0) {
                    if (list.size() > 0) {
                        final User userLive = list.get(0);
                        // A changed cover updates the slot after a random delay of 0 to 900 ms in
                        // 100 ms steps so tiles do not change together; the click fields are set
                        // inside the runnable, so a tap before it runs uses the previous values.
                        if (userLive != null && userLive.getRoom_cover() != null && !live_url1.equals(userLive.getRoom_cover())) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    live_uid1 = userLive.getUid();
                                    live_room_cover1 = userLive.getRoom_cover();
                                    live_room_enter_cover1 = userLive.getRoom_enter_cover();
                                    live_url1 = userLive.getRoom_cover();
                                    CircleImageView civ_live_cover1 = (CircleImageView) headView.findViewById(R.id.civ_live_cover1);
                                    OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), civ_live_cover1, R.color.switch_thumb_normal_material_light, loadImgListener);
                                    ((TextView) headView.findViewById(R.id.tv_item_time)).setText(userLive.getNickname());
                                }
                            }, new Random().nextInt(10) * 100);
                        }
                        ll_hot_live_layout1.setVisibility(View.VISIBLE);
                    } else {
                        ll_hot_live_layout1.setVisibility(View.INVISIBLE);
                    }

                    if (list.size() > 1) {
                        final User userLive = list.get(1);
                        if (userLive != null && userLive.getRoom_cover() != null && !live_url2.equals(userLive.getRoom_cover())) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    live_uid2 = userLive.getUid();
                                    live_room_cover2 = userLive.getRoom_cover();
                                    live_room_enter_cover2 = userLive.getRoom_enter_cover();
                                    live_url2 = userLive.getRoom_cover();
                                    CircleImageView civ_live_cover2 = (CircleImageView) headView.findViewById(R.id.civ_live_cover2);
                                    OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), civ_live_cover2, R.color.switch_thumb_normal_material_light, loadImgListener);
                                    ((TextView) headView.findViewById(R.id.tv_item_title)).setText(userLive.getNickname());
                                }
                            }, new Random().nextInt(10) * 100);
                        }
                        ll_hot_live_layout2.setVisibility(View.VISIBLE);
                    } else {
                        ll_hot_live_layout2.setVisibility(View.INVISIBLE);
                    }

                    if (list.size() > 2) {
                        final User userLive = list.get(2);
                        if (userLive != null && userLive.getRoom_cover() != null && !live_url3.equals(userLive.getRoom_cover())) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    live_uid3 = userLive.getUid();
                                    live_room_cover3 = userLive.getRoom_cover();
                                    live_room_enter_cover3 = userLive.getRoom_enter_cover();
                                    live_url3 = userLive.getRoom_cover();
                                    CircleImageView civ_live_cover3 = (CircleImageView) headView.findViewById(R.id.civ_live_cover3);
                                    OtherUtils.loadImage2(mContext, userLive.getRoom_cover(), civ_live_cover3, R.color.switch_thumb_normal_material_light, loadImgListener);
                                    ((TextView) headView.findViewById(R.id.tv_job)).setText(userLive.getNickname());
                                }
                            }, new Random().nextInt(10) * 100);
                        }
                        ll_hot_live_layout3.setVisibility(View.VISIBLE);
                    } else {
                        ll_hot_live_layout3.setVisibility(View.INVISIBLE);
                    }
                    ll_hot_live.setVisibility(View.VISIBLE);
                } else {
                    ll_hot_live.setVisibility(View.GONE);
                }
            }
            // Three nearby avatars: list item 0 goes to the right slot, 1 to the middle, 2 to the
            // left; they appear after 400, 300 and 200 ms, so the left one shows first.
            if (user.getIndex_near() != null) {
                mHandler.removeMessages(WHAT_INDEX_NEAR);
                mHandler.sendEmptyMessageDelayed(WHAT_INDEX_NEAR, user.getIndex_near().getNext_time() * 1000);
                final List<IndexNear.ListBean> list = user.getIndex_near().getList();
                // An empty or null list hides all three slots.
                if (list != null && list.size() != 0) {
                    if (list.size() > 0 && list.get(0) != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                avatar_right_uid = list.get(0).getUid();
                                avatar_right_in_room = list.get(0).getIn_room();
                                avatar_right_room_cover = list.get(0).getRoom_cover();
                                avatar_right_room_enter_cover = list.get(0).getRoom_enter_cover();
                                OtherUtils.loadImage2(mContext, list.get(0).getAvatar(), civ_avatar_right, R.color.switch_thumb_normal_material_light, loadImgListener);
                                tv_name_right.setText(list.get(0).getDistance_text());
                                ll_avatar_right.setVisibility(View.VISIBLE);
                            }
                        }, 400);

                    } else {
                        ll_avatar_right.setVisibility(View.GONE);
                    }
                    if (list.size() > 1 && list.get(1) != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                avatar_mid_uid = list.get(1).getUid();
                                avatar_mid_in_room = list.get(1).getIn_room();
                                avatar_mid_room_cover = list.get(1).getRoom_cover();
                                avatar_mid_room_enter_cover = list.get(1).getRoom_enter_cover();
                                OtherUtils.loadImage2(mContext, list.get(1).getAvatar(), civ_avatar_mid, R.color.switch_thumb_normal_material_light, loadImgListener);
                                tv_name_mid.setText(list.get(1).getDistance_text());
                                ll_avatar_mid.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    } else {
                        ll_avatar_mid.setVisibility(View.GONE);
                    }
                    if (list.size() > 2 && list.get(2) != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                avatar_left_uid = list.get(2).getUid();
                                avatar_left_in_room = list.get(2).getIn_room();
                                avatar_left_room_cover = list.get(2).getRoom_cover();
                                avatar_left_room_enter_cover = list.get(2).getRoom_enter_cover();
                                OtherUtils.loadImage2(mContext, list.get(2).getAvatar(), civ_avatar_left, R.color.switch_thumb_normal_material_light, loadImgListener);
                                tv_name_left.setText(list.get(2).getDistance_text());
                                ll_avatar_left.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    } else {
                        ll_avatar_left.setVisibility(View.GONE);
                    }
                } else {
                    ll_avatar_right.setVisibility(View.GONE);
                    ll_avatar_mid.setVisibility(View.GONE);
                    ll_avatar_left.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the header and the current list from page 1.
     */
    public void refreshTop() {
        initHeadAllData();

        onRefresh();
        mLRecyclerView.scrollBy(0, 0);
    }

    /**
     * Configures a muted live-stream preview player: 10 s timeouts, a 128 KB probe size,
     * live-streaming and delay-optimisation on, mediacodec 0, and playback starting as soon as it
     * is prepared.
     */
    private void setOptions(final PLVideoTextureView plVideoTextureView, final CircleImageView cover) {
        AVOptions options = new AVOptions();

        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);
        options.setInteger("mediacodec", 0);
        options.setInteger("start-on-prepared", 1);

        plVideoTextureView.setAVOptions(options);
        // Volume 0 on both channels keeps the previews silent; no media controller is attached.
        plVideoTextureView.setVolume(0, 0);
        plVideoTextureView.setMediaController(null);
        plVideoTextureView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
            }
        });

        plVideoTextureView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
                // Errors are only logged; returning false leaves handling to the player.
                Log.e(TAG, "Error happened, errorCode = " + errorCode);
                return false;
            }
        });

        plVideoTextureView.setDisplayAspectRatio(2);
        // The cover image stays until the first frame is ready, then becomes invisible so the
        // video shows.
        plVideoTextureView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
                cover.setVisibility(View.INVISIBLE);
            }
        });

        plVideoTextureView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height, int sarDen, int sarNum) {
                // 处理视频旋转 90/270 角度的显示
                if (width > height) {
                    // Landscape frames are turned 270 degrees, anything else is shown unrotated.
                    plVideoTextureView.setDisplayOrientation(270);
                } else {
                    plVideoTextureView.setDisplayOrientation(0);
                }
            }
        });
    }

    /**
     * Colours the selected main tab and its underline in both the header and sticky bar; the
     * nearby sub-tab rows show only on tab 2.
     */
    private void setTab(int tab) {
        tv_voice_room_title.setTextColor(getResources().getColor(tab == 0 ? R.color.black3 : R.color.black9));
        tv_bar_voice_room_title.setTextColor(getResources().getColor(tab == 0 ? R.color.black3 : R.color.black9));
        tv_dynamic_title.setTextColor(getResources().getColor(tab == 1 ? R.color.black3 : R.color.black9));
        tv_bar_dynamic_title.setTextColor(getResources().getColor(tab == 1 ? R.color.black3 : R.color.black9));
        tv_nearby_title.setTextColor(getResources().getColor(tab == 2 ? R.color.black3 : R.color.black9));
        tv_bar_nearby_title.setTextColor(getResources().getColor(tab == 2 ? R.color.black3 : R.color.black9));
        line_voice_room.setBackgroundColor(getResources().getColor(tab == 0 ? R.color.black3 : R.color.switch_thumb_normal_material_light));
        line_bar_voice_room.setBackgroundColor(getResources().getColor(tab == 0 ? R.color.black3 : R.color.switch_thumb_normal_material_light));
        line_dynamic.setBackgroundColor(getResources().getColor(tab == 1 ? R.color.black3 : R.color.switch_thumb_normal_material_light));
        line_bar_dynamic.setBackgroundColor(getResources().getColor(tab == 1 ? R.color.black3 : R.color.switch_thumb_normal_material_light));
        line_nearby.setBackgroundColor(getResources().getColor(tab == 2 ? R.color.black3 : R.color.switch_thumb_normal_material_light));
        line_bar_nearby.setBackgroundColor(getResources().getColor(tab == 2 ? R.color.black3 : R.color.switch_thumb_normal_material_light));
        rl_nearby_tab.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        rl_bar_nearby_tab.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * tab must be 0 to 2, since it indexes nearbyTabs; it also resets the group-chat buttons and
     * leaves group-chat mode.
     */
    private void setNearbyTab(int tab) {
        currentNearby = tab;
        nearbyType = nearbyTabs[tab];
        tv_distance.setTextColor(getResources().getColor(tab == 0 ? R.color.black3 : R.color.black9));
        tv_bar_distance.setTextColor(getResources().getColor(tab == 0 ? R.color.black3 : R.color.black9));
        tv_hot.setTextColor(getResources().getColor(tab == 1 ? R.color.black3 : R.color.black9));
        tv_bar_hot.setTextColor(getResources().getColor(tab == 1 ? R.color.black3 : R.color.black9));
        tv_new.setTextColor(getResources().getColor(tab == 2 ? R.color.black3 : R.color.black9));
        tv_bar_new.setTextColor(getResources().getColor(tab == 2 ? R.color.black3 : R.color.black9));
        tv_distance.setBackgroundResource(tab == 0 ? R.drawable.selector_my_coins_btn : R.color.switch_thumb_normal_material_light);
        tv_bar_distance.setBackgroundResource(tab == 0 ? R.drawable.selector_my_coins_btn : R.color.switch_thumb_normal_material_light);
        tv_hot.setBackgroundResource(tab == 1 ? R.drawable.selector_my_coins_btn : R.color.switch_thumb_normal_material_light);
        tv_bar_hot.setBackgroundResource(tab == 1 ? R.drawable.selector_my_coins_btn : R.color.switch_thumb_normal_material_light);
        tv_new.setBackgroundResource(tab == 2 ? R.drawable.selector_my_coins_btn : R.color.switch_thumb_normal_material_light);
        tv_bar_new.setBackgroundResource(tab == 2 ? R.drawable.selector_my_coins_btn : R.color.switch_thumb_normal_material_light);
        if (tv_group_chat != null) {
            tv_group_chat.setTextColor(getResources().getColor(R.color.black8));
            tv_group_chat.setText(getString(R.string.iknow));
        }
        if (tv_bar_group_chat != null) {
            tv_bar_group_chat.setTextColor(getResources().getColor(R.color.black8));
            tv_bar_group_chat.setText(getString(R.string.iknow));
        }
        cancelGroupChat();

    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    /**
     * Tracks where the header tab row sits on screen to derive currentY and to toggle the sticky
     * bar.
     */
    @Override
    public void onScrolled(int distanceX, int distanceY) {
        ll_tab.getLocationOnScreen(location);
        int distanceTop = location[1];
        int headViewHeight = headView.getHeight() - ll_tab.getHeight();
        // Header height without the tab row, plus status bar, title and notice, minus the row's
        // screen y gives how far the header has scrolled, capped at the row's top offset.
        currentY = statusBarHeight + headViewHeight + titleView.getHeight() + ll_notice.getHeight() - location[1];
        currentY = currentY > ll_tab.getTop() ? ll_tab.getTop() : currentY;
        // The bar shows once the tab row's screen y is above the bottom of the title and notice.
        // Example: status bar 60, title 150, notice 0 gives 210; the row at y 200 shows the bar.
        if (distanceTop < statusBarHeight + titleView.getHeight() + ll_notice.getHeight()) {
            ll_bar_tab.setVisibility(View.VISIBLE);
        } else {
            ll_bar_tab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
    }

    /**
     * Pull-down refresh reloads the header and rebuilds the current layout, which resets page to 1
     * and reloads its first page.
     */
    @Override
    public void onRefresh() {
        initHeadAllData();
        page = 1;
        if (currentLayout == 0) {
            setIndexVoiceRoomLayout();
        } else if (currentLayout == 1) {
            setIndexDynamicLayout();
        } else if (currentLayout == 2) {
            setIndexNearbyLayout();
        }
    }

    /**
     * Load-more advances page and calls the current loader only when the inner adapter reports
     * view type 0 at position 0; otherwise nothing is sent and page is unchanged.
     */
    @Override
    public void onLoadMore() {
        if (currentLayout == 0) {
            if (indexVoiceRoomAdapter.getItemViewType(0) == 0) {
                isPullUpRefresh = true;
                page++;
                initVoiceRoomData();
            }
        } else if (currentLayout == 1) {
            if (indexDynamicAdapter.getItemViewType(0) == 0) {
                isPullUpRefresh = true;
                page++;
                initDynamicData();
            }
        } else if (currentLayout == 2) {
            if (indexNearbyAdapter.getItemViewType(0) == 0) {
                isPullUpRefresh = true;
                page++;
                initNearbyData();
            }
        }
    }

    /**
     * Routes every registered header, sticky-bar and tab click by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liveLayout:
                // An in_room that is non-empty and not "0" must parse as a long and opens that
                // voice room with its covers; otherwise the uid must parse as an int to open the
                // profile.
                if (avatar_mid_in_room != null && !(avatar_mid_in_room.isEmpty()) && !avatar_mid_in_room.equals("0")) {
                    RoomController.getInstance().setRoom_cover(avatar_mid_room_cover);
                    RoomController.getInstance().setRoom_enter_cover(avatar_mid_room_enter_cover);
                    RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(Long.valueOf(avatar_mid_in_room)));
                } else {
                    Intent intent = new Intent(getContext(), HomepageActivity.class);
                    intent.putExtra("uid", Integer.valueOf(avatar_mid_uid));
                    startActivity(intent);
                }
                break;
            case R.id.live_level_text:
                if (avatar_right_in_room != null && !(avatar_right_in_room.isEmpty()) && !avatar_right_in_room.equals("0")) {
                    RoomController.getInstance().setRoom_cover(avatar_right_room_cover);
                    RoomController.getInstance().setRoom_enter_cover(avatar_right_room_enter_cover);
                    RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(Long.valueOf(avatar_right_in_room)));
                } else {
                    startActivity(new Intent(getContext(), HomepageActivity.class).putExtra("uid", Integer.valueOf(avatar_right_uid)));
                }
                break;
            case R.id.live:
                if (avatar_left_in_room != null && !(avatar_left_in_room.isEmpty()) && !avatar_left_in_room.equals("0")) {
                    RoomController.getInstance().setRoom_cover(avatar_left_room_cover);
                    RoomController.getInstance().setRoom_enter_cover(avatar_left_room_enter_cover);
                    RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(Long.valueOf(avatar_left_in_room)));
                } else {
                    startActivity(new Intent(getContext(), HomepageActivity.class).putExtra("uid", Integer.valueOf(avatar_left_uid)));
                }
                break;
            // Header and sticky-bar copies of each tab share a case; after switching, the list
            // scrolls back to the header offset in currentY.
            case R.id.rl_set_introduction:
            case R.id.right_bottom:
                setTab(0);
                setIndexVoiceRoomLayout();
                mLRecyclerView.scrollBy(0, currentY);
                break;
            case R.id.rl:
            case R.id.rightPanel:
                setTab(1);
                setIndexDynamicLayout();
                mLRecyclerView.scrollBy(0, currentY);
                break;
            // Re-opens the nearby tab on the remembered sub-tab and applies that sub-tab's
            // group-chat and filter flags when the menu config is known.
            case R.id.rl_girl2:
            case R.id.rightPayStatus:
                setTab(2);
                setNearbyTab(currentNearby);
                if (menu != null) {
                    setMass(menu.get(currentNearby).getMass());
                    setFilter(menu.get(currentNearby).getFilter());
                }
                setIndexNearbyLayout();
                mLRecyclerView.scrollBy(0, currentY);
                break;
            // Sub-tabs 0, 1 and 2 (distance, hot, new) each reset group-chat mode, apply their
            // menu flags and reload page 1.
            case R.id.ll_2:
            case R.id.ll_bottom:
                setNearbyTab(0);
                if (menu != null) {
                    setMass(menu.get(0).getMass());
                    setFilter(menu.get(0).getFilter());
                }
                setIndexNearbyLayout();
                mLRecyclerView.scrollBy(0, currentY);
                break;
            case R.id.ll_3:
            case R.id.ll_diamond_rank_me:
                setNearbyTab(1);
                if (menu != null) {
                    setMass(menu.get(1).getMass());
                    setFilter(menu.get(1).getFilter());
                }
                setIndexNearbyLayout();
                mLRecyclerView.scrollBy(0, currentY);
                break;
            case R.id.ll_4:
            case R.id.ll_live_status:
                setNearbyTab(2);
                if (menu != null) {
                    setMass(menu.get(2).getMass());
                    setFilter(menu.get(2).getFilter());
                }
                setIndexNearbyLayout();
                mLRecyclerView.scrollBy(0, currentY);
                break;
            // The filter dialog gets the cached near config and reports back through updateData.
            case R.id.btn_bill:
            case R.id.btn_gift:
                nearbyFilterDialog.show(getActivity(), this, nearConfig);
                break;
            case R.id.triangle:
            case R.id.tv_gift_pop_current_page:
                onGroupChatClicked();
                break;
            case R.id.ll_job:
                // Starts the own voice room only when checkPushVoicePermissions returns true; the
                // callback does nothing.
                if(RoomController.checkPushVoicePermissions((BaseActivity) getActivity(), granted -> null)){
                    RoomController.getInstance().startVoiceRoom(getActivity());
                }
                break;
            // Opens the nearby screen with the current display config as a Serializable extra,
            // then records an analytics event.
            case R.id.ll_btn_money:
                Intent intent = new Intent(mContext, NearbyActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("displayConfig", displayConfig);
                intent.putExtras(b);
                mContext.startActivity(intent);
                BuriedPointHelper.doBuriedPoint("11");
                break;
            case R.id.ll_root:
                // The speed-dating card acts only when the stored gender is 2.
                if (PreferenceManager.getInstance().getUserGender() != 1) {
                    if (PreferenceManager.getInstance().getUserGender() == 2) {
                        SpeedDatingActivity.start((BaseActivity) mContext);
                        BuriedPointHelper.doBuriedPoint("10");
                    }
                }
                break;
            case R.id.right_top:
                mContext.startActivity(new Intent(mContext, DriftBottleActivity.class));
                BuriedPointHelper.doBuriedPoint("16");
                break;
            case R.id.relative_invite:
                mContext.startActivity(new Intent(mContext, SearchActivity2.class));
                BuriedPointHelper.doBuriedPoint("29");
                break;
            case R.id.ll_select:
                mContext.startActivity(new Intent(mContext, TaskActivity.class));
                BuriedPointHelper.doBuriedPoint("46");
                break;
            case R.id.bandPhoneText:
                mContext.startActivity(new Intent(mContext, RankActivity.class));
                BuriedPointHelper.doBuriedPoint("28");
                break;
            // The live card and the three hot-live tiles open voice rooms using the uid and covers
            // stored by the last header refresh.
            case R.id.rl_contact_wx:
                RoomController.getInstance().setRoom_cover(live_room_cover);
                RoomController.getInstance().setRoom_enter_cover(live_room_enter_cover);
                RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(live_uid));
                BuriedPointHelper.doBuriedPoint("12");
                break;
            case R.id.ll_enter_live_room:
                RoomController.getInstance().setRoom_cover(live_room_cover1);
                RoomController.getInstance().setRoom_enter_cover(live_room_enter_cover1);
                RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(live_uid1));
                BuriedPointHelper.doBuriedPoint("13");
                break;
            case R.id.ll_fjtc:
                RoomController.getInstance().setRoom_cover(live_room_cover2);
                RoomController.getInstance().setRoom_enter_cover(live_room_enter_cover2);
                RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(live_uid2));
                BuriedPointHelper.doBuriedPoint("14");
                break;
            case R.id.ll_gender_age_level1:
                RoomController.getInstance().setRoom_cover(live_room_cover3);
                RoomController.getInstance().setRoom_enter_cover(live_room_enter_cover3);
                RoomController.getInstance().startVoiceRoom(mContext, String.valueOf(live_uid3));
                BuriedPointHelper.doBuriedPoint("15");
                break;
            case R.id.rl_recharge:
                SpeedDatingActivity.start((BaseActivity) mContext);
                BuriedPointHelper.doBuriedPoint("10");
                break;
        }
    }

    /**
     * Saves the room enter cover to preferences and replaces menu only with a non-empty list, so
     * an empty or missing menu keeps the previous one.
     */
    public void setDisplayConfig(DisplayConfig displayConfig) {
        if (displayConfig != null && displayConfig.getRoom() != null && displayConfig.getRoom().getEnter_cover() != null) {
            PreferenceManager.getInstance().setRoomEnterCover(displayConfig.getRoom().getEnter_cover());
        }
        if (displayConfig != null && displayConfig.getNear() != null && displayConfig.getNear().getMenu() != null && displayConfig.getNear().getMenu().size() > 0) {
            menu = displayConfig.getNear().getMenu();
        }
    }

    /**
     * "1" shows both group-chat buttons; any other value hides them.
     */
    public void setMass(String mass) {
        tv_group_chat.setVisibility(mass.equals("1") ? View.VISIBLE : View.GONE);
        tv_bar_group_chat.setVisibility(mass.equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * "1" shows both filter buttons; any other value hides them.
     */
    public void setFilter(String filter) {
        btn_filter.setVisibility(filter.equals("1") ? View.VISIBLE : View.GONE);
        btn_bar_filter.setVisibility(filter.equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * State 0 enters group-chat mode, clears selections and relabels the buttons to cancel; state
     * 1 cancels when nothing is selected, otherwise disables both buttons and opens the send menu,
     * which re-enables them on dismiss or when the text dialog shows.
     */
    public void onGroupChatClicked() {
        if (groupChatStatus == 0) {
            MyApplication.getInstance().setInGroupChatMode(true);
            groupChatStatus = 1;
            resetSelect();
            tv_group_chat.setTextColor(getResources().getColor(R.color.game_button1_text_color2));
            tv_bar_group_chat.setTextColor(getResources().getColor(R.color.game_button1_text_color2));
            tv_group_chat.setText(getString(R.string.cancel));
            tv_bar_group_chat.setText(getString(R.string.cancel));
        } else if (groupChatStatus == 1) {
            if (selectedNum == 0) {
                cancelGroupChat();
            } else {
                tv_group_chat.setClickable(false);
                tv_bar_group_chat.setClickable(false);
                showPopMenu();
            }
        }
    }

    /**
     * Clears the adapter's selections and redraws the list; nothing happens before the nearby
     * adapter exists.
     */
    private void resetSelect() {
        if (indexNearbyAdapter != null) {
            indexNearbyAdapter.clearSelect();
            indexNearbyAdapter.notifyDataSetChanged();
        }
    }

    public void cancelGroupChat() {
        resetGroupChatNum();
        resetSelect();
    }

    /**
     * Leaves group-chat mode application-wide, sets the state to 0, restores the button labels and
     * zeroes the selection count.
     */
    private void resetGroupChatNum() {
        MyApplication.getInstance().setInGroupChatMode(false);
        groupChatStatus = 0;
        if (tv_group_chat != null) {
            tv_group_chat.setTextColor(getContext().getResources().getColor(R.color.black8));
            tv_group_chat.setText(getContext().getString(R.string.iknow));
        }
        if (tv_bar_group_chat != null) {
            tv_bar_group_chat.setTextColor(getContext().getResources().getColor(R.color.black8));
            tv_bar_group_chat.setText(getContext().getString(R.string.iknow));
        }
        selectedNum = 0;
    }

    /**
     * Offers three send options for the selected users: a text dialog that cancels group chat when
     * dismissed, or picking a private photo (request 111) or video (request 112) whose results are
     * handled in onActivityResult.
     */
    private void showPopMenu() {
        PopMenuView.getInstance().addMenu("发送文字消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMessageView sendMessageView = new SendMessageView(getContext());
                Dialog dialog = sendMessageView.show(getUidsStr(), getUids());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cancelGroupChat();
                    }
                });
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        tv_group_chat.setClickable(true);
                        tv_bar_group_chat.setClickable(true);
                    }
                });
                sendMessageView.showDialog();
            }
        }).addMenu("发送私照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PhotoListActivity.class);
                intent.putExtra("type", "select");
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivityForResult(intent, 111);
            }
        }).addMenu("发送视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra("type", "select");
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivityForResult(intent, 112);
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_group_chat.setClickable(true);
                tv_bar_group_chat.setClickable(true);
            }
        }).show(getContext());
    }

    private List<User> selectedItems() {
        return indexNearbyAdapter.selectedItems;
    }

    /**
     * Returns a new list holding the adapter's current selections, so the caller's list is
     * unaffected by later changes to the adapter's list.
     */
    private List<User> getUids() {
        List<User> uids = new ArrayList<>();
        uids.addAll(selectedItems());
        return uids;
    }

    /**
     * Comma-joins the selected uids with no trailing comma. Example: uids 5, 9 and 12 give
     * "5,9,12"; no selection gives an empty string.
     */
    private String getUidsStr() {
        List<User> uids = getUids();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < uids.size(); i++) {
            long integer = uids.get(i).getUid();
            stringBuilder.append(integer + (i + 1 == uids.size() ? "" : ","));
        }
        return stringBuilder.toString();
    }

    public void startVideoCall(final String identify, final int avChatType, String from) {

        // The trailing %s takes identify, passed as the fourth format argument.
        String params = "video_chat_price|voice_chat_price|coins|roomid|nickname|in_black|gender|live_level|wealth_level|video_online|voice_online|chat_status|room_enter_cover&chat_type=video&created_from=dating&uid=%s";
        String url = String.format("https://chat.pelvonor.com/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), identify);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (MySingleton.showErrorCode(mContext, response)) {
                        return;
                    }

                    // These lookups throw when a key is missing or not numeric, which the catch
                    // absorbs and the call is abandoned.
                    response.getLong("video_chat_price"); //视频聊天价格
                    response.getLong("voice_chat_price"); //语音聊天价格
                    String room_enter_cover = response.getString("room_enter_cover");

                    User user = JSON.parseObject(response.toString(), User.class);
                    int gender = user.getGender();
                    user.getCoins();

                    // Only a gender value of 1 goes on: a chat_status state of 0 shows the
                    // server's text, otherwise a non-blocked user (in_black 0) starts the video
                    // call screen.
                    if (gender == 1) {
                        if (response.getJSONObject("chat_status").getInt("state") == 0) {
                            ToastUtils.getInstance().showToast(mContext.getApplicationContext(), response.getJSONObject("chat_status").getString("text"));
                        } else {
                            if (user.getIn_black() == 0) {
                                LiveActivity.start(mContext, identify, avChatType, 1000, room_enter_cover, "#SpeedDating");
                            } else {
                                ToastUtils.getInstance().showToast(mContext, "您已被对方拉黑");
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void updateData(NearConfig nearConfig) {
        // Called by the filter dialog; reloads nearby page 1 with the chosen filters.
        reloadData(nearConfig);
    }

    @Override
    public void setChatNum(int num) {
        // Zero selections relabel the buttons to cancel; otherwise the label shows the count, for
        // example "(3)" after the prefix.
        selectedNum = num;
        if (num == 0) {
            tv_group_chat.setText(getContext().getString(R.string.cancel));
            tv_bar_group_chat.setText(getContext().getString(R.string.cancel));
        } else {
            tv_group_chat.setText(getContext().getString(R.string.opera_fav) + "(" + num + ")");
            tv_bar_group_chat.setText(getContext().getString(R.string.opera_fav) + "(" + num + ")");
        }
    }

    public void doRequestLoc() {
        // Request code 3 matches onRequestPermissionsResult; with permission granted, location
        // starts and either outcome posts MESSAGE_WHAT_LOCATION to load the list.
        if (((BaseActivity) getActivity()).permissionCheck(MyApplication.locHelper.permissionMustNeedManifest, 3)) {
            MyApplication.locHelper.start();
            MyApplication.locHelper.setLocCallBack(new LocHelper.LocCallBack() {
                @Override
                public void locComplete() {
                    mHandler.sendEmptyMessage(MESSAGE_WHAT_LOCATION);
                }

                @Override
                public void locFailed() {
                    mHandler.sendEmptyMessage(MESSAGE_WHAT_LOCATION);
                }
            });
        } else {
            // Without permission the list is cleared and the no-permission placeholder shown
            // instead of loading.
            isPullUpRefresh = false;
            indexNearbyAdapter.clear();
            indexNearbyAdapter.setEmptyHeight(getEmptyLayoutHeight());
            indexNearbyAdapter.setNoData(false);
            indexNearbyAdapter.setNoLocation(false);
            indexNearbyAdapter.setNoLocationPermission(true);
            mLRecyclerViewAdapter.removeFooterView(mLRecyclerViewAdapter.getFooterView());
            mLRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Retries the location request only if no result is denied; an empty permissions array
            // counts as granted.
            case 3: {
                boolean all_granted = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        all_granted = false;
                        break;
                    }
                }
                if (all_granted) {
                    doRequestLoc();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 107 retries the location request when the launched screen reports success.
            case 107:
                if (resultCode == Activity.RESULT_OK) {
                    doRequestLoc();
                }
                break;
            case 111:
                // Only the first picked photo id is sent; the group request carries the selected
                // uids and a JSON content object.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int[] ids = data.getIntArrayExtra("ids");
                    if (ids != null && ids.length > 0) {
                        final int photo_id = ids[0];
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "private_photo");
                            jsonObject.put("photo_id", ids[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String url = String.format("https://chat.pelvonor.com/coin/group?p=android&v=%d&c=%s&token=%s&to_uid=%s&content=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getUidsStr(), jsonObject);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (MySingleton.showErrorCode(getContext(), response)) {
                                        return;
                                    }
                                    String status = response.getString("status");
                                    // On "ok", the private photo message is sent locally only to
                                    // selected users whose uid appears in the server's to_uid
                                    // list, then group-chat mode ends.
                                    if ("ok".equals(status)) {
                                        List<String> to_uid = JSON.parseArray(response.getString("to_uid"), String.class);
                                        if (to_uid != null && to_uid.size() > 0) {
                                            for (User user : getUids()) {
                                                if (to_uid.contains(String.valueOf(user.getUid()))) {
                                                    PrivatePhotoAction.sendPhoto(getActivity(), user, photo_id);
                                                }
                                            }
                                            ToastUtils.getInstance().showToast(getContext(), "消息发送成功");
                                            cancelGroupChat();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                            }
                        });

                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                }
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final int[] ids = data.getIntArrayExtra("ids");
                    // Same flow for videos, which also requires the first id to be above 0.
                    if (ids != null && ids.length > 0 && ids[0] > 0) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", "private_video");
                            jsonObject.put("video_id", ids[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String url = String.format("https://chat.pelvonor.com/coin/group?p=android&v=%d&c=%s&token=%s&to_uid=%s&content=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getUidsStr(), jsonObject);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (MySingleton.showErrorCode(getContext(), response)) {
                                        return;
                                    }
                                    String status = response.getString("status");
                                    if ("ok".equals(status)) {
                                        List<String> to_uid = JSON.parseArray(response.getString("to_uid"), String.class);
                                        if (to_uid != null && to_uid.size() > 0) {
                                            for (User user : getUids()) {
                                                if (to_uid.contains(String.valueOf(user.getUid()))) {
                                                    PrivateVideoAction.sendVideo(getActivity(), user, ids[0]);
                                                }
                                            }
                                            ToastUtils.getInstance().showToast(getContext(), "消息发送成功");
                                            cancelGroupChat();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                            }
                        });

                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                    }
                }
                break;
        }
    }
}
