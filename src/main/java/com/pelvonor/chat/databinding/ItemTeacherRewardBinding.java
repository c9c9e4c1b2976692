/*
 * Binds the item_teacher_reward layout, a RelativeLayout with an avatar image and four TextViews
 * for a button, content, name and time. inflate builds the tree and bind finds each child by ID in
 * a fixed order, so a successful bind means all five fields are set.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemTeacherRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView teacherRewardListAvatar;

  @NonNull
  public final TextView teacherRewardListBtn;

  @NonNull
  public final TextView teacherRewardListContent;

  @NonNull
  public final TextView teacherRewardListName;

  @NonNull
  public final TextView teacherRewardListTime;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view for null.
   */
  private ItemTeacherRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView teacherRewardListAvatar,
      @NonNull TextView teacherRewardListBtn, @NonNull TextView teacherRewardListContent,
      @NonNull TextView teacherRewardListName, @NonNull TextView teacherRewardListTime) {
    this.rootView = rootView;
    this.teacherRewardListAvatar = teacherRewardListAvatar;
    this.teacherRewardListBtn = teacherRewardListBtn;
    this.teacherRewardListContent = teacherRewardListContent;
    this.teacherRewardListName = teacherRewardListName;
    this.teacherRewardListTime = teacherRewardListTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_teacher_reward, parent, false);
    // The view is added before bind runs, so if bind then throws for a missing ID the view stays
    // attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherRewardBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the code breaks out of this block with id still set to that view's
    // ID; getResourceName converts it to the full name in the exception, e.g. a layout lacking
    // teacher_reward_list_name fails after avatar, btn and content are found.
    missingId: {
      id = R.id.teacher_reward_list_avatar;
      SimpleDraweeView teacherRewardListAvatar = rootView.findViewById(id);
      if (teacherRewardListAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_reward_list_btn;
      TextView teacherRewardListBtn = rootView.findViewById(id);
      if (teacherRewardListBtn == null) {
        break missingId;
      }

      id = R.id.teacher_reward_list_content;
      TextView teacherRewardListContent = rootView.findViewById(id);
      if (teacherRewardListContent == null) {
        break missingId;
      }

      id = R.id.teacher_reward_list_name;
      TextView teacherRewardListName = rootView.findViewById(id);
      if (teacherRewardListName == null) {
        break missingId;
      }

      id = R.id.teacher_reward_list_time;
      TextView teacherRewardListTime = rootView.findViewById(id);
      if (teacherRewardListTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed, so a wrong root
      // type shows up as ClassCastException, not as the missing-ID message.
      return new ItemTeacherRewardBinding((RelativeLayout) rootView, teacherRewardListAvatar,
          teacherRewardListBtn, teacherRewardListContent, teacherRewardListName,
          teacherRewardListTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
