/*
 * Wraps the index_fav_list_item layout in one object whose final fields hold its child views. The
 * inflate overloads inflate the layout and hand its root to bind, and bind can also be called on a
 * view inflated elsewhere. bind resolves the required children by id one after another and throws
 * with the first missing one's resource name. It builds the instance, with a ConstraintLayout
 * root, only when all are found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class IndexFavListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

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
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvAge;

  /**
   * Reached only from bind once every lookup has returned non-null, which keeps the NonNull fields
   * true.
   */
  private IndexFavListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull RelativeLayout genderLayout,
      @NonNull ImageView level, @NonNull TextView nickname, @NonNull SimpleDraweeView sdvGender,
      @NonNull TextView sign, @NonNull TextView status, @NonNull TextView time,
      @NonNull TextView tvAge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderLayout = genderLayout;
    this.level = level;
    this.nickname = nickname;
    this.sdvGender = sdvGender;
    this.sign = sign;
    this.status = status;
    this.time = time;
    this.tvAge = tvAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexFavListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexFavListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to. With attachToParent false the
    // caller decides where the view goes; true adds it here via addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.index_fav_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexFavListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so breaking out leaves it on the missing view. With no
    // sdv_gender, for example, sign, status, time and tv_age are never looked up and the message
    // names sdv_gender.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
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

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      // The root cast follows the nine successful lookups, so a missing child is reported before a
      // root of the wrong type.
      return new IndexFavListItemBinding((ConstraintLayout) rootView, avatar, genderLayout, level,
          nickname, sdvGender, sign, status, time, tvAge);
    }
    // The name comes from the view's resources, so the message holds the id's resource name rather
    // than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
