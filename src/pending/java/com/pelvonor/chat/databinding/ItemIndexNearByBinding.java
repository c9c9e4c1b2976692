package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * View binding for item_index_near_by, with no bound variables; every listed view must exist in
 * the layout.
 */
public final class ItemIndexNearByBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final CheckBox cbMassMessage;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView constellation;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final SimpleDraweeView dynamicPic1;

  @NonNull
  public final SimpleDraweeView dynamicPic2;

  @NonNull
  public final SimpleDraweeView dynamicPic3;

  @NonNull
  public final ImageView fav;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView job;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView online;

  @NonNull
  public final ConstraintLayout onlineLayout;

  @NonNull
  public final SimpleDraweeView sdvOnlineIcon;

  private ItemIndexNearByBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull CheckBox cbMassMessage, @NonNull TextView city,
      @NonNull TextView constellation, @NonNull ImageView dot,
      @NonNull SimpleDraweeView dynamicPic1, @NonNull SimpleDraweeView dynamicPic2,
      @NonNull SimpleDraweeView dynamicPic3, @NonNull ImageView fav,
      @NonNull GenderAgeView genderAgeView, @NonNull TextView job, @NonNull LinearLayout llFav,
      @NonNull TextView location, @NonNull TextView nickname, @NonNull TextView online,
      @NonNull ConstraintLayout onlineLayout, @NonNull SimpleDraweeView sdvOnlineIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cbMassMessage = cbMassMessage;
    this.city = city;
    this.constellation = constellation;
    this.dot = dot;
    this.dynamicPic1 = dynamicPic1;
    this.dynamicPic2 = dynamicPic2;
    this.dynamicPic3 = dynamicPic3;
    this.fav = fav;
    this.genderAgeView = genderAgeView;
    this.job = job;
    this.llFav = llFav;
    this.location = location;
    this.nickname = nickname;
    this.online = online;
    this.onlineLayout = onlineLayout;
    this.sdvOnlineIcon = sdvOnlineIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexNearByBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards gives the same result as
    // attaching directly, while still returning the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_index_near_by, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexNearByBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so on a break the id still names the first view that was
    // not found.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cb_mass_message;
      CheckBox cbMassMessage = rootView.findViewById(id);
      if (cbMassMessage == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.constellation;
      TextView constellation = rootView.findViewById(id);
      if (constellation == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dynamicPic1;
      SimpleDraweeView dynamicPic1 = rootView.findViewById(id);
      if (dynamicPic1 == null) {
        break missingId;
      }

      id = R.id.dynamicPic2;
      SimpleDraweeView dynamicPic2 = rootView.findViewById(id);
      if (dynamicPic2 == null) {
        break missingId;
      }

      id = R.id.dynamicPic3;
      SimpleDraweeView dynamicPic3 = rootView.findViewById(id);
      if (dynamicPic3 == null) {
        break missingId;
      }

      id = R.id.fav;
      ImageView fav = rootView.findViewById(id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.llFav;
      LinearLayout llFav = rootView.findViewById(id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = rootView.findViewById(id);
      if (online == null) {
        break missingId;
      }

      id = R.id.onlineLayout;
      ConstraintLayout onlineLayout = rootView.findViewById(id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.sdv_online_icon;
      SimpleDraweeView sdvOnlineIcon = rootView.findViewById(id);
      if (sdvOnlineIcon == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemIndexNearByBinding((ConstraintLayout) rootView, avatar, cbMassMessage, city,
          constellation, dot, dynamicPic1, dynamicPic2, dynamicPic3, fav, genderAgeView, job,
          llFav, location, nickname, online, onlineLayout, sdvOnlineIcon);
    }
    // Turns the ID into its resource name, so the error shows which view is missing instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
