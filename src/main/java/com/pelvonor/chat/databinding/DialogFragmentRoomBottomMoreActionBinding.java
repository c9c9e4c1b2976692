/*
 * Holds typed references to the views of the dialog_fragment_room_bottom_more_action layout, so
 * callers can reach its labels, toggle buttons and list without their own lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds each required child by id, casts
 * it and passes them all to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere. Every field is final and assigned once, so a binding never changes after it
 * is built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFragmentRoomBottomMoreActionBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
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

  /**
   * The five ToggleButton fields hold checked state that plain TextViews lack; bind casts to
   * ToggleButton, so a view of another class under these ids throws ClassCastException.
   */
  @NonNull
  public final ToggleButton cameraToggle;

  @NonNull
  public final ToggleButton capFigureChange;

  @NonNull
  public final ToggleButton loudspeaker;

  @NonNull
  public final ToggleButton mic;

  @NonNull
  public final ToggleButton mode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sh;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView tvBackground;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private DialogFragmentRoomBottomMoreActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView admin, @NonNull TextView audioAGC, @NonNull TextView beauty,
      @NonNull TextView camera, @NonNull ToggleButton cameraToggle,
      @NonNull ToggleButton capFigureChange, @NonNull ToggleButton loudspeaker,
      @NonNull ToggleButton mic, @NonNull ToggleButton mode, @NonNull RecyclerView recyclerView,
      @NonNull TextView sh, @NonNull TextView share, @NonNull TextView tvBackground) {
    this.rootView = rootView;
    this.admin = admin;
    this.audioAGC = audioAGC;
    this.beauty = beauty;
    this.camera = camera;
    this.cameraToggle = cameraToggle;
    this.capFigureChange = capFigureChange;
    this.loudspeaker = loudspeaker;
    this.mic = mic;
    this.mode = mode;
    this.recyclerView = recyclerView;
    this.sh = sh;
    this.share = share;
    this.tvBackground = tvBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no layout params from the root's layout_ attributes;
   * the caller supplies them when adding the view.
   */
  @NonNull
  public static DialogFragmentRoomBottomMoreActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRoomBottomMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root rather than parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_room_bottom_more_action, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRoomBottomMoreActionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out past the constructor call while id still holds the failing id.
    // For example, if admin, audioAGC, beauty and camera are found but cameraToggle is not, id
    // equals R.id.cameraToggle and the message names that entry.
    missingId: {
      id = R.id.admin;
      TextView admin = (TextView) rootView.findViewById(id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.audioAGC;
      TextView audioAGC = (TextView) rootView.findViewById(id);
      if (audioAGC == null) {
        break missingId;
      }

      id = R.id.beauty;
      TextView beauty = (TextView) rootView.findViewById(id);
      if (beauty == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = (TextView) rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraToggle;
      ToggleButton cameraToggle = (ToggleButton) rootView.findViewById(id);
      if (cameraToggle == null) {
        break missingId;
      }

      id = R.id.capFigureChange;
      ToggleButton capFigureChange = (ToggleButton) rootView.findViewById(id);
      if (capFigureChange == null) {
        break missingId;
      }

      id = R.id.loudspeaker;
      ToggleButton loudspeaker = (ToggleButton) rootView.findViewById(id);
      if (loudspeaker == null) {
        break missingId;
      }

      id = R.id.mic;
      ToggleButton mic = (ToggleButton) rootView.findViewById(id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.mode;
      ToggleButton mode = (ToggleButton) rootView.findViewById(id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sh;
      TextView sh = (TextView) rootView.findViewById(id);
      if (sh == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = (TextView) rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tvBackground;
      TextView tvBackground = (TextView) rootView.findViewById(id);
      if (tvBackground == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is another class, even
      // when all thirteen children exist.
      return new DialogFragmentRoomBottomMoreActionBinding((ConstraintLayout) rootView, admin,
          audioAGC, beauty, camera, cameraToggle, capFigureChange, loudspeaker, mic, mode,
          recyclerView, sh, share, tvBackground);
    }
    // getResourceName gives the full package:type/entry form for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
