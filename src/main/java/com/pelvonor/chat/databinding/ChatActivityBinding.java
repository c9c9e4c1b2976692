/*
 * Binds the chat_activity layout into one object that holds typed references to its views. The
 * inflate methods build the view tree from the layout, add it to a parent if asked, and pass the
 * root to bind. bind looks up each required child by ID in a fixed order, then either hands them
 * all to the private constructor or throws at the first one it cannot find. Every reference is
 * final, so a binding reflects the tree as it was when bound.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.modules.im.ui.VoiceSendingView;
import com.pelvonor.chat.modules.im.ui.chat.ChatInput;
import com.pelvonor.chat.refactor.widget.HeartView;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

/**
 * Holds a final reference to each view that bind looks up, plus the layout root; since instances
 * come only through bind, every field is non-null once a binding is returned.
 */
public final class ChatActivityBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is the same object as the public root field, because
   * bind casts the view it was given and passes it in both positions.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiftEffectView accostGiftEffectView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final TextView chatFastNewMessage;

  @NonNull
  public final ConstraintLayout chatFastToBottom;

  @NonNull
  public final GiftEffectView chatGiftEffectView;

  @NonNull
  public final ImageView chatHeartFull;

  @NonNull
  public final ConstraintLayout chatHeartWaveLayout;

  @NonNull
  public final ChatInput chatInput;

  @NonNull
  public final RelativeLayout chatRelativeSecond;

  @NonNull
  public final TextView cityDistance;

  @NonNull
  public final ConstraintLayout clChatVideo;

  @NonNull
  public final ConstraintLayout clChatVideoClose;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView coinsTitle;

  @NonNull
  public final TextView exchargeBtn;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references
   * rather than a container that holds them.
   */
  @NonNull
  public final Group groupChatVideo;

  @NonNull
  public final ImageView ivChatVideo;

  @NonNull
  public final ImageView ivChatVideoClose;

  @NonNull
  public final ImageView ivNoDisturbing;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView ivVipTitleLevel;

  @NonNull
  public final ConstraintLayout linearMyCoins;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView lovetimesAddImg;

  @NonNull
  public final TextView msgTopNotifyTitle;

  @NonNull
  public final NoNetworkTipsView noNetworkTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlTip;

  /**
   * Same instance as rootView, exposed publicly; bind fills it by casting the root rather than by
   * an ID lookup, so this field can never trigger the missing-ID path.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout topFloat;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final TextView tvChatHeart;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvPolice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSysMoney;

  @NonNull
  public final TextView tvSysMoneyTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * This field and vFloatLayer are declared as plain View, so bind accepts any view class under
   * these IDs without a cast failure.
   */
  @NonNull
  public final View vFilterFocus;

  @NonNull
  public final View vFloatLayer;

  @NonNull
  public final ImageView vOnline;

  @NonNull
  public final VoiceSendingView voiceSendingView;

  @NonNull
  public final HeartView waveChatHeart;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind
   * exactly: many parameters share a type, so a swap would still compile but wire the wrong view
   * to a field.
   */
  private ChatActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectView, @NonNull ImageFilterView avatar,
      @NonNull ImageView bg, @NonNull LinearLayout btnBack, @NonNull ImageView btnClose,
      @NonNull LinearLayout btnMore, @NonNull TextView chatFastNewMessage,
      @NonNull ConstraintLayout chatFastToBottom, @NonNull GiftEffectView chatGiftEffectView,
      @NonNull ImageView chatHeartFull, @NonNull ConstraintLayout chatHeartWaveLayout,
      @NonNull ChatInput chatInput, @NonNull RelativeLayout chatRelativeSecond,
      @NonNull TextView cityDistance, @NonNull ConstraintLayout clChatVideo,
      @NonNull ConstraintLayout clChatVideoClose, @NonNull TextView clear, @NonNull TextView coins,
      @NonNull TextView coinsTitle, @NonNull TextView exchargeBtn, @NonNull Group groupChatVideo,
      @NonNull ImageView ivChatVideo, @NonNull ImageView ivChatVideoClose,
      @NonNull ImageView ivNoDisturbing, @NonNull ImageView ivTip,
      @NonNull ImageView ivVipTitleLevel, @NonNull ConstraintLayout linearMyCoins,
      @NonNull ImageView loading, @NonNull ImageView lovetimesAddImg,
      @NonNull TextView msgTopNotifyTitle, @NonNull NoNetworkTipsView noNetworkTips,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlTip, @NonNull ConstraintLayout root, @NonNull LinearLayout topFloat,
      @NonNull ImageView topLeftBackImg, @NonNull TextView tvChatHeart, @NonNull TextView tvOnline,
      @NonNull TextView tvPolice, @NonNull TextView tvStatus, @NonNull TextView tvSysMoney,
      @NonNull TextView tvSysMoneyTitle, @NonNull TextView tvTitle, @NonNull TextView tvUnreadCount,
      @NonNull View vFilterFocus, @NonNull View vFloatLayer, @NonNull ImageView vOnline,
      @NonNull VoiceSendingView voiceSendingView, @NonNull HeartView waveChatHeart) {
    this.rootView = rootView;
    this.accostGiftEffectView = accostGiftEffectView;
    this.avatar = avatar;
    this.bg = bg;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnMore = btnMore;
    this.chatFastNewMessage = chatFastNewMessage;
    this.chatFastToBottom = chatFastToBottom;
    this.chatGiftEffectView = chatGiftEffectView;
    this.chatHeartFull = chatHeartFull;
    this.chatHeartWaveLayout = chatHeartWaveLayout;
    this.chatInput = chatInput;
    this.chatRelativeSecond = chatRelativeSecond;
    this.cityDistance = cityDistance;
    this.clChatVideo = clChatVideo;
    this.clChatVideoClose = clChatVideoClose;
    this.clear = clear;
    this.coins = coins;
    this.coinsTitle = coinsTitle;
    this.exchargeBtn = exchargeBtn;
    this.groupChatVideo = groupChatVideo;
    this.ivChatVideo = ivChatVideo;
    this.ivChatVideoClose = ivChatVideoClose;
    this.ivNoDisturbing = ivNoDisturbing;
    this.ivTip = ivTip;
    this.ivVipTitleLevel = ivVipTitleLevel;
    this.linearMyCoins = linearMyCoins;
    this.loading = loading;
    this.lovetimesAddImg = lovetimesAddImg;
    this.msgTopNotifyTitle = msgTopNotifyTitle;
    this.noNetworkTips = noNetworkTips;
    this.recyclerView = recyclerView;
    this.rlAvatar = rlAvatar;
    this.rlTip = rlTip;
    this.root = root;
    this.topFloat = topFloat;
    this.topLeftBackImg = topLeftBackImg;
    this.tvChatHeart = tvChatHeart;
    this.tvOnline = tvOnline;
    this.tvPolice = tvPolice;
    this.tvStatus = tvStatus;
    this.tvSysMoney = tvSysMoney;
    this.tvSysMoneyTitle = tvSysMoneyTitle;
    this.tvTitle = tvTitle;
    this.tvUnreadCount = tvUnreadCount;
    this.vFilterFocus = vFilterFocus;
    this.vFloatLayer = vFloatLayer;
    this.vOnline = vOnline;
    this.voiceSendingView = voiceSendingView;
    this.waveChatHeart = waveChatHeart;
  }

  /**
   * Returns the view that bind received, already typed as a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no parent, the root's layout_ attributes
   * from the XML do not become layout parameters until the view is added to a container.
   */
  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the new layout root itself
    // and not the parent, while a non-null parent still supplies layout parameters; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.chat_activity, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException; the view is added before bind runs, and bind works from the inflated
    // root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that when a lookup fails and control breaks out
    // of the block, it still names the view that was not found.
    int id;
    // Labelled block: each break jumps to the code after it, which reports the missing ID;
    // reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.accostGiftEffectView;
      // findViewById searches rootView and its descendants; its generic result is cast to the
      // declared type on assignment, so a view with this ID but of another class throws
      // ClassCastException here instead of reaching the missing-ID path.
      GiftEffectView accostGiftEffectView = rootView.findViewById(id);
      if (accostGiftEffectView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btnBack;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMore;
      LinearLayout btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.chatFastNewMessage;
      TextView chatFastNewMessage = rootView.findViewById(id);
      if (chatFastNewMessage == null) {
        break missingId;
      }

      id = R.id.chatFastToBottom;
      ConstraintLayout chatFastToBottom = rootView.findViewById(id);
      if (chatFastToBottom == null) {
        break missingId;
      }

      id = R.id.chatGiftEffectView;
      GiftEffectView chatGiftEffectView = rootView.findViewById(id);
      if (chatGiftEffectView == null) {
        break missingId;
      }

      id = R.id.chatHeartFull;
      ImageView chatHeartFull = rootView.findViewById(id);
      if (chatHeartFull == null) {
        break missingId;
      }

      id = R.id.chatHeartWaveLayout;
      ConstraintLayout chatHeartWaveLayout = rootView.findViewById(id);
      if (chatHeartWaveLayout == null) {
        break missingId;
      }

      id = R.id.chatInput;
      ChatInput chatInput = rootView.findViewById(id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_relative_second;
      RelativeLayout chatRelativeSecond = rootView.findViewById(id);
      if (chatRelativeSecond == null) {
        break missingId;
      }

      id = R.id.cityDistance;
      TextView cityDistance = rootView.findViewById(id);
      if (cityDistance == null) {
        break missingId;
      }

      id = R.id.clChatVideo;
      ConstraintLayout clChatVideo = rootView.findViewById(id);
      if (clChatVideo == null) {
        break missingId;
      }

      id = R.id.clChatVideoClose;
      ConstraintLayout clChatVideoClose = rootView.findViewById(id);
      if (clChatVideoClose == null) {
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
      TextView exchargeBtn = rootView.findViewById(id);
      if (exchargeBtn == null) {
        break missingId;
      }

      id = R.id.groupChatVideo;
      Group groupChatVideo = rootView.findViewById(id);
      if (groupChatVideo == null) {
        break missingId;
      }

      id = R.id.ivChatVideo;
      ImageView ivChatVideo = rootView.findViewById(id);
      if (ivChatVideo == null) {
        break missingId;
      }

      id = R.id.ivChatVideoClose;
      ImageView ivChatVideoClose = rootView.findViewById(id);
      if (ivChatVideoClose == null) {
        break missingId;
      }

      id = R.id.ivNoDisturbing;
      ImageView ivNoDisturbing = rootView.findViewById(id);
      if (ivNoDisturbing == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.iv_vip_title_level;
      ImageView ivVipTitleLevel = rootView.findViewById(id);
      if (ivVipTitleLevel == null) {
        break missingId;
      }

      id = R.id.linear_my_coins;
      ConstraintLayout linearMyCoins = rootView.findViewById(id);
      if (linearMyCoins == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = rootView.findViewById(id);
      if (loading == null) {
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

      id = R.id.noNetworkTips;
      NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
      if (noNetworkTips == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_tip;
      RelativeLayout rlTip = rootView.findViewById(id);
      if (rlTip == null) {
        break missingId;
      }

      // The root is taken by casting, not by ID; if the view passed to bind is not a
      // ConstraintLayout this throws ClassCastException, which can happen only after every lookup
      // above has succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Order only decides which ID is reported when several are missing, since the first failure
      // ends the search: with both tv_police and vOnline absent, the message names tv_police.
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

      id = R.id.tvChatHeart;
      TextView tvChatHeart = rootView.findViewById(id);
      if (tvChatHeart == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_police;
      TextView tvPolice = rootView.findViewById(id);
      if (tvPolice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSysMoney;
      TextView tvSysMoney = rootView.findViewById(id);
      if (tvSysMoney == null) {
        break missingId;
      }

      id = R.id.tvSysMoneyTitle;
      TextView tvSysMoneyTitle = rootView.findViewById(id);
      if (tvSysMoneyTitle == null) {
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

      id = R.id.vFilterFocus;
      View vFilterFocus = rootView.findViewById(id);
      if (vFilterFocus == null) {
        break missingId;
      }

      id = R.id.vFloatLayer;
      View vFloatLayer = rootView.findViewById(id);
      if (vFloatLayer == null) {
        break missingId;
      }

      id = R.id.vOnline;
      ImageView vOnline = rootView.findViewById(id);
      if (vOnline == null) {
        break missingId;
      }

      id = R.id.voiceSendingView;
      VoiceSendingView voiceSendingView = rootView.findViewById(id);
      if (voiceSendingView == null) {
        break missingId;
      }

      id = R.id.waveChatHeart;
      HeartView waveChatHeart = rootView.findViewById(id);
      if (waveChatHeart == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what lets each field be
      // declared NonNull.
      return new ChatActivityBinding((ConstraintLayout) rootView, accostGiftEffectView, avatar, bg,
          btnBack, btnClose, btnMore, chatFastNewMessage, chatFastToBottom, chatGiftEffectView,
          chatHeartFull, chatHeartWaveLayout, chatInput, chatRelativeSecond, cityDistance,
          clChatVideo, clChatVideoClose, clear, coins, coinsTitle, exchargeBtn, groupChatVideo,
          ivChatVideo, ivChatVideoClose, ivNoDisturbing, ivTip, ivVipTitleLevel, linearMyCoins,
          loading, lovetimesAddImg, msgTopNotifyTitle, noNetworkTips, recyclerView, rlAvatar, rlTip,
          root, topFloat, topLeftBackImg, tvChatHeart, tvOnline, tvPolice, tvStatus, tvSysMoney,
          tvSysMoneyTitle, tvTitle, tvUnreadCount, vFilterFocus, vFloatLayer, vOnline,
          voiceSendingView, waveChatHeart);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:type/entry, so the message shows the layout's ID name rather than a number; it
    // throws Resources.NotFoundException for an ID these resources do not know. The local variable
    // may share the label's name because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partly filled binding, so callers never hold a binding that
    // lacks one of its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
