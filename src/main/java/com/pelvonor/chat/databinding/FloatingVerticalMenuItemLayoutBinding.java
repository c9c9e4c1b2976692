/*
 * Binds floating_vertical_menu_item_layout, whose root is a ShrinkRelativeLayout from the common
 * animation menu package and whose single bound child is the image view with ID imageView.
 * Creating the tree through inflate and calling bind on an existing one both end in the same
 * lookup and null check.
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
import com.pelvonor.common.animation.menu.control.ShrinkRelativeLayout;

/**
 * A view binding class for the layout file `floating_vertical_menu_item_layout.xml`.
 */
public final class FloatingVerticalMenuItemLayoutBinding implements ViewBinding {
  /**
   * Typed as ShrinkRelativeLayout so getRoot returns that class directly. Because bind casts to
   * it, the layout's root element must be that class or a subclass.
   */
  private final ShrinkRelativeLayout rootView;

  /**
   * The view with ID `imageView`.
   */
  public final SimpleDraweeView imageView;

  private FloatingVerticalMenuItemLayoutBinding(ShrinkRelativeLayout rootView,
      SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public ShrinkRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingVerticalMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingVerticalMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_vertical_menu_item_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingVerticalMenuItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new FloatingVerticalMenuItemLayoutBinding((ShrinkRelativeLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
