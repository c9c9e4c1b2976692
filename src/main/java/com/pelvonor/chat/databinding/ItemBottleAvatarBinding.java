/*
 * Wraps the bottle-avatar item, whose whole layout is a single SimpleDraweeView. The root and
 * sdvAvatar are the same object, so bind needs no ID lookup.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemBottleAvatarBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  private ItemBottleAvatarBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView sdvAvatar) {
    this.rootView = rootView;
    this.sdvAvatar = sdvAvatar;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottleAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottleAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_bottle_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottleAvatarBinding bind(@NonNull View rootView) {
    // This is the only way bind fails on absent input; a non-null root that is not a
    // SimpleDraweeView throws ClassCastException in the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SimpleDraweeView sdvAvatar = (SimpleDraweeView) rootView;

    // Both fields get the same view, so changes made through sdvAvatar also apply to getRoot().
    return new ItemBottleAvatarBinding((SimpleDraweeView) rootView, sdvAvatar);
  }
}
