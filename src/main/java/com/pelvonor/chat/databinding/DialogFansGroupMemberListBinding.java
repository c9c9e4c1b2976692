/*
 * Binds the fans-group member list dialog: a back image, a tab bar container with two text tabs
 * and a plain view used as an indicator, and a ViewPager for the pages. inflate builds the layout
 * and passes its root to bind, which resolves the six child ids in order and throws a
 * NullPointerException naming the first one absent. The binding wires nothing together; switching
 * pages, moving the indicator and handling tab taps are left to callers.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class DialogFansGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as plain View, so any view class under that id is accepted.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tabFansGroup;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView tabWard;

  /**
   * No adapter is set here, so the pager shows no pages until a caller attaches one.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only source of instances and all six children plus the root are
   * non-null in any instance.
   */
  private DialogFansGroupMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull View indicator, @NonNull TextView tabFansGroup,
      @NonNull ConstraintLayout tabLayout, @NonNull TextView tabWard,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.indicator = indicator;
    this.tabFansGroup = tabFansGroup;
    this.tabLayout = tabLayout;
    this.tabWard = tabWard;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFansGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFansGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; the returned view is the layout's root, and
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_fans_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFansGroupMemberListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run backButton, indicator, tabFansGroup, tabLayout, tabWard, viewPager; with both
    // tabs absent the message names tabFansGroup, the earlier check.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tabFansGroup;
      TextView tabFansGroup = rootView.findViewById(id);
      if (tabFansGroup == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabWard;
      TextView tabWard = rootView.findViewById(id);
      if (tabWard == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // lookup has succeeded.
      return new DialogFansGroupMemberListBinding((ConstraintLayout) rootView, backButton,
          indicator, tabFansGroup, tabLayout, tabWard, viewPager);
    }
    // The message carries the full resource name, ending with id/ and the entry name of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
