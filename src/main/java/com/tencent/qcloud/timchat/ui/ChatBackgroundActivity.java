/*
 * Lets the user set a chat background either by uploading a photo or by reverting to the default,
 * and hosts a ChatBackgroundFragment that lists preset backgrounds. The intent's type extra picks
 * the settings key stored in mUpdateUrl. The fragment reads that key back through getType, so it
 * must be set before the fragment is added. An album pick uploads the first image, then saves the
 * returned URL under that key through the user-set API; success goes through mHandler, which hides
 * the loading popup and closes the screen. Every request goes on the shared Volley queue with the
 * same retry policy.
 */
package com.tencent.qcloud.timchat.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;

import java.util.List;

public class ChatBackgroundActivity extends BaseActivity implements View.OnClickListener {

    public static final String SELECT_CHAT_BACKGROUND_TYPE = "type";
    public static final String SELECT_CHAT_TYPE_PRIVATE_CHAT = "private";
    public static final String SELECT_CHAT_TYPE_SPEEK_CHAT = "speek";
    public static final String SELECT_CHAT_TYPE_PRIVATE_URL = "chat_background";
    public static final String SELECT_CHAT_TYPE_SPEEK_URL = "room_background";
    /**
     * The what code the save callback posts to mHandler; MyHandler acts only on this value.
     */
    public final int MESSAGE_REFRESH_DATA = 101;
    /**
     * Settings key sent with the saved value: chat_background for private chats and
     * room_background for the other type. It stays null for any other type value.
     */
    private String mUpdateUrl;

    private ImageView ivDefaultBackgroundCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_backgroud);

        initView();
    }

    private void initView() {
        HeadLayout hlTitle = findViewById(R.id.hl_title);
        hlTitle.setBackClickListner(this);
        if (getIntent() != null) {
            // Requires the type extra. The private type also shows the default-background row and
            // loads the current setting; the other type skips both and only changes the title.
            if (getIntent().getStringExtra(SELECT_CHAT_BACKGROUND_TYPE).equals(SELECT_CHAT_TYPE_PRIVATE_CHAT)) {
                mUpdateUrl = SELECT_CHAT_TYPE_PRIVATE_URL;
                findViewById(R.id.rl_choose_default_background).setVisibility(View.VISIBLE);
                initData();
            } else if (getIntent().getStringExtra(SELECT_CHAT_BACKGROUND_TYPE).equals(SELECT_CHAT_TYPE_SPEEK_CHAT)) {
                mUpdateUrl = SELECT_CHAT_TYPE_SPEEK_URL;
                hlTitle.getTextView_title().setText(getResources().getString(R.string.edit_information_item_boy_speek_bg));
            }
        }
        hideStatusBar();
        // On API 19 and up the title bar is made taller by the status bar height, so its 44dp
        // content sits below the status bar after hideStatusBar.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hlTitle.getLayoutParams();
            layoutParams.height = OtherUtils.dpToPx(44) + ScreenUtil.getStatusBarHeight(this);
            hlTitle.setLayoutParams(layoutParams);
        }
        findViewById(R.id.rl_choose_from_phone_album).setOnClickListener(this);
        findViewById(R.id.rl_choose_default_background).setOnClickListener(this);
        // The fragment is added after mUpdateUrl is set because its initView calls getType to
        // choose which preset list to load.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, new ChatBackgroundFragment());
        transaction.commitAllowingStateLoss();
        // Looked up last, but it is only used by network callbacks that arrive after initView
        // returns.
        ivDefaultBackgroundCheck = findViewById(R.id.iv_default);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choose_from_phone_album:
                // A non-zero speed-dating state means a date is active; it is ended first, and the
                // picker opens only from the success callback.
                if (MyApplication.SpeedDatingState == 0) {
                    pickSingle();
                } else {
                    SpeedDatingConstants.endDating(this, new SpeedDatingCallBack() {
                        @Override
                        public void endDatingSuccess() {
                            pickSingle();
                        }
                    });
                }
                break;
            case R.id.rl_choose_default_background:
                defaultBackground();
                break;
            default:
                break;
        }
    }

    public String getType() {
        return mUpdateUrl;
    }

    private void pickSingle() {
        // Asks for a single image; the result arrives in onImagePickComplete.
        AppHelper.pickPhotos(this, 1, true, false, onImagePickCompleteListener);
    }

    private AndroidImagePicker.OnImagePickCompleteListener onImagePickCompleteListener = new AndroidImagePicker.OnImagePickCompleteListener() {
        @Override
        public void onImagePickComplete(List<ImageItem> items, List<Photo> photos) {
            // Nothing is shown or sent unless at least one non-null item came back, and only the
            // first item is uploaded.
            if (items == null) return;
            if (items.isEmpty()) return;
            if (items.get(0) == null) return;
            PopLoading.getInstance().setText("正在保存").show(ChatBackgroundActivity.this);
            UploadFileUtil.INSTANCE.newUploadTask()
                    .addFile(items.get(0).path)
                    .start((result) -> {
                        if (result != null) {
                            // The first entry of the upload result is taken as the stored file's
                            // URL and sent as the value for the mUpdateUrl key.
                            String fileUrl = result.getData().get(0);
                            String url = ApiUtils.getApiUserSet("&uid=" + PreferenceManager.getInstance().getUserId() + "&key=" + mUpdateUrl + "&value=" + fileUrl);
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                    response -> {
                                        try {
                                            // showErrorCode returns false when the response
                                            // carries no error. Only then does the handler finish
                                            // the screen; otherwise the popup is just hidden.
                                            if (!MySingleton.showErrorCode(ChatBackgroundActivity.this, response)) {
                                                mHandler.sendEmptyMessage(MESSAGE_REFRESH_DATA);
                                            } else {
                                                PopLoading.getInstance().hide(ChatBackgroundActivity.this);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            PopLoading.getInstance().hide(ChatBackgroundActivity.this);
                                        }
                                    }, e -> {
                                PopLoading.getInstance().hide(ChatBackgroundActivity.this);
                            });
                            // Initial timeout 5000 ms, up to 3 retries, multiplier 1.0. Volley
                            // adds timeout times multiplier after each try, so the attempts wait
                            // 5, 10, 20 and 40 seconds.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
                            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                        } else {
                            PopLoading.getInstance().hide(ChatBackgroundActivity.this);
                            ToastUtils.getInstance().showToast(ChatBackgroundActivity.this, "未知错误，保存失败");
                        }

                        // The upload callback's function type needs a return value; null is
                        // returned because nothing uses it.
                        return null;
                    });
        }
    };

    /**
     * Calls the default-background API. On success it ticks the default row and closes with
     * RESULT_OK after 200 ms, so the tick is visible before the screen goes.
     */
    private void defaultBackground() {
        String url = ApiUtils.getApiDefaultBackground();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        if (!MySingleton.showErrorCode(this, response)) {
                            ivDefaultBackgroundCheck.setImageResource(R.drawable.icon_check_on_red);
                            ivDefaultBackgroundCheck.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    ChatBackgroundActivity.this.finish();
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.getInstance().hide(ChatBackgroundActivity.this);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads the user's current settings to mark whether the default background is in use. An empty
     * chat_background means the default, so the tick is shown on; any stored value turns it off.
     */
    public void initData() {
        String url = ApiUtils.getApiUserInfo(SELECT_CHAT_TYPE_PRIVATE_URL + "&code=text_chat_top_ann&uid=" + PreferenceManager.getInstance().getUserId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    user = JSON.parseObject(response.toString(), User.class);
                    if (TextUtils.isEmpty(user.getChat_background())) {
                        ivDefaultBackgroundCheck.setImageResource(R.drawable.icon_check_on_red);
                    } else {
                        ivDefaultBackgroundCheck.setImageResource(R.drawable.icon_check_off);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(this, error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper.
     */
    private Handler mHandler = new MyHandler();

    // Closes the screen once the uploaded background has been saved
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_REFRESH_DATA) {
                PopLoading.getInstance().hide(ChatBackgroundActivity.this);
                // Only the room-background type reports RESULT_OK; after a private-chat upload the
                // screen finishes without setting a result.
                if (mUpdateUrl.equals(SELECT_CHAT_TYPE_SPEEK_URL)) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        }
    }
}
