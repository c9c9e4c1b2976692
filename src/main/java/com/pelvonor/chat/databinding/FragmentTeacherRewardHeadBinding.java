/*
 * Binds the fragment_teacher_reward_head layout: a RelativeLayout holding a Fresco
 * SimpleDraweeView, three TextViews and a LinearLayout. Instances come from inflate, which builds
 * R.layout.fragment_teacher_reward_head and passes it to bind, or from bind on an existing tree.
 * bind resolves the five ids one after another and returns a binding only when all of them are
 * found. Otherwise it throws with the name of the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class FragmentTeacherRewardHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView teacherRewardTodayAvatar;

  @NonNull
  public final TextView teacherRewardTodayBtn;

  @NonNull
  public final TextView teacherRewardTodayJifen;

  @NonNull
  public final LinearLayout teacherRewardTodayLayout;

  @NonNull
  public final TextView teacherRewardTodayName;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentTeacherRewardHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView teacherRewardTodayAvatar, @NonNull TextView teacherRewardTodayBtn,
      @NonNull TextView teacherRewardTodayJifen, @NonNull LinearLayout teacherRewardTodayLayout,
      @NonNull TextView teacherRewardTodayName) {
    this.rootView = rootView;
    this.teacherRewardTodayAvatar = teacherRewardTodayAvatar;
    this.teacherRewardTodayBtn = teacherRewardTodayBtn;
    this.teacherRewardTodayJifen = teacherRewardTodayJifen;
    this.teacherRewardTodayLayout = teacherRewardTodayLayout;
    this.teacherRewardTodayName = teacherRewardTodayName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherRewardHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes cannot become layout params, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherRewardHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_teacher_reward_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherRewardHeadBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first null lookup leaves the labeled block, and the code after it reports
    // whichever id was assigned last. A successful run returns from inside the block and never
    // reaches the throw.
    missingId: {
      id = R.id.teacher_reward_today_avatar;
      SimpleDraweeView teacherRewardTodayAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (teacherRewardTodayAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_reward_today_btn;
      TextView teacherRewardTodayBtn = (TextView) rootView.findViewById(id);
      if (teacherRewardTodayBtn == null) {
        break missingId;
      }

      id = R.id.teacher_reward_today_jifen;
      TextView teacherRewardTodayJifen = (TextView) rootView.findViewById(id);
      if (teacherRewardTodayJifen == null) {
        break missingId;
      }

      id = R.id.teacher_reward_today_layout;
      LinearLayout teacherRewardTodayLayout = (LinearLayout) rootView.findViewById(id);
      if (teacherRewardTodayLayout == null) {
        break missingId;
      }

      id = R.id.teacher_reward_today_name;
      TextView teacherRewardTodayName = (TextView) rootView.findViewById(id);
      if (teacherRewardTodayName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all the lookups; a root of another
      // class fails with ClassCastException.
      return new FragmentTeacherRewardHeadBinding((RelativeLayout) rootView,
          teacherRewardTodayAvatar, teacherRewardTodayBtn, teacherRewardTodayJifen,
          teacherRewardTodayLayout, teacherRewardTodayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message ends with the full resource name, in
    // package:type/entry form, as returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
