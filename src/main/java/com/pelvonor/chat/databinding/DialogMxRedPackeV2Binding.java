/*
 * Binds the dialog_mx_red_packe_v2 layout to public final fields, one per child view plus
 * clContent. clContent is the root itself, not a separate lookup. The inflate overloads build the
 * tree and pass its root to bind. bind checks twelve ids in order, casts the root once along the
 * way, and either builds the instance or throws naming the first missing id. rootView and
 * clContent therefore always refer to one and the same ConstraintLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogMxRedPackeV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as clContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView animationViewIcon;

  /**
   * bind never looks this up by id. It receives the cast root, so changes made through clContent
   * and through getRoot() affect one view.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRedPacket;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivGoldAnimation;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final Space spaceBgBottom;

  @NonNull
  public final Space spaceTopBg;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnit;

  /**
   * Only bind calls this. It passes the root twice, once as rootView and once as clContent.
   */
  private DialogMxRedPackeV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView animationViewIcon, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clRedPacket, @NonNull ImageView ivBg, @NonNull ImageView ivCancel,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivGoldAnimation,
      @NonNull LinearLayout llCancel, @NonNull Space spaceBgBottom, @NonNull Space spaceTopBg,
      @NonNull TextView tvInstructions, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneyUnit) {
    this.rootView = rootView;
    this.animationViewIcon = animationViewIcon;
    this.clContent = clContent;
    this.clRedPacket = clRedPacket;
    this.ivBg = ivBg;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivGoldAnimation = ivGoldAnimation;
    this.llCancel = llCancel;
    this.spaceBgBottom = spaceBgBottom;
    this.spaceTopBg = spaceTopBg;
    this.tvInstructions = tvInstructions;
    this.tvMoney = tvMoney;
    this.tvMoneyUnit = tvMoneyUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMxRedPackeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMxRedPackeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // bind needs. The parent only lends the root its layout params.
    View root = inflater.inflate(R.layout.dialog_mx_red_packe_v2, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMxRedPackeV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animationViewIcon;
      SimpleDraweeView animationViewIcon = rootView.findViewById(id);
      if (animationViewIcon == null) {
        break missingId;
      }

      // Takes the root rather than a looked-up view, so no id check applies here. This cast runs
      // right after animationViewIcon is found. A root that is not a ConstraintLayout therefore
      // throws ClassCastException at this point, before any later view is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.clRedPacket;
      ConstraintLayout clRedPacket = rootView.findViewById(id);
      if (clRedPacket == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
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

      id = R.id.ll_cancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.spaceBgBottom;
      Space spaceBgBottom = rootView.findViewById(id);
      if (spaceBgBottom == null) {
        break missingId;
      }

      id = R.id.spaceTopBg;
      Space spaceTopBg = rootView.findViewById(id);
      if (spaceTopBg == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      TextView tvInstructions = rootView.findViewById(id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_unit;
      TextView tvMoneyUnit = rootView.findViewById(id);
      if (tvMoneyUnit == null) {
        break missingId;
      }

      return new DialogMxRedPackeV2Binding((ConstraintLayout) rootView, animationViewIcon, clContent,
          clRedPacket, ivBg, ivCancel, ivConfirm, ivGoldAnimation, llCancel, spaceBgBottom,
          spaceTopBg, tvInstructions, tvMoney, tvMoneyUnit);
    }
    // Builds the message from the id left by the failed lookup. For example, if ivBg is found but
    // iv_cancel is not, id is R.id.iv_cancel and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
