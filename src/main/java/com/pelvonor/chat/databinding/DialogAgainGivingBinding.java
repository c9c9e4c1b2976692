/*
 * Gives typed access to the views of the again-giving dialog layout, including a custom
 * VideoEffectView and a Fresco SimpleDraweeView. Control runs from inflate through bind into the
 * private constructor. bind looks up all twelve child views by id in a fixed order. It either
 * builds the binding with every reference non-null or throws, naming the first id it could not
 * find. The fields are final, so a binding always refers to the one view tree it was built from.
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

public final class DialogAgainGivingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView animationViewIcon;

  @NonNull
  public final ImageView bg;

  /**
   * clContent is found by id like the other views. The root is held separately and exposed through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivFreeGiving;

  @NonNull
  public final ImageView ivGoldAnimation;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnit;

  @NonNull
  public final VideoEffectView videoEffectView;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private DialogAgainGivingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView animationViewIcon, @NonNull ImageView bg,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivFreeGiving, @NonNull ImageView ivGoldAnimation,
      @NonNull LinearLayout llCancel, @NonNull TextView tvInstructions, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneyUnit, @NonNull VideoEffectView videoEffectView) {
    this.rootView = rootView;
    this.animationViewIcon = animationViewIcon;
    this.bg = bg;
    this.clContent = clContent;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivFreeGiving = ivFreeGiving;
    this.ivGoldAnimation = ivGoldAnimation;
    this.llCancel = llCancel;
    this.tvInstructions = tvInstructions;
    this.tvMoney = tvMoney;
    this.tvMoneyUnit = tvMoneyUnit;
    this.videoEffectView = videoEffectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgainGivingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgainGivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself, which bind must
    // receive. Attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.dialog_again_giving, parent, false);
    // parent must be non-null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgainGivingBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    // Example: if iv_gold_animation is missing, the six lookups before it succeed. The break then
    // leaves this block with id equal to R.id.iv_gold_animation, and the throw reports that name.
    missingId: {
      id = R.id.animationViewIcon;
      SimpleDraweeView animationViewIcon = (SimpleDraweeView) rootView.findViewById(id);
      if (animationViewIcon == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = (ImageView) rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_free_giving;
      ImageView ivFreeGiving = (ImageView) rootView.findViewById(id);
      if (ivFreeGiving == null) {
        break missingId;
      }

      id = R.id.iv_gold_animation;
      ImageView ivGoldAnimation = (ImageView) rootView.findViewById(id);
      if (ivGoldAnimation == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = (LinearLayout) rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      TextView tvInstructions = (TextView) rootView.findViewById(id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = (TextView) rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_unit;
      TextView tvMoneyUnit = (TextView) rootView.findViewById(id);
      if (tvMoneyUnit == null) {
        break missingId;
      }

      id = R.id.videoEffectView;
      // A view with this id that is not a VideoEffectView fails this cast with ClassCastException
      // and never reaches the missing-view path.
      VideoEffectView videoEffectView = (VideoEffectView) rootView.findViewById(id);
      if (videoEffectView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Any other root type throws
      // here after all lookups have passed.
      return new DialogAgainGivingBinding((ConstraintLayout) rootView, animationViewIcon, bg,
          clContent, ivCancel, ivConfirm, ivFreeGiving, ivGoldAnimation, llCancel, tvInstructions,
          tvMoney, tvMoneyUnit, videoEffectView);
    }
    // The break leaves id set to the missing view's id, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
