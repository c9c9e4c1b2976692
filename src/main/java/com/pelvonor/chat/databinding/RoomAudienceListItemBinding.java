/*
 * Holds typed references to the avatar image and four badge images of the room_audience_list_item
 * layout, whose root is a FrameLayout. Both inflate overloads hand the new view tree to bind. bind
 * looks up each child by id in a fixed order, then either builds the binding or throws on the
 * first id it cannot find. Fields are final and set once, so a binding stays tied to the tree it
 * was bound to.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomAudienceListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageViewHeader;

  @NonNull
  public final ImageView imageViewLevel;

  @NonNull
  public final ImageView ivClubLevel;

  @NonNull
  public final ImageView ivProtectLevel;

  @NonNull
  public final ImageView ivVipLevel;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private RoomAudienceListItemBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageViewHeader, @NonNull ImageView imageViewLevel,
      @NonNull ImageView ivClubLevel, @NonNull ImageView ivProtectLevel,
      @NonNull ImageView ivVipLevel) {
    this.rootView = rootView;
    this.imageViewHeader = imageViewHeader;
    this.imageViewLevel = imageViewLevel;
    this.ivClubLevel = ivClubLevel;
    this.ivProtectLevel = ivProtectLevel;
    this.ivVipLevel = ivVipLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomAudienceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomAudienceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. The view is added afterwards when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.room_audience_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAudienceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      SimpleDraweeView imageViewHeader = rootView.findViewById(R.id.imageView_header);
      if (imageViewHeader == null) {
        id = R.id.imageView_header;
        break missingId;
      }

      ImageView imageViewLevel = rootView.findViewById(R.id.imageView_level);
      if (imageViewLevel == null) {
        id = R.id.imageView_level;
        break missingId;
      }

      ImageView ivClubLevel = rootView.findViewById(R.id.iv_club_level);
      if (ivClubLevel == null) {
        id = R.id.iv_club_level;
        break missingId;
      }

      ImageView ivProtectLevel = rootView.findViewById(R.id.iv_protect_level);
      if (ivProtectLevel == null) {
        id = R.id.iv_protect_level;
        break missingId;
      }

      ImageView ivVipLevel = rootView.findViewById(R.id.iv_vip_level);
      if (ivVipLevel == null) {
        id = R.id.iv_vip_level;
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a FrameLayout, even
      // when all five children were found.
      return new RoomAudienceListItemBinding((FrameLayout) rootView, imageViewHeader, imageViewLevel,
          ivClubLevel, ivProtectLevel, ivVipLevel);
    }
    // Reached only through break, with id holding the missing view's resource id. For example, a
    // tree without iv_club_level passes the header and level checks and then reports
    // iv_club_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
