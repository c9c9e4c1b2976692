/*
 * Lets the user pick a cover image for a video, upload both the cover and the video, and then
 * either register the video with the server or hand the uploaded names back to the caller. After
 * the window first gains focus, a worker thread grabs frames from the video: ten spread-out frames
 * via FFmpeg, or one frame in single-frame mode. The frames go through MyHandler to the main
 * thread, which fills the pager and thumbnail strip that share imgList and selectedPosition. The
 * cover upload runs first and the video upload starts only after it succeeds, with isCompleted
 * counting the two finished uploads before the last step runs.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.Image;
import com.pelvonor.chat.modules.me.adapter.BigImgVpagerAdp;
import com.pelvonor.chat.modules.me.adapter.VideoSetCoverAdapter;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ImageUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ShareObjectInstaller;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VideoSetCoverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. A "dynamic" value for FROM returns the upload results instead of creating
     * the video on the server, and a true SINGLE_FRAME takes one frame and starts uploading
     * without a user choice.
     */
    public final static String EXTRA_DATA_FROM = "EXTRA_DATA_FROM";
    public final static String EXTRA_DATA_SINGLE_FRAME = "EXTRA_DATA_SINGLE_FRAME";
    public final static String EXTRA_DATA_UPLOAD_PREFIX = "EXTRA_DATA_UPLOAD_PREFIX";

    private VideoSetCoverAdapter imgCoverRvAdp;

    private RecyclerView recyclerView;
    private ViewPager big_img_vpager;

    private String videoPath = "";
    /**
     * Shared by the pager, the thumbnail adapter and the upload code. It is filled on a worker
     * thread and shown only after MyHandler calls notifyDataSetChanged.
     */
    private ArrayList<Image> imgList = new ArrayList<>();
    /**
     * Index into imgList of the chosen cover, kept in step by both the pager listener and the
     * thumbnail click listener.
     */
    private int selectedPosition = 0;
    private boolean firstLoad = true; // 第一次加载
    private boolean isFromLocal = false; // 是否从本地上传
    private String cover_filename = ""; // 封面文件名
    private String filename = ""; // 文件名
    private String from;
    private String uploadPrefix;
    private boolean singleFrame = false;
    private long videoLength;
    /**
     * Starts at 0 x 0 and is replaced when the OtherUtils.getImageSize callback runs. Its width
     * and height are sent as query parameters when the video is created.
     */
    private ImageSize imageSize = new ImageSize(0, 0);

    /**
     * Counts finished uploads (cover, then video); uploadCompleted acts only when it reaches 2.
     */
    private int isCompleted = 0; // 防止还没上传完就调用后台创建

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_video_set_cover_activity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The presence of "local_path" alone decides which extra supplies the video path, so a
            // local video never reads "path".
            isFromLocal = extras.get("local_path") != null; // 判断是否从本地上传的视频
        }
        if (isFromLocal) {
            videoPath = getIntent().getStringExtra("local_path");
        } else {
            videoPath = getIntent().getStringExtra("path");
        }
        from = getIntent().getStringExtra(EXTRA_DATA_FROM);
        if (getIntent().hasExtra(EXTRA_DATA_UPLOAD_PREFIX)) {
            uploadPrefix = getIntent().getStringExtra(EXTRA_DATA_UPLOAD_PREFIX);
        }
        if (getIntent().hasExtra(EXTRA_DATA_SINGLE_FRAME)) {
            singleFrame = getIntent().getBooleanExtra(EXTRA_DATA_SINGLE_FRAME, false);
        }
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.set_video_cover);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        big_img_vpager = findViewById(R.id.big_img_vpager);
        // A pager swipe moves the highlight in the thumbnail strip. When the strip itself set the
        // page, selectedPosition already equals position, so the block is skipped and the work is
        // not done twice.
        big_img_vpager.setOffscreenPageLimit(1);
        big_img_vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (selectedPosition != position) {
                    // The old item is cleared and redrawn before the index moves, so exactly one
                    // thumbnail stays marked as selected.
                    imgList.get(selectedPosition).setSelected(false);
                    imgCoverRvAdp.notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    imgList.get(selectedPosition).setSelected(true);
                    imgCoverRvAdp.notifyItemChanged(position);
                    if (recyclerView.getLayoutManager() != null) {
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        imgCoverRvAdp = new VideoSetCoverAdapter(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A thumbnail tap updates the selection flags and scrolls the strip, then moves
                // the pager. The pager's own onPageSelected then finds selectedPosition already
                // matching and does nothing.
                if (selectedPosition != position) {
                    if (imgList != null && imgList.size() > 0) {
                        imgList.get(selectedPosition).setSelected(false);
                        imgCoverRvAdp.notifyItemChanged(selectedPosition);
                        selectedPosition = position;
                        imgList.get(selectedPosition).setSelected(true);
                        imgCoverRvAdp.notifyItemChanged(position);
                        if (recyclerView.getLayoutManager() != null) {
                            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                        }
                        big_img_vpager.setCurrentItem(position, true);
                    }
                }
            }
        }, imgList);
        recyclerView.setAdapter(imgCoverRvAdp);
        findViewById(R.id.info_save).setOnClickListener(this);
    }

    public String getFrom() {
        return from;
    }

    private String getFilePath() {
        return videoPath;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Frame extraction runs only on the first focus gain, because firstLoad is cleared at
        // once. Later focus changes, such as returning from a dialog, do not reload the covers.
        if (hasFocus && firstLoad) {
            firstLoad = false;
            PopLoading.INSTANCE.setText(getString(R.string.is_processing))
                    .isColours(false)
                    .show(VideoSetCoverActivity.this);
            // Frame decoding and file writes run off the main thread. Results come back through
            // handler messages.
            new Thread(() -> {
                // 获取视频封面图片
                if (singleFrame) {
                    getFrameAtTime();
                } else {
                    checkSOFile();
                }

            }).start();
        }
    }

    /**
     * Frame grabbing needs the FFmpeg native library. Once a saved preference says it is
     * installed, extraction starts straight away. Otherwise the installer runs first, and
     * extraction starts on a new thread only if the install succeeded. A failed install posts the
     * failure text so the loading popup is hidden.
     */
    private void checkSOFile(){
        if (PreferenceManager.getInstance().isFmmrSoLoaded()) {
            getBitmapsFromVideo();
        } else {
            // 检测是否已经下载
            ShareObjectInstaller.INSTANCE.installFmmr(this, object -> {
                if (object) {
                    try {
                        PreferenceManager.getInstance().setFmmrSoLoaded(true);
                        new Thread(this::getBitmapsFromVideo).start();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    handler.obtainMessage(MESSAGE_WHAT_SHOW_PHOTO, getString(R.string.get_video_cover_failed)).sendToTarget();
                }

                return null;
            });
        }
    }

    private void getBitmapsFromVideo(){
        // The covers cache folder is wiped and recreated on each run, so imgList only ever points
        // at frames from the current video.
        File file = new File(AppHelper.getLBVideoCachePathDir() + File.separator + "covers");
        if (file.exists()) {
            OtherUtils.deleteDirectory(file.getAbsolutePath()); // 清空封面缓存
        }
        if (!file.exists()) {
            file.mkdirs(); // 新建缓存存放封面的文件夹
        }

        FFmpegMediaMetadataRetriever mediaMetadataRetriever = new FFmpegMediaMetadataRetriever();

        String msg = null;
        try {
            mediaMetadataRetriever.setDataSource(getFilePath());
            String duration = mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds. A missing or non-numeric value throws here and ends
            // in the catch with the failure message.
            videoLength = Long.parseLong(duration);
            mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
            String rotation = mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // Example: a 60000 ms video gives frames = 5000, so i = 1..10 takes frames at 5 s, 10
            // s, ... 50 s. The ×1000 turns these into the microsecond values getFrameAtTime takes
            // (5,000,000 up to 50,000,000). The first and last twelfths are never sampled.
            int frames = (int) (videoLength / 12); // 视频分12段，截取其中10个时间点的帧
            imgList.clear();

            for (int i = 1; i < 11; i++) {
                // Each frame file is named after the current time in milliseconds inside the
                // freshly emptied covers folder.
                String coverFile = file.getAbsolutePath() + File.separator + "cover-" + System.currentTimeMillis() + ".jpg";
                File coverFilePath = new File(coverFile);
                Bitmap frame = mediaMetadataRetriever.getFrameAtTime((long) frames * i * 1000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);	//调用getFrameAtTime获取每一帧

                // 获取到的帧未按视频方向旋转，需要自行处理旋转
                if (Integer.valueOf(rotation) != 0) {
                    Bitmap bmpRotate = ImageUtils.photoRotation(frame, Integer.valueOf(rotation));
                    ImageUtils.storeImage(bmpRotate, coverFilePath.getAbsolutePath());
                    bmpRotate.recycle();
                } else {
                    ImageUtils.storeImage(frame, coverFilePath.getAbsolutePath());
                }
                // A frame enters the list only if its file has content, so imgList can hold fewer
                // than ten images.
                if (coverFilePath.length() > 0) {
                    imgList.add(new Image(coverFilePath.getAbsolutePath()));
                }
                frame.recycle();
            }
        } catch (Exception e) {
            msg = getString(R.string.get_video_cover_failed);
        } finally {
            // The retriever is released whether extraction succeeded or failed. The message is
            // sent after that, carrying null on success or the failure text.
            mediaMetadataRetriever.release();
        }
        handler.obtainMessage(MESSAGE_WHAT_SHOW_PHOTO, msg).sendToTarget();
    }

    /**
     * Single-frame path using the platform retriever. With no time argument, getFrameAtTime
     * returns a frame the retriever chooses. The result goes to MESSAGE_WHAT_SHOW_PHOTO_UPLOAD,
     * which starts uploading by itself.
     */
    private void getFrameAtTime() {
        File file = new File(AppHelper.getLBVideoCachePathDir() + File.separator + "covers");
        if (file.exists()) {
            OtherUtils.deleteDirectory(file.getAbsolutePath()); // 清空封面缓存
        }
        if (!file.exists()) {
            file.mkdirs(); // 新建缓存存放封面的文件夹
        }

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String msg = null;
        try {
            mediaMetadataRetriever.setDataSource(getFilePath());
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoLength = Long.parseLong(duration);

            Bitmap frame = mediaMetadataRetriever.getFrameAtTime();	//调用getFrameAtTime获取一帧
            String coverFile = file.getAbsolutePath() + File.separator + "cover-" + System.currentTimeMillis() + ".jpg";
            File coverFilePath = new File(coverFile);
            ImageUtils.storeImage(frame, coverFilePath.getAbsolutePath());
            frame.recycle();
            imgList.clear();
            if (coverFilePath.length() > 0) {
                imgList.add(new Image(coverFilePath.getAbsolutePath()));
            }
        } catch (Exception e) {
            msg = getString(R.string.get_video_cover_failed);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
        handler.obtainMessage(MESSAGE_WHAT_SHOW_PHOTO_UPLOAD, msg).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.info_save:
                // Saving is refused when no frame was produced or the chosen image has no file
                // name. The screen then closes instead of uploading.
                if (imgList == null || imgList.size() == 0 || TextUtils.isEmpty(imgList.get(selectedPosition).getFilename())) {
                    showToast(getString(R.string.get_video_cover_failed));
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(getFilePath())) {
                    showToast(getString(R.string.get_video_failed));
                    finish();
                    return;
                }
                uploadFile();
                break;
        }
    }

    private void uploadFile() {
        // Resetting the counter lets a repeat save start counting from zero again.
        isCompleted = 0;
        PopLoading.INSTANCE.setText(getString(R.string.pop_is_uploading))
                .isColours(false)
                .show(this);
        if (imgList != null && imgList.size() > 0) {
            // The cover's pixel size is captured for the create request. uploadCover is started
            // right after, without waiting for this callback.
            OtherUtils.getImageSize(this, imgList.get(selectedPosition).getFilename(), new Function1() {
                @Override
                public Object invoke(Object o) {
                    imageSize = (ImageSize) o;
                    return null;
                }
            });
            // The empty prefix is passed on to uploadVideo.
            uploadCover(""); // 先上传封面
        }
    }

    private void uploadCover(String prefix) {
        UploadFileUtil.INSTANCE.newUploadTask().addFile(imgList.get(selectedPosition).getFilename()).start(
                uploadTaskResult -> {
                    if (uploadTaskResult != null) {
                        // The first returned name is taken as the stored name of the cover.
                        // Because the video upload starts only here, a failed cover upload never
                        // uploads the video.
                        cover_filename = uploadTaskResult.getData().get(0);
                        uploadCompleted();
                        uploadVideo(prefix);
                    } else {
                        PopLoading.INSTANCE.hide();
                        showToast(getString(R.string.save_error_with_unknow));
                    }
                    return null;
                });
    }

    private void uploadVideo(String prefix) {
        UploadFileUtil.INSTANCE.newUploadTask().addFile(getFilePath()).start(
                uploadTaskResult -> {
                    if (uploadTaskResult != null) {
                        // The counter reaches 2 here only after the cover callback has already
                        // counted once.
                        filename = uploadTaskResult.getData().get(0);
                        uploadCompleted();
                    } else {
                        PopLoading.INSTANCE.hide();
                        showToast(getString(R.string.save_error_with_unknow));
                    }
                    return null;
                });
    }

    private void uploadCompleted(){
        isCompleted ++;
        if (isCompleted == 2) {
            // Callers that pass "dynamic" get cover_filename, filename and length back in the
            // result intent. Every other caller has the server create the video entry first.
            if (!TextUtils.equals(getFrom(), "dynamic")) {
                Map<String, String> parameter = new HashMap<>();
                parameter.put("cover_filename", cover_filename);
                parameter.put("filename", filename);
                // length is the duration in milliseconds read during frame extraction.
                parameter.put("length", videoLength + "");
                parameter.put("created_in", CreateInType.VIDEO_LIST_ACTIVITY.getValue());
                String url = ApiUtils.getApiVideoCreate() + "&width=" + imageSize.width + "&height=" + imageSize.height;
                NormalPostRequest normalPostRequest = new NormalPostRequest(url,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                try {
                                    PopLoading.INSTANCE.hide();
                                    // The result is set and the screen closed only when
                                    // showErrorCode returns false. Otherwise the popup is hidden
                                    // and the user stays on this screen.
                                    if (!MySingleton.showErrorCode(VideoSetCoverActivity.this, jsonObject)) {
                                        VideoSetCoverActivity.this.setResult(RESULT_OK, new Intent(VideoSetCoverActivity.this, VideoListActivity.class));
                                        VideoSetCoverActivity.this.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        PopLoading.INSTANCE.hide();
                    }
                }, parameter);
                // Volley policy: 5000 ms timeout, up to 3 retries, backoff multiplier 1.0, so each
                // retry keeps the same timeout.
                normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
                MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
            } else {
                PopLoading.INSTANCE.hide();
                Intent intent = new Intent();
                intent.putExtra("cover_filename", cover_filename);
                intent.putExtra("filename", filename);
                intent.putExtra("length", videoLength);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Upload callbacks and handler code may call this, so the toast is always posted to the UI
     * thread.
     */
    private void showToast(final String tips) {
        VideoSetCoverActivity.this.runOnUiThread(() -> ToastUtils.getInstance().showToast(tips));
    }

    private final static int MESSAGE_WHAT_SHOW_PHOTO = 0;
    private final static int MESSAGE_WHAT_SHOW_PHOTO_UPLOAD = 1;

    /**
     * Built during activity construction on the main thread, so messages sent from the worker
     * threads are handled on the main thread where the views may be touched.
     */
    private Handler handler = new MyHandler();

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_SHOW_PHOTO:
                    // The loading popup is hidden whatever the outcome; on success with no frames
                    // nothing else changes.
                    PopLoading.INSTANCE.hide();
                    if (msg.obj != null) {
                        showToast(msg.obj.toString());
                    } else {
                        if (imgList.size() > 0) {
                            // Selection resets to the first frame and the pager gets a fresh
                            // adapter over the same imgList that the thumbnail adapter already
                            // holds.
                            selectedPosition = 0;
                            big_img_vpager.setAdapter(new BigImgVpagerAdp(getSupportFragmentManager(), imgList));
                            imgList.get(0).setSelected(true);
                            imgCoverRvAdp.notifyDataSetChanged();
                            PopLoading.INSTANCE.hide();
                        }
                    }
                    break;
                // Single-frame result: the frame is shown as the chosen cover and uploadFile runs
                // at once, with no save tap needed.
                case MESSAGE_WHAT_SHOW_PHOTO_UPLOAD:
                    PopLoading.INSTANCE.hide();
                    if (msg.obj != null) {
                        showToast(msg.obj.toString());
                    } else {
                        if (imgList.size() > 0) {
                            selectedPosition = 0;
                            big_img_vpager.setAdapter(new BigImgVpagerAdp(getSupportFragmentManager(), imgList));
                            imgList.get(0).setSelected(true);
                            imgCoverRvAdp.notifyDataSetChanged();
                            PopLoading.INSTANCE.hide();
                            uploadFile();
                        }
                    }
            }
        }
    }
}
