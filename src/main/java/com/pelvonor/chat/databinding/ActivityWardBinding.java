/*
 * Wraps the ward screen layout: a ConstraintLayout root with an action bar, back button, three
 * text tabs, an indicator, a divider and a view pager. Each inflate call ends in bind, which
 * checks nine ids in order and either passes the found views to the private constructor or throws
 * naming the first absent one.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

/**
 * Built only through bind, so every public field points to a view found in the tree and is
 * non-null.
 */
public final class ActivityWardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final View actionBarLayoutLine;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View indicator;

  /**
   * tab1, tab2 and tab3 share a type, so their order in the bind call must match the constructor
   * parameters or tabs would be silently swapped.
   */
  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final TextView tab3;

  @NonNull
  public final View topLine;

  @NonNull
  public final ViewPager viewPager;

  private ActivityWardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull View actionBarLayoutLine,
      @NonNull ImageView back, @NonNull View indicator, @NonNull TextView tab1,
      @NonNull TextView tab2, @NonNull TextView tab3, @NonNull View topLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayoutLine = actionBarLayoutLine;
    this.back = back;
    this.indicator = indicator;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.topLine = topLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach; addView attaches only on request, and that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_ward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run actionBar, actionBarLayoutLine, back, indicator, tab1, tab2, tab3, topLine,
      // viewPager; with tab2 and viewPager both absent, only tab2 is named.
      id = R.id.actionBar;
      ConstraintLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.actionBarLayoutLine;
      View actionBarLayoutLine = rootView.findViewById(id);
      if (actionBarLayoutLine == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tab1;
      TextView tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TextView tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      TextView tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      // This id is resolved through com.pelvonor.chat.refactor.R, not the app's R class.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all nine lookups pass, so a missing child
      // is reported ahead of a root of the wrong type.
      return new ActivityWardBinding((ConstraintLayout) rootView, actionBar, actionBarLayoutLine,
          back, indicator, tab1, tab2, tab3, topLine, viewPager);
    }
    // The int id is turned into its package:type/name form so the NullPointerException message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
