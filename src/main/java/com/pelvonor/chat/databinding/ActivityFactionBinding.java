/*
 * Collects the nine required child views of the activity_faction layout under its ConstraintLayout
 * root. These include a FrameLayout, a loading group of layout, image and hint, and back and more
 * buttons. Either inflate overload builds the tree and bind resolves the children by ID in
 * declaration order. bind returns a binding only when all are found and otherwise throws with the
 * first missing ID's name.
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

public final class ActivityFactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final View line;

  @NonNull
  public final TextView loadingHint;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  /**
   * Private, so bind is the only caller and passes only non-null views, which keeps the NonNull
   * field annotations true.
   */
  private ActivityFactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout fragment, @NonNull View line,
      @NonNull TextView loadingHint, @NonNull ImageView loadingImg,
      @NonNull ConstraintLayout loadingLayout, @NonNull ImageView moreButton,
      @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragment = fragment;
    this.line = line;
    this.loadingHint = loadingHint;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.moreButton = moreButton;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactionBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent and does not attach. The returned root therefore
    // has no parent-derived LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for LayoutParams. Attaching is done by the
    // following addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_faction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A break leaves id at the failing view, and views later
    // in the order are never looked up.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loadingHint;
      TextView loadingHint = rootView.findViewById(id);
      if (loadingHint == null) {
        break missingId;
      }

      id = R.id.loadingImg;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // The loading group is required like every other view. A layout variant without
      // loadingLayout makes bind throw rather than leave the field null.
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // topLine is read from com.pelvonor.chat.refactor.R, so it depends on that class's value
      // matching the layout.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // All lookups succeeded. The cast requires the root view itself to be a ConstraintLayout,
      // otherwise ClassCastException is thrown.
      return new ActivityFactionBinding((ConstraintLayout) rootView, backButton, fragment, line,
          loadingHint, loadingImg, loadingLayout, moreButton, title, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message takes the resource name of id, which is the first view not found. An ID with no
    // resource entry makes getResourceName throw Resources.NotFoundException before this line
    // runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
