/*
 * Wraps the room_dialog_fragment_motion layout, whose root is itself a MotionPickerView. The
 * binding therefore holds that one view twice, as the private root and as motionPickerView.
 * inflate passes the new root straight to bind, which does no child lookups.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.session.motion.MotionPickerView;

public final class RoomDialogFragmentMotionBinding implements ViewBinding {
  @NonNull
  private final MotionPickerView rootView;

  @NonNull
  public final MotionPickerView motionPickerView;

  private RoomDialogFragmentMotionBinding(@NonNull MotionPickerView rootView,
      @NonNull MotionPickerView motionPickerView) {
    this.rootView = rootView;
    this.motionPickerView = motionPickerView;
  }

  @Override
  @NonNull
  public MotionPickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomDialogFragmentMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomDialogFragmentMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.room_dialog_fragment_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomDialogFragmentMotionBinding bind(@NonNull View rootView) {
    // Required because no lookup dereferences rootView first; a null would pass both casts and be
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view type.
    MotionPickerView motionPickerView = (MotionPickerView) rootView;

    return new RoomDialogFragmentMotionBinding((MotionPickerView) rootView, motionPickerView);
  }
}
