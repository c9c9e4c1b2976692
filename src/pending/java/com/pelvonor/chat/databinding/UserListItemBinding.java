package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Binds a user list row: avatar, check box, gender and age view, two level icons, nickname and
 * sign.
 */
public final class UserListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sign;

  @NonNull
  public final ImageView wealthLevel;

  private UserListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView avatar,
      @NonNull CheckBox checkBox, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView liveLevel, @NonNull TextView nickname, @NonNull TextView sign,
      @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkBox = checkBox;
    this.genderAgeView = genderAgeView;
    this.liveLevel = liveLevel;
    this.nickname = nickname;
    this.sign = sign;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the row the parent's layout params without adding it.
    // For list rows the adapter usually attaches it.
    View root = inflater.inflate(R.layout.user_list_item, parent, false);
    // attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    // Reassigned before each of the seven lookups so that the error reports the one that failed.
    int id;
    // The first null lookup exits the block. Later views are not searched once one is missing.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new UserListItemBinding((ConstraintLayout) rootView, avatar, checkBox, genderAgeView,
          liveLevel, nickname, sign, wealthLevel);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
