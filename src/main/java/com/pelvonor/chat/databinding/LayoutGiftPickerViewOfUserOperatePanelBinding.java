/*
 * Wraps the operate-panel layout so callers reach its views through final fields instead of
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind, and bind is
 * also the entry point when a view tree already exists. Once bind returns, every field holds a
 * non-null view. If any id is absent, bind throws instead of returning, so a binding is never
 * partly filled.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutGiftPickerViewOfUserOperatePanelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot under the ViewBinding contract; bind fills it by
   * casting the view it was given, not by a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Homepage;

  @NonNull
  public final TextView Location;

  /**
   * Unlike rootView, this ConstraintLayout is found by id below the root, so it is a separate
   * object from the root.
   */
  @NonNull
  public final ConstraintLayout operatePanelLayout;

  @NonNull
  public final TextView setAdmin;

  /**
   * tv11 through tv34 hold the twelve TextViews with ids tv_1_1 through tv_3_4; each field name is
   * its id with the underscores removed.
   */
  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv14;

  @NonNull
  public final TextView tv21;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final TextView tv23;

  @NonNull
  public final TextView tv24;

  @NonNull
  public final TextView tv31;

  @NonNull
  public final TextView tv32;

  @NonNull
  public final TextView tv33;

  @NonNull
  public final TextView tv34;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutGiftPickerViewOfUserOperatePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView Homepage, @NonNull TextView Location,
      @NonNull ConstraintLayout operatePanelLayout, @NonNull TextView setAdmin,
      @NonNull TextView tv11, @NonNull TextView tv12, @NonNull TextView tv13, @NonNull TextView tv14,
      @NonNull TextView tv21, @NonNull TextView tv22, @NonNull TextView tv23,
      @NonNull TextView tv24, @NonNull TextView tv31, @NonNull TextView tv32,
      @NonNull TextView tv33, @NonNull TextView tv34) {
    this.rootView = rootView;
    this.Homepage = Homepage;
    this.Location = Location;
    this.operatePanelLayout = operatePanelLayout;
    this.setAdmin = setAdmin;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv21 = tv21;
    this.tv22 = tv22;
    this.tv23 = tv23;
    this.tv24 = tv24;
    this.tv31 = tv31;
    this.tv32 = tv32;
    this.tv33 = tv33;
    this.tv34 = tv34;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftPickerViewOfUserOperatePanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container, and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftPickerViewOfUserOperatePanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the explicit addView below does the attaching. If attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_gift_picker_view_of_user_operate_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftPickerViewOfUserOperatePanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, which skips
    // the return. Control reaches the code after the block only on a miss.
    missingId: {
      // Lookups run in field order. If both Homepage and tv_3_4 are absent, the error names
      // Homepage, because the first miss ends the search.
      id = R.id.Homepage;
      TextView Homepage = rootView.findViewById(id);
      if (Homepage == null) {
        break missingId;
      }

      id = R.id.Location;
      TextView Location = rootView.findViewById(id);
      if (Location == null) {
        break missingId;
      }

      id = R.id.operatePanelLayout;
      ConstraintLayout operatePanelLayout = rootView.findViewById(id);
      if (operatePanelLayout == null) {
        break missingId;
      }

      id = R.id.setAdmin;
      TextView setAdmin = rootView.findViewById(id);
      if (setAdmin == null) {
        break missingId;
      }

      id = R.id.tv_1_1;
      TextView tv11 = rootView.findViewById(id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_1_2;
      TextView tv12 = rootView.findViewById(id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv_1_3;
      TextView tv13 = rootView.findViewById(id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv_1_4;
      TextView tv14 = rootView.findViewById(id);
      if (tv14 == null) {
        break missingId;
      }

      id = R.id.tv_2_1;
      TextView tv21 = rootView.findViewById(id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv_2_2;
      TextView tv22 = rootView.findViewById(id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv_2_3;
      TextView tv23 = rootView.findViewById(id);
      if (tv23 == null) {
        break missingId;
      }

      id = R.id.tv_2_4;
      TextView tv24 = rootView.findViewById(id);
      if (tv24 == null) {
        break missingId;
      }

      id = R.id.tv_3_1;
      TextView tv31 = rootView.findViewById(id);
      if (tv31 == null) {
        break missingId;
      }

      id = R.id.tv_3_2;
      TextView tv32 = rootView.findViewById(id);
      if (tv32 == null) {
        break missingId;
      }

      id = R.id.tv_3_3;
      TextView tv33 = rootView.findViewById(id);
      if (tv33 == null) {
        break missingId;
      }

      id = R.id.tv_3_4;
      TextView tv34 = rootView.findViewById(id);
      if (tv34 == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all sixteen child lookups have passed.
      return new LayoutGiftPickerViewOfUserOperatePanelBinding((ConstraintLayout) rootView,
          Homepage, Location, operatePanelLayout, setAdmin, tv11, tv12, tv13, tv14, tv21, tv22,
          tv23, tv24, tv31, tv32, tv33, tv34);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view. An id the resources don't know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
