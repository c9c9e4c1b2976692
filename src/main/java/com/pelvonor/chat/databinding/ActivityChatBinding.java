/*
 * Gives typed access to every view of the chat screen layout, so callers reach them through fields
 * instead of repeated lookups. Both inflate overloads build R.layout.activity_chat and pass the
 * root to bind. bind looks up each required child by id and calls the private constructor only
 * once all are found, so every public field of a built binding is non-null. If a child is missing,
 * bind throws a NullPointerException that names that id. The root must be a RelativeLayout;
 * getRoot returns it, and the public root field holds the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ui.chat.ChatInput;
import com.pelvonor.chat.modules.im.ui.VoiceSendingView;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * The layout root as given to bind, narrowed to RelativeLayout; bind stores the same object in
   * the public root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final ListView chatList;

  @NonNull
  public final RelativeLayout chatRelativeSecond;

  @NonNull
  public final RelativeLayout chatStaffLayout;

  @NonNull
  public final ImageView chatStaffLayoutBg;

  @NonNull
  public final TextView chatStaffLayoutTv;

  @NonNull
  public final ImageView chatStaffStatus;

  @NonNull
  public final TextView chatStaffWorktime;

  @NonNull
  public final TextView cityDistance;

  @NonNull
  public final SimpleDraweeView civAvatar;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView coinsTitle;

  @NonNull
  public final LinearLayout exchargeBtn;

  @NonNull
  public final TextView forward;

  @NonNull
  public final TextView forwardCancelBtn;

  @NonNull
  public final ConstraintLayout forwardLayout;

  @NonNull
  public final ConstraintLayout goRoom;

  @NonNull
  public final ImageView imageViewHeart;

  @NonNull
  public final ChatInput inputPanel;

  @NonNull
  public final ImageView ivChatBg;

  @NonNull
  public final View ivChatGradientBg;

  @NonNull
  public final ImageView ivRoom;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipTitleLevel;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final LinearLayout linearMyCoins;

  @NonNull
  public final LinearLayout llChatHeart;

  @NonNull
  public final ImageView lovetimesAddImg;

  @NonNull
  public final TextView msgTopNotifyTitle;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlChatStaffWorktime;

  @NonNull
  public final RelativeLayout rlTip;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SimpleDraweeView sdvProtect;

  @NonNull
  public final SimpleDraweeView sdvRoomAvatar;

  @NonNull
  public final LinearLayout topFloat;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final TextView tvPolice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final VoiceSendingView voiceSending;

  /**
   * Only bind calls this, after every lookup has returned a view, so each argument is non-null; it
   * only stores references and does no view work.
   */
  private ActivityChatBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull ImageView btnClose, @NonNull LinearLayout btnMore, @NonNull ListView chatList,
      @NonNull RelativeLayout chatRelativeSecond, @NonNull RelativeLayout chatStaffLayout,
      @NonNull ImageView chatStaffLayoutBg, @NonNull TextView chatStaffLayoutTv,
      @NonNull ImageView chatStaffStatus, @NonNull TextView chatStaffWorktime,
      @NonNull TextView cityDistance, @NonNull SimpleDraweeView civAvatar, @NonNull TextView clear,
      @NonNull TextView coins, @NonNull TextView coinsTitle, @NonNull LinearLayout exchargeBtn,
      @NonNull TextView forward, @NonNull TextView forwardCancelBtn,
      @NonNull ConstraintLayout forwardLayout, @NonNull ConstraintLayout goRoom,
      @NonNull ImageView imageViewHeart, @NonNull ChatInput inputPanel, @NonNull ImageView ivChatBg,
      @NonNull View ivChatGradientBg, @NonNull ImageView ivRoom, @NonNull ImageView ivRoomCover,
      @NonNull ImageView ivVip, @NonNull ImageView ivVipTitleLevel,
      @NonNull RelativeLayout linearLayout, @NonNull LinearLayout linearMyCoins,
      @NonNull LinearLayout llChatHeart, @NonNull ImageView lovetimesAddImg,
      @NonNull TextView msgTopNotifyTitle, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlChatStaffWorktime, @NonNull RelativeLayout rlTip,
      @NonNull RelativeLayout root, @NonNull SimpleDraweeView sdvProtect,
      @NonNull SimpleDraweeView sdvRoomAvatar, @NonNull LinearLayout topFloat,
      @NonNull ImageView topLeftBackImg, @NonNull TextView tvPolice, @NonNull TextView tvTitle,
      @NonNull TextView tvUnreadCount, @NonNull VoiceSendingView voiceSending) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnMore = btnMore;
    this.chatList = chatList;
    this.chatRelativeSecond = chatRelativeSecond;
    this.chatStaffLayout = chatStaffLayout;
    this.chatStaffLayoutBg = chatStaffLayoutBg;
    this.chatStaffLayoutTv = chatStaffLayoutTv;
    this.chatStaffStatus = chatStaffStatus;
    this.chatStaffWorktime = chatStaffWorktime;
    this.cityDistance = cityDistance;
    this.civAvatar = civAvatar;
    this.clear = clear;
    this.coins = coins;
    this.coinsTitle = coinsTitle;
    this.exchargeBtn = exchargeBtn;
    this.forward = forward;
    this.forwardCancelBtn = forwardCancelBtn;
    this.forwardLayout = forwardLayout;
    this.goRoom = goRoom;
    this.imageViewHeart = imageViewHeart;
    this.inputPanel = inputPanel;
    this.ivChatBg = ivChatBg;
    this.ivChatGradientBg = ivChatGradientBg;
    this.ivRoom = ivRoom;
    this.ivRoomCover = ivRoomCover;
    this.ivVip = ivVip;
    this.ivVipTitleLevel = ivVipTitleLevel;
    this.linearLayout = linearLayout;
    this.linearMyCoins = linearMyCoins;
    this.llChatHeart = llChatHeart;
    this.lovetimesAddImg = lovetimesAddImg;
    this.msgTopNotifyTitle = msgTopNotifyTitle;
    this.rlAvatar = rlAvatar;
    this.rlChatStaffWorktime = rlChatStaffWorktime;
    this.rlTip = rlTip;
    this.root = root;
    this.sdvProtect = sdvProtect;
    this.sdvRoomAvatar = sdvRoomAvatar;
    this.topFloat = topFloat;
    this.topLeftBackImg = topLeftBackImg;
    this.tvPolice = tvPolice;
    this.tvTitle = tvTitle;
    this.tvUnreadCount = tvUnreadCount;
    this.voiceSending = voiceSending;
  }

  /**
   * The override narrows the ViewBinding return type from View to RelativeLayout, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the inflater build the root's layout params from
    // parent's type. It also makes inflate return the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // Attaching is done by hand here because inflate(…, parent, true) would return parent rather
    // than the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view that is already inflated. findViewById searches rootView and all its
   * descendants. Each result is cast to the type of the local it is assigned to, so a view with a
   * matching id but a different class throws ClassCastException instead of reaching the null
   * check.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // A break leaves this labeled block, skipping the return, and falls to the throw below. id is
    // set before every lookup, so after a break it holds the id that failed. For example, if
    // btn_back is present and btn_close is absent, id equals R.id.btn_close when control leaves
    // the block.
    missingId: {
      // Lookups follow the alphabetical order of the field names. When several views are missing,
      // only the earliest one in this sequence is reported.
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_more;
      LinearLayout btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.chat_list;
      ListView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_relative_second;
      RelativeLayout chatRelativeSecond = rootView.findViewById(id);
      if (chatRelativeSecond == null) {
        break missingId;
      }

      id = R.id.chat_staff_layout;
      RelativeLayout chatStaffLayout = rootView.findViewById(id);
      if (chatStaffLayout == null) {
        break missingId;
      }

      id = R.id.chat_staff_layout_bg;
      ImageView chatStaffLayoutBg = rootView.findViewById(id);
      if (chatStaffLayoutBg == null) {
        break missingId;
      }

      id = R.id.chat_staff_layout_tv;
      TextView chatStaffLayoutTv = rootView.findViewById(id);
      if (chatStaffLayoutTv == null) {
        break missingId;
      }

      id = R.id.chat_staff_status;
      ImageView chatStaffStatus = rootView.findViewById(id);
      if (chatStaffStatus == null) {
        break missingId;
      }

      id = R.id.chat_staff_worktime;
      TextView chatStaffWorktime = rootView.findViewById(id);
      if (chatStaffWorktime == null) {
        break missingId;
      }

      id = R.id.cityDistance;
      TextView cityDistance = rootView.findViewById(id);
      if (cityDistance == null) {
        break missingId;
      }

      // SimpleDraweeView is Fresco's image view; the element with this id must be that class or a
      // subclass, or the assignment cast fails.
      id = R.id.civ_avatar;
      SimpleDraweeView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = rootView.findViewById(id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.coinsTitle;
      TextView coinsTitle = rootView.findViewById(id);
      if (coinsTitle == null) {
        break missingId;
      }

      id = R.id.exchargeBtn;
      LinearLayout exchargeBtn = rootView.findViewById(id);
      if (exchargeBtn == null) {
        break missingId;
      }

      id = R.id.forward;
      TextView forward = rootView.findViewById(id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.forwardCancelBtn;
      TextView forwardCancelBtn = rootView.findViewById(id);
      if (forwardCancelBtn == null) {
        break missingId;
      }

      id = R.id.forwardLayout;
      ConstraintLayout forwardLayout = rootView.findViewById(id);
      if (forwardLayout == null) {
        break missingId;
      }

      id = R.id.go_room;
      ConstraintLayout goRoom = rootView.findViewById(id);
      if (goRoom == null) {
        break missingId;
      }

      id = R.id.imageView_heart;
      ImageView imageViewHeart = rootView.findViewById(id);
      if (imageViewHeart == null) {
        break missingId;
      }

      id = R.id.input_panel;
      // inputPanel must be an instance of ChatInput; a plain view with this id fails the cast.
      ChatInput inputPanel = rootView.findViewById(id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.iv_chat_bg;
      ImageView ivChatBg = rootView.findViewById(id);
      if (ivChatBg == null) {
        break missingId;
      }

      id = R.id.iv_chat_gradient_bg;
      // Declared as plain View, so a view of any class with this id passes the lookup.
      View ivChatGradientBg = rootView.findViewById(id);
      if (ivChatGradientBg == null) {
        break missingId;
      }

      id = R.id.iv_room;
      ImageView ivRoom = rootView.findViewById(id);
      if (ivRoom == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      ImageView ivRoomCover = rootView.findViewById(id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_title_level;
      ImageView ivVipTitleLevel = rootView.findViewById(id);
      if (ivVipTitleLevel == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // The view with this id is cast to RelativeLayout, so the layout must declare it as that
      // class or a subclass.
      RelativeLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_my_coins;
      LinearLayout linearMyCoins = rootView.findViewById(id);
      if (linearMyCoins == null) {
        break missingId;
      }

      id = R.id.ll_chat_heart;
      LinearLayout llChatHeart = rootView.findViewById(id);
      if (llChatHeart == null) {
        break missingId;
      }

      id = R.id.lovetimes_add_img;
      ImageView lovetimesAddImg = rootView.findViewById(id);
      if (lovetimesAddImg == null) {
        break missingId;
      }

      id = R.id.msg_top_notify_title;
      TextView msgTopNotifyTitle = rootView.findViewById(id);
      if (msgTopNotifyTitle == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_chat_staff_worktime;
      RelativeLayout rlChatStaffWorktime = rootView.findViewById(id);
      if (rlChatStaffWorktime == null) {
        break missingId;
      }

      id = R.id.rl_tip;
      RelativeLayout rlTip = rootView.findViewById(id);
      if (rlTip == null) {
        break missingId;
      }

      // Taken from rootView itself rather than looked up, so it needs no null check and id keeps
      // its previous value. The cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.sdv_protect;
      SimpleDraweeView sdvProtect = rootView.findViewById(id);
      if (sdvProtect == null) {
        break missingId;
      }

      id = R.id.sdv_room_avatar;
      SimpleDraweeView sdvRoomAvatar = rootView.findViewById(id);
      if (sdvRoomAvatar == null) {
        break missingId;
      }

      id = R.id.topFloat;
      LinearLayout topFloat = rootView.findViewById(id);
      if (topFloat == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.tv_police;
      TextView tvPolice = rootView.findViewById(id);
      if (tvPolice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = rootView.findViewById(id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means every lookup before it
      // found a view.
      id = R.id.voice_sending;
      VoiceSendingView voiceSending = rootView.findViewById(id);
      if (voiceSending == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as the public root field. This
      // cast cannot fail, because the same cast already succeeded when root was assigned.
      return new ActivityChatBinding((RelativeLayout) rootView, btnBack, btnClose, btnMore,
          chatList, chatRelativeSecond, chatStaffLayout, chatStaffLayoutBg, chatStaffLayoutTv,
          chatStaffStatus, chatStaffWorktime, cityDistance, civAvatar, clear, coins, coinsTitle,
          exchargeBtn, forward, forwardCancelBtn, forwardLayout, goRoom, imageViewHeart, inputPanel,
          ivChatBg, ivChatGradientBg, ivRoom, ivRoomCover, ivVip, ivVipTitleLevel, linearLayout,
          linearMyCoins, llChatHeart, lovetimesAddImg, msgTopNotifyTitle, rlAvatar,
          rlChatStaffWorktime, rlTip, root, sdvProtect, sdvRoomAvatar, topFloat, topLeftBackImg,
          tvPolice, tvTitle, tvUnreadCount, voiceSending);
    }
    // getResourceName returns the full package:type/name form, for example
    // com.pelvonor.chat:id/btn_back. It throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null or a partly filled binding, so this exception is the only failure
    // path of both inflate overloads too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
