/*
 * Shows a full-width, bottom-anchored dialog with a transparent, undimmed window that hosts a room
 * gift picker, and wires the picker to its effect button, combo counter and a hint image
 * controlled by a stored preference. The constructor clears and re-requests both gift list strings
 * for the current room. show stores the recipient and panel options in fields, then either adds
 * the fragment or re-shows the existing dialog and pushes the new user data into the picker. Once
 * the activity exists, a posted task seeds the picker's pager and calls giftShow, which uses the
 * room's own id, nickname and avatar when no recipient uid is set. Sending through the effect
 * button consumes any free-gift id and hides its guide animation.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.plattysoft.leonids.ParticleSystem;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.ComboView;
import com.pelvonor.chat.customview.GiftEffectButton;
import com.pelvonor.chat.databinding.RoomGiftPopwindowBinding;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.helper.RoomGiftsManager;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.ARoomPresenter;
import com.pelvonor.chat.modules.session.gift.GiftListHelper;
import com.pelvonor.chat.modules.session.gift.GiftPickerView;
import com.pelvonor.chat.modules.session.widget.GiftPickerViewOfUserOperatePanel;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.Arrays;
import java.util.List;

public class GiftPickerDialogFragment extends AppCompatDialogFragment {
    private RoomGiftPopwindowBinding binding;
    private TalkUserList.SeatData seatData;
    private GiftPickerViewOfUserOperatePanel.OnOperateListener onOperateListener;
    private long uid;
    private String nick_name;
    private String avatar;
    /**
     * Stays -1 until initView measures the picker, so getDialogHeight returns -1 before the view
     * is created.
     */
    private int mHeight = -1;
    private boolean isShowOperateUserLayout = false;
    private boolean isOpenOperatePanel = false;
    private GiftEffectButton giftEffectButton;
    private ImageView tiShiYuView;
    private GiftPickerView giftPickerView;
    private ARoomPresenter roomPresenter;
    /**
     * When non-null, the free gift is preselected in slot 1 of currentSelectedList and the guide
     * is shown; clickSendGift clears it after the first send.
     */
    private String freeGiftId;
    private Animation gingerAnimation;

    /**
     * Runs on every instantiation, including recreation by the fragment manager; with no room
     * manager the lists are requested with an empty room id.
     */
    public GiftPickerDialogFragment() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        String roomId = "";
        if (roomManager != null) {
            roomId = roomManager.getRoomId();
        }
        GiftListHelper.INSTANCE.clearGiftListString();
        GiftListHelper.INSTANCE.clearLimoGiftListString();
        GiftListHelper.INSTANCE.getGiftListString(CreateInType.ROOM.getValue(), roomId);
        GiftListHelper.INSTANCE.getLimoGiftListString(CreateInType.ROOM.getValue(), roomId);
    }

    public void setRoomPresenter(ARoomPresenter roomPresenter) {
        this.roomPresenter = roomPresenter;
    }

    /**
     * Set when show starts an add and reset by the dialog's show listener, so a second show call
     * before the dialog appears does not add the fragment twice.
     */
    private boolean isShowIng = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RoomGiftPopwindowBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window size, position and animation are reapplied each time
        // the dialog returns.
        setWindowAttributes();
    }

    private void setWindowAttributes() {
        Dialog dialog = requireDialog();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // The transparent background and zero dim amount leave only the picker's own layout
        // visible over the room.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        window.setWindowAnimations(R.style.BSheetDialog);
    }

    private void initView() {
        Dialog dialog = requireDialog();
        // Once the dialog is actually on screen, later show calls can take the re-show path
        // instead of being blocked.
        dialog.setOnShowListener(dialog12 -> isShowIng = false);

        giftPickerView = binding.giftPickView;
        FrameLayout giftAnimContainer = binding.particleParentView;
        View emitterAnchor = binding.emitter;
        giftEffectButton = binding.giftEffectButton;
        giftPickerView.setGiftEffectButton(giftEffectButton);
        tiShiYuView = binding.tishiyu;
        giftPickerView.setTiShiYuView(tiShiYuView);
        // The hint is shown only while the preference is true; giftButtonClicked clears that
        // preference the first time click type 2 or 3 arrives.
        if (PreferenceManager.getInstance().getLianSongTiShiYu()) {
            tiShiYuView.setImageResource(R.drawable.tishiyu);
            tiShiYuView.setVisibility(View.VISIBLE);
        }

        ComboView comboView = binding.comboView;
        giftPickerView.setComboView(comboView);
        // Type 1 plays the particle burst and sends, 4 sends without particles, 2 only clears the
        // hint, and 3 also resets the combo count to 0; other values are ignored.
        giftEffectButton.setActionListener(clickType -> {
            if (clickType == 1) {
                launchAnimator(giftAnimContainer, emitterAnchor, getResources());
                clickSendGift();
            } else if (clickType == 2) {
                giftButtonClicked();
            } else if (clickType == 3) {
                comboView.updateCombo(0L);
                giftButtonClicked();
            } else if (clickType == 4) {
                clickSendGift();
            }
        });
        giftPickerView.setRoomPresenter(roomPresenter);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so mHeight is the picker's natural
        // height, not limited by the window.
        giftPickerView.measure(0, 0);
        mHeight = giftPickerView.getMeasuredHeight();
        OtherUtils.setStatusBarStyle(dialog.getWindow(), true, true);
    }

    private void launchAnimator(ViewGroup parentNode, View anchorPoint, Resources resources) {
        int[] drawables = {R.drawable.gift_bangbangtang, R.drawable.gift_huanggua, R.drawable.gift_shuijing,
                R.drawable.gift_shuijingxie, R.drawable.gift_xingyunxing, R.drawable.gift_zhutou};
        // Up to 100 particles, each drawn from one of the six drawables, each living 1000 ms
        // inside parentNode.
        ParticleSystem particleSystem = new ParticleSystem(parentNode, resources, 100, drawables, 1000L);
        particleSystem.setScaleRange(0.7f, 1.3f);
        // Speeds of 0.1 to 0.5 px per ms; with the y axis pointing down, 180 to 285 degrees fans
        // from leftward up to just past vertical.
        particleSystem.setSpeedModuleAndAngleRange(0.1f, 0.5f, 180, 285);
        // A small constant pull at 90 degrees, which is downward on screen, bends the particles
        // back as they fly.
        particleSystem.setAcceleration(0.0001f, 90);
        particleSystem.setRotationSpeedRange(90f, 180f);
        particleSystem.setFadeOut(200L, new AccelerateInterpolator());
        // Emits a single burst of 10 particles from the anchor view and then stops.
        particleSystem.oneShot(anchorPoint, 10, new DecelerateInterpolator());
    }

    private void giftButtonClicked() {
        // Acting only while the hint is visible means the preference is written at most once per
        // display of the hint.
        if (tiShiYuView.getVisibility() == View.VISIBLE) {
            PreferenceManager.getInstance().setLianSongTiShiYu(false);
            tiShiYuView.setImageDrawable(null);
            tiShiYuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here so the animation exists before the posted task below can start the guide.
        gingerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_send_free_gift_guide);
        if (giftPickerView != null) {
            // Posting defers pager setup until the picker is attached and the child fragment
            // manager can take fragments.
            giftPickerView.post(() -> {
                boolean hasGift = false;
                if (freeGiftId != null) {
                    showSendFreeGiftGuideGinger();
                    // Example: freeGiftId "g" makes the list ["", "g", ""] and opens page 1; with
                    // no free gift the page index is 0.
                    currentSelectedList.set(1, freeGiftId);
                    hasGift = true;
                }

                giftPickerView.initViewPagerFragment(getChildFragmentManager(), currentSelectedList, hasGift ? 1 : 0);
                giftShow();
            });
        }
    }
   /**
    * Fixed size of three: set works, but add or remove would throw. Being static, a value set in
    * it persists into later dialog instances.
    */
   private static final List<String> currentSelectedList = Arrays.asList("", "", "");
    private void giftShow() {
        RoomGiftsManager.getInstance().setGiftPickerView(giftPickerView);
        if (giftPickerView != null) {
            // uid 0 means no recipient was given, so the room itself becomes the target; the
            // dialog closes if there is no room or its id parses to 0.
            if (uid == 0) {
                if (RoomController.getInstance().getRoomManager() == null) {
                    hideGiftDialog();
                    return;
                }
                // Example: room id "12345" gives uid 12345; a non-numeric or empty id makes
                // parseInt throw NumberFormatException.
                uid = Integer.parseInt(RoomController.getInstance().getRoomManager().getRoomId());
                if (uid == 0) {
                    hideGiftDialog();
                    return;
                }
                nick_name = RoomController.getInstance().getRoomManager().getRoomStateInfo().getNickname();
                avatar = RoomController.getInstance().getRoomManager().getRoomStateInfo().getAvatar();
            }
            giftPickerView.show(uid, nick_name, avatar, isShowOperateUserLayout, isOpenOperatePanel, seatData, onOperateListener, freeGiftId);
        }
    }

    /**
     * Resets the recipient to uid 0, so the next giftShow falls back to the room's own id,
     * nickname and avatar.
     */
    public void init() {
        setData(0, "", "");
    }

    public void show(FragmentManager fragmentManager, String tag, long tagUID, String tagName, String tagAvatar, boolean leftviewVisibility, boolean rightviewVisibility, TalkUserList.SeatData seatData, GiftPickerViewOfUserOperatePanel.OnOperateListener onOperateListener, String freeGiftId) {
        // A destroyed manager cannot run transactions, so nothing is stored and nothing is shown.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        uid = tagUID;
        nick_name = tagName;
        avatar = tagAvatar;
        isShowOperateUserLayout = leftviewVisibility;
        isOpenOperatePanel = rightviewVisibility;
        this.seatData = seatData;
        this.onOperateListener = onOperateListener;
        this.freeGiftId = freeGiftId;

        // If an add is in progress but no dialog exists yet, only the fields are updated; giftShow
        // reads them once the posted task runs.
        if (!isAdded() && !isShowIng) {
            isShowIng = true;
            // The synchronous commit attaches the fragment before show returns, and allowing state
            // loss lets it run after the activity has saved its state.
            fragmentManager.beginTransaction().add(this, tag).commitNowAllowingStateLoss();
        } else if (getDialog() != null) {
            getDialog().show();
            if (giftPickerView != null) {
                // The pager is not rebuilt on re-show, so freeGiftId stored above is not applied
                // to it here.
                giftPickerView.updateUserInfo(tagUID, tagName, tagAvatar, leftviewVisibility, rightviewVisibility, seatData, onOperateListener);
                giftPickerView.hideSendUserPopwin();
                giftPickerView.hideSendAllMic();
            }
        }
    }

    public void setData(long tagUID, String tagName, String tagAvatar) {
        uid = tagUID;
        nick_name = tagName;
        avatar = tagAvatar;
    }

    /** Opens the picker on its bag page when showTab is set (the older room screens' bag button). */
    public void showGiftBag(boolean showTab) {
        if (showTab && giftPickerView != null) {
            giftPickerView.showBagGiftView();
        }
    }

    /**
     * The update is skipped until the picker exists, so values sent before the view is created are
     * not applied.
     */
    public void updateMycoins(long coinNumber, long giftNum){
        if (giftPickerView != null) {
            Context context = giftPickerView.getContext();
            if (context != null) {
                giftPickerView.updateMycoins(coinNumber, giftNum);
            }
        }
    }
    public int getDialogHeight() {
        return mHeight;
    }

    public void hideGiftDialog() {
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause only when its decor view is GONE, and the effect button
        // is stopped first.
        if (isDialoghide() && getDialog() != null) {
            if (giftEffectButton != null) {
                giftEffectButton.stop();
            }
            getDialog().dismiss();
        }
    }

    public boolean isDialoghide() {
        return getDialog() != null
                && getDialog().getWindow() != null
                && getDialog().getWindow().getDecorView().getVisibility() == View.GONE;
    }

    private void clickSendGift() {
        giftPickerView.clickGiftEffectButtonSendGift();
        // A free gift is consumed by the first send, so the guide is hidden once and later sends
        // leave it alone.
        if (freeGiftId != null) {
            freeGiftId = null;
            hideSendFreeGiftGuideGinger();
        }
    }

    public String getFreeGiftId() {
        return freeGiftId;
    }

    public void showSendFreeGiftGuideGinger() {
        // Needs binding, so this works only after onCreateView, and it plays gingerAnimation
        // loaded in onActivityCreated.
        binding.sendFreeGiftGuideGinger.setVisibility(View.VISIBLE);
        binding.sendFreeGiftGuideGinger.startAnimation(gingerAnimation);
    }

    public void hideSendFreeGiftGuideGinger() {
        binding.sendFreeGiftGuideGinger.clearAnimation();
        binding.sendFreeGiftGuideGinger.setVisibility(View.GONE);
    }
}
