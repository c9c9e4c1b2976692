package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Binding for student_item: nine required views under a ConstraintLayout root. Every field is
 * non-null once constructed.
 */
public final class StudentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView btnStatus;

  @NonNull
  public final CheckBox cbMassMessage;

  @NonNull
  public final TextView distanceAndTime;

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

  private StudentItemBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView btnStatus, @NonNull CheckBox cbMassMessage,
      @NonNull TextView distanceAndTime, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView liveLevel, @NonNull TextView nickname, @NonNull TextView sign,
      @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnStatus = btnStatus;
    this.cbMassMessage = cbMassMessage;
    this.distanceAndTime = distanceAndTime;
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
  public static StudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params and attaching is decided below. With attachToParent
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.student_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id the exception names when several views are
      // missing: the first absent one wins.
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_status;
      ImageView btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      // cbMassMessage is a CheckBox. If the layout gives cb_mass_message another view type, this
      // assignment throws ClassCastException rather than reaching the missing-id path.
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

      // The root cast is the last step, so a wrong root type is reported only after all nine
      // children were found.
      return new StudentItemBinding((ConstraintLayout) rootView, avatar, btnStatus, cbMassMessage,
          distanceAndTime, genderAgeView, liveLevel, nickname, sign, wealthLevel);
    }
    // The id left by the last break is turned into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
