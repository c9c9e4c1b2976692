/*
 * Holds direct references to the dialog_pk_recommends layout: a ConstraintLayout root holding two
 * image views, two text views, a check box and a RecyclerView. Both inflate overloads inflate the
 * layout without attaching it, attach it themselves if asked, and then call bind. bind looks up
 * the six children in a fixed order and builds the holder only if all are present. All fields are
 * final and set once, so a holder always reflects the view tree it was bound to.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogPkRecommendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final CheckBox doNotPromptCheckBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView title;

  private DialogPkRecommendsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView cancelButton, @NonNull TextView contentView,
      @NonNull CheckBox doNotPromptCheckBox, @NonNull RecyclerView recyclerView,
      @NonNull ImageView title) {
    this.rootView = rootView;
    this.back = back;
    this.cancelButton = cancelButton;
    this.contentView = contentView;
    this.doNotPromptCheckBox = doNotPromptCheckBox;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkRecommendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkRecommendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below so that bind always receives
    // the inflated root itself, which it casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_pk_recommends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkRecommendsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The search goes back, cancelButton, contentView, doNotPromptCheckBox, recyclerView, then
      // title. Each lookup overwrites id first, so a break leaves id pointing at the view that was
      // not found.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.doNotPromptCheckBox;
      CheckBox doNotPromptCheckBox = rootView.findViewById(id);
      if (doNotPromptCheckBox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById is generic, so the result is typed as RecyclerView without a cast. A view
      // with this ID but a different class would fail with a ClassCastException here, not with the
      // missing-view error.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all six lookups return non-null. The root cast is the last check and
      // needs a ConstraintLayout root.
      return new DialogPkRecommendsBinding((ConstraintLayout) rootView, back, cancelButton,
          contentView, doNotPromptCheckBox, recyclerView, title);
    }
    // For example, if contentView is absent, id still holds R.id.contentView and the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
