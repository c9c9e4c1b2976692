/*
 * Wraps the wallet layout, whose CoordinatorLayout root holds an app bar with a collapsing
 * toolbar, tab labels, an indicator, a wave view and two view pagers. Both inflate methods hand
 * the inflated tree to bind, which looks up fifteen ids in a fixed order and either builds the
 * holder through the private constructor or throws naming the first absent id. The root cast sits
 * partway through those lookups, so the kind of failure depends on how far bind gets.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.WaveView;

/**
 * Only bind calls the constructor, so each public field refers to a view found in the inflated
 * tree and is never null.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final View actionBarLayoutLine;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Holds the root itself, taken by a cast in bind rather than looked up by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView jifenTab;

  @NonNull
  public final TextView jinbiTab;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView scoreStatistics;

  @NonNull
  public final View topLine;

  /**
   * Both pagers are plain ViewPager, so their order in the constructor call must match the
   * parameters; swapping them would still compile.
   */
  @NonNull
  public final ViewPager topViewPager;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WaveView waveView;

  /**
   * Several parameters share a type (View, TextView, ViewPager), so a mismatch with the argument
   * order in bind would go unnoticed by the compiler.
   */
  private ActivityWalletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull View actionBarLayoutLine, @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View indicator,
      @NonNull TextView jifenTab, @NonNull TextView jinbiTab, @NonNull View maskView,
      @NonNull TextView scoreStatistics, @NonNull View topLine, @NonNull ViewPager topViewPager,
      @NonNull ViewPager viewPager, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.actionBarLayoutLine = actionBarLayoutLine;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.indicator = indicator;
    this.jifenTab = jifenTab;
    this.jinbiTab = jinbiTab;
    this.maskView = maskView;
    this.scoreStatistics = scoreStatistics;
    this.topLine = topLine;
    this.topViewPager = topViewPager;
    this.viewPager = viewPager;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only shapes layout params; addView attaches
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first six lookups run before the root is cast; if actionBar is absent, the
      // NullPointerException names it even when the root is of the wrong type.
      id = R.id.actionBar;
      ConstraintLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.actionBarLayout;
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.actionBarLayoutLine;
      View actionBarLayoutLine = rootView.findViewById(id);
      if (actionBarLayoutLine == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The cast sits after collapsingToolbarLayout: with those six views present and a root that
      // is not a CoordinatorLayout, this throws ClassCastException before indicator and later ids
      // are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.jifenTab;
      TextView jifenTab = rootView.findViewById(id);
      if (jifenTab == null) {
        break missingId;
      }

      id = R.id.jinbiTab;
      TextView jinbiTab = rootView.findViewById(id);
      if (jinbiTab == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.scoreStatistics;
      TextView scoreStatistics = rootView.findViewById(id);
      if (scoreStatistics == null) {
        break missingId;
      }

      // topLine uses the id from com.pelvonor.chat.refactor.R rather than the app's own R class.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topViewPager;
      ViewPager topViewPager = rootView.findViewById(id);
      if (topViewPager == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.waveView;
      WaveView waveView = rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and coordinatorLayout are the same
      // object.
      return new ActivityWalletBinding((CoordinatorLayout) rootView, actionBar, actionBarLayout,
          actionBarLayoutLine, appBarLayout, back, collapsingToolbarLayout, coordinatorLayout,
          indicator, jifenTab, jinbiTab, maskView, scoreStatistics, topLine, topViewPager,
          viewPager, waveView);
    }
    // Only the id that caused the break is named; later ids are never checked, so several missing
    // views show up one per run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
