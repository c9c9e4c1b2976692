/*
 * Gives typed access to the level_wealth_top_layout layout, a ConstraintLayout root with two
 * ImageViews, an IndicatorStayLayout, an IndicatorSeekBar, a SimpleDraweeView and four TextViews.
 * Its level_indicatorStayLayout, level_seekbar, sdv_avatar and tv_ ids are the same R.id values
 * that LevelLiveTopLayoutBinding looks up. The two bindings therefore differ only in the layout
 * they inflate and in their two ImageView ids. Inflation always ends in bind, which either returns
 * an instance with every field set or throws an exception naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

public final class LevelWealthTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDjtqCf;

  @NonNull
  public final ImageView ivRhsjCf;

  @NonNull
  public final IndicatorStayLayout levelIndicatorStayLayout;

  @NonNull
  public final IndicatorSeekBar levelSeekbar;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvDistanceUpgrade;

  @NonNull
  public final TextView tvDistanceUpgradeLabel;

  @NonNull
  public final TextView tvEmpiricalValueLabel;

  @NonNull
  public final TextView tvLevel;

  /**
   * Only bind calls this constructor, once every lookup has returned a view.
   */
  private LevelWealthTopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDjtqCf,
      @NonNull ImageView ivRhsjCf, @NonNull IndicatorStayLayout levelIndicatorStayLayout,
      @NonNull IndicatorSeekBar levelSeekbar, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull TextView tvDistanceUpgrade, @NonNull TextView tvDistanceUpgradeLabel,
      @NonNull TextView tvEmpiricalValueLabel, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.ivDjtqCf = ivDjtqCf;
    this.ivRhsjCf = ivRhsjCf;
    this.levelIndicatorStayLayout = levelIndicatorStayLayout;
    this.levelSeekbar = levelSeekbar;
    this.sdvAvatar = sdvAvatar;
    this.tvDistanceUpgrade = tvDistanceUpgrade;
    this.tvDistanceUpgradeLabel = tvDistanceUpgradeLabel;
    this.tvEmpiricalValueLabel = tvEmpiricalValueLabel;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelWealthTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller adds the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelWealthTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the inflated root. Attaching, when asked
    // for, is the separate addView call, which requires a non-null parent.
    View root = inflater.inflate(R.layout.level_wealth_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelWealthTopLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, which is the one that failed whenever the
    // block is left early.
    int id;
    missingId: {
      id = R.id.iv_djtq_cf;
      ImageView ivDjtqCf = rootView.findViewById(R.id.iv_djtq_cf);
      if (ivDjtqCf == null) {
        // A null result jumps past the constructor call, straight to the exception code after the
        // block.
        break missingId;
      }

      id = R.id.iv_rhsj_cf;
      ImageView ivRhsjCf = rootView.findViewById(R.id.iv_rhsj_cf);
      if (ivRhsjCf == null) {
        break missingId;
      }

      id = R.id.level_indicatorStayLayout;
      IndicatorStayLayout levelIndicatorStayLayout = rootView.findViewById(R.id.level_indicatorStayLayout);
      if (levelIndicatorStayLayout == null) {
        break missingId;
      }

      id = R.id.level_seekbar;
      IndicatorSeekBar levelSeekbar = rootView.findViewById(R.id.level_seekbar);
      if (levelSeekbar == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(R.id.sdv_avatar);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_distance_upgrade;
      TextView tvDistanceUpgrade = rootView.findViewById(R.id.tv_distance_upgrade);
      if (tvDistanceUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_distance_upgrade_label;
      TextView tvDistanceUpgradeLabel = rootView.findViewById(R.id.tv_distance_upgrade_label);
      if (tvDistanceUpgradeLabel == null) {
        break missingId;
      }

      id = R.id.tv_empirical_value_label;
      TextView tvEmpiricalValueLabel = rootView.findViewById(R.id.tv_empirical_value_label);
      if (tvEmpiricalValueLabel == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(R.id.tv_level);
      if (tvLevel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the root passed to bind to be of that type.
      return new LevelWealthTopLayoutBinding((ConstraintLayout) rootView, ivDjtqCf, ivRhsjCf,
          levelIndicatorStayLayout, levelSeekbar, sdvAvatar, tvDistanceUpgrade,
          tvDistanceUpgradeLabel, tvEmpiricalValueLabel, tvLevel);
    }
    // If, say, only tv_level is missing, the eight earlier lookups pass and id ends as
    // R.id.tv_level. getResourceName then turns it into a package:type/entry name ending in
    // id/tv_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
