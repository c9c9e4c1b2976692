/*
 * Turns a tapped piece of styled text into an in-app action. Each instance holds a ClickType,
 * either given directly or looked up from an action string, plus an optional JSONObject of
 * parameters and drawing settings that updateDrawState applies. A tap goes from onClick to
 * performClick. performClick drops rapid repeat taps, lets an "android_action" parameter override
 * the type, and otherwise switches on the type to start an activity, call a helper singleton or
 * show a dialog. The OPEN_USER_SHARE path keeps state on the instance: setShareInfo stores the
 * share fields and a QQLoginHelper, showShareDialog builds the dialog lazily, and the dialog's
 * buttons call sendInviteLink, which reads those fields back through getShareInfo.
 */
package com.pelvonor.chat.modules.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.repository.ChatListRepository;
import com.pelvonor.chat.modules.im.repository.UnreadRepository;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.modules.me.AuthNameActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.RealAuthActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.editinformationfriendship.EditInformationFriendShipActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.VideoEffectViewPopupWindow;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.module.avchat.AutoReplyConfigActivity;
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.ActionProcessor;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.ImageUtil;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.pelvonor.chat.refactor.util.ToastUtils;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.thridparty.openqq.QQLoginHelper;
import com.pelvonor.chat.thridparty.pay.PayHelper;
import com.pelvonor.chat.utils.OtherUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class Clickable extends ClickableSpan {

    /**
     * Chooses the branch in performClick. It is NONE when an action string matches no constant.
     */
    private ClickType type;
    /**
     * May be null. Every branch that reads it checks for null first, except OPEN_MATCH, which
     * reads it inside a try block instead.
     */
    private JSONObject params;
    /**
     * Applied to the paint on every draw, replacing the link color that the superclass sets.
     */
    private int textColor;
    /**
     * Several paths cast this to Activity: the upgrade check, VIPBUY, setShareInfo and
     * showShareDialog. Those paths need an Activity context, while the others work with any
     * Context.
     */
    private Context context;
    private String title;
    /**
     * Zero or below leaves the paint's own size. A positive value is converted to pixels in
     * updateDrawState.
     */
    private float textSize = 0;//单位dp
    private boolean showUnderLine = false;
    /**
     * Created in setShareInfo before the dialog is shown, so the QQ and QQ zone buttons find it
     * through getQqLoginHelper.
     */
    private QQLoginHelper qqLoginHelper;
    /**
     * Together with the next three fields, holds the share content written by setShareInfo and
     * read by getShareInfo when a share button is tapped.
     */
    private String shareLink;
    private String shareTitle;
    private String shareIntro;
    private String shareImage;
    /**
     * Stays null until the first showShareDialog. hideShareDialog sets it back to null, so the
     * next show builds a new dialog.
     */
    private AppCompatDialog shareDialog;

    /**
     * With this constructor textSize stays 0 and there is no underline, so only the color changes
     * how the span looks.
     */
    public Clickable(Context context, ClickType type, String title, JSONObject params, int textColor) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.params = params;
        this.textColor = textColor;
    }

    /**
     * A null or unknown action resolves to NONE. performClick has no case for NONE, so such a span
     * does nothing unless params carries "android_action".
     */
    public Clickable(Context context, String action, String title, JSONObject params, int textColor) {
        this(context, getClickTypeFromAction(action), title, params, textColor);
    }

    /**
     * Delegates first so the base fields are set, then stores the size and underline choices read
     * in updateDrawState.
     */
    public Clickable(Context context, ClickType type, String title, JSONObject params, int textColor, float textSize, boolean showUnderLine) {
        this(context, type, title, params, textColor);
        this.textSize = textSize;
        this.showUnderLine = showUnderLine;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose action equals the
     * input. The match is case-sensitive: "VIPBuy" gives VIPBUY, but "vipbuy" gives NONE. A null
     * action never equals anything, so the result is NONE.
     */
    public static ClickType getClickTypeFromAction(String action) {
        ClickType type = ClickType.NONE;
        ClickType[] types = ClickType.values();
        for (int i = 0; i < types.length; i++) {
            if (types[i].getAction().equals(action)) {
                type = types[i];
                break;
            }
        }
        return type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass is called first so the color and underline set after it take precedence
        // over its defaults.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        if (textSize > 0) {
            // The dp value is converted through ScreenUtil.dip2px, so a textSize of 14 sets the
            // pixel size for 14dp on the current screen.
            ds.setTextSize(ScreenUtil.dip2px(textSize));
        }
        ds.setUnderlineText(showUnderLine);
    }

    @Override
    public void onClick(View widget) {
        // Delegates so that code without a View can start the same action through performClick.
        performClick();
    }

    public void performClick() {
        // A second tap that OtherUtils.isFastDoubleClick reports as too quick is ignored before
        // any params are read.
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }

        // When present, "android_action" takes precedence over the type. For example, an OPEN_URL
        // span carrying this key hands the string to ActionProcessor and never opens its link.
        if (params != null && params.containsKey("android_action")) {
            ActionProcessor.INSTANCE.processor(params.getString("android_action"));
            return;
        }

        // Constants with no case here, such as NONE, IMAGE_SPAN and OPEN_GAME_FRUIT, do nothing.
        // Because nothing follows the switch, return and break end the method the same way.
        switch (type) {
            case OPEN_URL:
                if (params != null && params.get("link") != null) {
                    // The link is URL-decoded once before it reaches H5. For example, "a%2Fb"
                    // becomes "a/b", and a "+" becomes a space.
                    H5.INSTANCE.url(URLDecoder.decode(params.getString("link")));
                }
                break;
            case OPEN_PAY:
                // The "from" extra carries the CHAT_ACTIVITY value of CreateInType.
                context.startActivity(new Intent(context, RechargeActivity.class).putExtra("from", CreateInType.CHAT_ACTIVITY.getValue()));
                break;
            case OPEN_SOFT_UPGRADE:
                // The loading popup is shown before the manual check starts. This cast needs an
                // Activity context.
                PopLoading.INSTANCE.setText(context.getString(R.string.check_tips)).show(context);
                CheckUpdateVersionHelper.checkUpdateManual((Activity) context);
                break;
            case OPEN_KF:
                if (params != null && params.get("id") != null) {
                    OtherUtils.openQQ(context, params.getString("id"));
                } else {
                    return;
                }
                break;
            case OPEN_HOMEPAGE:
                if (params != null && params.get("id") != null) {
                    // getIntValue converts the id to an int, so both 1024 and "1024" give the
                    // extra 1024.
                    context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", params.getIntValue("id")));
                } else {
                    return;
                }
                break;
            case STAR_LIVE:
                RoomController.getInstance().startLiveRoom(context);
                break;
            case OPEN_LIVE:
                if (params != null && params.get("id") != null) {
                    // The id is read as a long and passed as text, so 42 becomes "42". The
                    // activity comes from scanForActivity, not the raw context.
                    RoomController.getInstance().startLiveRoom(OtherUtils.scanForActivity(context), String.valueOf(params.getLong("id")));
                } else {
                    return;
                }
                break;
            case OPEN_EXCHARGE:
                H5.INSTANCE.withDraw();
                break;
            case OPEN_EDIT_PROFILE:
                context.startActivity(new Intent(context, EditProfileActivity.class));
                break;
            case OPEN_IDENTIFY_AUTH:
                context.startActivity(new Intent(context, AuthNameActivity.class));
                break;
            case OPEN_PHOTO_CREATE:
                // The photo list and video list screens both open for the signed-in user's id from
                // PreferenceManager.
                context.startActivity(new Intent(context, PhotoListActivity.class).putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case OPEN_VIDEO_CREATE:
                context.startActivity(new Intent(context, VideoListActivity.class).putExtra("uid", PreferenceManager.getInstance().getUserId()));
                break;
            case OPEN_DYNAMIC_CREATE:
                context.startActivity(new Intent(context, DynamicAddActivity.class));
                break;
            case OPEN_RANK_DIAMOND:
                context.startActivity(new Intent(context, DiamondRankActivity.class));
                break;
            case OPEN_PAY_VIP:
                H5.INSTANCE.store("vip");
                break;
            case OPEN_DYNAMIC_VIEW:
                if (params != null && params.getString("id") != null) {
                    // The id must be a decimal integer string. A value like "12a" makes
                    // Integer.valueOf throw NumberFormatException, and nothing here catches it.
                    context.startActivity(new Intent(context, DynamicDetailActivity2.class).putExtra("id", Integer.valueOf(params.getString("id"))).putExtra("type", "comment"));
                } else {
                    return;
                }
                break;
            case OPEN_SHOUHU:
                H5.INSTANCE.store();
                break;
            case OPEN_SHOUHU_OPEN:
                // All four keys must be present for the click to act, yet only to_uid is passed
                // on, with an empty string as the first argument.
                if (params != null && params.get("to_uid") != null && params.get("level") != null && params.get("number") != null && params.get("nickname") != null) {
                    H5.INSTANCE.store("", params.getString("to_uid"));
                } else {
                    return;
                }
                break;
            case OPEN_USER_SHARE:
                setShareInfo(params);
                break;
            case OPEN_GAME_WHEEL:
                // Both room_id and link are needed. Either one missing makes the tap do nothing.
                if (params != null && params.get("room_id") != null && params.get("link") != null) {
                    H5.INSTANCE.rotaryTable(params.getString("link"), params.getString("room_id"));
                } else {
                    return;
                }
                break;

            case OPEN_UPDATE_AUTH:
                if (params != null && params.get("type") != null) {
                    // This local String hides the ClickType field inside the block. Only "ali",
                    // "bank", "phone" and "card" lead anywhere, and any other value does nothing.
                    String type = params.getString("type");
                    if (type.equals("ali")) {
                        //支付宝
                        H5.INSTANCE.withDrawAddAli();
                    } else if (type.equals("bank")) {
                        //银行卡
                        H5.INSTANCE.withDrawAddBank();
                    } else if (type.equals("phone")) {
                        //绑定手机号
                        BindPhoneActivity.Companion.toBindPhone(context, null);
                    } else if (type.equals("card")) {
                        //身份说明认证
                        context.startActivity(new Intent(context, AuthNameActivity.class));
                    }
                } else {
                    return;
                }
                break;
            case OPEN_BOTTLE:
                BottleActivity.toBottle(context);
                break;
            case TASK:
                H5.INSTANCE.task();
                break;
            case VIPBUY:
                if (params != null && params.get("sys_pay_type") != null && params.get("type_id") != null && params.get("price") != null && params.get("number") != null && params.get("pay_config_id") != null) {
                    // All five keys are checked before the call. The whole params object is passed
                    // on as well, and the context must be an Activity.
                    new PayHelper().vipPay((Activity) context, params.getString("sys_pay_type"), params.getString("type_id"), params.getString("price"), params.getString("number"), params.getString("pay_config_id"), params);
                } else {
                    return;
                }
                break;
            case OPEN_CHAT:
                if (params != null && params.getString("uid") != null) {
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("uid", params.getString("uid")));
                } else {
                    return;
                }
                break;
            case START_DATING:
                AVChatNewActivity.Companion.start(context);
                break;
            case OPEN_MATCH:
                // autoStart stays 0 when the key is missing, since getIntValue returns 0. Null
                // params or a value that cannot be converted throws inside the try and is
                // swallowed, which also leaves 0.
                int autoStart = 0;
                try {
                    autoStart = params.getIntValue("auto_start");
                } catch (Throwable throwable) {

                }
                context.startActivity(new Intent(context, MatchActivity.class).putExtra("autoStart", autoStart));
                break;
            case UPLOAD_IMAGE: {
                // The target activity comes from OtherUtil.findContextTargetActivity. The upload
                // runs only when that activity is a MyWebActivity and params is non-null, and
                // params is passed on as a JSON string.
                Activity activity = OtherUtil.INSTANCE.findContextTargetActivity(context);
                if (activity instanceof MyWebActivity && params != null) {
                    ((MyWebActivity) activity).uploadImage(params.toJSONString());
                }
                break;
            }
            case UPLOAD_VIDEO: {
                // Same lookup as the image upload, but no params are needed.
                Activity activity = OtherUtil.INSTANCE.findContextTargetActivity(context);
                if (activity instanceof MyWebActivity) {
                    ((MyWebActivity) activity).uploadVideo();
                }
                break;
            }
            case UPLOAD_LOG: {
                Activity activity = OtherUtil.INSTANCE.findContextTargetActivity(context);
                if (activity instanceof MyWebActivity) {
                    ((MyWebActivity) activity).uploadLog();
                }
                break;
            }
            case FACE_AUTH:
                if (params != null && params.getString("token") != null) {
                    // Unlike the upload branches, this checks the context itself rather than a
                    // looked-up activity. The result comes back to that MyWebActivity under
                    // request code 104.
                    if (context instanceof MyWebActivity) {
                        ((MyWebActivity) context).startActivityForResult(new Intent(context, RealAuthActivity.class).putExtra("token", params.getString("token")), 104);
                    }
                } else {
                    return;
                }
                break;
            case VIDEO_CALL:
                if (params != null && params.getString("uid") != null) {
                    // The uid must be a decimal string: "123" becomes 123, and a non-numeric uid
                    // throws NumberFormatException from Integer.parseInt. Two empty strings and
                    // "video" fill the remaining arguments.
                    AVChatManager.INSTANCE.call(context,
                            Integer.parseInt(params.getString("uid")), "", "", "video", CreateInType.PM_CHAT.getValue()
                    );
                } else {
                    return;
                }
                break;
            case MESSAGE_REPLY:
                if (params != null && params.getString("uid") != null) {
                    // The read call on UnreadRepository runs before the chat screen opens for the
                    // same uid.
                    UnreadRepository.Companion.getInstance().read(params.getString("uid"), 0);
                    ChatActivity.toChat(context, params.getString("uid"));
                } else {
                    return;
                }
                break;
            case ONE_KEY_PAY:
                // Falls back to an empty string when params or its "title" is missing. The dialog
                // is shown only when the context is a FragmentActivity, because it needs the
                // support fragment manager.
                String id = "";
                if (params != null && params.getString("title") != null) {
                    id = params.getString("title");
                }
                if (context instanceof FragmentActivity) {
                    OneKeyRechargeDialog.Companion.get(id, CreateInType.RECHARGE.getValue())
                            .show(((FragmentActivity) context).getSupportFragmentManager(), "OneKeyRechargeDialog");
                }
                break;
            case ROOM_USER_CARD:
                if (params != null && params.getString("id") != null) {
                    try {
                        // Any null link in this chain of getters throws, and the catch only prints
                        // the trace, so the tap does nothing. Nickname and avatar may be null, and
                        // only id is checked.
                        RoomController.getInstance().getBaseRoomHelper().getARoomPresenter().getWidgetsHelper().showUserInfoPopWindow(
                                params.getString("id"), params.getString("nickname"), params.getString("avatar")
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
            case INTEREST_DEL_ALL:
                ChatListRepository.Companion.getInstance().delAllChats(true);
                break;
            case INTEREST_READ_ALL:
                ChatListRepository.Companion.getInstance().readAllChat(true);
                break;
            case TOAST:
                // Missing params or content makes the click a no-op.
                if (params != null && params.containsKey("content")) {
                    ToastUtils.INSTANCE.showToast(params.getString("content"));
                }
                break;
            case VIEW_CAR_VIDEO:
                // Both effect URLs must be non-empty. The popup is shown on the activity returned
                // by getTopNoAvChatActivityStance, not on the span's context.
                if (params != null && !TextUtils.isEmpty(params.getString("video_effect_1080p")) &&
                        !TextUtils.isEmpty(params.getString("video_effect_540p"))) {

                    Activity activity = MyApplication.getInstance().getTopNoAvChatActivityStance();
                    VideoEffectViewPopupWindow effectViewPopupWindow = new VideoEffectViewPopupWindow();
                    effectViewPopupWindow.show(activity, activity.getWindow(), params.getString("video_effect_1080p"), params.getString("video_effect_540p"));
                } else {
                    return;
                }
                break;
            case SAVE_FILE_TO_ALBUM:
                if (params != null && !TextUtils.isEmpty(params.getString("file")) &&
                        !TextUtils.isEmpty(params.getString("type"))) {
                    // Only "img" does anything. Another non-empty type passes the checks and then
                    // takes no action.
                    if (params.getString("type").equals("img")) {
                        PopLoading.INSTANCE.setText(MyApplication.getInstance().getResources().getString(R.string.pop_loading)).show(context);
                        // The image loads asynchronously. The callback hides the loading popup in
                        // every outcome, but shows a toast only when a bitmap arrives. A saved
                        // bitmap is always written as "qrImage.jpeg".
                        ImageLoader.INSTANCE.loadImage(context, params.getString("file"), bitmap -> {
                            if (bitmap != null) {
                                if (ImageUtil.INSTANCE.saveBitmap(bitmap, "qrImage.jpeg", context)) {
                                    ToastUtils.INSTANCE.showToast(MyApplication.getInstance().getResources().getString(R.string.save_qr_img_success));
                                } else {
                                    ToastUtils.INSTANCE.showToast(MyApplication.getInstance().getResources().getString(R.string.save_qr_img_failed));
                                }
                            }
                            PopLoading.INSTANCE.hide();
                            // The callback must return a value, and null satisfies it.
                            return null;
                        });
                    }
                } else {
                    return;
                }
                break;
            case SUBSCRIBE_TOPICS:
                if (params != null && params.containsKey("topic_list")) {
                    try {
                        Log.d("aaa", "subscribe_topics: " + params.toString());
                        // Each entry is read as a string into an array for MsgCenter.subscribe. A
                        // missing or empty array makes no call, and any exception is swallowed.
                        JSONArray topicNameArray = params.getJSONArray("topic_list");
                        if (topicNameArray != null && topicNameArray.size() != 0) {
                            List<String> subscribeTopicList = new ArrayList<>();
                            for (int i = 0; i < topicNameArray.size(); i++) {
                                subscribeTopicList.add(topicNameArray.getString(i));
                            }
                            MsgCenter.INSTANCE.subscribe(subscribeTopicList.toArray(new String[0]));
                        }
                    } catch (Throwable e) {

                    }
                }
                break;
            case UNSUBSCRIBE_TOPICS:
                if (params != null && params.containsKey("topic_list")) {
                    try {
                        // Mirrors the subscribe branch, calling MsgCenter.unSubscribe with the
                        // same conversion and the same empty and error handling.
                        JSONArray topicNameArray = params.getJSONArray("topic_list");
                        if (topicNameArray != null && topicNameArray.size() != 0) {
                            List<String> unSubscribeTopicList = new ArrayList<>();
                            for (int i = 0; i < topicNameArray.size(); i++) {
                                unSubscribeTopicList.add(topicNameArray.getString(i));
                            }
                            MsgCenter.INSTANCE.unSubscribe(unSubscribeTopicList.toArray(new String[0]));
                        }
                    } catch (Throwable e) {

                    }
                }
                break;
            case GOTO_AUTO_REPLY:
                context.startActivity(new Intent(context, AutoReplyConfigActivity.class));
                break;
            case GOTO_SETTING_SIGN:
                EditInformationFriendShipActivity.Companion.start(context, true, null, -1);
                break;
            case GOTO_SETTING_USER_MSG:
                ChatUpWordsHouseActivity.Companion.start(context);
                break;
        }
    }

    private void setShareInfo(JSONObject params) {
        try {
            // All four keys must be present, or nothing happens. A context that is not an Activity
            // makes the cast throw, and the catch below only prints the trace.
            if (params != null && params.get("link") != null && params.get("title") != null && params.get("intro") != null && params.get("image") != null) {
                // Created before showDialog so the QQ share buttons have a helper ready.
                qqLoginHelper = new QQLoginHelper((Activity) context);

                shareLink = params.getString("link");
                shareTitle = params.getString("title");
                shareIntro = params.getString("intro");
                shareImage = params.getString("image");
                showShareDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareDialog() {
        // The dialog is built only when no instance exists, and reused as long as the reference is
        // kept.
        if (shareDialog == null) {
            shareDialog = new AppCompatDialog(context);
            shareDialog.setContentView(R.layout.room_share_popwindow_layout);
            shareDialog.setCanceledOnTouchOutside(true);
            Window window = shareDialog.getWindow();
            // A transparent background and MATCH_PARENT size let the layout fill the screen, so
            // its root view can catch taps outside the share buttons.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            // Tapping the root dismisses the dialog through hideShareDialog, which also drops the
            // reference.
            shareDialog.findViewById(R.id.root).setOnClickListener(v -> hideShareDialog());
            // One listener serves all four buttons. It shares first and then hides, which works
            // because sendInviteLink reads the stored fields, not the dialog.
            View.OnClickListener onClickListener = v -> {
                sendInviteLink(v.getId());
                hideShareDialog();
            };

            shareDialog.findViewById(R.id.ll_share_wechat).setOnClickListener(onClickListener);
            shareDialog.findViewById(R.id.ll_share_qq).setOnClickListener(onClickListener);
            shareDialog.findViewById(R.id.ll_share_qqzone).setOnClickListener(onClickListener);
            shareDialog.findViewById(R.id.ll_share_moments).setOnClickListener(onClickListener);
        }

        // The dialog is not shown when the host activity is finishing.
        if (!((Activity) context).isFinishing()) {
            shareDialog.show();
        }
    }

    private void hideShareDialog() {
        try {
            // Dismisses only while the host activity is alive. If that check throws, the catch
            // tries dismissing anyway.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                shareDialog.dismiss();
            }
        } catch (Exception e) {
            shareDialog.dismiss();
        } finally {
            // The reference is cleared on every path, so the next showShareDialog builds a fresh
            // dialog.
            shareDialog = null;
        }
    }

    private void sendInviteLink(int id) {
        // This local hides the shareTitle field. The app name is passed to QQ sharing as a
        // separate argument, while the stored title still travels inside getShareInfo.
        String shareTitle = context.getResources().getString(R.string.app_name);
        switch (id) {
            case R.id.ll_share_moments:
                // The moments button passes 1 and the WeChat button passes 0. The QQ zone button
                // passes 1 and the QQ button passes 0.
                ShareHelper.shareToWechat(context, PreferenceManager.getInstance().getUserId(), 1, getShareInfo());
                break;
            case R.id.ll_share_wechat:
                ShareHelper.shareToWechat(context, PreferenceManager.getInstance().getUserId(), 0, getShareInfo());
                break;
            case R.id.ll_share_qq:
                ShareHelper.shareToQQ(getQqLoginHelper(), PreferenceManager.getInstance().getUserId(), 0, shareTitle, getShareInfo());
                break;
            case R.id.ll_share_qqzone:
                ShareHelper.shareToQQ(getQqLoginHelper(), PreferenceManager.getInstance().getUserId(), 1, shareTitle, getShareInfo());
                break;
        }
    }

    private QQLoginHelper getQqLoginHelper() {
        return qqLoginHelper;
    }

    private ShareInfo getShareInfo() {
        // Builds a new ShareInfo on each call from the four stored share fields, wrapped as its
        // share_info bean.
        ShareInfo.ShareInfoBean bean = new ShareInfo.ShareInfoBean();
        bean.setTitle(shareTitle);
        bean.setIntro(shareIntro);
        bean.setLink(shareLink);
        bean.setImage(shareImage);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShare_info(bean);
        return shareInfo;
    }

    /**
     * Each constant carries the action string that getClickTypeFromAction matches against. All
     * action strings here are distinct, and matching is case-sensitive.
     */
    public enum ClickType {
        NONE("none"),
        OPEN_URL("url"),
        OPEN_PAY("pay"),
        OPEN_SOFT_UPGRADE("update"),
        OPEN_KF("kf"),
        OPEN_HOMEPAGE("user/homepage"),
        OPEN_LIVE("live/room"),
        STAR_LIVE("start-live"),
        OPEN_EXCHARGE("withdraw"),
        OPEN_EDIT_PROFILE("user/profile/edit"),
        OPEN_IDENTIFY_AUTH("user/auth/card"),
        OPEN_PHOTO_CREATE("photo/create"),
        OPEN_VIDEO_CREATE("video/create"),
        OPEN_DYNAMIC_CREATE("dynamic/create"),
        IMAGE_SPAN("image"),
        OPEN_GAME_FRUIT("game/fruit"),
        OPEN_RANK_DIAMOND("rank/diamond"),
        OPEN_PAY_VIP("pay/vip"),
        OPEN_DYNAMIC_VIEW("dynamic/view"),
        OPEN_SHOUHU("ward/user"),
        OPEN_SHOUHU_OPEN("ward/create"),
        OPEN_USER_SHARE("user/share"),
        OPEN_GAME_WHEEL("game/wheel"),
        OPEN_UPDATE_AUTH("auth/page"),
        OPEN_BOTTLE("bottle"),
        TASK("task"),
        VIPBUY("VIPBuy"),
        OPEN_CHAT("user/chat"),
        START_DATING("start-dating"),
        OPEN_MATCH("match"),
        UPLOAD_IMAGE("upload/image"),
        UPLOAD_VIDEO("upload/video"),
        UPLOAD_LOG("upload/log"),
        FACE_AUTH("face_auth"),
        VIDEO_CALL("video_call"),
        MESSAGE_REPLY("message_reply"),
        ONE_KEY_PAY("one_key_pay"),
        ROOM_USER_CARD("room/user_card"),
        INTEREST_DEL_ALL("interest_del_all"),
        INTEREST_READ_ALL("interest_read_all"),
        TOAST("toast"),
        VIEW_CAR_VIDEO("view_car_video"),
        SAVE_FILE_TO_ALBUM("saveFileToAlbum"),
        SUBSCRIBE_TOPICS("subscribe_topics"),
        UNSUBSCRIBE_TOPICS("unsubscribe_topics"),
        GOTO_AUTO_REPLY("setting/auto-reply"),
        GOTO_SETTING_SIGN("setting/sign"),
        GOTO_SETTING_USER_MSG("setting/user_msg");

        private final String action;

        ClickType(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }
}
