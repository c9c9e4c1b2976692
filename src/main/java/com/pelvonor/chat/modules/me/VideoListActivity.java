/*
 * Shows a user's private videos in a three-column grid, loaded page by page from the server, and
 * lets the viewer open, buy, pick, add or delete them. onCreate reads the target uid from the
 * launch Intent and decides two things: whether the list is the signed-in user's own, and whether
 * a non-null "type" extra turns the screen into a picker. getDataFromServer fills the shared datas
 * list that PrivateVideoAdapter renders, and the pageIndex and loading fields coordinate refresh
 * and load-more. A tap leads to one of three outcomes: the picker returns the video's fields, the
 * owner goes straight to the player, and other users go through the burn-badge player or a server
 * check and purchase. onActivityResult copies like state back from the player, and reloads page 1
 * after a new video's cover is set.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseEmptyActivity;
import com.pelvonor.chat.base.RootActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.PromptPayView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ToastUtils;
import com.pelvonor.chat.refactor.widget.BSheetDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.common.image.ImageLoader;
import com.pelvonor.common.image.ImageLoaderUtil;
import com.pelvonor.common.image.LoadImgListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * The fields below are shared state. datas backs the adapter, pageIndex and loading control
 * paging, and type and isMyVideoList select how taps and cells behave.
 */
public class VideoListActivity extends BaseEmptyActivity {

    /**
     * The returned extras carry either "local_path", which is checked for existence before the
     * cover screen opens, or "path", which goes to the cover screen directly.
     */
    public static final int VIDEO_RECORDER = 110;
    public static final int SET_COVER_REQ_CODE = 111;
    /**
     * The player screens return the possibly updated Video and its list position under this code,
     * so the like counts and seen flag can be copied back into the grid.
     */
    private static final int TO_VIDEO_PLAYER_ACTIVITY_REQUEST_CODE = 512;

    private User user;
    /**
     * One square LayoutParams is shared by every cell. Its side is one third of the screen width,
     * which matches the three-column GridLayoutManager.
     */
    private RecyclerView.LayoutParams itemParams;
    /**
     * This list backs the adapter, and click tags and the "position" extras index into it. Every
     * change to it must be followed by an adapter notify call.
     */
    private List<Video> datas = new ArrayList<>();
    private String uid;
    private LoadMoreRecyclerView recyclerView;
    private PrivateVideoAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private Typeface typeface;
    /**
     * These URL suffixes are appended to cover file names. Both request a resize to the cell
     * width, and blurSuffix also blurs the image. Other users' videos get the blurred version.
     */
    private String blurSuffix;
    private String noBlurSuffix;
    /**
     * The page number is 1-based. It is incremented before a load-more request and decremented
     * again if that request fails, so the same page is retried next time.
     */
    private int pageIndex = 1;
    /**
     * A non-null value puts the screen in picker mode. A tap then returns the video to the caller
     * instead of playing it.
     */
    private String type;
    private View addButton;
    private boolean isMyVideoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        custom_status_bar = false;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 无法截图
        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        if (MyApplication.getInstance().isXiaoXinDong()) {
            setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.LIGHT);
        }


        // initView must run before the uid handling below, because that code uses addButton and
        // recyclerView, which initView assigns.
        setContentView(R.layout.activity_video_list);
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        initView();
        Intent intent = getIntent();
        // The uid extra may arrive as a long, an int or a String. A long or int read of a String
        // extra yields the default 0, so a uid of "42" passed as a String falls through both
        // numeric reads and is taken from getStringExtra.
        long uid = 0;
        try {
            uid = intent.getLongExtra("uid", 0);
        } catch (Exception ignored) {
        }
        if (uid == 0) {
            try {
                uid = intent.getIntExtra("uid", 0);
            } catch (Exception ignored) {
            }
        }
        if (uid != 0) {
            this.uid = String.valueOf(uid);
        } else {
            this.uid = intent.getStringExtra("uid");
        }
        // With no usable uid the screen closes without loading anything.
        if (this.uid == null || "".equals(this.uid)) {
            supportFinishAfterTransition();
        } else {
            // Own-list status compares the uid string with the stored user id turned into a
            // string, so a long 42 and a stored id 42 match as "42".
            isMyVideoList = this.uid.equals(String.valueOf(PreferenceManager.getInstance().getUserId()));
            type = getIntent().getStringExtra("type");
            // Only the owner, outside picker mode, can add videos.
            addButton.setVisibility(isMyVideoList && (type == null) ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(R.id.title)).setText(type == null ? R.string.private_video : R.string.select_private_video);
            // The load-more state is reset before the first page is requested.
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        }
        if (MyApplication.getInstance().isXiaoXinDong()) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_VIDEO_PLAYER_ACTIVITY_REQUEST_CODE) {
            if (data != null) {
                Video video = (Video) data.getSerializableExtra("video");
                if (video != null) {
                    int position = data.getIntExtra("position", -1);
                    // The position is checked against the current list, because a refresh while
                    // the player was open may have shortened it.
                    if (position >= 0 && position < datas.size()) {
                        Video v = datas.get(position);
                        // Only the like state, the two counts and the seen flag are copied. The
                        // rest of the grid's Video object is left as it was.
                        v.like = video.like;
                        v.like_count = video.like_count;
                        v.dislike_count = video.dislike_count;
                        v.setIs_seen(video.getIs_seen());
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            return;
        }
        if (requestCode == VIDEO_RECORDER) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().getString("local_path") != null) {
                    uploadFile(data.getExtras().getString("local_path"));
                } else {
                    Intent intent = new Intent(this, VideoSetCoverActivity.class);
                    intent.putExtra("path", data.getExtras().getString("path"));
                    startActivityForResult(intent, SET_COVER_REQ_CODE);
                }
            }
            return;
        }
        if (requestCode == SET_COVER_REQ_CODE) {
            // Any return from the cover screen, including a cancelled one, triggers a reload from
            // page 1.
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        }
    }

    /**
     * A local file is confirmed to exist before its path is handed to the cover screen. If it is
     * missing, a toast is shown and nothing is launched.
     */
    private void uploadFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.INSTANCE.showToast(getString(R.string.file_not_exist));
            return;
        }

        Intent intent = new Intent(VideoListActivity.this, VideoSetCoverActivity.class);
        intent.putExtra("local_path", path);
        startActivityForResult(intent, SET_COVER_REQ_CODE);
    }

    /**
     * This is true while a list request is in flight. It blocks overlapping page requests and is
     * cleared in every response and error path.
     */
    private boolean loading = false;

    /**
     * The request asks the user-info endpoint for gender, coins and video_list, paged by pageIndex
     * and scoped to uid. The whole response is parsed as a User, and its video list is appended to
     * datas.
     */
    private void getDataFromServer() {
        if (loading) return;
        loading = true;
        refreshLayout.setRefreshing(true);
        String apiString = "gender|coins|video_list&page=" + pageIndex;
        if (uid != null && !uid.isEmpty()) {
            apiString += "&uid=" + uid;
        }
        String url = ApiUtils.getApiUserInfo(apiString);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                // On success the response replaces the user field. Only its video list is read
                // here.
                user = JSON.parseObject(response.toString(), User.class);
                LoadMoreRecyclerView.Status status = LoadMoreRecyclerView.Status.STATUS_NORMAL;
                List<Video> videoList = user.getVideo_list();
                if (videoList != null) {
                    if (videoList.size() == 0) {
                        showEmpty();
                    } else {
                        hiddenEmpty();
                    }
                    // Page 1 replaces the list, and later pages append to it.
                    if (pageIndex == 1) {
                        datas.clear();
                    }
                    datas.addAll(videoList);
                    // A page shorter than 20 items ends paging. For example, page 2 returning 7
                    // videos leaves 27 in datas and switches the footer to no-more-data.
                    if (videoList.size() < 20) {
                        status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                    }
                } else {
                    status = LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA;
                }
                recyclerView.setStatus(status);
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
                adapter.notifyDataSetChanged();
                // The worker thread gets a copy of the list, so it never iterates datas while the
                // main thread changes it. The Video objects themselves are shared, so the sizes it
                // fills in appear in the grid's items.
                updateWH(new ArrayList<>(datas));
            } else {
                // showErrorCode returned true, meaning the server reported an error. The page
                // number is rolled back so a later load-more asks for the same page again.
                if (pageIndex > 1) pageIndex--;
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            }
            loading = false;
        }, error -> {
            if (pageIndex > 1) pageIndex--;
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
            loading = false;
        });

        // Timeout of 5000 ms, up to 3 retries, and a backoff multiplier of 1, so each retry keeps
        // the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Missing video sizes are filled in off the main thread. Only entries whose width is "0" or
     * empty, or whose height is empty, are processed.
     */
    private void updateWH(List<Video> photoList) {
        if (photoList == null || photoList.size() == 0) {
            return;
        }
        AppExecutors.INSTANCE.workThread().execute(() -> {
            for (Video videoData : photoList) {
                if (videoData.getWidth().equals("0") || videoData.getHeight().equals("") || TextUtils.isEmpty(videoData.getWidth()) || TextUtils.isEmpty(videoData.getHeight())) {
                    setWH(videoData);
                }
            }
        });
    }

    /**
     * The image at the video's filename URL is loaded synchronously, which is why this runs on the
     * worker thread. Its pixel size is stored as strings. If the load returns null, the Video is
     * left unchanged.
     */
    private void setWH(Video data) {
        ImageLoader build = new ImageLoader.Builder()
                .url(OtherUtils.getFileUrl(data.getFilename()))
                .build();

        Bitmap bitmap = ImageLoaderUtil.getInstance().loadImageSync(MyApplication.applicationContext, build);
        if (bitmap == null) return;
        data.setWidth(String.valueOf(bitmap.getWidth()));
        data.setHeight(String.valueOf(bitmap.getHeight()));
    }

    private void notifyData(List<Video> data) {
        datas.addAll(data);
        recyclerView.loadingComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * The Integer tag set in onBindViewHolder gives the adapter position of the tapped cell.
     */
    private View.OnClickListener onItemClickListener = v -> {
        int position = (int) v.getTag();
        if (type != null) {
            Video video = datas.get(position);
            // Only videos with a positive public_at can be picked. The grid shows the checking
            // flag for all others.
            if (video.getPublic_at() > 0) {
                // The picked video is returned both as a one-element ids array and as separate
                // fields, and the cover file name is sent under both "pic" and "cover_filename".
                int[] ids = new int[]{video.getId()};
                Intent intent = new Intent();
                intent.putExtra("ids", ids);
                intent.putExtra("pic", video.getCover_filename());
                intent.putExtra("id", video.getId());
                intent.putExtra("cover_filename", video.getCover_filename());
                intent.putExtra("length", video.getLength());
                intent.putExtra("filename", video.getFilename());
                intent.putExtra("width", video.getWidth());
                intent.putExtra("height", video.getHeight());
                setResult(RESULT_OK, intent);
                supportFinishAfterTransition();
            } else {
                ToastUtils.INSTANCE.showToast(getString(R.string.pls_select_approved_video));
            }
        } else {
            click(position);
        }
    };

    /**
     * The owner always goes to the player. Other users go to the burn-after-viewing player when
     * MyApplication.seen_burn_switch is on, and otherwise through the server access check in
     * videoView.
     */
    private void click(int position) {
        if (isMyVideoList) {
            toVideoViewerActivity(position);
        } else {
            if (MyApplication.seen_burn_switch) {
                startPlayPrivateVideoActivity(position);
            } else {
                videoView(position);
            }
        }
    }

    /**
     * The server is asked about the video with the price expanded. An is_seen of "1" in the
     * returned video opens the player. Otherwise, or if no video object is returned, the server's
     * "dialog" text is shown as a pay prompt, and choosing an option other than index 0 calls
     * consume.
     */
    private void videoView(int position) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String apiVideoView = ApiUtils.getApiVideoView("&from=old&expand=price&id=" + datas.get(position).getId());
        JsonObjectRequest request = new JsonObjectRequest(apiVideoView, null, jsonObject -> {
            try {
                PopLoading.INSTANCE.hide();
                if (!MySingleton.showErrorCode(VideoListActivity.this, jsonObject)) {
                    if (jsonObject.has("video")) {
                        Video videoData = JSONUtil.fromJSON(jsonObject.optString("video"), Video.class);
                        if (TextUtils.equals("1", videoData.getIs_seen())) {
                            toVideoViewerActivity(position);
                        } else {
                            JSONObject dialog = jsonObject.optJSONObject("dialog");
                            if (dialog != null) {
                                String title = dialog.optString("title");
                                String vipText = dialog.optString("vip_text");
                                PromptPayView.Builder(VideoListActivity.this)
                                        .setTitle(getString(R.string.warm_tips))
                                        .setMessage(title)
                                        .setNoLongerCheckBoxStatus(false, false)
                                        .setVipMessage(vipText)
                                        .setOnOpenVipListener(() -> H5.INSTANCE.store("vip"))
                                        .setOnSelectedListener((index, isNoLongerChecked) -> {
                                            if (index == 0) {
                                                return;
                                            }
                                            consume(position);
                                        })
                                        .build().show();
                            }
                        }
                    } else {
                        JSONObject dialog = jsonObject.optJSONObject("dialog");
                        if (dialog != null) {
                            String title = dialog.optString("title");
                            String vipText = dialog.optString("vip_text");
                            PromptPayView.Builder(VideoListActivity.this)
                                    .setTitle(getString(R.string.warm_tips))
                                    .setMessage(title)
                                    .setNoLongerCheckBoxStatus(false, false)
                                    .setVipMessage(vipText)
                                    .setOnOpenVipListener(() -> H5.INSTANCE.store("vip"))
                                    .setOnSelectedListener((index, isNoLongerChecked) -> {
                                        if (index == 0) {
                                            return;
                                        }
                                        consume(position);
                                    })
                                    .build().show();
                        }
                    }
                } else {
                    // An err_code of "404" is the only error that gets an extra toast here.
                    if ("404".equals(jsonObject.optString("err_code"))) {
                        ToastUtils.INSTANCE.showToast(getString(R.string.video_404));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> PopLoading.INSTANCE.hide());
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * The video is bought on the server. On success the cell is marked paid and the player opens.
     * The retry policy allows 0 retries, so a purchase that times out is not sent a second time.
     */
    private void consume(int position) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String apiVideoMai = ApiUtils.getApiVideoMai("&from=old&id=" + datas.get(position).getId());
        JsonObjectRequest request = new JsonObjectRequest(apiVideoMai, null, jsonObject -> {
            try {
                PopLoading.INSTANCE.hide();
                if (!MySingleton.showErrorCode(VideoListActivity.this, jsonObject)) {
                    datas.get(position).setPay(1);
                    adapter.notifyItemChanged(position);
                    toVideoViewerActivity(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> PopLoading.INSTANCE.hide());
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Long press does something only on the owner's list. The Video comes from the keyed tag, not
     * the position. Returning true consumes the event, so the click listener does not also fire.
     */
    private View.OnLongClickListener onItemLongClickListener = v -> {
        if (isMyVideoList) {
            Video video = (Video) v.getTag(R.id.tag_position);
            new BSheetDialog.Builder(VideoListActivity.this)
                    .addItem(1, R.string.delete)
                    .setOnItemClickListener((it) -> {
                        deleteVideo(video);
                        // The sheet callback is typed for Kotlin, so returning null stands for its
                        // Unit result.
                        return null;
                    })
                    .build().show();
        }
        return true;

    };

    /**
     * The cover is loaded first, with a loading popup showing. The player opens only once the
     * cover image is available, and a failed load just hides the popup and shows a toast.
     */
    private void toVideoViewerActivity(int position) {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        final Video video = datas.get(position);
        OtherUtils.displayImage(this, video.getCover_filename(), null, new LoadImgListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                PopLoading.INSTANCE.hide();
                ToastUtils.INSTANCE.showToast("图片加载失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                PopLoading.INSTANCE.hide();

                // The cell's thumbnail is the shared element while it is on screen. Otherwise the
                // viewer opens without the transition.
                PrivateVideoViewHolder holder = (PrivateVideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                Bundle bundle = holder == null ? null : ActivityOptionsCompat.makeSceneTransitionAnimation(VideoListActivity.this, holder.thumbView, "cover").toBundle();
                Intent intent = new Intent(VideoListActivity.this, VideoPlayerActivity.class);
                intent.putExtra("video", video);
                intent.putExtra("position", position);
                // The size sent here comes from the list entry, so it includes any width and
                // height that updateWH has filled in.
                intent.putExtra("width", datas.get(position).getWidth());
                intent.putExtra("height", datas.get(position).getHeight());
                // The like controls appear in the player only when viewing another user's videos.
                intent.putExtra("showLikeLayout", !isMyVideoList);
                startActivityForResult(intent, TO_VIDEO_PLAYER_ACTIVITY_REQUEST_CODE, bundle);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * The local variable named uid actually holds the video id, and it is sent as a String under
     * "id". The cell on screen serves as the shared element for the "cover" transition.
     */
    private void startPlayPrivateVideoActivity(int position) {
        Video video = datas.get(position);
        String uid = String.valueOf(video.getId());
        Intent intent = new Intent(this, PrivateVideoPlayerActivity.class);
        intent.putExtra("id", uid);
        intent.putExtra("video", video);
        intent.putExtra("position", position);
        intent.putExtra("showLikeLayout", true);
        PrivateVideoViewHolder holder = (PrivateVideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, holder.thumbView, "cover").toBundle();
        startActivityForResult(intent, TO_VIDEO_PLAYER_ACTIVITY_REQUEST_CODE, bundle);
    }

    private void initView() {
        // onCreate turns off fitsSystemWindows, so the topLine spacer is resized to the status bar
        // height to keep the header clear of it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            View topView = findViewById(R.id.topLine);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
            layoutParams.height = OtherUtils.getStatusBarHeight(this);
            topView.setLayoutParams(layoutParams);
        }
        ImageView backImageView = findViewById(R.id.backButton);
        backImageView.setOnClickListener(v -> onBackPressed());
        addButton = findViewById(R.id.addButton);
        addButton.setOnClickListener(v -> {
            add();
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        // Pull-to-refresh restarts at page 1 and clears the no-more-data state before reloading.
        refreshLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NONE);
            getDataFromServer();
        });
        recyclerView = findViewById(R.id.recyclerView);
        if (MyApplication.getInstance().isXiaoXinDong()) {
            recyclerView.setHintTextColor(0xCDFFFFFF);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The pool keeps up to 32 cells of view type 0, which is the only type getItemViewType
        // returns.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 32);
        recyclerView.setRecycledViewPool(recycledViewPool);
        // For example, on a 1080-pixel-wide screen the cells are 360 pixels square, and both
        // suffixes request "w_360".
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        itemParams = new RecyclerView.LayoutParams(width, width);
        blurSuffix = "?x-oss-process=image/resize,w_" + itemParams.width + "/blur,r_50,s_24/format,jpg/interlace,1";
        noBlurSuffix = "?x-oss-process=image/resize,w_" + itemParams.width;
        adapter = new PrivateVideoAdapter();
        recyclerView.setAdapter(adapter);
        // The loading check happens before the increment. Otherwise a skipped request would still
        // advance pageIndex past a page that was never loaded.
        recyclerView.setOnLoaMoreListener(() -> {
            if (!loading) {
                pageIndex++;
                getDataFromServer();
            }
        });


        if (MyApplication.getInstance().isXiaoXinDong()) {
            findViewById(R.id.root_layout).setBackgroundResource(R.color.xxd_dark);
            backImageView.setImageResource(R.drawable.icon_back_bai);
            ((TextView) findViewById(R.id.title)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            refreshLayout.setBackground(null);
        }
        // The empty-state view's action button starts the same add flow as the header's add
        // button.
        initEmpty(R.drawable.icon_empty_video, "你还没有添加视频哦", "视频被查看可以赚积分，快去上传吧", "录制视频", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                add();
                return null;
            }
        });
    }


    /**
     * If an audio or video call is not idle, the speed-dating session is ended first, and the
     * video picker opens from its callback.
     */
    private void add() {
        if (AVChatManager.INSTANCE.isIdle()) {
            uploadVideo();
        } else {
            SpeedDatingConstants.endDating(this, () -> uploadVideo());
        }
    }

    private void uploadVideo() {
        // The picker is limited to one video. Only the first returned item's path goes to the
        // cover screen, and an empty result does nothing.
        AppHelper.pickVideos(VideoListActivity.this, 1, false, false, (images, video) -> {
            if (images != null && images.size() > 0) {
                Intent intent = new Intent(VideoListActivity.this, VideoSetCoverActivity.class);
                intent.putExtra("path", images.get(0).path);
                startActivityForResult(intent, SET_COVER_REQ_CODE);
            }
        });
    }

    /**
     * On success the video is removed from datas with List.remove(Object), which matches by
     * equals. showEmpty runs when the list is left empty. Network errors are reported through
     * showVolleyError.
     */
    private void deleteVideo(Video video) {
        PopLoading.INSTANCE.setText("正在删除").show(this);
        String url = ApiUtils.getApiVideoDelete("&id=" + video.getId());
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            PopLoading.INSTANCE.hide();
            if (!MySingleton.showErrorCode(this, jsonObject)) {
                datas.remove(video);
                if (datas.size() == 0) {
                    showEmpty();
                }
                adapter.notifyDataSetChanged();
                ToastUtils.INSTANCE.showToast("删除成功");
            }
        }, error -> {
            MySingleton.showVolleyError(this, error);
            PopLoading.INSTANCE.hide();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Listeners are attached once per holder. The click and long-click handlers read the position
     * and Video from the thumbnail's tags at event time, so recycled cells stay correct.
     */
    private class PrivateVideoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView thumbView;
        TextView timeView;
        TextView likeCountView;
        TextView dislikeCountView;
        View checkingFlagView;

        public PrivateVideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            thumbView.setOnClickListener(onItemClickListener);
            thumbView.setOnLongClickListener(onItemLongClickListener);
            fenLayout = itemView.findViewById(R.id.fenLayout);
            iv_fen = itemView.findViewById(R.id.iv_fen);
            tv_fen = itemView.findViewById(R.id.tv_fen);
            timeView = itemView.findViewById(R.id.time);
            likeCountView = itemView.findViewById(R.id.likeCount);
            likeCountView.setTypeface(typeface);
            dislikeCountView = itemView.findViewById(R.id.dislikeCount);
            dislikeCountView.setTypeface(typeface);
            checkingFlagView = itemView.findViewById(R.id.checkingFlag);
            // Every cell uses the shared square params from initView.
            itemView.setLayoutParams(itemParams);
        }
        View fenLayout;
        ImageView iv_fen;
        TextView tv_fen;
    }

    private class PrivateVideoAdapter extends RecyclerView.Adapter<PrivateVideoViewHolder> {

        private LayoutInflater inflater;
        private int itemPadding;
        private Drawable likeDrawableNormal;
        private Drawable likeDrawablePressed;
        private Drawable dislikeDrawableNormal;
        private Drawable dislikeDrawablePressed;

        PrivateVideoAdapter() {
            inflater = LayoutInflater.from(VideoListActivity.this);
            // This converts 1 dp to pixels with rounding. At density 3.0 it gives (int) 3.5 = 3
            // pixels.
            itemPadding = (int) (1 * getResources().getDisplayMetrics().density + 0.5f);
            likeDrawableNormal = ContextCompat.getDrawable(VideoListActivity.this, R.drawable.good_mini_normal);
            // setCompoundDrawables uses each drawable's existing bounds, so the bounds are set
            // once here to the drawable's minimum size.
            likeDrawableNormal.setBounds(0, 0, likeDrawableNormal.getMinimumWidth(), likeDrawableNormal.getMinimumHeight());
            likeDrawablePressed = ContextCompat.getDrawable(VideoListActivity.this, R.drawable.good_mini_press);
            likeDrawablePressed.setBounds(0, 0, likeDrawablePressed.getMinimumWidth(), likeDrawablePressed.getMinimumHeight());
            dislikeDrawableNormal = ContextCompat.getDrawable(VideoListActivity.this, R.drawable.dislike_normal);
            dislikeDrawableNormal.setBounds(0, 0, dislikeDrawableNormal.getMinimumWidth(), dislikeDrawableNormal.getMinimumHeight());
            dislikeDrawablePressed = ContextCompat.getDrawable(VideoListActivity.this, R.drawable.dislike_press);
            dislikeDrawablePressed.setBounds(0, 0, dislikeDrawablePressed.getMinimumWidth(), dislikeDrawablePressed.getMinimumHeight());
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public PrivateVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PrivateVideoViewHolder(inflater.inflate(R.layout.private_video_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PrivateVideoViewHolder holder, int position) {
            // With three columns, column 0 drops its left padding and column 2 drops its right
            // padding, so the outer cells sit flush with the screen edges. For example, position 5
            // is column 2.
            int i = position % 3;
            if (i == 0) {
                holder.itemView.setPadding(0, itemPadding, itemPadding, itemPadding);
            } else if (i == 2) {
                holder.itemView.setPadding(itemPadding, itemPadding, 0, itemPadding);
            } else {
                holder.itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            }
            Video video = datas.get(position);

            // The owner sees unblurred covers and others see blurred ones. Both are resized to the
            // cell width by the suffix.
            if (isMyVideoList) {
                holder.thumbView.setImageURI(OtherUtils.getFileUrl(video.getCover_filename() + noBlurSuffix));
            } else {
                holder.thumbView.setImageURI(OtherUtils.getFileUrl(video.getCover_filename() + blurSuffix));
            }
            // The burn badge is shown only for other users' videos while
            // MyApplication.seen_burn_switch is on. An is_seen of "1" shows the already-burned
            // icon and text.
            if (MyApplication.seen_burn_switch) {
                if (isMyVideoList) {
                    holder.fenLayout.setVisibility(View.GONE);
                } else {
                    holder.fenLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", video.getIs_seen())) {
                        holder.iv_fen.setImageResource(R.drawable.fen_xiaohui);
                        holder.tv_fen.setText(getString(R.string.has_burn));
                    } else {
                        holder.iv_fen.setImageResource(R.drawable.fen_huo);
                        holder.tv_fen.setText(getString(R.string.read_and_burn));
                    }
                }
            } else {
                holder.fenLayout.setVisibility(View.GONE);
            }

            // The length is in milliseconds and is divided by 1000 before formatting, so 65000
            // becomes 65 seconds. Zero or a negative length shows "00:00".
            holder.timeView.setText(video.getLength() > 0 ? OtherUtils.getTimeStr2(video.getLength() / 1000) : "00:00");

            // Only videos with a positive public_at show counts. Others hide them, using INVISIBLE
            // so the layout keeps its space, and show the checking flag.
            if (video.getPublic_at() > 0) {
                holder.likeCountView.setText(String.valueOf(video.like_count));
                holder.dislikeCountView.setText(String.valueOf(video.dislike_count));
                // A like value of 0 highlights neither icon, 1 highlights the like icon, and any
                // other value highlights the dislike icon.
                if (video.like == 0) {
                    holder.likeCountView.setCompoundDrawables(likeDrawableNormal, null, null, null);
                    holder.dislikeCountView.setCompoundDrawables(dislikeDrawableNormal, null, null, null);
                } else if (video.like == 1) {
                    holder.likeCountView.setCompoundDrawables(likeDrawablePressed, null, null, null);
                    holder.dislikeCountView.setCompoundDrawables(dislikeDrawableNormal, null, null, null);
                } else {
                    holder.likeCountView.setCompoundDrawables(likeDrawableNormal, null, null, null);
                    holder.dislikeCountView.setCompoundDrawables(dislikeDrawablePressed, null, null, null);
                }
                holder.likeCountView.setVisibility(View.VISIBLE);
                holder.dislikeCountView.setVisibility(View.VISIBLE);
                holder.checkingFlagView.setVisibility(View.GONE);
            } else {
                holder.likeCountView.setVisibility(View.INVISIBLE);
                holder.dislikeCountView.setVisibility(View.INVISIBLE);
                holder.checkingFlagView.setVisibility(View.VISIBLE);
            }
            // Two tags are set: the plain tag holds the position for clicks, and the keyed tag
            // holds the Video for long-press delete.
            holder.thumbView.setTag(position);
            holder.thumbView.setTag(R.id.tag_position, video);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

    }

    /**
     * The status bar hooks below are empty, so the base class's status bar handling is switched
     * off. The header's topLine spacer and the window flags set in onCreate take its place.
     */
    @Override
    protected void initStatusBar() {
    }

    @Override
    public void setStatusBarColor(int bgColor) {

    }

    @Override
    public void setStatusBarStyle(int statusStyle, boolean fitSystemFlag, boolean statusFontFlag) {
    }

    @Override
    public void showStatusBar() {
    }

    @Override
    public void hideStatusBar() {
    }
}
