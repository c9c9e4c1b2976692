/*
 * Holds typed references to the views of the room_common_award_view_new layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout detached, optionally add it to a
 * parent, and then call bind. bind finds five child views by id, stops at the first one that is
 * absent, and throws with that view's resource name; otherwise it builds the binding through the
 * private constructor.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class RoomCommonAwardViewNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout giftInfoContainer;

  @NonNull
  public final ImageFilterView imgCreatorIcon;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvAwardInfo;

  /**
   * The constructor is private, so every binding passes through the null checks in bind.
   */
  private RoomCommonAwardViewNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout giftInfoContainer, @NonNull ImageFilterView imgCreatorIcon,
      @NonNull ImageView ivVipLevel, @NonNull RelativeLayout rlAvatar,
      @NonNull TextView tvAwardInfo) {
    this.rootView = rootView;
    this.giftInfoContainer = giftInfoContainer;
    this.imgCreatorIcon = imgCreatorIcon;
    this.ivVipLevel = ivVipLevel;
    this.rlAvatar = rlAvatar;
    this.tvAwardInfo = tvAwardInfo;
  }

  /**
   * Narrows the return type to RelativeLayout, matching the cast that bind applies to its root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached.
   */
  @NonNull
  public static RoomCommonAwardViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so parent only influences the layout parameters.
   * When attachToParent is true, addView attaches the view afterwards and needs a non-null parent.
   */
  @NonNull
  public static RoomCommonAwardViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_common_award_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is giftInfoContainer, imgCreatorIcon, ivVipLevel, rlAvatar, tvAwardInfo. For
   * example, if ivVipLevel is absent, id holds R.id.ivVipLevel when the block is left, and
   * rlAvatar and tvAwardInfo are never searched.
   */
  @NonNull
  public static RoomCommonAwardViewNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.giftInfoContainer;
      RelativeLayout giftInfoContainer = rootView.findViewById(id);
      if (giftInfoContainer == null) {
        break missingId;
      }

      id = R.id.imgCreatorIcon;
      ImageFilterView imgCreatorIcon = rootView.findViewById(id);
      if (imgCreatorIcon == null) {
        break missingId;
      }

      id = R.id.ivVipLevel;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tvAwardInfo;
      TextView tvAwardInfo = rootView.findViewById(id);
      if (tvAwardInfo == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new RoomCommonAwardViewNewBinding((RelativeLayout) rootView, giftInfoContainer,
          imgCreatorIcon, ivVipLevel, rlAvatar, tvAwardInfo);
    }
    // Resolves the id to its resource name so the exception identifies the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
