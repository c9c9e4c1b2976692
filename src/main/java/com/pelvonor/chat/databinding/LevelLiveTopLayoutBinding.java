/*
 * Gives typed access to the level_live_top_layout layout, whose ConstraintLayout root holds two
 * ImageViews, an IndicatorStayLayout, an IndicatorSeekBar, a SimpleDraweeView and four TextViews.
 * The inflate overloads inflate the layout and pass the root to bind, and bind can also wrap a
 * root inflated elsewhere. bind checks the nine children in a fixed order and stops at the first
 * one that is absent, so an instance exists only when every field is non-null.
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

public final class LevelLiveTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDjtqZb;

  @NonNull
  public final ImageView ivRhsjZb;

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
   * Private, so only bind creates instances, and only after all nine lookups succeed.
   */
  private LevelLiveTopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDjtqZb,
      @NonNull ImageView ivRhsjZb, @NonNull IndicatorStayLayout levelIndicatorStayLayout,
      @NonNull IndicatorSeekBar levelSeekbar, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull TextView tvDistanceUpgrade, @NonNull TextView tvDistanceUpgradeLabel,
      @NonNull TextView tvEmpiricalValueLabel, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.ivDjtqZb = ivDjtqZb;
    this.ivRhsjZb = ivRhsjZb;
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
  public static LevelLiveTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams until
    // the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelLiveTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the inflated root for bind. When
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.level_live_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelLiveTopLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that the failure path below can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.iv_djtq_zb;
      ImageView ivDjtqZb = rootView.findViewById(R.id.iv_djtq_zb);
      if (ivDjtqZb == null) {
        // Each failed lookup leaves the labeled block at once and later ids are not checked, so
        // only the first missing view is reported even if several are absent.
        break missingId;
      }

      id = R.id.iv_rhsj_zb;
      ImageView ivRhsjZb = rootView.findViewById(R.id.iv_rhsj_zb);
      if (ivRhsjZb == null) {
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

      // Reached only when all nine lookups succeeded; the cast requires the given root to be a
      // ConstraintLayout.
      return new LevelLiveTopLayoutBinding((ConstraintLayout) rootView, ivDjtqZb, ivRhsjZb,
          levelIndicatorStayLayout, levelSeekbar, sdvAvatar, tvDistanceUpgrade,
          tvDistanceUpgradeLabel, tvEmpiricalValueLabel, tvLevel);
    }
    // For example, if both ImageViews are found but level_indicatorStayLayout is not, id was last
    // set to that id, and the message ends in id/level_indicatorStayLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
