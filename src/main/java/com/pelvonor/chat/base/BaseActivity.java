/*
 * Acts as the shared base for the app's screens and wires each one into app-wide services. In
 * onCreate it either redirects to SplashActivity when MyApplication.flag is -1, or runs full
 * setup: it installs a crash handler, registers the activity, builds a vertical root layout with a
 * status-bar spacer that receives subclass content through setContentView, checks permissions,
 * registers a local broadcast receiver, creates the QQ client and subscribes to server errors.
 * finish and onDestroy reverse that setup. They unregister the receiver, close singleton popups,
 * cancel this activity's requests and drop the error subscription. handleError turns server error
 * keys into dialogs, navigation or toasts, and permission results can go on to start a room,
 * location updates or the AV chat screen. Subclasses react to broadcasts and QQ cancellation
 * through empty protected hooks.
 */
package com.pelvonor.chat.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.BaseKeyBoardDialogActivity;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.DefaultExceptionHandler;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.customview.CustomInsetsLinearLayout;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.customview.PopInfoView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.model.OpenQQInfo;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomOnlineDialog;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomShareDialog;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.tencent.qcloud.timchat.utils.PushNoticeView;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.login.PhoneLoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.widgets.AuthDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.refactor.base.BaseDialogFragment;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.troll.ServiceErrorController;
import com.pelvonor.chat.refactor.troll.error.ApiErrorObserver;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper.BaseUiListener;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chatlibrary.util.ActivityFixO;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ApiErrorObserver lets ServiceErrorController call handleError on this activity
 * between the registerObserver call in onCreate and the unregisterObserver call in onDestroy.
 */
public class BaseActivity extends SwipeBackActivity implements ApiErrorObserver {
    /**
     * MATCH_PARENT in both directions; built in initView and used once to attach mainView to the
     * window.
     */
    private LinearLayout.LayoutParams mmlayoutparams;
    /**
     * Also marks whether initView has run: both setContentView overrides call initView first while
     * this is still null.
     */
    private LayoutInflater inflater;
    public User user = new User();
    /**
     * Created in onCreate, and again in the login callback if still null; openQQLogin uses it
     * directly, so onCreate must have created it before any login starts.
     */
    private Tencent mOpenQQ;
    /**
     * Checked by the no-argument permissionCheck during onCreate on API 23 and above; it is empty
     * by default, so nothing is requested unless a subclass replaces it before onCreate runs.
     */
    public String[] permissionManifest = {};
    /**
     * Root view of every screen: the status-bar spacer is its first child, followed by whatever
     * subclasses pass to setContentView.
     */
    protected LinearLayout mainView;
    /**
     * Created in nodeBroadcastReceiver; finish and onDestroy both unregister it when non-null.
     */
    private BroadcastReceiver receiveBroadCast;
    /**
     * Spacer view sized to the status bar height; it stays null below KitKat, so the color and
     * visibility methods below check it before use.
     */
    private View statusBar;
    /**
     * These three values are only read through their getters here; nothing in this class changes
     * them from their defaults.
     */
    private String createIn = CreateInType.UNKNOWN.getValue();
    private int createId = 0;
    private String createInAction = "";
    /**
     * Empty until onCreate sets it to the simple class name; onResume and onPause pass it to
     * TCAgent as the page name.
     */
    protected String TAG = "";
    /**
     * Held between acquireWakeLock and releaseWakeLock; null means no lock is held by this
     * activity.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Request codes routed by onRequestPermissionsResult: 1 only toasts denials, 2 and 6 start a
     * live or voice room, 3 starts location, 4 and 5 open the AV chat screen; 7 has no case there,
     * so its result gets no handling in this class.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int PERMISSION_REQUEST_CODE_PUSH = 2;
    public static final int PERMISSION_REQUEST_CODE_LOCATE = 3;
    public static final int PERMISSION_REQUEST_CODE_SPEED = 4;
    public static final int PERMISSION_REQUEST_CODE_SPEED_FROM_ALWAYS = 5;
    public static final int PERMISSION_REQUEST_CODE_PUSH_VOICE = 6;
    public static final int PERMISSION_REQUEST_CODE_POP_CHAT = 7;
    /**
     * When true, onCreate gives the status bar a white background with dark icons; a subclass must
     * set it to false before onCreate runs to keep its own style.
     */
    protected boolean custom_status_bar = true;
    /**
     * Read by setActivityAnimation; onCreate already uses it for the enter transition, so changing
     * it later only affects the exit.
     */
    private boolean animationEnable = true;
    /**
     * Receives QQ login results from both login calls and onActivityResult. On success it parses
     * the token JSON, applies the token and open id to the client, fetches the QQ profile and
     * hands both to UserHelper.loginByQQ.
     */
    IUiListener QQLoginListener = new BaseUiListener() {
        @Override
        protected void doComplete(final Object values) {
            // The callback value is the token JSON; fastjson maps it onto OpenQQInfo fields such
            // as access_token, expires_in and openid.
            final OpenQQInfo mOpenQQInfo = JSON.parseObject(values.toString(), OpenQQInfo.class);

            // Re-creates the client when the creation in onCreate failed or never ran, since the
            // token must be applied to an instance.
            if (mOpenQQ == null) {
                try {
                    mOpenQQ = Tencent.createInstance(Constants._TENCENT_APP_ID_, MyApplication.applicationContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The SDK takes the expiry as a string, so the numeric expires_in is converted first.
            mOpenQQ.setAccessToken(mOpenQQInfo.getAccess_token(), String.valueOf(mOpenQQInfo.getExpires_in()));
            mOpenQQ.setOpenId(mOpenQQInfo.getOpenid());
            // The profile request reuses the token and open id just set on the client.
            UserInfo userInfo = new UserInfo(BaseActivity.this, mOpenQQ.getQQToken());
            userInfo.getUserInfo(new BaseUiListener() {
                @Override
                protected void doComplete(Object response) {
                    // The raw profile response is passed on as a string together with the parsed
                    // token info.
                    UserHelper.getInstance().loginByQQ(BaseActivity.this, mOpenQQInfo, response.toString());
                }
            });
        }

        @Override
        public void onCancel() {
            super.onCancel();
            // Lets a subclass react when the user backs out of QQ login; nothing else happens on
            // cancel.
            onQQLoginCancel();
        }
    };

    /**
     * Empty hook; override to restore UI after a cancelled QQ login.
     */
    public void onQQLoginCancel() {
    }

    /**
     * Holds the one view added by addViewLive so a later call can remove it before adding the new
     * one.
     */
    private ViewLive viewLive = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityFixO.hookOrientation(this);
        super.onCreate(savedInstanceState);
        com.pelvonor.chat.refactor.util.Log.d("currentActivity", getClass().getName());
        // A flag of -1 hands off to protectApp and skips every step below, so mainView, the
        // receiver, the QQ client and TAG stay unset for that instance.
        if (MyApplication.flag == -1) {
            protectApp();
        } else {
            // Replaces the process-wide handler on every activity creation, so the most recently
            // created screen's handler is the one in effect.
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler());
            // Paired with removeActivity in onDestroy so the application's activity list tracks
            // live screens.
            MyApplication.getInstance().addActivity(this);
            OtherUtil.INSTANCE.fullTranslucentWindow(getWindow());
            // Passing 0 selects the enter transition: slide in from the right while the previous
            // screen stays still.
            setActivityAnimation(0);
            // Must run before setStatusBarStyle because setStatusBarColor paints the spacer view
            // that initView creates.
            initView();
            if (custom_status_bar) {
                setStatusBarStyle(R.color.white, false, true);
            }

            // Runtime permissions exist from Android 6.0, so the check is skipped on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck();
            }
            // Registered after the UI so broadcast hooks can touch views that subclasses set up.
            nodeBroadcastReceiver();
            // Restricts the swipe-back gesture to a 10 dp strip at the screen edge.
            getSwipeBackLayout().setEdgeSize(OtherUtils.dpToPx(10));
            try {
                mOpenQQ = Tencent.createInstance(Constants._TENCENT_APP_ID_, MyApplication.applicationContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TAG = this.getClass().getSimpleName();
            // From here on, server errors reported through ServiceErrorController reach
            // handleError.
            ServiceErrorController.getInstance().registerObserver(this);
        }
    }

    /**
     * Lays content out behind transparent status and navigation bars, then switches status icons
     * to dark; the style call ORs its flag into the visibility set just before rather than
     * replacing it.
     */
    protected void setWindowAttributes() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle.DARK);
    }

    /**
     * DARK sets LIGHT_STATUS_BAR, which draws dark icons on a light bar; any other style clears it
     * by XOR, and the check first confirms the bit is set, because XOR on an unset bit would turn
     * it on.
     */
    protected void setStatusBarIconAndTextStyle(RootActivity.StatusBarIconAndTextStyle style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (style == RootActivity.StatusBarIconAndTextStyle.DARK) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task, so the splash screen starts
     * over as the only one and this instance finishes.
     */
    protected void protectApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the root: a vertical CustomInsetsLinearLayout with the status-bar spacer as its first
     * child, told to fit system windows.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        mainView = new CustomInsetsLinearLayout(this);
        mainView.setOrientation(LinearLayout.VERTICAL);
        mmlayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initStatusBar();
        mainView.setFitsSystemWindows(true);
        // This two-argument overload is not overridden below, so it goes straight to the framework
        // instead of back into the overrides that add into mainView.
        setContentView(mainView, mmlayoutparams);
    }

    /**
     * The spacer gets the status bar height from ScreenUtil and is added at the top of mainView.
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar = new View(BaseActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(this));
            statusBar.setLayoutParams(params);
            mainView.addView(statusBar);
        }
    }

    /**
     * Takes a color resource id, not a color value; the window's own bar is made transparent so
     * the spacer's color shows through.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (statusBar != null) {
            statusBar.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * Clears translucent bars, paints the spacer, sets icon color, and on API 23+ also tries two
     * vendor-specific flags for dark icons through reflection. Example: (R.color.white, false,
     * true) gives a white bar with dark icons and no translucency.
     */
    public void setStatusBarStyle(int color, boolean transparent_bg, boolean font_dark_color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setStatusBarColor(color);
            if (font_dark_color) {
                // Replaces the whole visibility flag set, so flags set earlier, such as
                // LAYOUT_STABLE, are dropped.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
            // Re-adds translucency after the clear above when the caller wants the content drawn
            // under the bar.
            if (transparent_bg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // MIUI: dark status bar icons
            Class clazz = window.getClass();
            // Looks up a vendor window flag by reflection; where the class or method is absent the
            // exception is swallowed and the window is left unchanged.
            try {
                int tranceFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                tranceFlag = darkModeFlag.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is the mask: passing the flag as the value sets the bit,
                // passing 0 clears it.
                extraFlagField.invoke(window, font_dark_color ? tranceFlag : 0, tranceFlag);
            } catch (Exception e) {

            }
            // Meizu: dark status bar icons
            try {
                // Reads the hidden bit and the current flag word from the window attributes, sets
                // or clears the bit, then writes the attributes back; missing fields throw and are
                // ignored.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit constant is a static field, so it is read with a null instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (font_dark_color) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both methods only toggle the spacer; they have no effect below KitKat, where it was never
     * created.
     */
    public void hideStatusBar() {
        if (statusBar != null) {
            statusBar.setVisibility(View.GONE);
        }
    }

    public void showStatusBar() {
        if (statusBar != null) {
            statusBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window.
     */
    public void forbiddenScreenCapture() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void setContentView(View view) {
        // Builds the root on demand when initView has not run, for example on the flag -1 path or
        // when a subclass calls this before super.onCreate.
        if (inflater == null) {
            initView();
        }
        // The two -1 values are width and height, both MATCH_PARENT; the view is appended after
        // the spacer and any earlier content.
        mainView.addView(view, -1, -1);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (inflater == null) {
            initView();
        }
        // Inflating with a null parent drops the layout root's own layout params, so the added
        // view is sized by the MATCH_PARENT values here.
        mainView.addView(inflater.inflate(layoutResID, null), -1, -1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Closes the same singleton popups that finish closes once the activity's state has been
        // saved.
        super.onSaveInstanceState(outState);
        PopConfirmView.getInstance().close(this);
        PopInfoView.getInstance().close(this);
        PopLoading.INSTANCE.hide();
        PopMenuView.getInstance().close(this);
        VoiceRoomShareDialog.getInstance().close(this);
        VoiceRoomOnlineDialog.getInstance().close(this);
        PushNoticeView.getInstance().close(this);
    }

    @Override
    public void finish() {
        // Unregistered here so a finishing activity stops getting broadcasts; onDestroy repeats
        // the call for activities destroyed without finish.
        if (receiveBroadCast != null)
            LocalBroadcastManager.getInstance(MyApplication.applicationContext)
                    .unregisterReceiver(receiveBroadCast);
        PopConfirmView.getInstance().close(this);
        PopInfoView.getInstance().close(this);
        PopLoading.INSTANCE.hide();
        PopMenuView.getInstance().close(this);
        VoiceRoomShareDialog.getInstance().close(this);
        VoiceRoomOnlineDialog.getInstance().close(this);
        PushNoticeView.getInstance().close(this);
        // The exit transition is set after super.finish because overridePendingTransition applies
        // to the finish call that comes just before it.
        super.finish();
        setActivityAnimation(1);
    }

    @Override
    protected void onDestroy() {
        // Cleanup mirrors onCreate: receiver, loading popup, activity list, pending requests and
        // error subscription.
        super.onDestroy();
        if (receiveBroadCast != null)
            LocalBroadcastManager.getInstance(MyApplication.applicationContext)
                    .unregisterReceiver(receiveBroadCast);
        PopLoading.INSTANCE.hide();
        MyApplication.getInstance().removeActivity(this);
        // Cancels the network requests associated with this activity so no callbacks arrive after
        // destruction.
        Requester.INSTANCE.cancelAll(this);
        ServiceErrorController.getInstance().unregisterObserver(this);
    }

    @Override
    public void onBackPressed() {
        // A big video view on top takes the back press, and nothing else runs.
        if (checkHasBigVideoView()) {
            return;
        }
        ToastUtils.getInstance().cancelToast();
        FragmentManager manager = getSupportFragmentManager();
        // Fragments on the back stack are popped one at a time before the activity itself handles
        // back.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Looks only at the topmost child of the decor view; when its tag is the string
     * isBigVideoView, it gets a click and the back press counts as handled.
     */
    private boolean checkHasBigVideoView() {
        ViewGroup viewGroup = null;
        if (getWindow().getDecorView() instanceof ViewGroup) {
            viewGroup = (ViewGroup) getWindow().getDecorView();
        }
        if (viewGroup != null) {
            View view = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
            if (view.getTag() != null && view.getTag() instanceof CharSequence) {
                if (TextUtils.equals("isBigVideoView", (CharSequence) view.getTag())) {
                    view.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen's class name as the current page each time it comes to the front.
        PageMappingManager.INSTANCE.setPageMapping(this.getClass().getSimpleName());
        PushNoticeView.getInstance().close(this);
        TCAgent.onPageStart(this, TAG);
        ToastUtils.getInstance().resumeCancelToast();
        // While a room should keep floating, each resumed screen shows the floating layer, whose
        // click closes it and reopens the room.
        if (RoomController.getInstance().isNeedFloat()) {
            FloatingLayer.getInstance(this).setListener(new FloatingLayer.FloatingLayerListener() {
                @Override
                public void onClick() {
                    FloatingLayer.getInstance(BaseActivity.this).close();
                    BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                    if (baseRoomHelper != null) {
                        // A non-zero chosen value is saved with the live count as extra info
                        // before the room reopens; zero skips that step.
                        int chosen = baseRoomHelper.getChosen();
                        if (chosen != 0) {
                            Bundle oldBundle = new Bundle();
                            oldBundle.putInt("chosen", chosen);
                            oldBundle.putInt("liveCount", baseRoomHelper.getLiveCount());
                            RoomController.getInstance().setExtraInfo(BaseActivity.this, oldBundle);
                        }
                    }
                    RoomController.getInstance().startActivityFromFloat(BaseActivity.this);
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClose() {

                }
            }).show(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, TAG);
        // The floating layer is closed only for a logged-in user, meaning a user id above 0.
        if (PreferenceManager.getInstance().getUserId() > 0 && RoomController.getInstance().isNeedFloat()) {
            FloatingLayer.getInstance(this).close();
        }
    }

    /**
     * Returns true when every permission in permissionManifest is granted. Otherwise it requests
     * just the missing ones under code 1 and returns false, and the answer arrives later in
     * onRequestPermissionsResult. Example: CAMERA granted and RECORD_AUDIO not requests only
     * RECORD_AUDIO; an empty array returns true with no request.
     */
    protected boolean permissionCheck() {
        boolean isAllGranted = true;
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                needPermissions.add(permission);
            }
        }

        if (!isAllGranted) {
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), PERMISSION_REQUEST_CODE);
        }
        return isAllGranted;
    }

    /**
     * Same check as above for a caller-supplied list, with the caller's request code so
     * onRequestPermissionsResult can choose the follow-up action.
     */
    public boolean permissionCheck(String[] permissionManifest, int requestCode) {
        boolean isAllGranted = true;
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                needPermissions.add(permission);
            }
        }

        if (!isAllGranted) {
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), requestCode);
        }

        return isAllGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Calls super first so fragments still get their own permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Each denied camera, audio or storage permission shows its own toast; other
                // denials are silent and nothing further happens for code 1.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        int msgResId = 0;
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            msgResId = R.string.no_camera_permission;
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                            msgResId = R.string.no_record_audio_permission;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            msgResId = R.string.no_write_external_storage;
                        }

                        if (msgResId != 0) {
                            ToastUtils.getInstance().showToast(MyApplication.getInstance().getResources().getString(msgResId));
                        }
                    }
                }
                break;
            // Codes 2 and 6 share the toast logic and start a room only when no permission in the
            // result was denied.
            case PERMISSION_REQUEST_CODE_PUSH:
            case PERMISSION_REQUEST_CODE_PUSH_VOICE:
                boolean isAllGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllGranted = false;
                        int msgResId = 0;
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            msgResId = R.string.no_camera_permission;
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                            msgResId = R.string.no_record_audio_permission;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            msgResId = R.string.no_write_external_storage;
                        }

                        if (msgResId != 0) {
                            ToastUtils.getInstance().showToast(MyApplication.getInstance().getResources().getString(msgResId));
                        }
                    }
                }
                if (isAllGranted) {
                    // The request code picks the room type: 2 starts a live room and 6 a voice
                    // room.
                    if (requestCode == PERMISSION_REQUEST_CODE_PUSH) {
                        RoomController.getInstance().startLiveRoom(this);
                    } else if (requestCode == PERMISSION_REQUEST_CODE_PUSH_VOICE) {
                        RoomController.getInstance().startVoiceRoom(this);
                    }
                }
                break;
            case PERMISSION_REQUEST_CODE_LOCATE:
                boolean isLocateGranted = true;
                // Stops at the first denial, since one denial is enough to skip starting location.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isLocateGranted = false;
                        break;
                    }
                }
                if (isLocateGranted) {
                    MyApplication.locHelper.start();
                }
                break;
            // Codes 4 and 5 add a toast for phone-state denial and open the AV chat screen only
            // when every permission was granted.
            case PERMISSION_REQUEST_CODE_SPEED:
            case PERMISSION_REQUEST_CODE_SPEED_FROM_ALWAYS:
                boolean checkAllGranted = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        checkAllGranted = false;
                        int msgResId = 0;
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            msgResId = R.string.no_camera_permission;
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                            msgResId = R.string.no_record_audio_permission;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            msgResId = R.string.no_write_external_storage;
                        } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                            msgResId = R.string.no_access_read_phone_state;
                        }

                        if (msgResId != 0) {
                            ToastUtils.getInstance().showToast(MyApplication.getInstance().getResources().getString(msgResId));
                        }
                    }
                }

                if (checkAllGranted) {
                    AVChatNewActivity.Companion.start(this);
                }
                break;
        }
    }

    /**
     * Routes three local broadcast actions to overridable hooks; exceptions from a hook are caught
     * and printed so they don't propagate out of onReceive.
     */
    private void nodeBroadcastReceiver() {
        receiveBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    if (TextUtils.equals(action, BroadCastAction.ACTION_REFRESH_COINS)) {
                        refreshCoinsMsgReceive(context, intent);
                    } else if (TextUtils.equals(action, BroadCastAction.ACTION_LOGIN)) {
                        loginMsgReceive(context, intent);
                    } else if (TextUtils.equals(action, BroadCastAction.ACTION_RELOAD_MENU_CONFIG)) {
                        reloadMenuConfig();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadCastAction.ACTION_REFRESH_COINS);
        filter.addAction(BroadCastAction.ACTION_LOGIN);
        filter.addAction(BroadCastAction.ACTION_RELOAD_MENU_CONFIG);
        // Registered on the application context's LocalBroadcastManager, the same instance that
        // finish and onDestroy unregister from.
        LocalBroadcastManager.getInstance(MyApplication.applicationContext)
                .registerReceiver(receiveBroadCast, filter);
    }

    /**
     * The three hooks below are empty and run when their matching broadcast arrives; override them
     * as needed.
     */
    protected void reloadMenuConfig() {

    }

    protected void refreshCoinsMsgReceive(Context context, Intent intent) {

    }

    protected void loginMsgReceive(Context context, Intent intent) {

    }

    /**
     * Takes one screen-bright wake lock per activity, with no timeout, keeping the screen on until
     * releaseWakeLock; further calls do nothing while a lock is held.
     */
    public void acquireWakeLock() {
        if (this.mWakeLock == null) {
            PowerManager powerManager = (PowerManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                this.mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BaseActivity:" + getClass().getName() + ":MyWakeLockTag");
                this.mWakeLock.acquire();
            }
        }
    }

    /**
     * Releases the held lock, if any, and clears the field so a later acquireWakeLock creates a
     * new lock.
     */
    public void releaseWakeLock() {
        if (this.mWakeLock != null) {
            this.mWakeLock.release();
        }
        this.mWakeLock = null;
    }

    /**
     * Logs out a still-valid session first so each call starts a new login, then asks for scope
     * all with QQLoginListener as the result handler.
     */
    public void openQQLogin(boolean isShowGender) {
        if (mOpenQQ.isSessionValid()) {
            mOpenQQ.logout(this);
        }
        mOpenQQ.login(this, "all", QQLoginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes used by the Tencent SDK
        if (requestCode >= 10100 && requestCode <= 11106) {
            // The SDK turns the activity result into calls on QQLoginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginListener);
        }
    }

    public String getCreateIn() {
        return createIn;
    }

    public String getCreateInAction() {
        return createInAction;
    }

    public int getCreateInID() {
        return createId;
    }

    /**
     * The two ints are width and height, so the view is appended as a 1 by 1 pixel child after the
     * content; the previous one is removed first so only one is held.
     */
    public void addViewLive(ViewLive viewLive) {
        if (mainView != null) {
            if (this.viewLive != null) {
                mainView.removeView(this.viewLive);
            }
            this.viewLive = viewLive;
            mainView.addView(viewLive, 1, 1);
        }
    }

    @Override
    public void handleError(int errorCode, String errorMsg, String errorKey, final String extraInfo) {
        com.pelvonor.chat.refactor.util.Log.d("handleError", "errorCode：" + errorKey);
        if (errorKey == null) return;
        // Token errors log out from MainActivity, do nothing on the login screens, and otherwise
        // send the user to MainActivity.
        if (errorKey.equalsIgnoreCase("uid_or_token_err")) {
            if (this instanceof MainActivity) {
                UserHelper.getInstance().logout(BaseActivity.this);
            } else if (this instanceof LoginActivity || this instanceof PhoneLoginActivity) {
            } else {
                startActivity(new Intent(BaseActivity.this, MainActivity.class));
            }
        } else if (errorKey.equals("no_full_auth")) {
            SelectDialog.Builder(this).setTitle(getString(R.string.real_name_certification))
                    .setMessage(getString(R.string.real_name_certification_need))
                    .setPositiveButtonText(getString(R.string.go_to_auth))
                    .setNegativeButtonText(getString(R.string.give_up_earn_money))
                    .setOnSelectedListener((which, isNegative) -> {
                        // A selection of 1 opens real-name verification; any other choice just
                        // closes the dialog.
                        if (which == 1) {
                            startActivity(new Intent(BaseActivity.this, AuthNameActivity.class));
                        }
                    }).build().show();
        } else if (errorKey.equalsIgnoreCase("no_coin")) {
            // Runs on the main thread against the current top activity, not this one. A keyboard
            // dialog activity on top is finished first, and the top is read again so the recharge
            // dialog lands on the screen beneath.
            AppExecutors.INSTANCE.mainThread().execute(() -> {
                Activity activity1 = MyApplication.getInstance().getTopActivityStance();
                if (activity1 instanceof BaseKeyBoardDialogActivity) {
                    activity1.finish();
                }
                activity1 = MyApplication.getInstance().getTopActivityStance();
                if (activity1 != null && activity1 instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) activity1;
                    OneKeyRechargeDialog oneKeyRechargeDialog = OneKeyRechargeDialog.Companion.get(errorMsg, "from");
                    if (oneKeyRechargeDialog != null) {
                        // The hosting activity hears about the dismissal only when it implements
                        // IDialogCancelable and the dialog fragment is being removed.
                        oneKeyRechargeDialog.setOnDismissListener(dialog -> {
                            if (activity instanceof BaseDialogFragment.IDialogCancelable) {
                                if (oneKeyRechargeDialog.isRemoving()) {
                                    ((BaseDialogFragment.IDialogCancelable) activity).onDialogDismiss();
                                }
                            }
                        });
                        oneKeyRechargeDialog.show(activity.getSupportFragmentManager(), "OneKeyRechargeDialog");
                    }
                }
            });
        } else if (errorKey.equalsIgnoreCase("no_auth")) {
            new AuthDialog(this).show(true);
        } else if (errorKey.equalsIgnoreCase("stop")) {
            // Stops later AV chat info queries by clearing a flag in the chat package's
            // PreferenceManager.
            com.pelvonor.chat.PreferenceManager.getInstance().setNeedQueryAvchatInfo(false);
        } else if (errorKey.equalsIgnoreCase("inviter_error")) {
            ToastUtils.getInstance().showToast(this, errorMsg);
        } else if (errorKey.equalsIgnoreCase("user_block")) {
            // blocked users get no message here
        } else if (errorKey.equalsIgnoreCase("need_vip")) {
            PopConfirmView.getInstance().setText(errorMsg).setYesClickListener(v -> {
                H5.INSTANCE.store("vip");
            }).setYesText(getString(R.string.update_vip)).show(BaseActivity.this);
        } else if (errorKey.equalsIgnoreCase("need_captcha")) {
            // Expects extraInfo like {"err_msg_detail":{"id":..,"route":..,"key":..}}; any missing
            // field throws JSONException, which is printed, and no captcha is shown.
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraInfo);
                    JSONObject errMsgJson = jsonObject.getJSONObject("err_msg_detail");
                    String appid = errMsgJson.getString("id");
                    String routeUrl = errMsgJson.getString("route");
                    String urlKey = errMsgJson.getString("key");
                    Captcha.INSTANCE.showTCaptchaDialog(BaseActivity.this, appid, routeUrl, urlKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (errorKey.equalsIgnoreCase("update")) {
            CheckUpdateVersionHelper.checkUpdateByNet(BaseActivity.this);
        } else if (errorKey.equalsIgnoreCase("dialog")) {
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    final JSONObject jsonObject = new JSONObject(extraInfo);
                    // optString gives an empty string for missing fields, so absent button texts
                    // leave the dialog's default labels in place.
                    String title = jsonObject.optString("err_title");
                    String url = jsonObject.optString("action");
                    String cancelHref = jsonObject.optString("left_action");
                    String okHref = jsonObject.optString("right_action");
                    String okText = jsonObject.optString("button_text");
                    String cancelText = jsonObject.optString("left_text");
                    String okTextTwo = jsonObject.optString("right_text");
                    SelectDialog.Builder builder = SelectDialog.Builder(this)
                            .setTitle(title).setMessage(errorMsg);
                    if (!TextUtils.isEmpty(okText)) {
                        builder.setPositiveButtonText(okText);
                    }
                    if (!TextUtils.isEmpty(cancelText)) {
                        builder.setNegativeButtonText(cancelText);
                    }
                    // Set after button_text, so right_text wins when both are present.
                    if (!TextUtils.isEmpty(okTextTwo)) {
                        builder.setPositiveButtonText(okTextTwo);
                    }
                    // A selection of 0 routes left_action. Any other selection treats action
                    // values live and vip specially, otherwise routing action, or right_action
                    // when action is empty; for example action "" with right_action "x" routes
                    // "x".
                    builder.setOnSelectedListener((which, isNegative) -> {
                        if (which == 0) {
                            NAURLRouter.INSTANCE.routeUrl(BaseActivity.this, cancelHref);
                        } else {
                            if (TextUtils.equals(url, "live")) {
                                RoomController.getInstance().startLiveRoom(BaseActivity.this);
                            } else if (TextUtils.equals(url, "vip")) {
                                H5.INSTANCE.store("vip");
                            } else {
                                NAURLRouter.INSTANCE.routeUrl(BaseActivity.this, TextUtils.isEmpty(url) ? okHref : url);
                            }
                        }
                    }).build().show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (!TextUtils.isEmpty(errorMsg)) {
            // Fallback for unknown keys; a null or empty errorMsg shows nothing.
            ToastUtils.getInstance().showToast(MyApplication.applicationContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Listeners go into a plain list, so the same listener can be added twice and remove takes out
     * one occurrence per call.
     */
    public void registerDispatchTouchEventListener(DispatchTouchEventListener listener) {
        dispatchTouchEventListeners.add(listener);
    }

    public void unRegisterDispatchTouchEventListener(DispatchTouchEventListener listener) {
        dispatchTouchEventListeners.remove(listener);
    }

    private ArrayList<DispatchTouchEventListener> dispatchTouchEventListeners = new ArrayList<>();

    public interface DispatchTouchEventListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (DispatchTouchEventListener dispatchTouchEventListener : dispatchTouchEventListeners) {
            dispatchTouchEventListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Affects later setActivityAnimation calls; set it before onCreate to change the enter
     * transition too.
     */
    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    /**
     * 0 selects the enter transition and any other value the exit: slide in from the right or
     * slide out to the right with the other screen held still, or no animation at all when
     * animations are disabled.
     */
    public void setActivityAnimation(int isFinsh) {
        if (isFinsh == 0) {
            if (animationEnable) {
                overridePendingTransition(R.anim.slide_in_right, R.anim.anim_no);
            } else {
                overridePendingTransition(0, 0);
            }
        } else {
            if (animationEnable) {
                overridePendingTransition(R.anim.anim_no, R.anim.slide_out_right);
            } else {
                overridePendingTransition(0, 0);
            }
        }
    }

}
