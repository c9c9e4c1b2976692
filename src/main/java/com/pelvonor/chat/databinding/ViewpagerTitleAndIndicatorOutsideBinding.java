/*
 * Wraps the viewpager_title_and_indicator_outside layout, with the same two ids as the inside
 * variant: a XiaMiTabLayout and an indicator View. inflate places the layout's views directly
 * inside the caller's parent and binds that parent, so getRoot() returns the caller's own
 * container. bind requires both children and throws, naming the first missing id, if either is
 * absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public final class ViewpagerTitleAndIndicatorOutsideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final View viewPagerIndicator;

  private ViewpagerTitleAndIndicatorOutsideBinding(@NonNull View rootView,
      @NonNull XiaMiTabLayout tabLayout, @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerTitleAndIndicatorOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needs a non-null parent: it both receives the views and becomes the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload adds the views to parent itself because parent is non-null.
    inflater.inflate(R.layout.viewpager_title_and_indicator_outside, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewpagerTitleAndIndicatorOutsideBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after the block names the missing view.
    int id;
    missingId: {
      id = R.id.tabLayout;
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      return new ViewpagerTitleAndIndicatorOutsideBinding(rootView, tabLayout, viewPagerIndicator);
    }
    // Example: if the tab layout cannot be found, id is still R.id.tabLayout, since the break
    // happens before the second assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
