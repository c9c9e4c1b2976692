/*
 * Opens a speed-dating screen and picks its main fragment by the user's gender and launch extras:
 * gender 2 gets the push fragment, others get one of two pull fragments. Static start methods
 * first clear any current room session, blocking hosts and asking users in a mic session to
 * confirm, then gate the launch on a permission request. Once created, the activity routes back
 * presses to its fragment, sends share-success reports for QQ and WeChat shares, and shows or
 * hides a private-letter fragment. It also holds a wake lock while resumed and clears the
 * speed-dating flag on exit.
 */
package com.pelvonor.chat.modules.speeddating.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.speeddating.fragment.SpeedDatingPullFragment;
import com.pelvonor.chat.modules.speeddating.fragment.SpeedDatingPullFragment2;
import com.pelvonor.chat.modules.speeddating.fragment.SpeedDatingPushFragment;
import com.pelvonor.chat.modules.speeddating.fragment.SpeedDatingPushPrivateLetterFragment;
import com.pelvonor.chat.modules.widgets.LoginDialog;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.utils.ApiUtils;

public class SpeedDatingActivity extends BaseActivity {
    /**
     * Read from the "first_install" extra in onCreate; when true, closing opens LoginActivity and
     * permission results go through the custom handling in onRequestPermissionsResult.
     */
    public boolean first_install = false;
    /**
     * The single main fragment added in onCreate; onBackPressed uses its runtime type to pick
     * which backPressed to call.
     */
    private Fragment fragment;
    /**
     * Created once in onCreate but only attached when toggleRoomMessageView first runs.
     */
    private SpeedDatingPushPrivateLetterFragment privateLetterFragment;
    private QQLoginHelper qqLoginHelper;

    /**
     * Requested both by the launchers and again in onCreate; onRequestPermissionsResult shows a
     * toast only for camera, audio, write storage and phone state, so a denied WAKE_LOCK or
     * READ_EXTERNAL_STORAGE fails silently.
     */
    private static final String[] permissionManifest = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    public static void start(BaseActivity baseActivity) {
        start(baseActivity, (String) null, null);
    }

    public static void startUid(BaseActivity baseActivity, String uid) {
        start(baseActivity, uid, null);
    }


    /**
     * The "always" value becomes the "from" extra, which makes onCreate pick
     * SpeedDatingPullFragment2 for users whose gender is not 2.
     */
    public static void startFromAlways(BaseActivity baseActivity) {
        start(baseActivity, (String) null, "always");
    }
    public static void startFromAlways(Activity context) {
        start(context, (String) null, "always");
    }

    /**
     * Resolves any current room state before launching: a host is blocked with a prompt, a user in
     * ROOM_TALK must confirm leaving, and any other member leaves the room silently.
     */
    public static void start(BaseActivity baseActivity, String uid, String from) {
        if (RoomController.getInstance() != null && RoomController.getInstance().isInRoom()) {
            if (RoomController.getInstance().isAnchor()) {
                PopConfirmView.getInstance().setTitle("提示").setText("您当前正在房间中，请先退出房间再速配").show(baseActivity);
                return;
            } else if (RoomStateType.ROOM_TALK == RoomController.getInstance().getRoomManager().getRoomStateType()) {
                // The launch runs only from the yes handler, so dismissing the dialog leaves the
                // user in the mic session and opens nothing.
                PopConfirmView.getInstance().setTitle("提示").setText("您当前正在连麦中，是否确认离开").setYesClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        RoomController.getInstance().logoutBeforeRoom();
                        RoomController.getInstance().setClose(true);
                        if (RoomController.getInstance().isNeedFloat()) {
                            FloatingLayer.getInstance(MyApplication.applicationContext).close();
                            RoomController.getInstance().setNeedFloat(false);
                        }
                        // The request code records the entry path: 4 when from is empty, 5 when it
                        // is set (for example from "always" gives 5).
                        int reqCode;
                        if (TextUtils.isEmpty(from)) {
                            reqCode = 4;
                        } else {
                            reqCode = 5;
                        }
                        // The intent starts only if permissionCheck returns true; otherwise no
                        // activity opens from this call.
                        if (baseActivity.permissionCheck(permissionManifest, reqCode)) {
                            Intent intent = new Intent(baseActivity, SpeedDatingActivity.class);
                            if (!TextUtils.isEmpty(uid)) {
                                intent.putExtra("uid", uid);
                            }
                            if (!TextUtils.isEmpty(from)) {
                                intent.putExtra("from", from);
                            }
                            baseActivity.startActivity(intent);
                        }
                    }

                }).show(baseActivity);
                // Returning here keeps the shared launch code below from running before the user
                // answers the dialog.
                return;

            } else {
                // Plain room members are logged out of the room without a prompt, and any floating
                // room window is closed.
                RoomController.getInstance().logoutBeforeRoom();
                RoomController.getInstance().setClose(true);
                if (RoomController.getInstance().isNeedFloat()) {
                    FloatingLayer.getInstance(MyApplication.applicationContext).close();
                    RoomController.getInstance().setNeedFloat(false);
                }
            }

        }
        
        // Same request-code choice as in the dialog handler, used when the caller was not in a
        // room or has just left it.
        int reqCode;
        if (TextUtils.isEmpty(from)) {
            reqCode = 4;
        } else {
            reqCode = 5;
        }
        if (baseActivity.permissionCheck(permissionManifest, reqCode)) {
            Intent intent = new Intent(baseActivity, SpeedDatingActivity.class);
            if (!TextUtils.isEmpty(uid)) {
                intent.putExtra("uid", uid);
            }
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra("from", from);
            }
            baseActivity.startActivity(intent);
        }

    }

    /**
     * Variant for a plain Activity, which has no permissionCheck; it uses PermissionUtil and
     * builds the intent inside the permission callback instead.
     */
    public static void start(Activity context, String uid, String from) {
        if (RoomController.getInstance() != null && RoomController.getInstance().isInRoom()) {
            if (RoomController.getInstance().isAnchor()) {
                PopConfirmView.getInstance().setTitle("提示").setText("您当前正在房间中，请先退出房间再速配").show(context);
                return;
            } else if (RoomStateType.ROOM_TALK == RoomController.getInstance().getRoomManager().getRoomStateType()) {
                PopConfirmView.getInstance().setTitle("提示").setText("您当前正在连麦中，是否确认离开").setYesClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        RoomController.getInstance().logoutBeforeRoom();
                        RoomController.getInstance().setClose(true);
                        if (RoomController.getInstance().isNeedFloat()) {
                            FloatingLayer.getInstance(MyApplication.applicationContext).close();
                            RoomController.getInstance().setNeedFloat(false);
                        }
                        // The callback never reads isAllGranted, so it builds and starts the
                        // intent whatever that value is.
                        PermissionUtil.INSTANCE.requestPermissions(context.getString(R.string.dating_speed_permission_hint), permissionManifest, (isAllGranted) -> {
                            Intent intent = new Intent(context, SpeedDatingActivity.class);
                            if (!TextUtils.isEmpty(uid)) {
                                intent.putExtra("uid", uid);
                            }
                            if (!TextUtils.isEmpty(from)) {
                                intent.putExtra("from", from);
                            }
                            context.startActivity(intent);
                            // Returns null to satisfy the callback's return type; the result is
                            // not used.
                            return null;
                        });
                    }

                }).show(context);
                return;
            } else {
                RoomController.getInstance().logoutBeforeRoom();
                RoomController.getInstance().setClose(true);
                if (RoomController.getInstance().isNeedFloat()) {
                    FloatingLayer.getInstance(MyApplication.applicationContext).close();
                    RoomController.getInstance().setNeedFloat(false);
                }
            }
        }
        PermissionUtil.INSTANCE.requestPermissions(context.getString(R.string.dating_speed_permission_hint), permissionManifest, (isAllGranted) -> {
            Intent intent = new Intent(context, SpeedDatingActivity.class);
            if (!TextUtils.isEmpty(uid)) {
                intent.putExtra("uid", uid);
            }
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra("from", from);
            }
            context.startActivity(intent);
            return null;
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gender 2 turns on the speed-dating flag in AVChatController; onDestroy and closeActivity
        // turn it off again for the same gender.
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            AVChatController.getInstance().setSpeedDating(true);
        }
        setContentView(R.layout.activity_speed_dating);
        hideStatusBar();
        first_install = getIntent().getBooleanExtra("first_install", false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setStatusBarStyle(R.color.white, false, true);
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            fragment = new SpeedDatingPushFragment();
            transaction.add(com.pelvonor.chat.R.id.fragment_container, fragment, "SpeedDatingPushFragment");
        } else {
            // An empty "from" extra selects the first pull fragment, which alone gets the optional
            // uid through setFromIndex; any non-empty "from" selects SpeedDatingPullFragment2 and
            // ignores uid.
            if (TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                fragment = new SpeedDatingPullFragment();
                String uid = getIntent().getStringExtra("uid");
                if (!TextUtils.isEmpty(uid)) {
                    ((SpeedDatingPullFragment) fragment).setFromIndex(uid);
                }
            } else {
                fragment = new SpeedDatingPullFragment2();
            }
            // Both pull variants share the "SpeedDatingPullFragment" tag, so a lookup by tag
            // cannot tell them apart.
            transaction.add(com.pelvonor.chat.R.id.fragment_container, fragment, "SpeedDatingPullFragment");
        }


        // commitAllowingStateLoss lets the commit proceed even if the state was already saved, at
        // the cost of not restoring this add.
        transaction.commitAllowingStateLoss();

        privateLetterFragment = new SpeedDatingPushPrivateLetterFragment();

        qqLoginHelper = new QQLoginHelper(this);
        qqLoginHelper.setQqShareListener(type -> {
            //分享成功接口
            reportShareInfo(type);

        });
        // wxShareListener is a static field on ShareHelper, so this assignment replaces any
        // listener set by an earlier instance and reads ShareHelper.type when the share succeeds.
        ShareHelper.wxShareListener = () -> {
            //分享成功接口
            reportShareInfo(ShareHelper.type);
        };
        // A launch without the permissions ends the screen at once; the check uses request code 4
        // whatever the entry path.
        if (!permissionCheck(permissionManifest, 4)) finish();

    }

    /**
     * 上报分享结果
     **/
    private void reportShareInfo(String type) {
        // The query string carries the current user id, the share type and a fixed from=dating,
        // for example type "qq" gives "&id=<user id>&type=qq&from=dating" appended by ApiUtils.
        String route = ApiUtils.getApiRoomShared("&id=" + PreferenceManager.getInstance().getUserId() + "&type=" + type + "&from=dating");

        // With a null body Volley sends this as GET; success responses go to showErrorCode and
        // failures to showVolleyError.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(route, null, response -> {
            try {
                MySingleton.showErrorCode(this, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(SpeedDatingActivity.this, error));
        // Each attempt waits 5000 ms, up to 3 retries, with a backoff multiplier of 1 so the
        // timeout does not grow.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 获取电源锁，屏幕熄灭时保持运行
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseWakeLock in onDestroy rather than onPause, so the lock stays held
        // from the first resume until the activity is destroyed.
        acquireWakeLock();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        // Restarts the app heartbeat if it is not running when this screen closes.
        if (!MyApplication.hasHeartBeat) {
            MyApplication.getInstance().launcherHeartBeat();
        }
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            AVChatController.getInstance().setSpeedDating(false);
        }
    }

    /**
     * Called instead of the overridden onBackPressed so the real back navigation runs; on first
     * install LoginActivity is started before this screen closes.
     */
    public void closeActivity() {
        if (first_install) startActivity(new Intent(this, LoginActivity.class));
        super.onBackPressed();
        if (PreferenceManager.getInstance().getUserGender() == 2) {
            AVChatController.getInstance().setSpeedDating(false);
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment there is nothing to delegate to, so the screen closes directly.
        if (fragment == null) {
            closeActivity();
            return;
        }
        // Back presses are handed to whichever fragment type was created, and the screen itself
        // does not close here.
        if (fragment instanceof SpeedDatingPushFragment) {
            ((SpeedDatingPushFragment) fragment).backPressed();
        }
        if (fragment instanceof SpeedDatingPullFragment) {
            ((SpeedDatingPullFragment) fragment).backPressed();
        }
        if (fragment instanceof SpeedDatingPullFragment2) {
            ((SpeedDatingPullFragment2) fragment).backPressed();
        }
    }

    public void showLoginDialog() {
        // The login dialog appears only once all listed permissions pass; otherwise
        // permissionCheck requests them with code 4 and onRequestPermissionsResult can call this
        // again.
        if (permissionCheck(permissionManifest, 4)) {
            new LoginDialog(this).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Custom handling runs only on first install; any other request code in that case is
        // dropped without reaching super.
        if (first_install) {
            if (requestCode == 4) {
                boolean isCorrect = true;
                for (int i = 0; i < permissions.length; i++) {
                    // -1 matches PackageManager.PERMISSION_DENIED; each denied entry clears
                    // isCorrect even when it has no toast message.
                    if (grantResults[i] == -1) {
                        int tipResId = 0;
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            tipResId = R.string.no_camera_permission;
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                            tipResId = R.string.no_record_audio_permission;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            tipResId = R.string.no_write_external_storate;
                        } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                            tipResId = R.string.no_access_read_phone_state;
                        }
                        if (tipResId != 0) {
                            Toast.makeText(this, tipResId, Toast.LENGTH_SHORT).show();
                        }
                        isCorrect = false;
                    }
                }

                // For example camera and audio granted but write storage denied gives one toast
                // and no login dialog; all granted shows the dialog.
                if (isCorrect) {
                    showLoginDialog();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result code 101 with RESULT_OK closes this screen, yet the result is still forwarded to
        // the QQ helper below.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }


        if (qqLoginHelper != null) {
            qqLoginHelper.onActivityResultShare(requestCode, resultCode, data);
        }
    }


    public SpeedDatingPushPrivateLetterFragment getPrivateLetterFragment() {
        return privateLetterFragment;
    }

    /**
     * ----------------private letter message----------------
     **/

    public void toggleRoomMessageView() {
        // Nothing happens if the fragment was never created.
        if (privateLetterFragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace attaches the fragment to the container on first use; the visibility check then
        // flips it within the same transaction, so a visible fragment is hidden and a hidden one
        // is shown.
        fragmentTransaction.replace(R.id.room_message_fragment_container, privateLetterFragment);
        if (privateLetterFragment.isVisible()) {
            fragmentTransaction.hide(privateLetterFragment).commitAllowingStateLoss();
        } else {
            fragmentTransaction.show(privateLetterFragment).commitAllowingStateLoss();

        }
    }

    /**
     * Returns true only when a visible private-letter fragment was hidden, and false when it was
     * absent or already hidden.
     */
    public boolean hideRoomMessageView() {
        if (privateLetterFragment == null) {
            return false;
        }
        if (privateLetterFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(privateLetterFragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public QQLoginHelper getQqLoginHelper() {
        return qqLoginHelper;
    }
}
