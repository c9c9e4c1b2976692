/*
 * Binds a layout of nine views: the texts age, sign and userId, an avatar drawee, the image views
 * caifuLevel, gender, liveLevel and vipLevel, and the nested container genderAndAgeLayout. The
 * inflate overloads create the tree and pass its root to bind, which checks the nine children in
 * alphabetical order of their id names and then builds the holder. Each field is final and
 * non-null once bind returns, so callers can fill the views without null checks.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class LayoutUserBaseInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  /**
   * Typed as the drawee image view, so this id must use that class in the layout or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView caifuLevel;

  @NonNull
  public final ImageView gender;

  /**
   * A nested container found by lookup like any other child; gender and age are looked up from the
   * outer root, so they are found whether or not they sit inside it.
   */
  @NonNull
  public final ConstraintLayout genderAndAgeLayout;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageView vipLevel;

  private LayoutUserBaseInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView caifuLevel, @NonNull ImageView gender,
      @NonNull ConstraintLayout genderAndAgeLayout, @NonNull ImageView liveLevel,
      @NonNull TextView sign, @NonNull TextView userId, @NonNull ImageView vipLevel) {
    this.rootView = rootView;
    this.age = age;
    this.avatar = avatar;
    this.caifuLevel = caifuLevel;
    this.gender = gender;
    this.genderAndAgeLayout = genderAndAgeLayout;
    this.liveLevel = liveLevel;
    this.sign = sign;
    this.userId = userId;
    this.vipLevel = vipLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation here always returns the new root, and attaching is done separately, so bind
    // receives that root rather than the parent.
    View root = inflater.inflate(R.layout.layout_user_base_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserBaseInfoBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in a fixed sequence; a layout missing both sign and userId reports
    // sign, the earlier one, because the break happens at the first null.
    missingId: {
      id = R.id.age;
      TextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.caifuLevel;
      ImageView caifuLevel = rootView.findViewById(id);
      if (caifuLevel == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.genderAndAgeLayout;
      ConstraintLayout genderAndAgeLayout = rootView.findViewById(id);
      if (genderAndAgeLayout == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all nine children were found.
      return new LayoutUserBaseInfoBinding((ConstraintLayout) rootView, age, avatar, caifuLevel,
          gender, genderAndAgeLayout, liveLevel, sign, userId, vipLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
