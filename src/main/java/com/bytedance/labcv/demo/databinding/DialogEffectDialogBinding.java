package com.bytedance.labcv.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.labcv.demo.R;
import com.bytedance.labcv.demo.ui.view.ProgressBar;

/** Binds the views of dialog_effect_dialog. */
public final class DialogEffectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbEffect;

  @NonNull
  public final LinearLayout llTabBar;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final TextView tvMakeup;

  @NonNull
  public final TextView tvSpecialEffects;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final View vSlider;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMakeup;

  private DialogEffectDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.pbEffect = require(rootView, R.id.pbEffect);
    this.llTabBar = require(rootView, R.id.llTabBar);
    this.tvBeauty = require(rootView, R.id.tvBeauty);
    this.tvMakeup = require(rootView, R.id.tvMakeup);
    this.tvSpecialEffects = require(rootView, R.id.tvSpecialEffects);
    this.tvFilter = require(rootView, R.id.tvFilter);
    this.vSlider = require(rootView, R.id.vSlider);
    this.ivCancel = require(rootView, R.id.ivCancel);
    this.tvTitle = require(rootView, R.id.tvTitle);
    this.tvReset = require(rootView, R.id.tvReset);
    this.recyclerView = require(rootView, R.id.recyclerView);
    this.recyclerViewMakeup = require(rootView, R.id.recyclerViewMakeup);
  }

  /** The view of id under rootView; a layout without it is a NullPointerException naming the id. */
  static <T extends View> T require(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEffectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEffectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_effect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEffectDialogBinding bind(@NonNull View rootView) {
    return new DialogEffectDialogBinding((LinearLayout) rootView);
  }
}
