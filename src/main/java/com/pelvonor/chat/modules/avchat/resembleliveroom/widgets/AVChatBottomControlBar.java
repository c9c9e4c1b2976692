/*
 * Bottom action bar for a one-to-one video room, with buttons for chat input, more actions,
 * private letters, the mall, the video state and gifts. The host calls setActivity, then setData
 * with the peer's uid, nickname, avatar and lucky-star gift, before any button is used, because
 * the click handlers cast and read that state. The lucky-gift button posts a gift request and
 * shows the returned gift effect through the message list panel that AVChatMsgHelper holds. A
 * local broadcast receiver is registered while the bar is built, and unInit must be called to
 * unregister it.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.modules.avchat.resembleliveroom.fragment.AVChatGiftPickerDialogFragment;
import com.pelvonor.chat.modules.avchat.resembleliveroom.fragment.AVChatPrivateLetterFragment;
import com.pelvonor.chat.modules.avchat.resembleliveroom.model.RoomDatingIn;
import com.pelvonor.chat.modules.avchat.resembleliveroom.module.AVChatMsgHelper;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.me.MallDialog;
import com.pelvonor.chat.modules.turntable.TurntableDialog;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.PressEffectUtil;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class AVChatBottomControlBar extends ConstraintLayout {

    /**
     * Host screen, set by setActivity. Clicks cast it to FragmentActivity and some paths cast it
     * to AVChatActivity, so it must be one of those before the bar is used.
     */
    private Activity activity;
    public OvershootInterpolator interpolator = new OvershootInterpolator(3);

    private String uid;
    private String nickname;
    private String avatar;
    private SimpleDraweeView luckyGiftIcon;
    private ImageView luckyGiftTag;
    private View luckyGiftLayout;
    private String luckyGiftId;
    private String luckyGiftIntro;
    private String luckyGiftIntroSmall;
    private AVChatGiftPickerDialogFragment avChatGiftPickerDialogFragment;
    private ImageView videoStateView;

    private TextView privateLetterUnreadNumView;  // 私信未读数

    public AVChatBottomControlBar(Context context) {
        super(context);
        init();
    }

    public AVChatBottomControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatBottomControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children are added straight to this
        // ConstraintLayout and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_bottom_control_bar, this, true);

        findViewById(R.id.sendMessage).setOnClickListener((View) -> {
            clickSaySomething();
        });

        findViewById(R.id.moreButton).setOnClickListener((View) -> {
            AVChatBottomMoreActionDialogFragment avChatBottomMoreActionDialogFragment = new AVChatBottomMoreActionDialogFragment();
            avChatBottomMoreActionDialogFragment.setVideoStateView(videoStateView);
            // The more-actions sheet gets the video state icon so it can update the same view this
            // bar controls.
            avChatBottomMoreActionDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "AVChatBottomMoreActionDialogFragment");
        });

        findViewById(R.id.privateMsgButton).setOnClickListener((View) -> {
            clickPrivateLetter();
        });

        findViewById(R.id.mallButton).setOnClickListener((View) -> {
            MallDialog mallDialog = new MallDialog();
            mallDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "MallDialog");
        });

        videoStateView = (ImageView) findViewById(R.id.videoState);
        // Flips the stored video-state flag, picks the icon for the new value (ic_sp_gbdf for
        // true, ic_sp_gbdf_off for false), and passes the new value to the AV chat manager's play
        // view.
        videoStateView.setOnClickListener(view -> {
            boolean kantaState = !PreferenceManager2.getInstance().getAvChatKanTa();
            PreferenceManager2.getInstance().setAvChatKanTa(kantaState);
            if (kantaState) {
                videoStateView.setBackgroundResource(R.drawable.ic_sp_gbdf);
            } else {
                videoStateView.setBackgroundResource(R.drawable.ic_sp_gbdf_off);
            }
            AVChatController.getInstance().getAvChatManager().updatePlayViewKanTa(kantaState);
        });


        privateLetterUnreadNumView = (TextView) findViewById(R.id.unread_number_tip);

        luckyGiftLayout = findViewById(R.id.luckyGiftLayout);
        luckyGiftIcon = (SimpleDraweeView) findViewById(R.id.luckyGiftIcon);
        luckyGiftTag = (ImageView) findViewById(R.id.luckyGiftTag);
        setLuckyGiftClickListener();

        ImageView giftButton = findViewById(R.id.giftButton);
        giftButton.setOnClickListener(view -> {
            clickGift();
        });

        PressEffectUtil.INSTANCE.addPressEffect(giftButton);

        // The receiver is built here rather than at the field declaration. Only the
        // "show_turntable_dialog" action triggers any work in the switch.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "show_turntable_dialog":
                        // Opens the turntable for the peer uid with the dating source type. It
                        // also hides the gift picker so both dialogs are not open at once.
                        new TurntableDialog(activity).show(uid, CreateInType.DATING.getValue());
                        if (avChatGiftPickerDialogFragment != null) {
                            avChatGiftPickerDialogFragment.hideGiftDialog();
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_turntable_dialog");
        filter.addAction("fav");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);

        // The gift picker is created up front so the turntable broadcast and updateMyCoins have an
        // instance to reach even before the first gift click.
        if (avChatGiftPickerDialogFragment == null) {
            avChatGiftPickerDialogFragment = new AVChatGiftPickerDialogFragment();
        }
    }

    /**
     * Must be called when the bar is torn down. Without it the LocalBroadcastManager keeps a
     * reference to this receiver, and through it to the bar.
     */
    public void unInit() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * When getUserGender returns 1, the icon follows the activity's magisk_state (1 shows the off
     * icon), and this path requires the activity to be an AVChatActivity. For any other gender the
     * icon follows the stored video-state preference.
     */
    public void setData(String uid, String nickname, String avatar, RoomDatingIn.LuckyStar luckyStar) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        setLuckyGift(luckyStar);
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            if (((AVChatActivity) activity).magisk_state == 1) {
                videoStateView.setBackgroundResource(R.drawable.ic_sp_gbdf_off);
            } else {
                videoStateView.setBackgroundResource(R.drawable.ic_sp_gbdf);
            }
        } else {
            if (PreferenceManager2.getInstance().getAvChatKanTa()) {
                videoStateView.setBackgroundResource(R.drawable.ic_sp_gbdf);
            } else {
                videoStateView.setBackgroundResource(R.drawable.ic_sp_gbdf_off);
            }
        }
    }

    /**
     * luckyStar must not be null. The lucky-gift button is always made visible, and its tag shows
     * only when getLuck equals "1". The id and the two intro texts are kept for the click handler
     * and sendGift.
     */
    private void setLuckyGift(RoomDatingIn.LuckyStar luckyStar) {
        luckyGiftLayout.setVisibility(View.VISIBLE);
        luckyGiftIcon.setImageURI(OtherUtils.getFileUrl(luckyStar.getIcon()));
        luckyGiftTag.setVisibility(TextUtils.equals("1", luckyStar.getLuck()) ? View.VISIBLE : View.GONE);
        luckyGiftId = luckyStar.getGift_id();
        luckyGiftIntro = luckyStar.getIntro();
        luckyGiftIntroSmall = luckyStar.getIntro_small();
    }

    private void setLuckyGiftClickListener() {
        // While the tips preference is true, the intro dialog is shown first, and choosing either
        // option sends the gift. Position 1 also turns the preference off, so later clicks send at
        // once.
        luckyGiftLayout.setOnClickListener((View) -> {
            if (PreferenceManager2.getInstance().getLuckyStarGiftTips()) {
                SelectDialog.Builder(activity)
                        .setTitle(luckyGiftIntro)
                        .setMessage(luckyGiftIntroSmall)
                        .setNegativeButtonText("送出")
                        .setPositiveButtonText("不再提示")
                        .setOnSelectedListener((position, dialog) -> {
                            if (position == 1) {
                                PreferenceManager2.getInstance().setLuckyStarGiftTips(false);
                            }
                            sendGift();
                        })
                        .build()
                        .show();
            } else {
                sendGift();
            }
        });
        PressEffectUtil.INSTANCE.addPressEffect(luckyGiftLayout);
    }

    private void sendGift() {
        // The peer uid is used as recipient, room id and created_in_id, with a count of 1. For
        // example, uid 42 and gift 7 give
        // "&gift_id=7&to_uid=42&roomid=42&number=1&created_in=…&created_in_id=42".
        String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + luckyGiftId + "&to_uid=" + uid + "&roomid=" + uid + "&number=1&created_in=" + CreateInType.DATING.getValue() + "&created_in_id=" + uid);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url,
                null,
                (jsonObject) -> {
                    try {
                        // When showErrorCode returns true for this response, nothing below runs:
                        // no coin update and no effect.
                        if (MySingleton.showErrorCode(activity, jsonObject)) {
                            return;
                        }
                        JSONObject coinLog = jsonObject.getJSONObject("coin_log");
                        coinLog.get("has_coins");
                        // The new balance from coin_log.has_coins replaces the cached user's
                        // coins. A missing key throws here, and the catch below ends the handler
                        // before any effect is shown.
                        long hasCoins = coinLog.getLong("has_coins");
                        UserHelper.getInstance().getUser().setCoins(hasCoins);

                        // The whole response is handed to GiftChatEntity. Without a parsed gift
                        // model no local effect is played.
                        GiftChatEntity giftChatEntity = new GiftChatEntity(CommonChatEntity.UIType.VIDEO, uid, jsonObject.toString());
                        if (giftChatEntity.getGiftModel() == null) {
                            return;
                        }
                        if (giftChatEntity.getGiftModel() != null) {
                            showLocalGiftEffect(giftChatEntity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                (volleyError) -> {
                    MySingleton.showVolleyError(getContext(), volleyError);
                }
        );
        // Sets a 5000 ms timeout with 0 retries, so a timed-out gift request is sent only once and
        // is not resent by Volley.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                0,
                1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    public void showLocalGiftEffect(GiftChatEntity giftChatEntity) {
        try {
            // Depends on a panel having been stored in AVChatMsgHelper. If it is null, the
            // exception is caught and a toast reports that the message list could not be found.
            AVChatMsgHelper.getInstance().getAVChatMsgListPanel().showLocalGiftEffect(giftChatEntity);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast("消息列表获取失败");
        }
    }


    /**
     * Uses INVISIBLE rather than GONE for the hidden state, so the badge keeps its space in the
     * layout.
     */
    public void setUnReadNum(boolean isUnRead) {
        if (isUnRead) {
            privateLetterUnreadNumView.setVisibility(View.VISIBLE);
            privateLetterUnreadNumView.setBackgroundResource(R.drawable.point1);
        } else {
            privateLetterUnreadNumView.setVisibility(View.INVISIBLE);
        }
    }


    // 说点什么
    private void clickSaySomething() {
        // The input dialog gets the peer uid so that what the user types is tied to this room's
        // peer.
        AVChatInputMsgDialog inputMsgDialog = new AVChatInputMsgDialog(activity, R.style.InputDialog);
        inputMsgDialog.setData(uid);
        inputMsgDialog.show();
    }

    // 私信
    private void clickPrivateLetter() {
        //我的私信
        if (activity instanceof AVChatActivity) {
            // The fragment may be null. The message view is still toggled, only without the peer
            // data being refreshed.
            AVChatPrivateLetterFragment avChatPrivateLetterFragment = ((AVChatActivity) activity).getAvChatPrivateLetterFragment();
            if (avChatPrivateLetterFragment != null) {
                avChatPrivateLetterFragment.setData(uid, nickname, avatar);
            }
            ((AVChatActivity) activity).toggleRoomMessageView();
        }
    }

    // 礼物
    public void clickGift() {
        // Does nothing until setData has stored a non-empty uid and the host is an AVChatActivity.
        // The picker is recreated if it was cleared.
        if (activity instanceof AVChatActivity && !TextUtils.isEmpty(uid)) {
            if (avChatGiftPickerDialogFragment == null) {
                avChatGiftPickerDialogFragment = new AVChatGiftPickerDialogFragment();
            }
            avChatGiftPickerDialogFragment.show(((AVChatActivity) activity).getSupportFragmentManager(), "AVChatGiftPickerDialogFragment", uid, nickname, avatar);
        }
    }

    // 更新余额
    public void updateMyCoins(long myCoins, long coins) {
        // Forwards both balances to the gift picker, which also handles the case where the picker
        // is not showing.
        if (activity instanceof AVChatActivity && avChatGiftPickerDialogFragment != null) {
            avChatGiftPickerDialogFragment.updateMycoins(myCoins, coins);
        }
    }

    public ImageView getVideoStateView() {
        return videoStateView;
    }

    // 广播接收
    private BroadcastReceiver receiver;
}
