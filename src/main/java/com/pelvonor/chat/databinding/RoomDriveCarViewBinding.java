/*
 * Binds the room_drive_car_view layout: a RelativeLayout root containing an EffectView, a
 * SimpleDraweeView and a nested RelativeLayout, each found by id. inflate builds the tree and
 * calls bind. bind checks the ids in the order effectView, room_drive_car, room_drive_in and stops
 * at the first one missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.EffectView;

public final class RoomDriveCarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EffectView effectView;

  /**
   * A Fresco SimpleDraweeView, so its image is set through Fresco calls such as setImageURI.
   */
  @NonNull
  public final SimpleDraweeView roomDriveCar;

  /**
   * A child container distinct from rootView; bind finds it by id and does not reuse the root.
   */
  @NonNull
  public final RelativeLayout roomDriveIn;

  private RoomDriveCarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EffectView effectView, @NonNull SimpleDraweeView roomDriveCar,
      @NonNull RelativeLayout roomDriveIn) {
    this.rootView = rootView;
    this.effectView = effectView;
    this.roomDriveCar = roomDriveCar;
    this.roomDriveIn = roomDriveIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomDriveCarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomDriveCarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_drive_car_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomDriveCarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Example: if effectView and room_drive_car exist but room_drive_in does not, the exception
    // names room_drive_in, and the two views already found are discarded.
    missingId: {
      id = R.id.effectView;
      EffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.room_drive_car;
      SimpleDraweeView roomDriveCar = rootView.findViewById(id);
      if (roomDriveCar == null) {
        break missingId;
      }

      id = R.id.room_drive_in;
      RelativeLayout roomDriveIn = rootView.findViewById(id);
      if (roomDriveIn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new RoomDriveCarViewBinding((RelativeLayout) rootView, effectView, roomDriveCar,
          roomDriveIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
