/*
 * Binds the fragment_index_3 layout, which has a ConstraintLayout root with a top bar holding a
 * rank image, a search button and a tab layout. The same layout has a view pager and an indicator
 * view. inflate creates the tree and calls bind, which resolves the six children by id in a fixed
 * order. The holder is returned only when all six children are found; otherwise bind throws a
 * NullPointerException naming the first missing id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollViewPager;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public final class FragmentIndex3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView rankButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final View viewPagerIndicator;

  private FragmentIndex3Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView rankButton, @NonNull ImageView searchButton,
      @NonNull XiaMiTabLayout tabLayout, @NonNull ConstraintLayout topLayout,
      @NonNull NoScrollViewPager viewPager, @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.rankButton = rankButton;
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndex3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndex3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. The parent only provides layout params,
    // and the addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_index_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndex3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so on a null result the break leaves id pointing at
    // that view. For example, if tabLayout is missing, rankButton and searchButton are found and
    // the message names the tabLayout id.
    missingId: {
      id = R.id.rankButton;
      SimpleDraweeView rankButton = rootView.findViewById(id);
      if (rankButton == null) {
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

      id = R.id.topLayout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      // The indicator is typed as a plain View, so any view class with this id satisfies the
      // lookup.
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentIndex3Binding((ConstraintLayout) rootView, rankButton, searchButton,
          tabLayout, topLayout, viewPager, viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
