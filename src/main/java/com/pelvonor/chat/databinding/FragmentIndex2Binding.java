/*
 * Binds the fragment_index_2 layout, with a ConstraintLayout root, to six typed children: two
 * ImageView buttons, the project's XiaMiTabLayout, an androidx ViewPager and two plain Views.
 * inflate without a parent delegates to the three-argument inflate, which inflates
 * fragment_index_2 and hands the root to bind. bind checks each ID in order and builds the binding
 * only after all six are found; otherwise it throws naming the first absent ID. This layout's IDs
 * are camelCase and match the field names one to one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public final class FragmentIndex2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView factionButton;

  @NonNull
  public final ImageView searchButton;

  /**
   * A custom tab widget; the tabLayout lookup casts to XiaMiTabLayout, so the layout must declare
   * that class.
   */
  @NonNull
  public final XiaMiTabLayout tabLayout;

  /**
   * topLine and viewPagerIndicator are typed as plain View, so their lookups accept any widget
   * class.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewPagerIndicator;

  private FragmentIndex2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView factionButton, @NonNull ImageView searchButton,
      @NonNull XiaMiTabLayout tabLayout, @NonNull View topLine, @NonNull ViewPager viewPager,
      @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.factionButton = factionButton;
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
    this.topLine = topLine;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndex2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: the root has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndex2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. When attachToParent is true, the next step
    // adds the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_index_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndex2Binding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the ID that was not found.
    int id;
    // Lookups go factionButton, searchButton, tabLayout, topLine, viewPager, viewPagerIndicator.
    // For example, if only viewPager is absent, the first four succeed and the message names
    // viewPager.
    missingId: {
      id = R.id.factionButton;
      ImageView factionButton = rootView.findViewById(id);
      if (factionButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // A non-null view with this ID that is not an androidx ViewPager throws ClassCastException
      // at this assignment.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      // The last lookup; after it, all six children are known to exist.
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The ConstraintLayout cast of rootView is deferred to this point, after every child lookup
      // has passed.
      return new FragmentIndex2Binding((ConstraintLayout) rootView, factionButton, searchButton,
          tabLayout, topLine, viewPager, viewPagerIndicator);
    }
    // The failing ID is resolved to its package:type/entry name and appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
