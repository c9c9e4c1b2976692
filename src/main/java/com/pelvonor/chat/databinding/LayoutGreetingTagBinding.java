/*
 * Wraps a layout whose root is a single TextView with no child views, so the binding holds only
 * that root. Both inflate overloads end in bind, which checks for null and casts.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

import java.util.Objects;

public final class LayoutGreetingTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutGreetingTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreetingTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreetingTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attaching is requested, addView does it, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_greeting_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreetingTagBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView". A root of any other
    // view type fails the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new LayoutGreetingTagBinding((TextView) rootView);
  }
}
