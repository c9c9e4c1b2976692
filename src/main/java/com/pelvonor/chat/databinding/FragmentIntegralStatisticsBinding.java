/*
 * View binding for fragment_integral_statistics. inflate inflates the layout unattached, adds it
 * to the parent if asked, and hands the root to bind. bind finds each required view by id and
 * builds the binding. It checks the views in field order and stops at the first one that is
 * missing, throwing a NullPointerException that carries that id's resource name. The root is cast
 * to LinearLayout, so the layout's root must be one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

/**
 * Binding for fragment_integral_statistics: two tabs over an indicator bar and the chart pager.
 */
public final class FragmentIntegralStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final ViewPager integralStatisticViewPager;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  private FragmentIntegralStatisticsBinding(@NonNull LinearLayout rootView, @NonNull View indicator,
      @NonNull ViewPager integralStatisticViewPager, @NonNull TextView tab1,
      @NonNull TextView tab2) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.integralStatisticViewPager = integralStatisticViewPager;
    this.tab1 = tab1;
    this.tab2 = tab2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntegralStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntegralStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and added afterwards, so bind receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_integral_statistics, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntegralStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out while id still holds the id that was not
    // found.
    missingId: {
      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.integralStatisticViewPager;
      ViewPager integralStatisticViewPager = rootView.findViewById(id);
      if (integralStatisticViewPager == null) {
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

      return new FragmentIntegralStatisticsBinding((LinearLayout) rootView, indicator,
          integralStatisticViewPager, tab1, tab2);
    }
    // For example, if tab2 is absent, id is R.id.tab2 and the message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
