/*
 * Binds the room_doodle_gift_view layout, a ConstraintLayout root holding one DoodleGiftView found
 * by id. inflate hands the new tree to bind. bind returns the binding, or throws naming
 * doodle_view when it is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.DoodleGiftView;

public final class RoomDoodleGiftViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be declared in the layout as DoodleGiftView or a subclass, or the assignment from
   * findViewById throws ClassCastException.
   */
  @NonNull
  public final DoodleGiftView doodleView;

  private RoomDoodleGiftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull DoodleGiftView doodleView) {
    this.rootView = rootView;
    this.doodleView = doodleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomDoodleGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomDoodleGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets parent supply layout params for the
    // ConstraintLayout root.
    View root = inflater.inflate(R.layout.room_doodle_gift_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomDoodleGiftViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // With one lookup, the only missing-view case is doodle_view, and the break leaves id set to
    // it for the message.
    missingId: {
      id = R.id.doodle_view;
      DoodleGiftView doodleView = rootView.findViewById(id);
      if (doodleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new RoomDoodleGiftViewBinding((ConstraintLayout) rootView, doodleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
