/*
 * Binds the dialog_room_admin_list layout: a ConstraintLayout root with two tab TextViews, an
 * inner ConstraintLayout called tabLayout, an indicator View and a ViewPager. Both inflate paths
 * end in bind, which looks up the five children by ID. It either returns a fully populated binding
 * or throws an exception naming the first missing view.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class DialogRoomAdminListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers need a cast to use any subclass API on it.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tabAdmin;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView tabWard;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so each field is set exactly once, from a successful bind.
   */
  private DialogRoomAdminListBinding(@NonNull ConstraintLayout rootView, @NonNull View indicator,
      @NonNull TextView tabAdmin, @NonNull ConstraintLayout tabLayout, @NonNull TextView tabWard,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tabAdmin = tabAdmin;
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
  public static DialogRoomAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_admin_list, parent, false);
    // The parent must not be null on this path; the inflater was told not to attach so that bind
    // receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomAdminListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tabAdmin;
      TextView tabAdmin = rootView.findViewById(id);
      if (tabAdmin == null) {
        break missingId;
      }

      // tabLayout is a nested ConstraintLayout, separate from the root, and is found like any
      // other child.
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

      return new DialogRoomAdminListBinding((ConstraintLayout) rootView, indicator, tabAdmin,
          tabLayout, tabWard, viewPager);
    }
    // Runs only after a break, when id holds the ID of the failed lookup; for example, it is
    // R.id.tabWard if the three earlier views were found but tabWard was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
