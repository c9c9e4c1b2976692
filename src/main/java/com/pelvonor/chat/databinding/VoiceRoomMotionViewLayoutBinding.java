/*
 * Binds a RelativeLayout root to the single SimpleDraweeView it must contain, found under the
 * sdv_motion_webp id. The inflate methods inflate this layout and delegate to bind, and bind can
 * also wrap a view inflated elsewhere. bind returns a binding only if that view is present;
 * otherwise it throws, naming the id.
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

public final class VoiceRoomMotionViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvMotionWebp;

  private VoiceRoomMotionViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView sdvMotionWebp) {
    this.rootView = rootView;
    this.sdvMotionWebp = sdvMotionWebp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRoomMotionViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRoomMotionViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. When attachToParent is true, the view is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.voice_room_motion_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRoomMotionViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, the only way out of the block by break is a missing sdv_motion_webp.
    missingId: {
      id = R.id.sdv_motion_webp;
      SimpleDraweeView sdvMotionWebp = rootView.findViewById(id);
      if (sdvMotionWebp == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new VoiceRoomMotionViewLayoutBinding((RelativeLayout) rootView, sdvMotionWebp);
    }
    // The id here is always R.id.sdv_motion_webp, since it is the only view checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
