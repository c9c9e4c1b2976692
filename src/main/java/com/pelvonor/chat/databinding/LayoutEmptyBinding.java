/*
 * Binds an empty-state layout whose LinearLayout root holds one image view and three text views.
 * inflate builds it unattached, optionally adds it to a parent, and calls bind. bind finds the
 * four children by id in order and throws naming the first one missing. vsEmpty is never looked
 * up: it is the root itself, so vsEmpty and getRoot() return the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvBtnEmpty;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * This is the same object as rootView, taken from the cast root in bind, so it can never be the
   * cause of a missing-view exception.
   */
  @NonNull
  public final LinearLayout vsEmpty;

  private LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvBtnEmpty, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvEmptyTitle, @NonNull LinearLayout vsEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvBtnEmpty = tvBtnEmpty;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
    this.vsEmpty = vsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the returned root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four children are checked in field order. For example, if tv_empty_message is absent, id
    // holds that id when the block exits, and tv_empty_title is never searched.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_btn_empty;
      TextView tvBtnEmpty = rootView.findViewById(id);
      if (tvBtnEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // This line and the root argument below cast the same view. A root that is not a
      // LinearLayout therefore fails here with a ClassCastException.
      LinearLayout vsEmpty = (LinearLayout) rootView;

      return new LayoutEmptyBinding((LinearLayout) rootView, ivEmpty, tvBtnEmpty, tvEmptyMessage,
          tvEmptyTitle, vsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
