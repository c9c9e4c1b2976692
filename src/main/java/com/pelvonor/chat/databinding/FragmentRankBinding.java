/*
 * Wraps the fragment_rank layout in one object whose final fields hold its child views. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves each child by id
 * in a fixed order and throws on the first one missing instead of returning a partial binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewPagerIndicator;

  private FragmentRankBinding(@NonNull LinearLayout rootView, @NonNull XiaMiTabLayout tabLayout,
      @NonNull View topLine, @NonNull ViewPager viewPager, @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.topLine = topLine;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater keeps the inflated view, not the
    // parent, as the value passed to bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still naming the
    // missing view.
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

      // The LinearLayout cast runs only after all four lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new FragmentRankBinding((LinearLayout) rootView, tabLayout, topLine, viewPager,
          viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
