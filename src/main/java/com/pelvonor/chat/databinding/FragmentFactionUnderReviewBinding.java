/*
 * Wraps the fragment_faction_under_review layout, whose only bound view is its root
 * ConstraintLayout. inflate creates the tree and passes it to bind, which only checks for null and
 * casts the root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentFactionUnderReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentFactionUnderReviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFactionUnderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFactionUnderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faction_under_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFactionUnderReviewBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with a NullPointerException whose message is rootView, even
    // though the parameter is marked NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new FragmentFactionUnderReviewBinding((ConstraintLayout) rootView);
  }
}
