/*
 * Binds the views of the activity_app_bar layout: the back button, the title, the right-hand image
 * and text buttons, and the containers. Callers get a binding either by inflating the layout
 * through inflate or by wrapping an already inflated root with bind. bind looks up each child id
 * in turn and throws as soon as one is missing, so a returned binding always has every field set.
 * The root must be a ConstraintLayout, and it doubles as baseLayout.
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

import com.pelvonor.chat.R;

public final class ActivityAppBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ImageView rightImageButton;

  @NonNull
  public final TextView rightTextButton;

  @NonNull
  public final TextView title;

  /**
   * Only reached from bind, after every lookup has succeeded.
   */
  private ActivityAppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout appBar,
      @NonNull ImageView backButton, @NonNull ConstraintLayout baseLayout,
      @NonNull ImageView rightImageButton, @NonNull TextView rightTextButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.baseLayout = baseLayout;
    this.rightImageButton = rightImageButton;
    this.rightTextButton = rightTextButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root rather than the parent. The parent is still passed so the root gets layout params that
    // fit it.
    View root = inflater.inflate(R.layout.activity_app_bar, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand, before bind, so bind always works on the layout's own
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      ConstraintLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // baseLayout is not looked up by id: it is the root view itself cast to ConstraintLayout, so
      // a root of any other type fails with ClassCastException.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.rightImageButton;
      ImageView rightImageButton = rootView.findViewById(id);
      if (rightImageButton == null) {
        break missingId;
      }

      id = R.id.rightTextButton;
      TextView rightTextButton = rootView.findViewById(id);
      if (rightTextButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only if all five lookups found their view, so the constructor never receives null.
      return new ActivityAppBarBinding((ConstraintLayout) rootView, appBar, backButton,
          baseLayout, rightImageButton, rightTextButton, title);
    }
    // id still holds the lookup that failed, so the message names, for example, the title id when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
