/*
 * Binds the item_me_video_set_cover_recyclerview layout, whose RelativeLayout root is also exposed
 * as the vBg field. Only one child, smallImg, is looked up, so bind can fail only when that id is
 * absent. The inflate overloads create the root and pass it to bind as usual.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemMeVideoSetCoverRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView smallImg;

  /**
   * This refers to the same object as the root, so vBg and getRoot() always return one view.
   */
  @NonNull
  public final RelativeLayout vBg;

  private ItemMeVideoSetCoverRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView smallImg, @NonNull RelativeLayout vBg) {
    this.rootView = rootView;
    this.smallImg = smallImg;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeVideoSetCoverRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeVideoSetCoverRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the RelativeLayout root itself is returned and bound.
    View root = inflater.inflate(R.layout.item_me_video_set_cover_recyclerview, parent, false);
    if (attachToParent) {
      // A null parent throws a NullPointerException here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeVideoSetCoverRecyclerviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.small_img;
      // This is the only child lookup, so it is the only id that can ever appear in the error
      // message.
      ImageView smallImg = (ImageView) rootView.findViewById(id);
      if (smallImg == null) {
        break missingId;
      }

      // No lookup is needed for vBg because the root itself plays this role; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout vBg = (RelativeLayout) rootView;

      return new ItemMeVideoSetCoverRecyclerviewBinding((RelativeLayout) rootView, smallImg, vBg);
    }
    // This is reachable only when smallImg was not found, so id always names that view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
