/*
 * Shows one user's videos as a three-column grid that does not scroll itself, loading them page by
 * page from the user info endpoint into HomepageVideoAdapter. The profile uid comes from the host
 * activity's intent; 0 or the logged-in user's id means the viewer's own profile, which enables
 * the upload cell at position 0, long-press delete and reloading on every resume. initData is the
 * single loader: onRefresh, onLoadMore, deleteVideo and onResume set the shared page and
 * isPullUpRefresh fields first, and its response handler uses them to clear, append or roll back
 * the page. A tap on a video either returns its id to the caller when type is set, or plays it;
 * for another user's video it first runs the view check, then the pay request when no coin log is
 * returned.
 */
package com.pelvonor.chat.modules.homepage;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.renredex.imagepicker.ui.activity.ImagesGridActivity;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.customview.BaseLazyFragment;
import com.pelvonor.chat.customview.OnekeyRechargeView;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Coin_log;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.homepage.adapter.HomepageVideoAdapter;
import com.pelvonor.chat.modules.me.CaptureVideoActivity;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心视频页面
 */
public class HomepageVideoFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private View mInflate;
    private LinearLayout mLl_recyclerview_anim;
    private SimpleItemAnimator mItemAnimator;
    private HomepageVideoAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Set to false after the first response, whether it succeeds or fails.
     */
    private boolean isFirstLoad = true;//是否是第一次加载
    /**
     * Profile owner id read from the intent; the default 0 is handled like the viewer's own id in
     * most checks.
     */
    private int uid;
    /**
     * Load status: 0 before any response, 2 after a success, 1 after a failure that follows a
     * success, 3 after a failure with no earlier success.
     */
    private int k = 0;
    private String type;//非空时为选择模式，点击后返回所选视频
    /**
     * True only until the first onResume, so another user's list is reloaded on the first resume
     * only.
     */
    private boolean needRefresh = true;

    /**
     * One-based page sent to the server; it is stepped back when a later page comes back empty or
     * fails.
     */
    private int page = 1;
    /**
     * Set by onLoadMore so the next response appends with a range insert; every response clears
     * it.
     */
    private boolean isPullUpRefresh;
    /**
     * Starts as a blank User, so the empty page built before the first response uses that object's
     * default gender.
     */
    private User user = new User();

    /**
     * Request code passed to CaptureVideoActivity.start when recording begins.
     */
    private final int VIDEO_RECORDER = 110;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.createView(R.layout.homepage_photo_fragment, inflater, container, savedInstanceState);
        // A missing "uid" extra gives 0, which the rest of the fragment treats as the viewer's own
        // profile.
        uid = getActivity().getIntent().getIntExtra("uid", 0);
        initAdapter();
        lazyLoad();
        return rootView;
    }

    /**
     * Returns this so it can be chained where the fragment is created; a non-null type switches
     * taps into pick mode.
     */
    public HomepageVideoFragment setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mRl_loading = (RelativeLayout) rootView.findViewById(R.id.vs_one_to_one_loading);
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.photo_list);
        mLRecyclerView.setCanScroll(false);//禁止recyclerview滚动
        // The layout manager also refuses vertical scrolling, so the grid lays out every row and
        // does not scroll inside itself.
        mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });

        //包裹容器设置边距
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
        // 4dp margins on left, top and right, none at the bottom.
        mParams.setMargins(OtherUtils.dpToPx(4), OtherUtils.dpToPx(4), OtherUtils.dpToPx(4), 0);
        mLRecyclerView.setLayoutParams(mParams);

        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);//取消RecycleView局部刷新时默认的动画效果

        // initAdapter adds mInflate as the footer and sets the adapter on mLRecyclerView, so both
        // must be assigned before it runs.
        mInflate = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // Built once now with the blank user and rebuilt after every successful load.
        setEmptyPage();
    }

    /**
     * Wraps the video adapter in LRecyclerViewAdapter and routes taps and long presses by position
     * and profile owner.
     */
    private void initAdapter() {
        adapter = new HomepageVideoAdapter(getContext(), uid);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerViewAdapter.addFooterView(mInflate);//添加底部加载更多的View
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // On another user's profile position 0 is an ordinary video and falls through to
                // the play or pick branches.
                if (position == 0 && (uid == 0 || uid == PreferenceManager.getInstance().getUserId())) {//最前面加个上传的按钮
                    // Recording is blocked while the user is in a live room.
                    if (MyApplication.getInstance().getExistRoom()) {
                        ToastUtils.getInstance().showToast(getContext(), "请先退出直播间");
                        return;
                    }
                    uploadVideo();
                } else {
                    if (type == null) {
                        videoView(position);
                    } else {
                        // A positive getPublic_at counts as approved; zero or less shows the toast
                        // and nothing is returned.
                        if (adapter.getItem(position).getPublic_at() > 0) {
                            // When getLoginUser returns false the tap does nothing.
                            if (UserHelper.getInstance().getLoginUser(null)) {
                                int id = adapter.getItem(position).getId();
                                int[] ids = {id};
                                Intent intent = new Intent(getActivity(), ImagesGridActivity.class);
                                Bundle b = new Bundle();
                                b.putIntArray("ids", ids);
                                intent.putExtras(b);
                                // The caller receives RESULT_OK with an "ids" int array holding
                                // the single chosen video id, then this activity closes.
                                getActivity().setResult(FragmentActivity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.getInstance().showToast(getActivity(), "请选择已审核通过的视频");
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Position 0 never opens the delete menu, on any profile.
                if (position == 0) return;
                if (uid == PreferenceManager.getInstance().getUserId() || uid == 0)
                    PopMenuView.getInstance()
                            .addMenu("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PopConfirmView.getInstance()
                                            .setText("确定删除吗？")
                                            .setYesClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The item is read again when the user confirms,
                                                    // using the position captured at long press.
                                                    deleteVideo(adapter.getItem(position).getId());
                                                }
                                            })
                                            .show(getContext());
                                }
                            })
                            .show(getContext());
            }
        });
    }

    /**
     * Plays the video at position; only an exact match of uid with the logged-in id skips the
     * server view check.
     */
    private void videoView(final int position) {
        if (uid == PreferenceManager.getInstance().getUserId()) {
            startVideoPlayerActivity(position);
        } else {
            String url = String.format("https://api.service.example/video/view?p=android&v=%d&c=%s&token=%s&id=%d&expand=price", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), adapter.getItem(position).getId());

            final JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // showErrorCode returns true when the response carried an error it has
                        // already reported.
                        if (MySingleton.showErrorCode(getContext(), response)) {
                            return;
                        }
                        // A coin log in the response means the viewer may already watch, so the
                        // else branch plays at once; without one the price decides between
                        // recharge, prompt and payment.
                        Coin_log coin_log = JSON.parseObject(response.getString("coin_log"), Coin_log.class);
                        if (coin_log == null) {
                            Video video = JSON.parseObject(response.getString("video"), Video.class);
                            // Example: a balance of 50 coins and a price of 80 opens the one-key
                            // recharge view titled with 80 instead of paying.
                            if (UserHelper.getInstance().getUser().getCoins() < video.getPrice()) {
                                OnekeyRechargeView.getInstance().setTitle("查看视频需要" + video.getPrice() + "金币").show(getActivity(), CreateInType.HOME_PAGE.getValue());
                            } else {
                                // The saved flag skips the confirmation; when it is false the
                                // prompt is shown before paying.
                                if (!PreferenceManager.getInstance().getVideoPromptPay()) {
                                    // 提示消费
                                    final PromptPayView promptPayView = new PromptPayView(getContext());
                                    promptPayView.setText("解锁视频需要" + video.getPrice() + "金币");
                                    promptPayView.setYesClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The checkbox choice is saved before paying, so it
                                            // governs the next paid view even if this payment
                                            // fails.
                                            PreferenceManager.getInstance().setVideoPromptPay(promptPayView.getSelect());
                                            consume(position, adapter.getItem(position));
                                        }
                                    });
                                    promptPayView.show();
                                    promptPayView.showDialog();
                                } else {
                                    consume(position, adapter.getItem(position));
                                }
                            }
                        } else {
                            startVideoPlayerActivity(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // 5000 ms first timeout, up to 3 retries; with multiplier 1.0 Volley doubles the
            // timeout each retry, giving 5, 10, 20 and 40 seconds.
            jsonObjectRequest1.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest1);
        }
    }

    /**
     * The owner sees an upload action; anyone else gets an invite action that calls invit.
     */
    private void setEmptyPage() {
        if (uid == PreferenceManager.getInstance().getUserId() || uid == 0) {
            setEmpty("没有视频", "去上传一些视频让更多人关注你吧", "去上传", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().getExistRoom()) {
                        ToastUtils.getInstance().showToast(getContext(), "请先退出直播间");
                        return;
                    }
                    uploadVideo();
                }
            });
        } else {
            // Gender value 2 selects the female pronoun; any other value, including an unset one,
            // selects the male pronoun.
            String he = user.getGender() != 2 ? "他" : "她";
            setEmpty("没有视频", he + "还没有上传过视频，你来邀请" + he + "上传吧", "邀请上传", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            invit();
                        }
                    });
        }
    }

    //开始视频拍摄
    public void uploadVideo() {
        try {
            // A new temp .mp4 file in the video cache directory is stored in the static
            // HomepageAcitivity.mVecordFile and its path handed to the recorder.
            HomepageAcitivity.mVecordFile = File.createTempFile("recording", ".mp4", new File(AppHelper.getLBVideoCachePathDir()));
            CaptureVideoActivity.start(getActivity(), HomepageAcitivity.mVecordFile.getAbsolutePath(), VIDEO_RECORDER);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to send a create-video invitation to the profile owner; the loading popup is
     * hidden on both success and error.
     */
    private void invit() {
        PopLoading.getInstance().setText("正在发送邀请").show(getContext());
        String url = String.format("https://api.service.example/user/send-msg?p=android&v=%d&c=%s&token=%s&to_uid=%d&type=invite_create_video", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), uid);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    PopLoading.getInstance().hide(getContext());
                    if (MySingleton.getInstance().showErrorCode(getContext(), response)) {
                        return;
                    }
                    // A "msg" field in a successful response is shown as a toast; without it
                    // nothing is shown.
                    if (response.has("msg"))
                        ToastUtils.getInstance().showToast(getContext(), response.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Deletes a video by id; on success the list reloads from page 1 so positions match the server
     * again.
     */
    private void deleteVideo(long id) {
        PopLoading.getInstance().setText("正在删除").show(getContext());
        String url = String.format("https://api.service.example/video/delete?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PopLoading.getInstance().hide(getContext());
                // Any successful response resets to the first page; the response body is not
                // checked for an error code.
                page = 1;
                initData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Pays for the video, updates the local coin balance and opens the player once the server
     * confirms.
     */
    private void consume(final int position, Video video) {
        PopLoading.getInstance().setText("加载中").show(getContext());
        String url = String.format("https://api.service.example/video/pay?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), video.getId());
        JsonObjectRequest jsonObject = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PopLoading.getInstance().hide(getContext());
                try {
                    if (MySingleton.showErrorCode(getContext(), response))
                        return;
                    // Only status "ok" with a coin log plays the video; otherwise an "err_msg"
                    // field, if present, is shown.
                    if (response.has("status") && response.getString("status").equals("ok")) {
                        Coin_log coin_log = JSON.parseObject(response.get("coin_log").toString(), Coin_log.class);
                        if (coin_log != null) {
                            // The balance is replaced by has_coins from the log, so later price
                            // checks in videoView compare against the post-payment amount.
                            UserHelper.getInstance().getUser().setCoins(coin_log.getHas_coins());
                            startVideoPlayerActivity(position);
                        }
                    } else if (response.has("err_msg") && response.getString("err_msg") != null) {
                        ToastUtils.getInstance().showToast(getContext(), response.getString("err_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(getContext());

            }
        });
        // Zero retries means Volley does not send the pay request again after a timeout.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObject);
    }

    /**
     * Builds the play URL from the item's filename and opens the player with cover and length.
     */
    private void startVideoPlayerActivity(int position) {
        String videoUrl = OtherUtils.getVideoUrl(adapter.getItem(position).getFilename());
        String cover_filename = adapter.getItem(position).getCover_filename();
        // A non-empty cover replaces cover_filename; a null or empty one keeps the filename field.
        if (adapter.getItem(position).getCover() != null && !adapter.getItem(position).getCover().isEmpty()) {
            cover_filename = adapter.getItem(position).getCover();
        }
        VideoPlayerActivity.start(getActivity(), cover_filename, videoUrl, adapter.getItem(position).getLength());
    }

    /**
     * Fetches one page of gender, coins and video list for uid using the current page, then merges
     * it into the adapter.
     */
    public void initData() {
        // Returns without a request when the fragment is detached, since the response needs the
        // context.
        if (getActivity() == null) return;
        // The full loading view appears only while the grid is empty, so refreshes keep existing
        // items on screen.
        if (adapter.getItemCount() == 0)
            showLoadingView();
        // The footer spinner is shown only for pages after the first.
        if (this.page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        String infos = "gender|coins|video_list";
        String param_page_uid;
        // Example: uid 42 and page 3 give infos "gender|coins|video_list&uid=42&page=3", so uid
        // and page become their own query parameters; with uid 0 only page is sent.
        if (uid > 0) param_page_uid = "&uid=" + uid + "&page=" + page;
        else param_page_uid = "&page=" + page;
        infos += param_page_uid;
        String url = String.format("https://api.service.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + infos, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole response is parsed into User and replaces the field, so
                        // setEmptyPage and the pronoun use the fresh gender.
                        user = JSON.parseObject(response.toString(), User.class);

                        setEmptyPage();
                        // Page 1 replaces the list; later pages are appended to adapter.data.
                        if (page == 1) adapter.clear();

                        if (user != null && user.getVideo_list() != null) {
                            adapter.data.addAll(user.getVideo_list());
                            if (isFirstLoad) {
                                isFirstLoad = false;
                            }
                        }

                        // The network view's state depends on whether the grid holds any item
                        // after this merge.
                        showHasNetWorkView(adapter.getItemCount() > 0);

                        if (isPullUpRefresh) {
                            if (user != null && user.getVideo_list() != null) {
                                // Example: 15 new items taking the count to 30 give a range insert
                                // starting at 16 with 15 items.
                                mLRecyclerViewAdapter.notifyItemRangeInserted(adapter.getItemCount() - user.getVideo_list().size() + 1, user.getVideo_list().size());
                            }
                            // An empty or missing list steps page back, so the next load-more asks
                            // for the same page again.
                            if (user == null || user.getVideo_list() == null || user.getVideo_list().size() == 0) {
                                page--;
                            }
                        } else {
                            // Refreshes, deletes and first loads redraw the whole list.
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        // Ends both the pull-to-refresh and the footer spinner whatever the page.
                        mLRecyclerView.refreshComplete();
                        mLl_recyclerview_anim.setVisibility(View.GONE);
                        isPullUpRefresh = false;
                        k = 2;

                        //如果是看自己就不显示蒙层
                        adapter.showLayer(uid == 0 || uid == PreferenceManager.getInstance().getUserId() ? false : true);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure after any success keeps k at 1; failures before any success set it to
                // 3.
                if (k == 2 || k == 1) {
                    k = 1;
                } else {
                    k = 3;
                }
                if (isFirstLoad) {
                    isFirstLoad = false;

                }
                isPullUpRefresh = false;
                mLRecyclerView.refreshComplete();
                mLl_recyclerview_anim.setVisibility(View.GONE);
                // A failed later page steps page back so a retry asks for it again; page 1 stays
                // 1.
                if (page != 1) {
                    page--;
                }

                // The retry action calls initData with the page as it stands after the rollback.
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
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

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The owner's grid reloads from page 1 on every resume, picking up new uploads; other
        // profiles load on the first resume only.
        if (needRefresh || uid == PreferenceManager.getInstance().getUserId() || uid == 0) {
            page = 1;
            initData();
            needRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        // The flag must be set before initData so the response appends with a range insert instead
        // of redrawing.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1, which clears the adapter when the response arrives.
        page = 1;
        initData();
    }
}
