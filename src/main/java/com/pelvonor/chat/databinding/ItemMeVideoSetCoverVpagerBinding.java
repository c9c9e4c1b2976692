/*
 * Wraps the item_me_video_set_cover_vpager layout, whose root view is itself the single ImageView,
 * so the root and bigImg always refer to the same object. Both inflate overloads build the view
 * and end in bind, which checks only for a null view and then casts it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemMeVideoSetCoverVpagerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView bigImg;

  private ItemMeVideoSetCoverVpagerBinding(@NonNull ImageView rootView, @NonNull ImageView bigImg) {
    this.rootView = rootView;
    this.bigImg = bigImg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeVideoSetCoverVpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeVideoSetCoverVpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching
    // happens below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_me_video_set_cover_vpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeVideoSetCoverVpagerBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView fails here with ClassCastException.
    ImageView bigImg = (ImageView) view;

    return new ItemMeVideoSetCoverVpagerBinding((ImageView) view, bigImg);
  }
}
