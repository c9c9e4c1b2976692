/*
 * Binds the activity_speed_dating layout, which holds a RelativeLayout and a FrameLayout container
 * inside a ConstraintLayout root. The inflate overloads create the hierarchy and pass it to bind;
 * bind finds both containers by ID, exposes the root a second time as layout, and throws naming
 * the first ID it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivitySpeedDatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fragmentContainer;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout roomMessageFragmentContainer;

  private ActivitySpeedDatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fragmentContainer, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout roomMessageFragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.layout = layout;
    this.roomMessageFragmentContainer = roomMessageFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedDatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; it is added to below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_speed_dating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedDatingBinding bind(@NonNull View rootView) {
    int id;
    // The root is never looked up, so only the two container IDs can appear in the exception; with
    // fragment_container present but room_message_fragment_container absent, the message names the
    // latter.
    missingId: {
      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Casting the root here means a root of another type throws ClassCastException before the
      // second lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.room_message_fragment_container;
      FrameLayout roomMessageFragmentContainer = rootView.findViewById(id);
      if (roomMessageFragmentContainer == null) {
        break missingId;
      }

      return new ActivitySpeedDatingBinding((ConstraintLayout) rootView, fragmentContainer, layout,
          roomMessageFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
