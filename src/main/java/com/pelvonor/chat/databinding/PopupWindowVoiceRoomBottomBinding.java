/*
 * Holds typed references to the controls of the voice-room bottom popup, built either by inflating
 * the layout through the inflate methods or by calling bind on an existing tree. bind looks up
 * seven ids in order and fails on the first missing one with an exception naming it. The top of
 * the tree must be a ConstraintLayout, which is also stored as the root field.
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

public final class PopupWindowVoiceRoomBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView admin;

  @NonNull
  public final TextView beauty;

  @NonNull
  public final TextView camera;

  /**
   * loudspeaker, mic and mode are ToggleButtons, so each carries its own checked state, unlike the
   * plain TextView actions.
   */
  @NonNull
  public final ToggleButton loudspeaker;

  @NonNull
  public final ToggleButton mic;

  @NonNull
  public final ToggleButton mode;

  /**
   * Aliases rootView: bind fills both from the same cast root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView share;

  private PopupWindowVoiceRoomBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView admin, @NonNull TextView beauty, @NonNull TextView camera,
      @NonNull ToggleButton loudspeaker, @NonNull ToggleButton mic, @NonNull ToggleButton mode,
      @NonNull ConstraintLayout root, @NonNull TextView share) {
    this.rootView = rootView;
    this.admin = admin;
    this.beauty = beauty;
    this.camera = camera;
    this.loudspeaker = loudspeaker;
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
  public static PopupWindowVoiceRoomBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowVoiceRoomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here; attaching is left to the check below, so the inflated
    // root is what reaches bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_window_voice_room_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowVoiceRoomBottomBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw after this block, with id still set to that lookup's
    // id.
    missingId: {
      id = R.id.admin;
      TextView admin = rootView.findViewById(R.id.admin);
      if (admin == null) {
        break missingId;
      }

      id = R.id.beauty;
      TextView beauty = rootView.findViewById(R.id.beauty);
      if (beauty == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = rootView.findViewById(R.id.camera);
      if (camera == null) {
        break missingId;
      }

      id = R.id.loudspeaker;
      ToggleButton loudspeaker = rootView.findViewById(R.id.loudspeaker);
      if (loudspeaker == null) {
        break missingId;
      }

      id = R.id.mic;
      ToggleButton mic = rootView.findViewById(R.id.mic);
      if (mic == null) {
        break missingId;
      }

      id = R.id.mode;
      ToggleButton mode = rootView.findViewById(R.id.mode);
      if (mode == null) {
        break missingId;
      }

      // The root is cast, not looked up, so there is no null check. A root of another type throws
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.share;
      TextView share = rootView.findViewById(R.id.share);
      if (share == null) {
        break missingId;
      }

      return new PopupWindowVoiceRoomBottomBinding((ConstraintLayout) rootView, admin, beauty,
          camera, loudspeaker, mic, mode, root, share);
    }
    // For example, a missing share view leaves id at R.id.share, giving a message that ends in
    // id/share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
