/*
 * Binds the views of the item_level_wealth layout, a ConstraintLayout root with two FrameLayouts,
 * a plain View, a SimpleDraweeView and a TextView, to typed fields. Both inflate overloads end in
 * bind, which finds each child by id and passes them to the private constructor. The public root
 * field and getRoot refer to the same root view. bind throws at the first child it cannot find, so
 * a returned binding always has every field set.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemLevelWealthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCode;

  @NonNull
  public final FrameLayout flNumber;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SimpleDraweeView sdvLevel;

  @NonNull
  public final TextView tvNumber;

  private ItemLevelWealthBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flCode,
      @NonNull FrameLayout flNumber, @NonNull View line, @NonNull ConstraintLayout root,
      @NonNull SimpleDraweeView sdvLevel, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.flCode = flCode;
    this.flNumber = flNumber;
    this.line = line;
    this.root = root;
    this.sdvLevel = sdvLevel;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelWealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelWealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and attaching happens
    // below, where a null parent with attachToParent true makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_level_wealth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelWealthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_code;
      FrameLayout flCode = rootView.findViewById(R.id.fl_code);
      if (flCode == null) {
        break missingId;
      }

      id = R.id.fl_number;
      FrameLayout flNumber = rootView.findViewById(R.id.fl_number);
      if (flNumber == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      // Not a lookup, so it cannot trigger the missing-view path; the cast only runs after
      // fl_code, fl_number and line were found, so those gaps are reported before a wrong root
      // type would throw ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sdv_level;
      SimpleDraweeView sdvLevel = rootView.findViewById(R.id.sdv_level);
      if (sdvLevel == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(R.id.tv_number);
      if (tvNumber == null) {
        break missingId;
      }

      // Casting rootView again matches the earlier cast to root, so this step cannot fail once
      // root is set.
      return new ItemLevelWealthBinding((ConstraintLayout) rootView, flCode, flNumber, line, root,
          sdvLevel, tvNumber);
    }
    // Names the first id in the order fl_code, fl_number, line, sdv_level, tv_number that was
    // absent; later gaps are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
