/*
 * Inflates or wraps the dialog_effect_dialog layout and exposes its required child views as typed
 * fields. Both inflate overloads end in bind, which looks up each child by id in a fixed order and
 * builds the binding only when every one is found. A missing child stops the lookup at that id and
 * raises an exception that names it, so a binding never holds a null view. The root of the layout
 * must be a LinearLayout.
 */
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

/**
 * Binding for dialog_effect_dialog, the beauty panel: the intensity slider, the four tabs in
 * llTabBar with the slider bar under them, and the main and makeup-detail lists.
 */
public final class DialogEffectDialogBinding implements ViewBinding {
  /**
   * The view that bind was given; getRoot returns it, and callers attach or show it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llTabBar;

  /**
   * This is the app's own ProgressBar from the ui.view package, not android.widget.ProgressBar, so
   * the layout must use that class for this id.
   */
  @NonNull
  public final ProgressBar pbEffect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMakeup;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvMakeup;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSpecialEffects;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSlider;

  private DialogEffectDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
      @NonNull LinearLayout llTabBar, @NonNull ProgressBar pbEffect,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewMakeup,
      @NonNull TextView tvBeauty, @NonNull TextView tvFilter, @NonNull TextView tvMakeup,
      @NonNull TextView tvReset, @NonNull TextView tvSpecialEffects, @NonNull TextView tvTitle,
      @NonNull View vSlider) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.llTabBar = llTabBar;
    this.pbEffect = pbEffect;
    this.recyclerView = recyclerView;
    this.recyclerViewMakeup = recyclerViewMakeup;
    this.tvBeauty = tvBeauty;
    this.tvFilter = tvFilter;
    this.tvMakeup = tvMakeup;
    this.tvReset = tvReset;
    this.tvSpecialEffects = tvSpecialEffects;
    this.tvTitle = tvTitle;
    this.vSlider = vSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEffectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root are not resolved against any
    // container when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEffectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs. Attaching is then done by hand, so attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_effect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEffectDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it still names the child that was not
    // found.
    int id;
    // Each null lookup breaks out of this labeled block. Only when all twelve children are found
    // does the return inside it run.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llTabBar;
      LinearLayout llTabBar = rootView.findViewById(id);
      if (llTabBar == null) {
        break missingId;
      }

      id = R.id.pbEffect;
      ProgressBar pbEffect = rootView.findViewById(id);
      if (pbEffect == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewMakeup;
      RecyclerView recyclerViewMakeup = rootView.findViewById(id);
      if (recyclerViewMakeup == null) {
        break missingId;
      }

      id = R.id.tvBeauty;
      TextView tvBeauty = rootView.findViewById(id);
      if (tvBeauty == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvMakeup;
      TextView tvMakeup = rootView.findViewById(id);
      if (tvMakeup == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvSpecialEffects;
      TextView tvSpecialEffects = rootView.findViewById(id);
      if (tvSpecialEffects == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSlider;
      View vSlider = rootView.findViewById(id);
      if (vSlider == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogEffectDialogBinding((LinearLayout) rootView, ivCancel, llTabBar, pbEffect,
          recyclerView, recyclerViewMakeup, tvBeauty, tvFilter, tvMakeup, tvReset, tvSpecialEffects,
          tvTitle, vSlider);
    }
    // For example, if tvReset is absent, id is still R.id.tvReset, and the message ends with the
    // resource name "id/tvReset".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
