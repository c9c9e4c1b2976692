/*
 * Binds the close button and the text view of the avchat_no_coin_notice_pop resource to typed
 * fields under a ConstraintLayout root. inflate builds the view tree and passes its root to bind,
 * which looks up both views and either returns a complete binding or throws a NullPointerException
 * that names the first ID it could not find.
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

public final class AvchatNoCoinNoticePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView textView;

  /**
   * Private, so every instance comes through bind with both views already confirmed non-null.
   */
  private AvchatNoCoinNoticePopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.close = close;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatNoCoinNoticePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatNoCoinNoticePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; attaching is done below so that the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.avchat_no_coin_notice_pop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatNoCoinNoticePopBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Checked only after close has been found, so a layout missing both views reports close.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is a
      // different type.
      return new AvchatNoCoinNoticePopBinding((ConstraintLayout) rootView, close, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
