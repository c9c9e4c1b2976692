/*
 * Wraps the viewpager_title_and_indicator_inside layout, a XiaMiTabLayout and an indicator View,
 * for a container the caller provides. inflate adds the layout's views straight into parent and
 * binds parent, so the binding's root is that container. bind needs both ids present and throws,
 * naming the first missing one, otherwise.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public final class ViewpagerTitleAndIndicatorInsideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final View viewPagerIndicator;

  private ViewpagerTitleAndIndicatorInsideBinding(@NonNull View rootView,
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
  public static ViewpagerTitleAndIndicatorInsideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated views and then serves as the root for
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this inflate overload attach the views to parent, so no addView
    // follows.
    inflater.inflate(R.layout.viewpager_title_and_indicator_inside, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewpagerTitleAndIndicatorInsideBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it naming the absent view.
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

      return new ViewpagerTitleAndIndicatorInsideBinding(rootView, tabLayout, viewPagerIndicator);
    }
    // Example: if tabLayout is found but viewPagerIndicator is not, id is R.id.viewPagerIndicator
    // and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
