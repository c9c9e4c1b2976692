/*
 * Binds the voice_room_user_in layout, whose root must be a LinearLayout holding a TextView with
 * id room_in_info. inflate builds the layout detached, adds it to parent only when asked, and
 * hands the new root to bind, which looks up the text view and throws with its resource name if it
 * is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class VoiceRoomUserInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomInInfo;

  private VoiceRoomUserInBinding(@NonNull LinearLayout rootView, @NonNull TextView roomInInfo) {
    this.rootView = rootView;
    this.roomInInfo = roomInInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRoomUserInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRoomUserInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params but leaves
    // attachment to the flag; attachToParent true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.voice_room_user_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRoomUserInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.room_in_info;
      TextView roomInInfo = rootView.findViewById(id);
      if (roomInInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and runs only after
      // the lookup has passed.
      return new VoiceRoomUserInBinding((LinearLayout) rootView, roomInInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
