/*
 * Builds candidate cover frames from a recorded video, lets the user pick one, and registers the
 * video with the server. After the first window focus, a worker thread grabs ten spaced frames,
 * rotates them, writes them as JPEGs beside the video and fills imgList. The handler then binds
 * that list to a full-size pager and a thumbnail strip, which share one selectedPosition. Saving
 * posts the names and the length; an ok reply queues both uploads and returns RESULT_OK.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.Image;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.me.adapter.BigImgVpagerAdp;
import com.pelvonor.chat.modules.me.adapter.VideoSetCoverAdapter;
import com.pelvonor.chat.task.UploadFileTask;
import com.pelvonor.chat.task.UploadTaskManager;
import com.pelvonor.chat.utils.ImageUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AuthVideoSetCoverActivity extends BaseActivity implements View.OnClickListener {

    private final static int MESSAGE_WHAT_SHOW_PHOTO = 0;
    private final static int COVER_SAVE_SUCCESS = 2;

    private ViewPager big_img_vpager;
    private RecyclerView recyclerView;

    private String videoPath = "";
    private String from = "";

    private BigImgVpagerAdp bigImgVpagerAdp;
    private VideoSetCoverAdapter imgCoverRvAdp;

    private ArrayList<Image> imgList = new ArrayList<>();
    /**
     * Duration read from the retriever's duration metadata; it sets the frame spacing and is sent
     * as the length parameter in save.
     */
    private long videoLength;
    /**
     * Index into imgList of the chosen cover, shared by the pager and the strip; the image at this
     * index is the one marked selected.
     */
    private int selectedPosition = 0;
    /**
     * Comes from the caller and defaults to 0; it picks the rotation applied to every extracted
     * frame.
     */
    private int cameraId;
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_video_set_cover_activity);

        videoPath = getIntent().getStringExtra("path");
        from = getIntent().getStringExtra("from");
        cameraId=getIntent().getIntExtra("cameraId",0);

        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Extraction runs once per activity instance, on a plain thread while the loading popup
        // shows, and its result comes back through handler.
        if (hasFocus && firstLoad) {
            firstLoad = false;
            PopLoading.getInstance().setText("处理中").show(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getBitmapsFromVideo();
                }
            }).start();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("设置视频封面");
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setVisibility(View.GONE);
        findViewById(R.id.info_save).setOnClickListener(this);

        big_img_vpager = (ViewPager) findViewById(R.id.big_img_vpager);
        big_img_vpager.setOffscreenPageLimit(1);
        big_img_vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the selection mark in the strip and scrolls it into view. When a
                // strip tap calls setCurrentItem, this callback finds selectedPosition already
                // equal to position and does nothing.
                if (selectedPosition != position) {
                    imgList.get(selectedPosition).setSelected(false);
                    imgCoverRvAdp.notifyItemChanged(selectedPosition);

                    selectedPosition = position;
                    imgList.get(selectedPosition).setSelected(true);
                    imgCoverRvAdp.notifyItemChanged(position);
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        imgCoverRvAdp = new VideoSetCoverAdapter(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap updates the same selection state as a swipe and then pages the pager;
                // tapping item 3 while item 0 is selected clears 0, marks 3 and pages to 3.
                if (selectedPosition != position) {
                    imgList.get(selectedPosition).setSelected(false);
                    imgCoverRvAdp.notifyItemChanged(selectedPosition);

                    selectedPosition = position;
                    imgList.get(selectedPosition).setSelected(true);
                    imgCoverRvAdp.notifyItemChanged(position);
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                    big_img_vpager.setCurrentItem(position, true);
                }
            }
        }, imgList);
        recyclerView.setAdapter(imgCoverRvAdp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.info_save:
                save();
                break;
        }
    }

    /**
     * Built during construction on the main thread, so its messages run there; this is where the
     * list filled by the worker thread reaches the adapters and views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_SHOW_PHOTO:
                    if (msg.obj != null) {
                        ToastUtils.getInstance().showToast(AuthVideoSetCoverActivity.this, msg.obj.toString());
                    } else if (imgList.size() > 0) {
                        // The pager adapter is built only now, once imgList is complete, and the
                        // first frame becomes the default cover.
                        selectedPosition = 0;

                        bigImgVpagerAdp = new BigImgVpagerAdp(getSupportFragmentManager(), imgList);
                        bigImgVpagerAdp.notifyDataSetChanged();
                        big_img_vpager.setAdapter(bigImgVpagerAdp);

                        imgList.get(0).setSelected(true);
                        imgCoverRvAdp.notifyDataSetChanged();

                        PopLoading.getInstance().hide(AuthVideoSetCoverActivity.this);
                    }
                    break;
                case COVER_SAVE_SUCCESS:
                    PopLoading.getInstance().hide(AuthVideoSetCoverActivity.this);
                    // The chosen cover is queued for upload first, then the video, both by their
                    // paths on the device.
                    UploadTaskManager.getInstance().addTask(new UploadFileTask(AuthVideoSetCoverActivity.this, imgList.get(selectedPosition).getFilename()));
                    UploadTaskManager.getInstance().addTask(new UploadFileTask(AuthVideoSetCoverActivity.this, videoPath));
                    OtherUtils.showToastwithPic(AuthVideoSetCoverActivity.this, R.drawable.jiaohu_tips_chenggong_icon, getResources().getString(R.string.post_video_ok));

                    // RESULT_OK makes AuthVideoActivity finish as well, so the user leaves both
                    // screens.
                    setResult(RESULT_OK,new Intent(AuthVideoSetCoverActivity.this,AuthVideoActivity.class));
                    finish();
                    break;
            }
        }
    };

    public void getBitmapsFromVideo() {
        File videoFile = new File(videoPath);
        // Covers go in a covers folder next to the video, and every file already in it is deleted
        // so frames from an earlier run never mix with this one.
        File coverDir = new File(videoFile.getParentFile().getAbsolutePath() + File.separator + "covers");
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }

        File[] oldsCovers = coverDir.listFiles();
        if (oldsCovers != null) {
            for (File file : oldsCovers) {
                file.delete();
            }
        }


        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        String msg = null;
        try {
            imgList.clear();

            mmr.setDataSource(videoPath);
            // A missing or non-numeric duration makes parseLong throw NumberFormatException, a
            // RuntimeException, which is caught below and turned into the failure message.
            String sTime = mmr.extractMetadata("duration");
            videoLength = Long.parseLong(sTime);
            mmr.extractMetadata("album");

            // Dividing by 12 and taking i from 1 to 10 gives ten frames that skip the very start
            // and the last stretch; for a 12000 ms video the step is 1000, so frames come from
            // 1000 to 10000 ms.
            int step = (int) (videoLength / 12);
            for (int i = 1; i < 11; i++) {
                File cover = File.createTempFile("cover", ".jpg", coverDir);

                // The millisecond position is multiplied by 1000 because getFrameAtTime takes
                // microseconds.
                Bitmap videoBm=mmr.getFrameAtTime(step * i * 1000, 3); //get bitmap

                Bitmap bitmap;
                // Camera id 0 turns each frame by 90 degrees, and any other id by 270.
                if(cameraId==0){
                    bitmap=ImageUtils.photoRotation(videoBm,90);
                }else{
                    bitmap=ImageUtils.photoRotation(videoBm,270);
                }

                ImageUtils.storeImage(bitmap, cover.getAbsolutePath());
                // Only covers written to disk with some bytes join the list, so imgList can end up
                // with fewer than ten images.
                if (cover.length() > 0) {
                    imgList.add(new Image(cover.getAbsolutePath()));
                }

                videoBm.recycle();
                bitmap.recycle();
            }
        } catch (IOException | RuntimeException e) {
            msg = "处理视频失败";
        } finally {
            mmr.release();
        }

        // A null msg means success, and the handler then shows the frames instead of a toast.
        handler.obtainMessage(MESSAGE_WHAT_SHOW_PHOTO, msg).sendToTarget();
    }

    private void save() {
        PopLoading.getInstance().setText("上传中，请稍等").show(this);

        Map<String, String> params = new HashMap<>();
        // The request sends only values from UploadFileTask.getFileName; the files themselves are
        // uploaded after an ok reply.
        params.put("filename", UploadFileTask.getFileName(videoPath));
        params.put("cover_filename", UploadFileTask.getFileName(imgList.get(selectedPosition).getFilename()));
        params.put("length", videoLength + "");
        // A null from, as when AuthVideoActivity starts this screen without a from extra, is sent
        // with the video-list value.
        if ("chat".equals(from))
            params.put("created_in", CreateInType.CHAT_ACTIVITY.getValue());
        else
            params.put("created_in", CreateInType.VIDEO_LIST_ACTIVITY.getValue());
        String url = String.format("https://api.example/auth-video/create" +
                        "?p=android&v=%d&c=%s&token=%s"
                , MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        final NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Only status "ok" leads on to the uploads. Any other reply hides the loading
                    // popup, and an err_msg reply also shows the message.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                        Video video = JSON.parseObject(jsonObject.toString(), Video.class);
                        Message msg = new Message();
                        msg.what = COVER_SAVE_SUCCESS;
                        msg.obj = video;
                        handler.sendMessage(msg);
                    } else {
                        PopLoading.getInstance().hide(AuthVideoSetCoverActivity.this);
                        if (jsonObject.has("err_msg")) {
                            ToastUtils.getInstance().showToast(AuthVideoSetCoverActivity.this, jsonObject.getString("err_msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error or timeout only hides the popup, which leaves the user on this
                // screen to save again.
                PopLoading.getInstance().hide(AuthVideoSetCoverActivity.this);
            }
        }, params);
        // Sets a 5000 ms timeout, up to 3 retries and a backoff multiplier of 1.0, so every
        // attempt waits the same 5 s.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(normalPostRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
