/*
 * Wraps the item_dynamic_visible_child layout as typed views. inflate hands the new root to bind,
 * which looks up six child ids in a fixed order and throws on the first one that is missing.
 * clVisibleSetChild is taken from the root itself, so it never triggers the missing-id path.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemDynamicVisibleChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * The same object as rootView, and the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clVisibleSetChild;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemDynamicVisibleChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull ConstraintLayout clVisibleSetChild,
      @NonNull ImageView ivArrowRight, @NonNull LinearLayout llCheck, @NonNull TextView tvDescribe,
      @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clVisibleSetChild = clVisibleSetChild;
    this.ivArrowRight = ivArrowRight;
    this.llCheck = llCheck;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicVisibleChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no parent layout parameters are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicVisibleChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind, while the parent only
    // supplies layout parameters. addView below requires the parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dynamic_visible_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicVisibleChildBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A null lookup breaks out past the return, leaving id at the id just tried.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      // The cast runs right after cb_select resolves, so a root of another type throws
      // ClassCastException before ll_check and the later ids are looked up.
      ConstraintLayout clVisibleSetChild = (ConstraintLayout) rootView;

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = rootView.findViewById(id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // rootView and clVisibleSetChild are given the same object.
      return new ItemDynamicVisibleChildBinding((ConstraintLayout) rootView, cbSelect,
          clVisibleSetChild, ivArrowRight, llCheck, tvDescribe, tvName, vLine);
    }
    // Example: with v_line absent, the five earlier lookups pass and the message ends with a name
    // of the form package:id/v_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
