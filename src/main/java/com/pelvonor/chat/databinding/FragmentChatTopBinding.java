/*
 * Binds the fragment_chat_top layout to 23 typed child views plus its root ConstraintLayout.
 * inflate builds the view tree from that layout, adds it to a parent if asked, and passes the root
 * to bind. bind looks up every child by id in a fixed order. It either builds the object or
 * throws, naming the first id it could not find. The constructor is private and is reached only
 * after all lookups succeed, so every public field is non-null and the set of views stays fixed
 * for the binding's life.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class FragmentChatTopBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed root to this type, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout iconLayout;

  @NonNull
  public final ConstraintLayout interestLayout;

  @NonNull
  public final ImageView ivPlp;

  @NonNull
  public final ImageView ivQuPiPei;

  @NonNull
  public final ImageView ivSppp;

  @NonNull
  public final ImageView msgTopAnnCloseBtn;

  @NonNull
  public final ConstraintLayout msgTopAnnLayout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView noticeBron;

  @NonNull
  public final ImageView noticeClose;

  @NonNull
  public final ConstraintLayout noticeLayout;

  /**
   * The element with this id must be a TextSwitcher or a subclass of it; any other class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextSwitcher noticeSwitcher;

  /**
   * The three SimpleDraweeView fields are Fresco image views. bind checks only that each is
   * present and of the right type.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar1;

  @NonNull
  public final SimpleDraweeView sdvAvatar2;

  @NonNull
  public final SimpleDraweeView sdvAvatar3;

  @NonNull
  public final TextView tvBtnShow;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvMsgTopAnn;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so a view of any class under this id passes its lookup.
   */
  @NonNull
  public final View unread;

  /**
   * Private, so an instance can only come from bind once all 23 views are found.
   */
  private FragmentChatTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView content, @NonNull ConstraintLayout iconLayout,
      @NonNull ConstraintLayout interestLayout, @NonNull ImageView ivPlp,
      @NonNull ImageView ivQuPiPei, @NonNull ImageView ivSppp,
      @NonNull ImageView msgTopAnnCloseBtn, @NonNull ConstraintLayout msgTopAnnLayout,
      @NonNull TextView nickname, @NonNull ImageView noticeBron, @NonNull ImageView noticeClose,
      @NonNull ConstraintLayout noticeLayout, @NonNull TextSwitcher noticeSwitcher,
      @NonNull SimpleDraweeView sdvAvatar1, @NonNull SimpleDraweeView sdvAvatar2,
      @NonNull SimpleDraweeView sdvAvatar3, @NonNull TextView tvBtnShow, @NonNull TextView tvIntro,
      @NonNull TextView tvMsgTopAnn, @NonNull TextView tvPeople, @NonNull TextView tvTitle,
      @NonNull View unread) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.iconLayout = iconLayout;
    this.interestLayout = interestLayout;
    this.ivPlp = ivPlp;
    this.ivQuPiPei = ivQuPiPei;
    this.ivSppp = ivSppp;
    this.msgTopAnnCloseBtn = msgTopAnnCloseBtn;
    this.msgTopAnnLayout = msgTopAnnLayout;
    this.nickname = nickname;
    this.noticeBron = noticeBron;
    this.noticeClose = noticeClose;
    this.noticeLayout = noticeLayout;
    this.noticeSwitcher = noticeSwitcher;
    this.sdvAvatar1 = sdvAvatar1;
    this.sdvAvatar2 = sdvAvatar2;
    this.sdvAvatar3 = sdvAvatar3;
    this.tvBtnShow = tvBtnShow;
    this.tvIntro = tvIntro;
    this.tvMsgTopAnn = tvMsgTopAnn;
    this.tvPeople = tvPeople;
    this.tvTitle = tvTitle;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's top view. Had the inflater
    // attached it, it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_chat_top, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatTopBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    // Each lookup writes its id before searching, so the break always leaves id naming the view
    // that failed. A view found under the right id but of the wrong class throws
    // ClassCastException here instead of breaking out.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      ConstraintLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.interestLayout;
      ConstraintLayout interestLayout = rootView.findViewById(id);
      if (interestLayout == null) {
        break missingId;
      }

      // Several layout ids use underscores while their fields use camel case. The mapping lives
      // only in these R.id references, so renaming an id in the layout means changing the matching
      // line here.
      id = R.id.iv_plp;
      ImageView ivPlp = rootView.findViewById(id);
      if (ivPlp == null) {
        break missingId;
      }

      id = R.id.iv_qu_pi_pei;
      ImageView ivQuPiPei = rootView.findViewById(id);
      if (ivQuPiPei == null) {
        break missingId;
      }

      id = R.id.iv_sppp;
      ImageView ivSppp = rootView.findViewById(id);
      if (ivSppp == null) {
        break missingId;
      }

      id = R.id.msgTopAnnCloseBtn;
      ImageView msgTopAnnCloseBtn = rootView.findViewById(id);
      if (msgTopAnnCloseBtn == null) {
        break missingId;
      }

      id = R.id.msgTopAnnLayout;
      ConstraintLayout msgTopAnnLayout = rootView.findViewById(id);
      if (msgTopAnnLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.noticeBron;
      ImageView noticeBron = rootView.findViewById(id);
      if (noticeBron == null) {
        break missingId;
      }

      id = R.id.noticeClose;
      ImageView noticeClose = rootView.findViewById(id);
      if (noticeClose == null) {
        break missingId;
      }

      id = R.id.noticeLayout;
      ConstraintLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.noticeSwitcher;
      TextSwitcher noticeSwitcher = rootView.findViewById(id);
      if (noticeSwitcher == null) {
        break missingId;
      }

      id = R.id.sdv_avatar1;
      SimpleDraweeView sdvAvatar1 = rootView.findViewById(id);
      if (sdvAvatar1 == null) {
        break missingId;
      }

      id = R.id.sdv_avatar2;
      SimpleDraweeView sdvAvatar2 = rootView.findViewById(id);
      if (sdvAvatar2 == null) {
        break missingId;
      }

      id = R.id.sdv_avatar3;
      SimpleDraweeView sdvAvatar3 = rootView.findViewById(id);
      if (sdvAvatar3 == null) {
        break missingId;
      }

      id = R.id.tvBtnShow;
      TextView tvBtnShow = rootView.findViewById(id);
      if (tvBtnShow == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_msg_top_ann;
      TextView tvMsgTopAnn = rootView.findViewById(id);
      if (tvMsgTopAnn == null) {
        break missingId;
      }

      id = R.id.tv_people;
      TextView tvPeople = rootView.findViewById(id);
      if (tvPeople == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unread;
      View unread = rootView.findViewById(id);
      if (unread == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Neighbouring arguments
      // often share a type, such as sdvAvatar1 to sdvAvatar3 and the TextViews from tvBtnShow to
      // tvTitle, so a swap would still compile and bind the wrong view.
      return new FragmentChatTopBinding((ConstraintLayout) rootView, avatar, content, iconLayout,
          interestLayout, ivPlp, ivQuPiPei, ivSppp, msgTopAnnCloseBtn, msgTopAnnLayout, nickname,
          noticeBron, noticeClose, noticeLayout, noticeSwitcher, sdvAvatar1, sdvAvatar2, sdvAvatar3,
          tvBtnShow, tvIntro, tvMsgTopAnn, tvPeople, tvTitle, unread);
    }
    // For example, a layout missing sdv_avatar2 passes the first 15 lookups and breaks with id
    // equal to R.id.sdv_avatar2. The later ids are never searched, and the exception names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
