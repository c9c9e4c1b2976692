/*
 * Screen for composing and publishing a post made of text (at most 250 characters) plus either up
 * to nine photos or one video, with a comment-permission setting and an optional visibility
 * setting. onCreate builds the views, asks the server whether video posts are enabled and creates
 * the shared addRequest. A picked video goes through VideoSetCoverActivity (request 111), whose
 * result fills filename, cover_filename and length. send() then takes one of two paths. With a
 * video attached it posts a Volley request; otherwise it uploads any photos first and posts
 * through addRequest, which setVisibleShow rebuilds and fills with visibility params when
 * DynamicVisibleSetActivity returns.
 */
package com.pelvonor.chat.modules.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Request;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.NoScrollGridView;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleAllFriendItem;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleChildItem;
import com.pelvonor.chat.modules.dynamic.adapter.item.DynamicVisibleParentItem;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;
import com.pelvonor.chat.modules.me.VideoSetCoverActivity;
import com.pelvonor.chat.modules.me.adapter.DynamicAddPhotoListAdaper;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.refactor.widget.BSheetDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicAddActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = DynamicAddActivity.class.getSimpleName();
    /**
     * Set only while a photo upload is running and cleared in the upload callback, so sendPhoto
     * rejects a second send during that time.
     */
    public boolean isSending = false;

    /**
     * Video length returned by the cover screen; it is divided by 1000 before formatting, so 15000
     * is shown as the time for 15.
     */
    private int length;
    private String filename;
    /**
     * Set together with filename from the request 111 result; when both are non-empty a video
     * counts as attached, which decides the send path and the back confirmation.
     */
    private String cover_filename;
    /**
     * Comment permission index 0, 1 or 2, matching the three sheet items; it starts from the
     * stored preference and is written back whenever the user picks a new one.
     */
    private int permission;
    private View iv_add;
    private View rl_video;

    private ImageView iv_video_cover;
    private TextView tv_video_length;

    private NoScrollGridView gridView_dynamic_photo;
    private DynamicAddPhotoListAdaper myGridViewAdaper;
    /**
     * Stays false until loadData gets a response whose field equals "1", so before that the add
     * button opens only the photo picker.
     */
    private boolean dynamic_video_is_open;

    private ImageView ivVisibleIcon;
    private TextView tvVisibleName;
    private TextView tvVisibleContent;
    /**
     * Last visibility choice returned from DynamicVisibleSetActivity; it is null until one comes
     * back and is passed back to that screen when it is reopened.
     */
    private DynamicVisibleParentItem dynamicVisibleParentItem;
    /**
     * Sent as permission[type]; setVisibleShow sets it to public, private, protected or disabled.
     */
    private String paramVisibleType = "public";//发布动态可见状态 请求参数
    public static final int VISIBLE_SET_RESULT_CODE = 101;//可见设置界面保存完成返回码
    public static final int VISIBLE_SET_REQUEST_CODE = 102;
    private StringBuffer paramVisibleIds = new StringBuffer();

    private Request addRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_add_activity);
        permission = PreferenceManager.getInstance().getCommentPermission();
        initView();
        // Photo picker callback: new items are appended to the grid, and once the grid holds at
        // least one image the add button is replaced by the grid.
        listener = (items, remote_photos) -> {
            myGridViewAdaper.addImageItems(items);
            if (myGridViewAdaper.getImageItems().size() > 0) {
                iv_add.setVisibility(View.GONE);
                gridView_dynamic_photo.setVisibility(View.VISIBLE);
            }
        };
        MyApplication.locHelper.start();
        // Runs asynchronously; its answer only affects later taps on the add button.
        loadData();
        // One request object is reused for photo or text posts and is recreated when the visibility
        // choice changes. Later addParam calls on it add or replace its parameters.
        addRequest = Requester.INSTANCE.post("dynamic/create", DynamicActivity.class.getName());
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.send_dynamic);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtn).setOnClickListener(this);
        findViewById(R.id.topBarRightBtnImg).setVisibility(View.GONE);
        findViewById(R.id.topBarRightBtnTxt).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.topBarRightBtnTxt)).setText(R.string.dynamic_send);


        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);

        rl_video = findViewById(R.id.rl_video);
        ViewGroup.LayoutParams params = rl_video.getLayoutParams();
        // The chained assignment makes the video box square: width and height are both the screen
        // width minus 20dp.
        params.height = (params.width = OtherUtils.getScreenWidth(this) - OtherUtils.dpToPx(20));
        rl_video.setLayoutParams(params);
        rl_video.setOnClickListener(this);
        rl_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PopMenuView.getInstance()
                        .addMenu(getString(R.string.dynamic_delete_video), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing length, filename and cover_filename detaches the video,
                                // so the next send falls back to sendPhoto and back() no longer
                                // counts the video.
                                length = 0;
                                filename = null;
                                cover_filename = null;
                                iv_video_cover.setImageDrawable(null);
                                // length is zero at this point, so the label always resets to
                                // "00:00".
                                tv_video_length.setText(length > 0 ? OtherUtils.getTimeStr2(length / 1000) : "00:00");
                                iv_add.setVisibility(View.VISIBLE);
                                rl_video.setVisibility(View.GONE);
                            }
                        }).show(DynamicAddActivity.this);
                // Returning true consumes the long press, so the click listener does not also fire.
                return true;
            }
        });
        iv_video_cover = (ImageView) findViewById(R.id.iv_video_cover);
        tv_video_length = (TextView) findViewById(R.id.tv_video_length);

        myGridViewAdaper = new DynamicAddPhotoListAdaper(this);
        gridView_dynamic_photo = (NoScrollGridView) findViewById(R.id.gridView_dynamic_photo);
        gridView_dynamic_photo.setAdapter(myGridViewAdaper);

        ((EditText) (findViewById(R.id.content))).addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Keeps the sequence given before the edit; afterTextChanged uses its length for
                // the "n/250" counter and the limit check.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = ((EditText) (findViewById(R.id.content))).getSelectionStart();
                selectionEnd = ((EditText) (findViewById(R.id.content))).getSelectionEnd();
                ((TextView) (findViewById(R.id.strNum))).setText(temp.length() + "/250");
                // Over the limit, the character before the cursor up to the selection end is
                // removed. For example, with 251 characters and the cursor at 251, delete(250,
                // 251) drops the last typed one; the text is then reset and the cursor clamped to
                // the new length.
                if (temp.length() > 250) {
                    ToastUtils.getInstance().showToast(DynamicAddActivity.this, getString(R.string.no_more_than_250));
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    ((EditText) (findViewById(R.id.content))).setText(s);
                    ((EditText) (findViewById(R.id.content))).setSelection(Math.min(tempSelection, ((EditText) (findViewById(R.id.content))).length()));
                }
            }
        });

        TextView permissionButton = findViewById(R.id.permissionButton);
        setCommentPermissionText(permissionButton, permission);
        // The sheet position is taken directly as the permission index, stored in preferences and
        // reflected on the button; returning null satisfies the Kotlin-style callback type.
        permissionButton.setOnClickListener(v -> {
            new BSheetDialog.Builder(this)
                    .addItem(0, R.string.comment_permission_1)
                    .addItem(1, R.string.comment_permission_2)
                    .addItem(2, R.string.comment_permission_3)
                    .setOnItemClickListener(position -> {
                        permission = position;
                        PreferenceManager.getInstance().setCommentPermission(permission);
                        setCommentPermissionText(permissionButton, permission);
                        return null;
                    })
                    .build()
                    .show();
        });
        // The flag picks one of two controls: either the full visibility setting row or the
        // simpler comment-permission button, never both.
        if (MyApplication.show_dynamic_permission_setting) {
            permissionButton.setVisibility(View.GONE);
            findViewById(R.id.cl_visible_set).setVisibility(View.VISIBLE);
        } else {
            permissionButton.setVisibility(View.VISIBLE);
            findViewById(R.id.cl_visible_set).setVisibility(View.GONE);
        }

        ivVisibleIcon = (ImageView) findViewById(R.id.iv_visible_icon);
        tvVisibleName = findViewById(R.id.tv_visible_name);
        tvVisibleContent = findViewById(R.id.tv_visible_content);
        findViewById(R.id.cl_visible_set).setOnClickListener(v -> {//visible set
            // The current choice is passed in so the visibility screen can show it; its result
            // comes back in onActivityResult with VISIBLE_SET_RESULT_CODE.
            Intent visibleSet = new Intent(this, DynamicVisibleSetActivity.class);
            visibleSet.putExtra("visibleItem", dynamicVisibleParentItem);
            startActivityForResult(visibleSet, VISIBLE_SET_REQUEST_CODE);
        });
    }

    private void setCommentPermissionText(TextView permissionButton, int permission) {
        // Values outside 0 to 2 match no case and leave the button text unchanged.
        switch (permission) {
            case 0:
                permissionButton.setText(R.string.comment_permission_1);
                break;
            case 1:
                permissionButton.setText(R.string.comment_permission_2);
                break;
            case 2:
                permissionButton.setText(R.string.comment_permission_3);
                break;
        }
    }

    /**
     * Shows the add button when the photo grid is empty and the grid otherwise, so one of the two
     * is visible.
     */
    public void updateImages() {
        if (myGridViewAdaper.getImageItems().size() > 0) {
            iv_add.setVisibility(View.GONE);
            gridView_dynamic_photo.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
            gridView_dynamic_photo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                back(false);
                break;
            case R.id.iv_add:
                addPhotosVideo();
                break;
            case R.id.rl_video:
                // isFastDoubleClick drops a second tap that comes too soon, so the player or the
                // send request is not started twice.
                if (OtherUtils.isFastDoubleClick()) return;
                playVideo(DynamicAddActivity.this, iv_video_cover, cover_filename, filename);
                break;
            case R.id.topBarRightBtn:
                if (OtherUtils.isFastDoubleClick()) return;
                send();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        back(true);
    }

    private void back(final boolean isOnBackPressed) {
        // A confirm dialog is needed if there is text or an attached video.
        boolean isConfirm = !((EditText) findViewById(R.id.content)).getText().toString().isEmpty();
        if (cover_filename != null && filename != null && !cover_filename.isEmpty() && !filename.isEmpty())
            isConfirm = true;
        String image = "";
        for (int i = 0; i < myGridViewAdaper.getImageItems().size(); i++) {
            image += myGridViewAdaper.getImageItems().get(i).path + "|";
        }
        // Any selected photo also forces the dialog: with image non-empty the condition is true,
        // and with no photos it falls back to isConfirm. Only an empty draft closes without
        // asking.
        if (image.isEmpty() ? isConfirm : true) {
            PopConfirmView.getInstance().setText(getString(R.string.text_confirm_give_up_all)).setYesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(isOnBackPressed);
                }
            }).show(this);
        } else {
            close(isOnBackPressed);
        }
    }

    private void close(boolean isOnBackPressed) {
        // A system back press goes to the default handling; the top-bar back button instead
        // reports RESULT_OK before finishing.
        if (isOnBackPressed) {
            super.onBackPressed();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void playVideo(Activity activity, ImageView iv_video_cover, String cover_filename, String filename) {
        // setTransitionName exists only from API 21, so older devices get no name; the same
        // "cover" name links the thumbnail to the player for the shared-element animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_video_cover.setTransitionName("cover");
        }
        Video video = new Video();
        video.setCover_filename(cover_filename);
        video.setFilename(filename);
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, iv_video_cover, "cover").toBundle();
        // showLikeLayout is false because the video is still a draft being previewed.
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("video", video).putExtra("showLikeLayout", false), bundle);
    }

    public AndroidImagePicker.OnImagePickCompleteListener listener;

    private void addPhotosVideo() {
        // When video posts are enabled a menu offers photos or video; for video, an active call is
        // ended through endDating first, with uploadVideo passed to run after it.
        if (dynamic_video_is_open) {
            PopMenuView.getInstance()
                    .addMenu(
                            getString(R.string.dynamic_add_pic),
                            view -> pickPhotos()
                    )
                    .addMenu(
                            getString(R.string.dynamic_add_video),
                            view -> {
                                if (AVChatManager.INSTANCE.isIdle()) {
                                    uploadVideo();
                                } else {
                                    SpeedDatingConstants.endDating(this, this::uploadVideo);
                                }
                            }
                    )
                    .show(this);
        } else {
            pickPhotos();
        }
    }

    private void pickPhotos() {
        // Allows up to nine photos and hands results to listener, which appends them to the grid.
        AppHelper.pickPhotos(DynamicAddActivity.this, 9, true, false, listener);
    }

    public void uploadVideo() {
        // Only the first picked video is used; its path goes to the cover screen, whose result
        // arrives as request 111.
        AppHelper.pickVideos(DynamicAddActivity.this, 1, false, false, (items, remote_photos) -> {
            if (items != null && items.size() > 0) {
                Intent intent = new Intent(DynamicAddActivity.this, VideoSetCoverActivity.class);
                intent.putExtra("EXTRA_DATA_FROM", "dynamic");
                intent.putExtra("path", items.get(0).path);
                startActivityForResult(intent, 111);
            }
        });
    }

    private void send() {
        UploadActionUtils.INSTANCE.addAction("dynamic:publish", "动态-发布", "click");
        // An attached video takes priority: with both video names set, photos in the grid are not
        // sent.
        if (cover_filename != null && filename != null && !cover_filename.isEmpty() && !filename.isEmpty()) {
            sendVideo();
        } else
            sendPhoto();
    }

    private void sendVideo() {
        Map<String, String> params = new HashMap<>();

        String content = ((EditText) findViewById(R.id.content)).getText().toString();
        // If isSendJsonText matches, the text box is cleared and nothing is sent.
        if (OtherUtils.isSendJsonText(content)) {
            ((EditText) findViewById(R.id.content)).setText("");
            return;
        }
        if (!content.isEmpty()) {
            params.put("content", content);
        }
        if (cover_filename != null && filename != null && !cover_filename.isEmpty() && !filename.isEmpty()) {
            params.put("video_cover", cover_filename);
            params.put("video_url", filename);
            params.put("video_length", String.valueOf(length));
        }

        // The request needs either text or video fields; with neither, a toast is shown and
        // nothing is posted.
        if (params.isEmpty()) {
            ToastUtils.getInstance().showToast(this, getString(R.string.can_not_be_empty));
            return;
        }
        // In this path the comment permission travels in the URL query rather than as a body
        // parameter.
        String url = ApiUtils.getApiDynamicCreate("&comment_permission=" + permission);
        NormalPostRequest normalPostRequest = new NormalPostRequest(url, response -> {
            try {
                PopLoading.INSTANCE.hide();
                // showErrorCode returns true when it handled an error response, so success
                // handling runs only when it returns false.
                if (!MySingleton.showErrorCode(this, response)) {
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, getString(R.string.dynamic_send_success));
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> {
            PopLoading.INSTANCE.hide();
        }, params);
        // Volley retry policy: 5000 ms initial timeout, up to 3 retries, backoff multiplier 1.0 so
        // the timeout does not grow.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(normalPostRequest);
    }

    private void sendPhoto() {
        if (isSending) {
            ToastUtils.getInstance().showToast(this, getString(R.string.dynamic_is_uploading));
            return;
        }
        String content = ((EditText) findViewById(R.id.content)).getText().toString();
        if (OtherUtils.isSendJsonText(content)) {
            ((EditText) findViewById(R.id.content)).setText("");
            return;
        }
        List<ImageItem> list = myGridViewAdaper.getImageItems();
        // A post needs text or at least one photo; with neither, a toast is shown and nothing is
        // sent.
        if (content.isEmpty() && list.isEmpty()) {
            ToastUtils.getInstance().showToast(this, getString(R.string.pic_or_text_cant_be_empty));
            return;
        }
        boolean isUpload = !list.isEmpty();
        // The loading popup stays up until post() or the upload failure branch hides it.
        PopLoading.INSTANCE
                .setText(isUpload ? getString(R.string.pop_is_uploading) : "正在发布")
                .isColours(false)
                .show(this);
        if (isUpload) {
            isSending = true;
            UploadFileUtil.UploadTask task = UploadFileUtil.INSTANCE.newUploadTask();
            for (ImageItem i : list) {
                task.addFile(i.path);
            }
            // The callback clears isSending whether or not the upload worked; a null result means
            // failure and only hides the popup with an error toast.
            task.start(taskResult -> {
                isSending = false;
                if (taskResult != null) {
                    StringBuilder photos = new StringBuilder();
                    // Uploaded names are joined with a trailing bar, for example two files become
                    // "a.jpg|b.jpg|".
                    for (String fileName : taskResult.getData()) {
                        photos.append(fileName).append("|");
                    }
                    // Params accumulate on addRequest. The permission params added by
                    // getVisibleStr are already on it by the time this runs.
                    addRequest.addParam("content", content).addParam("photos", photos.toString());
                    post();
                } else {
                    PopLoading.INSTANCE.hide();
                    ToastUtils.getInstance().showToast(this, getString(R.string.save_error_with_unknow));
                }
                return null;
            });
        } else {
            // Text-only posts skip the upload and go straight to post with just the content param.
            addRequest.addParam("content", content);
            post();
        }
    }

    private void post() {
        // Both the photo and text-only paths end here, adding comment permission and visibility
        // type last. If errorCode is anything other than NO_ERROR, the loading popup is hidden
        // and an error message is shown.
        addRequest.addParam("comment_permission", permission)
                .addParam("permission[type]", paramVisibleType)
                .start(action -> {
                    ErrorCode errorCode = action.getRequestErrorCode();
                    if (errorCode == ErrorCode.NO_ERROR) {
                        try {
                            PopLoading.INSTANCE.hide();
                            ToastUtils.getInstance().showToast(MyApplication.applicationContext, "发布成功");
                            setResult(RESULT_OK);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        PopLoading.INSTANCE.hide();
                        ToastUtils.getInstance().showToast(this, getString(R.string.save_error_with_unknow));
                    }
                    return null;
                });
    }

    /**
     * Public read access to the isSending flag.
     */
    public boolean getIsSending() {
        return isSending;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 110 carries either local_path, which is checked with checkFile before the
            // cover screen opens, or path, which goes straight to the cover screen.
            if (requestCode == 110) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().getString("local_path") != null) {
                            checkFile(data.getExtras().getString("local_path"));
                        } else {
                            Intent intent = new Intent(DynamicAddActivity.this, VideoSetCoverActivity.class);
                            intent.putExtra("EXTRA_DATA_FROM", "dynamic");
                            intent.putExtra("path", data.getExtras().getString("path"));
                            startActivityForResult(intent, 111);
                        }
                    }
                }
            } else if (requestCode == 111) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        cover_filename = data.getStringExtra("cover_filename");
                        filename = data.getStringExtra("filename");
                        // The long extra is narrowed to int; a missing extra gives 0 and the label
                        // "00:00".
                        length = (int) data.getLongExtra("length", 0);

                        Log.e(TAG, "onActivityResult: " + "\n cover_filename " + cover_filename + " \n filename " + filename + " \n length " + length);

                        iv_add.setVisibility(View.GONE);
                        rl_video.setVisibility(View.VISIBLE);

                        OtherUtils.displayImage(this, cover_filename, iv_video_cover);
                        tv_video_length.setText(length > 0 ? OtherUtils.getTimeStr2(length / 1000) : "00:00");
                    }
                }
            }
        } else if (resultCode == VISIBLE_SET_RESULT_CODE) {//可见设置 回调
            this.dynamicVisibleParentItem = (DynamicVisibleParentItem) data.getSerializableExtra("visibleItem");
            if (dynamicVisibleParentItem != null) {
                setVisibleShow();
            }
        }
    }

    private void checkFile(final String file_path) {
        File file = new File(file_path);
        // A missing file stops here with a long toast and a log line, and no cover screen is
        // opened.
        if (!file.exists()) {
            ToastUtils.getInstance().showToast(this, getString(R.string.file_not_exist), Toast.LENGTH_LONG).show();
            Log.e("UploadTask", "file:" + file_path + "not exists!");
            return;
        }
        Intent intent = new Intent(DynamicAddActivity.this, VideoSetCoverActivity.class);
        intent.putExtra("EXTRA_DATA_FROM", "dynamic");
        intent.putExtra("local_path", file_path);
        startActivityForResult(intent, 111);
    }

    private void setVisibleShow() {
        // The request is rebuilt before any new params are added, so only the permission params of
        // the latest choice reach the server.
        addRequest = Requester.INSTANCE.post("dynamic/create", DynamicActivity.class.getName());
        // The choice is matched by comparing its display name with localized strings; a name
        // matching none of the four leaves paramVisibleType and the labels unchanged.
        if (getString(R.string.text_public).equals(dynamicVisibleParentItem.getName())) {//所有人
            paramVisibleType = "public";
            tvVisibleContent.setTextColor(getResources().getColor(R.color.black3));
            tvVisibleName.setTextColor(getResources().getColor(R.color.black3));
            ivVisibleIcon.setImageResource(R.drawable.icon_dy_person_black);
            tvVisibleContent.setText(dynamicVisibleParentItem.getName());
            tvVisibleName.setText(R.string.dynamic_who_can_see);
        } else if (getString(R.string.text_private).equals(dynamicVisibleParentItem.getName())) {//仅自己
            paramVisibleType = "private";
            tvVisibleContent.setTextColor(getResources().getColor(R.color.black3));
            tvVisibleName.setTextColor(getResources().getColor(R.color.black3));
            ivVisibleIcon.setImageResource(R.drawable.icon_dy_person_black);
            tvVisibleContent.setText(dynamicVisibleParentItem.getName());
            tvVisibleName.setText(R.string.dynamic_who_can_see);
        } else if (getString(R.string.part_visible).equals(dynamicVisibleParentItem.getName())) {//部分好友可见
            paramVisibleType = "protected";
            tvVisibleContent.setTextColor(getResources().getColor(R.color.dynamic_choose_green));
            tvVisibleName.setTextColor(getResources().getColor(R.color.dynamic_choose_green));
            ivVisibleIcon.setImageResource(R.drawable.icon_dy_person_green);
            tvVisibleName.setText(R.string.dynamic_who_can_see);
            // Only the two partial choices call getVisibleStr, so only they add id params to the
            // request.
            tvVisibleContent.setText(getVisibleStr(true));
        } else if (getString(R.string.let_who_cant_see).equals(dynamicVisibleParentItem.getName())) {//让谁不可见
            paramVisibleType = "disabled";
            tvVisibleContent.setTextColor(getResources().getColor(R.color.dynamic_choose_red));
            tvVisibleName.setTextColor(getResources().getColor(R.color.dynamic_choose_red));
            ivVisibleIcon.setImageResource(R.drawable.icon_dy_person_red);
            tvVisibleName.setText(R.string.dynamic_who_can_not_see);
            tvVisibleContent.setText(getVisibleStr(false));
        }
    }

    /**
     * Builds the label from the checked entries and adds the matching permission params to
     * addRequest as a side effect; isVisible only changes the suffix appended to each child name.
     */
    private String getVisibleStr(boolean isVisible) {
        StringBuffer sb = new StringBuffer();
        List<?> childItems = dynamicVisibleParentItem.getChildItems();
        for (Object item : childItems) {
            if (item instanceof DynamicVisibleAllFriendItem) {
                DynamicVisibleAllFriendItem friendItem = ((DynamicVisibleAllFriendItem) item);
                if (friendItem.getSelectUsers() != null && friendItem.getSelectUsers().size() > 0) {
                    sb.append(friendItem.getDisplayName()).append(",");
                    // Selected friend ids are added to the shared request while the label is being
                    // built. setVisibleShow() recreates the request first, so params from an
                    // earlier choice are not kept.
                    addRequest.addParam("permission[fav_follow_friend_inviter_list]", friendItem.getDisplayIds());
                }
            }
            if (item instanceof DynamicVisibleChildItem) {
                DynamicVisibleChildItem childItem = ((DynamicVisibleChildItem) item);
                if (childItem.isCheck()) {
                    sb.append(childItem.getName()).append(isVisible ? "可见," : "不可见,");
                    // Each checked group becomes a key like permission[typeValue] with the value
                    // "*".
                    addRequest.addParam("permission[" + childItem.getTypeValue() + "]", "*");
                }
            }
        }
        // Drops the trailing comma, for example "A,B," becomes "A,B"; when nothing is checked the
        // label is empty.
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
    }

    private void loadData() {
        String url = ApiUtils.getApiUserInfo("dynamic_video_is_open");
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                if (response.has("dynamic_video_is_open")) {
                    // Any value other than "1" turns video posts off; a response without the field
                    // leaves the current value.
                    dynamic_video_is_open = TextUtils.equals(response.optString("dynamic_video_is_open"), "1");
                }
            }
        }, volleyError -> MySingleton.showVolleyError(this, volleyError));
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(objectRequest);
    }
}
