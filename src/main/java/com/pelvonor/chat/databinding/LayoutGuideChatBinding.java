/*
 * Wraps the chat guide layout: a SimpleDraweeView and two ImageViews under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind looks up the three children by id in
 * field order and throws on the first one it cannot find, so a returned binding has every field
 * set.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class LayoutGuideChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Fresco's SimpleDraweeView, so the view at this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView guideHandGif;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView vHot;

  private LayoutGuideChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView guideHandGif, @NonNull ImageView ivGuide, @NonNull ImageView vHot) {
    this.rootView = rootView;
    this.guideHandGif = guideHandGif;
    this.ivGuide = ivGuide;
    this.vHot = vHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params; addView attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_guide_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    // A miss leaves id at the missing view. For example, with guideHandGif and ivGuide present but
    // no vHot, id ends at R.id.vHot and the message names vHot.
    missingId: {
      id = R.id.guideHandGif;
      SimpleDraweeView guideHandGif = rootView.findViewById(id);
      if (guideHandGif == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.vHot;
      ImageView vHot = rootView.findViewById(id);
      if (vHot == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups pass, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new LayoutGuideChatBinding((ConstraintLayout) rootView, guideHandGif, ivGuide, vHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
