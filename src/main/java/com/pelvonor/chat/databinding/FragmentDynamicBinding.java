/*
 * Binds the fragment_dynamic layout to a XiaMiTabLayout, a ViewPager and two plain Views, topLine
 * and viewPagerIndicator, under a root ConstraintLayout. inflate builds the tree and passes its
 * root to bind. bind finds each child by id in order and either returns the binding or throws,
 * naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public final class FragmentDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  /**
   * Typed as plain View, like viewPagerIndicator, so a view of any class under either id passes
   * its lookup.
   */
  @NonNull
  public final View topLine;

  /**
   * This is the androidx ViewPager. An element of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewPagerIndicator;

  private FragmentDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull XiaMiTabLayout tabLayout, @NonNull View topLine, @NonNull ViewPager viewPager,
      @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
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
  public static FragmentDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root stays the layout's own top view that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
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
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. fragment_bottle's binding also uses
      // R.id.topLine, but each binding searches only its own root, so the shared id never crosses
      // between them.
      return new FragmentDynamicBinding((ConstraintLayout) rootView, tabLayout, topLine, viewPager,
          viewPagerIndicator);
    }
    // If viewPager is missing, tabLayout and topLine are found first and the message names
    // viewPager; viewPagerIndicator is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
