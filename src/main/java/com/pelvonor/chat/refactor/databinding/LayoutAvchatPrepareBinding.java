/*
 * Binds the single BeforeSpeedDatingBottomLayout of layout_avchat_prepare. inflate attaches the
 * layout's content to the caller's parent and binds that parent, so getRoot returns the parent,
 * not a new view. If the widget is not found under the root, bind fails with a
 * NullPointerException that carries the id's resource name.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.module.avchat.widget.BeforeSpeedDatingBottomLayout;

import java.util.Objects;

public final class LayoutAvchatPrepareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BeforeSpeedDatingBottomLayout beforeSpeedDatingBottomLayout;

  private LayoutAvchatPrepareBinding(@NonNull View rootView,
      @NonNull BeforeSpeedDatingBottomLayout beforeSpeedDatingBottomLayout) {
    this.rootView = rootView;
    this.beforeSpeedDatingBottomLayout = beforeSpeedDatingBottomLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null: the content is attached to it and bind searches it, so it
    // becomes the binding's root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_prepare, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatPrepareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beforeSpeedDatingBottomLayout;
      BeforeSpeedDatingBottomLayout beforeSpeedDatingBottomLayout = rootView.findViewById(id);
      if (beforeSpeedDatingBottomLayout == null) {
        break missingId;
      }

      return new LayoutAvchatPrepareBinding(rootView, beforeSpeedDatingBottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
