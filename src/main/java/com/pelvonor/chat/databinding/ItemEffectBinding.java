/*
 * Binds the two SimpleDraweeViews of the item_effect layout, whose root is a LinearLayout. inflate
 * creates the tree, and bind fetches civ_icon then civ_icon_hover, returning a binding or throwing
 * on the first one absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView civIcon;

  @NonNull
  public final SimpleDraweeView civIconHover;

  private ItemEffectBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView civIcon,
      @NonNull SimpleDraweeView civIconHover) {
    this.rootView = rootView;
    this.civIcon = civIcon;
    this.civIconHover = civIconHover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but is not attached by the
    // inflater; it is added by hand only when attachToParent is true, which then requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEffectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.civ_icon;
      // findViewById searches rootView and its descendants, so a match anywhere in the tree
      // passes. The check order decides which id is reported when both are absent: civ_icon is
      // named even if civ_icon_hover is also missing.
      SimpleDraweeView civIcon = rootView.findViewById(id);
      if (civIcon == null) {
        break missingId;
      }

      id = R.id.civ_icon_hover;
      SimpleDraweeView civIconHover = rootView.findViewById(id);
      if (civIconHover == null) {
        break missingId;
      }

      return new ItemEffectBinding((LinearLayout) rootView, civIcon, civIconHover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
