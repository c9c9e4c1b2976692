/*
 * Builds the bottom strip of a chat room from the chat_room_message_fragment layout and connects
 * its buttons to the room's panels, dialogs and network calls. One debounced listener handles most
 * buttons and the four share rows by view id. Button visibility depends on three things read from
 * the RoomController singleton: whether the user is the anchor, whether they are on the mic, and
 * whether the room is voice or live. The message list panel is stored on the room helper's message
 * helper, not in this view, and lifecycle calls and local effects are forwarded to it.
 * setRoomPresenter must run before any click, init or back press, because most methods use
 * roomPresenter without a null check.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.refactor.manager.PreferenceManager2;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.CustomBaseViewLinear;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.ShareInfo;
import com.pelvonor.chat.modules.chatroom.model.GiftModel;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomBulletEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomHornEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomInEntity;
import com.pelvonor.chat.modules.chatroom.module.ChatRoomMsgListPanel;
import com.pelvonor.chat.modules.chatroom.module.TContainer;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.VoiceWidgetsHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.widgets.SelectDialog;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.thridparty.ShareHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.PressEffectUtil;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class RoomMessageList extends CustomBaseViewLinear {

    /**
     * Built lazily by showSharePopWindow and set back to null by share and hideSharePopWindow, so
     * the next show inflates a fresh popup.
     */
    private PopupWindow mShare_window;
    /**
     * Asked before the default interception logic; when it returns true, this view takes the
     * gesture away from its children.
     */
    private View.OnTouchListener onInterceptTouchListener;
    private ToggleButton speakerToggleBtn;
    private ARoomPresenter roomPresenter;
    private TextView unReadNumTip;
    /**
     * Written only by the response of the initBulletPrice request; a partial response can leave
     * some of the three still at 0.
     */
    private int bullet_price;
    private int broadcast_bullet_price;
    private int speaker_price;

    public OvershootInterpolator interpolator = new OvershootInterpolator(3F);
    private ImageView mallButton;
    private View action_bar;

    private View luckyGiftLayout;
    private SimpleDraweeView luckyGiftIcon;
    private ImageView luckyGiftTag;
    /**
     * Set by setLuckyGift only when the lucky star is shown, and read later by the lucky gift
     * click and sendGift; they stay null until then.
     */
    private String luckyGiftId, luckyGiftIntro, luckyGiftIntroSmall;
    private NoDoubleClickListener noDoubleClickListener;
    private ImageView moreButton;
    private ImageView motionButton;
    private ImageView shareButton;
    private ImageView gameButton;
    private ImageView giftButton;

    private View sendFreeGiftGuideLayout;
    private TextView sendFreeGiftTitle;
    private TextView sendFreeGiftBtn;
    private TextView sendFreeGiftContent;
    private ImageView sendFreeGiftIcon;
    private View sendFreeGiftClose;

    /**
     * A new instance is created on every tap; the field only keeps the latest one.
     */
    private RoomBottomGameActionDialogFragment roomBottomGameActionDialogFragment;
    private RoomBottomMoreActionDialogFragment roomBottomMoreActionDialogFragment;

    public RoomMessageList(Context context) {
        super(context);
    }

    public RoomMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_room_message_fragment;
    }

    /**
     * Besides storing the presenter, this looks up the bottom action bar and makes it visible.
     * showInputWindow and hideInputWindow depend on action_bar being set here.
     */
    public void setRoomPresenter(ARoomPresenter roomPresenter) {
        this.roomPresenter = roomPresenter;
        selectActionBar();
    }

    private void selectActionBar() {
        action_bar = findViewById(R.id.room_bottom_action_bar);
        action_bar.setVisibility(View.VISIBLE);
    }

    /**
     * A single listener instance, built with an interval of 1000, is attached to every bottom
     * button and to each share row. The switch below picks the action from the clicked view's id,
     * so any new button needs its own case here.
     */
    private void initNoDoubleClickListener() {
        noDoubleClickListener = new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.moreButton:
                        roomBottomMoreActionDialogFragment = new RoomBottomMoreActionDialogFragment();
                        roomBottomMoreActionDialogFragment.setShareCallback(() -> {
                            showSharePopWindow();
                            return null;
                        });
                        // The presenter's activity is cast to FragmentActivity to reach its
                        // fragment manager, so that activity must be a FragmentActivity.
                        roomBottomMoreActionDialogFragment.show(((FragmentActivity) roomPresenter.getActivity()).getSupportFragmentManager(), "RoomBottomMoreActionDialogFragment");
                        break;
                    case R.id.mallButton:
                        H5.INSTANCE.storeDialog("vip", String.valueOf(getRoomId()));
                        break;
                    case R.id.gameButton:
                        roomBottomGameActionDialogFragment = new RoomBottomGameActionDialogFragment();
                        roomBottomGameActionDialogFragment.show(((FragmentActivity) roomPresenter.getActivity()).getSupportFragmentManager(), "RoomBottomMoreActionDialogFragment");
                        break;
                    case R.id.giftButton:
                        // While the free-gift guide bubble is showing, the gift button behaves
                        // like the guide's own button: it hides the bubble and opens the picker on
                        // the guide's gift instead of toggling it.
                        if (sendFreeGiftGuideLayout.getVisibility() == View.VISIBLE) {
                            clickSendFreeGiftGuide();
                        } else {
                            toggleGiftView();
                        }
                        break;
                    case R.id.motionButton:
                        toggleMotionView();
                        break;
                    case R.id.shareButton:
                        showSharePopWindow();
                        break;
                    case R.id.ll_share_wechat:
                    case R.id.ll_share_qq:
                    case R.id.ll_share_qqzone:
                    case R.id.ll_share_moments:
                        // The clicked row's id is passed on unchanged; share maps it to the share
                        // target.
                        share(view.getId());
                        break;
                    case R.id.sendMessage:
                        // This puts the cached prices on the shared input Intent, or starts
                        // loading them if they are not cached, before the input screen is launched
                        // with empty uid and name.
                        initBulletPrice();
                        showInputWindow("", "", "");
                        break;
                    case R.id.privateMsgButton:
                        // The gift picker is closed first so it is not left open under the message
                        // view.
                        hideGiftView();
                        if (roomPresenter.getActivity() instanceof BaseRoomActivity) {
                            ((BaseRoomActivity) roomPresenter.getActivity()).toggleRoomMessageView();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Can return null; resetButtonVisibility, initSendFreeGiftGuide and clickSendFreeGiftGuide
     * check for that before using it.
     */
    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    @Override
    protected void initView() {
        // The listener must exist before any setOnClickListener call below, or those buttons would
        // receive null.
        initNoDoubleClickListener();
        initBulletPrice();

        View sendMessage = findViewById(R.id.sendMessage);
        sendMessage.setOnClickListener(noDoubleClickListener);
        // Focus is requested from a posted runnable so it happens after the view has been attached
        // and laid out.
        sendMessage.post(() -> sendMessage.requestFocus());

        //礼物
        giftButton = findViewById(R.id.giftButton);
        ImageLoader.INSTANCE.displayAnimatedWebp(context, R.drawable.gif_maker, giftButton);
        giftButton.setOnClickListener(noDoubleClickListener);
        //幸运礼物
        luckyGiftLayout = findViewById(R.id.luckyGiftLayout);
        luckyGiftIcon = (SimpleDraweeView) findViewById(R.id.luckyGiftIcon);
        luckyGiftTag = (ImageView) findViewById(R.id.luckyGiftTag);

        View privateMsgButton = findViewById(R.id.privateMsgButton);
        privateMsgButton.setOnClickListener(noDoubleClickListener);
        unReadNumTip = (TextView) findViewById(R.id.unread_number_tip);

        moreButton = findViewById(R.id.moreButton);
        moreButton.setOnClickListener(noDoubleClickListener);

        motionButton = findViewById(R.id.motionButton);
        motionButton.setOnClickListener(noDoubleClickListener);

        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(noDoubleClickListener);

        speakerToggleBtn = (ToggleButton) findViewById(R.id.speakerButton);

        mallButton = findViewById(R.id.mallButton);
        mallButton.setOnClickListener(noDoubleClickListener);

        gameButton = findViewById(R.id.gameButton);
        gameButton.setOnClickListener(noDoubleClickListener);

        PressEffectUtil.INSTANCE.addPressEffect(giftButton,
                luckyGiftLayout,
                privateMsgButton,
                moreButton,
                motionButton,
                shareButton,
                gameButton,
                speakerToggleBtn,
                mallButton
        );

        //按麦上/麦下状态显示或隐藏按钮
        resetButtonVisibility();

        setSpeakerClickListener();
        setLuckyGiftClickListener();

        // initSendFreeGiftGuide and the gift button case read these views, so both depend on
        // initView having run.
        sendFreeGiftGuideLayout = findViewById(R.id.sendFreeGiftGuide);
        sendFreeGiftTitle = (TextView) findViewById(R.id.sendFreeGiftTitle);
        sendFreeGiftBtn = (TextView) findViewById(R.id.sendFreeGiftBtn);
        sendFreeGiftContent = (TextView) findViewById(R.id.sendFreeGiftContent);
        sendFreeGiftIcon = (ImageView) findViewById(R.id.sendFreeGiftIcon);
        sendFreeGiftClose = findViewById(R.id.sendFreeGiftClose);
    }

    /**
     * An is_show of 0 hides the whole lucky gift entry. Any other value shows the icon, shows the
     * tag only when luck equals "1", and stores the gift id and both intro texts for the later
     * send.
     */
    private void setLuckyGift(RoomStateInfo.LuckyStar luckyStar) {
        if (luckyStar.getIs_show() != 0) {
            luckyGiftLayout.setVisibility(View.VISIBLE);
            luckyGiftIcon.setImageURI(OtherUtils.getFileUrl(luckyStar.getIcon()));
            luckyGiftTag.setVisibility(TextUtils.equals("1", luckyStar.getLuck()) ? View.VISIBLE : View.GONE);
            luckyGiftId = luckyStar.getGift_id();
            luckyGiftIntro = luckyStar.getIntro();
            luckyGiftIntroSmall = luckyStar.getIntro_small();
        } else {
            luckyGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the tips preference is on, a dialog using the stored intro texts comes first. A
     * selectId of 1 turns the prompt off for later taps. Either choice still sends the gift, and
     * with the preference off the gift is sent at once.
     */
    private void setLuckyGiftClickListener() {
        luckyGiftLayout.setOnClickListener(view -> {
            if (PreferenceManager2.getInstance().getLuckyStarGiftTips()) {
                SelectDialog.Builder(roomPresenter.getActivity())
                        .setTitle(luckyGiftIntro)
                        .setMessage(luckyGiftIntroSmall)
                        .setNegativeButtonText(context.getString(R.string.send_out))
                        .setPositiveButtonText(context.getString(R.string.do_not_prompt))
                        .setOnSelectedListener((selectId, noLonger) -> {
                            if (selectId == 1) {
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
    }

    private void sendGift() {
        // Sending is refused with a toast when the room id equals the current user's id, because
        // the gift's recipient is the room id.
        if (getRoomId() == PreferenceManager.getInstance().getUserId()) {
            ToastUtils.getInstance().showToast(roomPresenter.getActivity(), roomPresenter.getActivity().getResources().getString(R.string.send_gift_to_own_tips));
            return;
        }

        // The room id is used as recipient, room and created_in_id. The count is always 1.
        String url = ApiUtils.getApiGiftLogCreate("&gift_id=" + luckyGiftId + "&to_uid=" + getRoomId()
                + "&roomid=" + getRoomId() + "&number=1&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + getRoomId());
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(url, null,
                object -> {
                    try {
                        // When showErrorCode returns true the response is treated as an error and
                        // nothing is updated. Its third argument is the voice or live gift source
                        // value, chosen by room type.
                        if (MySingleton.showErrorCode(roomPresenter.getActivity(), object, RoomController.getInstance().getRoomManager().isVoiceRoom() ? CreateInType.VOICE_ROOM_GIVE_GIFT.getValue() : CreateInType.ROOM_GIVE_GIFT.getValue(), true)) {
                            return;
                        }
                        JSONObject jsonObject = object.optJSONObject("coin_log");
                        if (jsonObject != null) {
                            // The local coin balance changes only when coin_log exists and
                            // contains has_coins. Otherwise the old balance stays.
                            if (jsonObject.opt("has_coins") != null) {
                                long coins = jsonObject.getLong("has_coins");
                                UserHelper.getInstance().getUser().setCoins(coins);
                            }
                        }

                        // The whole response is handed to the entity as its raw data. The UI type
                        // is audio or video depending on whether the room is a voice room.
                        GiftChatEntity entity = new GiftChatEntity(RoomController.getInstance().isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO, String.valueOf(getRoomId()), object.toString());
                        if (entity.getGiftModel() != null) {
                            GiftModel giftModel = entity.getGiftModel();
                            if (giftModel != null) {
                                showLocalGiftEffect(entity);
                                // Room money is updated only when the effect is non-null but empty
                                // and room_money is nonzero. The rank and integral update runs for
                                // every parsed gift model.
                                if (giftModel.getEffect() != null && giftModel.getEffect().isEmpty()) {
                                    if (giftModel.getRoom_money() != 0) {
                                        updateRoomMoney(giftModel);
                                    }
                                }
                                updateRoomRankAndIntegral(giftModel);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or update failure is only logged; the user gets no message.
                        e.printStackTrace();
                    }
                },
                volleyError -> {
                    MySingleton.showVolleyError(getContext(), volleyError);
                }
        );
        // A 5000 ms timeout with zero retries means Volley sends this gift request at most once.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * The presenter comes from the controller's voice or live presenter, chosen by room type, and
     * not from this view's field. The receiver's live level values are first written into the
     * shared room state. Room money then goes to the live user list or the voice seat view,
     * depending on which widgets helper type the presenter holds. Finally the level display is
     * refreshed.
     */
    private void updateRoomMoney(GiftModel giftModel) {
        ARoomPresenter roomPresenter;
        if (RoomController.getInstance().isVoice()) {
            roomPresenter = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter();
        } else {
            roomPresenter = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter();
        }
        getRoomStateInfo().setLive_level(giftModel.getTo_user_live_level());
        getRoomStateInfo().setLive_next_level(giftModel.getTo_user_live_next_level());
        getRoomStateInfo().setLive_level_percent(giftModel.getTo_user_live_level_percent());
        if (roomPresenter.getWidgetsHelper() instanceof WidgetsHelper) {
            ((WidgetsHelper) roomPresenter.getWidgetsHelper()).getRoomUserList().updateRoomMoney(giftModel.getRoom_money());
        } else if (roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper) {
            ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateRoomMoney(giftModel.getRoom_money());
        }
        roomPresenter.getWidgetsHelper().updateLiveLevel(giftModel.getTo_user_live_level(), giftModel.getTo_user_live_next_level(), giftModel.getTo_user_live_level_percent());
    }

    /**
     * Only a voice widgets helper has a rank and integral display, so in a live room this does
     * nothing.
     */
    private void updateRoomRankAndIntegral(GiftModel giftModel) {
        ARoomPresenter roomPresenter;
        if (RoomController.getInstance().isVoice()) {
            roomPresenter = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter();
        } else {
            roomPresenter = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter();
        }
        if (roomPresenter.getWidgetsHelper() instanceof VoiceWidgetsHelper) {
            ((VoiceWidgetsHelper) roomPresenter.getWidgetsHelper()).getVoiceRoomSeatView().updateRankAndIntegral(giftModel);
        }
    }

    //扬声器点击事件
    public void setSpeakerClickListener() {
        speakerToggleBtn.setOnClickListener(view -> {
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            // The speaker is toggled only when the button's new checked state differs from the
            // helper's current flag, so a tap that matches the current state changes nothing.
            if (baseRoomHelper != null && speakerToggleBtn.isChecked() != baseRoomHelper.isbSpeakerOn()) {
                baseRoomHelper.toggleSpeaker(speakerToggleBtn.isChecked());
            }
        });
    }

    /**
     * Anchors get the up-mic layout, with the speaker and lucky gift hidden. Everyone else gets
     * the up- or down-mic layout based on mic state, plus the lucky gift entry. For example, a
     * listener not on the mic in a live room ends up with more and motion gone, and share and mall
     * visible. The speaker toggle is re-synced at the end in all cases.
     */
    public void resetButtonVisibility() {
        if (RoomController.getInstance().isAnchor()) {
            upMicChangeLayout();
            speakerToggleBtn.setVisibility(View.GONE);
            luckyGiftLayout.setVisibility(View.GONE);
        } else {
            if (isOnMic()) {
                upMicChangeLayout();
            } else {
                downMicChangeLayout();
            }
            if (getRoomStateInfo() != null) {
                setLuckyGift(getRoomStateInfo().getLucky_star());
            }
        }
        resetSpeaker();
    }

    /**
     * Copies the helper's speaker flag onto the toggle. If the button or the helper is missing, it
     * does nothing.
     */
    public void resetSpeaker() {
        if (speakerToggleBtn != null) {
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                speakerToggleBtn.setChecked(baseRoomHelper.isbSpeakerOn());
            }
        }
    }

    /**
     * Assumes the base room helper exists; it would throw if none is set.
     */
    private boolean isOnMic() {
        return RoomController.getInstance().getBaseRoomHelper().isOnMic();
    }

    /**
     * In live rooms this shows the up-mic button set. In voice rooms it calls the down-mic setter
     * with VISIBLE, which also hides the speaker toggle.
     */
    public void upMicChangeLayout() {
        if (!RoomController.getInstance().isVoice()) {
            setUpMicLayoutVisibility(View.VISIBLE);
        } else {
            setDownMicLayoutVisibility(View.VISIBLE);
        }
    }

    /**
     * The same routing as upMicChangeLayout, but with GONE, so that share, and in voice rooms the
     * speaker toggle, become visible instead.
     */
    public void downMicChangeLayout() {
        //下麦
        if (!RoomController.getInstance().isVoice()) {
            setUpMicLayoutVisibility(View.GONE);
        } else {
            setDownMicLayoutVisibility(View.GONE);
        }
    }

    /**
     * More and motion take the given visibility, and share takes the opposite. Mall is always
     * visible for an anchor; otherwise it is the opposite of more. For example, VISIBLE for a
     * non-anchor gives more and motion visible, share gone and mall gone.
     */
    public void setUpMicLayoutVisibility(int visibility) {
        if (moreButton != null) {
            moreButton.setVisibility(visibility);
        }
        if (motionButton != null) {
            motionButton.setVisibility(visibility);
        }
        if (shareButton != null) {
            shareButton.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if (mallButton != null) {
            if (RoomController.getInstance().isAnchor()) {
                mallButton.setVisibility(View.VISIBLE);
            } else {
                if (moreButton != null) {
                    mallButton.setVisibility(moreButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Matches setUpMicLayoutVisibility, and also gives the speaker toggle the opposite visibility
     * and re-syncs its checked state with the helper.
     */
    public void setDownMicLayoutVisibility(int visibility) {
        if (moreButton != null) {
            moreButton.setVisibility(visibility);
        }
        if (motionButton != null) {
            motionButton.setVisibility(visibility);
        }
        if (shareButton != null) {
            shareButton.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if (mallButton != null) {
            if (RoomController.getInstance().isAnchor()) {
                mallButton.setVisibility(View.VISIBLE);
            } else {
                if (moreButton != null) {
                    mallButton.setVisibility(moreButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        }
        if (speakerToggleBtn != null) {
            speakerToggleBtn.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                speakerToggleBtn.setChecked(baseRoomHelper.isbSpeakerOn());
            }
        }
    }

    /**
     * The listener is attached to the inner message list view, not to this layout, so touches
     * handled here never reach it.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        findViewById(R.id.messageListView).setOnTouchListener(l);
    }

    public void setOnInterceptTouchListener(OnTouchListener onInterceptTouchListener) {
        this.onInterceptTouchListener = onInterceptTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the external listener returns true, this view takes the event stream and its children
        // receive a cancel.
        if (onInterceptTouchListener != null && onInterceptTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void onPause() {
        // The input dialog is closed before the panel pauses.
        hideInputDialog();
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().onPause();
        }
    }

    public void onResume() {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().onResume();
        }
    }

    public boolean onBackPressed() {
        // The share popup and more dialog are closed on every back press without counting as
        // handling it. Only closing the input or the panel handling the press returns true.
        hideSharePopWindow();
        dimissMoreDialog();
        if (hideInputDialog()) {
            return true;
        }
        if (getChatRoomMsgListPanel() != null && getChatRoomMsgListPanel().onBackPressed()) {
            return true;
        }
        return false;
    }

    private void dimissMoreDialog() {
    }

    /**
     * The panel reference is also cleared on the shared helper, so the next init builds a new
     * panel instead of rebinding a destroyed one.
     */
    public void onDestroy() {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().onDestroy();
            setChatRoomMsgListPanel(null);
        }
    }

    /**
     * Only an Activity context gets a panel; the container is keyed by the room id as a string.
     * Because the panel lives on the room helper, one left from an earlier init is rebound to the
     * new container, view and presenter. Button visibility is reset in every case.
     */
    public void init() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            TContainer container = new TContainer(activity, getRoomId() + "");
            if (getChatRoomMsgListPanel() == null) {
                setChatRoomMsgListPanel(new ChatRoomMsgListPanel(container, this, roomPresenter));
            } else {
                getChatRoomMsgListPanel().updateMsgList(container, this, roomPresenter);
            }
        }
        resetButtonVisibility();
    }

    public void initData() {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().initData();
        }
    }

    public void initBulletPrice() {
        // Prices are cached in the fields, and 0 means "not loaded yet". If any of the three is
        // still 0, all three are fetched again. Either path only stores the prices as extras on
        // the shared input Intent and leaves launching the input screen to the caller.
        if (bullet_price != 0 && broadcast_bullet_price != 0 && speaker_price != 0) {
            if (getInputTextMsgDialog() != null) {
                getInputTextMsgDialog().putExtra("bullet_price", bullet_price)
                        .putExtra("broadcast_bullet_price", broadcast_bullet_price)
                        .putExtra("speaker_price", speaker_price);
            }
        } else {
            // The three field names are joined with "|" into one user info query.
            String url = ApiUtils.getApiUserInfo("bullet_price|broadcast_bullet_price|speaker_price");
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(url, null,
                    object -> {
                        try {
                            // A present status other than "ok" (in any letter case) is an error,
                            // and a missing status counts as success. The uid_or_token_err code is
                            // not shown as a toast.
                            if (object.has("status") && !object.getString("status").equalsIgnoreCase("ok")) {
                                String err_code = object.getString("err_code");
                                String err_msg = object.getString("err_msg");
                                if (!TextUtils.equals(err_code, "uid_or_token_err")) {
                                    ToastUtils.getInstance().showToast(context, err_msg, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                return;
                            }
                            // getInt throws on a missing key and the catch below swallows it. If
                            // only bullet_price arrives, it stays set, the others stay 0, and the
                            // next call fetches all three again.
                            bullet_price = object.getInt("bullet_price");
                            broadcast_bullet_price = object.getInt("broadcast_bullet_price");
                            speaker_price = object.getInt("speaker_price");

                            if (getInputTextMsgDialog() != null) {
                                getInputTextMsgDialog().putExtra("bullet_price", bullet_price)
                                        .putExtra("broadcast_bullet_price", broadcast_bullet_price)
                                        .putExtra("speaker_price", speaker_price);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    volleyError -> {
                        MySingleton.showVolleyError(context, volleyError);
                    }
            );
            // This read is retried up to 3 times, unlike the gift send.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjRequest);
        }
    }

    /**
     * The popup is dismissed unless the activity is finishing, and then always set to null so the
     * next share rebuilds it. It assumes the popup exists.
     */
    private void share(final int shareId) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                mShare_window.dismiss();
            }
            mShare_window = null;
            final long uid = getRoomId();
            final String qqShareTitle = context.getResources().getString(R.string.app_name);

            String share_url = ApiUtils.getApiUserInfo("share_info&uid=" + getRoomId());

            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(share_url, null,
                    object -> {
                        try {
                            // The response is parsed with fastjson. Nothing is shared unless both
                            // the info and its share_info are present.
                            ShareInfo shareInfo = JSON.parseObject(object.toString(), ShareInfo.class);
                            if (shareInfo != null && shareInfo.getShare_info() != null) {
                                switch (shareId) {
                                    case R.id.ll_share_wechat:
                                        // Both WeChat targets use the same helper call; the
                                        // integer argument, 0 or 1, is what tells them apart.
                                        ShareHelper.shareToWechat(getContext(), uid, 0, shareInfo);
                                        break;
                                    case R.id.ll_share_moments:
                                        ShareHelper.shareToWechat(getContext(), uid, 1, shareInfo);
                                        break;
                                    case R.id.ll_share_qq:
                                        // QQ targets need the activity's QQ login helper, so they
                                        // are skipped silently when the context is not a
                                        // BaseRoomActivity.
                                        if (getContext() instanceof BaseRoomActivity)
                                            ShareHelper.shareToQQ(((BaseRoomActivity) getContext()).getQqLoginHelper(), uid, 0, qqShareTitle, shareInfo);
                                        break;
                                    case R.id.ll_share_qqzone:
                                        if (getContext() instanceof BaseRoomActivity)
                                            ShareHelper.shareToQQ(((BaseRoomActivity) getContext()).getQqLoginHelper(), uid, 1, qqShareTitle, shareInfo);
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    volleyError -> {
                        MySingleton.showVolleyError(getContext(), volleyError);
                    }
            );
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            MySingleton.getInstance().addToRequestQueue(jsonObjRequest);
        }
    }

    /**
     * The gift picker is closed first, and the popup is inflated once and then reused until
     * something sets the field to null.
     */
    private void showSharePopWindow() {
        hideGiftView();
        if (mShare_window == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.room_share_popwindow_layout, null);
            LinearLayout ll_share_wechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
            LinearLayout ll_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
            LinearLayout ll_share_qqzone = (LinearLayout) view.findViewById(R.id.ll_share_qqzone);
            LinearLayout ll_share_moments = (LinearLayout) view.findViewById(R.id.ll_share_moments);

            ll_share_wechat.setOnClickListener(noDoubleClickListener);
            ll_share_qq.setOnClickListener(noDoubleClickListener);
            ll_share_qqzone.setOnClickListener(noDoubleClickListener);
            ll_share_moments.setOnClickListener(noDoubleClickListener);


            mShare_window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mShare_window.setAnimationStyle(R.anim.bottom_in);
            // A background drawable together with outside-touchable and focusable lets a tap
            // outside or the back key dismiss the popup.
            mShare_window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mShare_window.setOutsideTouchable(true);
            mShare_window.setFocusable(true);

            mShare_window.setOnDismissListener(() -> {
                setVisibility(VISIBLE);
            });
        }
        // The context is cast to Activity without a check; showing is skipped while the activity
        // is finishing.
        if (!((Activity) context).isFinishing()) {
            mShare_window.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Nothing is dismissed once the activity is finishing, and any exception from dismiss is only
     * logged.
     */
    public void hideSharePopWindow() {
        try {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                if (mShare_window != null) {
                    mShare_window.dismiss();
                    mShare_window = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * These forwarders each do nothing when no panel is registered, for example after onDestroy.
     */
    public void showLocalGiftEffect(GiftChatEntity giftChatEntity) {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().showLocalGiftEffect(giftChatEntity);
        }
    }

    public void showAllMicGiftEffect(GiftChatEntity giftChatEntity) {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().showAllMicGiftEffect(giftChatEntity);
        }
    }

    public void showLocalRoomIn(RoomInEntity roomInEntity) {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().showLocalRoomInEffect(roomInEntity);
        }
    }

    public void showLocalBullet(RoomBulletEntity roomBulletEntity) {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().showLocalBullet(roomBulletEntity);
        }
    }

    public void showLocalHorn(RoomHornEntity roomHornEntity) {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().showLocalHorn(roomHornEntity);
        }
    }

    /**
     * Forwards a message type, id and extra data to the panel's text list for refresh.
     */
    public void refreshMessage(String msgType, String strMsgId, String strExtData) {
        if (getChatRoomMsgListPanel() != null) {
            getChatRoomMsgListPanel().refreshTextListView(msgType, strMsgId, strExtData);
        }
    }

    /**
     * The action bar is hidden here and shown again by hideInputWindow. The Intent comes from the
     * widgets helper and is reused, so the price extras stored earlier are still on it when it is
     * started.
     */
    public void showInputWindow(String uid, String name, String avatar_thumb) {
        hideGiftView();

        action_bar.setVisibility(View.GONE);

        if (this.getInputTextMsgDialog() != null) {
            getInputTextMsgDialog().putExtra("uid", uid)
                    .putExtra("name", name)
                    .putExtra("fly_type", -1);
            roomPresenter.getActivity().startActivity(getInputTextMsgDialog());
        }
    }

    public void hideInputWindow() {
        OtherUtils.hideSoftInputFromWindow(this);
        action_bar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE, not GONE, keeps the dot's space so the layout does not shift.
     */
    public void setUnReadNum(boolean hasUnRead) {
        if (hasUnRead) {
            unReadNumTip.setVisibility(View.VISIBLE);
            unReadNumTip.setBackgroundResource(R.drawable.point1);
        } else {
            unReadNumTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The room manager stores the id as a string. A non-numeric id throws NumberFormatException in
     * every caller.
     */
    private long getRoomId() {
        return Long.parseLong(RoomController.getInstance().getRoomManager().getRoomId());
    }

    /**
     * The panel is stored on the message helper so that it outlives this view. This assumes a base
     * room helper exists.
     */
    public ChatRoomMsgListPanel getChatRoomMsgListPanel() {
        return RoomController.getInstance().getBaseRoomHelper().getMsgHelper().getMessageListPanel();
    }

    public void setChatRoomMsgListPanel(ChatRoomMsgListPanel chatRoomMsgListPanel) {
        RoomController.getInstance().getBaseRoomHelper().getMsgHelper().setMessageListPanel(chatRoomMsgListPanel);
    }

    private void hideGiftView() {
        this.roomPresenter.getWidgetsHelper().hideGiftPickerView();

    }

    /**
     * Returns the helper's result; onBackPressed treats true as the back press being consumed.
     */
    private boolean hideInputDialog() {
        return this.roomPresenter.getWidgetsHelper().hideInputWindow();
    }

    private void toggleGiftView() {
        this.roomPresenter.getWidgetsHelper().toggleGiftView();
    }

    private void toggleMotionView() {
        this.roomPresenter.getWidgetsHelper().toggleMotionView();
    }

    public boolean hideRoomMessageView() {
        if (this.roomPresenter.getActivity() instanceof BaseRoomActivity) {
            return ((BaseRoomActivity) this.roomPresenter.getActivity()).hideRoomMessageView();
        }
        return false;
    }

    private Intent getInputTextMsgDialog() {
        return this.roomPresenter.getWidgetsHelper().getInputTextMsgDialog();
    }


    /**
     * Checks run in order: not the anchor, guide not yet shown, PK mode, room state present, a
     * guide present, and is_show nonzero. Once every check passes, the preference is set, so the
     * guide appears at most once until that preference is cleared.
     */
    public void initSendFreeGiftGuide() {
        if (RoomController.getInstance().isAnchor()) {
            return;
        }
        if (com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getSendFreeGiftGuide()) {
            return;
        }
        if (!RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
            return;
        }
        if (getRoomStateInfo() == null) {
            return;
        }
        RoomStateInfo.SendFreeGiftGuide sendFreeGiftGuide = getRoomStateInfo().getSend_free_gift_guide();
        if (sendFreeGiftGuide == null) {
            return;
        }
        if (sendFreeGiftGuide.getIs_show() == 0) {
            return;
        }
        sendFreeGiftGuideLayout.setVisibility(View.VISIBLE);
        sendFreeGiftTitle.setText("Hi，" + PreferenceManager.getInstance().getUserNickName());
        sendFreeGiftContent.setText(sendFreeGiftGuide.getIntro());
        ImageLoader.INSTANCE.displayImage(sendFreeGiftIcon, sendFreeGiftGuide.getIcon(), sendFreeGiftIcon);
        sendFreeGiftBtn.setOnClickListener(v -> {
            clickSendFreeGiftGuide();
        });
        sendFreeGiftClose.setOnClickListener(v -> {
            sendFreeGiftGuideLayout.setVisibility(View.GONE);
        });
        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setSendFreeGiftGuide(true);
        // display_time is passed to postDelayed as milliseconds; for example, 5000 hides the
        // bubble after five seconds unless it was closed first.
        sendFreeGiftGuideLayout.postDelayed(() -> sendFreeGiftGuideLayout.setVisibility(View.GONE), sendFreeGiftGuide.getDisplay_time());
    }

    /**
     * The bubble is hidden and the gift picker opens on the guide's gift id. The id is null when
     * the room state or guide is missing.
     */
    private void clickSendFreeGiftGuide() {
        sendFreeGiftGuideLayout.setVisibility(View.GONE);
        String gift_id = null;
        if (getRoomStateInfo() != null && getRoomStateInfo().getSend_free_gift_guide() != null) {
            gift_id = getRoomStateInfo().getSend_free_gift_guide().getGift_id();
        }
        this.roomPresenter.getWidgetsHelper().showGiftView(0L, "", "", gift_id);
    }

    /**
     * Returns null until initView has run.
     */
    public View getGiftButton() {
        return giftButton;
    }
}
