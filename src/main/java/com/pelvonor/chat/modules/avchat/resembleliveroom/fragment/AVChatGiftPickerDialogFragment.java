/*
 * Starts loading the gift list in the constructor, so the request runs before the dialog is ever
 * shown, and keeps the result in giftItemList for the picker to read back. show() stores the
 * recipient, adds the fragment on the first call, and on later calls shows its dialog again and
 * passes the new recipient to the picker. onViewCreated wires the picker to its effect button,
 * hint image and combo view, then posts the first picker show so it runs after layout. showGiftBag
 * reloads an empty gift tab or refreshes the bag tab, and hideGiftDialog stops the effect button
 * before dismissing.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.ComboView;
import com.pelvonor.chat.customview.GiftEffectButton;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.avchat.resembleliveroom.widgets.AVChatGiftPickerView;
import com.pelvonor.chat.modules.session.gift.GiftListHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with the gift picker of a 1-to-1 call. One instance is kept by its host and shown
 * again for each tap; the gift list is the chat gift list, loaded once and then read from the
 * picker through getGiftItemList.
 */
public class AVChatGiftPickerDialogFragment extends AppCompatDialogFragment {
    private AVChatGiftPickerView giftPickerView;
    private GiftEffectButton giftEffectButton;
    private ImageView tiShiYuView;
    /**
     * Final and shared by reference with the picker through getGiftItemList, so it is cleared and
     * refilled in place rather than replaced.
     */
    private final List<GiftList.GiftItem> giftItemList = new ArrayList<>();
    private String uid = "";
    private String nickname = "";
    private String avatar = "";
    /**
     * Set just before the add transaction and cleared by the dialog's show listener; it blocks a
     * second add while the first is still pending.
     */
    private boolean isShowing = false;

    /**
     * The list can arrive before onViewCreated, while giftPickerView is still null; in that case
     * the callback only fills giftItemList.
     */
    public AVChatGiftPickerDialogFragment() {
        loadGiftList();
    }

    private void loadGiftList() {
        GiftListHelper.INSTANCE.getChatGiftListString(CreateInType.DATING.getValue(), "", response -> {
            // A response that fails to parse or has no gift_list leaves the current list
            // untouched; the callback returns null because it has a return type.
            GiftList giftList = JSON.parseObject(response, GiftList.class);
            if (giftList != null && giftList.getGift_list() != null) {
                giftItemList.clear();
                giftItemList.addAll(giftList.getGift_list());
                // A list that arrives after the picker opened on the gift tab is shown there.
                if (giftPickerView != null && giftPickerView.getGiftView() != null) {
                    giftPickerView.getGiftView().showGiftGridView(giftItemList);
                }
            }
            return null;
        }, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.avchat_gift_picker_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        giftPickerView = view.findViewById(R.id.avchat_gift_pick_view);
        giftEffectButton = view.findViewById(R.id.avchat_gift_effect_button);
        tiShiYuView = view.findViewById(R.id.avchat_gift_tishiyu);
        ComboView comboView = view.findViewById(R.id.avchat_gift_combo_view);
        // Gives the picker a reference back to this fragment, so it can read getGiftItemList and
        // report tab changes.
        giftPickerView.setAVChatGiftPickerDialogFragment(this);
        giftPickerView.setGiftEffectButton(giftEffectButton);
        giftPickerView.setTiShiYuView(tiShiYuView);
        giftPickerView.setComboView(comboView);
        // The hint only appears while the stored preference is still true; the action listener
        // below turns it off for good.
        if (PreferenceManager.getInstance().getLianSongTiShiYu()) {
            tiShiYuView.setImageResource(R.drawable.tishiyu);
            tiShiYuView.setVisibility(View.VISIBLE);
        }
        // 1 is a tap and sends; 2 and 3 end a combo and dismiss the one-time hint; 4 sends again.
        giftEffectButton.setActionListener(clickType -> {
            if (clickType == 1 || clickType == 4) {
                giftPickerView.clickGiftEffectButtonSendGift();
            } else if (clickType == 2 || clickType == 3) {
                if (clickType == 3) {
                    // Type 3 also resets the combo count to zero before the hint is cleared; type
                    // 2 leaves the count as it is.
                    comboView.updateCombo(0L);
                }
                if (tiShiYuView.getVisibility() == View.VISIBLE) {
                    PreferenceManager.getInstance().setLianSongTiShiYu(false);
                    tiShiYuView.setImageDrawable(null);
                    tiShiYuView.setVisibility(View.GONE);
                }
            }
        });
        // Once the dialog is on screen the pending flag is cleared; from then on isAdded() sends
        // later show() calls down the re-show branch.
        requireDialog().setOnShowListener(dialog -> isShowing = false);
        // Posted so the picker's show runs after the view is laid out, using the recipient that
        // show() stored before the add.
        giftPickerView.post(() -> giftPickerView.show(uid, nickname, avatar));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        // The window is set to full width and content height, pinned to the bottom, with a
        // transparent background and no dimming, so the screen behind stays fully visible.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    public void show(FragmentManager fragmentManager, String tag, String uid, String nickname, String avatar) {
        // A destroyed manager cannot take a transaction, so the call returns before the recipient
        // fields change.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        // The first call adds the dialog; later calls show it again with the new recipient.
        if (!isAdded() && !isShowing) {
            isShowing = true;
            // commitNowAllowingStateLoss adds the fragment at once and does not throw if the host
            // has already saved its state.
            fragmentManager.beginTransaction().add(this, tag).commitNowAllowingStateLoss();
        } else if (getDialog() != null) {
            getDialog().show();
            if (giftPickerView != null) {
                giftPickerView.updateUserInfo(uid, nickname, avatar);
                // On a re-show the view already exists, so the new recipient goes straight to the
                // picker, and its send-user popup is hidden.
                giftPickerView.hideSendUserPopwin();
            }
        }
    }

    public List<GiftList.GiftItem> getGiftItemList() {
        return giftItemList;
    }

    /** Called by the picker when its tab changes: 1 gifts, 2 bag, 3 actions. */
    public void showGiftBag(int type) {
        // Type 1 reloads only while the list is still empty, for example after a failed first
        // load; type 2 refreshes the bag every time; other values do nothing.
        if (type == 1 && giftItemList.isEmpty()) {
            loadGiftList();
        } else if (type == 2 && giftPickerView != null) {
            giftPickerView.refreshBagGiftData();
        }
    }

    public void updateMycoins(long coins, long updatedAt) {
        // Skipped until the view exists; coins passed in before onViewCreated are not stored.
        if (giftPickerView != null && giftPickerView.getContext() != null) {
            giftPickerView.updateMycoins(coins, updatedAt);
        }
    }

    public void hideGiftDialog() {
        if (giftEffectButton != null) {
            // The effect button is stopped first so a running combo ends before the dialog goes
            // away; dismissAllowingStateLoss does not throw if state was saved.
            giftEffectButton.stop();
        }
        dismissAllowingStateLoss();
    }
}
