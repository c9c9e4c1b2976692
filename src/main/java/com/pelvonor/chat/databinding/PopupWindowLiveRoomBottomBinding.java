/*
 * Holds typed references to the views of a bottom popup layout whose root is a ConstraintLayout:
 * five TextViews (admin, audioAGC, beauty, camera, share), two ToggleButtons (mic, mode) and the
 * root itself. Both inflate overloads end in bind, which resolves every required id and either
 * builds the instance through the private constructor or throws, so no field of a returned binding
 * is null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class PopupWindowLiveRoomBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView admin;

  @NonNull
  public final TextView audioAGC;

  @NonNull
  public final TextView beauty;

  @NonNull
  public final TextView camera;

  @NonNull
  public final ToggleButton mic;

  @NonNull
  public final ToggleButton mode;

  /**
   * Same object as rootView, since bind passes one cast of the bound view into both slots.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView share;

  private PopupWindowLiveRoomBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView admin, @NonNull TextView audioAGC, @NonNull TextView beauty,
      @NonNull TextView camera, @NonNull ToggleButton mic, @NonNull ToggleButton mode,
      @NonNull ConstraintLayout root, @NonNull TextView share) {
    this.rootView = rootView;
    this.admin = admin;
    this.audioAGC = audioAGC;
    this.beauty = beauty;
    this.camera = camera;
    this.mic = mic;
    this.mode = mode;
    this.root = root;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowLiveRoomBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowLiveRoomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the new view, not parent, and parent only
    // supplies LayoutParams; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_window_live_room_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowLiveRoomBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // Checks run in the order below, so when several views are absent the message names the first
    // one checked: if mic and share are both missing, id still holds R.id.mic at the break.
    missingId: {
      id = R.id.admin;
      TextView admin = rootView.findViewById(id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.audioAGC;
      TextView audioAGC = rootView.findViewById(id);
      if (audioAGC == null) {
        break missingId;
      }

      id = R.id.beauty;
      TextView beauty = rootView.findViewById(id);
      if (beauty == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.mic;
      ToggleButton mic = rootView.findViewById(id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.mode;
      ToggleButton mode = rootView.findViewById(id);
      if (mode == null) {
        break missingId;
      }

      // No lookup here: the root is the bound view itself, and the cast fails with
      // ClassCastException if the layout's root is another type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      return new PopupWindowLiveRoomBottomBinding((ConstraintLayout) rootView, admin, audioAGC,
          beauty, camera, mic, mode, root, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
