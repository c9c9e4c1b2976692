/*
 * Binds the views of the item_invite_user layout, a RelativeLayout with three SimpleDraweeView
 * images and one TextView, to typed fields. Both inflate overloads end in bind, which finds every
 * child by id and passes them to the private constructor. bind fails with an exception at the
 * first missing view, so a binding is only ever built with all four children.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemInviteUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvLiveLevel;

  @NonNull
  public final SimpleDraweeView sdvWealthLevel;

  @NonNull
  public final TextView tvName;

  private ItemInviteUserBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull SimpleDraweeView sdvLiveLevel,
      @NonNull SimpleDraweeView sdvWealthLevel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.sdvAvatar = sdvAvatar;
    this.sdvLiveLevel = sdvLiveLevel;
    this.sdvWealthLevel = sdvWealthLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes layout params, and the addView below
    // attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.sdv_avatar;
      // Lookups run in the order sdv_avatar, sdv_live_level, sdv_wealth_level, tv_name, and this
      // order decides which id the exception reports when several are absent.
      SimpleDraweeView sdvAvatar = rootView.findViewById(R.id.sdv_avatar);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_live_level;
      SimpleDraweeView sdvLiveLevel = rootView.findViewById(R.id.sdv_live_level);
      if (sdvLiveLevel == null) {
        break missingId;
      }

      id = R.id.sdv_wealth_level;
      SimpleDraweeView sdvWealthLevel = rootView.findViewById(R.id.sdv_wealth_level);
      if (sdvWealthLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // Succeeds only if the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemInviteUserBinding((RelativeLayout) rootView, sdvAvatar, sdvLiveLevel,
          sdvWealthLevel, tvName);
    }
    // id still holds the lookup that failed, so if sdv_live_level is missing the message names it
    // even when tv_name is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
