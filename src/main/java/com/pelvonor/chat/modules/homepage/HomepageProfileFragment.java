/*
 * Shows a user's profile inside the hosting HomepageAcitivity: personal details, horizontal photo,
 * video and gift strips, and a paged list of posts drawn by DynamicListAdapter inside a
 * non-scrolling LRecyclerView. initData sends one Volley request for the profile fields, rendered
 * by setProfileData, and then calls initData2 at once, which fetches the gift fields and the
 * current page of posts, rendered by setDynamicData. The shared page counter and the
 * isPullUpRefresh and isFirstLoad flags tie onRefresh, onLoadMore and lazyLoad to those callbacks.
 * Each request copies page into requestPage, so a failed load-more can roll the counter back.
 */
package com.pelvonor.chat.modules.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.DampView;
import com.pelvonor.chat.customview.HorizontalListView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListAdapter;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListCommentAdapter;
import com.pelvonor.chat.modules.gift.GiftLogListActivity;
import com.pelvonor.chat.modules.homepage.adapter.HomepageGiftAdapter;
import com.pelvonor.chat.modules.homepage.adapter.HomepageProfilePhotoAdapter;
import com.pelvonor.chat.modules.homepage.adapter.HomepageProfileVideoAdapter;
import com.pelvonor.chat.modules.live.PullActivity;
import com.pelvonor.chat.modules.live.PushActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more and click listener, so pull-to-refresh, reaching the end of
 * the list and header taps all land in the methods below.
 */
public class HomepageProfileFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    public static final String TAG = "HomepageProfileFragment";
    private HorizontalListView giftList;
    private DynamicListAdapter adapter;
    private View mInflate;
    private LinearLayout mLl_recyclerview_anim;
    /**
     * Set true only at the end of initDynamicListView; lazyLoad does nothing until then, so no
     * request runs before the list and its loading footer exist.
     */
    private boolean isPrepared;
    /**
     * True from onLoadMore until the page's result or error is handled; setDynamicData uses it to
     * choose a range update plus rollback over a full redraw.
     */
    private boolean isPullUpRefresh;
    private HomepageGiftAdapter giftAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private HorizontalListView photosList;
    private HomepageProfilePhotoAdapter photosadapter;
    private HorizontalListView videoList;
    private HomepageProfileVideoAdapter videodapter;
    /**
     * Starts true so the first onResume fetches; it is cleared afterwards, so later resumes
     * refetch only on the user's own profile.
     */
    private boolean needRefresh = true;
    /**
     * 1-based page of posts; page 1 replaces the list when it arrives, while higher pages are sent
     * as &page= and appended.
     */
    private int page = 1;
    /**
     * lazyLoad fetches only while this is true; it is cleared once posts arrive or once either
     * request fails.
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(R.layout.homepage_profile_fragment, inflater, container, savedInstanceState);
        // Runs the lazy fetch right after inflating; lazyLoad returns early unless the fragment is
        // visible, prepared and still on its first load.
        lazyLoad();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the host activity's uid equals the logged-in user's id, every resume refetches;
        // another user's profile is fetched only on the first resume. page is reset first so the
        // reload replaces the list instead of appending to it.
        if (needRefresh || ((HomepageAcitivity) getActivity()).uid == PreferenceManager.getInstance().getUserId()) {
            page = 1;
            initData();
            needRefresh = false;
        }
        // Runs on each resume, so a fresh non-scrolling layout manager and DampView listener are
        // installed each time.
        setNoScrollList();
    }

    @Override
    protected void initView() {
        super.initView();
        // The gift strip's click listener is not set here, because it needs the gender and
        // nickname of the user that setProfileData receives.
        giftAdapter = new HomepageGiftAdapter(getActivity());
        photosadapter = new HomepageProfilePhotoAdapter(getActivity());
        videodapter = new HomepageProfileVideoAdapter(getActivity());
        giftList = rootView.findViewById(R.id.gift_list);
        photosList = rootView.findViewById(R.id.photoList);
        videoList = rootView.findViewById(R.id.videoList);
        photosList.setAdapter(photosadapter);
        videoList.setAdapter(videodapter);
        giftList.setAdapter(giftAdapter);

        photosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the photo list for the host intent's "uid" extra, with 0 when the extra is
                // absent; the null check skips the tap if the fragment is detached.
                if (HomepageProfileFragment.this.getActivity() != null) {
                    Intent intent = new Intent(HomepageProfileFragment.this.getActivity(), PhotoListActivity.class);
                    intent.putExtra("uid", HomepageProfileFragment.this.getActivity().getIntent().getIntExtra("uid", 0));
                    startActivity(intent);
                }
            }
        });
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(HomepageProfileFragment.this.getActivity(), VideoListActivity.class);
                intent.putExtra("uid", HomepageProfileFragment.this.getActivity().getIntent().getIntExtra("uid", 0));
                startActivity(intent);
            }
        });

        // These buttons and layouts all go to onClick, where each pair of ids shares one
        // destination.
        rootView.findViewById(R.id.photoBtn).setOnClickListener(this);
        rootView.findViewById(R.id.videoBtn).setOnClickListener(this);
        rootView.findViewById(R.id.giftBtn).setOnClickListener(this);
        rootView.findViewById(R.id.photosLayout).setOnClickListener(this);
        rootView.findViewById(R.id.videoLayout).setOnClickListener(this);

        initDynamicListView();
    }

    private void initDynamicListView() {
        //初始化recyclerView
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        //初始化适配器
        adapter = new DynamicListAdapter(getActivity(), this);
        // Wrapped next in LRecyclerViewAdapter, which supplies the footer that shows the loading
        // spinner.
        adapter.setItemMargin(1);

        /** 解决RecyclerView刷新后闪屏问题  */
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);

        /** 初始化LRecyclerView **/
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        initLayoutManager();
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        // Set only after the refresh and load-more listeners are attached.
        isPrepared = true;

        // Picks the empty-list text and action by comparing the intent's "uid" extra with the
        // logged-in id: the own profile offers DynamicAddActivity, and another user's profile
        // offers invit.
        if (getActivity().getIntent().getIntExtra("uid", 0) == PreferenceManager.getInstance().getUserId()) {
            setEmpty("没有动态", "发一条动态，分享此刻心情吧", "去发布", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), DynamicAddActivity.class));
                }
            });
        } else {
            setEmpty("没有动态", "Ta还没有发过动态，邀请Ta发动态吧", "邀请发动态", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invit();
                }
            });
        }

    }

    private void invit() {
        // Shows the loading popup, then sends a GET to send-msg with to_uid set to the viewed user
        // and type invite_create_dynamic. The popup is hidden on both the success path and the
        // error path.
        PopLoading.getInstance().setText("正在发送邀请").show(getContext());

        String url = String.format("https://app.example/user/send-msg?p=android&v=%d&c=%s&token=%s&to_uid=%d&type=invite_create_dynamic"
                , MyApplication.VERSION_CODE
                , MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken()
                , getActivity().getIntent().getIntExtra("uid", 0)
        );

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(getContext());
                    // A false result from showErrorCode is treated as success; only then is the
                    // server's "msg" toasted, and only if the field is present.
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        if (jsonObject.has("msg")) {
                            ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(getContext());
            }
        });

        // 5000 ms initial timeout, up to 3 retries, and backoff multiplier 1.0. Volley grows the
        // timeout by timeout × multiplier on each retry, so the attempts wait 5, 10, 20 and 40
        // seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private boolean initLayoutManager() {
        // Attaches the adapter and footer only while the list has no adapter, so calling this
        // again cannot add a second footer; it returns true whatever happens.
        if (mLRecyclerView.getAdapter() == null) {
            mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

            // Inflated with the content view as parent only for layout parameters (attach is
            // false); ll_loading_view is the spinner that load-more shows and hides.
            mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview_footer_loading, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
            mLl_recyclerview_anim = mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);
        }
        return true;
    }

    private void setNoScrollList() {
        // Turns off the list's own vertical scrolling, so the host activity's DampView does the
        // scrolling and the list lays out all of its rows.
        mLRecyclerView.setCanScroll(false);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ((HomepageAcitivity) getActivity()).dampView.setOnScrollListener(new DampView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(DampView view, int scrollState) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onBottomArrived() {
                // Because the list never scrolls by itself, reaching the DampView's bottom is
                // passed on as an idle scroll state, so the list's idle-state handling runs as it
                // would after a real scroll.
                mLRecyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }

    public void initData() {
        // Callbacks such as retry clicks can run after detaching; with no activity, neither
        // request is sent.
        if (getActivity() == null) {
            return;
        }

        // The full loading view appears only when the list is empty, so a refresh over existing
        // posts keeps them on screen.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }

        String params = "room_id|in_room|uid|age|job|gender|nickname|avatar|avatar_list|sign|introduction|photo_list|video_list|province|city|constellation|video_count|video_list|photo_count|gift_log_count|send_gift_log_count|gift_log_list|send_gift_log_list";
        // Copied so the error handler can tell whether page still equals the page this request
        // asked for.
        final int requestPage = page;
        // The viewed user's id is appended only when positive; with uid 0 the request carries no
        // uid.
        if (((HomepageAcitivity) getActivity()).uid > 0) {
            params += "&uid=" + ((HomepageAcitivity) getActivity()).uid;
        }

        // params is joined into the format string rather than passed as an argument; it holds only
        // field names, '|', '&', '=' and digits, so no '%' reaches String.format.
        String url = String.format("https://app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params
                , MyApplication.VERSION_CODE
                , MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken()
        );

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // fastjson maps the whole response onto User. If showErrorCode reports an
                    // error, only the loading animation and layer are taken down.
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        User userRow = JSON.parseObject(jsonObject.toString(), User.class);
                        setProfileData(userRow);
                    } else {
                        mDrawable.stop();
                        mRl_loading.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On a network error the pull-refresh state and footer spinner are ended, and
                // isFirstLoad is cleared so lazyLoad will not fetch again by itself.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);

                // Example: onLoadMore moved page from 2 to 3 and the request for 3 fails while
                // page is still 3, so page goes back to 2 and the next load-more asks for 3 again.
                // Page 1 is never decremented, and nothing changes if page moved after the request
                // was sent.
                if (page != 1 && page == requestPage) {
                    page--;
                }
                // Retry reruns initData, which refetches both the profile and the current page.
                showNoNetWorkView(adapter.getItemCount() > 0 ? true : false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        //第二次拉取数据
        initData2();
    }


    /**
     * Fetches gender, user settings, gift counts and lists, and one page of posts; these feed
     * setDynamicData.
     */
    private void initData2() {
        if (getActivity() == null) {
            return;
        }

        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }

        // The footer spinner is shown only for pages after the first; page 1 uses the loading view
        // or pull-refresh instead.
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        String params = "gender|user_setting|gift_log_count|send_gift_log_count|gift_log_list|send_gift_log_list|dynamic_count|dynamic_list";
        // Page 1 sends no page parameter; for example, page 3 appends "&page=3" to the infos list.
        if (page > 1) {
            params += "&page=" + page;
        }
        if (((HomepageAcitivity) getActivity()).uid > 0) {
            params += "&uid=" + ((HomepageAcitivity) getActivity()).uid;
        }
        final int requestPage = page;

        String url = String.format("https://app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params
                , MyApplication.VERSION_CODE
                , MyApplication.CHANNEL_NAME
                , PreferenceManager.getInstance().getUserToken()
        );

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Same success and error-code split as initData, but this response goes to
                    // setDynamicData.
                    if (!MySingleton.showErrorCode(getActivity(), jsonObject)) {
                        User userRow = JSON.parseObject(jsonObject.toString(), User.class);
                        setDynamicData(userRow);
                    } else {
                        mDrawable.stop();
                        mRl_loading.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Same error handling as initData, so a failed post page also ends the refresh and
                // footer and may roll page back.
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);

                if (page != 1 && page == requestPage) {
                    page--;
                }
                showNoNetWorkView(adapter.getItemCount() > 0 ? true : false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    private void setProfileData(final User userRow) {
        // Set here so the click can pass the loaded user's gender and nickname along with the
        // host's uid.
        giftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GiftLogListActivity.class);
                intent.putExtra("uid", ((HomepageAcitivity) getActivity()).uid);
                intent.putExtra("gender", userRow.getGender());
                intent.putExtra("nickname", userRow.getNickname());
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.rl_enter_live_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With uid 0 or the user's own id, a tap starts PushActivity once
                // checkPushPermissions passes, with true when room_id is anything but "0" (case
                // ignored); any other uid opens PullActivity for that user.
                if (((HomepageAcitivity) getActivity()).uid == 0 || ((HomepageAcitivity) getActivity()).uid == PreferenceManager.getInstance().getUserId()) {
                    if (PushActivity.checkPushPermissions(((BaseActivity) getActivity()))) {
                        PushActivity.start(getActivity(), !"0".equalsIgnoreCase(userRow.getRoom_id()));
                    }
                } else {
                    PullActivity.start(getActivity(), ((HomepageAcitivity) getActivity()).uid);
                }
            }
        });
        // The live-room entry is shown only when gender equals 2 and room_id is not "0"; for any
        // other gender it is hidden.
        if (userRow.getGender() == 2) {
            rootView.findViewById(R.id.rl_enter_live_room).setVisibility("0".equalsIgnoreCase(userRow.getRoom_id()) ? View.GONE : View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rl_enter_live_room).setVisibility(View.GONE);
        }

        // Each detail is hidden when it is zero, null or empty; its text is still set, but a
        // hidden view does not show it.
        rootView.findViewById(R.id.userinfoAge).setVisibility(userRow.getAge() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.userinfoAge)).setText(String.valueOf(userRow.getAge()));

        rootView.findViewById(R.id.userinfoConstellation).setVisibility(userRow.getConstellation() == null || userRow.getConstellation().isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.userinfoConstellation)).setText(String.valueOf(userRow.getConstellation()));
        rootView.findViewById(R.id.userinfoJob).setVisibility(userRow.getJob() == null || userRow.getJob().isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.userinfoJob)).setText(String.valueOf(userRow.getJob()));
        rootView.findViewById(R.id.userinfoProvince).setVisibility(userRow.getProvince() == null || userRow.getProvince().isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.userinfoProvince)).setText(String.valueOf(userRow.getProvince()));
        rootView.findViewById(R.id.userinfoCity).setVisibility(userRow.getCity() == null || userRow.getCity().isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.userinfoCity)).setText(String.valueOf(userRow.getCity()));
        // The whole details block collapses only when all five detail views are hidden.
        if (rootView.findViewById(R.id.userinfoAge).getVisibility() == View.GONE && rootView.findViewById(R.id.userinfoConstellation).getVisibility() == View.GONE
                && rootView.findViewById(R.id.userinfoJob).getVisibility() == View.GONE && rootView.findViewById(R.id.userinfoProvince).getVisibility() == View.GONE
                && rootView.findViewById(R.id.userinfoCity).getVisibility() == View.GONE) {
            rootView.findViewById(R.id.profile_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.profile_layout).setVisibility(View.VISIBLE);
        }

        // Reset to hidden on every bind, so a refetch with an empty introduction hides one that
        // was shown before.
        rootView.findViewById(R.id.userinfoIntroduce_layout).setVisibility(View.GONE);
        if (userRow.getIntroduction() != null && !userRow.getIntroduction().isEmpty()) {
            ((TextView) rootView.findViewById(R.id.userinfoIntroduce)).setText(userRow.getIntroduction());
            rootView.findViewById(R.id.userinfoIntroduce_layout).setVisibility(View.VISIBLE);
        }

        //show photo list;
        photosList.setVisibility(userRow.getPhoto_list() == null || userRow.getPhoto_list().size() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_photo_count)).setText(String.valueOf(userRow.getPhoto_count()));
        // True only when viewing another user: uid is nonzero and differs from the logged-in id;
        // the same flag goes to the video adapter. The count label uses photo_count, not the size
        // of photo_list.
        photosadapter.showLayer(((HomepageAcitivity) getActivity()).uid != 0 && ((HomepageAcitivity) getActivity()).uid != PreferenceManager.getInstance().getUserId());
        photosadapter.setData(userRow.getPhoto_list());
        //show video list
        videoList.setVisibility(userRow.getVideo_list() == null || userRow.getVideo_list().size() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_video_count)).setText(String.valueOf(userRow.getVideo_count()));
        videodapter.showLayer(((HomepageAcitivity) getActivity()).uid != 0 && ((HomepageAcitivity) getActivity()).uid != PreferenceManager.getInstance().getUserId());
        videodapter.setData(userRow.getVideo_list());
    }

    private void setDynamicData(final User userRow) {
        //show gitf list
        ((TextView) rootView.findViewById(R.id.tv_gift_title)).setText(userRow.getGender() == 2 ? "收到礼物" : "送出礼物");
        ((TextView) rootView.findViewById(R.id.tv_gift_count)).setText(userRow.getGender() == 2 ? userRow.getGift_log_count() : userRow.getSend_gift_log_count());

        // && binds tighter than ||, so this reads: hide when (settings exist, show_gift_log is 0
        // and gender is 2) or (settings exist, show_send_gift_log is 0 and gender is not 2). For
        // example, gender 1 with show_send_gift_log 0 hides the block, while null settings always
        // show it.
        rootView.findViewById(R.id.gifts_layout).setVisibility((userRow.getUser_setting() != null && userRow.getUser_setting().getShow_gift_log() == 0)
                && userRow.getGender() == 2
                || (userRow.getUser_setting() != null && userRow.getUser_setting().getShow_send_gift_log() == 0)
                && userRow.getGender() != 2 ? View.GONE : View.VISIBLE);
        // Gender 2 shows the received-gift list and count; any other gender shows the sent list,
        // matching the title chosen above.
        if (userRow.getGender() == 2) {
            giftList.setVisibility(userRow.getGift_log_list() == null || userRow.getGift_log_list().size() == 0 ? View.GONE : View.VISIBLE);
            giftAdapter.setData(userRow.getGift_log_list());
        } else {
            giftList.setVisibility(userRow.getSend_gift_log_list() == null || userRow.getSend_gift_log_list().size() == 0 ? View.GONE : View.VISIBLE);
            giftAdapter.setData(userRow.getSend_gift_log_list());
        }

        //show dynamic list
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Page 1 (or lower) clears the list, so a refresh replaces the posts while later
                // pages append.
                if (page < 2) {
                    adapter.clear();
                }
                if (userRow != null && userRow.getDynamic_list() != null && userRow.getDynamic_list().size() != 0) {
                    adapter.addAll(userRow.getDynamic_list());
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                }
                // Switches between the list and the empty view by whether any posts are now held.
                showHasNetWorkView(adapter.getItemCount() > 0 ? true : false);
                if (isPullUpRefresh) {
                    if (userRow != null && userRow.getDynamic_list() != null) {
                        // Worked example: with 10 posts held and 5 arriving, the count becomes 15,
                        // so the range starts at 15 - 5 + 1 = 11 and spans 5 items.
                        mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - userRow.getDynamic_list().size() + 1, userRow.getDynamic_list().size());
                    }
                    // An empty load-more page rolls the counter back, e.g. from 4 to 3, so the
                    // next load-more requests page 4 again.
                    if (userRow == null || userRow.getDynamic_list() == null || userRow.getDynamic_list().size() == 0) {
                        page--;
                    }
                } else {
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Always ends the pull-refresh state, hides the footer spinner and clears the
                // load-more flag, whichever branch ran.
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                isPullUpRefresh = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh resets to page 1 and leaves isPullUpRefresh alone, so setDynamicData redraws
        // the whole list.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The flag is set and page advanced before the request; a failure or an empty page later
        // rolls page back.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    protected void lazyLoad() {
        // isVisible is kept by the base fragment; a fetch needs visibility, a prepared list and no
        // completed first load.
        if (!isVisible || !isPrepared || !isFirstLoad) {
            return;
        }

        initData();
    }

    /**
     * Only sets the page that the next initData or initData2 will request; it fetches nothing.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Every destination uses the host intent's "uid" extra, 0 if absent; the gift button takes
        // gender and nickname from the host activity's user object, unlike the gift strip, which
        // uses the loaded user.
        switch (view.getId()) {
            case R.id.photoBtn:
            case R.id.photosLayout:
                Intent intent = new Intent(getContext(), PhotoListActivity.class);
                intent.putExtra("uid", getActivity().getIntent().getIntExtra("uid", 0));
                startActivity(intent);
                break;
            case R.id.videoBtn:
            case R.id.videoLayout:
                Intent intent2 = new Intent(getContext(), VideoListActivity.class);
                intent2.putExtra("uid", getActivity().getIntent().getIntExtra("uid", 0));
                startActivity(intent2);
                break;
            case R.id.giftBtn:
                Intent intent3 = new Intent(getContext(), GiftLogListActivity.class);
                intent3.putExtra("uid", getActivity().getIntent().getIntExtra("uid", 0));
                intent3.putExtra("gender", ((HomepageAcitivity) getActivity()).user.getGender());
                intent3.putExtra("nickname", ((HomepageAcitivity) getActivity()).user.getNickname());
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes a post row only for request code 1000 with RESULT_CODE_DEL and a "pos" extra,
        // using that extra as the adapter position.
        if (requestCode == 1000 && resultCode == DynamicListCommentAdapter.RESULT_CODE_DEL && data.hasExtra("pos")) {
            adapter.removeData(data.getIntExtra("pos", 0));
        }
    }

}
