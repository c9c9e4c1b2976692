/*
 * Binds the customview_popmenu_view layout, where the one exposed view, relativeInvite, is the
 * root LinearLayout itself. bind performs no ID lookup, so it only checks for null and casts.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class CustomviewPopmenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout relativeInvite;

  private CustomviewPopmenuViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout relativeInvite) {
    this.rootView = rootView;
    this.relativeInvite = relativeInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPopmenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPopmenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customview_popmenu_view, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPopmenuViewBinding bind(@NonNull View rootView) {
    // Throws with the message rootView when handed null, even though the parameter is annotated
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the relativeInvite view, so both fields end up referring to the same
    // object. The cast throws ClassCastException if the root is not a LinearLayout.
    LinearLayout relativeInvite = (LinearLayout) rootView;

    return new CustomviewPopmenuViewBinding((LinearLayout) rootView, relativeInvite);
  }
}
