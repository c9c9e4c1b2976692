/*
 * Binds the item_task layout, a ConstraintLayout with an arrow image, a view named line, a
 * SimpleDraweeView picture and three TextViews. inflate creates the tree and bind resolves the six
 * children by ID, throwing with the resource name of the first one missing, so every field of a
 * returned binding is non-null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTaskArrowRight;

  @NonNull
  public final View line;

  @NonNull
  public final SimpleDraweeView sdvPic;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvPrizeIntro;

  @NonNull
  public final TextView tvText;

  private ItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTaskArrowRight,
      @NonNull View line, @NonNull SimpleDraweeView sdvPic, @NonNull TextView tvIntro,
      @NonNull TextView tvPrizeIntro, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivTaskArrowRight = ivTaskArrowRight;
    this.line = line;
    this.sdvPic = sdvPic;
    this.tvIntro = tvIntro;
    this.tvPrizeIntro = tvPrizeIntro;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that after a break it names the view that was null; a
    // layout missing sdv_pic fails after iv_task_arrow_right and line succeed, and the message
    // carries the full resource name of sdv_pic.
    int id;
    missingId: {
      id = R.id.iv_task_arrow_right;
      ImageView ivTaskArrowRight = rootView.findViewById(id);
      if (ivTaskArrowRight == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sdv_pic;
      // The generic findViewById result is cast to SimpleDraweeView on assignment, so a view of
      // another class with this ID throws ClassCastException instead of the missing-ID error.
      SimpleDraweeView sdvPic = rootView.findViewById(id);
      if (sdvPic == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_prize_intro;
      TextView tvPrizeIntro = rootView.findViewById(id);
      if (tvPrizeIntro == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemTaskBinding((ConstraintLayout) rootView, ivTaskArrowRight, line, sdvPic,
          tvIntro, tvPrizeIntro, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
