/*
 * Runs a screen where the user supplies two videos, an ID video in slot one and a show video in
 * slot two, and submits them for verification. initData fetches the current record; setData copies
 * it into the six id_/show_ fields and sets the views according to the record's state string.
 * Tapping a slot either opens the picker or plays the stored video. A picked or returned video
 * goes through a background thread that extracts duration and a first-frame cover, then two
 * parallel uploads. When both uploads finish, the slot chosen by videoType is filled, and the
 * button sends create, update or change requests with the filled fields.
 */
package com.pelvonor.chat.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ImageUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;

public class VideoAuthActivity extends BaseActivity {

    /**
     * Views for slot one (ID video): title, intro, tappable container, cover image, play overlay
     * and re-upload hint.
     */
    private TextView title_1;
    private TextView content_1;
    private View videoLayout1;
    private SimpleDraweeView video1;
    private View videoPlayIcon1;
    private View reUpload1;

    /**
     * Views for slot two (show video); unlike slot one, its re-upload hint is a TextView because
     * change() and setData swap its text.
     */
    private TextView title_2;
    private TextView content_2;
    private View videoLayout2;
    private SimpleDraweeView video2;
    private View videoPlayIcon2;
    private TextView reUpload2;

    private TextView tips;
    private ImageView btn;

    /**
     * Shared by the two video containers and the submit button, which are told apart by view id;
     * the back and support buttons use plain lambdas instead.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(1000) {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.videoLayout1:
                    clickVideoLayout1();
                    break;
                case R.id.videoLayout2:
                    clickVideoLayout2();
                    break;
                case R.id.btn:
                    clickBtn();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * setContentView must come before setWindowAttributes and initView, because both look up views
     * from the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_auth);

        hideStatusBar();
        setWindowAttributes();

        initView();

        initData();
    }

    /**
     * On Lollipop and later the layout extends under a transparent status bar; on KitKat the bar
     * is made translucent instead. On M and later the second setSystemUiVisibility call replaces
     * the first with the same flags plus light-status-bar. Below KitKat nothing is changed and
     * topLine keeps its layout height.
     */
    @Override
    protected void setWindowAttributes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // topLine is resized to the status bar height so content constrained below it is not
            // drawn under the bar; the cast assumes topLine sits in a ConstraintLayout.
            View top = findViewById(R.id.topLine);
            ConstraintLayout.LayoutParams topLp = (ConstraintLayout.LayoutParams) top.getLayoutParams();
            topLp.height = OtherUtils.getStatusBarHeight(this);
            top.setLayoutParams(topLp);
        }
    }

    private void initView() {
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.kf).setOnClickListener(v -> clickKF());

        title_1 = findViewById(R.id.title_1);
        content_1 = findViewById(R.id.content_1);
        videoLayout1 = findViewById(R.id.videoLayout1);
        videoLayout1.setOnClickListener(noDoubleClickListener);

        video1 = findViewById(R.id.video1);
        videoPlayIcon1 = findViewById(R.id.videoPlayIcon1);
        reUpload1 = findViewById(R.id.reUpload1);

        title_2 = findViewById(R.id.title_2);
        content_2 = findViewById(R.id.content_2);
        videoLayout2 = findViewById(R.id.videoLayout2);
        videoLayout2.setOnClickListener(noDoubleClickListener);

        video2 = findViewById(R.id.video2);
        videoPlayIcon2 = findViewById(R.id.videoPlayIcon2);
        reUpload2 = findViewById(R.id.reUpload2);

        tips = findViewById(R.id.tips);

        btn = findViewById(R.id.btn);
        btn.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Loads the verification record and is also called again after every successful create, update
     * or change request, so the screen is rebuilt from server data.
     */
    private void initData() {
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);

        String url = ApiUtils.getApiVideoVerificationInfo();
        // The loading popup is hidden first on both the success and error paths, so a parse
        // failure below still leaves the popup closed.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();

                // setData runs only when showErrorCode returns false; otherwise info keeps its
                // previous value, which stays null on first load, and the click handlers then do
                // nothing.
                if (!MySingleton.showErrorCode(this, response)) {
                    info = JSONUtil.fromJSON(response.optString("info"), VideoVerificationInfo.class);

                    setData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.INSTANCE.hide();

            MySingleton.showVolleyError(this, error);
        });
        // Timeout 5000 ms, 3 retries, backoff multiplier 1, so each of the up to 4 attempts waits
        // 5000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Last record from the server; null until the first successful load, and every click handler
     * checks it first.
     */
    private VideoVerificationInfo info;

    /**
     * Overwrites the six id_/show_ fields with server values, which discards any locally uploaded
     * filenames not yet submitted.
     */
    private void setData() {
        title_1.setText(info.id_title);
        content_1.setText(info.id_intro);
        title_2.setText(info.show_title);
        content_2.setText(info.show_intro);
        tips.setText(info.state_text);

        id_filename = info.id_filename;
        id_cover_filename = info.id_cover_filename;
        id_length = info.id_length;
        show_filename = info.show_filename;
        show_cover_filename = info.show_cover_filename;
        show_length = info.show_length;

        // State "0" only sets the button image; the slots keep their layout backgrounds and no
        // covers are loaded.
        if (TextUtils.equals("0", info.state)) {
            btn.setImageResource(R.drawable.ss_queren_sc);
        } else if (TextUtils.equals("1", info.state)) {
            btn.setImageResource(R.drawable.ss_shz);

            videoLayout1.setBackground(null);
            video1.setImageURI(OtherUtils.getFileUrl(id_cover_filename));
            video1.setVisibility(View.VISIBLE);

            videoLayout2.setBackground(null);
            video2.setImageURI(OtherUtils.getFileUrl(show_cover_filename));
            video2.setVisibility(View.VISIBLE);

            videoPlayIcon1.setVisibility(View.VISIBLE);
            reUpload1.setVisibility(View.GONE);
            videoPlayIcon2.setVisibility(View.VISIBLE);
            reUpload2.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", info.state)) {
            btn.setImageResource(R.drawable.ss_change);

            videoLayout1.setBackground(null);
            video1.setImageURI(OtherUtils.getFileUrl(id_cover_filename));
            video1.setVisibility(View.VISIBLE);

            videoLayout2.setBackground(null);
            video2.setImageURI(OtherUtils.getFileUrl(show_cover_filename));
            video2.setVisibility(View.VISIBLE);

            videoPlayIcon1.setVisibility(View.VISIBLE);
            reUpload1.setVisibility(View.GONE);
            videoPlayIcon2.setVisibility(View.VISIBLE);
            reUpload2.setVisibility(View.GONE);
        } else {
            btn.setImageResource(R.drawable.ss_czsc);

            videoLayout1.setBackground(null);
            video1.setImageURI(OtherUtils.getFileUrl(id_cover_filename));
            video1.setVisibility(View.VISIBLE);

            videoLayout2.setBackground(null);
            video2.setImageURI(OtherUtils.getFileUrl(show_cover_filename));
            video2.setVisibility(View.VISIBLE);

            if (TextUtils.equals("-1", info.id_state)) {
                reUpload1.setVisibility(View.VISIBLE);
                videoPlayIcon1.setVisibility(View.GONE);
            } else {
                reUpload1.setVisibility(View.GONE);
                videoPlayIcon1.setVisibility(View.VISIBLE);
            }

            if (TextUtils.equals("-1", info.show_state)) {
                reUpload2.setVisibility(View.VISIBLE);
                reUpload2.setText(R.string.upload_again);
                videoPlayIcon2.setVisibility(View.GONE);
            } else {
                reUpload2.setVisibility(View.GONE);
                videoPlayIcon2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Slot one opens the picker in state "0" or when id_state is "-1"; in every other case, state
     * "2" included, it plays the stored video.
     */
    private void clickVideoLayout1() {
        if (null == info) {
            return;
        }

        if (TextUtils.equals("0", info.state)) {
            videoType = 1;

            selectVideo();
        } else {
            if (TextUtils.equals("-1", info.id_state)) {
                videoType = 1;

                selectVideo();
            } else {
                playVideo(this, video1, id_cover_filename, id_filename);
            }
        }
    }

    /**
     * Slot two also opens the picker in state "2" while change mode is on, which change() turns on
     * with the first button press.
     */
    private void clickVideoLayout2() {
        if (null == info) {
            return;
        }

        if (TextUtils.equals("0", info.state)) {
            videoType = 2;

            selectVideo();
        } else if (TextUtils.equals("2", info.state)) {
            if (isChange) {
                videoType = 2;

                selectVideo();
            } else {
                playVideo(this, video2, show_cover_filename, show_filename);
            }
        } else {
            if (TextUtils.equals("-1", info.show_state)) {
                videoType = 2;

                selectVideo();
            } else {
                playVideo(this, video2, show_cover_filename, show_filename);
            }
        }
    }

    /**
     * Picks at most one video; an empty or null result leaves everything unchanged. Because the
     * result arrives later, videoType must already be set by the caller.
     */
    private void selectVideo() {
        AppHelper.pickVideos(this, 1, false, false, (list, remote_photos) -> {
            if (null != list && list.size() > 0) {
                // Cover extraction reads the file and so runs off the UI thread; getFrameAtTime
                // posts back to the UI thread for the upload.
                isFromLocal = true;

                videoPath = list.get(0).path;

                PopLoading.INSTANCE.setText(getString(R.string.is_processing)).show(VideoAuthActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getFrameAtTime();
                    }
                }).start();
            }
        });
    }

    /**
     * Dispatches on state: "0" creates, "2" changes, "1" sends nothing, and any other value
     * updates.
     */
    private void clickBtn() {
        if (null == info) {
            return;
        }

        if (TextUtils.equals("0", info.state)) {
            create();
        } else if (TextUtils.equals("1", info.state)) {

        } else if (TextUtils.equals("2", info.state)) {
            change();
        } else {
            update();
        }
    }

    /**
     * Values that create, update and change send; loaded by setData and overwritten per slot by
     * uploadBothCompleted.
     */
    public String id_filename, id_cover_filename, id_length;
    public String show_filename, show_cover_filename, show_length;

    /**
     * Builds a query fragment of the non-empty fields, each prefixed with "&", for example
     * "&id_filename=a&id_length=15000", and sends nothing when all six are empty.
     */
    private void create() {
        StringBuilder requestStr = new StringBuilder();
        if (!TextUtils.isEmpty(id_filename)) {
            requestStr.append("&id_filename=").append(id_filename);
        }
        if (!TextUtils.isEmpty(id_cover_filename)) {
            requestStr.append("&id_cover_filename=").append(id_cover_filename);
        }
        if (!TextUtils.isEmpty(id_length)) {
            requestStr.append("&id_length=").append(id_length);
        }
        if (!TextUtils.isEmpty(show_filename)) {
            requestStr.append("&show_filename=").append(show_filename);
        }
        if (!TextUtils.isEmpty(show_cover_filename)) {
            requestStr.append("&show_cover_filename=").append(show_cover_filename);
        }
        if (!TextUtils.isEmpty(show_length)) {
            requestStr.append("&show_length=").append(show_length);
        }

        // Any single non-empty field is enough to send, so a partial create with one slot filled
        // still goes out.
        if (TextUtils.isEmpty(requestStr)) {
            return;
        }

        String url = ApiUtils.getApiVideoVerificationCreate(requestStr.toString());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                initData();
            }
        }, error -> {
            MySingleton.showVolleyError(this, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Same field collection as create but sent to the update endpoint; used for states other than
     * "0", "1" and "2".
     */
    private void update() {
        StringBuilder requestStr = new StringBuilder();
        if (!TextUtils.isEmpty(id_filename)) {
            requestStr.append("&id_filename=").append(id_filename);
        }
        if (!TextUtils.isEmpty(id_cover_filename)) {
            requestStr.append("&id_cover_filename=").append(id_cover_filename);
        }
        if (!TextUtils.isEmpty(id_length)) {
            requestStr.append("&id_length=").append(id_length);
        }
        if (!TextUtils.isEmpty(show_filename)) {
            requestStr.append("&show_filename=").append(show_filename);
        }
        if (!TextUtils.isEmpty(show_cover_filename)) {
            requestStr.append("&show_cover_filename=").append(show_cover_filename);
        }
        if (!TextUtils.isEmpty(show_length)) {
            requestStr.append("&show_length=").append(show_length);
        }

        if (TextUtils.isEmpty(requestStr)) {
            return;
        }

        String url = ApiUtils.getApiVideoVerificationUpdate(requestStr.toString());
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                initData();
            }
        }, error -> {
            MySingleton.showVolleyError(this, error);
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Two-step flag for state "2": false means the next button press enters change mode, true
     * means it submits the show video.
     */
    private boolean isChange = false;

    /**
     * The first press clears the three show_ fields, so the second press sends nothing until a new
     * slot-two upload has refilled them.
     */
    private void change() {
        if (!isChange) {
            isChange = true;
            btn.setImageResource(R.drawable.ss_queren_sc);

            show_filename = null;
            show_cover_filename = null;
            show_length = null;

            reUpload2.setVisibility(View.VISIBLE);
            reUpload2.setText(R.string.click_to_change);
            videoPlayIcon2.setVisibility(View.GONE);
        } else {
            // Only the show_ fields are sent, so slot one stays as it is on the server.
            StringBuilder requestStr = new StringBuilder();
            if (!TextUtils.isEmpty(show_filename)) {
                requestStr.append("&show_filename=").append(show_filename);
            }
            if (!TextUtils.isEmpty(show_cover_filename)) {
                requestStr.append("&show_cover_filename=").append(show_cover_filename);
            }
            if (!TextUtils.isEmpty(show_length)) {
                requestStr.append("&show_length=").append(show_length);
            }

            if (TextUtils.isEmpty(requestStr)) {
                return;
            }

            String url = ApiUtils.getApiVideoVerificationUpdate(requestStr.toString());
            JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                if (!MySingleton.showErrorCode(this, response)) {
                    // Change mode ends only on success; after an error the next press submits
                    // again rather than resetting.
                    isChange = false;

                    initData();
                }
            }, error -> {
                MySingleton.showVolleyError(this, error);
            });
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
            MySingleton.getInstance().addToRequestQueue(request);
        }
    }

    private void clickKF() {
        H5.INSTANCE.customer(VideoAuthActivity.this);
    }

    /**
     * The transition name "cover" must match the name given to makeSceneTransitionAnimation so the
     * cover image animates into the player; on older devices the name is not set.
     */
    private void playVideo(Activity activity, ImageView imageView, String cover_filename, String filename) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName("cover");
        }

        Video video = new Video();
        video.setCover_filename(cover_filename);
        video.setFilename(filename);
        Bundle opts = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "cover").toBundle();
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("video", video).putExtra("showLikeLayout", false), opts);
    }

    /**
     * Only RESULT_OK with request code 1 or 2 is handled. A "local_path" extra must exist on disk,
     * while a "path" extra is used without any check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            if (data == null || data.getExtras() == null) {
                return;
            }

            // A missing local file shows a toast and returns before the loading popup appears, so
            // nothing needs hiding.
            if (data.getExtras().getString("local_path") != null) {
                String videoPath = data.getExtras().getString("local_path");
                File file = new File(videoPath);
                if (!file.exists()) {
                    ToastUtils.getInstance().showToast(this, getString(R.string.file_not_exist), 1).show();

                    Log.e("UploadTask", "file:" + videoPath + "not exists!");
                    return;
                }

                isFromLocal = true;

                this.videoPath = videoPath;
            } else {
                isFromLocal = false;

                this.videoPath = data.getExtras().getString("path");
            }

            PopLoading.INSTANCE.setText(getString(R.string.is_processing)).show(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getFrameAtTime();
                }
            }).start();
        }
    }

    /**
     * Set by both the picker and onActivityResult paths to record whether the video came from a
     * local file.
     */
    private boolean isFromLocal;

    private String videoPath;

    /**
     * Duration from the metadata retriever, in milliseconds, copied into length once both uploads
     * finish.
     */
    private long videoLength;

    /**
     * Absolute path of the newest extracted cover; uploadFile sends this file.
     */
    private String videoCoverPath;

    /**
     * Runs on a worker thread. It clears the covers cache directory each time, so only the cover
     * from the latest run remains there, then reads the duration and first frame.
     */
    private void getFrameAtTime() {
        String coverDir = AppHelper.getLBVideoCachePathDir() + File.separator + "covers";
        File dir = new File(coverDir);
        if (dir.exists()) {
            OtherUtils.deleteDirectory(dir.getAbsolutePath());
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String errorMsg = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A missing duration makes parseLong throw, which lands in the catch block and shows
            // the cover-failed message.
            retriever.setDataSource(videoPath);

            //时长
            videoLength = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            //获取第一帧
            Bitmap bitmap = retriever.getFrameAtTime();
            // The millisecond timestamp in the file name gives each cover its own name within the
            // run.
            String coverPath = dir.getAbsolutePath() + File.separator + "cover-" + System.currentTimeMillis() + ".jpg";
            File coverFile = new File(coverPath);
            ImageUtils.storeImage(bitmap, coverFile.getAbsolutePath());
            bitmap.recycle();

            // The cover path is set only when the written file has bytes.
            if (coverFile.length() > 0) {
                videoCoverPath = coverFile.getAbsolutePath();
            }
        } catch (Exception e) {
            errorMsg = getString(R.string.get_video_cover_failed);
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }

        // Each failure path goes through showToast, which also hides the loading popup opened by
        // the caller.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
            return;
        }

        if (TextUtils.isEmpty(videoCoverPath)) {
            showToast(getString(R.string.get_video_cover_failed));
            return;
        }

        // Uploading touches views and the popup, so it is posted back to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadFile();
            }
        });
    }

    /**
     * Callable from any thread; hides the popup and shows the message on the UI thread.
     */
    private void showToast(String message) {
        runOnUiThread(() -> {
            PopLoading.INSTANCE.hide();

            ToastUtils.getInstance().showToast(message);
        });
    }

    /**
     * Remote names returned by the cover upload and the video upload, read together once both have
     * finished.
     */
    private String cover_filename, filename;

    /**
     * Starts the cover and video uploads at the same time; each success bumps the counter, and a
     * failure only shows a toast.
     */
    private void uploadFile() {
        // The counter is reset so a new pair of uploads needs exactly two successes again.
        isCompleted = 0;

        PopLoading.INSTANCE.setText(getString(R.string.pop_is_uploading)).isColours(false).show(VideoAuthActivity.this);

        //上传视频封面
        UploadFileUtil.INSTANCE.newUploadTask().addFile(videoCoverPath).start(uploadTaskResult -> {
            if (uploadTaskResult != null) {
                cover_filename = uploadTaskResult.getData().get(0);
                uploadCompleted();
            } else {
                showToast(getString(R.string.save_error));
            }
            return null;
        });

        //上传视频
        UploadFileUtil.INSTANCE.newUploadTask().addFile(videoPath).start(uploadTaskResult -> {
            if (uploadTaskResult != null) {
                filename = uploadTaskResult.getData().get(0);
                uploadCompleted();
            } else {
                showToast(getString(R.string.save_error));
            }
            return null;
        });
    }

    /**
     * isCompleted counts finished uploads for the current pair; videoType (1 for ID, 2 for show, 0
     * before any pick) selects which slot uploadBothCompleted fills.
     */
    private int isCompleted = 0;
    private long length;
    private int videoType = 0;

    /**
     * Runs once per successful upload; only the call that brings the count to exactly 2 applies
     * the result, so if one upload fails the slot is never filled.
     */
    private void uploadCompleted() {
        isCompleted++;
        if (isCompleted == 2) {
            length = videoLength;

            runOnUiThread(() -> {
                PopLoading.INSTANCE.hide();

                uploadBothCompleted();
            });
        }
    }

    /**
     * Fills only local fields and views; nothing is sent until the button is pressed, and length
     * becomes a decimal string such as "15000".
     */
    private void uploadBothCompleted() {
        if (videoType == 1) {
            id_filename = filename;
            id_cover_filename = cover_filename;
            id_length = String.valueOf(length);

            videoLayout1.setBackground(null);
            video1.setImageURI(OtherUtils.getFileUrl(id_cover_filename));
            video1.setVisibility(View.VISIBLE);

            reUpload1.setVisibility(View.GONE);
        } else if (videoType == 2) {
            show_filename = filename;
            show_cover_filename = cover_filename;
            show_length = String.valueOf(length);

            videoLayout2.setBackground(null);
            video2.setImageURI(OtherUtils.getFileUrl(show_cover_filename));
            video2.setVisibility(View.VISIBLE);

            reUpload2.setVisibility(View.GONE);
        }
    }

    /**
     * Parsed from the "info" object of the response. state is compared with "0", "1" and "2",
     * while id_state and show_state are compared only with "-1".
     */
    public class VideoVerificationInfo {
        public String id_title;
        public String id_intro;
        public String id_state;
        public String id_filename;
        public String id_cover_filename;
        public String id_length;
        public String show_title;
        public String show_intro;
        public String show_state;
        public String show_filename;
        public String show_cover_filename;
        public String show_length;
        public String state; // 0 需要新建,1 审核中,2 可更换,其他 需要修改
        public String state_text;
    }
}
