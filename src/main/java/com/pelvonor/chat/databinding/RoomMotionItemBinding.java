/*
 * Binds the room_motion_item layout, whose root RelativeLayout contains one required image view
 * found by ID; inflate creates the tree, and bind either returns both references or throws naming
 * the missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomMotionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMotionIcon;

  /**
   * The same object as rootView, taken from the one root cast in bind, so getRoot and this field
   * always give the identical view.
   */
  @NonNull
  public final RelativeLayout root;

  private RoomMotionItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMotionIcon,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.ivMotionIcon = ivMotionIcon;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMotionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_motion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMotionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.iv_motion_icon;
      ImageView ivMotionIcon = rootView.findViewById(id);
      if (ivMotionIcon == null) {
        break missingId;
      }

      // The cast comes after the image lookup. A root that is not a RelativeLayout and lacks
      // iv_motion_icon reports the missing ID, while one that has the image fails here with
      // ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      return new RoomMotionItemBinding((RelativeLayout) rootView, ivMotionIcon, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
