/*
 * Binds room_continue_gift_container_old, a LinearLayout holding three RoomContinueGiftView
 * children under the ids giftView1 to giftView3. bind requires all three and checks them in
 * numeric order. It throws a NullPointerException naming the first absent one. The inflate
 * overloads only create the tree, optionally attach it, and delegate to bind.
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

public final class RoomContinueGiftContainerOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three gift views share one class and differ only by id. Each field is tied to its id, not
   * to its position among the LinearLayout's children.
   */
  @NonNull
  public final RoomContinueGiftView giftView1;

  @NonNull
  public final RoomContinueGiftView giftView2;

  @NonNull
  public final RoomContinueGiftView giftView3;

  /**
   * Only bind calls this, once all three gift views have been found.
   */
  private RoomContinueGiftContainerOldBinding(@NonNull LinearLayout rootView,
      @NonNull RoomContinueGiftView giftView1, @NonNull RoomContinueGiftView giftView2,
      @NonNull RoomContinueGiftView giftView3) {
    this.rootView = rootView;
    this.giftView1 = giftView1;
    this.giftView2 = giftView2;
    this.giftView3 = giftView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomContinueGiftContainerOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomContinueGiftContainerOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the new root for bind. The
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.room_continue_gift_container_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomContinueGiftContainerOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The found view is cast to RoomContinueGiftView at this assignment, so a view of another
      // class under this id throws ClassCastException before the null check.
      RoomContinueGiftView giftView1 = rootView.findViewById(R.id.giftView1);
      if (giftView1 == null) {
        id = R.id.giftView1;
        break missingId;
      }

      RoomContinueGiftView giftView2 = rootView.findViewById(R.id.giftView2);
      if (giftView2 == null) {
        id = R.id.giftView2;
        break missingId;
      }

      RoomContinueGiftView giftView3 = rootView.findViewById(R.id.giftView3);
      if (giftView3 == null) {
        id = R.id.giftView3;
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new RoomContinueGiftContainerOldBinding((LinearLayout) rootView, giftView1, giftView2,
          giftView3);
    }
    // For example, if giftView2 is absent, giftView1 passes, the message names giftView2, and
    // giftView3 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
