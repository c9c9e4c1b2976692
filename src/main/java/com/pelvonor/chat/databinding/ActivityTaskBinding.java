/*
 * Wraps the task screen layout, a ConstraintLayout root with a back button, a title, a divider and
 * a FrameLayout used as a fragment container. The inflate methods route through bind, which checks
 * four ids in order and either builds the holder or throws naming the first one that is absent.
 * getRoot gives the top view to hand to the screen.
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

public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private ActivityTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.fragmentContainer = fragmentContainer;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params; addView attaches afterwards
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked as back_btn, fragment_container, title, topLine; with both back_btn
      // and topLine absent, the message names back_btn.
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

      // The title id comes from the androidx.media.R class, so the layout's title view must use
      // that id for the lookup to succeed.
      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // topLine is resolved through com.pelvonor.chat.refactor.R, not the app's R.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a missing child is reported before a root of
      // the wrong type would raise ClassCastException.
      return new ActivityTaskBinding((ConstraintLayout) rootView, backBtn, fragmentContainer,
          title, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
