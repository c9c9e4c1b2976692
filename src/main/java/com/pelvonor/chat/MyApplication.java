/*
 * Sets up the chat app's process-wide state and SDKs, keeps a repeating heart beat request
 * running, and tracks whether the app is in the foreground. onCreate does the light setup in every
 * process, such as preferences, logging, IM and the activity list. It calls init only when a user
 * id is stored. init returns early outside the main process; otherwise it starts more SDKs and
 * hands the slower ones to a work thread, which then schedules the last group back on the main
 * thread. A main-looper handler runs the backgroundRunning runnable, which re-posts itself every 3
 * s while in a room or floating and every 10 s otherwise. Each tick sends a Volley request whose
 * response can log the user out, close the room or update shared flags and preferences. Lifecycle
 * callbacks count started activities to keep isAppOnForeground, which each heart beat reports as
 * leave_app, and bridge objects let RefactorLibrary reach screens, dialogs, room state and the
 * heart beat.
 */
package com.pelvonor.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.shuzilm.core.DUListener;
import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.realidentity.RPVerify;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torvalia.roomlibrary.RoomApiManager;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;
import com.bytedance.hume.readapk.HumeSDK;
import com.bytedance.labcv.BytedEffect;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.fm.openinstall.OpenInstall;
import com.ishumei.smantifraud.SmAntiFraud;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.constants.Constants;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.customview.webview.RoomActivityDialog;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.NewAnchorGiftListModel;
import com.pelvonor.chat.modules.avchat.resembleliveroom.fragment.AVChatGiftPickerDialogFragment;
import com.pelvonor.chat.modules.avchat.resembleliveroom.fragment.AVChatPrivateLetterFragment;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.ChatReceivedHandle;
import com.pelvonor.chat.modules.im.IMManager;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.im.utils.PushUtil;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.me.FeeSettingActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.RechargeDialogFragment;
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.base.ActivityList;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.config.PackageNameEnum;
import com.pelvonor.chat.refactor.im.MessageCompat;
import com.pelvonor.chat.refactor.intface.IRefactorBridge;
import com.pelvonor.chat.refactor.intface.OnHandleOriginalHeartBeat;
import com.pelvonor.chat.refactor.logger.LoggUtil;
import com.pelvonor.chat.refactor.model.ActivitiesListModel;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;
import com.pelvonor.chat.refactor.net.NewHttpDNS;
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter;
import com.pelvonor.chat.refactor.net.uploadlog.UploadLogFileHelper;
import com.pelvonor.chat.refactor.pub.RequestPermissionsActivity;
import com.pelvonor.chat.refactor.troll.NetInit;
import com.pelvonor.chat.refactor.util.ConnectivityUtil;
import com.pelvonor.chat.thridparty.BaiduLoc.LocHelper;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.thridparty.miit.OAIDListener;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ShareObjectInstaller;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.utils.VersionUtil;
import com.pelvonor.chatlibrary.widget.imagepicker.IImagePickerBridge;
import com.pelvonor.chatlibrary.widget.imagepicker.ImagePickerLibrary;
import com.pelvonor.common.image.ImageLoaderUtil;
import com.pelvonor.chat.refactor.util.Log;
import com.tencent.beacon.event.UserAction;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;

/**
 * Most state here is static so other classes can read it without holding the instance; the heart
 * beat handler, the dialogs and the counters are per instance and live as long as the process.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    public static ContentResolver contentResolver;
    /**
     * Set by addActivity and cleared by removeActivity for BaseRoomActivity screens; the heart
     * beat reads it to choose the 3 s room interval over the 10 s one.
     */
    public static boolean existRoom = false;
    // 0: no speed dating running; otherwise a dating must be ended before a call starts
    public static int SpeedDatingState = 0;
    /**
     * Filled by initVersionName, with its third character replaced by a flag for the effect SDK.
     */
    public static String VERSION_NAME;
    /**
     * Set first by initChannelName and then replaced by initByteDanceAppLog when HumeSDK reports a
     * non-empty channel; TalkingData and RefactorLibrary receive the final value.
     */
    public static String CHANNEL_NAME;
    public static int VERSION_CODE;
    public static Context applicationContext;
    /**
     * Assigned at the start of onCreate, so getInstance returns null only before that point.
     */
    private static MyApplication _instance;
    /**
     * Created in onCreate and destroyed in onTerminate.
     */
    public static LocHelper locHelper = null;
    /**
     * Both intervals are in milliseconds and are passed straight to Handler.postDelayed.
     */
    private static final int MESSAGE_HEART_BEAT_INTERVAL = 10 * 1000;
    private static final int MESSAGE_HEART_BEAT_ROOM_INTERVAL = 3 * 1000;
    /**
     * Created once by showGiftPickDialog and reused for every later call.
     */
    private AVChatGiftPickerDialogFragment avChatGiftPickerDialogFragment;
    /**
     * Kept so that a later showOneKeyRecharge call with an empty title can dismiss it; null
     * whenever no dialog is held.
     */
    private OneKeyRechargeDialog oneKeyRechargeDialog;
    /**
     * Maintained only by the lifecycle callbacks in handleTaskRecents; the heart beat sends
     * leave_app=0 when true and 1 when false.
     */
    public static boolean isAppOnForeground = false;
    /**
     * Cache for getPackageNameEnum; null until its first call.
     */
    private PackageNameEnum packageNameEnum;
    /**
     * Result of BytedEffect.init, computed before initVersionName reads it, then passed to
     * RoomApiManager and RefactorLibrary.
     */
    public static boolean bytedEffectEnabled;
    /**
     * Empty until asyncGetOaid fills it from preferences, from the stored install id or from the
     * MdidSdkHelper callback; several request headers read it.
     */
    public static String OAID = "";
    public static int flag = -1;
    /**
     * Stays 0 unless initChannelName sees one of its listed channel prefixes, which set it to -1.
     */
    private int channel_check_default = 0;
    /**
     * Holds the part after ':' in the raw channel string, or "0" when there is none; passed to
     * UserAction.setChannelID.
     */
    private String dengta_channel = "";

    public static MyApplication getInstance() {
        return _instance;
    }

    /**
     * Set at the end of onCreate in milliseconds since the epoch; 0 before that.
     */
    public long launchTime = 0;

    /**
     * The order matters: _instance and applicationContext come first, the effect flag is read
     * before initVersionName uses it, and the lifecycle callbacks are registered before any
     * activity can start.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        applicationContext = this;
        // initVersionName at the later step writes this flag into the version name, so this call
        // has to come first.
        bytedEffectEnabled = BytedEffect.INSTANCE.init(this);

        // Registered early so that the first activity's onActivityStarted is counted and the
        // foreground flag starts out correct.
        handleTaskRecents();

        VersionUtil.getAppVersionCode();
        // Turns off debug output from the app's Log wrapper for the rest of the process.
        Log.setDebug(false);
        LoggUtil.INSTANCE.initLogger(this);
        NetInit.INSTANCE.init(MyApplication.this);

        initVersionName();

        // The return value is the part after ':' in the channel string; CHANNEL_NAME is set as a
        // side effect.
        dengta_channel = initChannelName();

        RefactorLibrary.INSTANCE.setApplication(this);

        // Must run after initChannelName: a non-empty HumeSDK channel then overwrites
        // CHANNEL_NAME, while dengta_channel keeps the value read above.
        initByteDanceAppLog();

        // Three preference stores are initialised: the refactor one, the same-package
        // PreferenceManager used below and PreferenceManager2; later code here reads both of the
        // first two.
        com.pelvonor.chat.refactor.manager.PreferenceManager.init(_instance);
        PreferenceManager.init(_instance);
        PreferenceManager2.init(_instance);
        // Reset to 0 on every process start, in every process.
        PreferenceManager.getInstance().setCloseBottomTask(0);
        contentResolver = getContentResolver();

        locHelper = new LocHelper();

        // Runs before any WebView use in this method; it returns at once below API 28.
        closeAndroidPDialog();

        // API level 28 is Android P; the WebView directory step below performs the same check
        // again.
        if (Build.VERSION.SDK_INT >= 28) {
            fixWebViewInAndroidP();
        }

        IMManager.INSTANCE.init(this);
        ActivityList.INSTANCE.init(this);

        launchTime = System.currentTimeMillis();

        // A stored user id above 0 counts as logged in; init is public, so it can still be called
        // later in this run.
        if (PreferenceManager.getInstance().getUserId() > 0) {
            init();
        }
    }

    /**
     * Does the heavier setup once per main process; the early return keeps helper processes from
     * starting these SDKs a second time.
     */
    public void init() {
        if (!isMainProcess()) {
            return;
        }
        timeConsuming("初始化 Application begin");
        ConnectivityUtil.INSTANCE.init(this);

        // With a null listener this only fills OAID and saves it when the MdidSdkHelper call
        // succeeds.
        asyncGetOaid(null);

        Main.initService(this, "YOUR_SHUZILM_API_KEY");

        // Asks for the SMID now so it is likely cached before initRefactor reads it with an empty
        // id.
        getSMID3Repetitions();

        PushUtil.getInstance();

        ImageLoaderUtil.getInstance().init(this);

        // Fresco must be initialised before any of its image views are inflated.
        initFresco();

        initImagePickerLibrary();

        // Uses the dengta_channel field that onCreate computed, so a later call to init reuses the
        // same value.
        initWorkThread(dengta_channel);

        Log.d(TAG, "初始化 Application end");

        // Each time the app returns to the foreground the heart beat restarts with an immediate
        // tick; going to the background leaves the running chain alone.
        ActivityList.INSTANCE.registerAppBackgroundStatusChangedCallback(isBackground -> {
            if (!isBackground) {
                launcherHeartBeat();
            }
            return null;
        });

        OpenInstall.init(this);

        // RongCloud is set up only for a logged-in user (a login on this run sets it up then, see
        // UserHelper).
        if (PreferenceManager.getInstance().getUserId() > 0) {
            initRongCloud();
        }

        timeConsuming("初始化 Application end");
    }

    /** The prod key is used when the online or pro preference is set, and the dev key otherwise. */
    public void initRongCloud() {
        // The prod or dev key is chosen at the time of each call; isShengYue passes true only for
        // the com.torvalia.shengyue package, and ChatReceivedHandle's singleton receives the
        // incoming messages.
        RongCloudHelper.INSTANCE.init(this,
                com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getOnline() || com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getPro() ? "YOUR_RONG_PROD_APP_KEY" : "YOUR_RONG_DEV_APP_KEY",
                "YOUR_PUSH_APP_ID",
                "YOUR_PUSH_APP_KEY",
                "YOUR_PUSH_KEY",
                "YOUR_PUSH_SECRET",
                isShengYue(),
                ChatReceivedHandle.Companion.getInstance());
    }

    /**
     * Room APIs, the anti-fraud SDK and RPVerify are initialised off the main thread; only after
     * they return is the analytics group scheduled back on the main thread.
     */
    private void initWorkThread(String dengta_channel) {
        AppExecutors appExecutors = AppExecutors.INSTANCE;

        appExecutors.workThread().execute(() -> {
            RoomApiManager.init();
            RoomApiManager.initTCApiManager(applicationContext, bytedEffectEnabled);

            initSmAntiFraud();

            RPVerify.init(MyApplication.this.getApplicationContext());

            // Because this call comes after initSmAntiFraud in the same runnable, initRefactor
            // reads the anti-fraud device id after the SDK has been created. The delay is 0 ms
            // when a user id is stored (for example 42) and 800 ms when it is 0.
            appExecutors.mainThread().executeDelay(PreferenceManager.getInstance().getUserId() > 0 ? 0 : 800, () -> {
                initTXUserAction(dengta_channel);

                initTalkingData();

                initRefactor();

                onEventIsNewDevice();
            });
            // Sent from the work thread, so it may be reported before the delayed main-thread
            // block has run.
            OtherUtils.onEvent("启动", "launcher");
        });
    }

    /**
     * Despite the name, this only reads the channel HumeSDK reports for the install and lets it
     * replace CHANNEL_NAME when non-empty; AppLog itself is driven from the lifecycle callbacks.
     */
    private void initByteDanceAppLog() {
        String appLogChannel = HumeSDK.getChannel(this);
        if (!TextUtils.isEmpty(appLogChannel)) {
            CHANNEL_NAME = appLogChannel;
        }
    }

    /**
     * Passes values as they stand at this moment: OAID may still be the install id if
     * MdidSdkHelper has not answered yet, and asyncGetOaid later pushes the real one through
     * RefactorLibrary.setOaid.
     */
    private void initRefactor() {
        RefactorLibrary.INSTANCE.init(
                this,
                CHANNEL_NAME,
                VERSION_NAME,
                "178",
                ApiUtils.getSMID(""),
                ApiUtils.getSmAntiFraudDeviceId(),
                bytedEffectEnabled,
                MyApplication.getOAID());

        RefactorLibrary.INSTANCE.setConstantConfig(Constants._TENCENT_APP_ID_, Constants._WE_CHAT_APP_ID_);

        // Shows the error against whichever activity is on top when the error arrives; the
        // library's showToast and where arguments are passed to showErrorCode in the opposite
        // order.
        RefactorLibrary.INSTANCE.setErrorCodeHandle((response, showToast, where) ->
            MySingleton.showErrorCode(
                    ActivityList.INSTANCE.getCurrentShowingActivity(),
                    response,
                    where,
                    showToast));

        // The update check needs an Activity; any other Context is ignored.
        RefactorLibrary.INSTANCE.setUploadVersionCallback(context -> {
            if (context instanceof Activity) {
                CheckUpdateVersionHelper.checkBeautyVersion((Activity) context);
            }
            return null;
        });

        // After these two calls the library can call back into app screens and start or stop the
        // same heart beat chain this class runs.
        RefactorLibrary.INSTANCE.setIBridgeListener(bridgeListener);
        RefactorLibrary.INSTANCE.setOnHandleOriginalHeartBeat(heartBeatListener);
    }

    private void initImagePickerLibrary() {
        ImagePickerLibrary.INSTANCE.init(this);
        // Permission requests from the picker are sent to RequestPermissionsActivity by changing
        // only the class of the intent it built, so its extras are kept.
        ImagePickerLibrary.INSTANCE.setImagePickerBridgeListener(new IImagePickerBridge() {
            @Override
            public void openRequestPermissionActivity(Context context, Intent intent) {
                intent.setClass(context, RequestPermissionsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Example: "1.0.5" with the effect enabled becomes "1." + "2" + ".5" = "1.2.5", or "1.1.5"
     * when disabled. A name shorter than three characters makes substring(3) throw; the exception
     * is caught and VERSION_NAME keeps the value read.
     */
    private void initVersionName() {
        VERSION_CODE = OtherUtils.getVersionCode(this);
        VERSION_NAME = OtherUtils.getVersionName(this);

        if (!TextUtils.isEmpty(VERSION_NAME)) {
            try {
                VERSION_NAME = VERSION_NAME.substring(0, 2) + (bytedEffectEnabled ? "2" : "1") + VERSION_NAME.substring(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits the raw channel on ':' and returns the second piece. "store:12" gives CHANNEL_NAME
     * "store" and returns "12"; "store" gives "store" and "0"; ":5" gives "default" and "5"; null
     * or "" gives "default" and "0". Pieces after the second are ignored.
     */
    private String initChannelName() {

        String channelName = OtherUtils.readChannel(this);
        if (channelName == null) channelName = "";
        String[] strings = channelName.split(":");

        String extraValue = "0";
        if (strings.length > 1) {
            CHANNEL_NAME = strings[0];
            extraValue = strings[1];
        } else {
            CHANNEL_NAME = channelName;
        }

        if (TextUtils.isEmpty(CHANNEL_NAME)) {
            CHANNEL_NAME = "default";
        }

        // Channels starting with any of these three prefixes set channel_check_default to -1; all
        // others keep 0.
        if (!TextUtils.isEmpty(CHANNEL_NAME) && (CHANNEL_NAME.startsWith("miyou") || CHANNEL_NAME.startsWith("douyin") || CHANNEL_NAME.startsWith("kuaishou_xxda"))) {
            setChannel_check_default(-1);
        }
        return extraValue;
    }

    /**
     * Image downloads go through an OkHttp client that resolves hosts with NewHttpDNS;
     * downsampling is on and each request is logged by RequestLoggingListener.
     */
    private void initFresco() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .dns(NewHttpDNS.INSTANCE)
                .build();

        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient)
                .setDownsampleEnabled(true)
                .setRequestListeners(requestListeners)
                .build();
        Fresco.initialize(this, config);
    }


    /**
     * The Beacon channel is the value after ':' in the raw channel string, not CHANNEL_NAME; its
     * logs are turned off.
     */
    private void initTXUserAction(String dengta_channel) {
        UserAction.setAppkey(Constants._BEACON_APP_KEY_);
        UserAction.initUserAction(this);
        UserAction.setChannelID(dengta_channel);
        UserAction.setLogAble(false, false);
    }

    /**
     * Unlike Beacon, TalkingData gets CHANNEL_NAME, which may already be the HumeSDK channel; it
     * also reports uncaught exceptions.
     */
    private void initTalkingData() {
        TCAgent.LOG_ON = false;
        TCAgent.init(this, Constants._TC_AGENT_APP_ID_, CHANNEL_NAME);
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initSmAntiFraud() {
        SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();
        // 设置组织
        smOption.setOrganization("YOUR_SM_ORGANIZATION"); // 正式A组织
        // 设置应用 ID
        smOption.setAppId("chat"); // 正式A应用
        // 设置公钥
        smOption.setPublicKey("YOUR_SM_PUBLIC_KEY");
        // 设置ainfo密钥
        smOption.setAinfoKey("YOUR_SM_AINFO_KEY");
        // 设置不收集字段
        Set<String> hashSet = new HashSet<>();
        hashSet.add("mac");
        hashSet.add("riskapp");
        smOption.setNotCollect(hashSet);
        // create is called last, after every option including the fields not to collect has been
        // set on smOption.
        SmAntiFraud.create(this, smOption);
    }


    /**
     * 0 by default and -1 for the channel prefixes checked in initChannelName.
     */
    public int getChannel_check_default() {
        return channel_check_default;
    }

    public void setChannel_check_default(int channel_check_default) {
        this.channel_check_default = channel_check_default;
    }

    /**
     * When no SMID is cached for the stored user id, it makes one async request and then up to
     * three more, each started only when the previous handler received an empty smid; after the
     * last empty answer it only logs. The user id is read again for each request.
     */
    private void getSMID3Repetitions() {
        if (TextUtils.isEmpty(ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId())))) {
            ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId()), new DUListener.Stub() {
                @Override
                public void handle(String smid) {
                    if (TextUtils.isEmpty(smid)) {
                        ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId()), new DUListener.Stub() {
                            @Override
                            public void handle(String smid) {
                                if (TextUtils.isEmpty(smid)) {
                                    ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId()), new DUListener.Stub() {
                                        @Override
                                        public void handle(String smid) {
                                            if (TextUtils.isEmpty(smid)) {
                                                ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId()), new DUListener.Stub() {
                                                    @Override
                                                    public void handle(String smid) {
                                                        if (TextUtils.isEmpty(smid)) {
                                                            Log.d(TAG, "smid is empty");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * A stored OAID is given to the listener at once on the caller's thread. Otherwise the install
     * id is used for now and sent to RefactorLibrary but not saved, so the SDK is asked again on
     * the next launch. When MdidSdkHelper later returns a supported OAID, that value replaces it
     * everywhere and is saved.
     */
    public void asyncGetOaid(OAIDListener oaidListener) {
        OAID = com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getOaid();
        if (TextUtils.isEmpty(OAID)) {
            OAID = getInstallId();
            RefactorLibrary.INSTANCE.setOaid(OAID);
            try {
                MdidSdkHelper.InitSdk(applicationContext, true, (b, idSupplier) -> {
                    if (idSupplier != null) {
                        if (idSupplier.isSupported() && idSupplier.getOAID() != null) {
                            OAID = idSupplier.getOAID();
                            timeConsuming("oaid " + OAID);
                            RefactorLibrary.INSTANCE.setOaid(OAID);
                            com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setOaid(OAID);
                        } else {
                            timeConsuming("oaid fail  " + OAID);
                        }
                        // The listener always runs on the main looper, whatever thread the SDK
                        // uses for its callback.
                        handler.post(() -> {
                            if (oaidListener != null) {
                                oaidListener.oaid(OAID);
                            }
                        });
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                if (TextUtils.isEmpty(OAID)) {
                    timeConsuming(throwable.getMessage() + " oaid fail " + OAID);
                    handler.post(() -> {
                        if (oaidListener != null) {
                            oaidListener.oaid(OAID);
                        }
                    });
                }
            }
        } else {
            if (oaidListener != null) {
                oaidListener.oaid(OAID);
            }
        }
    }

    /**
     * A random UUID is made on the first call and saved, so the same install id is returned on
     * every later call until the preferences are cleared.
     */
    private String getInstallId() {

        String installId = com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getInstallId();
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setInstallId(installId);
        }
        timeConsuming("installid " + installId);
        return installId;
    }

    public static String getOAID() {
        return OAID;
    }

    /** The id sent as the device's IMEI: the OAID, as the X-Request-IMEI header sends. */
    public static String getIMEI() {
        return getOAID();
    }

    /**
     * Computed once from the package name and cached. Unknown package names map to
     * COM_PELVONOR_CHAT.
     */
    public PackageNameEnum getPackageNameEnum() {
        if (packageNameEnum != null)
            return packageNameEnum;
        // The result is cached in packageNameEnum, so later calls skip this switch.
        switch (getPackageName()) {
            case "com.pelvonor.chat":
                packageNameEnum = PackageNameEnum.COM_PELVONOR_CHAT;
                break;
            case "com.torvalia.liaoke":
                packageNameEnum = PackageNameEnum.COM_TORVALIA_LIAOKE;
                break;
            case "com.torvalia.shengyue":
                packageNameEnum = PackageNameEnum.COM_TORVALIA_SHENGYUE;
                break;
            case "com.torvalia.xiaoxindong":
                packageNameEnum = PackageNameEnum.COM_TORVALIA_XIAOXINDONG;
                break;
            case "com.torvalia.liaoke2":
                packageNameEnum = PackageNameEnum.COM_TORVALIA_LIAOKE2;
                break;
            case "com.torvalia.shengliao":
                packageNameEnum = PackageNameEnum.COM_TORVALIA_SHENGLIAO;
                break;
            case "com.torvalia.qingshu":
                packageNameEnum = PackageNameEnum.COM_TORVALIA_QINGSHU;
                break;
            default:
                packageNameEnum = PackageNameEnum.COM_PELVONOR_CHAT;
        }

        return packageNameEnum;
    }

    /**
     * Exact match on the package name; other variants return false.
     */
    public boolean isXiaoXinDong() {
        return TextUtils.equals(getPackageName(), "com.torvalia.xiaoxindong");
    }

    public boolean isShengYue() {
        return TextUtils.equals(getPackageName(), "com.torvalia.shengyue");
    }

    /**
     * This matches the com.pelvonor.chat package, not com.torvalia.liaoke.
     */
    public boolean isLiaoKe() {
        return TextUtils.equals(getPackageName(), "com.pelvonor.chat");
    }

    /**
     * True only when the process with this pid has a name equal to the package name, which is the
     * name of the main process; helper processes have a suffix and return false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    // 非主进程使用独立的 WebView 数据目录
    private void fixWebViewInAndroidP() {
        String mainProcessName = getPackageName();
        String myProcessName = getCurrProcessName();
        if (myProcessName != null) {
            if (!mainProcessName.equals(myProcessName)) {
                Log.d("AAAA", "processName=" + myProcessName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(myProcessName);
                }
            }
        }
    }

    //获取当前进程名
    private String getCurrProcessName() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            Log.d("AAAA", "pid=" + info.pid);
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * True when the flag set by addActivity is on or when ActivityList still finds a
     * BaseRoomActivity by name.
     */
    public boolean getExistRoom() {
        return existRoom || hasRoomActivity();
    }

    /**
     * Entering a room restarts the heart beat with an immediate tick; since existRoom is now true,
     * that tick re-posts itself every 3 s. removeCallbacks first keeps only one chain pending.
     */
    public void addActivity(Activity activity) {
        if (activity != null && (activity instanceof BaseRoomActivity)) {
            existRoom = true;

            handler.removeCallbacks(backgroundRunning);
            handler.postDelayed(backgroundRunning, 0);
            hasHeartBeat = true;
        }
    }

    /**
     * Leaving a room that is not floating restarts the chain after 10 s, if one was running. A
     * floating room keeps the current chain, which stays on 3 s because the tick checks
     * isNeedFloat.
     */
    public void removeActivity(Activity activity) {
        if (activity != null && (activity instanceof BaseRoomActivity)) {
            existRoom = false;
            if (!RoomController.getInstance().isNeedFloat()) {
                handler.removeCallbacks(backgroundRunning);
                if (hasHeartBeat) {
                    handler.postDelayed(backgroundRunning, MESSAGE_HEART_BEAT_INTERVAL);
                }
            }
        }
    }

    public Activity getTopActivityStance() {
        return ActivityList.INSTANCE.getTopActivity();
    }

    /**
     * Returns null when the top activity is AVChatNewActivity; otherwise returns the top activity,
     * which may itself be null.
     */
    public Activity getTopNoAvChatActivityStance() {
        Activity aty = getTopActivityStance();
        if (aty instanceof AVChatNewActivity) {
            return null;
        }
        return aty;
    }

    public boolean hasRoomActivity() {
        return hasActivity(BaseRoomActivity.class.getName());
    }

    /**
     * Matches by class name through ActivityList.findActivity; an empty result gives false.
     */
    public boolean hasActivity(String activityName) {
        return ActivityList.INSTANCE.findActivity(activityName).size() > 0;
    }

    /**
     * Returns the first match, or null when none is found.
     */
    public Activity getActivity(String activityName) {
        Activity activity = null;
        if (hasActivity(activityName)) activity = ActivityList.INSTANCE.findActivity(activityName).get(0);
        return activity;
    }

    /**
     * attachBaseContext runs before onCreate, so the extra native library path is in place before
     * any of the setup there.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ShareObjectInstaller.INSTANCE.addNativeLibraryPath(base);
    }

    /**
     * Finishes every tracked activity first and then ends the process with exit code 0.
     */
    public void exit() {
        ActivityList.INSTANCE.finishAllActivities();
        System.exit(0);
    }

    /**
     * Stops the heart beat chain and releases the location helper; the platform calls onTerminate
     * only in emulated environments.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        handler.removeCallbacks(backgroundRunning);
        hasHeartBeat = false;
        if (locHelper != null) {
            locHelper.destroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /** WuTa beauty filters on the older live screens; off unless a build turns them on. */
    public static boolean wtEnabled = false;
    private boolean inGroupChatMode;

    /** On while a user list is in mass-message mode: its rows show a selection box instead of the call button. */
    public void setInGroupChatMode(boolean inGroupChatMode) {
        this.inGroupChatMode = inGroupChatMode;
    }

    public boolean isInGroupChatMode() {
        return inGroupChatMode;
    }

    /** The open screen of the older room classes (live, voice or vertical room), or null. */
    public Activity getRoomActivityStance() {
        // Checks these four names in order and returns the first open one.
        for (String name : new String[]{"com.pelvonor.chat.modules.live.PushActivity", "com.pelvonor.chat.modules.live.PullActivity",
                "com.pelvonor.chat.modules.live.VoiceRoomActivity", "com.pelvonor.chat.modules.social.activity.VerticalRoomActivity"}) {
            Activity activity = getActivity(name);
            if (activity != null) return activity;
        }
        return null;
    }

    /**
     * Rewritten by every heart beat response that is not an error: "1" gives true, and any other
     * value or a missing key gives false.
     */
    public static boolean show_dynamic_permission_setting = true;
    public static boolean seen_burn_switch = false;
    /**
     * True while a heart beat chain is meant to run; set by launcherHeartBeat, addActivity and
     * each tick, and cleared by removeHeartBeat and onTerminate.
     */
    public static boolean hasHeartBeat = false;
    // while a system notice is up, the screens pause their scrolling announcements
    public boolean isShowSystemNotice = false;


    /**
     * Bound to the main looper, so every tick, and every posted listener that uses it, runs on the
     * main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each tick re-posts itself before doing any work, so an exception later in the tick does not
     * stop the chain. The chain stops on its own only when ActivityList is empty; a later
     * launcherHeartBeat or a return to the foreground starts it again.
     */
    Runnable backgroundRunning = new Runnable() {
        @Override
        public void run() {
            if (!ActivityList.INSTANCE.isEmpty()) {
                // Example: existRoom true or a floating room gives the next tick in 3000 ms;
                // otherwise it comes in 10000 ms.
                if (existRoom || RoomController.getInstance().isNeedFloat()) {
                    handler.postDelayed(backgroundRunning, MESSAGE_HEART_BEAT_ROOM_INTERVAL);
                } else {
                    handler.postDelayed(backgroundRunning, MESSAGE_HEART_BEAT_INTERVAL);
                }
                hasHeartBeat = true;
                // Calls the private method of the same name below, which sends the heart beat
                // request.
                backgroundRunning();
                // MsgCenter message 1 is sent only for a logged-in user who is not in a call or
                // speed dating and whom the bridge reports as in room state 0; before initRefactor
                // sets the bridge, this step is skipped.
                if (PreferenceManager.getInstance().getUserId() > 0 && (!AVChatManager.INSTANCE.isChatting() && !AVChatManager.INSTANCE.isSpeedDating())) {
                    if (RefactorLibrary.INSTANCE.getIBridgeListener() != null && RefactorLibrary.INSTANCE.getIBridgeListener().getInRoomState() == 0) {
                        MsgCenter.INSTANCE.sendMessage(1);
                    }
                }
            }
        }
    };

    /**
     * The first tick runs at once; clearing pending callbacks first keeps two chains from running
     * side by side.
     */
    public void launcherHeartBeat() {
        handler.removeCallbacks(backgroundRunning);
        handler.postDelayed(backgroundRunning, 0);
        hasHeartBeat = true;
    }

    public void removeHeartBeat() {
        handler.removeCallbacks(backgroundRunning);
        hasHeartBeat = false;
    }

    /**
     * Builds one request that asks for a pipe-separated list of fields. Room fields and room
     * context are added while in an open room, otherwise the top BaseActivity's context is sent.
     * Example outside a room, in the foreground, with createIn "feed", id "9" and action "view":
     * "&leave_app=0&created_in=feed&created_in_id=9&created_in_action=view".
     */
    private void backgroundRunning() {
        // With no token, no request is sent, but the chain started by the runnable keeps ticking.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserToken())) {
            Log.d(TAG, "backgroundRunning: heart_beat: token is empty");
            return;
        }

        String heartURL = "heart_beat|first_show_spree_task|seen_burn_switch|show_dynamic_permission_setting|feedback_setting_draw";
        String extra = "";

        // In an open room the anchor sends MsgCenter message 3 and every other member sends 4, on
        // each tick.
        if (RoomController.getInstance().isRoomIn() && !RoomController.getInstance().isClose()) {
            if (RoomController.getInstance().isAnchor()) {
                MsgCenter.INSTANCE.sendMessage(3);
            } else {
                MsgCenter.INSTANCE.sendMessage(4);
            }
            heartURL += "|topic_at_ms|room_province_day_rank_text|room_hour_rank_text|room_province_zone";
            RoomManager manager = RoomController.getInstance().getRoomManager();
            if (manager != null) {
                // Adds the room as the place of origin with its id and state value; skipped when
                // the RoomManager is null.
                extra += "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + manager.getRoomId() + "&created_in_action=" + manager.getRoomStateType().getValue();
            }

            RoomController.getInstance().isAnchor();
            BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
            if (helper != null) {

                int tempSeat = helper.getSeat();
                // seat is sent only when it is above 0, and video=1 only while video is playing.
                if (tempSeat > 0) {
                    extra += "&seat=" + tempSeat;
                }
                if (helper.isVideoPlaying()) {
                    extra += "&video=1";
                }

            }
        }

        // Used only when no room parameters were added above and an activity is open.
        if (TextUtils.isEmpty(extra) && !ActivityList.INSTANCE.isEmpty()) {
            //落地页不在房间内时，不会主动调上报在线时长接口，
            Activity curAty = ActivityList.INSTANCE.getTopActivity();
            if (curAty instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) curAty;
                extra += "&created_in=" + baseActivity.getCreateIn() + "&created_in_id=" + baseActivity.getCreateInID() + "&created_in_action=" + baseActivity.getCreateInAction();
            }
        }

        // Prefixed rather than appended, so leave_app is always the first extra parameter.
        extra = "&leave_app=" + (isAppOnForeground ? 0 : 1) + extra;

        String url2 = ApiUtils.getApiUserInfo(heartURL + extra);
        JsonObjectRequest request = new JsonObjectRequest(url2, null, response -> {
            try {
                Log.i(TAG, "heart_beat: onResponse: " + response.toString());
                // A non-zero server time updates RefactorLibrary with a period of 10000 in a room
                // and 33000 otherwise.
                long s_t_ms = response.optLong("s_t_ms", 0);
                if (s_t_ms != 0) {
                    RefactorLibrary.INSTANCE.updateHeartBeatInfo(s_t_ms, RoomController.getInstance().isInRoom() ? 10000 : 33000);
                }
                // Responses without a status key skip both branches and go straight to the rank
                // update below.
                if (response.has("status")) {
                    if (response.getString("status").equalsIgnoreCase("err")) {
                        String errCode = response.getString("err_code");
                        String errMsg = response.getString("err_msg");
                        ToastUtils.getInstance().showToast(applicationContext, errMsg, Toast.LENGTH_LONG).show();
                        // chat_stop acts only while a room screen exists and is not closed: the
                        // floating layer is closed first, the anchor ends the live or a member
                        // closes their own mic, and then the helper is closed, its activity
                        // finished and its reference cleared.
                        if (errCode.equalsIgnoreCase("chat_stop")) {
                            if (hasRoomActivity() && !RoomController.getInstance().isClose()) {
                                if (RoomController.getInstance().isNeedFloat()) {
                                    FloatingLayer.getInstance(applicationContext).close();
                                    RoomController.getInstance().setNeedFloat(false);
                                }

                                if (RoomController.getInstance().isAnchor()) {
                                    RoomController.getInstance().getBaseRoomHelper().endLive(true);
                                } else {
                                    RoomController.getInstance().getBaseRoomHelper().closeUserMic(PreferenceManager.getInstance().getUserId());
                                }
                                RoomController.getInstance().getBaseRoomHelper().onClose();
                                Activity tempAty = RoomController.getInstance().getBaseRoomHelper().getActivity();
                                if (tempAty != null) {
                                    tempAty.finish();
                                }
                                RoomController.getInstance().getBaseRoomHelper().setActivity(null);
                            }
                        } else if (errCode.equalsIgnoreCase("uid_or_token_err")) {
                            MyApplication.getInstance().removeHeartBeat();
                            if (RoomController.getInstance().isNeedFloat()) {
                                RoomController.getInstance().logoutBeforeRoom();
                                RoomController.getInstance().setClose(true);
                                FloatingLayer.getInstance(applicationContext).close();
                                RoomController.getInstance().setNeedFloat(false);
                            }
                            PreferenceManager.getInstance().setUserToken("");
                            PreferenceManager.getInstance().setAccessToken("");
                            PreferenceManager.getInstance().setUserTlsSign("");
                            PreferenceManager.getInstance().setUserId(0);
                            PreferenceManager.getInstance().setUserGender(0);


                            RefactorLibrary.INSTANCE.updateUserInfo();

                            MqttReceiver.getInstance().close();

                            LoginActivity.Companion.toLogin(applicationContext, false, true, () -> {
                                Activity mainActivity = MyApplication.getInstance().getActivity("MainActivity");
                                if (mainActivity != null && !mainActivity.isFinishing()) mainActivity.finish();
                                return null;
                            });
                        }
                    } else {
                        if (response.has("command")) {
                            // Each "upload_log" entry in the array starts one log upload, so a
                            // repeated entry uploads more than once.
                            JSONArray jsonArray = response.optJSONArray("command");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if ("upload_log".equals(jsonArray.optString(i))) {
                                    UploadLogFileHelper.INSTANCE.uploadLogFiles();
                                }
                            }
                        }
                        // Only the first entry with code "live_spree:30min" is looked at, because
                        // of the break. When its status is "1", the new-anchor gift view is
                        // clicked; any exception along that call chain, such as having no room
                        // helper, is ignored.
                        String firstShowSpreeTask = response.optString("first_show_spree_task");
                        if (!TextUtils.isEmpty(firstShowSpreeTask)) {
                            List<NewAnchorGiftListModel> spreeList = JSON.parseArray(firstShowSpreeTask, NewAnchorGiftListModel.class);
                            if (spreeList != null) {
                                for (NewAnchorGiftListModel spree : spreeList) {
                                    if (TextUtils.equals("live_spree:30min", spree.getCode())) {
                                        if ("1".equals(spree.getStatus())) {
                                            try {
                                                RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().getNewAnchorGiftView().performClick();
                                            } catch (Exception e) {
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        seen_burn_switch = TextUtils.equals("1", response.optString("seen_burn_switch"));
                        show_dynamic_permission_setting = TextUtils.equals("1", response.optString("show_dynamic_permission_setting"));

                        if (response.has("feedback_setting_draw")) {
                            // is_shake "1" turns vibration on, and any other value turns it off;
                            // audio_url is stored as the gift sound, even when empty.
                            JSONObject feedbackObject = response.getJSONObject("feedback_setting_draw");
                            PreferenceManager.getInstance().setUserVibration(feedbackObject.optString("is_shake").equals("1"));
                            PreferenceManager.getInstance().setGiftMusic(feedbackObject.optString("audio_url"));
                        }
                    }
                }

                // Runs for every parsed response, error or not, but only while the live room
                // fragment is visible, created and has a presenter.
                BaseRoomHelper roomPlayerHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomPlayerHelper != null && roomPlayerHelper.getLiveRoomFragment() != null && roomPlayerHelper.getLiveRoomFragment().isVisible() &&
                        roomPlayerHelper.getLiveRoomFragment().getOnActivityCreated() && roomPlayerHelper.getLiveRoomPresenter() != null) {
                    roomPlayerHelper.getLiveRoomPresenter().getWidgetsHelper().getRoomUserList().updateRank(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        // Timeout starts at 5000 ms with up to 3 retries; Volley adds timeout × multiplier after
        // each failure, so the attempts wait 5, 10, 20 and 40 s. A final failure reaches the empty
        // error listener and is dropped; the next tick sends a new request.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(request);

    }


    public void timeConsuming(String str) {
    }

    /**
     * Lets RefactorLibrary start and stop the same handler chain through the application instance.
     */
    private final OnHandleOriginalHeartBeat heartBeatListener = new OnHandleOriginalHeartBeat() {
        @Override
        public void startHeartBeat() {
            MyApplication.getInstance().launcherHeartBeat();
        }

        @Override
        public void removeHeartBeat() {
            MyApplication.getInstance().removeHeartBeat();
        }
    };

    private final IRefactorBridge bridgeListener = new IRefactorBridge() {
        @Override
        public void autoAccost(@NotNull String uid, @NotNull String createdFrom) {
            // The result callback ignores its message, gift and text arguments.
            MessageRepository.Companion.getInstance().autoAccost(uid, createdFrom, (message, giftItem, text) -> null);
        }

        @Override
        public void getHitOnText(@NotNull Context mContext, @NotNull Function1<? super String, Unit> callback) {
            // When the context is an AppCompatActivity, the dialog is added as an observer of its
            // lifecycle; the callback runs only when a non-null entry is picked.
            CommonWordsDialog dialog = new CommonWordsDialog(mContext);
            if (mContext instanceof AppCompatActivity) {
                ((AppCompatActivity) mContext).getLifecycle().addObserver(dialog);
            }
            dialog.show(accostMsgBean -> {
                if (accostMsgBean != null) {
                    callback.invoke(accostMsgBean.getContent());
                }
                return null;
            });
        }

        @Override
        public void insertMessage(@NotNull MessageCompat message) {
            MessageRepository.Companion.getInstance().insertMessageCompat(message, "");
        }

        @NotNull
        @Override
        public Fragment getPrivateLetterFragment() {
            // Each call returns a new fragment instance.
            return new AVChatPrivateLetterFragment();
        }


        @Override
        public void showGiftPickDialog(@NotNull String tag, @NotNull String uid, @NotNull String nickName, @NotNull String avatar) {
            if (avChatGiftPickerDialogFragment == null) {
                avChatGiftPickerDialogFragment = new AVChatGiftPickerDialogFragment();
            }
            Activity curAty = ActivityList.INSTANCE.getTopActivity();
            if (curAty instanceof AVChatNewActivity) {
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                AVChatNewActivity activity = (AVChatNewActivity) curAty;
                avChatGiftPickerDialogFragment
                        .show(activity.getSupportFragmentManager(), "AVChatGiftPickerDialogFragment", uid, nickName, avatar);
            }
        }

        @Override
        public void showMallStoreDialog(@NotNull String type, @NotNull String roomId) {
            H5.INSTANCE.storeDialog(type, roomId);
        }

        @Override
        public void showWithdrawH5() {
            H5.INSTANCE.withDraw();
        }

        @Override
        public void showRechargeDialog(@NotNull Context context) {
            // Opens on its first page with DATING as the place of origin.
            RechargeDialogFragment dialogFragment = new RechargeDialogFragment(context, CreateInType.DATING.getValue());
            dialogFragment.setPagerPosition(0);

            dialogFragment.show();
        }

        @Override
        public void clickActivities(@NotNull Activity tempAty, @NotNull ActivitiesListModel.DatingIcon datingIcon) {
            if (datingIcon.getCustom() != null && !TextUtils.isEmpty(datingIcon.getCustom().getAction())) {
                String actionStr = datingIcon.getCustom().getAction();
                switch (actionStr) {
                    case "rank/dating":
                        H5.INSTANCE.rankMoney();
                        break;
                    case "rank/diamond":
                        tempAty.startActivity(new Intent(tempAty, DiamondRankActivity.class));
                        break;
                }
            }
            if (!TextUtils.isEmpty(datingIcon.getType())) {
                switch (datingIcon.getType()) {
                    case "allstar":
                        if (!TextUtils.isEmpty(datingIcon.getUrl())) {
                            String url = datingIcon.getUrl() + "&anchor_id=" + PreferenceManager.getInstance().getUserId();
                            RoomActivityDialog.getInstance().setUrl(url).show(tempAty);
                        }
                        break;
                }
            }
        }

        @Override
        public void showOneKeyRecharge(@NotNull String title, @NotNull String value) {
            // An empty title dismisses any held dialog and forgets it. Otherwise an existing
            // instance is reused as it is, so its title and value are the ones it was created
            // with. It is shown only when it is not already added, and each dismissal records the
            // time in AVChatManager.
            if (title.isEmpty()) {
                if (oneKeyRechargeDialog != null) {
                    oneKeyRechargeDialog.dismiss();
                }
                oneKeyRechargeDialog = null;
                return;
            }

            Activity aty = getInstance().getTopActivityStance();
            if (aty == null || !(aty instanceof AppCompatActivity))
                return;
            AppCompatActivity activity = (AppCompatActivity) aty;
            if (oneKeyRechargeDialog == null) {
                oneKeyRechargeDialog = OneKeyRechargeDialog.Companion.get(title, value);
            }
            if (!oneKeyRechargeDialog.isAdded()) {
                oneKeyRechargeDialog.setOnDismissListener(dialog -> {
                    AVChatManager.INSTANCE.setCloseRechargeTime(System.currentTimeMillis());
                });
                oneKeyRechargeDialog.show(activity.getSupportFragmentManager(), "OneKeyRechargeDialog");
            }
        }

        @Override
        public int getInRoomState() {
            if (RoomController.getInstance() != null && RoomController.getInstance().isInRoom()) {
                if (RoomController.getInstance().isAnchor()) {
                    return 1;
                }
                if (RoomStateType.ROOM_TALK == RoomController.getInstance().getRoomManager().getRoomStateType()) {
                    return 2;
                }

                if (RoomController.getInstance().isInRoom()) {
                    return 3;
                }
            }
            return 0;
        }

        @Nullable
        @Override
        public String getRoomId() {
            return RoomController.getInstance().getRoomManager().getRoomId();
        }

        @Override
        public void closeRoom() {
            // A floating room logs out and closes the floating layer; otherwise the helper is
            // closed, its activity finished and its reference cleared.
            if (RoomController.getInstance() != null && RoomController.getInstance().isInRoom()) {
                if (RoomController.getInstance().isNeedFloat()) {
                    RoomController.getInstance().logoutBeforeRoom();
                    RoomController.getInstance().setClose(true);
                    FloatingLayer.getInstance(applicationContext).close();
                    RoomController.getInstance().setNeedFloat(false);
                } else {
                    RoomController.getInstance().getBaseRoomHelper().onClose();
                    Activity tempAty = RoomController.getInstance().getBaseRoomHelper().getActivity();
                    if (tempAty != null) {
                        tempAty.finish();
                    }
                    RoomController.getInstance().getBaseRoomHelper().setActivity(null);
                }
            }
        }


        @Override
        public void showUserHomePage(@NotNull Activity activity, @NotNull String uid, @NotNull String roomId, @NotNull String createdIn) {
            Intent intent = new Intent(activity, HomepageActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("created_in", createdIn);
            // The room id is passed as created_in_id, so the profile knows which room it was
            // opened from.
            intent.putExtra("created_in_id", roomId);
            activity.startActivity(intent);
        }

        @Override
        public void playSound(@NotNull String assetUrl) {
            // assetUrl is a path relative to the asset host; it is played from its start.
            MusicManager.getInstance().StartMusic(ApiUtils.getAssetHost() + assetUrl, 0);
        }


        @Override
        public void toFeeSettingActivity(@NotNull Context mContext) {
            mContext.startActivity(new Intent(mContext, FeeSettingActivity.class));
        }

        @Override
        public void toH5(@NotNull String url, @NotNull String params, boolean isExternalUrl) {
            H5.INSTANCE.url(url, params, isExternalUrl);
        }
    };

    /**
     * When above 0, every resumed activity in another task brings this task to the front. Example:
     * with id 7, an activity resuming in task 9 moves task 7 forward together with the home
     * screen.
     */
    private int permanentTaskId = 0;

    public void setPermanentTaskId(int taskId) {
        permanentTaskId = taskId;
    }

    /**
     * Number of started but not yet stopped activities; it drives the foreground flag.
     */
    private int activityCount = 0;

    /**
     * Registers the process-wide lifecycle callbacks; the ActivityManager is captured once for the
     * task move on resume.
     */
    private void handleTaskRecents() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // activityCount counts started but not yet stopped activities. The 0→1 transition
                // marks the app as foreground, and 1→0 below, unless the activity is only being
                // recreated (rotation), marks it as background. The MQTT receiver is told about
                // each change.
                if (activityCount == 0 && !isAppOnForeground) {
                    isAppOnForeground = true;
                    MqttReceiver.getInstance().onAppBackgroundStatusChanged(false);
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (permanentTaskId > 0) {
                    if (activity.getTaskId() != permanentTaskId) {
                        if (am != null) {
                            am.moveTaskToFront(permanentTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
                        }
                    }
                }
                // Paired with AppLog.onPause below, so AppLog sees every resume and pause.
                AppLog.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppLog.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // During a recreation the flag stays true, so the next start sees a count of 0
                // with the app still in the foreground and sends no new foreground event.
                if (activityCount == 0 && !activity.isChangingConfigurations()) {
                    isAppOnForeground = false;
                    MqttReceiver.getInstance().onAppBackgroundStatusChanged(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Android P禁止反射Api适配
     */
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Each reflective step has its own try, so a failure in the first one does not skip the
        // second.
        try {
            Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = packageClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            // Sets the current ActivityThread's mHiddenApiWarningShown field to true, so the
            // process treats the hidden API warning as already shown.
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动上传
     */
    private void onEventIsNewDevice() {
        // With an OAID already set, the device is reported now; otherwise the report waits for
        // asyncGetOaid's listener.
        if (!TextUtils.isEmpty(OAID)) {
            eventIsNewDevice();
        } else {
            asyncGetOaid(oaid -> eventIsNewDevice());
        }
    }

    /**
     * Reports "launcher_new" when the server returns is_new_device "1", and "launcher_old" for any
     * other value; a response without the key, or a failed request, reports nothing.
     */
    private void eventIsNewDevice() {
        String url = ApiUtils.getApiUserInfoBeforeLogin("is_new_device");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (response.has("is_new_device")) {
                if (TextUtils.equals(response.optString("is_new_device"), "1")) {
                    OtherUtils.onEvent("启动新", "launcher_new");
                } else {
                    OtherUtils.onEvent("启动老", "launcher_old");
                }
            }
        }, error -> {
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Seconds, not milliseconds; the same value goes into the X-Request-Agent hash
                // with the salt and the OAID.
                String tempTime = System.currentTimeMillis() / 1000 + "";
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("X-Request-Time", tempTime);
                headers.put("X-Request-Device", MyApplication.getOAID());
                headers.put("X-Request-Device-Id", MyApplication.getOAID());
                headers.put("X-Request-Agent", OtherUtils.md5_code("YOUR_DEVICE_AGENT_SALT" + tempTime + MyApplication.getOAID()));
                headers.put("X-Request-IMEI", MyApplication.getOAID());
                // Every device field in this object carries the OAID, except device_name, which is
                // brand and model.
                JSONObject device_info = new JSONObject();
                try {
                    device_info.put("device_id", MyApplication.getOAID());
                    device_info.put("android_id", MyApplication.getOAID());
                    device_info.put("oaid", MyApplication.OAID);
                    device_info.put("device_name", "" + android.os.Build.BRAND + " " + android.os.Build.MODEL);
                    device_info.put("imei", MyApplication.getOAID());
                } catch (Exception e) {
                }
                headers.put("x-device-info", device_info.toString());
                return headers;
            }
        };
        // The request is enqueued from the main looper.
        handler.post(() -> {
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
            MySingleton.getInstance().addToRequestQueue(request);
        });
    }
}
