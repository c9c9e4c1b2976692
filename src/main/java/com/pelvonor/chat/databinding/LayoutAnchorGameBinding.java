/*
 * Binds the layout_anchor_game layout, whose ConstraintLayout root is also exposed as
 * performanceLayout, with a TextView and a RoomPerformanceVerticalScrollTextView inside it.
 * inflate builds the tree and bind casts the root, then finds the two children by ID, failing with
 * the resource name of the first missing one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.widgets.RoomPerformanceVerticalScrollTextView;

public final class LayoutAnchorGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either field act on one view.
   */
  @NonNull
  public final ConstraintLayout performanceLayout;

  @NonNull
  public final TextView settingPerformance;

  @NonNull
  public final RoomPerformanceVerticalScrollTextView settingPerformanceScroll;

  private LayoutAnchorGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout performanceLayout, @NonNull TextView settingPerformance,
      @NonNull RoomPerformanceVerticalScrollTextView settingPerformanceScroll) {
    this.rootView = rootView;
    this.performanceLayout = performanceLayout;
    this.settingPerformance = settingPerformance;
    this.settingPerformanceScroll = settingPerformanceScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnchorGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnchorGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_anchor_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnchorGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // performanceLayout needs no lookup because the root itself is that view; the cast runs
      // before any search, so a root that is not a ConstraintLayout throws ClassCastException
      // before any ID is checked.
      ConstraintLayout performanceLayout = (ConstraintLayout) rootView;

      id = R.id.setting_performance;
      TextView settingPerformance = rootView.findViewById(id);
      if (settingPerformance == null) {
        break missingId;
      }

      id = R.id.setting_performance_scroll;
      // The lookup only succeeds for a view with this ID whose class is
      // RoomPerformanceVerticalScrollTextView or a subclass; any other class throws
      // ClassCastException before the null check.
      RoomPerformanceVerticalScrollTextView settingPerformanceScroll = rootView.findViewById(id);
      if (settingPerformanceScroll == null) {
        break missingId;
      }

      return new LayoutAnchorGameBinding((ConstraintLayout) rootView, performanceLayout,
          settingPerformance, settingPerformanceScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
