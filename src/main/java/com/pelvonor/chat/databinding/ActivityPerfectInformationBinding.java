/*
 * Gives typed access to the profile form layout under a NestedScrollView root: an EditText, two
 * ConstraintLayout Groups, several ImageViews including one ImageFilterView, many TextViews, and
 * four plain Views. Both inflate overloads build the tree and pass it to bind. bind resolves all
 * 25 children one after another in field order and throws on the first absent id. A returned
 * binding therefore has every field non-null. The class only gathers references: it sets no text,
 * listener or visibility, and all behaviour stays with the code that holds the binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityPerfectInformationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etNickname;

  /**
   * A ConstraintLayout Group is a helper view that applies its visibility to the views it
   * references by id; bind still requires it to exist, like any other child.
   */
  @NonNull
  public final Group groupHeight;

  @NonNull
  public final Group groupIncome;

  @NonNull
  public final ImageView ivArrowBirthday;

  @NonNull
  public final ImageView ivArrowHeight;

  @NonNull
  public final ImageView ivArrowIncome;

  @NonNull
  public final ImageView ivArrowJob;

  /**
   * ImageFilterView is a ConstraintLayout image view class, so the layout element with id ivAvatar
   * must be that class or a subclass for the assignment in bind to pass.
   */
  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTitle;

  /**
   * Typed as TextView, so whatever element carries id tvBtnFinish must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView tvBtnFinish;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHeightTitle;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvIncomeTitle;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four v-prefixed fields are typed as plain View, so any view class in the layout satisfies
   * them without a cast failure.
   */
  @NonNull
  public final View vBirthday;

  @NonNull
  public final View vHeight;

  @NonNull
  public final View vIncome;

  @NonNull
  public final View vJob;

  /**
   * Private and only called from bind after all 25 lookups succeed. Many neighbouring parameters
   * share a type, such as the thirteen TextViews, so swapping two of them in the call would still
   * compile but put the wrong view in a field; argument order must match the field order.
   */
  private ActivityPerfectInformationBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etNickname, @NonNull Group groupHeight, @NonNull Group groupIncome,
      @NonNull ImageView ivArrowBirthday, @NonNull ImageView ivArrowHeight,
      @NonNull ImageView ivArrowIncome, @NonNull ImageView ivArrowJob,
      @NonNull ImageFilterView ivAvatar, @NonNull ImageView ivBack, @NonNull TextView tvBirthday,
      @NonNull TextView tvBirthdayTitle, @NonNull TextView tvBtnFinish, @NonNull TextView tvHeight,
      @NonNull TextView tvHeightTitle, @NonNull TextView tvIncome,
      @NonNull TextView tvIncomeTitle, @NonNull TextView tvJob, @NonNull TextView tvJobTitle,
      @NonNull TextView tvNicknameTitle, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vBirthday, @NonNull View vHeight, @NonNull View vIncome, @NonNull View vJob) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.groupHeight = groupHeight;
    this.groupIncome = groupIncome;
    this.ivArrowBirthday = ivArrowBirthday;
    this.ivArrowHeight = ivArrowHeight;
    this.ivArrowIncome = ivArrowIncome;
    this.ivArrowJob = ivArrowJob;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvBtnFinish = tvBtnFinish;
    this.tvHeight = tvHeight;
    this.tvHeightTitle = tvHeightTitle;
    this.tvIncome = tvIncome;
    this.tvIncomeTitle = tvIncomeTitle;
    this.tvJob = tvJob;
    this.tvJobTitle = tvJobTitle;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vBirthday = vBirthday;
    this.vHeight = vHeight;
    this.vIncome = vIncome;
    this.vJob = vJob;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfectInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfectInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, is used only for layout params during inflation; attaching is
    // left to addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_perfect_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfectInformationBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      // This first lookup sets the pattern for all 25: id is updated before each search, so
      // whichever check breaks leaves the exact failing id for the message.
      id = R.id.etNickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.groupHeight;
      // Groups are found by id like ordinary children; if the layout drops this Group, bind throws
      // even though no visible widget is missing.
      Group groupHeight = rootView.findViewById(id);
      if (groupHeight == null) {
        break missingId;
      }

      id = R.id.groupIncome;
      Group groupIncome = rootView.findViewById(id);
      if (groupIncome == null) {
        break missingId;
      }

      id = R.id.ivArrowBirthday;
      ImageView ivArrowBirthday = rootView.findViewById(id);
      if (ivArrowBirthday == null) {
        break missingId;
      }

      id = R.id.ivArrowHeight;
      ImageView ivArrowHeight = rootView.findViewById(id);
      if (ivArrowHeight == null) {
        break missingId;
      }

      id = R.id.ivArrowIncome;
      ImageView ivArrowIncome = rootView.findViewById(id);
      if (ivArrowIncome == null) {
        break missingId;
      }

      id = R.id.ivArrowJob;
      ImageView ivArrowJob = rootView.findViewById(id);
      if (ivArrowJob == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The assignment casts to ImageFilterView, so a plain ImageView under this id throws
      // ClassCastException rather than taking the null branch.
      ImageFilterView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthdayTitle;
      TextView tvBirthdayTitle = rootView.findViewById(id);
      if (tvBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.tvBtnFinish;
      TextView tvBtnFinish = rootView.findViewById(id);
      if (tvBtnFinish == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvHeightTitle;
      TextView tvHeightTitle = rootView.findViewById(id);
      if (tvHeightTitle == null) {
        break missingId;
      }

      id = R.id.tvIncome;
      TextView tvIncome = rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tvIncomeTitle;
      TextView tvIncomeTitle = rootView.findViewById(id);
      if (tvIncomeTitle == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = rootView.findViewById(id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvNicknameTitle;
      TextView tvNicknameTitle = rootView.findViewById(id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBirthday;
      // A plain View lookup only checks that the id exists, not its class.
      View vBirthday = rootView.findViewById(id);
      if (vBirthday == null) {
        break missingId;
      }

      id = R.id.vHeight;
      View vHeight = rootView.findViewById(id);
      if (vHeight == null) {
        break missingId;
      }

      id = R.id.vIncome;
      View vIncome = rootView.findViewById(id);
      if (vIncome == null) {
        break missingId;
      }

      id = R.id.vJob;
      View vJob = rootView.findViewById(id);
      if (vJob == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; it runs only once every lookup has passed, so a
      // wrong root with all children present throws ClassCastException here.
      return new ActivityPerfectInformationBinding((NestedScrollView) rootView, etNickname,
          groupHeight, groupIncome, ivArrowBirthday, ivArrowHeight, ivArrowIncome, ivArrowJob,
          ivAvatar, ivBack, tvBirthday, tvBirthdayTitle, tvBtnFinish, tvHeight, tvHeightTitle,
          tvIncome, tvIncomeTitle, tvJob, tvJobTitle, tvNicknameTitle, tvTip, tvTitle, vBirthday,
          vHeight, vIncome, vJob);
    }
    // Reached only by a break; if tvJob and vJob are both absent, the message ends in id/tvJob,
    // because tvJob is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
