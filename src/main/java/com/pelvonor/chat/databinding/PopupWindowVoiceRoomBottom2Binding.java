/*
 * Binds a voice-room bottom popup layout whose ConstraintLayout root holds five TextViews, four
 * ToggleButtons and a RecyclerView, all required. Callers inflate or bind once and then reach each
 * view through a public final field, with no further lookups. bind checks the ten ids one at a
 * time in a fixed order and returns a binding only when all are found; otherwise it throws, so a
 * partly filled binding is never returned.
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

public final class PopupWindowVoiceRoomBottom2Binding implements ViewBinding {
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
  public final ToggleButton capFigureChange;

  @NonNull
  public final ToggleButton loudspeakerMute;

  @NonNull
  public final ToggleButton mic;

  @NonNull
  public final ToggleButton mode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView share;

  /**
   * Private, so bind is the only creator, which is what guarantees every argument has already been
   * checked non-null.
   */
  private PopupWindowVoiceRoomBottom2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView admin, @NonNull TextView audioAGC, @NonNull TextView beauty,
      @NonNull TextView camera, @NonNull ToggleButton capFigureChange,
      @NonNull ToggleButton loudspeakerMute, @NonNull ToggleButton mic, @NonNull ToggleButton mode,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout root, @NonNull TextView share) {
    this.rootView = rootView;
    this.admin = admin;
    this.audioAGC = audioAGC;
    this.beauty = beauty;
    this.camera = camera;
    this.capFigureChange = capFigureChange;
    this.loudspeakerMute = loudspeakerMute;
    this.mic = mic;
    this.mode = mode;
    this.recyclerView = recyclerView;
    this.root = root;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowVoiceRoomBottom2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowVoiceRoomBottom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only then added, so the returned binding always wraps the
    // inflated layout, even when a parent is attached.
    View root = inflater.inflate(R.layout.popup_window_voice_room_bottom2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowVoiceRoomBottom2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // findViewById searches rootView and all its descendants, so each view may sit at any depth.
    // The first missing id in the order below is the one reported: if capFigureChange and
    // recyclerView are both absent, the break happens at capFigureChange and the message names it.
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

      id = R.id.capFigureChange;
      ToggleButton capFigureChange = rootView.findViewById(id);
      if (capFigureChange == null) {
        break missingId;
      }

      id = R.id.loudspeakerMute;
      ToggleButton loudspeakerMute = rootView.findViewById(id);
      if (loudspeakerMute == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The same cast reappears in the constructor call; both yield one object, exposed as root
      // and by getRoot().
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      return new PopupWindowVoiceRoomBottom2Binding((ConstraintLayout) rootView, admin, audioAGC,
          beauty, camera, capFigureChange, loudspeakerMute, mic, mode, recyclerView, root, share);
    }
    // getResourceName maps the integer left in id to its full resource name, for example one
    // ending in :id/loudspeakerMute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
