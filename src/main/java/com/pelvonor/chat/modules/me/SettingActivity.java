/*
 * Settings screen where the signed-in user changes account options and opens related screens. The
 * first time the window gains focus, it loads the user's settings from the server and shows them
 * on the toggles. After that, each server-backed toggle click sends one key/value pair back
 * through save, which refreshes the shared setting info on success. The sound and push toggles
 * only write to PreferenceManager. A skin lookup decides whether the fee and auto-reply rows
 * appear. The needRefresh and isFirstLoad flags control when data reloads and make sure the
 * loading popup shows only on the first load.
 */
package com.pelvonor.chat.modules.me;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.chat.ChatUpWordsActivity;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.me.blacklist.BlackListActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerPwdActivity;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AutoReplyConfigActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FileUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Clicks from every row wired in initView go through the single onClick switch, except the local
 * sound and push toggles and the teenager toggle, which use checked-change listeners.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Server-backed toggles: setData fills them from user_setting, and each click sends the new
     * state back through save.
     */
    private ToggleButton videoOnlineBtn;
    private ToggleButton audioOnlineBtn;
    private ToggleButton voiceNoticeBtn;
    private ToggleButton vibrationNoticeBtn;
    private ToggleButton locationBtn;
    private ToggleButton vipHiddenBtn;
    /**
     * Row for the stealth toggle; setData shows it only for VIP level "2" or "3".
     */
    private RelativeLayout rlVipHidden;
    /**
     * onResume re-reads this toggle from preferences, so it follows whatever TeenagerPwdActivity
     * stored.
     */
    private ToggleButton teenagerToggle;
    /**
     * Its visibility comes from the skin data, not from the user's settings.
     */
    private RelativeLayout rlAutoReply;

    /**
     * The layout must be set before initView looks up views. initView must run before
     * initSystemSkinData, because the skin callback writes to videoChatJia, tvVideoChatJia and
     * rlAutoReply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_setting_activity);
        initView();
        initSystemSkinData();
    }

    /**
     * Only looks up views and attaches listeners; server state is loaded later by initData, on
     * first window focus.
     */
    private void initView() {

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.setting);

        TextView rightBtnTxt = (TextView) findViewById(R.id.topBarRightBtnTxt);
        rightBtnTxt.setText(getResources().getString(R.string.edit_information_item_data_title));

        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setOnClickListener(this);
        // The top-bar right button shows text instead of an image; onClick opens profile editing
        // from it and finishes this screen.
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnTxt).setVisibility(View.VISIBLE);

        videoOnlineBtn = (ToggleButton) findViewById(R.id.videoOnlineBtn);
        videoOnlineBtn.setOnClickListener(this);
        audioOnlineBtn = (ToggleButton) findViewById(R.id.audioOnlineBtn);
        audioOnlineBtn.setOnClickListener(this);
        voiceNoticeBtn = (ToggleButton) findViewById(R.id.voiceNoticeBtn);
        voiceNoticeBtn.setOnClickListener(this);
        vibrationNoticeBtn = (ToggleButton) findViewById(R.id.vibrationNoticeBtn);
        vibrationNoticeBtn.setOnClickListener(this);
        locationBtn = (ToggleButton) findViewById(R.id.locationBtn);
        locationBtn.setOnClickListener(this);
        vipHiddenBtn = (ToggleButton) findViewById(R.id.vipHiddenBtn);
        vipHiddenBtn.setOnClickListener(this);
        rlVipHidden = (RelativeLayout) findViewById(R.id.rlVipHidden);
        teenagerToggle = findViewById(R.id.teenager_toggle);

        rlAutoReply = findViewById(R.id.auto_reply_layout);
        rlAutoReply.setOnClickListener(this);
        findViewById(R.id.privacy_settings).setOnClickListener(this);
        findViewById(R.id.agreement1).setOnClickListener(this);
        findViewById(R.id.agreement2).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.close_account).setOnClickListener(this);
        findViewById(R.id.blacklist_layout).setOnClickListener(this);

        findViewById(R.id.accost_chat).setOnClickListener(this);
        // This row is made visible only when the stored gender is 1; otherwise it keeps the
        // visibility the layout gives it.
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            findViewById(R.id.accost_chat).setVisibility(View.VISIBLE);
        }
        videoChatJia = findViewById(R.id.videoChatJia);
        videoChatJia.setOnClickListener(this);
        tvVideoChatJia = findViewById(R.id.tvVideoChatJia);
        findViewById(R.id.logout_layout).setOnClickListener(this);
        findViewById(R.id.debug_setting_layout).setOnClickListener(this);
        // The debug row has a click listener but is hidden, and onClick has no case for it.
        findViewById(R.id.debug_setting_layout).setVisibility(View.GONE);
        ToggleButton slotMachineSoundBtn = findViewById(R.id.slotMachineSound);
        // These local toggles store 1 or 0 as ints, and only a stored 1 reads as on. The checked
        // state is set before the listener is attached, so setting it here does not write the
        // preference back.
        slotMachineSoundBtn.setChecked(PreferenceManager.getInstance().getSlotMachineSound() == 1);
        slotMachineSoundBtn.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceManager.getInstance().setSlotMachineSound(isChecked ? 1 : 0));
        ToggleButton limoSoundBtn = findViewById(R.id.limoSound);
        limoSoundBtn.setChecked(PreferenceManager.getInstance().getLimoSound() == 1);
        limoSoundBtn.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceManager.getInstance().setLimoSound(isChecked ? 1 : 0));
        ToggleButton redPacketSoundBtn = findViewById(R.id.redPacketSound);
        redPacketSoundBtn.setChecked(PreferenceManager.getInstance().getRedPacketSound() == 1);
        redPacketSoundBtn.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceManager.getInstance().setRedPacketSound(isChecked ? 1 : 0));
        ToggleButton chatPushNoticeBtn = findViewById(R.id.chat_push_notice);
        chatPushNoticeBtn.setChecked(PreferenceManager.getInstance().getChatPushNotice() == 1);
        chatPushNoticeBtn.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceManager.getInstance().setChatPushNotice(isChecked ? 1 : 0));

        View slotMachineSoundLayout = findViewById(R.id.slotMachineSoundLayout);
        View limoSoundLayout = findViewById(R.id.limoSoundLayout);
        // The slot machine and limo sound rows are shown only when the channel check value is 0;
        // any other value hides both.
        if (PreferenceManager.getInstance().getChannelCheck() == 0) {
            slotMachineSoundLayout.setVisibility(View.VISIBLE);
            limoSoundLayout.setVisibility(View.VISIBLE);
        } else {
            slotMachineSoundLayout.setVisibility(View.GONE);
            limoSoundLayout.setVisibility(View.GONE);
        }

        // Only switching on while teenager mode is not already open starts TeenagerPwdActivity:
        // with "set_pwd" when no password is stored, else "open_teenager_model". Switching off
        // does nothing here. When onResume calls setChecked(true) with the mode already open, the
        // getOpenTeenageModel check stops a second launch. If the user backs out without enabling
        // the mode, onResume sets the toggle back to false.
        teenagerToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Intent intent = new Intent(this, TeenagerPwdActivity.class);
            if (isChecked && !PreferenceManager.getInstance().getOpenTeenageModel()) {
                if (TextUtils.isEmpty(PreferenceManager.getInstance().getTeenagePwd())) {
                    intent.putExtra("type", "set_pwd");
                } else {
                    intent.putExtra("type", "open_teenager_model");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the skin config for the "setting" page. The callback returns null on every path;
     * only its effect on the views matters. A null model or an empty list leaves both rows as the
     * layout set them.
     */
    private void initSystemSkinData() {
        SystemSkinHelper.INSTANCE.getSystemSkinByParam(systemSkinModel -> {
            if (systemSkinModel == null)
                return null;
            List<SystemSkinModel.TopBar> topBars = systemSkinModel.getList();
            if (topBars == null || topBars.isEmpty())
                return null;
            for (SystemSkinModel.TopBar topBar : topBars) {
                // Each entry is matched by name: "video_chat_jia" drives the fee row and its
                // label, and "auto_reply" drives the auto-reply row.
                if (topBar.getName().equals("video_chat_jia")) {
                    showTopBar(videoChatJia, tvVideoChatJia, topBar);
                }

                if (topBar.getName().equals("auto_reply")) {
                    // is_show must be exactly 1 to show the row; 0 or any other value hides it.
                    if (topBar.is_show() == 1)
                        rlAutoReply.setVisibility(View.VISIBLE);
                    else
                        rlAutoReply.setVisibility(View.GONE);
                }
            }
            return null;
        }, "setting");
    }

    /**
     * The label is replaced only when the entry has a style; with no style the TextView keeps its
     * current text while visibility still follows is_show.
     */
    private void showTopBar(View parent, TextView textView, SystemSkinModel.TopBar topBar) {
        parent.setVisibility(topBar.is_show() == 1 ? View.VISIBLE : View.GONE);
        if (topBar.getStyle() != null) {
            textView.setText(topBar.getStyle().getLabel());
        }
    }

    /**
     * Runs every time the screen comes back, for example after TeenagerPwdActivity, so the toggle
     * matches the stored teenager mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        teenagerToggle.setChecked(PreferenceManager.getInstance().getOpenTeenageModel());
    }

    /**
     * Shows the loading popup only on the first call; later reloads run without it.
     */
    private void initData() {
        if (isFirstLoad) {
            isFirstLoad = false;
            PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        }
        // Asks for only the user_setting, is_show and vip_data parts of the user info.
        String url = ApiUtils.getApiUserInfo("user_setting|is_show|vip_data");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                // fastjson maps the response into User, and setData then copies it to the views.
                // If parsing throws, the exception is printed and setData is skipped.
                user = JSON.parseObject(response.toString(), User.class);

                setData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> PopLoading.INSTANCE.hide());

        // Starts with a 5000 ms timeout and allows up to 3 retries. Volley adds timeout ×
        // multiplier on each retry, so with 1.0 the attempts wait 5000, 10000, 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Any server value greater than 0 counts as on; for example, video_online 2 checks the video
     * toggle. If user_setting is null, nothing changes, including the VIP row.
     */
    private void setData() {
        if (user.getUser_setting() != null) {
            videoOnlineBtn.setChecked(user.getUser_setting().getVideo_online() > 0);
            audioOnlineBtn.setChecked(user.getUser_setting().getVoice_online() > 0);
            voiceNoticeBtn.setChecked(user.getUser_setting().getVoice_notice() > 0);
            // The voice and vibration notice values are also copied into preferences, so locally
            // stored flags match the server after each load.
            PreferenceManager.getInstance().setSettingVoideNotice(user.getUser_setting().getVoice_notice() > 0);
            vibrationNoticeBtn.setChecked(user.getUser_setting().getVibration_notice() > 0);
            PreferenceManager.getInstance().setSettingVibrationNotice(user.getUser_setting().getVibration_notice() > 0);
            locationBtn.setChecked(user.getUser_setting().getShow_location() > 0);
            vipHiddenBtn.setChecked(user.getUser_setting().getStealth() > 0);

            // Only VIP level strings "2" and "3" show the stealth row; no vip_data or any other
            // level hides it.
            if (user.getVip_data() != null && (user.getVip_data().getLevel().equals("2") || user.getVip_data().getLevel().equals("3"))) {
                rlVipHidden.setVisibility(View.VISIBLE);
            } else {
                rlVipHidden.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts true, so the first focus gain loads data, and is cleared after each load.
     * onActivityResult can set it back to true to trigger another load.
     */
    private boolean needRefresh = true;
    private boolean isFirstLoad = true;
    /**
     * Blocks a second cache clear while the worker thread is still deleting; the worker resets it.
     */
    private boolean clearing = false;
    private View videoChatJia;
    private TextView tvVideoChatJia;

    /**
     * Focus returns every time a dialog or another activity closes. needRefresh limits loading to
     * one request per refresh cycle instead of one per focus gain.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (needRefresh && hasFocus) {
            initData();
            needRefresh = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // needRefresh is set only when the requestCode argument equals RESULT_OK.
        if (requestCode == RESULT_OK) {
            needRefresh = true;
        }
    }

    /**
     * A ToggleButton has already changed its checked state when onClick runs, so isChecked() gives
     * the new value that gets saved.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accost_chat:
                startActivity(new Intent(this, ChatUpWordsActivity.class));
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.topBarRightBtn:
                startActivity(new Intent(this, EditProfileActivity.class));
                finish();
                break;
            case R.id.videoOnlineBtn:
                // Turning video online off is refused while AVChatManager is not idle: a toast is
                // shown and the return skips save. Turning it on is always saved.
                if (!AVChatManager.INSTANCE.isIdle() && !videoOnlineBtn.isChecked()) {
                    ToastUtils.getInstance().showToast(this, getString(R.string.toast_is_speed_dating));
                    return;
                }
                save("video_online", videoOnlineBtn.isChecked());
                break;
            case R.id.audioOnlineBtn:
                save("voice_online", audioOnlineBtn.isChecked());
                break;
            case R.id.voiceNoticeBtn:
                PreferenceManager.getInstance().setSettingVoideNotice(voiceNoticeBtn.isChecked());
                save("voice_notice", voiceNoticeBtn.isChecked());
                break;
            case R.id.vibrationNoticeBtn:
                PreferenceManager.getInstance().setSettingVibrationNotice(vibrationNoticeBtn.isChecked());
                save("vibration_notice", vibrationNoticeBtn.isChecked());
                break;
            case R.id.locationBtn:
                save("show_location", locationBtn.isChecked());
                // Marks the result as RESULT_OK so a caller that started this screen for a result
                // can see that location visibility changed.
                setResult(RESULT_OK);
                break;
            case R.id.vipHiddenBtn:
                save("stealth", vipHiddenBtn.isChecked());
                break;
            case R.id.auto_reply_layout:
                // 自动回复
                startActivity(new Intent(this, AutoReplyConfigActivity.class));
                break;
            case R.id.privacy_settings:
                startActivity(new Intent(this, PrivacySettingsActivity.class));
                break;
            // A repeat tap during clearing only shows a toast. The worker deletes files under the
            // cache root only if READ_EXTERNAL_STORAGE is granted, but it still shows the finish
            // toast without that permission. It waits 100 ms, clears the flag, then hides the
            // popup and shows the toast on the UI thread.
            case R.id.clear_cache:
                if (clearing) {
                    ToastUtils.getInstance().showToast(this, getString(R.string.toast_is_clearing));
                    return;
                }
                PopLoading.INSTANCE.setText(getString(R.string.toast_cleaning)).show(this);
                clearing = true;
                new Thread(() -> {
                    if (AppHelper.hasPermission(MyApplication.applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        FileUtils.deleteFileNoDirectory(new File(AppHelper.getLBRootCachePathDir()));
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    clearing = false;
                    runOnUiThread(() -> {
                        // 切换到UI线程
                        PopLoading.INSTANCE.hide();
                        ToastUtils.getInstance().showToast(this, getString(R.string.toast_clean_finish));
                    });
                }).start();
                break;
            case R.id.close_account:
                startActivity(new Intent(this, LogoutAccountActivity.class));
                break;
            case R.id.blacklist_layout:
                BlackListActivity.Companion.to(this);
                break;
            case R.id.agreement1:
                H5.INSTANCE.agreementPrivacy();
                break;
            case R.id.agreement2:
                H5.INSTANCE.agreement();
                break;
            case R.id.videoChatJia:
                startActivity(new Intent(this, FeeSettingActivity.class));
                break;
            // Offers two choices: logout calls UserHelper, and cancel has an empty handler that
            // only closes the menu.
            case R.id.logout_layout:
                PopMenuView.getInstance()
                        .addMenu(getString(R.string.logout), menuItem -> UserHelper.getInstance().logout(this))
                        .addMenu(getString(R.string.cancel), menuItem -> {
                        })
                        .show(this);
                break;
            default:
                break;
        }
    }

    /**
     * Resets teenager mode: an empty stored password, the teenager dialog set to show again, and
     * the mode turned off.
     */
    private void clearTeenagerData() {
        PreferenceManager.getInstance().setTeenagePwd("");
        PreferenceManager.getInstance().setShowTeenageModelDialog(true);
        PreferenceManager.getInstance().setOpenTeenageModel(false);
    }

    /**
     * Sends one setting as query parameters. For example, save("stealth", true) adds
     * "&key=stealth&value=1". If showErrorCode reports no error, UserHelper.initSettingInfo
     * reloads the shared settings. The error listener is empty, so a failed request does not
     * revert the toggle. It uses the same retry policy as initData.
     */
    private void save(String key, boolean value) {
        String url = ApiUtils.getApiUserSettingCreate("&key=" + key + "&value=" + (value ? "1" : "0"));
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    UserHelper.initSettingInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
