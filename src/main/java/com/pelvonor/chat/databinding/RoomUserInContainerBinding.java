/*
 * Wraps the room_user_in_container layout, whose RelativeLayout root is the only view held, since
 * no children are bound.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomUserInContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RoomUserInContainerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserInContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserInContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when attachToParent is true. That case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.room_user_in_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserInContainerBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the RelativeLayout cast.
    // The cast throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RoomUserInContainerBinding((RelativeLayout) rootView);
  }
}
