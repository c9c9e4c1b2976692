/*
 * Wraps the index_near_by_list_item layout in one object whose final fields hold its child views.
 * The inflate overloads inflate the layout and pass its root to bind, and bind can also be called
 * directly on a view inflated elsewhere. bind looks up each required child by id in a fixed order,
 * stops at the first absent one and throws with its resource name. Otherwise it builds the
 * instance with the root cast to ConstraintLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class IndexNearByListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView call;

  @NonNull
  public final CheckBox cbMassMessage;

  @NonNull
  public final TextView distanceAndTime;

  @NonNull
  public final RelativeLayout genderLayout;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final SimpleDraweeView sdvGender;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView voiceSignDuration;

  /**
   * Looked up as a ConstraintLayout separately from the root. findViewById searches the root and
   * its descendants, so the view with this id must be a ConstraintLayout or bind throws a
   * ClassCastException at that lookup.
   */
  @NonNull
  public final ConstraintLayout voiceSignLayout;

  @NonNull
  public final SimpleDraweeView voiceSignPlayAnimation;

  /**
   * Private, so the only way to get an instance is bind, which calls this after all thirteen
   * lookups have returned non-null.
   */
  private IndexNearByListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView call, @NonNull CheckBox cbMassMessage,
      @NonNull TextView distanceAndTime, @NonNull RelativeLayout genderLayout,
      @NonNull ImageView level, @NonNull TextView nickname, @NonNull SimpleDraweeView sdvGender,
      @NonNull TextView sign, @NonNull TextView tvAge, @NonNull TextView voiceSignDuration,
      @NonNull ConstraintLayout voiceSignLayout, @NonNull SimpleDraweeView voiceSignPlayAnimation) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.call = call;
    this.cbMassMessage = cbMassMessage;
    this.distanceAndTime = distanceAndTime;
    this.genderLayout = genderLayout;
    this.level = level;
    this.nickname = nickname;
    this.sdvGender = sdvGender;
    this.sign = sign;
    this.tvAge = tvAge;
    this.voiceSignDuration = voiceSignDuration;
    this.voiceSignLayout = voiceSignLayout;
    this.voiceSignPlayAnimation = voiceSignPlayAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexNearByListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexNearByListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done by addView afterwards so that
    // bind gets the inflated view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.index_near_by_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexNearByListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the lookup that failed. For example, with cb_mass_message absent, the
    // ten lookups after it are skipped and the message names cb_mass_message.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.call;
      ImageView call = rootView.findViewById(id);
      if (call == null) {
        break missingId;
      }

      id = R.id.cb_mass_message;
      CheckBox cbMassMessage = rootView.findViewById(id);
      if (cbMassMessage == null) {
        break missingId;
      }

      id = R.id.distanceAndTime;
      TextView distanceAndTime = rootView.findViewById(id);
      if (distanceAndTime == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      RelativeLayout genderLayout = rootView.findViewById(id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sdv_gender;
      SimpleDraweeView sdvGender = rootView.findViewById(id);
      if (sdvGender == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.voiceSignDuration;
      TextView voiceSignDuration = rootView.findViewById(id);
      if (voiceSignDuration == null) {
        break missingId;
      }

      id = R.id.voiceSignLayout;
      ConstraintLayout voiceSignLayout = rootView.findViewById(id);
      if (voiceSignLayout == null) {
        break missingId;
      }

      id = R.id.voiceSignPlayAnimation;
      SimpleDraweeView voiceSignPlayAnimation = rootView.findViewById(id);
      if (voiceSignPlayAnimation == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found, so a missing child is
      // reported ahead of a wrong root type.
      return new IndexNearByListItemBinding((ConstraintLayout) rootView, avatar, call, cbMassMessage,
          distanceAndTime, genderLayout, level, nickname, sdvGender, sign, tvAge, voiceSignDuration,
          voiceSignLayout, voiceSignPlayAnimation);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message stays
    // readable. For example, it ends in id/voiceSignPlayAnimation when that view is the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
