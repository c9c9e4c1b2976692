/*
 * Binds the dialog_fragment_msg_guide layout to typed fields: a ConstraintLayout root holding two
 * ImageViews. Both inflate overloads end in bind. bind looks up each child by ID under the root
 * and builds the binding only when every lookup succeeds, so a binding never exists with a missing
 * view.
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

import com.pelvonor.chat.R;

public final class DialogFragmentMsgGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final ImageView imageView;

  private DialogFragmentMsgGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btn,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btn = btn;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMsgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters. The root is added
   * to the parent afterward when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogFragmentMsgGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_msg_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMsgGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the ID that was not found.
    int id;
    // A break skips the return and falls through to the throw. For example, if btn is found but
    // imageView is not, id still holds R.id.imageView and the message names that entry.
    missingId: {
      id = R.id.btn;
      ImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a missing child is reported before a
      // root that is not a ConstraintLayout.
      return new DialogFragmentMsgGuideBinding((ConstraintLayout) rootView, btn, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
