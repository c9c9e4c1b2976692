package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Binding for activity_drift_bottle_open_bottle; besides plain views it holds a nested
 * LayoutHeadBinding for an included header layout.
 */
public final class ActivityDriftBottleOpenBottleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView civAvatar;

  @NonNull
  public final RelativeLayout driftBottleInfoLayout;

  @NonNull
  public final ImageView driftBottleOpenBg;

  @NonNull
  public final LayoutHeadBinding driftBottleOpenBottleTitle;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final RelativeLayout relativeRoot;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewNickname;

  @NonNull
  public final TextView textViewReplay;

  @NonNull
  public final TextView textViewReport;

  @NonNull
  public final TextView textViewThrowBack;

  @NonNull
  public final TextView textViewTime;

  private ActivityDriftBottleOpenBottleBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView civAvatar, @NonNull RelativeLayout driftBottleInfoLayout,
      @NonNull ImageView driftBottleOpenBg,
      @NonNull LayoutHeadBinding driftBottleOpenBottleTitle, @NonNull GenderAgeView genderAgeView,
      @NonNull RelativeLayout relativeRoot, @NonNull TextView textViewContent,
      @NonNull TextView textViewNickname, @NonNull TextView textViewReplay,
      @NonNull TextView textViewReport, @NonNull TextView textViewThrowBack,
      @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.driftBottleInfoLayout = driftBottleInfoLayout;
    this.driftBottleOpenBg = driftBottleOpenBg;
    this.driftBottleOpenBottleTitle = driftBottleOpenBottleTitle;
    this.genderAgeView = genderAgeView;
    this.relativeRoot = relativeRoot;
    this.textViewContent = textViewContent;
    this.textViewNickname = textViewNickname;
    this.textViewReplay = textViewReplay;
    this.textViewReport = textViewReport;
    this.textViewThrowBack = textViewThrowBack;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriftBottleOpenBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriftBottleOpenBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attachment happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_drift_bottle_open_bottle, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriftBottleOpenBottleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.civ_avatar;
      SimpleDraweeView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.drift_bottle_info_layout;
      RelativeLayout driftBottleInfoLayout = rootView.findViewById(id);
      if (driftBottleInfoLayout == null) {
        break missingId;
      }

      id = R.id.drift_bottle_open_bg;
      ImageView driftBottleOpenBg = rootView.findViewById(id);
      if (driftBottleOpenBg == null) {
        break missingId;
      }

      id = R.id.drift_bottle_open_bottle_title;
      // Looked up as a plain View because it is the root of an included layout; its own children
      // are bound by LayoutHeadBinding.bind next.
      View driftBottleOpenBottleTitle = rootView.findViewById(id);
      if (driftBottleOpenBottleTitle == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a view inside the included header
      // is missing, before the remaining ids here are checked.
      LayoutHeadBinding binding_driftBottleOpenBottleTitle = LayoutHeadBinding.bind(driftBottleOpenBottleTitle);

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      // relativeRoot is the root view itself rather than a looked-up child, so it needs no null
      // check and is the same object as rootView.
      RelativeLayout relativeRoot = (RelativeLayout) rootView;

      id = R.id.textView_content;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      TextView textViewNickname = rootView.findViewById(id);
      if (textViewNickname == null) {
        break missingId;
      }

      id = R.id.textView_replay;
      TextView textViewReplay = rootView.findViewById(id);
      if (textViewReplay == null) {
        break missingId;
      }

      id = R.id.textView_report;
      TextView textViewReport = rootView.findViewById(id);
      if (textViewReport == null) {
        break missingId;
      }

      id = R.id.textView_throw_back;
      TextView textViewThrowBack = rootView.findViewById(id);
      if (textViewThrowBack == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      return new ActivityDriftBottleOpenBottleBinding((RelativeLayout) rootView, civAvatar,
          driftBottleInfoLayout, driftBottleOpenBg, binding_driftBottleOpenBottleTitle,
          genderAgeView, relativeRoot, textViewContent, textViewNickname, textViewReplay,
          textViewReport, textViewThrowBack, textViewTime);
    }
    // Builds the failure message from the resource name of the id that stopped the lookup chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
