/*
 * Binds an icon-list layout whose root is a ConstraintLayout. The root holds four SimpleDraweeView
 * slots, two image views and two container parts. inflate builds the layout from its resource
 * without attaching it, optionally adds it to a parent, then hands the root to bind. bind looks up
 * each child by id in a fixed order and throws on the first one missing. The root and all eight
 * child fields are set once in the private constructor and never change.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.common.animation.menu.control.ShrinkLinearLayout;

public final class LayoutAvchatRoomIconListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAct1;

  @NonNull
  public final SimpleDraweeView ivAct2;

  @NonNull
  public final SimpleDraweeView ivAct3;

  @NonNull
  public final SimpleDraweeView ivAct4;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout part1;

  @NonNull
  public final ShrinkLinearLayout part2;

  private LayoutAvchatRoomIconListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivAct1, @NonNull SimpleDraweeView ivAct2,
      @NonNull SimpleDraweeView ivAct3, @NonNull SimpleDraweeView ivAct4, @NonNull ImageView ivFold,
      @NonNull ImageView ivMore, @NonNull LinearLayout part1, @NonNull ShrinkLinearLayout part2) {
    this.rootView = rootView;
    this.ivAct1 = ivAct1;
    this.ivAct2 = ivAct2;
    this.ivAct3 = ivAct3;
    this.ivAct4 = ivAct4;
    this.ivFold = ivFold;
    this.ivMore = ivMore;
    this.part1 = part1;
    this.part2 = part2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatRoomIconListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root gets no layout parameters from a parent,
    // and the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatRoomIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater use parent only for layout
    // parameters. Attaching happens separately below, so the same root is returned and bound
    // either way. A non-null parent is required when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.layout_avchat_room_icon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatRoomIconListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so the exception after this block can name the first
    // missing child. Lookups after that child are skipped.
    missingId: {
      id = R.id.iv_act1;
      SimpleDraweeView ivAct1 = rootView.findViewById(id);
      if (ivAct1 == null) {
        break missingId;
      }

      id = R.id.iv_act2;
      SimpleDraweeView ivAct2 = rootView.findViewById(id);
      if (ivAct2 == null) {
        break missingId;
      }

      id = R.id.iv_act3;
      SimpleDraweeView ivAct3 = rootView.findViewById(id);
      if (ivAct3 == null) {
        break missingId;
      }

      id = R.id.iv_act4;
      SimpleDraweeView ivAct4 = rootView.findViewById(id);
      if (ivAct4 == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.part1;
      LinearLayout part1 = rootView.findViewById(id);
      if (part1 == null) {
        break missingId;
      }

      id = R.id.part2;
      ShrinkLinearLayout part2 = rootView.findViewById(id);
      if (part2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException, even though all eight children were found.
      return new LayoutAvchatRoomIconListBinding((ConstraintLayout) rootView, ivAct1, ivAct2, ivAct3,
          ivAct4, ivFold, ivMore, part1, part2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
