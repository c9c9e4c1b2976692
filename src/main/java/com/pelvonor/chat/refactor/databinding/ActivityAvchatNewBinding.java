/*
 * Gives typed access to the audio/video chat layout: a background image, two fragment containers
 * and the content area. Both inflate overloads end in bind, which looks up two containers and the
 * image by id and throws on the first one missing. The content area is not looked up; it is the
 * root view itself.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class ActivityAvchatNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avChatBgImg;

  @NonNull
  public final FrameLayout avChatFragmentContainer;

  /**
   * Refers to the same object that getRoot() returns, because bind assigns the root to it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout topFragmentContainer;

  private ActivityAvchatNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avChatBgImg, @NonNull FrameLayout avChatFragmentContainer,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout topFragmentContainer) {
    this.rootView = rootView;
    this.avChatBgImg = avChatBgImg;
    this.avChatFragmentContainer = avChatFragmentContainer;
    this.contentLayout = contentLayout;
    this.topFragmentContainer = topFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvchatNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvchatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate makes the call return the layout root, which bind needs. The
    // optional addView afterwards does the attaching.
    View root = inflater.inflate(R.layout.activity_avchat_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvchatNewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break jumps past the return to the throw, and id still holds the id being checked. For
    // example, if avChatBgImg exists but avChatFragmentContainer does not, the message names
    // avChatFragmentContainer.
    missingId: {
      id = R.id.avChatBgImg;
      ImageView avChatBgImg = rootView.findViewById(id);
      if (avChatBgImg == null) {
        break missingId;
      }

      id = R.id.avChatFragmentContainer;
      FrameLayout avChatFragmentContainer = rootView.findViewById(id);
      if (avChatFragmentContainer == null) {
        break missingId;
      }

      // The root is used directly with no lookup, so this step cannot fail except through the
      // cast, which needs a ConstraintLayout root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // id is reassigned only here, after the root step, so a missing topFragmentContainer is
      // reported by its own name.
      id = R.id.topFragmentContainer;
      FrameLayout topFragmentContainer = rootView.findViewById(id);
      if (topFragmentContainer == null) {
        break missingId;
      }

      return new ActivityAvchatNewBinding((ConstraintLayout) rootView, avChatBgImg,
          avChatFragmentContainer, contentLayout, topFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
