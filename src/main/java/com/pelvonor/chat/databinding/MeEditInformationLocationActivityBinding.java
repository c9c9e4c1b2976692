/*
 * Wraps the me_edit_information_location_activity layout. The layout holds a RecyclerView and a
 * nested title bar that has its own binding. inflate builds the tree and calls bind, which finds
 * the RecyclerView and then the topLayout view. bind hands topLayout to
 * TitleBarSubpageBinding.bind so that the title bar's views can be reached through topLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationLocationActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView locationRecyclerview;

  /**
   * The included title bar is kept as its own binding object rather than as a bare view, so its
   * children are reached through this field.
   */
  @NonNull
  public final TitleBarSubpageBinding topLayout;

  private MeEditInformationLocationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView locationRecyclerview, @NonNull TitleBarSubpageBinding topLayout) {
    this.rootView = rootView;
    this.locationRecyclerview = locationRecyclerview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationLocationActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, and addView attaches only when asked. attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.me_edit_information_location_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationLocationActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_recyclerview;
      RecyclerView locationRecyclerview = rootView.findViewById(id);
      if (locationRecyclerview == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Looked up as a plain View, because only its presence is checked here; its contents are
      // checked by the nested bind below.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after topLayout was found. This nested bind makes its own checks on the title
      // bar's views and throws from there if one is missing, so the error raised after this block
      // never reports a title bar view.
      TitleBarSubpageBinding binding_topLayout = TitleBarSubpageBinding.bind(topLayout);

      // The outer root must be a ConstraintLayout for this cast to succeed.
      return new MeEditInformationLocationActivityBinding((ConstraintLayout) rootView,
          locationRecyclerview, binding_topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
