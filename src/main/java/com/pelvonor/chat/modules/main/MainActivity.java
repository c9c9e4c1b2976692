package com.pelvonor.chat.modules.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.base.router.NAURLRouter;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.databinding.MainActivityBinding;
import com.pelvonor.chat.databinding.MainLayoutBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RedPacketModel;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.avchat.Clickable;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.firstrecharge.NewUserGiftDialog;
import com.pelvonor.chat.modules.im.model.Login;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.utils.AppExecutors;
import com.pelvonor.chat.modules.index.IndexFragment;
import com.pelvonor.chat.modules.index.MainDynamicFragment;
import com.pelvonor.chat.modules.index.MainLiveFragment;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.MeFragment;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerDialog;
import com.pelvonor.chat.modules.news.NewsFragment;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketIncomeDialogFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.floatactionmenu.FloatingActionMenu;
import com.pelvonor.chat.modules.widgets.floatactionmenu.SubActionButton;
import com.pelvonor.chat.modules.widgets.hiton.HitOnGirlDialog;
import com.pelvonor.chat.modules.widgets.hiton.HitOnListBean;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;
import com.pelvonor.chat.refactor.base.event.MsgEvent;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.logger.LoggUtil;
import com.pelvonor.chat.refactor.model.PopIndex;
import com.pelvonor.chat.refactor.model.PopIndexData;
import com.pelvonor.chat.refactor.model.PopListData;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ColorTintUtil;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.PressEffectUtil;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private MainActivityBinding binding;
    private MainLayoutBinding mainViewBinding;
    private final String TAG = getClass().getSimpleName();
    private FloatingActionMenu floatingActionMenu;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<ImageView> tabs = new ArrayList<ImageView>();
    private final Handler handler = new Handler();
    public String nearCount = "0";
    private boolean isInitSystemSkinData = false;
    private SignInDialog signInDialog;
    private boolean isShowSignInDialog;
    private TeenagerDialog teenagerDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        binding.viewStub.setOnInflateListener((stub, inflated) -> handler.post(() -> {
            initView();
            AppExecutors.INSTANCE.diskIO().execute(() -> {
                if (PreferenceManager.getInstance().getFirstIntoMain()) {
                    PreferenceManager.getInstance().setFirstIntoMain(false);
                } else if (PreferenceManager.getInstance().getNewBoyFirstInto()) {
                    PreferenceManager.getInstance().setNewBoyFirstInto(false);
                }
            });
            if (!PreferenceManager.getInstance().getNewBoyFirstInto()) {
                showTeenagerDialog(() -> showHitOnGirlDialog(false, () -> getSignIn()));
            } else {
                popIndex();
            }
            try {
                binding.getRoot().postDelayed(this::updateMsgUnread, 100);
                LiveDataBus.get().with("message_receive", MsgEvent.class).observe(this, easeEvent -> {
                    updateMsgUnread();
                });
                LiveDataBus.get().with("message_change", MsgEvent.class).observe(this, easeEvent -> {
                    updateMsgUnread();
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            initData();
        }));
        setContentView(binding.getRoot());
        hideStatusBar();
        //适龄模式判断
        if (toTeenagerActivity()) {
            return;
        }
        MyApplication.getInstance().timeConsuming("main onCreate end");
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mainViewBinding = MainLayoutBinding.bind(binding.viewStub.getViewStub().inflate());
        MyApplication.getInstance().timeConsuming("main onAttachedToWindow");
    }

    private void initView() {
        mainViewBinding.msgUnread.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        fragmentList = new ArrayList<>();
        fragmentList.add(new IndexFragment());
        fragmentList.add(new MainDynamicFragment());
        fragmentList.add(new MainLiveFragment());
        fragmentList.add(new NewsFragment());
        fragmentList.add(new MeFragment());
        mainViewBinding.viewPager.setOffscreenPageLimit(fragmentList == null ? 0 : fragmentList.size());
        mainViewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //加号按钮只在直播页显示
                if (position == 2) {
                    mainViewBinding.plus.setVisibility(View.VISIBLE);
                } else {
                    mainViewBinding.plus.setVisibility(View.GONE);
                }
                if (position != 0) {
                    setNavHomeVisibility(View.VISIBLE);
                }
                if (position != 1) {
                    setNavDynamicVisibility(View.VISIBLE);
                }
                if (position != 2) {
                    setNavLiveVisibility(View.VISIBLE);
                }
            }
        });
        mainViewBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }
        });

        mainViewBinding.ivBackTop.setOnClickListener(v -> backTopRefreshData());
        mainViewBinding.navHomeBackTop.setOnClickListener(v -> homeBackTopRefreshData());
        mainViewBinding.navDynamicBackTop.setOnClickListener(v -> dynamicBackTopRefreshData());

        tabs = new ArrayList<>();
        tabs.add(mainViewBinding.navHome);
        tabs.add(mainViewBinding.navDynamic);
        tabs.add(mainViewBinding.navLive);
        tabs.add(mainViewBinding.navMsg);
        tabs.add(mainViewBinding.navMe);
        for (int i = 0; i < tabs.size(); i++) {
            ImageView view = tabs.get(i);
            PressEffectUtil.INSTANCE.addPressEffect(view);
            int finalI = i;
            view.setOnClickListener(v -> clickTab(finalI));
        }
        mainViewBinding.msgUnread.setTag(0);
        mainViewBinding.newUserTask.setOnClickListener(this::clickNewUserTask);
        mainViewBinding.drawBtn.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                clickDrawBtn();
            }
        });
        mainViewBinding.newUserTaskIcon.setOnClickListener(v -> clickNewUserTaskLayout());
        ImageLoader.INSTANCE.displayAnimatedWebp(this, R.drawable.zc_renwu, mainViewBinding.newUserTaskIcon);
        mainViewBinding.plus.postDelayed(this::showActionButton, 100);
        LiveDataBus.get().with("red_packet_task_show", Boolean.class).observe(this, showRedTaskDialog -> {
            LoggUtil.INSTANCE.logInfo("showRedTaskDialog=" + showRedTaskDialog);
            if (showRedTaskDialog) {
                popList();
            }
        });
    }

    private void setRongState(Boolean online) {
        mainViewBinding.tvRongState.setText("融云：" + (online ? "在线" : "离线"));
    }

    private void setMqttState(Boolean online) {
        mainViewBinding.tvMqttState.setText("mqtt：" + (online ? "在线" : "离线"));
    }

    private void initData() {
        if ("login".equals(getFrom())) {
            Intent i = new Intent();
            i.setAction(BroadCastAction.ACTION_LOGIN);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(i);
            PreferenceManager.getInstance().setShowCityGuide(false);
        } else {
            setOnLoginListener();
            handler.postDelayed(() -> UserHelper.getInstance().getUserInfo(), 1000);
            UserHelper.getInstance().getQueryID();
        }
        onParseIntent();
        initSystemSkinData();
    }

    private void initSystemSkinData() {
        SystemSkinHelper.INSTANCE.getSystemSkinModeLiveData().observe(this, systemSkinModel -> {
            if (isInitSystemSkinData || systemSkinModel == null) return;
            isInitSystemSkinData = true;
            if (systemSkinModel.getPages().getLive().is_show() == 1) {
                setNavLiveVisibility(View.VISIBLE);
            }
            downloadSplashVideo(systemSkinModel.getPages().getSpread());
            String defaultPage = systemSkinModel.getGlobal().getStart_info().getDefault_page();
            switch (defaultPage) {
                case "index":
                    clickTab(0);
                    break;
                case "live":
                    clickTab(2);
                    break;
            }
        });
    }

    private void showSignInDialog() {
        if (isShowSignInDialog) return;
        isShowSignInDialog = true;
        if (signInDialog == null) {
            signInDialog = new SignInDialog();
        }
        if (!signInDialog.isAdded()) {
            signInDialog.show(getSupportFragmentManager(), "SignInDialog", () -> null);
        }
    }

    private void clickTab(int position) {
        if (position == 0) {
            handler.postDelayed(() -> {
                if (mainViewBinding.viewPager.getCurrentItem() == 0) {
                    if (PreferenceManager.getInstance().getShowCityGuide()) {
                        PreferenceManager.getInstance().setShowCityGuide(false);
                        showNearGuide();
                    }
                }
            }, 150);
        }
        if (position == 3) {
            if (mainViewBinding.viewPager.getCurrentItem() == 3 && OtherUtils.isFastDoubleClick(300)) {
                ((NewsFragment) fragmentList.get(3)).scrollToUnread();
            }
        }

        if (position == -1) {
            if (plusDialogFragment == null) {
                plusDialogFragment = new PlusDialogFragment();
            }
            if (!plusDialogFragment.isAdded()) {
                plusDialogFragment.show(getSupportFragmentManager(), "PlusDialogFragment");
            }

        } else {
            mainViewBinding.navHome.setSelected(false);
            mainViewBinding.navDynamic.setSelected(false);
            mainViewBinding.navLive.setSelected(false);
            mainViewBinding.navMsg.setSelected(false);
            mainViewBinding.navMe.setSelected(false);
            tabs.get(position).setSelected(true);
            mainViewBinding.viewPager.setCurrentItem(position, false);
        }

        popList();
    }


    private void setOnLoginListener() {
        UserHelper.getInstance().setOnLoginListener(loginListener);
    }

    @Override
    protected void protectApp() {
        Log.w(TAG, " SplashActivity protectApp: ");
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    public String getFrom() {
        String from = getIntent().getStringExtra("from");
        return from == null ? "" : from;
    }

    //App唤醒
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel();//获取渠道参数
            String bindData = appData.getData();//获取绑定数据
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
        if ("login".equals(getFrom())) {
            Intent i = new Intent();
            i.setAction(BroadCastAction.ACTION_LOGIN);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(i);
            LKMessageSend.getInstance().updateChatMessage(this);
        }
        onParseIntent();
    }

    private void onParseIntent() {
        Intent intent = getIntent();
        String identify = intent.getStringExtra("identify");
        if (identify != null) {
            clickTab(3);
            if (!identify.trim().isEmpty()) {
                ChatActivity.toChat(this, identify);
            }
        }
        String tab = intent.getStringExtra("tab");
        if (tab != null) {
            switch (tab) {
                case "msg_list":
                    clickTab(3);
                    boolean isFlipCard = intent.getBooleanExtra("flipCard", false);
                    if (isFlipCard) {
                        PreferenceManager.getInstance().setNewBoyFirstInto(false);
                    }
                    break;
                case "index_dynamic":
                    clickTab(0);
                    clickIndexTab(tab);
                    break;
                case "index_city":
                    clickTab(0);
                    clickIndexTab(tab);
                    break;
                case "index_live":
                    clickTab(2);

                    break;
                case "index_me":
                    clickTab(4);
                    break;
                default:
                    break;
            }
        }
        String dialog = intent.getStringExtra("dialog");
        if (dialog != null && "guide_accost_group".equals(dialog) && PreferenceManager.getInstance().getNewBoyFirstInto()) {
            isTeenagerModel(true);
        }
    }

    /**
     * 绑定邀请码
     */
    private void autoBindInviterCode() {
        final String api = ApiUtils.getApiInviterCheckMaster();
        JsonObjectRequest request = new JsonObjectRequest(api, null, jsonObject -> {
            if ("ok".equalsIgnoreCase(jsonObject.optString("status"))) {
                boolean bindStatus = jsonObject.optBoolean("data", true);
                if (!bindStatus) {
                    binding.getRoot().post(() -> {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        if (clipData != null) {
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                if (item != null) {
                                    CharSequence text = item.getText();
                                    if (text != null) {
                                        String inviterCode = text.toString();
                                        if (inviterCode.startsWith("#liaoke") && inviterCode.endsWith("#")) {
                                            try {
                                                bindInviterCode(Integer.parseInt(inviterCode.substring(7, inviterCode.length() - 1)));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }, volleyError -> {

        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void bindInviterCode(int uid) {
        final String api = ApiUtils.getApiUserSet("&key=inviter&value=" + uid);
        JsonObjectRequest request = new JsonObjectRequest(api, null, jsonObject -> {

        }, volleyError -> {

        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private void clickIndexTab(String tab) {
        handler.postDelayed(() -> {
            if (mainViewBinding.viewPager.getCurrentItem() == 0) {
                Fragment fragment = fragmentList.get(0);
                if (fragment instanceof IndexFragment) {
                    IndexFragment indexFragment = (IndexFragment) fragment;
                    switch (tab) {
                        case "index_dynamic":
                            indexFragment.setCurrentItemByType("dynamic");
                            break;
                        case "index_city":
                            indexFragment.setCurrentItemByType("near");
                            break;
                        case "dating":
                            indexFragment.setCurrentItemByType("dating_luck");
                            break;
                    }
                }
            }
        }, 100);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().timeConsuming("main onResume " + hasWindowFocus());
        CheckUpdateVersionHelper.checkVersionUpdate(this);
        String data = OtherUtils.getClipData(MyApplication.applicationContext);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonobject = new JSONObject(data);
                if (jsonobject.has("share_room_id")) {
                    OtherUtils.clearClipboard(MyApplication.applicationContext);
                    String share_room_id = jsonobject.optString("share_room_id");
                    RoomController.getInstance().startLiveRoom(this, share_room_id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        getDatingNum();
        popList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (floatingActionMenu != null && floatingActionMenu.isOpen()) {
            floatingActionMenu.close(true);
        }
    }

    private void getDatingNum() {
        Requester.INSTANCE.post("user/info", "mainActivity")
                .addParam("infos", "near_count")
                .start(baseParsedDataResponse -> {
                    try {
                        JSONObject object = new JSONObject(baseParsedDataResponse.getResponseData());
                        handler.post(() -> setNearCount(object.optString("near_count")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                });
    }


    public void setNearCount(String count) {
        nearCount = count;
        PreferenceManager.getInstance().setNearCount(nearCount);
        if (mainViewBinding != null) {
            if (mainViewBinding.viewPager.getCurrentItem() == 3) {
                ((NewsFragment) fragmentList.get(3)).setNearCount(nearCount);
            }
        }
    }


    @Override
    protected void loginMsgReceive(Context context, Intent intent) {
        super.loginMsgReceive(context, intent);
        OtherUtils.showToastwithPic(this, R.drawable.jiaohu_tips_chenggong_icon, getResources().getString(R.string.login_success));
        OtherUtils.onEvent("登录成功到达主页", "login_success_main_page");
        newUserGiftAlert();
        userPrizeAlert();
        //新用户进app任务
        newUserTaskInfo();
        if (!PreferenceManager.getInstance().getNewBoyFirstInto()) {
            firstScene();
        }
    }

    /**
     * 登录红包
     */
    private void userPrizeAlert() {
        String api = ApiUtils.getApiUserInfo("user_prize_alert&prize_type=login");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                if (response.has("user_prize_alert")) {
                    String user_prize_alert = response.optString("user_prize_alert");
                    RedPacketModel redPacketModel = JSONUtil.fromJSON(user_prize_alert, RedPacketModel.class);
                    if (PreferenceManager.getInstance().getUserGender() == 1) {
                        boyNewShow(redPacketModel);
                    } else if (PreferenceManager.getInstance().getUserGender() == 2) {
                        girlNewShow(redPacketModel);
                    }
                    if (!TextUtils.isEmpty(redPacketModel.getType())) {
                        autoBindInviterCode();
                    }
                }
            }

        }, error -> MySingleton.showVolleyError(this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * 女用户新手红包
     */

    private void girlNewShow(RedPacketModel redPacketModel) {
        if (!TextUtils.isEmpty(redPacketModel.getType())) {
            clickTab(3);
            PreferenceManager.getInstance().setShowCityGuide(true);
        }
        Function1 giftDrawListener = (Function1<Boolean, Unit>) isSuccessGive -> {
            OtherUtils.onEvent("女用户新手红包领取", "user_prize_alert_gain");
            if (isSuccessGive) {
                OtherUtils.onEvent("女用户新手红包领取成功", "user_prize_alert_gain_success");
                UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_draw", "弹窗-女用户-首次登陆-领取", "click");
            }
            if (mainViewBinding.viewPager.getCurrentItem() == 3) {
                ((NewsFragment) fragmentList.get(3)).showTabMsgGuide();
            }
            return null;
        };
        if (TextUtils.equals(redPacketModel.getType(),
                "red_packet_income")) {
            RedPacketModel.DataModel dataModel = redPacketModel.getData();
            RedPacketIncomeDialogFragment fmt = RedPacketIncomeDialogFragment.Companion.newInstance(dataModel);
            fmt.setOnGainListener(giftDrawListener);
            fmt.show(getSupportFragmentManager(), "RedPacketIncomeDialogFragment");
            OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
            UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
        } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income")) {
            AssetsPreLoader.INSTANCE.loadAssetFile("red_heart",
                    MengXinRedPacketDialog.Companion.getEffectDir(), succeed -> {
                        MengXinRedPacketDialog dialog =
                                new MengXinRedPacketDialog(this, redPacketModel.getData(), succeed);
                        dialog.setOnGainListener(giftDrawListener);
                        dialog.show();
                        OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
                        UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
                        return null;
                    });
        } else if (TextUtils.equals(redPacketModel.getType(),
                "new_girl_income_v2")) {
            MengXinRedPacketDialogV2 dialog = new MengXinRedPacketDialogV2(redPacketModel.getData());
            dialog.setOnGainListener(giftDrawListener);
            dialog.show(getSupportFragmentManager(),"MengXinRedPacketDialogV2");
            OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
            UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
        }
    }

    /**
     * 男用户新手红包
     */

    private void boyNewShow(RedPacketModel redPacketModel) {
        Function1 giftDrawListener = (Function1<Boolean, Unit>) isSuccessGive -> {
            if (isSuccessGive) {
                OtherUtils.onEvent("领取迎新福利成功", "flop_prize_alert_gain_success");
                UploadActionUtils.INSTANCE.addAction("pop:first_login_draw", "弹窗-男用户-首次登陆-领取", "browse");
                if (mainViewBinding.viewPager.getCurrentItem() == 3) {
                    ((NewsFragment) fragmentList.get(3)).showTabMsgGuide();
                }
            }
            return null;
        };
        if (!TextUtils.equals(redPacketModel.getType(),
                "flop_prize_alert")) {
            isTeenagerModel(false);
        }

    }

    /**
     * 新用户礼包
     */
    private void newUserGiftAlert() {
        String api = ApiUtils.getApiUserInfo("new_user_gift_alert");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.has("new_user_gift_alert")) {
                        String text = response.getString("new_user_gift_alert");
                        if (!TextUtils.isEmpty(text)) {
                            NewUserGiftDialog dialog = new NewUserGiftDialog(this);
                            dialog.setContent(text);
                            dialog.show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * 登录进入任务
     */
    private void firstScene() {
        String api = ApiUtils.getApiUserInfo("first_scene");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.has("first_scene")) {
                        String value = response.getString("first_scene");
                        switch (value) {
                            case "home": //首页
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ignoreBatteryOptimization();//忽略电池优化
                                }
                                break;
                            case "dating": //约一下
                                clickIndexTab("dating");
                                break;
                            case "video_match": // 视频速配
                                startActivity(new Intent(this, MatchActivity.class));//跳转速配
                                break;
                            case "":
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.clear();
        }
    }

    /**
     * 如果窗体获得焦点了，那么需要获取新手任务接口
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            newUserTaskInfo();
        }
    }

    @Override
    protected void reloadMenuConfig() {
        super.reloadMenuConfig();
        Fragment fragment = fragmentList.get(0);
        if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).reloadMenuConfig(mainViewBinding.viewPager.getCurrentItem() == 0);
        }
    }

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent ex) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        //此句代码，可以把要跳转到的Activity之上的所有Activity都关闭，然后执行启动该Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (ex != null) {
            intent.putExtras(ex);
        }
        context.startActivity(intent);
    }

    /** A page shown in this screen that is told when the back key is pressed. */
    public interface BackKeyCallBack {
        void onBackKey();
    }

    private BackKeyCallBack backKeyCallBack;

    public void setBackKeyCallBack(BackKeyCallBack backKeyCallBack) {
        this.backKeyCallBack = backKeyCallBack;
    }

    @Override
    public void onBackPressed() {
        if (backKeyCallBack != null) backKeyCallBack.onBackKey();
        if (checkHasBigVideoView()) return;
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            super.onBackPressed();
        } else {
            moveTaskToBack(false);
        }
    }

    private boolean checkHasBigVideoView() {
        ViewGroup rootView = getWindow().getDecorView() instanceof ViewGroup ? (ViewGroup) getWindow().getDecorView() : null;
        if (null != rootView) {
            View topView = rootView.getChildAt(rootView.getChildCount() - 1);
            if (topView.getTag() != null && topView.getTag() instanceof CharSequence && TextUtils.equals("isBigVideoView", (CharSequence) topView.getTag())) {
                topView.performClick();
                return true;
            }
        }
        return false;
    }

    public void updateMsgUnread() {
        RongCloudHelper.INSTANCE.getUnreadByTag("1", unreadCount -> {
            String message = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            mainViewBinding.msgUnread.setText(message);
            if (unreadCount == 0) {
                mainViewBinding.msgUnread.setVisibility(View.GONE);
                AVChatManager.INSTANCE.getUnreadDotLiveData().setValue(false);
            } else {
                mainViewBinding.msgUnread.setVisibility(View.VISIBLE);
                AVChatManager.INSTANCE.getUnreadDotLiveData().setValue(true);
            }
            ShortcutBadger.applyCount(this, unreadCount);
            return null;
        });
    }

    //忽略电池使用优化
    private void ignoreBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment == null) {
                return;
            }
            if (!(fragment instanceof IndexFragment)) {
                return;
            }
            ((IndexFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                boolean denied = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        denied = true;
                        break;
                    }
                }
                if (!denied) {
                    ignoreBatteryOptimization();
                }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mainViewBinding == null || mainViewBinding.viewPager == null)
            return;

        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof IndexFragment) {
                ((IndexFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        } else if (mainViewBinding.viewPager.getCurrentItem() == 1) {
            Fragment fragment = fragmentList.get(1);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof MainDynamicFragment) {
                ((MainDynamicFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    private UserHelper.OnLoginListener loginListener = (isFirst, type) -> {
        ignoreBatteryOptimization();
        userPrizeAlert();
        MyApplication.locHelper.start();
    };

    /**
     * 新手任务列表
     */
    private NewUserTaskListDialogFragment2 newUserTaskListDialogFragment2;
    private NewUserTask newUserTaskInfo;
    private boolean isShowNewUserTask = true;
    private float newUserTaskLayoutTranslationY = 0;
    private DialogFragment plusDialogFragment;

    /**
     * 新手任务显示隐藏逻辑
     */
    private void newUserTaskInfo() {
        if (PreferenceManager.getInstance().getUserId() == 0) return;
        String api = ApiUtils.getApiUserInfo("new_user_task_info&task_v=1");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            if (!MySingleton.showErrorCode(this, response) && response.has("new_user_task_info")) {
                String optString = response.optString("new_user_task_info");
                if (optString.isEmpty()) return;
                newUserTaskInfo = JSONUtil.fromJSON(response.optString("new_user_task_info"), NewUserTask.class);
                setNewUserTaskShow();
            }
        }, error -> MySingleton.showVolleyError(this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);

    }

    private void setNewUserTaskShow() {
        if (newUserTaskInfo == null) {
            mainViewBinding.newUserTaskLayout.setVisibility(View.GONE);
            mainViewBinding.newUserTaskIcon.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.equals(newUserTaskInfo.getCan_show(), "0")) {
            mainViewBinding.newUserTaskLayout.setVisibility(View.GONE);
            mainViewBinding.newUserTaskIcon.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(newUserTaskInfo.is_finish(), "0")) {
                mainViewBinding.moreIcon.setVisibility(View.VISIBLE);
                mainViewBinding.drawBtn.setVisibility(View.GONE);
            } else {
                mainViewBinding.moreIcon.setVisibility(View.GONE);
                mainViewBinding.drawBtn.setVisibility(View.VISIBLE);
                mainViewBinding.drawBtn.setText(newUserTaskInfo.getButton_text());
            }
            mainViewBinding.newUserTaskLayout.setVisibility(View.VISIBLE);
            mainViewBinding.newUserTaskIcon.setVisibility(View.VISIBLE);
            mainViewBinding.newUserTaskTitle.setText(HtmlCompat.fromHtml(newUserTaskInfo.getTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT));
            mainViewBinding.newUserTask.setTag(newUserTaskInfo);

        }
        if ("group_invite".equals(newUserTaskInfo.getCode())) {
            UploadActionUtils.INSTANCE.addAction("pop:new_user_task_list_group_show", "弹窗-女用户-新手任务-加群任务(有加群任务才埋)", "browse");
        }
    }

    /**
     * 新手任务点击
     */
    private void clickNewUserTask(View view) {
        if (newUserTaskInfo != null) {
            if (TextUtils.equals(newUserTaskInfo.is_finish(), "0")) {
                switch (newUserTaskInfo.getAction()) {
                    case "index_city":
                        startActivity(new Intent(this, MainActivity.class).putExtra("tab", "index_city"));
                        break;
                    case "live":
                        RoomController.checkPushPermissions(MainActivity.this, granted -> {
                            RoomController.getInstance().startLiveRoom(MainActivity.this);
                            return null;
                        });

                        break;
                    case "to_live":
                        RoomController.getInstance().startLiveRoom(this);
                        break;
                    case "public_dynamic":
                        startActivity(new Intent(MainActivity.this, DynamicAddActivity.class));
                        break;
                    case "photo_list":
                        startActivity(new Intent(MainActivity.this, PhotoListActivity.class)
                                .putExtra("uid", PreferenceManager.getInstance().getUserId()));
                        break;
                    case "inviter":
                        H5.INSTANCE.inviteFriend();
                        break;
                    case "video_list":
                        startActivity(new Intent(MainActivity.this, VideoListActivity.class)
                                .putExtra("uid", PreferenceManager.getInstance().getUserId()));
                        break;
                    case "bottle":
                        BottleActivity.toBottle(this);
                        break;
                    case "edit_info":
                        startActivity(new Intent(MainActivity.this, EditProfileActivity.class));
                        break;
                    case "bind_phone":
                        startActivity(new Intent(MainActivity.this, BindPhoneActivity.class));
                        break;
                    case "withdraw":
                        H5.INSTANCE.withDraw();
                        break;
                    case "msg_list":
                        startActivity(new Intent(this, MainActivity.class).putExtra("tab", "msg_list"));
                        break;
                    case "video":
                        AVChatNewActivity.Companion.start(this);
                        break;
                    case "video_verification":
                        if (!RoomController.getInstance().isNeedFloat() && !RoomController.getInstance().isExistRoom()) {
                            startActivity(new Intent(MainActivity.this, VideoAuthActivity.class));
                            break;
                        } else {
                            ToastUtils.getInstance().showToast(getString(R.string.out_room_ann));
                            break;
                        }
                    case "link":
                        if ("group_invite".equals(newUserTaskInfo.getCode())) {
                            UploadActionUtils.INSTANCE.addAction("pop:new_user_task_list_group_draw", "弹窗-女用户-新手任务-加群任务-领取", "click");
                        }
                        H5.INSTANCE.url(newUserTaskInfo.getUrl());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 新手任务领取
     */
    private void clickDrawBtn() {
        if (newUserTaskInfo != null) {
            if (TextUtils.equals(newUserTaskInfo.is_finish(), "1")) {
                String url = newUserTaskInfo.getGet_url();
                if (!TextUtils.isEmpty(url)) {
                    String api = ApiUtils.getApiMiddle(url, "");
                    JsonObjectRequest requestGiveRedPacket = new JsonObjectRequest(api, null, response -> {
                        if (!MySingleton.showErrorCode(this, response)) {
                            RedPacketModel redPacketModel = JSONUtil.fromJSON(response, RedPacketModel.class);
                            if (TextUtils.equals(redPacketModel.getType(),
                                    "red_packet_income")) {
                                RedPacketModel.DataModel dataModel = redPacketModel.getData();
                                RedPacketIncomeDialogFragment fmt = RedPacketIncomeDialogFragment.Companion.newInstance(dataModel);
                                fmt.setOnGainListener(isSuccessGive -> {
                                    newUserTaskInfo();
                                    return null;
                                });
                                fmt.show(getSupportFragmentManager(), "RedPacketIncomeDialogFragment");
                            } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income")) {
                                AssetsPreLoader.INSTANCE.loadAssetFile("red_heart",
                                        MengXinRedPacketDialog.Companion.getEffectDir(), succeed -> {
                                            MengXinRedPacketDialog dialog =
                                                    new MengXinRedPacketDialog(this, redPacketModel.getData(), succeed);
                                            dialog.setOnGainListener(isSuccessGive -> {
                                                newUserTaskInfo();
                                                return null;
                                            });
                                            dialog.show();
                                            return null;
                                        });
                            } else if (TextUtils.equals(redPacketModel.getType(), "first_withdraw_prize_v2")) {
                                AssetsPreLoader.INSTANCE.loadAssetFile("again_red_20",
                                        AgainGiving20Dialog.Companion.getEffectDir(), succeed -> {
                                            AgainGiving20Dialog dialog = new AgainGiving20Dialog(redPacketModel.getData(), succeed);
                                            dialog.show(getSupportFragmentManager(), "AgainGiving20Dialog");
                                            return null;
                                        });
                            }
                        }
                        newUserTaskInfo();
                    }, error -> MySingleton.showVolleyError(this, error));
                    requestGiveRedPacket.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
                    MySingleton.getInstance().addToRequestQueue(requestGiveRedPacket);
                }
            }
        }
    }

    /**
     * 隐藏新手任务
     */

    public void hideNewUserTask() {
        if (newUserTaskLayoutTranslationY == 0) {
            newUserTaskLayoutTranslationY = mainViewBinding.newUserTaskLayout.getTranslationY();
        }
        if (mainViewBinding.newUserTaskLayout.getVisibility() == View.VISIBLE) {
            if (!isShowNewUserTask) return;
            isShowNewUserTask = false;
            mainViewBinding.newUserTaskLayout.animate().translationY(newUserTaskLayoutTranslationY + OtherUtils.dpToPx(120)).setDuration(500).start();
        }

    }

    /**
     * 显示新手任务
     */

    public void showNewUserTask() {
        if (newUserTaskLayoutTranslationY == 0) {
            newUserTaskLayoutTranslationY = mainViewBinding.newUserTaskLayout.getTranslationY();
        }
        if (mainViewBinding.newUserTaskLayout.getVisibility() == View.VISIBLE) {
            if (isShowNewUserTask) return;
            isShowNewUserTask = true;
            mainViewBinding.newUserTaskLayout.animate().translationY(newUserTaskLayoutTranslationY - OtherUtils.dpToPx(120)).setDuration(500).start();

        }
    }

    /**
     * 新手任务列表
     */

    private void clickNewUserTaskLayout() {
        if (newUserTaskListDialogFragment2 == null) {
            newUserTaskListDialogFragment2 = new NewUserTaskListDialogFragment2();
        }
        if (!newUserTaskListDialogFragment2.isAdded()) {
            newUserTaskListDialogFragment2.show(getSupportFragmentManager(), "NewUserTaskListDialogFragment2");
        }

    }

    /**
     * 更新未读消息view
     * 引导
     */
    public void updateMsgGuideView(int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainViewBinding.msgGuideTop.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height + OtherUtils.dpToPx(70);
            mainViewBinding.msgGuideTop.setLayoutParams(layoutParams);
        }

    }

    private void showHitOnGirlDialog(boolean isGuideNear, DialogCallBack callBack) {
        Log.d("Dialog", "===========>搭讪");
        final String api = ApiUtils.getApiUserInfo("chat_accost_pop_info" + (isGuideNear ? "&from=new_boy_task" : ""));
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.has("chat_accost_pop_info")) {
                        JSONObject object = response.optJSONObject("chat_accost_pop_info");
                        if (object != null && object.has("user_list")) {
                            HitOnListBean hitOnListBean = JSONUtil.fromJSON(object.toString(), HitOnListBean.class);
                            if (hitOnListBean != null && hitOnListBean.getCanShow().equals("1")) {
                                HitOnGirlDialog hitOnGirlDialog = new HitOnGirlDialog(MainActivity.this,
                                        hitOnListBean.getUserList(), hitOnListBean.getContent(), hitOnListBean.getTips(),
                                        () -> {
                                            if (isGuideNear) {
                                                guideNearFav();
                                            }
                                            return null;
                                        });

                                hitOnGirlDialog.setOnDismissListener(dialog -> {
                                    callBack.dismiss();
                                });
                                hitOnGirlDialog.show();
                            } else {
                                callBack.dismiss();
                            }
                        } else {
                            callBack.dismiss();
                        }
                    } else {
                        callBack.dismiss();
                    }
                } else {
                    callBack.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.dismiss();
            }
        }, error -> {
            callBack.dismiss();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private void guideNearFav() {
        clickIndexTab("index_city");
        handler.postDelayed(() -> {
            if (mainViewBinding.viewPager.getCurrentItem() == 0) {
                ((IndexFragment) fragmentList.get(0)).guideNearFav();
            }
        }, 1500);
    }


    public void showNearGuide() {
        final String api = ApiUtils.getApiUserInfo("show_city_guide");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.has("show_city_guide")) {
                        String show_city_guide = response.optString("show_city_guide");
                        if (TextUtils.equals("1", show_city_guide)) {
                            ((IndexFragment) fragmentList.get(0)).guideNear();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(request);
    }


    private void showTeenagerDialog(DialogCallBack callBack) {
        Log.d("Dialog", "===========>青少年");
        if (!PreferenceManager.getInstance().getShowTeenageModelDialog() || PreferenceManager.getInstance().getUserId() == 0) {
            callBack.dismiss();
            return;
        }
        if (teenagerDialog == null) {
            teenagerDialog = new TeenagerDialog(this);
            teenagerDialog.setOnDismissListener(dialog -> {
                callBack.dismiss();
            });
        }
        if (!teenagerDialog.isShowing()) {
            teenagerDialog.show();
        }
    }


    private void isTeenagerModel(boolean isGuideNear) {
        if (PreferenceManager.getInstance().getOpenTeenageModel() &&
                PreferenceManager.getInstance().getUserId() != 0) {
            toTeenagerActivity();
        }
    }

    private boolean toTeenagerActivity() {
        if (PreferenceManager.getInstance().getOpenTeenageModel() &&
                PreferenceManager.getInstance().getUserId() != 0) {
            startActivity(new Intent(this, TeenagerActivity.class));
            finish();
            return true;
        }
        return false;
    }

    private void popIndex() {
        Log.d("Dialog", "===========>新用户礼包");
        Requester.INSTANCE.post("pop/index", "pop/index").start(PopIndexData.class, baseParsedDataResponse -> {
            if (baseParsedDataResponse.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                if (baseParsedDataResponse.getParsedData().getData() == null || baseParsedDataResponse.getParsedData().getData().getFirstRegister() == null) {
                    showHitOnGirlDialog(true, () -> getSignIn());
                } else {
                    PopIndex firstRegister = baseParsedDataResponse.getParsedData().getData().getFirstRegister();
                    if (firstRegister.isShow() == 1) {
                        UploadActionUtils.INSTANCE.addAction("home:new_user_gift"+"#"+ Login.INSTANCE.getUid(), "首页-新用户专享礼包-弹出", "browse");
                        NewBodyDialog.Companion.show(getSupportFragmentManager(), firstRegister, () -> {
                            showHitOnGirlDialog(true, () -> getSignIn());
                            return null;
                        });
                    } else {
                        showHitOnGirlDialog(true, () -> getSignIn());
                    }
                }
            } else {
                showHitOnGirlDialog(true, () -> getSignIn());
            }
            return null;
        });
    }

    private void popList() {
        AtomicBoolean ab = new AtomicBoolean(false);
        Requester.INSTANCE.post("pop/list", "pop/list")
                .addParam("position", "index")
                .start(PopListData.class,
                        baseParsedDataResponse -> {
                            if (baseParsedDataResponse.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                                try {
                                    if (baseParsedDataResponse.getParsedData() == null || baseParsedDataResponse.getParsedData().getData().isEmpty()) {
                                        return null;
                                    } else {
                                        for (PopListData.Data data : baseParsedDataResponse.getParsedData().getData()) {
                                            if ("TaskBottom".equals(data.getName())) {
                                                ab.set(true);
                                                showPopTask(data);
                                            }
                                        }
                                    }
                                    if (!ab.get()) {
                                        mainViewBinding.clPopTask.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    if (e.getMessage() != null) {
                                        android.util.Log.e("error", e.getMessage());
                                    }

                                }
                            }
                            return null;
                        });
    }

    private void popNotify(String name) {
        Requester.INSTANCE.post("pop/notify", "pop/notify")
                .addParam("name", name)
                .start();
    }

    private void showPopTask(PopListData.Data data) {
        if (data.isShow() == 1 && PreferenceManager.getInstance().getCloseBottomTask() != 1) {
            mainViewBinding.clPopTask.setVisibility(View.VISIBLE);
            mainViewBinding.tvTitle.setText(data.getTitle());
            mainViewBinding.tvTip.setText(data.getText());
            mainViewBinding.tvBtn.setText(data.getButton());
            mainViewBinding.tvBtn.setOnClickListener(new NoDoubleClickListener(200) {
                @Override
                public void onNoDoubleClick(View v) {
                    try {
                        URI uri = new URI(data.getAction().getAction());
                        String action = uri.getHost() + uri.getPath();
                        if (Clickable.getClickTypeFromAction(action) != Clickable.ClickType.NONE) {
                            new Clickable(MainActivity.this, Clickable.getClickTypeFromAction(action), data.getTitle(), null, 0).performClick();
                        } else {
                            NAURLRouter.INSTANCE.routeUrl(MainActivity.this, data.getAction().getAction());
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });

            mainViewBinding.ivClose.setOnClickListener(new NoDoubleClickListener(200) {
                @Override
                public void onNoDoubleClick(View v) {
                    PreferenceManager.getInstance().setCloseBottomTask(1);
                    mainViewBinding.clPopTask.setVisibility(View.GONE);
                }
            });
        } else {
            mainViewBinding.clPopTask.setVisibility(View.GONE);
        }
    }


    private void getSignIn() {
        Log.d("Dialog", "===========>签到");
        if (SystemSkinHelper.INSTANCE.getSystemSkin() == null) return;
        List<SystemSkinModel.Pages.Pop> pop = SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getIndex().getPop();
        if (pop == null || pop.isEmpty()) return;
        for (SystemSkinModel.Pages.Pop pop1 : pop) {
            if ("check_in_pop".equals(pop1.getName()) && pop1.is_show() == 1) {
                showSignInDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
        UserHelper.getInstance().removeOnLoginListener(loginListener);
        if (null != teenagerDialog) {
            teenagerDialog.dismiss();
            teenagerDialog = null;
        }

        if (newUserTaskListDialogFragment2 != null) {
            newUserTaskListDialogFragment2.dismiss();
            newUserTaskListDialogFragment2 = null;
        }

        if (signInDialog != null && signInDialog.isAdded()) {
            signInDialog.dismiss();
            signInDialog = null;
        }
    }

    public void setNavLiveVisibility(int visibility) {
        boolean showLive = SystemSkinHelper.INSTANCE.getSystemSkin() != null && SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getLive().is_show() == 1;
        if (binding == null || !showLive) return;
        mainViewBinding.navLive.setVisibility(visibility);
    }

    public void setNavHomeVisibility(int visibility) {
        if (binding == null) return;
        mainViewBinding.navHome.setVisibility(visibility);
    }

    public void setNavDynamicVisibility(int visibility) {
        if (binding == null) return;
        mainViewBinding.navDynamic.setVisibility(visibility);
    }

    public void setTopHomeMassVisibility(int visibility) {
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment f = fragmentList.get(0);
            if (f instanceof IndexFragment) {
                ((IndexFragment) f).setMassVisibility(visibility);
            }
        }
    }

    private void backTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 2) {
            Fragment fragment = fragmentList.get(2);
            if (fragment instanceof MainLiveFragment) {
                ((MainLiveFragment) fragment).backTopRefreshData();
            }
        }
    }

    private void homeBackTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof IndexFragment) {
                ((IndexFragment) fragment).backTopRefreshData();
            }
        }
    }

    private void dynamicBackTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 1) {
            Fragment fragment = fragmentList.get(1);
            if (fragment instanceof MainDynamicFragment) {
                ((MainDynamicFragment) fragment).backTopRefreshData();
            }
        }
    }

    private void downloadSplashVideo(SystemSkinModel.Pages.Store spread) {
        if (spread != null && spread.getMain().getStyle() != null && spread.getMain().getStyle().getExtend() != null && !TextUtils.isEmpty(spread.getMain().getStyle().getIcon())) {
            try {
                String iconMd5 = new JSONObject(spread.getMain().getStyle().getExtend()).optString("icon_md5");
                File file = new File(FileDirs.INSTANCE.getFileDir(), "splash.mp4");
                if (!file.exists() || (!TextUtils.isEmpty(iconMd5) && !TextUtils.equals(OtherUtils.md5_file(file), iconMd5))) {
                    DownloadManager.INSTANCE.download(spread.getMain().getStyle().getIcon(), FileDirs.INSTANCE.getFileDir(), (status, counts, total, tempFile) -> {
                        if (status == DownloadManager.DownloadStatus.SUCCESS && tempFile != null) {
                            if (file.exists()) {
                                file.delete();
                            }
                            tempFile.renameTo(file);
                        }
                        return null;
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showActionButton() {
        mainViewBinding.actionButtonFullBg.setOnClickListener(v -> floatingActionMenu.close(true));

        int[] drawables = {R.drawable.icon_bmb_btn_voice, R.drawable.icon_bmb_btn_live};
        String[] texts = {"开房间", "开直播"};
        ImageView iconRoom = new ImageView(this);
        ImageView iconLive = new ImageView(this);
        TextView tvRoom = new TextView(this);
        TextView tvLive = new TextView(this);
        iconRoom.setImageResource(drawables[0]);
        iconLive.setImageResource(drawables[1]);
        tvRoom.setText(texts[0]);
        tvRoom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvRoom.setTextColor(Color.WHITE);
        tvLive.setText(texts[1]);
        tvLive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvLive.setTextColor(Color.WHITE);

        SubActionButton actionButtonRoom = new SubActionButton.Builder(this)
                .setContentView(iconRoom)
                .build();
        actionButtonRoom.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xffffff));
        SubActionButton actionButtonLive = new SubActionButton.Builder(this)
                .setContentView(iconLive)
                .build();
        actionButtonLive.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xffffff));
        floatingActionMenu = new FloatingActionMenu.Builder(this)
                .setRadius(ScreenUtil.INSTANCE.dp2px(106))
                .setStartAngle(180)
                .setEndAngle(240)
                .addSubActionView(actionButtonRoom)
                .addSubActionView(actionButtonLive)
                .attachTo(mainViewBinding.plus)
                .build();
        actionButtonRoom.setOnClickListener(v -> {
            RoomController.getInstance().startVoiceRoom(this);
            floatingActionMenu.close(true);
        });
        actionButtonLive.setOnClickListener(v -> {
            RoomController.checkPushPermissions(MainActivity.this, granted -> {
                if (granted) {
                    UploadActionUtils.INSTANCE.addAction("live:join", "直播-进入直播", "click");
                    RoomController.getInstance().startLiveRoom(MainActivity.this);
                    floatingActionMenu.close(true);
                }
                return null;
            });
        });
        floatingActionMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                mainViewBinding.plus.animate().rotation(45f)
                        .withStartAction(() -> {
                            mainViewBinding.actionButtonFullBg.setAlpha(0f);
                            mainViewBinding.actionButtonFullBg.animate().alpha(1f)
                                    .withEndAction(() -> {
                                        mainViewBinding.actionButtonFullBg.setVisibility(View.VISIBLE);
                                    }).start();
                        })
                        .withEndAction(() -> {
                            ViewGroup.LayoutParams layoutParams = actionButtonRoom.getLayoutParams();
                            layoutParams.height = ScreenUtil.INSTANCE.dp2px(70);
                            actionButtonRoom.setLayoutParams(layoutParams);
                            actionButtonRoom.setTextView(tvRoom, null);

                            actionButtonLive.removeView(tvLive);
                            ViewGroup.LayoutParams layoutParams1 = actionButtonLive.getLayoutParams();
                            layoutParams1.height = ScreenUtil.INSTANCE.dp2px(70);
                            actionButtonLive.setLayoutParams(layoutParams1);
                            actionButtonLive.setTextView(tvLive, null);
                        }).start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                mainViewBinding.plus.animate().rotation(0f)
                        .withStartAction(() -> {
                            actionButtonRoom.removeView(tvRoom);
                            ViewGroup.LayoutParams layoutParams = actionButtonRoom.getLayoutParams();
                            layoutParams.height = ScreenUtil.INSTANCE.dp2px(48);
                            actionButtonRoom.setLayoutParams(layoutParams);
                            actionButtonLive.removeView(tvLive);
                            ViewGroup.LayoutParams layoutParams1 = actionButtonLive.getLayoutParams();
                            layoutParams1.height = ScreenUtil.INSTANCE.dp2px(48);
                            actionButtonLive.setLayoutParams(layoutParams1);
                        })
                        .withEndAction(() -> {
                            mainViewBinding.actionButtonFullBg.setAlpha(1f);
                            mainViewBinding.actionButtonFullBg.animate().alpha(0f)
                                    .withEndAction(() -> {
                                        mainViewBinding.actionButtonFullBg.setVisibility(View.GONE);
                                    }).start();
                        }).start();
            }
        });
    }

    public void closeFocus() {
        mainViewBinding.vCloseFocus.setVisibility(View.VISIBLE);

    }

}
