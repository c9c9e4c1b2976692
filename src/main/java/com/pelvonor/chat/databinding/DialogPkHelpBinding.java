/*
 * Holds direct references to the dialog_pk_help layout, a ConstraintLayout root with three text
 * views named content, iKnow and title. The inflate overloads inflate that layout and pass the
 * result to bind, which looks up each child by ID. bind returns a holder only when all three views
 * are found, and otherwise throws with the resource name of the first missing one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogPkHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView iKnow;

  @NonNull
  public final TextView title;

  private DialogPkHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView iKnow, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.iKnow = iKnow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only shapes the layout params. When attachToParent is
    // true, addView attaches the root afterwards, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_pk_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order is content, then iKnow, then title, and the first one missing stops the search
      // with id still set to that view's ID.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iKnow;
      TextView iKnow = rootView.findViewById(id);
      if (iKnow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a ConstraintLayout fails
      // at this cast rather than at a lookup.
      return new DialogPkHelpBinding((ConstraintLayout) rootView, content, iKnow, title);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
