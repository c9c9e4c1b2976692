/*
 * Wraps a layout that is inflated straight into a given parent and has no child views to look up,
 * so the binding holds only its root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutBackTopViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutBackTopViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_back_top_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBackTopViewBinding bind(@NonNull View rootView) {
    // With nothing to look up, the only check bind can make is that rootView is present. The
    // binding then wraps that view and nothing else.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutBackTopViewBinding(rootView);
  }
}
