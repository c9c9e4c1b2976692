/*
 * Binds the views of the dialog_mengxin_red_packet layout to typed public fields, so callers reach
 * them without their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up thirteen child views by id in a fixed order and builds the instance through
 * the private constructor. bind can also be called on a tree that is already inflated. Every field
 * is final, so an instance keeps the same views for its whole life.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class DialogMengxinRedPacketBinding implements ViewBinding {
  /**
   * The layout's top view, cast to ConstraintLayout by bind and returned by getRoot. It is a
   * separate object from clRedPacket, which bind finds under its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView animationViewIcon;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ConstraintLayout clRedPacket;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivGoldAnimation;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final TextView tvMxMessage;

  @NonNull
  public final TextView tvMxMoney;

  @NonNull
  public final TextView tvMxMoneyUnit;

  @NonNull
  public final TextView tvMxRules;

  @NonNull
  public final VideoEffectView videoEffectView;

  /**
   * Only bind calls this, and only after every argument has passed its null check, so no field is
   * ever null.
   */
  private DialogMengxinRedPacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView animationViewIcon, @NonNull ImageView bg,
      @NonNull ConstraintLayout clRedPacket, @NonNull ImageView ivCancel,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivGoldAnimation, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llCancel, @NonNull TextView tvMxMessage, @NonNull TextView tvMxMoney,
      @NonNull TextView tvMxMoneyUnit, @NonNull TextView tvMxRules,
      @NonNull VideoEffectView videoEffectView) {
    this.rootView = rootView;
    this.animationViewIcon = animationViewIcon;
    this.bg = bg;
    this.clRedPacket = clRedPacket;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivGoldAnimation = ivGoldAnimation;
    this.ivTitle = ivTitle;
    this.llCancel = llCancel;
    this.tvMxMessage = tvMxMessage;
    this.tvMxMoney = tvMxMoney;
    this.tvMxMoneyUnit = tvMxMoneyUnit;
    this.tvMxRules = tvMxRules;
    this.videoEffectView = videoEffectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMengxinRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMengxinRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A parent, when given, only supplies layout params for the
    // root. Attaching is done by hand below, so bind gets the layout's own root rather than the
    // parent, which is what inflate returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.dialog_mengxin_red_packet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMengxinRedPacketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animationViewIcon;
      SimpleDraweeView animationViewIcon = rootView.findViewById(id);
      if (animationViewIcon == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cl_red_packet;
      ConstraintLayout clRedPacket = rootView.findViewById(id);
      if (clRedPacket == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_gold_animation;
      ImageView ivGoldAnimation = rootView.findViewById(id);
      if (ivGoldAnimation == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.tv_mx_message;
      TextView tvMxMessage = rootView.findViewById(id);
      if (tvMxMessage == null) {
        break missingId;
      }

      id = R.id.tv_mx_money;
      TextView tvMxMoney = rootView.findViewById(id);
      if (tvMxMoney == null) {
        break missingId;
      }

      id = R.id.tv_mx_money_unit;
      TextView tvMxMoneyUnit = rootView.findViewById(id);
      if (tvMxMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tv_mx_rules;
      TextView tvMxRules = rootView.findViewById(id);
      if (tvMxRules == null) {
        break missingId;
      }

      id = R.id.videoEffectView;
      VideoEffectView videoEffectView = rootView.findViewById(id);
      if (videoEffectView == null) {
        break missingId;
      }

      return new DialogMengxinRedPacketBinding((ConstraintLayout) rootView, animationViewIcon, bg,
          clRedPacket, ivCancel, ivConfirm, ivGoldAnimation, ivTitle, llCancel, tvMxMessage,
          tvMxMoney, tvMxMoneyUnit, tvMxRules, videoEffectView);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if animationViewIcon is found but bg is absent, id is R.id.bg. getResourceName then
    // yields bg's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
