/*
 * Binds the dialog_fragment_avchat_bottom_more_action layout, whose root is a LinearLayout, to
 * typed fields: two TextViews and four ToggleButtons. inflate creates the tree and forwards it to
 * bind. bind finds each child by id in a fixed order and builds the holder only when all six
 * exist. The fields refer to the same view objects as the tree, so changes made through them show
 * in the displayed layout.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogFragmentAvchatBottomMoreActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beauty;

  @NonNull
  public final TextView camera;

  /**
   * The ToggleButton fields expose checked state directly; each lookup result is cast on
   * assignment, so an id that resolves to a different widget type throws ClassCastException in
   * bind.
   */
  @NonNull
  public final ToggleButton cameraToggle;

  @NonNull
  public final ToggleButton loudspeaker;

  @NonNull
  public final ToggleButton mic;

  @NonNull
  public final ToggleButton mode;

  private DialogFragmentAvchatBottomMoreActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beauty, @NonNull TextView camera, @NonNull ToggleButton cameraToggle,
      @NonNull ToggleButton loudspeaker, @NonNull ToggleButton mic, @NonNull ToggleButton mode) {
    this.rootView = rootView;
    this.beauty = beauty;
    this.camera = camera;
    this.cameraToggle = cameraToggle;
    this.loudspeaker = loudspeaker;
    this.mic = mic;
    this.mode = mode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent supplies layout parameters and nothing
   * is attached.
   */
  @NonNull
  public static DialogFragmentAvchatBottomMoreActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAvchatBottomMoreActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_avchat_bottom_more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAvchatBottomMoreActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump to the shared error path below, with id
    // still set to the view that was not found.
    missingId: {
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

      id = R.id.cameraToggle;
      ToggleButton cameraToggle = rootView.findViewById(id);
      if (cameraToggle == null) {
        break missingId;
      }

      id = R.id.loudspeaker;
      ToggleButton loudspeaker = rootView.findViewById(id);
      if (loudspeaker == null) {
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

      // Reached only after all six lookups returned non-null; the root cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new DialogFragmentAvchatBottomMoreActionBinding((LinearLayout) rootView, beauty,
          camera, cameraToggle, loudspeaker, mic, mode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
