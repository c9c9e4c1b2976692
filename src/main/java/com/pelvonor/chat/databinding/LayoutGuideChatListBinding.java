/*
 * Wraps the chat-list guide layout. It has the same three fields as the chat guide binding (a
 * SimpleDraweeView and two ImageViews under a ConstraintLayout root) but inflates a different
 * layout resource. bind finds the children by id in field order and throws on the first miss, so a
 * returned binding always has all three views.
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

public final class LayoutGuideChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view at this id must be a SimpleDraweeView or a subclass; any other class fails the cast
   * when bind assigns it.
   */
  @NonNull
  public final SimpleDraweeView guideHandGif;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView vHot;

  private LayoutGuideChatListBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutGuideChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent gives only layout params; attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_guide_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideChatListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    // Each null result breaks here with id holding that lookup's id. If ivGuide is missing, vHot
    // is never searched and the error names ivGuide.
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

      // The root is cast, not searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutGuideChatListBinding((ConstraintLayout) rootView, guideHandGif, ivGuide,
          vHot);
    }
    // The numeric id is resolved to its resource name so the NullPointerException message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
