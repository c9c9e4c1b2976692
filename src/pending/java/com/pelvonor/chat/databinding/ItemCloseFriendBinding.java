package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Binds the item_close_friend layout, whose root is a ConstraintLayout that also serves as
 * clFriend.
 */
public final class ItemCloseFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ConstraintLayout clFriend;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tvLevel;

  private ItemCloseFriendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView avatar,
      @NonNull ConstraintLayout clFriend, @NonNull ImageView dot,
      @NonNull GenderAgeView genderAgeView, @NonNull TextView nickname, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clFriend = clFriend;
    this.dot = dot;
    this.genderAgeView = genderAgeView;
    this.nickname = nickname;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloseFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloseFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout params taken from parent, and the view
    // is added by hand below only when asked.
    View root = inflater.inflate(R.layout.item_close_friend, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloseFriendBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // Any lookup that returns null breaks out of this block, leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // clFriend is not looked up by id; it is the root itself, so it can never be missing and the
      // cast fails if the root is not a ConstraintLayout.
      ConstraintLayout clFriend = (ConstraintLayout) rootView;

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      return new ItemCloseFriendBinding((ConstraintLayout) rootView, avatar, clFriend, dot,
          genderAgeView, nickname, tvLevel);
    }
    // Resolves the id to its resource name so the message names the missing view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
