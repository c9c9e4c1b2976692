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
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Binding for a list row with nine required child views covering avatar, gender and age, level
 * icons and text fields.
 */
public final class ItemChatGradeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView ivGrade;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView wealthLevel;

  private ItemChatGradeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView ivGrade, @NonNull ImageView liveLevel, @NonNull TextView nickname,
      @NonNull TextView tvGrade, @NonNull TextView tvSign, @NonNull TextView tvTime,
      @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderAgeView = genderAgeView;
    this.ivGrade = ivGrade;
    this.liveLevel = liveLevel;
    this.nickname = nickname;
    this.tvGrade = tvGrade;
    this.tvSign = tvSign;
    this.tvTime = tvTime;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGradeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params even when attachToParent is false.
    View root = inflater.inflate(R.layout.item_chat_grade_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGradeListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow field order; id always holds the ID being looked up, so a break reports
      // exactly the view that was absent.
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(R.id.genderAgeView);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.iv_grade;
      ImageView ivGrade = rootView.findViewById(R.id.iv_grade);
      if (ivGrade == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      // A view of the wrong class under this ID throws ClassCastException here, not the
      // missing-view error.
      ImageView liveLevel = rootView.findViewById(R.id.liveLevel);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(R.id.nickname);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(R.id.tv_grade);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(R.id.tv_sign);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = rootView.findViewById(R.id.wealthLevel);
      if (wealthLevel == null) {
        break missingId;
      }

      // Constructed only after every lookup returned a view, so no field is ever null.
      return new ItemChatGradeListBinding((ConstraintLayout) rootView, avatar, genderAgeView,
          ivGrade, liveLevel, nickname, tvGrade, tvSign, tvTime, wealthLevel);
    }
    // The numeric ID is turned into its resource name to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
