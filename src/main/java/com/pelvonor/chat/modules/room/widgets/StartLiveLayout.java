/*
 * Builds the screen shown before a broadcast starts and inflates it into a container the caller
 * supplies. The screen handles the choice of share target, picking and uploading a cover image,
 * the agreement checkbox, and the close, camera-switch and beauty buttons. The constructor wires
 * the views and then starts two asynchronous loads: the user's current cover and authorization
 * flags, and the activity list. Pressing start runs onStartLive, which checks the room state's
 * cover, fires a share request if a target is chosen, and hands off to the room helper from
 * RoomController. Room actions go through RoomController's singletons rather than the activity
 * directly.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.adapter.StarLiveActivityListAdapter;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.renredex.imagepicker.AndroidImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class StartLiveLayout implements View.OnClickListener {
    private Activity activity;
    private View mRootView;
    private StarLiveActivityListAdapter starLiveActivityListAdapter;

    public View contentLayout;
    public TextView changeCoverHintView;
    public ImageView ivCamera;
    public ImageView imageView_avatar;
    public TextView button_start;
    /**
     * When true, onStartLive skips the loading indicator and calls startLive(true); otherwise it
     * shows loading and calls startLive(false). It is public so the host can set it.
     */
    public boolean mSetCover = false;
    public CheckBox checkbox_agreement;
    public ImageButton imageButton_close;
    public ImageButton imageButton_camera;
    public View imageButton_beauty;
    public TextView tv_agreement;

    /**
     * The currently selected share target, or null when every share checkbox is cleared. It is
     * read again when the share-info response arrives, not when share() is called.
     */
    private ShareTo shareTo;
    /**
     * Passed unchanged as the origin argument to BaseRoomHelper.startLive.
     */
    private String from = "live";

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The contentView parameter must be a ViewGroup. Because inflate is given a non-null root, the
     * layout is attached to that root and the root itself is returned, so mRootView is the
     * caller's container and setVisibility hides or shows all of it.
     */
    public StartLiveLayout(Activity activity, View contentView) {
        this.activity = activity;
        mRootView = LayoutInflater.from(activity).inflate(R.layout.start_live_layout, (ViewGroup) contentView);
        initViews();
        // The authorization dialog from getData only appears if the layout is still visible when
        // that response arrives.
        getData();
        getActivityIconData();
    }

    public void setVisibility(int visibility) {
        mRootView.setVisibility(visibility);
    }

    public int getVisibility() {
        return mRootView.getVisibility();
    }

    private View findViewById(int layoutId) {
        return mRootView.findViewById(layoutId);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.contentLayout);
        contentLayout.setOnClickListener(this);
        // Top padding equals the status bar height only on devices below Lollipop or on notch
        // screens. Every other device gets zero padding.
        int statusBarHeight = OtherUtils.getStatusBarHeight(contentLayout.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OtherUtils.hasNotchScreen(activity)) {
            statusBarHeight = 0;
        }
        contentLayout.setPadding(0, statusBarHeight, 0, 0);
        CheckBox iv_moments = (CheckBox) findViewById(R.id.iv_moments);
        // TIMELINE is the default target until a share checkbox is clicked.
        shareTo = ShareTo.TIMELINE;
        final CheckBox iv_wechat = (CheckBox) findViewById(R.id.iv_wechat);
        final CheckBox iv_qq = (CheckBox) findViewById(R.id.iv_qq);
        final CheckBox iv_qqzone = (CheckBox) findViewById(R.id.iv_qqzone);
        // Makes the four checkboxes act as a single choice that can also be cleared. For example,
        // with moments checked, tapping qq clears all four, re-checks qq and sets QQ. Tapping qq
        // again leaves nothing checked and sets shareTo to null, so no share is sent.
        View.OnClickListener listener = v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                iv_moments.setChecked(false);
                iv_wechat.setChecked(false);
                iv_qq.setChecked(false);
                iv_qqzone.setChecked(false);
                cb.setChecked(true);
                switch (v.getId()) {
                    case R.id.iv_moments:
                        shareTo = ShareTo.TIMELINE;
                        break;
                    case R.id.iv_wechat:
                        shareTo = ShareTo.WECHAT;
                        break;
                    case R.id.iv_qq:
                        shareTo = ShareTo.QQ;
                        break;
                    case R.id.iv_qqzone:
                        shareTo = ShareTo.QQ_ZONE;
                        break;
                    default:
                        shareTo = null;
                        break;
                }
            } else {
                shareTo = null;
                cb.setChecked(false);
            }
        };

        iv_moments.setOnClickListener(listener);
        iv_wechat.setOnClickListener(listener);
        iv_qq.setOnClickListener(listener);
        iv_qqzone.setOnClickListener(listener);

        imageView_avatar = (ImageView) findViewById(R.id.imageView_avatar);
        changeCoverHintView = (TextView) findViewById(R.id.changeCoverHint);
        ivCamera = (ImageView) findViewById(R.id.ivCamera);
        tv_agreement = (TextView) findViewById(R.id.checkboxGreement);
        // setFlags replaces the paint's whole flag set, so underline becomes the only flag on this
        // text.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.setOnClickListener(this);
        checkbox_agreement = (CheckBox) findViewById(R.id.checkbox_agreement);
        button_start = (TextView) findViewById(R.id.button_start);
        button_start.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // Starting requires the agreement checkbox. Without it, only a toast is shown and
                // nothing else happens.
                if (checkbox_agreement.isChecked()) {
                    onStartLive();
                } else {
                    ToastUtils.getInstance().showToast(activity, activity.getResources().getString(R.string.start_live_agreement_toast));
                }
            }
        });
        imageView_avatar.setOnClickListener(this);
        imageButton_close = (ImageButton) findViewById(R.id.imageButton_close_room);
        imageButton_camera = (ImageButton) findViewById(R.id.imageButton_camera);
        imageButton_beauty = findViewById(R.id.imageButton_beauty);
        imageButton_close.setOnClickListener(this);
        imageButton_camera.setOnClickListener(this);
        imageButton_beauty.setOnClickListener(this);

        TextView tvBeauty = (TextView) findViewById(R.id.tv_beauty);

        // When the effect engine is off, the button label changes. Tapping the button then runs a
        // version check instead of opening the panel.
        if (!MyApplication.bytedEffectEnabled) {
            tvBeauty.setText(R.string.beauty_not_active);
        }
    }

    /**
     * Called only once skin data with a main bar arrives, so starLiveActivityListAdapter stays
     * null until then.
     */
    private void initActivityListView() {
        RecyclerView mRvRoomActivity = (RecyclerView) findViewById(R.id.rvRoomActivity);
        mRvRoomActivity.setLayoutManager(new LinearLayoutManager(activity));
        starLiveActivityListAdapter = new StarLiveActivityListAdapter();
        mRvRoomActivity.setAdapter(starLiveActivityListAdapter);
    }

    /**
     * The location helper is started on every press, even when the cover check below returns
     * early. The cover check only runs when a room state exists. The share request is asynchronous
     * and does not delay startLive.
     */
    public void onStartLive() {
        MyApplication.locHelper.start();
        if (getRoomStateInfo() != null) {
            if (getRoomStateInfo().getRoom_cover() == null || getRoomStateInfo().getRoom_cover().trim().isEmpty()) {
                ToastUtils.getInstance().showToast(activity, activity.getResources().getString(R.string.room_no_cover_warning));
                return;
            }
        }
        if (shareTo != null) {
            share();
        }
        if (mSetCover) {
            startLive(true);
        } else {
            showLoading();
            startLive(false);
        }
    }

    /**
     * Fetches share data for the current user, then dispatches on shareTo. The integer argument
     * picks the variant: WECHAT passes 0 and TIMELINE passes 1 to the same call, and QQ and
     * QQ_ZONE use 0 and 1 in the same way. The QQ targets cast the host activity to
     * BaseRoomActivity, so they need that activity type. Any exception in parsing or dispatch is
     * caught and only printed.
     */
    private void share() {
        final long uid = PreferenceManager.getInstance().getUserId();
        final String appName = activity.getResources().getString(R.string.app_name);
        String url = ApiUtils.getApiUserInfo("share_info&uid=" + PreferenceManager.getInstance().getUserId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                ShareInfo shareInfo = JSON.parseObject(response.toString(), ShareInfo.class);
                if (shareInfo != null && shareInfo.getShare_info() != null)
                    switch (shareTo) {
                        case WECHAT:
                            ShareHelper.shareToWechat(activity, uid, 0, shareInfo);
                            break;
                        case TIMELINE:
                            ShareHelper.shareToWechat(activity, uid, 1, shareInfo);
                            break;
                        case QQ:
                            ShareHelper.shareToQQ(((BaseRoomActivity) activity).getQqLoginHelper(), uid, 0, appName, shareInfo);
                            break;
                        case QQ_ZONE:
                            ShareHelper.shareToQQ(((BaseRoomActivity) activity).getQqLoginHelper(), uid, 1, appName, shareInfo);
                            break;
                        default:
                            break;
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
        });
        // Volley grows the timeout by the multiplier on each retry, so the four attempts wait
        // 5000, 10000, 20000 and 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void pickAndCrop() {
        // The cropped bitmap is delivered to onImageCropCompleteListener.
        AndroidImagePicker.getInstance().pickAndCrop(activity, false, 0, onImageCropCompleteListener, true);
    }


    /**
     * The steps run in order: show an uploading indicator, write the bitmap to a temporary cache
     * file, upload it, then post the returned URL under key room_cover to the user-settings API.
     * Only an "ok" status updates the stored user, the room state and the preview. Every exit path
     * hides the indicator: a failed upload, a post error, a post response, or an exception while
     * writing the file.
     */
    private final AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteListener = (bmp, ratio) -> {
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_is_uploading)).isColours(false).show(activity);
        try {
            // The timestamp in the name gives each crop its own file.
            File fTemp = new File(contentLayout.getContext().getCacheDir(), "temp_edit_userinfo_room_cover" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(fTemp, false);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
            }
            UploadFileUtil.INSTANCE
                    .newUploadTask()
                    .addFile(fTemp)
                    .start(uploadResult -> {
                        // The temporary file is deleted as soon as the upload reports back,
                        // whether it succeeded or not.
                        fTemp.delete();
                        if (uploadResult != null && !uploadResult.getData().isEmpty()) {
                            // Only the first returned item is used; a result without one fails
                            // like a null result.
                            final String coverUrl = uploadResult.getData().get(0);
                            Map<String, String> params = new HashMap<>();
                            params.put("key", "room_cover");
                            params.put("value", coverUrl);
                            final String url = ApiUtils.getApiUserSet();

                            NormalPostRequest postRequest = new NormalPostRequest(url, jsonObject -> {
                                try {
                                    PopLoading.INSTANCE.hide();
                                    String status = jsonObject.getString("status");
                                    if (status.equalsIgnoreCase("ok")) {
                                        ToastUtils.getInstance().showToast(activity, activity.getString(R.string.set_live_room_cover_success));
                                        // The cover URL is stored in both the user object and the
                                        // room state. This lets the later cover check in
                                        // onStartLive pass without reloading.
                                        UserHelper.getInstance().getUser().setRoom_cover(coverUrl);
                                        if (getRoomStateInfo() != null) {
                                            getRoomStateInfo().setRoom_cover(coverUrl);
                                        }
                                        ImageLoader.INSTANCE.displayImage(imageView_avatar.getContext(), coverUrl, imageView_avatar, false);
                                        imageView_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        changeCoverHintView.setText(R.string.change_cover);
                                        ivCamera.setVisibility(View.GONE);

                                        UploadActionUtils.INSTANCE.addAction("live:cover_change_success", "直播-开始直播-更换封面成功", "browse");

                                    } else {
                                        String errcode = jsonObject.getString("err_code");
                                        String errmsg = jsonObject.getString("err_msg");
                                        // Other error codes show the server's err_msg. The
                                        // uid_or_token_err code shows nothing here.
                                        if (!errcode.equalsIgnoreCase("uid_or_token_err")) {
                                            ToastUtils.getInstance().showToast(activity, errmsg, 0).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, error -> {
                                PopLoading.INSTANCE.hide();
                                MySingleton.showVolleyError(activity, error);
                            }, params);
                            postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                            MySingleton.getInstance().getRequestQueue().add(postRequest);
                        } else {
                            PopLoading.INSTANCE.hide();
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.upload_file_failure));
                        }
                        return null;
                    });
        } catch (Throwable e) {
            PopLoading.INSTANCE.hide();
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.save_error_with_unknow));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contentLayout:
                break;
            case R.id.checkboxGreement:
                H5.INSTANCE.agreementGirl();
                break;
            case R.id.imageButton_close_room:
                closeRoom();
                break;
            case R.id.imageButton_beauty:
                if (MyApplication.bytedEffectEnabled) {
                    showBeautyPanel();
                } else {
                    CheckUpdateVersionHelper.checkBeautyVersion(activity);
                }
                break;
            case R.id.imageView_avatar:
                // When a chat session is active, it is ended first and the picker opens from the
                // callback. In that path the cover-change action is not logged.
                if (AVChatManager.INSTANCE.isIdle()) {
                    UploadActionUtils.INSTANCE.addAction("live:cover_change", "直播-开始直播-更换封面", "click");
                    pickAndCrop();
                } else {
                    SpeedDatingConstants.endDating(activity, () -> {
                        pickAndCrop();
                    });
                }
                break;
            case R.id.imageButton_camera:
                switchCamera();
                break;
        }
    }

    /**
     * Requests three fields of the user profile. If showErrorCode reports an error, nothing in the
     * view changes. A missing is_pre_auth defaults to 1 and a missing show_phone defaults to 0, so
     * an incomplete response shows no dialog.
     */
    private void getData() {
        String url = ApiUtils.getApiUserInfo("room_cover|is_pre_auth|show_phone");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (MySingleton.showErrorCode(activity, response))
                return;
            final String coverUrl = response.optString("room_cover");
            // With a cover, the image fills the frame with CENTER_CROP and the camera icon is
            // hidden. Without one, the placeholder keeps CENTER_INSIDE and the icon stays visible.
            if (coverUrl != null && !coverUrl.isEmpty()) {
                ImageLoader.INSTANCE.displayImage(imageView_avatar.getContext(), coverUrl, imageView_avatar, false);
                imageView_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                changeCoverHintView.setText(R.string.change_cover);
                ivCamera.setVisibility(View.GONE);
            } else {
                ivCamera.setVisibility(View.VISIBLE);
                imageView_avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                changeCoverHintView.setText(R.string.add_cover);
            }
            if (getVisibility() == View.VISIBLE)
                showAuthDialog(response.optInt("is_pre_auth", 1), response.optInt("show_phone", 0));
        }, error -> MySingleton.showVolleyError(activity, error));
        // With zero retries, this request makes a single attempt with a 5000 ms timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void getActivityIconData() {
        // The "live_room_start" parameter selects the skin data for this screen. A null model, or
        // one without a main bar, leaves the list uninitialized.
        SystemSkinHelper.INSTANCE.getSystemSkinByParam(skinModel -> {
            if (skinModel != null && skinModel.getMain_bar() != null) {
                initActivityListView();
                starLiveActivityListAdapter.setActivityList(skinModel.getMain_bar());
                starLiveActivityListAdapter.notifyDataSetChanged();
            }
            return null;
        }, "live_room_start");
    }

    /**
     * Runs only while the helper holds an activity. The helper's onClose runs first, then the
     * activity finishes, then the reference is cleared so a repeated tap does nothing.
     */
    private void closeRoom() {
        if (RoomController.getInstance().getBaseRoomHelper().getActivity() != null) {
            RoomController.getInstance().getBaseRoomHelper().onClose();
            RoomController.getInstance().getBaseRoomHelper().getActivity().finish();
            RoomController.getInstance().getBaseRoomHelper().setActivity(null);
        }
    }

    private void closeFromVoice() {
        RoomController.getInstance().getBaseRoomHelper().closeFromVoice();
    }

    /**
     * May return null. Callers check for null before reading the cover.
     */
    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    private void showLoading() {
        RoomController.getInstance().getBaseRoomHelper().showLoading();
    }

    /**
     * Logs the start action and then delegates, passing the cover flag and the from value.
     */
    private void startLive(boolean isSetCover) {
        UploadActionUtils.INSTANCE.addAction("live:start", "直播-开始直播", "click");
        RoomController.getInstance().getBaseRoomHelper().startLive(isSetCover, from);
    }

    private void pauseCamera() {
        RoomController.getInstance().getRoomManager().pauseCamera();
    }

    private void showBeautyPanel() {
        RoomController.getInstance().getBaseRoomHelper().showBeautyPanel();
    }

    private void switchCamera() {
        RoomController.getInstance().getRoomManager().switchCamera();
    }

    /**
     * The dialog appears only when is_pre_auth is 0. A show_phone value of 1 is passed as true and
     * any other value as false.
     */
    private void showAuthDialog(int is_pre_auth, int show_phone) {
        if (is_pre_auth == 0) {
            AuthDialog authDialog = new AuthDialog(activity);
            authDialog.show(show_phone == 1);
        }
    }

    private enum ShareTo {
        TIMELINE, WECHAT, QQ, QQ_ZONE
    }

}
