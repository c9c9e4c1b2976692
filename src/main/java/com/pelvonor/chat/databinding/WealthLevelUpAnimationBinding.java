/*
 * Binds the wealth_level_up_animation layout, whose children are inflated directly into a
 * caller-supplied parent rather than under a root of their own. The only inflate overload attaches
 * the layout to that parent and then calls bind on the parent. That parent becomes getRoot, typed
 * as plain View. bind requires six children in a fixed order, including two SimpleDraweeViews and
 * two CustomGradientTextViews, and throws naming the first one it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomGradientTextView;

public final class WealthLevelUpAnimationBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container bind receives, which after inflate
   * is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAvatarBorder;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvLevelUp;

  @NonNull
  public final CustomGradientTextView tvContent;

  @NonNull
  public final CustomGradientTextView tvLevel;

  @NonNull
  public final TextView tvNickname;

  private WealthLevelUpAnimationBinding(@NonNull View rootView, @NonNull ImageView ivAvatarBorder,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull SimpleDraweeView sdvLevelUp,
      @NonNull CustomGradientTextView tvContent, @NonNull CustomGradientTextView tvLevel,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatarBorder = ivAvatarBorder;
    this.sdvAvatar = sdvAvatar;
    this.sdvLevelUp = sdvLevelUp;
    this.tvContent = tvContent;
    this.tvLevel = tvLevel;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WealthLevelUpAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation alone does not stop a null at run time, so this explicit check fails
    // fast with the parameter name before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, so they become its direct
    // children and no separate root view exists.
    inflater.inflate(R.layout.wealth_level_up_animation, parent);
    // bind receives the parent, so the lookups search it, and the binding's root is that same
    // parent.
    return bind(parent);
  }

  @NonNull
  public static WealthLevelUpAnimationBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the failure path can report it.
    int id;
    // Lookups go iv_avatar_border, sdv_avatar, sdv_level_up, tv_content, tv_level, tv_nickname;
    // the first null ends the search and reaches the throw.
    missingId: {
      id = R.id.iv_avatar_border;
      ImageView ivAvatarBorder = rootView.findViewById(id);
      if (ivAvatarBorder == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.sdv_level_up;
      SimpleDraweeView sdvLevelUp = rootView.findViewById(id);
      if (sdvLevelUp == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomGradientTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_level;
      CustomGradientTextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-rooted bindings, no cast is done here, so any View can serve
      // as the root.
      return new WealthLevelUpAnimationBinding(rootView, ivAvatarBorder, sdvAvatar, sdvLevelUp,
          tvContent, tvLevel, tvNickname);
    }
    // The numeric ID becomes its resource name, for example one ending in "id/tv_level", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
