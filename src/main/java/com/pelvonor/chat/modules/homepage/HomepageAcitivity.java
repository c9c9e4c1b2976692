/*
 * Shows one user's profile page: the cover image, the name, remark and badges, online and live
 * state, and the follow, chat, call and menu actions. onCreate reads the target uid and wires the
 * views. The first onResume calls initData, which fetches the profile into the user field; the
 * response handler then calls setData to fill the views. Every action that changes server state,
 * such as follow, blacklist, remarks, lock or cover upload, ends by calling initData again so that
 * the page is redrawn from fresh data. The isFav flag is handed back to the launching screen as
 * the "is_fav" result extra when the page closes.
 */
package com.pelvonor.chat.modules.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.DampView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopLockAccountView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.PopReportView;
import com.pelvonor.chat.customview.PopStopLiveView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.avchat.activity.LiveActivity;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.gift.GiftListActivity;
import com.pelvonor.chat.modules.homepage.widget.SetRemarksDialog;
import com.pelvonor.chat.modules.live.PullActivity;
import com.pelvonor.chat.modules.live.PushActivity;
import com.pelvonor.chat.modules.live.RoomActivity;
import com.pelvonor.chat.modules.me.EditInformationMyActivity;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingCallBack;
import com.pelvonor.chat.modules.speeddating.Helper.SpeedDatingConstants;
import com.pelvonor.chat.task.UploadFileTask;
import com.pelvonor.chat.task.UploadTaskManager;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener for the fixed views registered in initView. Most branches read the user field, so
 * those clicks need initData to have loaded the user at least once.
 */
public class HomepageAcitivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = HomepageAcitivity.class.getSimpleName();

    /**
     * The profile being shown, read from the "uid" extra and 0 when it is absent. Both 0 and the
     * logged-in user's own id are treated as the viewer's own profile: the cover can be changed,
     * and initData then sends no uid parameter.
     */
    protected int uid;
    /** The file the video recorder writes the homepage's new video to. */
    public static java.io.File mVecordFile;
    /**
     * True only until the first onResume loads data. After that, only the viewer's own profile
     * reloads on each resume, so edits made on EditInformationMyActivity show up when the user
     * returns.
     */
    private boolean needRefresh = true;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction;
    /**
     * Created eagerly. onCreate replaces it with the fragment the FragmentManager restored, if one
     * is already in the container.
     */
    private HomepageProfileFragment profileFragment = new HomepageProfileFragment();
    /**
     * Mirrors user.is_fav as 1 or not. It is set on each load and each follow toggle, and returned
     * as the "is_fav" extra by both onBackPressed and the goback button.
     */
    private boolean isFav = false;
    /**
     * Created during field initialisation on the thread that builds the activity. Its messages
     * therefore run there, so handleMessage may touch views.
     */
    private Handler handler = new MyHandler();
    public static final int MESSAGE_REFRESH_DATA = 1;
    /**
     * Receives MESSAGE_REFRESH_DATA after a cover upload finishes. It closes the loading popup
     * that the crop listener opened, then reloads the profile.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_DATA:
                    PopLoading.getInstance().hide(HomepageAcitivity.this);
                    initData();
                    break;
            }
        }
    }

    public DampView dampView;
    private ImageView dampImg;

    private View topNav, bottom_line;
    private TextView tv_back, tv_editmy, tv_remarks;
    private ImageView iv_more, iv_back, iv_avatar;
    /**
     * Set when the user chooses the gallery cover entry. The next onResume, which happens when the
     * picker returns, then skips initData once and clears the flag. The reload after a gallery
     * change comes from MESSAGE_REFRESH_DATA once the upload finishes.
     */
    private boolean changeConver = false;
    /**
     * Read from the "created_in" extra and may be null. Only the exact value "room" changes the
     * profile request.
     */
    private String created_in = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity);

        hideStatusBar();

        // With no extra, uid is 0, and the page behaves as the viewer's own profile.
        uid = getIntent().getIntExtra("uid", 0);
        created_in = getIntent().getStringExtra("created_in");
        initView();

        // The fragment is added in a posted Runnable, so it runs after onCreate returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After recreation the FragmentManager has already put the old fragment back into
                // R.id.fragment. Reusing it avoids stacking a second profile fragment, and keeps
                // onActivityResult forwarding to the instance that is actually shown.
                Fragment restored = fragmentManager.findFragmentById(R.id.fragment);
                if (restored instanceof HomepageProfileFragment) {
                    profileFragment = (HomepageProfileFragment) restored;
                    return;
                }
                transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment, profileFragment);
                transaction.show(profileFragment);
                // commitAllowingStateLoss does not throw if the state was saved before the posted
                // Runnable runs; the cost is that this add may be lost then.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * The top bar is hidden whenever the window loses focus and shown again when it regains it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        topNav.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * The status bar style set here and in onResume is the same pair of calls that the scroll
     * listener switches between when the bar turns opaque or transparent.
     */
    @Override
    public void onPause() {
        super.onPause();
        topNav.setVisibility(View.GONE);
        setStatusBarStyle(R.color.white, false, true);
    }

    /**
     * The top bar is shown again and the light-content status bar style is restored, matching the
     * transparent-bar state at the top of the scroll.
     */
    @Override
    protected void onResume() {
        super.onResume();
        topNav.setVisibility(View.VISIBLE);
        setStatusBarStyle(R.color.white, true, false);

        // For another user's profile, only the first resume loads data. Coming back from chat,
        // calls or gifts does not refetch it.
        if (needRefresh || uid == PreferenceManager.getInstance().getUserId()) {
            // Skips exactly one reload. Without this, returning from the picker would call
            // initData while the upload is still running and draw the old cover.
            if (changeConver) {//是更换封面
                changeConver = false;
            } else {//第一次进入页面，或者更改个人资料返回页面
                initData();
                needRefresh = false;
            }
        }
    }

    /**
     * Binds views, sets the scroll-driven styling of the top bar, and registers the click
     * handlers. The user field is not used here, because it has not been loaded yet.
     */
    private void initView() {
        topNav = findViewById(R.id.topNav);
        // Adds the status bar height to the 44dp bar, so the bar also covers the strip under the
        // status bar. On newer SDKs the content is laid out there after hideStatusBar.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topNav.getLayoutParams();
            layoutParams.height = OtherUtils.dpToPx(44) + ScreenUtil.getStatusBarHeight(this);
            topNav.setLayoutParams(layoutParams);
        }
        bottom_line = findViewById(R.id.bottom_line);
        tv_editmy = (TextView) findViewById(R.id.tv_editmy);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_back = (TextView) findViewById(R.id.tv_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        dampView = (DampView) findViewById(R.id.scrollView);
        dampImg = (ImageView) findViewById(R.id.dampImg);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        dampView.setImageView(dampImg, (ImageView) findViewById(R.id.iv_dampView_bg));

        // Switches the bar between two looks, based on how far the content container
        // (R.id.fragment) has scrolled up under the bar.
        dampView.setScrollViewListener(new DampView.ScrollViewListener() {
            int statusBarHeight = ScreenUtil.getStatusBarHeight(HomepageAcitivity.this);
            int[] location = new int[2];

            @Override
            public void onScrollChanged(DampView scrollView, int x, int y, int oldx, int oldy) {
                int height = topNav.getHeight();
                // location[1] is the screen y of the container's top edge. It shrinks as the page
                // scrolls up.
                findViewById(R.id.fragment).getLocationOnScreen(location);
                // Example with statusBarHeight 60 and height 200: the switch point is 60 + 100 =
                // 160. Any top edge below 160 on screen keeps the transparent bar with white
                // icons.
                if (location[1] > statusBarHeight + height / 2) {
                    topNav.setBackgroundColor(Color.TRANSPARENT);
                    bottom_line.setBackgroundColor(Color.TRANSPARENT);
                    tv_editmy.setTextColor(Color.WHITE);
                    tv_back.setTextColor(Color.WHITE);
                    iv_back.setImageResource(R.drawable.icon_white_back);
                    iv_more.setImageResource(R.drawable.icon_gengduo);
                    // With top 220: alpha = (220 - 60) / 200 = 0.8, so the bar alpha is (0.8 -
                    // 0.5) * 2 = 0.6. It falls toward 0 as the top edge nears 160. At 260 or more,
                    // alpha is at least 1 and the bar is fully opaque.
                    float alpha = ((location[1] - statusBarHeight) * 1.0f / height);
                    topNav.setAlpha(alpha < 1 ? (alpha - 0.5f) * 2 : 1);
                    setStatusBarStyle(R.color.white, true, false);
                } else {
                    topNav.setBackgroundColor(Color.WHITE);
                    bottom_line.setBackgroundResource(R.color.whiteC);
                    tv_editmy.setTextColor(Color.BLACK);
                    tv_back.setTextColor(Color.BLACK);
                    iv_back.setImageResource(R.drawable.icon_black_back);
                    iv_more.setImageResource(R.drawable.icon_gengduo_black);
                    // height / 2 is integer division. With top 120: alpha = (120 - 60) / 100 =
                    // 0.6, so the bar alpha is 1.1 - 0.6 = 0.5. Near 160 it is about 0.1. Once the
                    // top edge reaches 60 or passes above it, alpha is 0 or less and the white bar
                    // is fully shown.
                    float alpha = ((location[1] - statusBarHeight) * 1.0f / (height / 2));
                    topNav.setAlpha(alpha > 0 ? 1.1f - alpha : 1);
                    setStatusBarStyle(R.color.white, false, true);
                }
            }
        });

        findViewById(R.id.goback).setOnClickListener(this);
        findViewById(R.id.fav).setOnClickListener(this);
        findViewById(R.id.chat).setOnClickListener(this);
        findViewById(R.id.chat_video).setOnClickListener(this);
        findViewById(R.id.chat_voice).setOnClickListener(this);
        findViewById(R.id.moreBtn).setOnClickListener(this);
        findViewById(R.id.liveLayout).setOnClickListener(this);
        // The cover can only be changed on the viewer's own profile (uid 0 or their own id).
        // Tapping the cover elsewhere does nothing.
        dampImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first menu entry opens HomepageConverActivity with request code 0. Its
                // result reaches onActivityResult, and the reload comes from the onResume that
                // follows.
                if (uid == 0 || uid == PreferenceManager.getInstance().getUserId()) {//更改封面
                    PopMenuView.getInstance().addMenu("选择推荐封面", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(HomepageAcitivity.this, HomepageConverActivity.class), 0);
                        }
                    }).addMenu("从手机相册选择", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before the picker opens, so the onResume that follows the picker
                            // skips the early reload.
                            changeConver = true;
                            // A non-zero SpeedDatingState makes the code end the session first.
                            // The picker only opens from endDatingSuccess.
                            if (MyApplication.SpeedDatingState == 0) {
                                pickAndCrop();
                            } else {
                                SpeedDatingConstants.endDating(HomepageAcitivity.this, new SpeedDatingCallBack() {
                                    @Override
                                    public void endDatingSuccess() {
                                        pickAndCrop();
                                    }
                                });
                            }
                        }
                    }).show(HomepageAcitivity.this);
                }
            }
        });


        // The bottom action bar is hidden only when uid equals the logged-in user's id. For uid 0
        // it stays visible.
        findViewById(R.id.homepage_bottom_nav).setVisibility(uid == PreferenceManager.getInstance().getUserId() ? View.GONE : View.VISIBLE);

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(this);
    }

    //选择照片
    private void pickAndCrop() {
        // The cropped bitmap is delivered to onImageCropCompleteListener, which uploads it.
        AndroidImagePicker.getInstance().pickAndCrop(this, true, 1024, onImageCropCompleteListener);
    }

    /**
     * Two-step cover change. The first request registers the file name derived from the bitmap.
     * When it succeeds, the bitmap itself is queued for upload, and the upload's completion posts
     * MESSAGE_REFRESH_DATA.
     */
    private AndroidImagePicker.OnImageCropCompleteListener onImageCropCompleteListener = new AndroidImagePicker.OnImageCropCompleteListener() {
        @Override
        public void onImageCropComplete(final Bitmap bmp, float ratio) {
            PopLoading.getInstance().setText("保存中").show(HomepageAcitivity.this);
            // The name passed to the server comes from UploadFileTask.getFileName for the same
            // bitmap the upload task is built from, so both steps refer to the same file.
            String url = String.format("https://chat.app.example/background/create?p=android&v=%d&c=%s&token=%s&filename=%s",
                    MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), UploadFileTask.getFileName(bmp));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Any parsed JSON response starts the upload, whatever its status
                            // field says.
                            UploadFileTask task = new UploadFileTask(HomepageAcitivity.this, bmp);
                            // The completion Runnable may run off the main thread. So it only
                            // sends a message, and the handler does the view work and the
                            // loading-popup hide.
                            UploadTaskManager.getInstance().addTask(task, new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(MESSAGE_REFRESH_DATA);
                                }
                            });
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error no upload is queued and no reload happens. The
                            // loading popup is closed here instead.
                            PopLoading.getInstance().hide(HomepageAcitivity.this);
                        }
                    });
            // Volley timeouts start at 5000 ms with up to 3 retries. With the default multiplier
            // of 1 the timeout doubles each time: 5000, 10000, 20000 and 40000 ms. The same policy
            // is used for every request in this class.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    };

    /**
     * Hands back the follow state in the same way as the goback button, so the caller learns the
     * result whichever way the page closes.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent mIntent = new Intent();
            mIntent.putExtra("is_fav", isFav);
            setResult(RESULT_OK, mIntent);
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liveLayout:
                // Someone hosting a live broadcast cannot leave their room to join another one.
                // The instanceof PushActivity check and the ROOM_LIVE state check both have to
                // pass before a viewer is blocked.
                if (MyApplication.getInstance().getExistRoom() && MyApplication.getInstance().getRoomActivityStance() != null) {
                    RoomActivity activity = (RoomActivity) MyApplication.getInstance().getRoomActivityStance();
                    if (activity instanceof PushActivity && activity.getRoomStateType() == RoomStateType.ROOM_LIVE) {
                        ToastUtils.getInstance().showToast(this, "您当前在直播中, 结束了再去跑骚吧！", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // in_room is a string room id, and "0" means not in a room. Any other value must
                // be numeric, or Long.valueOf throws NumberFormatException.
                if (!"0".equalsIgnoreCase(user.getIn_room())) {
                    // Joining the room closes this page.
                    PullActivity.start(HomepageAcitivity.this, Long.valueOf(user.getIn_room()));
                    finish();
                }
                break;
            case R.id.chat:
                ChatActivity.toChat(HomepageAcitivity.this, String.valueOf(uid));
                break;
            case R.id.fav:
                // After a successful toggle, fav runs this callback, and initData redraws the
                // follow and voice buttons from fresh data.
                fav(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
                break;
            case R.id.iv_avatar:
                // Opens the avatar on its own in PhotoViewerActivity, as a one-item list starting
                // at index 0. A null or empty avatar does nothing.
                if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                    Intent intent = new Intent(HomepageAcitivity.this, PhotoViewerActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(user.getAvatar());
                    intent.putStringArrayListExtra("photo_list", list);
                    intent.putExtra("id", 0);
                    // The uid extra passed to the viewer is the logged-in user's id, not the uid
                    // of the profile being shown.
                    intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.moreBtn:
                // On the viewer's own profile the more button opens the editor. Otherwise a menu
                // is built from the loaded user's flags.
                if (PreferenceManager.getInstance().getUserId() == uid) {
                    Intent intentEdit = new Intent(HomepageAcitivity.this, EditInformationMyActivity.class);
                    intentEdit.putExtra("uid", uid);
                    startActivity(intentEdit);
                } else {
                    if (uid == PreferenceManager.getInstance().getUserId()) {
                        Intent intent = new Intent(HomepageAcitivity.this, EditInformationMyActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    } else {
                        // PopMenuView is a shared instance. Entries are added one by one with
                        // addMenu and appear when show is called at the end of this branch.
                        PopMenuView popMenuView = PopMenuView.getInstance();

                        // A remark that is only whitespace counts as no remark. The same test in
                        // setData decides whether the title shows the remark or the nickname.
                        final boolean has_remarks = user.getRemark_name() != null && !user.getRemark_name().trim().isEmpty();
                        String mString = has_remarks ? getResources().getString(R.string.remarks_modify) : getResources().getString(R.string.remarks_add);
                        popMenuView.addMenu(mString, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is given the loaded user's uid. When the dialog
                                // closes, by saving or by cancelling, initData runs so the page
                                // shows the new remark.
                                final SetRemarksDialog customEditDialog = new SetRemarksDialog(HomepageAcitivity.this, String.valueOf(user.getUid()), R.layout.dialog_common_edit);
                                customEditDialog.setTitle(has_remarks ? HomepageAcitivity.this.getResources().getString(R.string.remarks_modify) : HomepageAcitivity.this.getResources().getString(R.string.remarks_add));
                                customEditDialog.setEditHint(HomepageAcitivity.this.getResources().getString(R.string.remarks_modify_hint));
                                if (has_remarks) {
                                    customEditDialog.setEditText(user.getRemark_name());
                                } else {
                                    customEditDialog.setEditHint(HomepageAcitivity.this.getResources().getString(R.string.remarks_modify_hint));
                                }
                                customEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        initData();
                                    }
                                });
                                customEditDialog.show();
                            }
                        });

                        // The gift entry is offered only when the viewer's own stored gender is
                        // not 2.
                        if (PreferenceManager.getInstance().getUserGender() != 2) {
                            popMenuView.addMenu("发送礼物", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(HomepageAcitivity.this, GiftListActivity.class);
                                    intent.putExtra("uid", uid);
                                    intent.putExtra("from_p2p", false);
                                    HomepageAcitivity.this.startActivity(intent);
                                }
                            });
                        }
                        // The labels for follow and blacklist are chosen from the current is_fav
                        // and is_black. They are right only for the state at the time the menu is
                        // opened.
                        popMenuView.addMenu(user.getIs_fav() == 0 ? getResources().getString(R.string.fav_add) : getResources().getString(R.string.fav_delete), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fav(new Runnable() {
                                            @Override
                                            public void run() {
                                                initData();
                                            }
                                        });
                                    }
                                })
                                .addMenu(user.getIs_black() == 0 ? getResources().getString(R.string.blacklist_add) : getResources().getString(R.string.blacklist_delete), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PopLoading.getInstance().setText("处理中").show(HomepageAcitivity.this);
                                        // is_black 0 selects the create endpoint and any other
                                        // value selects delete, so the same menu entry adds or
                                        // removes the user.
                                        String url = "https://chat.app.example" + (user.getIs_black() == 0 ?
                                                "/user-blacklist/create?p=android&v=%d&c=%s&token=%s&uid=%d" : "/user-blacklist/delete?p=android&v=%d&c=%s&token=%s&uid=%d");

                                        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                                                PreferenceManager.getInstance().getUserToken(), uid);

                                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                                                new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject jsonObject) {
                                                        PopLoading.getInstance().hide(HomepageAcitivity.this);

                                                        try {
                                                            // Only a "status" of "ok" counts as success. Any
                                                            // other reply shows err_msg if it is present, and a
                                                            // reply with neither field shows nothing.
                                                            if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                                                                // 1 - value toggles between 0 and 1: 0 becomes 1
                                                                // after adding. The page is not reloaded; the new
                                                                // value is only used for the toast and for the next
                                                                // menu label.
                                                                user.setIs_black(1 - user.getIs_black());
                                                                ToastUtils.getInstance().showToast(HomepageAcitivity.this, getResources().getString(user.getIs_black() == 0 ? R.string.blacklist_delete_success : R.string.blacklist_add_success));
                                                            } else {
                                                                if (jsonObject.has("err_msg") && jsonObject.getString("err_msg") != null) {
                                                                    ToastUtils.getInstance().showToast(HomepageAcitivity.this, jsonObject.getString("err_msg"));
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError volleyError) {
                                                        PopLoading.getInstance().hide(HomepageAcitivity.this);
                                                    }
                                                });
                                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                                    }
                                })
                                .addMenu("举报", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PopReportView.getInstance()
                                                .setType("homepage")
                                                .setType_id(String.valueOf(uid))
                                                .setTo_uid(String.valueOf(uid))
                                                .show(HomepageAcitivity.this);
                                    }
                                });
                        // Lock and unlock are offered only when the server says this viewer may
                        // lock the account. A state of -1 means it is already locked, so unlock is
                        // offered instead.
                        if (user.getCan_lock() == 1) {
                            if (user.getState() == -1) {
                                popMenuView.addMenu("解封帐号", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PopLockAccountView.getInstance().setUid(user.getUid())
                                                .setCallback(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        initData();
                                                    }
                                                })
                                                .unLockRequest(HomepageAcitivity.this);
                                    }
                                });
                            } else {
                                popMenuView.addMenu("封停帐号", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PopLockAccountView.getInstance().setUid(user.getUid()).setCallback(new Runnable() {
                                            @Override
                                            public void run() {
                                                initData();
                                            }
                                        }).show(HomepageAcitivity.this);
                                    }
                                });
                            }
                        }
                        // Stop-broadcast is offered only for a target whose gender is 2 and only
                        // with the can_stop_live permission. The target's uid is used as the room
                        // id.
                        if (user.getCan_stop_live() == 1 && (user.getGender() == 2)) {
                            popMenuView.addMenu("停播", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PopStopLiveView.getInstance().setRoomId(user.getUid()).show(HomepageAcitivity.this);
                                }
                            });
                        }
                        // show is reached on every path of this branch, so the entries added above
                        // are always displayed.
                        popMenuView.show(HomepageAcitivity.this);
                    }
                }
                break;
            // Matches onBackPressed: the follow state goes back with RESULT_OK before the page
            // closes.
            case R.id.goback:
                Intent mIntent = new Intent();
                mIntent.putExtra("is_fav", isFav);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.chat_voice:
                // getLoginUser(null) has to return true before either call button does anything.
                if (UserHelper.getInstance().getLoginUser(null)) {
                    // No call can start while the viewer is in a live room.
                    if (MyApplication.getInstance().getExistRoom() ){
                        ToastUtils.getInstance().showToast(HomepageAcitivity.this,"请先退出直播间");
                        return;
                    } else {
                        // Call type 1 is used for the voice button. An active speed-dating session
                        // is ended first, and the call starts only from endDatingSuccess.
                        if (MyApplication.SpeedDatingState == 0) {
                            LiveActivity.startAudioVideoCall(HomepageAcitivity.this, String.valueOf(uid), 1, CreateInType.HOME_PAGE.getValue());
                        } else {
                            SpeedDatingConstants.endDating(HomepageAcitivity.this, new SpeedDatingCallBack() {
                                @Override
                                public void endDatingSuccess() {
                                    LiveActivity.startAudioVideoCall(HomepageAcitivity.this, String.valueOf(uid), 1, CreateInType.HOME_PAGE.getValue());
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.chat_video:
                if (UserHelper.getInstance().getLoginUser(null)) {
                    if (MyApplication.getInstance().getExistRoom()){
                        ToastUtils.getInstance().showToast(HomepageAcitivity.this,"请先退出直播间");
                        return;
                    } else {
                        if (MyApplication.SpeedDatingState == 0) {
                            startAVCall();
                        } else {
                            SpeedDatingConstants.endDating(HomepageAcitivity.this, new SpeedDatingCallBack() {
                                @Override
                                public void endDatingSuccess() {
                                    startAVCall();
                                }
                            });
                        }

                    }
                }
                break;
        }
    }

    /**
     * Chooses the call type for the video button. setData only shows the voice button to
     * followers, so a non-follower gets both types here as a menu.
     */
    private void startAVCall() {
        // Not following: a menu offers type 2 (video) or type 1 (voice).
        if (user.getIs_fav() == 0) {
            PopMenuView.getInstance().addMenu("视频聊天", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveActivity.startAudioVideoCall(HomepageAcitivity.this, String.valueOf(uid), 2, CreateInType.HOME_PAGE.getValue());
                }
            }).addMenu("语音聊天", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveActivity.startAudioVideoCall(HomepageAcitivity.this, String.valueOf(uid), 1, CreateInType.HOME_PAGE.getValue());
                }
            }).show(HomepageAcitivity.this);
        } else {
            // Following: a type 2 call starts directly. Voice calls go through the separate voice
            // button.
            LiveActivity.startAudioVideoCall(HomepageAcitivity.this, String.valueOf(uid), 2, CreateInType.HOME_PAGE.getValue());
        }
    }

    /**
     * Fetches the profile and redraws it. Every action that changes state on this page calls it
     * afterwards. A failed request or an exception leaves the previous user and views in place.
     */
    public void initData() {
        // The pipe-separated field names become the infos parameter. They should match the User
        // getters that setData and the click handlers read.
        String params = "in_room|is_staff|vip_data|background|live_start_at|uid|is_black|roomid|nickname|job|gender|avatar|avatar_list|sign|introduction|wealth_level|live_level|" +
                "last_online_at|last_online_at_text|age|province|city|constellation|is_fav|is_auth|state|state_at|can_lock|can_stop_live|remark_name";

        // uid is sent as its own query parameter only when it is positive. With uid 0 the server
        // picks the account from the token.
        if (uid > 0) {
            params = params + "&uid=" + uid;
        }
        // A null created_in is checked first, so a missing extra simply adds nothing.
        if (created_in != null && created_in.equals("room")){
            params = params + "&created_in=room";
        }

        String url = String.format("https://chat.app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + params,
                MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The response is parsed only when showErrorCode returns false.
                            if (!MySingleton.showErrorCode(HomepageAcitivity.this, jsonObject)) {
                                // fastjson maps the whole response onto User and replaces the
                                // field that every click handler reads.
                                user = JSON.parseObject(jsonObject.toString(), User.class);
                                isFav = user.getIs_fav() == 1;
                                setData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Writes every field of the loaded user into the views. Some views are only changed in certain
     * branches, so those keep their earlier state in the other branches.
     */
    private void setData() {
        if (user.getBackground() != null && !user.getBackground().isEmpty()) {
            OtherUtils.displayImage(this, user.getBackground(), dampImg);
        }
        // A state of -1 replaces the avatar with a fixed marker image instead of the user's
        // avatar.
        if (user.getState() == -1) {
            OtherUtils.displayImage(HomepageAcitivity.this, "http://static.app.example//img/title_mark.png", iv_avatar);
            // When state_at is "0", the chat with this user is removed from TIMManager together
            // with its local messages, and from UserHelper's conversation list.
            if ("0".equalsIgnoreCase(user.getState_at())) {
                String uidString = String.valueOf(user.getUid());
                TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, uidString);
                String[] identifys = new String[1];
                identifys[0] = uidString;
                UserHelper.getInstance().removeConversations(identifys);
            }
        } else {
            OtherUtils.displayImage(HomepageAcitivity.this, user.getAvatar(), iv_avatar);
        }

        // With a remark, the title shows the remark and the nickname moves to the second line;
        // without one, the second line is hidden.
        final boolean has_remarks = user.getRemark_name() != null && !user.getRemark_name().trim().isEmpty();
        ((TextView) findViewById(R.id.tv_nickname)).setText(has_remarks ? user.getRemark_name() : user.getNickname());
        if (has_remarks) {
            tv_remarks.setVisibility(View.VISIBLE);
            tv_remarks.setText("昵称：" + user.getNickname());
        } else {
            tv_remarks.setVisibility(View.GONE);
        }

        // A missing vip_data or level leaves the badge as it was. Level "0" hides it; any other
        // level is looked up through ImageRes.getVipLevel.
        if (user.getVip_data() != null && user.getVip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(user.getVip_data().getLevel())) {
                ((ImageView) findViewById(R.id.iv_vip_level)).setImageResource(ImageRes.getVipLevel(user.getVip_data().getLevel()));
                findViewById(R.id.iv_vip_level).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_vip_level).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.iv_admin).setVisibility(user.getIs_staff() == 1 ? View.VISIBLE : View.GONE);
        ((ImageView) findViewById(R.id.iv_gender)).setImageResource(user.getGender() < 2 ? R.drawable.user_home_zhuye_man_icon : R.drawable.user_home_zhuye_woman_icon);
        ((ImageView) findViewById(R.id.iv_level)).setImageResource(user.getGender() == 2 ? ImageRes.imageLiveLevelRes[user.getLive_level()] : ImageRes.imageWealthRes[user.getWealth_level()]);
        ((TextView) findViewById(R.id.tv_id)).setText("ID:" + user.getUid());
        ((TextView) findViewById(R.id.tv_sign)).setText(user.getSign());
        ((TextView) findViewById(R.id.iv_last_time)).setText(user.getLast_online_at_text());
        // The last-online text is hidden only on the viewer's own profile. The level image just
        // above indexes ImageRes arrays by live_level for gender 2 and by wealth_level otherwise,
        // so a level must lie within the chosen array.
        findViewById(R.id.iv_last_time).setVisibility(PreferenceManager.getInstance().getUserId() == user.getUid() ? View.GONE : View.VISIBLE);
        // The follow button and the voice button swap: following hides the first and shows the
        // second.
        findViewById(R.id.fav).setVisibility(user.getIs_fav() > 0 ? View.GONE : View.VISIBLE);
        // Voice calls are offered only to followed users. Non-followers reach voice through the
        // menu in startAVCall.
        findViewById(R.id.chat_voice).setVisibility(user.getIs_fav() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_editmy).setVisibility(PreferenceManager.getInstance().getUserId() == uid ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_more).setVisibility(PreferenceManager.getInstance().getUserId() == uid ? View.GONE : View.VISIBLE);

        // The live banner is only managed for other users' profiles. For uid 0 or the viewer's own
        // id it keeps its layout default.
        if (uid != 0 && uid != PreferenceManager.getInstance().getUserId()) {
            // A positive live_start_at (broadcasting) takes priority over in_room. Otherwise "0"
            // hides the banner, and any other room id shows the in-room text.
            if (user.getLive_start_at() > 0) {
                ((TextView) findViewById(R.id.tv_live_title)).setText("直播中...");
                findViewById(R.id.liveLayout).setVisibility(View.VISIBLE);
            } else if ("0".equalsIgnoreCase(user.getIn_room())) {
                findViewById(R.id.liveLayout).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.tv_live_title)).setText("在房间中...");
                findViewById(R.id.liveLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a follow or unfollow request for uid, depending on the current is_fav, and shows a
     * loading popup until the reply or error arrives. successCallback may be null.
     */
    public void fav(final Runnable successCallback) {
        PopLoading.getInstance().setText("处理中").show(this);
        // is_fav 0 selects the create endpoint and any other value selects delete. The uid goes in
        // as fuid.
        String url = "https://chat.app.example" + (user.getIs_fav() == 0 ?
                "/user-fav/create?p=android&v=%d&c=%s&token=%s&fuid=%d" : "/user-fav/delete?p=android&v=%d&c=%s&token=%s&fuid=%d");

        url = String.format(url, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                PreferenceManager.getInstance().getUserToken(), uid);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        PopLoading.getInstance().hide(HomepageAcitivity.this);

                        try {
                            // Only a "status" of "ok" flips the local state. On failure, is_fav,
                            // isFav and the buttons stay as they were.
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                                // Toggles 0 and 1: following turns 0 into 1, and isFav is updated
                                // to match so that the result handed back on close is correct.
                                user.setIs_fav(1 - user.getIs_fav());
                                isFav = (user.getIs_fav() == 1);
                                // The callback runs before the toast, so the reload it starts is
                                // already queued when the message appears.
                                if (successCallback != null) {
                                    successCallback.run();
                                }
                                ToastUtils.getInstance().showToast(HomepageAcitivity.this, user.getIs_fav() > 0 ? "关注成功" : "取消关注成功");
                            } else {
                                if (jsonObject.has("err_msg") && jsonObject.getString("err_msg") != null) {
                                    ToastUtils.getInstance().showToast(HomepageAcitivity.this, jsonObject.getString("err_msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        PopLoading.getInstance().hide(HomepageAcitivity.this);
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Results for the cover chooser and for anything the profile fragment started arrive here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding only happens while the fragment is attached. A result that arrives before the
        // posted add, or after a removal, is dropped.
        if(profileFragment != null && profileFragment.isAdded()){
            profileFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
