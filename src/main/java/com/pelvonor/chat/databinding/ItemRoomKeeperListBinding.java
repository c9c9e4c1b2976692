/*
 * Inflates item_room_keeper_list, or wraps an existing view, and finds three child views by id
 * under a RelativeLayout root. The root is held twice: privately in root for getRoot, and publicly
 * in rootView, both set from the same object in bind. Both inflate overloads go through bind,
 * which throws NullPointerException naming the first missing child id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemRoomKeeperListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SimpleDraweeView civAvatar;

  @NonNull
  public final ImageView ivProtectIcon;

  @NonNull
  public final RelativeLayout rlAvatar;

  // The layout's root view itself, exposed under its layout id
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  private ItemRoomKeeperListBinding(@NonNull RelativeLayout root,
      @NonNull SimpleDraweeView civAvatar, @NonNull ImageView ivProtectIcon,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rootView,
      @NonNull TextView tvName) {
    this.root = root;
    this.civAvatar = civAvatar;
    this.ivProtectIcon = ivProtectIcon;
    this.rlAvatar = rlAvatar;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns root, which callers can equally reach through the public rootView field.
    return root;
  }

  @NonNull
  public static ItemRoomKeeperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomKeeperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_keeper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true, the view is already in the parent by the time bind runs, even
    // if bind then throws.
    return bind(root);
  }

  @NonNull
  public static ItemRoomKeeperListBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named
    int id;
    missingId: {
      id = R.id.civ_avatar;
      SimpleDraweeView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.iv_protect_icon;
      ImageView ivProtectIcon = rootView.findViewById(id);
      if (ivProtectIcon == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      // No findViewById or null check is done for the root: the argument itself is cast. A wrong
      // type therefore throws ClassCastException, and this entry can never take the missing-id
      // branch.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // tv_name is looked up after the root cast, so when it is the only view missing, id holds
      // R.id.tv_name at the break.
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemRoomKeeperListBinding((RelativeLayout) rootView, civAvatar, ivProtectIcon,
          rlAvatar, rootView_, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
