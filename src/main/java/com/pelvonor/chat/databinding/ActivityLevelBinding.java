/*
 * Holds typed references to the views of the activity_level layout, whose root must be a
 * CoordinatorLayout. inflate builds the layout and passes its root to bind. bind checks fifteen
 * child IDs in order and stops at the first missing one with a NullPointerException naming it. The
 * root is stored twice: as the private rootView behind getRoot, and as the public
 * coordinatorLayout field. Both point to the same object.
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
import com.pelvonor.chat.modules.speeddating.widgets.RoundAngleFrameLayout;

public final class ActivityLevelBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout; the cast in bind guarantees that type.
   */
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
   * Not looked up by ID: bind assigns the root itself here, so this field can never be missing and
   * always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView leftTab;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView rightTab;

  /**
   * RoundAngleFrameLayout and WaveView are app classes; a view of any other class under these IDs
   * makes bind throw ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final RoundAngleFrameLayout roundAngleFrameLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final ViewPager topViewPager;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WaveView waveView;

  /**
   * Private, so bind is the only way to create an instance; it receives the root twice, once as
   * rootView and once as coordinatorLayout.
   */
  private ActivityLevelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull View actionBarLayoutLine, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView back, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View indicator,
      @NonNull TextView leftTab, @NonNull View maskView, @NonNull TextView rightTab,
      @NonNull RoundAngleFrameLayout roundAngleFrameLayout, @NonNull View topLine,
      @NonNull ViewPager topViewPager, @NonNull ViewPager viewPager, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.actionBarLayoutLine = actionBarLayoutLine;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.indicator = indicator;
    this.leftTab = leftTab;
    this.maskView = maskView;
    this.rightTab = rightTab;
    this.roundAngleFrameLayout = roundAngleFrameLayout;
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
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent instead of the new root, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_level, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID of the failed lookup survives the break and reaches
    // the error message.
    int id;
    missingId: {
      // Order matters for diagnosis: with actionBar and waveView both missing, the exception names
      // actionBar, because it is checked first.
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

      // No null check is needed because rootView is non-null. The cast runs before the remaining
      // lookups, so a root that isn't a CoordinatorLayout throws ClassCastException before
      // indicator and the later IDs are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.leftTab;
      TextView leftTab = rootView.findViewById(id);
      if (leftTab == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rightTab;
      TextView rightTab = rootView.findViewById(id);
      if (rightTab == null) {
        break missingId;
      }

      id = R.id.roundAngleFrameLayout;
      RoundAngleFrameLayout roundAngleFrameLayout = rootView.findViewById(id);
      if (roundAngleFrameLayout == null) {
        break missingId;
      }

      id = R.id.topLine;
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

      // The earlier cast of the same root has already succeeded, so this second cast cannot fail.
      return new ActivityLevelBinding((CoordinatorLayout) rootView, actionBar, actionBarLayout,
          actionBarLayoutLine, appBarLayout, back, collapsingToolbarLayout, coordinatorLayout,
          indicator, leftTab, maskView, rightTab, roundAngleFrameLayout, topLine, topViewPager,
          viewPager, waveView);
    }
    // Only reached via a break; getResourceName turns the numeric ID into its resource name so the
    // message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
