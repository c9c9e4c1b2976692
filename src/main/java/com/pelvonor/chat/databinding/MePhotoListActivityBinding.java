/*
 * Binds the children of the me_photo_list_activity layout to typed final fields, with a
 * ConstraintLayout root. Both inflate overloads pass the built root to bind. bind looks up five
 * children by id, but the layout field is simply the root cast to ConstraintLayout, with no
 * lookup. bind returns only after every lookup succeeds, so a returned binding never holds a null
 * view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MePhotoListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Refers to the same object as rootView and getRoot(), because bind fills it from the root
   * instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  @NonNull
  public final ImageView uploadBtn;

  /**
   * Private, so bind is the only caller, and the rootView and layout arguments it passes are the
   * same object.
   */
  private MePhotoListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout layout, @NonNull TextView title, @NonNull View topLine,
      @NonNull ImageView uploadBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.fragmentContainer = fragmentContainer;
    this.layout = layout;
    this.title = title;
    this.topLine = topLine;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MePhotoListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MePhotoListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches. The parent only supplies layout params,
    // and addView below attaches by hand, failing if parent is null.
    View root = inflater.inflate(R.layout.me_photo_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MePhotoListActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No lookup happens here, since the root itself is the layout. This cast runs before title
      // is looked up, so a root of another type throws ClassCastException before the later ids are
      // checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.uploadBtn;
      ImageView uploadBtn = rootView.findViewById(id);
      if (uploadBtn == null) {
        break missingId;
      }

      // The second cast repeats the one above, so both constructor arguments hold the same
      // reference.
      return new MePhotoListActivityBinding((ConstraintLayout) rootView, backBtn, fragmentContainer,
          layout, title, topLine, uploadBtn);
    }
    // Reports the first absent id by resource name. For example, if fragment_container is missing,
    // title, topLine and uploadBtn are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
