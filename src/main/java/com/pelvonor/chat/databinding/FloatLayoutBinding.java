/*
 * Binds float_layout, a FrameLayout root holding a SimpleDraweeView with ID civ_icon and an
 * ImageView with ID iv_float_online. inflate creates the tree and passes it to bind, which
 * resolves both children once and throws naming the first ID it cannot find.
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

/**
 * A view binding class for the layout file `float_layout.xml`.
 */
public final class FloatLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * The view with ID `civ_icon`.
   */
  public final SimpleDraweeView civIcon;

  /**
   * The view with ID `iv_float_online`.
   */
  public final ImageView ivFloatOnline;

  private FloatLayoutBinding(FrameLayout rootView, SimpleDraweeView civIcon,
      ImageView ivFloatOnline) {
    this.rootView = rootView;
    this.civIcon = civIcon;
    this.ivFloatOnline = ivFloatOnline;
  }

  /**
   * Returns the FrameLayout root, and the covariant return type lets callers use it without a
   * cast.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.civ_icon;
      SimpleDraweeView civIcon = (SimpleDraweeView) rootView.findViewById(id);
      if (civIcon == null) {
        break missingId;
      }

      id = R.id.iv_float_online;
      // The cast assumes the view with this ID is an ImageView or a subclass of it; a different
      // view type raises ClassCastException here.
      ImageView ivFloatOnline = (ImageView) rootView.findViewById(id);
      if (ivFloatOnline == null) {
        break missingId;
      }

      return new FloatLayoutBinding((FrameLayout) rootView, civIcon, ivFloatOnline);
    }
    // id still holds R.id.civ_icon or R.id.iv_float_online, whichever lookup broke out, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
