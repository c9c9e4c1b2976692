/*
 * Binds the two views of the activity_photo_viewer2 layout, a LinearLayout and a
 * BugFixedViewPager, beneath a ConstraintLayout root. inflate builds the tree and defers to bind,
 * which checks each id in turn and throws on the first one absent, so a returned binding always
 * has both fields set.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BugFixedViewPager;

public final class ActivityPhotoViewer2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout photoViewIndicator;

  @NonNull
  public final BugFixedViewPager viewPager;

  private ActivityPhotoViewer2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout photoViewIndicator, @NonNull BugFixedViewPager viewPager) {
    this.rootView = rootView;
    this.photoViewIndicator = photoViewIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root, not parent; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_viewer2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewer2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.photoViewIndicator;
      LinearLayout photoViewIndicator = rootView.findViewById(id);
      if (photoViewIndicator == null) {
        break missingId;
      }

      // Reached only once photoViewIndicator was found; if both views are missing, the error names
      // photoViewIndicator because it is checked first.
      id = R.id.viewPager;
      BugFixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPhotoViewer2Binding((ConstraintLayout) rootView, photoViewIndicator,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the resource name of the id
    // that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
