/*
 * Wraps the phrase guide layout: an ImageView, a TextView and a plain View under a
 * ConstraintLayout root. Both inflate overloads pass the new tree to bind. bind finds the three
 * children by id in field order and throws on the first one absent, so callers get either a full
 * binding or an exception.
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

public final class LayoutGuidePhraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvClickTip;

  /**
   * Typed as plain View, unlike the ImageView vHot of the other guide bindings, so any view class
   * at this id passes the assignment in bind.
   */
  @NonNull
  public final View vHot;

  private LayoutGuidePhraseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvClickTip, @NonNull View vHot) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvClickTip = tvClickTip;
    this.vHot = vHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuidePhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuidePhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only gives layout params; addView does any attaching
    // and needs parent non-null.
    View root = inflater.inflate(R.layout.layout_guide_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuidePhraseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The search order is ivArrow, tvClickTip, then vHot; the first null ends the search and
      // fixes id for the error.
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvClickTip;
      TextView tvClickTip = rootView.findViewById(id);
      if (tvClickTip == null) {
        break missingId;
      }

      id = R.id.vHot;
      // This lookup fails only when no view with this id exists in the tree, because the plain
      // View type takes any class.
      View vHot = rootView.findViewById(id);
      if (vHot == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a root of another type throws ClassCastException,
      // not the missing-view error.
      return new LayoutGuidePhraseBinding((ConstraintLayout) rootView, ivArrow, tvClickTip, vHot);
    }
    // The id is turned into package:type/name text so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
