/*
 * Binds a layout whose root is itself a VoiceRoomSeatView. There are no child lookups, so the root
 * and the single public field are the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;

public final class LayoutVoiceroomSeatViewBinding implements ViewBinding {
  @NonNull
  private final VoiceRoomSeatView rootView;

  @NonNull
  public final VoiceRoomSeatView voiceSeatView;

  private LayoutVoiceroomSeatViewBinding(@NonNull VoiceRoomSeatView rootView,
      @NonNull VoiceRoomSeatView voiceSeatView) {
    this.rootView = rootView;
    this.voiceSeatView = voiceSeatView;
  }

  @Override
  @NonNull
  public VoiceRoomSeatView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceroomSeatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceroomSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only gives layout parameters, then attaches by hand if
    // asked. Attaching with a null parent throws.
    View root = inflater.inflate(R.layout.layout_voiceroom_seat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceroomSeatViewBinding bind(@NonNull View rootView) {
    // Throws with the message rootView if given null, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the given view is a VoiceRoomSeatView. The same
    // reference fills both rootView and voiceSeatView.
    VoiceRoomSeatView voiceSeatView = (VoiceRoomSeatView) rootView;

    return new LayoutVoiceroomSeatViewBinding((VoiceRoomSeatView) rootView, voiceSeatView);
  }
}
