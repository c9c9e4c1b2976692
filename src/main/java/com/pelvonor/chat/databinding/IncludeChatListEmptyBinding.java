/*
 * Gives typed access to the include_chat_list_empty layout, a ConstraintLayout root holding an
 * ImageView with id empty. inflate creates the tree, and bind looks up that image or throws a
 * NullPointerException naming the id.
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

public final class IncludeChatListEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView empty;

  /**
   * Same object as rootView: bind assigns the cast root to both, so emptyLayout and getRoot()
   * always refer to one view.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  private IncludeChatListEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView empty,
      @NonNull ConstraintLayout emptyLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChatListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.include_chat_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatListEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty;
      ImageView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is this view; only the cast can fail, with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout emptyLayout = (ConstraintLayout) rootView;

      return new IncludeChatListEmptyBinding((ConstraintLayout) rootView, empty, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
