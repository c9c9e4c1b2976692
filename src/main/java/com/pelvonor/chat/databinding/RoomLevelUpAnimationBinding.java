/*
 * Binds a layout inflated directly into a caller's container, exposing a SimpleDraweeView and a
 * TextView found within it. inflate needs a non-null parent, and the binding's root is that
 * parent, not a separate view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomLevelUpAnimationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView sdvRoomLevelUp;

  @NonNull
  public final TextView tvLevelUp;

  private RoomLevelUpAnimationBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView sdvRoomLevelUp, @NonNull TextView tvLevelUp) {
    this.rootView = rootView;
    this.sdvRoomLevelUp = sdvRoomLevelUp;
    this.tvLevelUp = tvLevelUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLevelUpAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, even though the parameter
    // is annotated @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and ignores the returned view. bind then searches
    // parent, so a view already in parent with the same id may be matched first.
    inflater.inflate(R.layout.room_level_up_animation, parent);
    return bind(parent);
  }

  @NonNull
  public static RoomLevelUpAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sdv_room_level_up;
      SimpleDraweeView sdvRoomLevelUp = rootView.findViewById(id);
      if (sdvRoomLevelUp == null) {
        break missingId;
      }

      id = R.id.tv_level_up;
      TextView tvLevelUp = rootView.findViewById(id);
      if (tvLevelUp == null) {
        break missingId;
      }

      return new RoomLevelUpAnimationBinding(rootView, sdvRoomLevelUp, tvLevelUp);
    }
    // Reports the missing child by resource name, either sdv_room_level_up or tv_level_up,
    // depending on which lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
