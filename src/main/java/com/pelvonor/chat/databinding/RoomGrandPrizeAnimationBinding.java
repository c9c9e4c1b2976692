/*
 * Binds a layout that is inflated straight into a caller's container. The binding's root is that
 * container, and its views are found by searching the container's whole subtree. Only a
 * two-argument inflate exists, and it requires the parent. bind picks up one ImageView and four
 * TextViews, throwing with the resource name of the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomGrandPrizeAnimationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  private RoomGrandPrizeAnimationBinding(@NonNull View rootView, @NonNull ImageView ivAnimation,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.ivAnimation = ivAnimation;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGrandPrizeAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite @NonNull, so a null parent fails here with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is ignored.
    // bind then runs on parent itself, so getRoot() returns the container passed in.
    inflater.inflate(R.layout.room_grand_prize_animation, parent);
    return bind(parent);
  }

  @NonNull
  public static RoomGrandPrizeAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search all of parent's descendants, so if the container already holds a view with
      // one of these ids, findViewById can return that view instead of the newly inflated one.
      id = R.id.iv_animation;
      ImageView ivAnimation = rootView.findViewById(id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      return new RoomGrandPrizeAnimationBinding(rootView, ivAnimation, tv1, tv2, tv3, tv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
