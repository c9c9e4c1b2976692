/*
 * Binds the dating_room_continue_gift_container layout, a LinearLayout root holding two
 * RoomContinueGiftView instances with IDs gift_one and gift_two. The inflate overloads create the
 * tree and pass it to bind. bind checks gift_one before gift_two and builds the instance only when
 * both exist.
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

public final class DatingRoomContinueGiftContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both gift fields are of the app's own RoomContinueGiftView type, so the layout must declare
   * that class under each of the two IDs.
   */
  @NonNull
  public final RoomContinueGiftView giftOne;

  @NonNull
  public final RoomContinueGiftView giftTwo;

  private DatingRoomContinueGiftContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RoomContinueGiftView giftOne, @NonNull RoomContinueGiftView giftTwo) {
    this.rootView = rootView;
    this.giftOne = giftOne;
    this.giftTwo = giftTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingRoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingRoomContinueGiftContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned; a non-null parent still supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.dating_room_continue_gift_container, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingRoomContinueGiftContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Lookups stop at the first miss. If both views are absent, id still holds R.id.gift_one and
    // only that name appears in the exception; gift_two is reported only when gift_one was found.
    missingId: {
      id = R.id.gift_one;
      RoomContinueGiftView giftOne = rootView.findViewById(id);
      if (giftOne == null) {
        break missingId;
      }

      id = R.id.gift_two;
      RoomContinueGiftView giftTwo = rootView.findViewById(id);
      if (giftTwo == null) {
        break missingId;
      }

      // Reached only when both gift views exist. The root cast throws ClassCastException unless
      // the bound view is a LinearLayout.
      return new DatingRoomContinueGiftContainerBinding((LinearLayout) rootView, giftOne, giftTwo);
    }
    // Turns the integer ID into its full resource name so the exception identifies which of the
    // two gift views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
