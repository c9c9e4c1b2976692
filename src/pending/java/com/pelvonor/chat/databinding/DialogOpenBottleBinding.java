package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.GenderAgeView;

/**
 * Holds the nine views of R.layout.dialog_open_bottle, including the app's own GenderAgeView.
 * Every field is non-null once bind returns.
 */
public final class DialogOpenBottleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final View ivTopBg;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvRespond;

  @NonNull
  public final TextView tvThrowBack;

  private DialogOpenBottleBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenderAgeView genderAgeView, @NonNull View ivTopBg,
      @NonNull SimpleDraweeView sdvAvatar, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvOnline, @NonNull TextView tvReport, @NonNull TextView tvRespond,
      @NonNull TextView tvThrowBack) {
    this.rootView = rootView;
    this.genderAgeView = genderAgeView;
    this.ivTopBg = ivTopBg;
    this.sdvAvatar = sdvAvatar;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvReport = tvReport;
    this.tvRespond = tvRespond;
    this.tvThrowBack = tvThrowBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is attached below, and only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_open_bottle, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenBottleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first view not found breaks out to the throw, naming its id; the constructor runs only
    // when all nine exist.
    missingId: {
      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      // ivTopBg is typed as plain View, so whatever widget carries this id in the layout is
      // accepted.
      View ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.sdvAvatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvRespond;
      TextView tvRespond = rootView.findViewById(id);
      if (tvRespond == null) {
        break missingId;
      }

      id = R.id.tvThrowBack;
      TextView tvThrowBack = rootView.findViewById(id);
      if (tvThrowBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogOpenBottleBinding((ConstraintLayout) rootView, genderAgeView, ivTopBg,
          sdvAvatar, tvContent, tvName, tvOnline, tvReport, tvRespond, tvThrowBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
