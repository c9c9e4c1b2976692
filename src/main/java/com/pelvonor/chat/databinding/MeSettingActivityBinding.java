/*
 * Binds the settings screen layout: a LinearLayout root holding 29 required views, each exposed as
 * a public final field. These are eleven ToggleButtons, thirteen RelativeLayout rows, two
 * ConstraintLayout rows and three TextView labels. bind looks every view up by ID in one fixed
 * order, setting id before each lookup, and stops at the first null, leaving the labeled block to
 * throw with that ID's resource name. Only when all 29 lookups succeed does it call the
 * constructor, so a finished binding has no null field. Both inflate overloads inflate the layout
 * and then hand off to bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeSettingActivityBinding implements ViewBinding {
  /**
   * Kept private. Callers reach it through getRoot(), which returns it typed as LinearLayout so no
   * cast is needed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout accostChat;

  @NonNull
  public final RelativeLayout agreement1;

  @NonNull
  public final RelativeLayout agreement2;

  /**
   * ToggleButton fields give access to checked state through the widget itself. The binding holds
   * only view references and keeps no state of its own.
   */
  @NonNull
  public final ToggleButton audioOnlineBtn;

  @NonNull
  public final RelativeLayout autoReplyLayout;

  @NonNull
  public final RelativeLayout blacklistLayout;

  @NonNull
  public final ToggleButton chatPushNotice;

  @NonNull
  public final RelativeLayout clearCache;

  @NonNull
  public final RelativeLayout closeAccount;

  /**
   * debugSettingLayout and logoutLayout are the only ConstraintLayout fields. The layout must use
   * that class or a subclass under those IDs, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout debugSettingLayout;

  @NonNull
  public final ToggleButton limoSound;

  /**
   * Looked up separately from limoSound. bind does not check that the toggle sits inside this row.
   */
  @NonNull
  public final RelativeLayout limoSoundLayout;

  @NonNull
  public final ToggleButton locationBtn;

  @NonNull
  public final ConstraintLayout logoutLayout;

  @NonNull
  public final RelativeLayout privacySettings;

  @NonNull
  public final ToggleButton redPacketSound;

  @NonNull
  public final RelativeLayout rlVipHidden;

  @NonNull
  public final ToggleButton slotMachineSound;

  @NonNull
  public final RelativeLayout slotMachineSoundLayout;

  @NonNull
  public final RelativeLayout teenagerMode;

  @NonNull
  public final ToggleButton teenagerToggle;

  /**
   * The three TextView fields are found by their own IDs, and bind links none of them to a row.
   */
  @NonNull
  public final TextView tvDebugSettingLabel;

  @NonNull
  public final TextView tvLogoutLabel;

  @NonNull
  public final TextView tvVideoChatJia;

  @NonNull
  public final ToggleButton vibrationNoticeBtn;

  @NonNull
  public final RelativeLayout videoChatJia;

  @NonNull
  public final ToggleButton videoOnlineBtn;

  @NonNull
  public final ToggleButton vipHiddenBtn;

  @NonNull
  public final ToggleButton voiceNoticeBtn;

  /**
   * Parameters are positional and many share a type. Swapping two RelativeLayout or ToggleButton
   * arguments still compiles but binds the wrong views. The call in bind lists them in this same
   * order.
   */
  private MeSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accostChat, @NonNull RelativeLayout agreement1,
      @NonNull RelativeLayout agreement2, @NonNull ToggleButton audioOnlineBtn,
      @NonNull RelativeLayout autoReplyLayout, @NonNull RelativeLayout blacklistLayout,
      @NonNull ToggleButton chatPushNotice, @NonNull RelativeLayout clearCache,
      @NonNull RelativeLayout closeAccount, @NonNull ConstraintLayout debugSettingLayout,
      @NonNull ToggleButton limoSound, @NonNull RelativeLayout limoSoundLayout,
      @NonNull ToggleButton locationBtn, @NonNull ConstraintLayout logoutLayout,
      @NonNull RelativeLayout privacySettings, @NonNull ToggleButton redPacketSound,
      @NonNull RelativeLayout rlVipHidden, @NonNull ToggleButton slotMachineSound,
      @NonNull RelativeLayout slotMachineSoundLayout, @NonNull RelativeLayout teenagerMode,
      @NonNull ToggleButton teenagerToggle, @NonNull TextView tvDebugSettingLabel,
      @NonNull TextView tvLogoutLabel, @NonNull TextView tvVideoChatJia,
      @NonNull ToggleButton vibrationNoticeBtn, @NonNull RelativeLayout videoChatJia,
      @NonNull ToggleButton videoOnlineBtn, @NonNull ToggleButton vipHiddenBtn,
      @NonNull ToggleButton voiceNoticeBtn) {
    this.rootView = rootView;
    this.accostChat = accostChat;
    this.agreement1 = agreement1;
    this.agreement2 = agreement2;
    this.audioOnlineBtn = audioOnlineBtn;
    this.autoReplyLayout = autoReplyLayout;
    this.blacklistLayout = blacklistLayout;
    this.chatPushNotice = chatPushNotice;
    this.clearCache = clearCache;
    this.closeAccount = closeAccount;
    this.debugSettingLayout = debugSettingLayout;
    this.limoSound = limoSound;
    this.limoSoundLayout = limoSoundLayout;
    this.locationBtn = locationBtn;
    this.logoutLayout = logoutLayout;
    this.privacySettings = privacySettings;
    this.redPacketSound = redPacketSound;
    this.rlVipHidden = rlVipHidden;
    this.slotMachineSound = slotMachineSound;
    this.slotMachineSoundLayout = slotMachineSoundLayout;
    this.teenagerMode = teenagerMode;
    this.teenagerToggle = teenagerToggle;
    this.tvDebugSettingLabel = tvDebugSettingLabel;
    this.tvLogoutLabel = tvLogoutLabel;
    this.tvVideoChatJia = tvVideoChatJia;
    this.vibrationNoticeBtn = vibrationNoticeBtn;
    this.videoChatJia = videoChatJia;
    this.videoOnlineBtn = videoOnlineBtn;
    this.vipHiddenBtn = vipHiddenBtn;
    this.voiceNoticeBtn = voiceNoticeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching, so
    // every path, attached or not, goes through bind.
    View root = inflater.inflate(R.layout.me_setting_activity, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The one-argument inflate passes null with
      // false, so it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every step below follows one pattern: record the ID, look it up, and leave the block if
    // null. As a result, id always names the lookup that failed.
    missingId: {
      // Lookups run in this fixed order and only the first missing view is reported. If agreement2
      // and voiceNoticeBtn were both absent, the message would name agreement2 alone, and a second
      // run would be needed to find the next gap.
      id = R.id.accost_chat;
      RelativeLayout accostChat = rootView.findViewById(R.id.accost_chat);
      if (accostChat == null) {
        break missingId;
      }

      id = R.id.agreement1;
      RelativeLayout agreement1 = rootView.findViewById(R.id.agreement1);
      if (agreement1 == null) {
        break missingId;
      }

      id = R.id.agreement2;
      RelativeLayout agreement2 = rootView.findViewById(R.id.agreement2);
      if (agreement2 == null) {
        break missingId;
      }

      id = R.id.audioOnlineBtn;
      // findViewById takes its type from the assignment. A view of another class under this ID
      // throws ClassCastException here instead of reaching the null check.
      ToggleButton audioOnlineBtn = rootView.findViewById(R.id.audioOnlineBtn);
      if (audioOnlineBtn == null) {
        break missingId;
      }

      id = R.id.auto_reply_layout;
      RelativeLayout autoReplyLayout = rootView.findViewById(R.id.auto_reply_layout);
      if (autoReplyLayout == null) {
        break missingId;
      }

      id = R.id.blacklist_layout;
      RelativeLayout blacklistLayout = rootView.findViewById(R.id.blacklist_layout);
      if (blacklistLayout == null) {
        break missingId;
      }

      id = R.id.chat_push_notice;
      ToggleButton chatPushNotice = rootView.findViewById(R.id.chat_push_notice);
      if (chatPushNotice == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      RelativeLayout clearCache = rootView.findViewById(R.id.clear_cache);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.close_account;
      RelativeLayout closeAccount = rootView.findViewById(R.id.close_account);
      if (closeAccount == null) {
        break missingId;
      }

      id = R.id.debug_setting_layout;
      // findViewById searches the root and all its descendants, so these IDs may sit at any depth
      // in the layout. Only the first match for each ID is bound.
      ConstraintLayout debugSettingLayout = rootView.findViewById(R.id.debug_setting_layout);
      if (debugSettingLayout == null) {
        break missingId;
      }

      // IDs mix underscore and camelCase styles. Each R.id constant must match the layout's ID
      // exactly, so renaming one in the layout breaks this line when building.
      id = R.id.limoSound;
      ToggleButton limoSound = rootView.findViewById(R.id.limoSound);
      if (limoSound == null) {
        break missingId;
      }

      id = R.id.limoSoundLayout;
      RelativeLayout limoSoundLayout = rootView.findViewById(R.id.limoSoundLayout);
      if (limoSoundLayout == null) {
        break missingId;
      }

      id = R.id.locationBtn;
      ToggleButton locationBtn = rootView.findViewById(R.id.locationBtn);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      ConstraintLayout logoutLayout = rootView.findViewById(R.id.logout_layout);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.privacy_settings;
      RelativeLayout privacySettings = rootView.findViewById(R.id.privacy_settings);
      if (privacySettings == null) {
        break missingId;
      }

      id = R.id.redPacketSound;
      ToggleButton redPacketSound = rootView.findViewById(R.id.redPacketSound);
      if (redPacketSound == null) {
        break missingId;
      }

      // The row and its toggle are separate lookups: rlVipHidden here and vipHiddenBtn near the
      // end. Either can be missing without the other.
      id = R.id.rlVipHidden;
      RelativeLayout rlVipHidden = rootView.findViewById(R.id.rlVipHidden);
      if (rlVipHidden == null) {
        break missingId;
      }

      id = R.id.slotMachineSound;
      ToggleButton slotMachineSound = rootView.findViewById(R.id.slotMachineSound);
      if (slotMachineSound == null) {
        break missingId;
      }

      id = R.id.slotMachineSoundLayout;
      RelativeLayout slotMachineSoundLayout = rootView.findViewById(R.id.slotMachineSoundLayout);
      if (slotMachineSoundLayout == null) {
        break missingId;
      }

      id = R.id.teenager_mode;
      RelativeLayout teenagerMode = rootView.findViewById(R.id.teenager_mode);
      if (teenagerMode == null) {
        break missingId;
      }

      id = R.id.teenager_toggle;
      ToggleButton teenagerToggle = rootView.findViewById(R.id.teenager_toggle);
      if (teenagerToggle == null) {
        break missingId;
      }

      id = R.id.tv_debug_setting_label;
      TextView tvDebugSettingLabel = rootView.findViewById(R.id.tv_debug_setting_label);
      if (tvDebugSettingLabel == null) {
        break missingId;
      }

      id = R.id.tv_logout_label;
      TextView tvLogoutLabel = rootView.findViewById(R.id.tv_logout_label);
      if (tvLogoutLabel == null) {
        break missingId;
      }

      // A missing tvVideoChatJia is reported before videoChatJia is searched, because the label is
      // looked up first.
      id = R.id.tvVideoChatJia;
      TextView tvVideoChatJia = rootView.findViewById(R.id.tvVideoChatJia);
      if (tvVideoChatJia == null) {
        break missingId;
      }

      id = R.id.vibrationNoticeBtn;
      ToggleButton vibrationNoticeBtn = rootView.findViewById(R.id.vibrationNoticeBtn);
      if (vibrationNoticeBtn == null) {
        break missingId;
      }

      id = R.id.videoChatJia;
      RelativeLayout videoChatJia = rootView.findViewById(R.id.videoChatJia);
      if (videoChatJia == null) {
        break missingId;
      }

      id = R.id.videoOnlineBtn;
      ToggleButton videoOnlineBtn = rootView.findViewById(R.id.videoOnlineBtn);
      if (videoOnlineBtn == null) {
        break missingId;
      }

      id = R.id.vipHiddenBtn;
      ToggleButton vipHiddenBtn = rootView.findViewById(R.id.vipHiddenBtn);
      if (vipHiddenBtn == null) {
        break missingId;
      }

      id = R.id.voiceNoticeBtn;
      ToggleButton voiceNoticeBtn = rootView.findViewById(R.id.voiceNoticeBtn);
      if (voiceNoticeBtn == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed. The root is cast to LinearLayout last, so a
      // wrong root type throws ClassCastException only after every child is found.
      return new MeSettingActivityBinding((LinearLayout) rootView, accostChat, agreement1,
          agreement2, audioOnlineBtn, autoReplyLayout, blacklistLayout, chatPushNotice, clearCache,
          closeAccount, debugSettingLayout, limoSound, limoSoundLayout, locationBtn, logoutLayout,
          privacySettings, redPacketSound, rlVipHidden, slotMachineSound, slotMachineSoundLayout,
          teenagerMode, teenagerToggle, tvDebugSettingLabel, tvLogoutLabel, tvVideoChatJia,
          vibrationNoticeBtn, videoChatJia, videoOnlineBtn, vipHiddenBtn, voiceNoticeBtn);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    // The same NullPointerException type is thrown by the other bindings in this package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
