/*
 * Finds and holds the room screen's widgets under one root view and links them to a room
 * presenter, so presenters and subclasses can reach the message list, gift, entrance, effect and
 * level-up views through one object. Call setRootView first, because every lookup searches under
 * rootView. The protected aRoomPresenter must be non-null before initViews, the lazy getters or
 * any dialog runs. initRoomGiftsManager hands the effect views to the shared RoomGiftsManager.
 * showLocalRoomIn builds the local user's room-entry message and sends it to the chat list, car
 * view and entrance banner. setMessageListBottomMargin animates the message area's bottom padding
 * as the keyboard or gift panel opens and closes.
 */
package com.pelvonor.chat.modules.room.Helper;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.model.PetData;
import com.pelvonor.chat.model.RoomDriveCar;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.modules.chatroom.fragment.GiftPickerDialogFragment;
import com.pelvonor.chat.modules.chatroom.fragment.MotionDialogFragment;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomInEntity;
import com.pelvonor.chat.modules.chatroom.module.RoomMicList;
import com.pelvonor.chat.modules.chatroom.module.UserInfoPopwindow2;
import com.pelvonor.chat.modules.chatroom.widget.InputRoomDialogActivity;
import com.pelvonor.chat.modules.chatroom.widget.RoomAllMicGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomDoodleGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomDriveCarView;
import com.pelvonor.chat.modules.chatroom.widget.RoomHaliluyaView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomMessageList;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserList;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.room.widgets.OtherRoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomLevelUpAnimationView;
import com.pelvonor.chat.modules.room.widgets.WealthLevelUpAnimationView;
import com.pelvonor.chat.modules.session.widget.GiftPickerViewOfUserOperatePanel;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.List;

public abstract class AWidgetsHelper {

    /**
     * Root of the room layout. findViewById dereferences it, so any lookup before setRootView
     * throws NullPointerException. getRoomMessageList is the only getter that checks it for null.
     */
    private View rootView;
    /**
     * Gives the activity for intents, popups and fragment managers, and is passed to the gift
     * picker, message list and continue-gift container when they are first set up.
     */
    protected ARoomPresenter aRoomPresenter;
    /**
     * Message area container. setMessageListBottomMargin animates its bottom padding, and
     * initViews casts it to ViewGroup, so msg_view in the layout must be a ViewGroup.
     */
    private View msgView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The return type is inferred by the caller. A wrong target type fails with ClassCastException
     * at the call site, not here.
     */
    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    private GiftPickerDialogFragment giftPickerDialogFragment;
    private MotionDialogFragment motionDialogFragment;
    private RoomUserInContainerView roomUserInContainerView;
    private RoomDriveCarView mDriveCar;
    private RoomContinueGiftContainerView roomContinueGiftContainerView;
    private ImageView animEffectView;
    //房间特效view
    private RoomHaliluyaView roomHaliluyaView_small, roomHaliluyaView_big;
    private OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView;
    private RoomGrandPrizeAnimationView roomGrandPrizeAnimationView;
    private RoomLuxuryGiftView roomLuxuryGiftView;
    private RoomDoodleGiftView roomDoodleGiftView;
    private RoomAllMicGiftView roomAllMicGiftView;

    /**
     * Cached intent for opening InputRoomDialogActivity. getInputTextMsgDialog creates it on first
     * use, and initInputTextMsgDialog replaces it.
     */
    private Intent inputTextIntent;
    private RoomMessageList roomMessageList;
    private RoomUserList roomUserList;

    /**
     * Public because layoutMode is read from outside. Value 2 makes setMessageListBottomMargin
     * skip its animation.
     */
    public VoiceRoomSeatView voiceRoomSeatView;

    private UserInfoPopwindow2 userInfoPopwindow;
    /**
     * The alert popup and tv_content are built together on the first showAlert call. tv_content is
     * null until then.
     */
    private PopupWindow roomAlertPop;
    private TextView tv_content;
    private View msg_space;

    private RoomLevelUpAnimationView roomLevelUpAnimationView;
    private WealthLevelUpAnimationView wealthLevelUpAnimationView;

    /**
     * Most views are resolved here in one pass. A view missing from the layout stays null: the
     * level-up show methods check for this, but most getters simply return null. The gift picker
     * is created here and takes whatever aRoomPresenter holds at this moment.
     */
    protected void initViews() {
        msgView = findViewById(R.id.msg_view);
        //添加控件动画
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "TranslationY", 0));

        roomUserList = (RoomUserList) findViewById(R.id.users_container);
        voiceRoomSeatView = (VoiceRoomSeatView) findViewById(R.id.voice_seat_view);

        ((ViewGroup) msgView).setLayoutTransition(layoutTransition);

        giftPickerDialogFragment = new GiftPickerDialogFragment();
        giftPickerDialogFragment.setRoomPresenter(aRoomPresenter);

        roomUserInContainerView = (RoomUserInContainerView) findViewById(R.id.room_in_container);

        mDriveCar = (RoomDriveCarView) findViewById(R.id.my_car_view);

        animEffectView = (ImageView) findViewById(R.id.animation_view);
        roomHaliluyaView_small = (RoomHaliluyaView) findViewById(R.id.haliluya_small_view);
        roomHaliluyaView_big = (RoomHaliluyaView) findViewById(R.id.haliluya_big_view);
        roomLuxuryGiftView = (RoomLuxuryGiftView) findViewById(R.id.luxury_gift_view);
        roomDoodleGiftView = (RoomDoodleGiftView) findViewById(R.id.doodle_gift_view);
        roomAllMicGiftView = (RoomAllMicGiftView) findViewById(R.id.allmic_gift_view);

        motionDialogFragment = new MotionDialogFragment();
        otherRoomGrandPrizeAnimationView = (OtherRoomGrandPrizeAnimationView) findViewById(R.id.otherRoomGrandPrizeAnimationView);
        roomGrandPrizeAnimationView = (RoomGrandPrizeAnimationView) findViewById(R.id.roomGrandPrizeAnimationView);

        roomLevelUpAnimationView = (RoomLevelUpAnimationView) findViewById(R.id.roomLevelUpAnimationView);
        wealthLevelUpAnimationView = (WealthLevelUpAnimationView) findViewById(R.id.wealthLevelUpAnimationView);
    }


    public View getMsgView() {
        return msgView;
    }

    /**
     * Created lazily on the first call after rootView is set, and returns null before that. The
     * layout must contain chat_container, or getLayoutParams throws on null. The list height is
     * fixed once, and the msg_space spacer is resized to the same height so the space it reserves
     * matches the list.
     */
    public RoomMessageList getRoomMessageList() {
        if (roomMessageList == null && null != rootView) {
            roomMessageList = (RoomMessageList) findViewById(R.id.chat_container);
            ViewGroup.LayoutParams params = roomMessageList.getLayoutParams();
            // Integer division truncates. For example, a 2340 px screen gives 780 px and a 2000 px
            // screen gives 666 px.
            params.height = OtherUtils.getScreenHeight(MyApplication.applicationContext) / 3;
            roomMessageList.setLayoutParams(params);
            roomMessageList.setRoomPresenter(aRoomPresenter);
            msg_space = findViewById(R.id.msg_space);

            if (msg_space != null) {
                ViewGroup.LayoutParams p_space = msg_space.getLayoutParams();
                p_space.height = params.height;
                msg_space.setLayoutParams(p_space);
            }
        }
        return roomMessageList;
    }

    /**
     * Resolves the spacer without resizing it. Its height matches the message list only after
     * getRoomMessageList has run once.
     */
    public View getMsgSpace() {
        if (msg_space == null) {
            msg_space = findViewById(R.id.msg_space);
        }
        return msg_space;
    }

    /**
     * The intent is built from the presenter's activity, so aRoomPresenter must be set. The same
     * Intent object is returned on every later call.
     */
    public Intent getInputTextMsgDialog() {
        if (inputTextIntent == null) {
            inputTextIntent = new Intent(aRoomPresenter.getActivity(), InputRoomDialogActivity.class);
        }
        return inputTextIntent;
    }

    public GiftPickerDialogFragment getGiftPickerDialogFragment() {
        return giftPickerDialogFragment;
    }

    public RoomUserInContainerView getRoomUserInContainerView() {
        return roomUserInContainerView;
    }

    public RoomDriveCarView getmDriveCar() {
        return mDriveCar;
    }

    /**
     * Resolved lazily, and the presenter is attached only on the first call.
     * continue_gift_container must exist in the layout, or setRoomPresenter throws on null.
     */
    public RoomContinueGiftContainerView getRoomContinueGiftContainerView() {
        if (roomContinueGiftContainerView == null) {
            roomContinueGiftContainerView = (RoomContinueGiftContainerView) findViewById(R.id.continue_gift_container);
            roomContinueGiftContainerView.setRoomPresenter(aRoomPresenter);
        }
        return roomContinueGiftContainerView;
    }

    public ImageView getAnimEffectView() {
        return animEffectView;
    }

    public RoomHaliluyaView getRoomHaliluyaViewBig() {
        return roomHaliluyaView_big;
    }

    public RoomHaliluyaView getRoomHaliluyaViewSmall() {
        return roomHaliluyaView_small;
    }

    public OtherRoomGrandPrizeAnimationView getOtherRoomGrandPrizeAnimationView() {
        return otherRoomGrandPrizeAnimationView;
    }

    public RoomGrandPrizeAnimationView getRoomGrandPrizeAnimationView() {
        return roomGrandPrizeAnimationView;
    }

    public RoomLuxuryGiftView getRoomLuxuryGiftView() {
        return roomLuxuryGiftView;
    }

    public RoomAllMicGiftView getRoomAllMicGiftView() {
        return roomAllMicGiftView;
    }

    public RoomDoodleGiftView getRoomDoodleGiftView() {
        return roomDoodleGiftView;
    }

    public MotionDialogFragment getMotionDialogFragment() {
        return motionDialogFragment;
    }

    /**
     * Does nothing when the layout has no roomLevelUpAnimationView.
     */
    public void showRoomLevelUp(int live_level, String level_effect_img) {
        if (null != roomLevelUpAnimationView) {
            roomLevelUpAnimationView.show(live_level, level_effect_img);
        }
    }

    public void showUserWealthLevelUp(String id, String avatar, String nickname, String wealth_level, String in_room) {
        if (null != wealthLevelUpAnimationView) {
            wealthLevelUpAnimationView.show(id, avatar, nickname, wealth_level, in_room);
        }
    }

    /**
     * Uses the given presenter's activity, not the field, and always overwrites the cached intent.
     */
    public void initInputTextMsgDialog(ARoomPresenter ARoomPresenter) {
        inputTextIntent = new Intent(ARoomPresenter.getActivity(), InputRoomDialogActivity.class);
    }

    /**
     * 初始化礼物管理器
     */
    public void initRoomGiftsManager() {
        // The singleton is cleared before it is rebound, then given the current room id and every
        // effect view. getRoomContinueGiftContainerView may resolve the container at this point,
        // which also attaches the presenter to it. Call this after initViews, or the effect views
        // passed in are still null.
        RoomGiftsManager roomGiftsManager = RoomGiftsManager.getInstance();
        roomGiftsManager.clear();
        roomGiftsManager.setRoomId(Long.valueOf(RoomController.getInstance().getRoomManager().getRoomId()));
        roomGiftsManager.setRoomContinueGiftsManager(getRoomContinueGiftContainerView().getRoomGiftsManager());
        roomGiftsManager.setAnimationView(getAnimEffectView());
        roomGiftsManager.setRoomHaliluyaView(getRoomHaliluyaViewSmall(), getRoomHaliluyaViewBig());
        roomGiftsManager.setOtherRoomGrandPrizeAnimationView(getOtherRoomGrandPrizeAnimationView());
        roomGiftsManager.setRoomGrandPrizeAnimationView(getRoomGrandPrizeAnimationView());
        roomGiftsManager.setRoomLuxuryGiftView(getRoomLuxuryGiftView());
        roomGiftsManager.setRoomAllMicGiftView(getRoomAllMicGiftView());
        roomGiftsManager.setRoomDoodleGiftView(getRoomDoodleGiftView());
    }

    /**
     * Combines the local user's profile (UserHelper, PreferenceManager) with the room state into
     * one entry message. The whole body sits in a try/catch, so any exception, such as a null user
     * from roomStateInfo, is printed and the entry display is skipped.
     */
    public void showLocalRoomIn(RoomStateInfo roomStateInfo) {
        try {
            // A stealth user ("1") gets no chat line, no car animation and no entrance banner.
            if (TextUtils.equals("1", roomStateInfo.getUser().getIs_stealth())) {
                return;
            }

            final int live_level = UserHelper.getInstance().getUser().getLive_level();
            final int wealth = UserHelper.getInstance().getUser().getWealth_level();
            String avatar = UserHelper.getInstance().getUser().getAvatar();
            Vip_data vip_data = UserHelper.getInstance().getUser().getVip_data();
            // Becomes the "user" object of the message content that RoomInEntity is built from.
            JSONObject senderObject = new JSONObject();
            senderObject.put("gender", PreferenceManager.getInstance().getUserGender());
            senderObject.put("live_level", live_level);
            int rich_level = UserHelper.getInstance().getUser().getRich_level();
            senderObject.put("rich_level", rich_level);
            senderObject.put("wealth_level", wealth);
            senderObject.put("nickname", PreferenceManager.getInstance().getUserNickName());
            senderObject.put("id", PreferenceManager.getInstance().getUserId());
            senderObject.put("avatar", avatar);
            senderObject.put("room_show_in", roomStateInfo.getRoom_show_in());

            // Optional values are added only when present, so missing data leaves the key out of
            // the JSON instead of storing null.
            if (vip_data != null) {
                senderObject.put("vip_data", vip_data);
            }
            Ward_data ward_data = roomStateInfo.getWard_data();
            if (ward_data != null) {
                senderObject.put("ward_data", ward_data);
            }

            User user = roomStateInfo.getUser();
            if (user != null) {
                List<String> role = user.getRole();
                if (role != null && !role.isEmpty()) {
                    senderObject.put("role", role);
                }

                String squad_name = user.getSquad_name();
                if (!TextUtils.isEmpty(squad_name)) {
                    senderObject.put("squad_name", squad_name);
                }

                PetData pet_data = user.getPet_data();
                if (pet_data != null) {
                    senderObject.put("pet_data", pet_data);
                }

                // Stealth users returned earlier, so the value copied here is never "1".
                senderObject.put("is_stealth", roomStateInfo.getUser().getIs_stealth());
            }
            //------------组装数据---------
            JSONObject content = new JSONObject();
            // Room counts go next to the user block. putAll then merges the parsed
            // room_in_content, and any key it shares with these entries, "user" included,
            // overwrites them.
            content.put("user", senderObject);
            content.put("like_count", roomStateInfo.getLike_count());
            content.put("view_count", roomStateInfo.getView_count());
            content.putAll(JSON.parseObject(roomStateInfo.getRoom_in_content()));

            // The UI type follows isVoice(), and the room state id becomes the entity id as a
            // string.
            RoomInEntity itemEntity =
                    new RoomInEntity(RoomController.getInstance().isVoice() ? CommonChatEntity.UIType.AUDIO : CommonChatEntity.UIType.VIDEO,
                            (String.valueOf(roomStateInfo.getId())), content.toString());
            if (getRoomMessageList() != null) {
                // In a room whose type is "voice", no chat line is added, but the car and banner
                // checks below still run.
                if (!"voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                    //非语音房间显示自己进房的聊天消息
                    getRoomMessageList().showLocalRoomIn(itemEntity);
                }

                // The car plays only when the room state id differs from the local user id, a limo
                // is present and the channel check is 0. The limo is then filled with the local
                // user's avatar, name, wealth level, VIP and ward data and pet effect picture
                // before it is shown.
                if (roomStateInfo.getId() != PreferenceManager.getInstance().getUserId()
                        && roomStateInfo.getLimo() != null
                        && PreferenceManager.getInstance().getChannelCheck() == 0) {
                    RoomDriveCar driveCar = roomStateInfo.getLimo();
                    driveCar.setAvatar(avatar);
                    driveCar.setNickname(PreferenceManager.getInstance().getUserNickName());
                    driveCar.setWealth_level(wealth);
                    if (vip_data != null) {
                        driveCar.setVip_data(vip_data);
                    }
                    if (ward_data != null) {
                        driveCar.setWard_data(ward_data);
                    }
                    if (user != null) {
                        PetData pet_data = user.getPet_data();
                        if (pet_data != null) {
                            driveCar.setEffect_pic(pet_data.getEffect_pic());
                        }
                    }
                    showUserCarIn(driveCar);
                }

                // The banner is wanted in a voice room, when room_show_in is 1, or when a ward
                // level is anything but "0" (case-insensitive). A null ward level throws here and
                // is caught by the outer catch.
                boolean userInShow = (RoomController.getInstance().isVoice() || itemEntity.getRoom_show_in() == 1 || (itemEntity.getWard_data() != null && !itemEntity.getWard_data().getLevel().equalsIgnoreCase("0")));
                if (userInShow) {
                    Log.w("showLocalRoomIn", "showLocalRoomIn: showUserIn");
                    // Voice rooms always show the banner. In other rooms the limo animation
                    // replaces the banner. For example, a non-voice room with room_show_in 1 and a
                    // limo whose animation_android is non-empty plays only the car.
                    if ("voice".equals(RoomController.getInstance().getRoomManager().getRoomType())) {
                        showUserIn(itemEntity.getAvatar(), itemEntity.getWealth_level(), itemEntity.getSenderName(), itemEntity.getVip_data(), itemEntity.getWard_data(), itemEntity.getEffect_pic(), rich_level);
                    } else {
                        if ((roomStateInfo.getLimo() == null || roomStateInfo.getLimo().getAnimation_android() == null || roomStateInfo.getLimo().getAnimation_android().isEmpty())) {
                            //没有进房特效,就显示进房提示
                            showUserIn(itemEntity.getAvatar(), itemEntity.getWealth_level(), itemEntity.getSenderName(), itemEntity.getVip_data(), itemEntity.getWard_data(), itemEntity.getEffect_pic(), rich_level);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //键盘动画
    private boolean isAnim = false;

    /**
     * @param bottomMagin >0 为键盘高度  =0 键盘关闭 回到最初的位置
     */
    public void setMessageListBottomMargin(int bottomMagin) {
        // Closing always hides the input window first, even when the padding is already 0.
        if (bottomMagin == 0) {
            getRoomMessageList().hideInputWindow();
        }
        if (isAnim && bottomMagin > 0) {
            return;
        }
        // Nothing happens when the padding already equals the target.
        if (getMsgView().getPaddingBottom() == bottomMagin) {
            return;
        }
        // When the voice seat layout mode is 2, the input window is hidden and no padding change
        // is made.
        if (RoomController.getInstance().isVoice() && voiceRoomSeatView != null && voiceRoomSeatView.layoutMode == 2) {
            getRoomMessageList().hideInputWindow();
            return;
        }
        isAnim = true;
        // Opening always starts from 0, not from the current padding. Closing starts from the
        // current padding. For example, a 700 px keyboard animates 0 to 700 over 300 ms.
        ValueAnimator animator = bottomMagin == 0 ? ObjectAnimator.ofInt(new int[]{getMsgView().getPaddingBottom(), 0}) : ObjectAnimator.ofInt(new int[]{0, bottomMagin});
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            // Each frame sets left, top and right padding to 0, so any other padding on msgView is
            // lost.
            getMsgView().setPadding(0, 0, 0, (int) animation.getAnimatedValue());
            // At the end of the animation, isAnim is cleared. The seat view (voice rooms) or user
            // list is hidden while the area is raised and shown again once the margin is back to
            // 0. Non-voice rooms also switch the PK fragment's margin.
            if (animation.getAnimatedFraction() == 1) {
                isAnim = false;
                if (RoomController.getInstance().isVoice()) {
                    if (voiceRoomSeatView != null)
                        voiceRoomSeatView.setVisibility(bottomMagin == 0 ? View.VISIBLE : View.GONE);
                } else {
                    if (roomUserList != null) {
                        roomUserList.setVisibility(bottomMagin == 0 ? View.VISIBLE : View.GONE);
                    }
                    RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().setMarginShow(bottomMagin == 0);
                }
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Forwards to the entrance container. Does nothing if room_in_container is missing.
     */
    public void showUserIn(String avatar, int wealth_level, String sender_name, Vip_data vip_data, Ward_data ward_data, String effect_pic, int rich_level) {
        Log.w("showUserIn", "showUserIn: addUserInfo");
        if (getRoomUserInContainerView() != null) {
            getRoomUserInContainerView().addUserInfo(avatar, wealth_level, sender_name, vip_data, ward_data, effect_pic, rich_level);
        }
    }

    /**
     * A null car or a layout without my_car_view is ignored.
     */
    public void showUserCarIn(RoomDriveCar driveCar) {
        if (getmDriveCar() != null && driveCar != null) {
            getmDriveCar().addDriveCarView(driveCar);
        }
    }

    /**
     * The mic list of a room layout that has one; null here, so a seat user's card opens without it.
     */
    public RoomMicList getRoomMicList() {
        return null;
    }

    /**
     * Opens the card with no anchor view.
     */
    public void showUserInfoPopWindow(String sender_id, String nick_name, String avatar) {
        showUserInfoPopWindow(sender_id, nick_name, avatar, null);
    }

    /**
     * Looks up the sender among the current mic seats. A seated user's card goes to the layout's
     * RoomMicList when it has one, or otherwise opens with that seat's data. A non-seated user
     * gets a card without seat data. Nothing opens when there is no base helper or no mic list.
     */
    public void showUserInfoPopWindow(String sender_id, String nick_name, String avatar, View view) {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper == null) return;
        TalkUserList data = baseRoomHelper.getMicList();
        if (data == null) return;
        for (TalkUserList.SeatData seatData : data.getSeat_list_data()) {
            // The ids are compared as strings, so uid 123 matches "123" but not "0123".
            if (TextUtils.equals(sender_id, String.valueOf(seatData.getUid()))) {
                // This local presenter comes from the base helper and hides the field of the same
                // name inside this loop.
                ARoomPresenter aRoomPresenter = baseRoomHelper.getLiveRoomPresenter();
                RoomMicList roomMicList = aRoomPresenter.getWidgetsHelper().getRoomMicList();
                if (roomMicList != null) {
                    roomMicList.showUserInfoPopSeatUser(seatData);
                } else {
                    showUserInfoPopWindow(sender_id, nick_name, avatar, view, seatData, null);
                }
                return;
            }
        }
        showUserInfoPopWindow(sender_id, nick_name, avatar, view, null, null);

    }

    /**
     * The input window is closed before the card shows. The popup is created once, anchored to the
     * decor view and reused for later users. Its menu actions go through the presenter's widgets
     * helper.
     */
    public void showUserInfoPopWindow(String sender_id, String nick_name, String avatar, View view, TalkUserList.SeatData seatData, UserInfoPopwindow2.OnOperateListener onOperateListener) {
        hideInputWindow();
        if (userInfoPopwindow == null) {
            userInfoPopwindow = new UserInfoPopwindow2(aRoomPresenter.getActivity(), aRoomPresenter.getActivity().getWindow().getDecorView());
            userInfoPopwindow.setOnMenuClickListener(new UserInfoPopwindow2.OnMenuClickListener() {
                @Override
                public void showGiftView(String sender_id, String nick_name, String avatar) {
                    // Long.valueOf throws NumberFormatException if sender_id is not numeric.
                    aRoomPresenter.getWidgetsHelper().showGiftView(Long.valueOf(sender_id), nick_name, avatar);
                }

                @Override
                public void onShowInputWindow(String sender_id, String nick_name, String avatar) {
                    aRoomPresenter.getWidgetsHelper().getRoomMessageList().showInputWindow(sender_id, nick_name, avatar);
                }
            });
        }
        userInfoPopwindow.show(sender_id, nick_name, avatar, RoomController.getInstance().getRoomManager().getRoomId(), view, seatData, onOperateListener);
    }

    /**
     * Does nothing if no card was ever created.
     */
    public void hideUserInfoPopWindow() {
        if (userInfoPopwindow != null) {
            userInfoPopwindow.dismiss();
        }
    }

    /**
     * 直播间提示弹框
     *
     * @param content 内容
     */
    public void showAlert(String content) {
        // The input window is closed first. The full-screen focusable popup is built only once,
        // and both the backdrop and the OK button dismiss it.
        hideInputWindow();
        if (roomAlertPop == null) {
            View root = LayoutInflater.from(aRoomPresenter.getActivity()).inflate(R.layout.room_alert_pop_layout, null);
            roomAlertPop = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            roomAlertPop.setFocusable(true);
            roomAlertPop.setBackgroundDrawable(new BitmapDrawable());
            tv_content = (TextView) root.findViewById(R.id.tv_content);
            View.OnClickListener onClickListener = v -> {
                // Dismisses only while the popup is showing and the activity is not finishing.
                if (roomAlertPop != null && roomAlertPop.isShowing() && !aRoomPresenter.getActivity().isFinishing()) {
                    roomAlertPop.dismiss();
                }
            };
            root.findViewById(R.id.root).setOnClickListener(onClickListener);
            root.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);

        }
        // The text is replaced on every call, so the reused popup always shows the latest content.
        tv_content.setText(content);
        // The popup is not shown on a finishing activity, whose window can no longer host it.
        if (!aRoomPresenter.getActivity().isFinishing()) {
            roomAlertPop.showAtLocation(aRoomPresenter.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows the fragment when it is hidden and dismisses it when visible. The presenter's activity
     * must be an AppCompatActivity, or the cast throws.
     */
    public void toggleMotionView() {
        if (getMotionDialogFragment() != null) {
            if (getMotionDialogFragment().isVisible()) {
                getMotionDialogFragment().dismiss();
            } else {
                getMotionDialogFragment().show(((AppCompatActivity) aRoomPresenter.getActivity()).getSupportFragmentManager(), "MotionDialogFragment");
            }
        }
    }

    public void hideMotionView() {
        // isAdded guards dismiss, so calling this when the fragment was never shown does nothing.
        if (getMotionDialogFragment() != null && getMotionDialogFragment().isAdded()) {
            getMotionDialogFragment().dismiss();
        }
    }

    /**
     * A new picker opens with sender id 0 and an empty name and avatar.
     */
    public void toggleGiftView() {
        if (getGiftPickerDialogFragment().isVisible()) {
            hideGiftPickerView();
        } else {
            showGiftView(0, "", "");
        }
    }

    public void showGiftView(long sender_id, String nick_name, String avatar) {
        showGiftView(sender_id, nick_name, avatar, null);
    }

    public void showGiftView(long sender_id, String nick_name, String avatar, String freeGiftId) {
        // Fast repeated taps are dropped, so one burst of taps shows the picker once.
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }
        // This is the plain picker: both flags are false and there is no seat data or listener.
        // freeGiftId is passed through.
        getGiftPickerDialogFragment().show(((AppCompatActivity) aRoomPresenter.getActivity()).getSupportFragmentManager(), "", sender_id, nick_name, avatar, false, false, null, null, freeGiftId);
    }


    public void showGiftOperatePanel(long sender_id, String nick_name, String avatar, TalkUserList.SeatData seatData, GiftPickerViewOfUserOperatePanel.OnOperateListener onOperateListener) {
        // The operate-panel variant sets both flags true and carries the seat data and listener.
        // It has no fast-click guard and no free gift id.
        getGiftPickerDialogFragment().show(((AppCompatActivity) aRoomPresenter.getActivity()).getSupportFragmentManager(), "", sender_id, nick_name, avatar, true, true, seatData, onOperateListener, null);
    }

    public void giftViewSlideShow() {
        // Raises the bottom padding by 260 dp. At the same time the message area slides up from
        // 260 dp below over 500 ms, after a 100 ms delay. fillAfter keeps it at its final place.
        setMessageListBottomMargin(OtherUtils.dpToPx(260));
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.ABSOLUTE, OtherUtils.dpToPx(260), Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setStartOffset(100);
        getMsgView().startAnimation(animation);

    }

    public void giftViewSlideHide() {
        // Animates the padding back to closed, and the message area slides down from 260 dp above
        // to its place over 200 ms.
        setMessageListBottomMargin(OtherUtils.dpToPx(0));
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.ABSOLUTE, -OtherUtils.dpToPx(260), Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        getMsgView().startAnimation(animation);
    }

    /**
     * Does nothing here, so calling it on this class has no effect.
     */
    public void updateLiveLevel(int live_level, int next_level, String levle_up) {

    }

    public void hideGiftPickerView() {
        // Hides through the fragment's own hideGiftDialog instead of dismissing it, and only when
        // the fragment is added.
        if (getGiftPickerDialogFragment().isAdded()) {
            getGiftPickerDialogFragment().hideGiftDialog();
        }
    }

    public void dismissGiftPickerView() {
        // Fully dismisses the picker, and only when it is added.
        if (getGiftPickerDialogFragment().isAdded()) {
            getGiftPickerDialogFragment().dismiss();
        }
    }

    /**
     * Returns true only when the top activity was the input dialog and has been finished. Popups
     * call this so they do not open under the keyboard screen.
     */
    public boolean hideInputWindow() {
        Activity topActivity = MyApplication.getInstance().getTopActivityStance();
        if (topActivity instanceof InputRoomDialogActivity) {
            topActivity.finish();
            return true;
        }
        return false;
    }

    /**
     * Drops both dialog fragments. The gift methods use the picker without a null check, so they
     * must not run after this. The motion methods check for null.
     */
    public void onDestroy() {
        if (giftPickerDialogFragment != null) {
            giftPickerDialogFragment = null;
        }
        if (motionDialogFragment != null) {
            motionDialogFragment = null;
        }
    }
}
