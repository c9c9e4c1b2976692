/*
 * Shows a user's videos in a three-column pull-to-refresh grid, loads them page by page through a
 * user-info request, and handles taps on them. Every load goes through initData. lazyLoad,
 * onResume, onRefresh, onLoadMore, the retry button and a finished delete each set page and then
 * call it, and its response handlers update the adapter, the paging state and the empty page. On
 * the signed-in user's own list (uid 0 or their id), the first tile starts video recording and a
 * long press offers deletion. Other taps play the video directly when uid equals the signed-in id,
 * and otherwise run a server view check that may lead to a coin payment before playback. With a
 * type set, a tap returns the chosen video's id to the calling activity instead.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set to false by the first successful load that returns a list, and by any failed load.
     */
    private boolean isFirstLoad = true;
    private View mInflate;
    /**
     * Records load outcomes: success sets 2, and a failure sets 1 when k was already 1 or 2,
     * otherwise 3.
     */
    private int k = 0;
    /**
     * True while a load-more request is in flight and reset by both success and error; it selects
     * the partial notify path and the page rollback for an empty page.
     */
    private boolean isPullUpRefresh;
    /**
     * Makes onResume reload only the first time it runs.
     */
    private boolean needRefresh = true;
    /**
     * 1-based page for the next initData; load-more raises it before the request and lowers it
     * again when that page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Read from the launching activity's intent with a default of 0; both 0 and the signed-in
     * user's id count as the owner's own list.
     */
    private int uid;
    /**
     * Replaced by each successful load; until then it is a blank User, so the empty-page pronoun
     * works from its default gender.
     */
    private User user = new User();
    private HomepageVideoAdapter adapter;
    /**
     * Request code handed to the recorder screen when a capture starts.
     */
    private final int VIDEO_RECORDER = 110;
    private LinearLayout mLl_recyclerview_anim;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SimpleItemAnimator mItemAnimator;
    /**
     * When non-null, taps act as a picker that returns a video id instead of playing.
     */
    private String type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // uid must be read before initAdapter because the adapter and the click rules use it;
        // initAdapter also needs mLRecyclerView and mInflate, which initView assigns.
        rootView = super.createView(R.layout.homepage_photo_fragment, inflater, container, savedInstanceState);
        uid = getActivity().getIntent().getIntExtra("uid", 0);
        initAdapter();
        lazyLoad();
        return rootView;
    }

    /**
     * Returns this so it can be chained after construction; the click listener reads type on every
     * tap, so it must be set before taps are handled.
     */
    public VideoListFragment setType(String type){
        this.type=type;
        return this;
    }
    @Override
    protected void initView() {
        super.initView();
        mRl_loading = (RelativeLayout) rootView.findViewById(R.id.vs_one_to_one_loading);
        mLRecyclerView = (LRecyclerView) rootView.findViewById(R.id.photo_list);
        mLRecyclerView.setCanScroll(true);
        // Three columns per row, with vertical scrolling forced on.
        mLRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });

        // The cast assumes the list's parent is a RelativeLayout; 4dp margins are added on the
        // left, top and right, with none at the bottom.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLRecyclerView.getLayoutParams();
        mParams.setMargins(OtherUtils.dpToPx(4), OtherUtils.dpToPx(4), OtherUtils.dpToPx(4), 0);
        mLRecyclerView.setLayoutParams(mParams);

        //解决item跳闪动画
        mItemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        mItemAnimator.setSupportsChangeAnimations(false);

        // Footer spinner that initData shows only while a page after the first is loading.
        mInflate = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // Built here from the blank user; initData rebuilds it after each successful load, once
        // the real gender is known.
        setEmptyPage();

    }

    /**
     * Wraps the video adapter in the refresh-capable adapter, attaches the footer and routes taps
     * and long presses to the handlers below.
     */
    private void initAdapter() {
        adapter = new HomepageVideoAdapter(getContext(), uid);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerViewAdapter.addFooterView(mInflate);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // On the owner's list, position 0 is the upload entry. Upload is refused while a
                // live room is open, and an active speed-dating session is ended first, with the
                // upload started from its success callback.
                if (position == 0 && (uid == 0 || uid == PreferenceManager.getInstance().getUserId())) {
                    if (MyApplication.getInstance().getExistRoom()) {

                        ToastUtils.getInstance().showToast(getContext(), "请先退出直播间");
                        return;
                    }
                    if (MyApplication.SpeedDatingState == 0) {
                        uploadVideo();
                    } else {
                        SpeedDatingConstants.endDating(getContext(), new SpeedDatingCallBack() {
                            @Override
                            public void endDatingSuccess() {
                                uploadVideo();
                            }
                        });
                    }
                } else {
                    // Without a type the tap opens playback; with one, the fragment acts as a
                    // picker.
                    if (type == null) {
                        videoView(position);
                    } else {
                        // Only items whose public_at is above zero are accepted. The id is
                        // returned in an int array under "ids" with RESULT_OK, and the host
                        // activity is finished.
                        if (adapter.getItem(position).getPublic_at() > 0) {
                           int[] ids = new int[]{adapter.getItem(position).getId()};
                            Intent intent = new Intent(getActivity(), ImagesGridActivity.class);
                            Bundle b = new Bundle();
                            b.putIntArray("ids", ids);
                            intent.putExtras(b);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            ToastUtils.getInstance().showToast(getActivity(), "请选择已审核通过的视频");
                        }
                    }

                }
            }

            @Override
            public void onItemLongClick(View view, int i) {
                // Deletion is offered only on the owner's list and needs a second confirmation;
                // the item is looked up in adapter.data at index i - 1.
                if (uid == PreferenceManager.getInstance().getUserId() || uid == 0) {
                    PopMenuView.getInstance().addMenu("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopConfirmView.getInstance().setText("确定删除吗？").setYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteVideo(adapter.data.get(i - 1).getId());
                                }
                            }).show(getContext());
                        }
                    }).show(getContext());
                }

            }
        });
    }

    /**
     * The owner's own videos play at once; anyone else's go through the view request, whose
     * coin_log shows whether this user has already paid.
     */
    private void videoView(int position) {
        if (uid == PreferenceManager.getInstance().getUserId()) {
            startVideoPlayerActivity(position);
        } else {
            String url = String.format("https://api.videoapp.example/video/view?p=android&v=%d&c=%s&token=%s&id=%d&expand=price", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), adapter.getItem(position).getId());
            JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                            Coin_log coin_log = JSON.parseObject(jsonObject.getString("coin_log"), Coin_log.class);
                            // A missing coin_log means the video is still locked. A balance below
                            // the price opens the recharge view; otherwise payment follows, behind
                            // a confirm dialog unless the user has turned that prompt off.
                            if (coin_log == null) {
                                final Video video = JSON.parseObject(jsonObject.getString("video"), Video.class);
                                if (UserHelper.getInstance().getUser().getCoins() < video.getPrice()) {
                                    OnekeyRechargeView.getInstance().setTitle("查看视频需要" + video.getPrice() + "金币").show(getContext(), CreateInType.HOME_PAGE.getValue());
                                } else {
                                    if (!PreferenceManager.getInstance().getVideoPromptPay()) {
                                        PromptPayView.Builder(getContext())
                                                .setMessage("解锁视频需要" + video.getPrice() + "金币")
                                                .setNoLongerCheckBoxStatus(true, false)
                                                .setOnSelectedListener((index, isNoLongerChecked) -> {
                                                    // Index 0 cancels. Any other choice saves the
                                                    // checkbox state, so a ticked box skips this dialog
                                                    // next time, and then pays.
                                                    if (index == 0) {
                                                        return;
                                                    }
                                                    PreferenceManager.getInstance().setVideoPromptPay(isNoLongerChecked);
                                                    consume(position, adapter.getItem(position));
                                                })
                                                .build().show();
                                    } else {
                                        consume(position, adapter.getItem(position));
                                    }
                                }
                            } else {
                                startVideoPlayerActivity(position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            // Timeout of 5000 ms, up to 3 retries, and a backoff multiplier of 1.0, so the timeout
            // does not grow between attempts.
            jsonObjectRequest1.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest1);
        }

    }

    /**
     * The owner's list gets an upload button with the same live-room and speed-dating checks as
     * the first tile; other users' lists get an invite button.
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
                    if (MyApplication.SpeedDatingState == 0) {
                        uploadVideo();
                    } else {
                        SpeedDatingConstants.endDating(getContext(), new SpeedDatingCallBack() {
                            @Override
                            public void endDatingSuccess() {
                                uploadVideo();
                            }
                        });
                    }

                }
            });
        } else {
            String title;
            // Gender 2 selects 她 and any other value selects 他, so gender 1 gives the text
            // 他还没有上传过视频，你来邀请他上传吧.
            if (user.getGender() != 2) {
                title = "他";
            } else {
                title = "她";
            }
            setEmpty("没有视频", "" + title + "还没有上传过视频，你来邀请" + title + "上传吧", "邀请上传", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invit();
                }
            });
        }
    }

    /**
     * Creates a uniquely named temporary .mp4 in the video cache folder and passes its path to the
     * recorder with request code 110; if the file cannot be created, nothing is started.
     */
    public void uploadVideo() {
        try {
            File recordFile = File.createTempFile("recording", ".mp4", new File(AppHelper.getLBVideoCachePathDir()));
            CaptureVideoActivity.start(getActivity(), recordFile.getAbsolutePath(), VIDEO_RECORDER);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an invite_create_video message to uid behind a loading popup, which is hidden on both
     * success and failure; the server's msg is shown when present.
     */
    private void invit() {
        PopLoading.getInstance().setText("正在发送邀请").show(getContext());
        String url = String.format("https://api.videoapp.example/user/send-msg?p=android&v=%d&c=%s&token=%s&to_uid=%d&type=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), uid, "invite_create_video");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(getContext());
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    // 删除视频
    private void deleteVideo(long id) {
        // The loading popup is hidden in both callbacks so it cannot stay on screen after the
        // request ends.
        PopLoading.getInstance().setText("正在删除").show(getContext());
        String url = String.format("https://api.videoapp.example/video/delete?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(getContext());
                    // Any response, error code or not, resets to page 1 and reloads, so the list
                    // is fetched again from the top.
                    page = 1;
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    // 付费
    private void consume(final int position, Video video) {
        // Pays for the video through the server and, once the payment succeeds, plays it.
        PopLoading.getInstance().setText("加载中").show(getContext());
        String url = String.format("https://api.videoapp.example/video/pay?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), video.getId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.getInstance().hide(getContext());
                    if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                        // On status ok, the returned has_coins replaces the cached coin balance
                        // before playback; any other status shows err_msg when it is present.
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                            Coin_log coin_log = JSON.parseObject(jsonObject.get("coin_log").toString(), Coin_log.class);
                            if (coin_log != null) {
                                UserHelper.getInstance().getUser().setCoins(coin_log.getHas_coins());
                                startVideoPlayerActivity(position);
                            }
                        } else if (jsonObject.has("err_msg") && jsonObject.getString("err_msg") != null) {
                            ToastUtils.getInstance().showToast(getContext(), jsonObject.getString("err_msg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PopLoading.getInstance().hide(getContext());
            }
        });
        // No retries here, so Volley does not send a timed-out pay request a second time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Builds the playable URL from the item's filename and uses cover instead of cover_filename
     * whenever cover is non-empty.
     */
    private void startVideoPlayerActivity(int position) {
        String url = OtherUtils.getVideoUrl(adapter.getItem(position).getFilename());
        String cover = adapter.getItem(position).getCover_filename();
        if (adapter.getItem(position).getCover() != null && !adapter.getItem(position).getCover().isEmpty()) {
            cover = adapter.getItem(position).getCover();
        }
        VideoPlayerActivity.start(getActivity(), cover, url, adapter.getItem(position).getLength());
    }

    public void initData() {
        // Returns when the fragment has no activity, since calls from callbacks can arrive after
        // it is detached.
        if (getActivity() == null) {
            return;
        }
        // The full loading view appears only while nothing is shown yet; later pages use the
        // footer spinner instead.
        if (adapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
        }
        // For uid 42 and page 3, infos becomes gender|coins|video_list&uid=42&page=3; with uid 0,
        // only &page=3 is appended.
        String params = "gender|coins|video_list";
        params += (uid > 0 ? "&uid=" + uid + "&page=" + page : "&page=" + page);
        String url = String.format("https://api.videoapp.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The whole response is parsed as a User, and its video_list holds this page's
                    // items.
                    user = JSON.parseObject(jsonObject.toString(), User.class);
                    setEmptyPage();
                    if (page == 1) {
                        // Page 1 replaces the list, and later pages append to it.
                        adapter.clear();
                    }
                    if (user != null && user.getVideo_list() != null) {
                        adapter.data.addAll(user.getVideo_list());
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }
                    showHasNetWorkView(adapter.getItemCount() > 0);
                    // For load-more, an empty page lowers page so the next load asks for it again;
                    // otherwise only the new range is notified. For example, 10 new items bringing
                    // the total to 25 give a start of 25 - 10 + 1 = 16 and a count of 10.
                    if (isPullUpRefresh) {
                        if (user == null || user.getVideo_list() == null || user.getVideo_list().size() == 0) {
                            page--;
                        } else {
                            mLRecyclerViewAdapter.notifyItemRangeChanged(adapter.getItemCount() - user.getVideo_list().size() + 1, user.getVideo_list().size());
                        }
                    } else {
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    mLRecyclerView.refreshComplete();
                    mLl_recyclerview_anim.setVisibility(View.GONE);
                    isPullUpRefresh = false;
                    k = 2;
                    // Other users' lists get the adapter's layer; the owner's list does not.
                    adapter.showLayer(uid != 0 && uid != PreferenceManager.getInstance().getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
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
                // A failed later page lowers page so the next load-more retries it, and the retry
                // button on the error view restarts from page 1.
                if (page != 1) {
                    page--;
                }
                // Passes whether items are already shown to the error view.
                showNoNetWorkView(adapter.getItemCount() > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        page = 1;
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
        // Always starts from the first page.
        page = 1;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on the first resume only, since needRefresh is cleared right
        // after.
        if (needRefresh) {
            page = 1;
            initData();
            needRefresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and initData's error or empty-result handling lowers
        // it again.
        isPullUpRefresh = true;
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh restarts at page 1, which also makes initData clear the adapter
        // before adding the new items.
        page = 1;
        initData();
    }
}
