/*
 * Builds a typed holder for the store screen's views, either by inflating the store layout or by
 * wrapping a view that is already inflated. Both inflate methods end in bind, which looks up each
 * required child by id, stops at the first one that is absent and throws, and otherwise passes
 * every view to the private constructor. The resulting object only holds references to views
 * inside one tree, and getRoot returns the top of that tree.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollViewPager;

/**
 * Instances are created only by bind through the private constructor, so every public field holds
 * a view that was found in the tree and none is null.
 */
public final class ActivityStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout activityRecharge;

  @NonNull
  public final ConstraintLayout activityStoreTop;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView driveSeatTab;

  @NonNull
  public final SimpleDraweeView fragmentAnimation;

  @NonNull
  public final ImageView fragmentAnimationLoading;

  @NonNull
  public final RelativeLayout fragmentAnimationLoadingRl;

  @NonNull
  public final RelativeLayout fragmentAnimationRl;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView protectTab;

  @NonNull
  public final View topLine;

  @NonNull
  public final NoScrollViewPager viewpagerStore;

  @NonNull
  public final TextView vipTab;

  private ActivityStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRecharge, @NonNull ConstraintLayout activityStoreTop,
      @NonNull ImageView backBtn, @NonNull TextView driveSeatTab,
      @NonNull SimpleDraweeView fragmentAnimation, @NonNull ImageView fragmentAnimationLoading,
      @NonNull RelativeLayout fragmentAnimationLoadingRl,
      @NonNull RelativeLayout fragmentAnimationRl, @NonNull View indicator,
      @NonNull TextView protectTab, @NonNull View topLine,
      @NonNull NoScrollViewPager viewpagerStore, @NonNull TextView vipTab) {
    this.rootView = rootView;
    this.activityRecharge = activityRecharge;
    this.activityStoreTop = activityStoreTop;
    this.backBtn = backBtn;
    this.driveSeatTab = driveSeatTab;
    this.fragmentAnimation = fragmentAnimation;
    this.fragmentAnimationLoading = fragmentAnimationLoading;
    this.fragmentAnimationLoadingRl = fragmentAnimationLoadingRl;
    this.fragmentAnimationRl = fragmentAnimationRl;
    this.indicator = indicator;
    this.protectTab = protectTab;
    this.topLine = topLine;
    this.viewpagerStore = viewpagerStore;
    this.vipTab = vipTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the parent is used only for layout
    // params; attaching is done by addView only when asked, so a true flag with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.activity_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twelve ids in a fixed order and reports only the first missing one: if both back_btn
   * and vipTab are absent, the exception names back_btn.
   */
  @NonNull
  public static ActivityStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout activityRecharge = (ConstraintLayout) rootView;

      id = R.id.activity_store_top;
      ConstraintLayout activityStoreTop = rootView.findViewById(id);
      if (activityStoreTop == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.driveSeatTab;
      TextView driveSeatTab = rootView.findViewById(id);
      if (driveSeatTab == null) {
        break missingId;
      }

      id = R.id.fragment_animation;
      SimpleDraweeView fragmentAnimation = rootView.findViewById(id);
      if (fragmentAnimation == null) {
        break missingId;
      }

      id = R.id.fragment_animation_loading;
      ImageView fragmentAnimationLoading = rootView.findViewById(id);
      if (fragmentAnimationLoading == null) {
        break missingId;
      }

      id = R.id.fragment_animation_loading_rl;
      RelativeLayout fragmentAnimationLoadingRl = rootView.findViewById(id);
      if (fragmentAnimationLoadingRl == null) {
        break missingId;
      }

      id = R.id.fragment_animation_rl;
      RelativeLayout fragmentAnimationRl = rootView.findViewById(id);
      if (fragmentAnimationRl == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.protectTab;
      TextView protectTab = rootView.findViewById(id);
      if (protectTab == null) {
        break missingId;
      }

      // This id is read from the com.pelvonor.chat.refactor.R class rather than the app's own R,
      // so the layout's view must carry that id.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.viewpager_store;
      NoScrollViewPager viewpagerStore = rootView.findViewById(id);
      if (viewpagerStore == null) {
        break missingId;
      }

      id = R.id.vipTab;
      TextView vipTab = rootView.findViewById(id);
      if (vipTab == null) {
        break missingId;
      }

      // All lookups succeeded; passing the root cast to ConstraintLayout here makes rootView and
      // activityRecharge the same reference.
      return new ActivityStoreBinding((ConstraintLayout) rootView, activityRecharge,
          activityStoreTop, backBtn, driveSeatTab, fragmentAnimation, fragmentAnimationLoading,
          fragmentAnimationLoadingRl, fragmentAnimationRl, indicator, protectTab, topLine,
          viewpagerStore, vipTab);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
