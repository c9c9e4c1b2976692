/*
 * Binds the dialog_room_close layout, a RelativeLayout root with three Buttons and a close
 * ImageView. bind resolves the four children by ID in field order, throws on the first one that is
 * absent and otherwise constructs the binding. The inflate overloads only inflate the layout and
 * hand its root to bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogRoomCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCloseCamera;

  @NonNull
  public final Button btCloseCancel;

  @NonNull
  public final Button btCloseRoom;

  @NonNull
  public final ImageView imageViewClose;

  /**
   * Called only from bind, once all four views are known to be non-null.
   */
  private DialogRoomCloseBinding(@NonNull RelativeLayout rootView, @NonNull Button btCloseCamera,
      @NonNull Button btCloseCancel, @NonNull Button btCloseRoom,
      @NonNull ImageView imageViewClose) {
    this.rootView = rootView;
    this.btCloseCamera = btCloseCamera;
    this.btCloseCancel = btCloseCancel;
    this.btCloseRoom = btCloseRoom;
    this.imageViewClose = imageViewClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the RelativeLayout root. When attaching
    // is requested it goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_room_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is camera, cancel, room, then the close image; whichever is missing first
      // is the one reported.
      id = R.id.bt_close_camera;
      Button btCloseCamera = rootView.findViewById(id);
      if (btCloseCamera == null) {
        break missingId;
      }

      id = R.id.bt_close_cancel;
      Button btCloseCancel = rootView.findViewById(id);
      if (btCloseCancel == null) {
        break missingId;
      }

      id = R.id.bt_close_room;
      Button btCloseRoom = rootView.findViewById(id);
      if (btCloseRoom == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogRoomCloseBinding((RelativeLayout) rootView, btCloseCamera, btCloseCancel,
          btCloseRoom, imageViewClose);
    }
    // id holds the ID of the lookup that broke out, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
