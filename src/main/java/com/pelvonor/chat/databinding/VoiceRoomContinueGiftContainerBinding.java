/*
 * Binds a LinearLayout container to the two RoomContinueGiftView children it must hold. Both
 * inflate methods inflate the container layout and pass the result to bind, which can also wrap an
 * existing view. bind looks up giftView1 and then giftView2, building the binding only if both are
 * found, and otherwise throws, naming the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftView;

public final class VoiceRoomContinueGiftContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoomContinueGiftView giftView1;

  @NonNull
  public final RoomContinueGiftView giftView2;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private VoiceRoomContinueGiftContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RoomContinueGiftView giftView1, @NonNull RoomContinueGiftView giftView2) {
    this.rootView = rootView;
    this.giftView1 = giftView1;
    this.giftView2 = giftView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here. When attachToParent is true, the view is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.voice_room_continue_gift_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRoomContinueGiftContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If giftView1 is missing, the break leaves id equal to R.id.giftView1 and giftView2 is never
    // searched.
    missingId: {
      id = R.id.giftView1;
      RoomContinueGiftView giftView1 = rootView.findViewById(id);
      if (giftView1 == null) {
        break missingId;
      }

      id = R.id.giftView2;
      RoomContinueGiftView giftView2 = rootView.findViewById(id);
      if (giftView2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new VoiceRoomContinueGiftContainerBinding((LinearLayout) rootView, giftView1,
          giftView2);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
