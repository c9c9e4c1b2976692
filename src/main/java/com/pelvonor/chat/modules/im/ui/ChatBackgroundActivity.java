/*
 * Lets the user pick a background for a private chat or a room, chosen by the "type" intent extra.
 * That extra picks the list fragment and the server settings key held in mUpdateUrl. Picking from
 * the album uploads the image and saves its URL under that key; on success MyHandler closes the
 * screen. The private type also offers a default-background option, and initData loads the user's
 * current setting to show whether the default is in use.
 */
package com.pelvonor.chat.modules.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.HeadLayout;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.model.Photo;

import java.util.List;

import org.json.JSONObject;

public class ChatBackgroundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; its value must be SELECT_CHAT_TYPE_PRIVATE_CHAT or
     * SELECT_CHAT_TYPE_SPEEK_CHAT.
     */
    public static final String SELECT_CHAT_BACKGROUND_TYPE = "type";
    /**
     * The *_URL constants are settings keys sent as "key" to the user-set API, not addresses.
     */
    public static final String SELECT_CHAT_TYPE_PRIVATE_URL = "chat_background";
    public static final String SELECT_CHAT_TYPE_PRIVATE_CHAT = "private";
    public static final String SELECT_CHAT_TYPE_SPEEK_URL = "room_background";
    public static final String SELECT_CHAT_TYPE_SPEEK_CHAT = "speek";

    private ImageView ivDefaultBackgroundCheck;
    /**
     * Settings key for the chosen type. It is set only in initView, and both the upload request
     * and MyHandler read it.
     */
    private String mUpdateUrl;
    public final int MESSAGE_REFRESH_DATA = 101;
    private Handler mHandler = new MyHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_backgroud);
        initView();
    }

    private void initView() {
        hideStatusBar();
        HeadLayout headLayout = (HeadLayout) findViewById(R.id.hl_title);
        headLayout.setBackClickListner(this);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // Grows the header by the status bar height, because hideStatusBar lets the content sit
        // under it.
        params.height = OtherUtils.dpToPx(44) + ScreenUtil.getStatusBarHeight(this);
        headLayout.setLayoutParams(params);

        findViewById(R.id.rl_choose_from_phone_album).setOnClickListener(this);
        findViewById(R.id.rl_choose_default_background).setOnClickListener(this);
        ivDefaultBackgroundCheck = (ImageView) findViewById(R.id.iv_default);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BackgroundListFragment fragment = null;
        Intent intent = getIntent();
        if (intent != null) {
            // Each type sets its own fragment and key. Only the private type shows the default
            // option and loads the current setting.
            if (intent.getStringExtra(SELECT_CHAT_BACKGROUND_TYPE).equals(SELECT_CHAT_TYPE_PRIVATE_CHAT)) {
                fragment = new ChatBackgroundListFragment();
                mUpdateUrl = SELECT_CHAT_TYPE_PRIVATE_URL;

                findViewById(R.id.rl_choose_default_background).setVisibility(View.VISIBLE);
                initData();
            } else if (intent.getStringExtra(SELECT_CHAT_BACKGROUND_TYPE).equals(SELECT_CHAT_TYPE_SPEEK_CHAT)) {
                fragment = new RoomBackgroundListFragment();
                mUpdateUrl = SELECT_CHAT_TYPE_SPEEK_URL;

                headLayout.getTextView_title().setText(getResources().getString(R.string.edit_information_item_boy_speek_bg));
            }
        }

        transaction.replace(R.id.fragment_container, fragment);
        // Allows the commit even after the activity's state has been saved, at the cost of losing
        // this transaction if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Receives MESSAGE_REFRESH_DATA after a successful save and ends the screen on the main
     * thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_REFRESH_DATA:
                    PopLoading.INSTANCE.hide();
                    // Only a room background returns RESULT_OK; a private-chat save finishes
                    // without setting a result.
                    if (mUpdateUrl.equals(SELECT_CHAT_TYPE_SPEEK_URL)) {
                        setResult(RESULT_OK);
                    }
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.rl_choose_default_background:
                defaultBackground();
                break;
            case R.id.rl_choose_from_phone_album:
                // When AVChatManager is not idle, pickSingle is handed to
                // SpeedDatingConstants.endDating as a callback instead of being called directly.
                if (AVChatManager.INSTANCE.isIdle()) {
                    pickSingle();
                } else {
                    SpeedDatingConstants.endDating(this, () -> pickSingle());
                }
                break;
        }
    }

    public String getType() {
        return mUpdateUrl;
    }

    /**
     * Chain: upload the first picked file, save its URL with the user-set API, then message
     * MyHandler. The loading popup is hidden on every failure path.
     */
    private AndroidImagePicker.OnImagePickCompleteListener onImagePickCompleteListener = new AndroidImagePicker.OnImagePickCompleteListener() {
        @Override
        public void onImagePickComplete(final List<ImageItem> items, List<Photo> remoteItems) {
            // Only the first item is used; an empty or null pick does nothing and shows no loading
            // popup.
            if (items == null || items.isEmpty() || items.get(0) == null) return;
            PopLoading.INSTANCE.setText(getString(R.string.saving)).show(ChatBackgroundActivity.this);
            String path = items.get(0).path;
            UploadFileUtil.INSTANCE.newUploadTask()
                    .addFile(path)
                    .start(result -> {
                        if (result != null && !result.getData().isEmpty()) {
                            // The first uploaded URL is saved as the setting value; a result
                            // without one fails like a null result.
                            String body_url = result.getData().get(0);
                            // The query carries uid, the settings key (mUpdateUrl) and the
                            // uploaded URL as the value.
                            String url = ApiUtils.getApiUserSet("&uid=" + PreferenceManager.getInstance().getUserId() + "&key=" + mUpdateUrl + "&value=" + body_url);
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, jsonObject -> {
                                try {
                                    // A false result from showErrorCode is treated as success. On
                                    // a true result the popup is hidden and the screen stays open.
                                    if (!MySingleton.showErrorCode(ChatBackgroundActivity.this, jsonObject)) {
                                        mHandler.sendEmptyMessage(MESSAGE_REFRESH_DATA);
                                    } else {
                                        PopLoading.INSTANCE.hide();
                                    }
                                } catch (Exception e) {
                                    PopLoading.INSTANCE.hide();
                                    e.printStackTrace();
                                }
                            }, volleyError -> {
                                PopLoading.INSTANCE.hide();
                            });
                            // A 5 s first timeout and up to 3 retries. In Volley a multiplier of
                            // 1.0 doubles the timeout on each retry: 5, 10, 20 and then 40 s.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                        } else {
                            PopLoading.INSTANCE.hide();
                            ToastUtils.getInstance().showToast(ChatBackgroundActivity.this, getString(R.string.save_error_with_unknow));
                        }
                        return null;
                    });
        }
    };

    private void pickSingle() {
        // The result arrives in onImagePickCompleteListener.
        AppHelper.pickPhotos(ChatBackgroundActivity.this, 1, true,
                false, onImagePickCompleteListener);
    }

    /**
     * Resets to the default background. On success the check icon turns on and the screen closes
     * with RESULT_OK.
     */
    private void defaultBackground() {
        String url = ApiUtils.getApiDefaultBackground();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(ChatBackgroundActivity.this, response)) {
                        ivDefaultBackgroundCheck.setImageResource(R.drawable.icon_check_on_red);
                        // The 200 ms delay keeps the checked icon on screen briefly before finish.
                        ivDefaultBackgroundCheck.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.INSTANCE.hide();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads the user's settings to show the current state: an empty chat_background means the
     * default is in use, so its check is shown.
     */
    public void initData() {
        final String url = ApiUtils.getApiUserInfo(SELECT_CHAT_TYPE_PRIVATE_URL + "&code=text_chat_top_ann" + "&uid=" + PreferenceManager.getInstance().getUserId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(ChatBackgroundActivity.this, jsonObject)) {
                            user = JSON.parseObject(jsonObject.toString(), User.class);
                            if (TextUtils.isEmpty(user.getChat_background())) {
                                ivDefaultBackgroundCheck.setImageResource(R.drawable.icon_check_on_red);
                            } else {
                                ivDefaultBackgroundCheck.setImageResource(R.drawable.icon_check_off);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
            // On a network error only an error is shown; the check icon stays as the layout set
            // it.
            MySingleton.showVolleyError(ChatBackgroundActivity.this, volleyError);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
