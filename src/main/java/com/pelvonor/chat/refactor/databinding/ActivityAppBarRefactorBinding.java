/*
 * Gives typed access to the four child views of the app-bar activity layout: title text, back
 * button, content frame and extra-button area. Both inflate overloads end in bind, which looks the
 * children up under the root in a fixed order. It either builds the holder or throws, naming the
 * first id it could not find.
 */
package com.pelvonor.chat.refactor.databinding;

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

import com.pelvonor.chat.refactor.R;

public final class ActivityAppBarRefactorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ConstraintLayout extraButtonLayout;

  private ActivityAppBarRefactorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTitle, @NonNull ImageView backButton,
      @NonNull FrameLayout contentLayout, @NonNull ConstraintLayout extraButtonLayout) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.extraButtonLayout = extraButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBarRefactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBarRefactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent. Passing the parent still lets the root get matching layout params. Attaching happens
    // only through addView, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_app_bar_refactor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBarRefactorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. For
    // example, if activityTitle is found but backButton is not, id still equals R.id.backButton at
    // the break, so the message names backButton.
    missingId: {
      id = R.id.activityTitle;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.extraButtonLayout;
      ConstraintLayout extraButtonLayout = rootView.findViewById(id);
      if (extraButtonLayout == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAppBarRefactorBinding((ConstraintLayout) rootView, activityTitle,
          backButton, contentLayout, extraButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
