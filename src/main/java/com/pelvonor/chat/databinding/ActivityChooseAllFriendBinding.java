/*
 * Binds a screen with a custom tab layout, a ViewPager, two plain Views named topLine and
 * viewPagerIndicator, and an included title bar exposed as a nested binding. inflate delegates to
 * bind, which checks five ids in order and wraps titleBarSubpage with TitleBarSubpageBinding.bind
 * before continuing. The shown code does not connect the tabs to the pager; whoever uses the
 * binding has to do that.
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

public final class ActivityChooseAllFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final TitleBarSubpageBinding titleBarSubpage;

  /**
   * Typed only as View, so callers can change generic properties such as visibility, but anything
   * more specific needs a cast.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewPagerIndicator;

  private ActivityChooseAllFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull XiaMiTabLayout tabLayout, @NonNull TitleBarSubpageBinding titleBarSubpage,
      @NonNull View topLine, @NonNull ViewPager viewPager, @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBarSubpage = titleBarSubpage;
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
  public static ActivityChooseAllFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseAllFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's ConstraintLayout root rather than parent, matching
    // the cast in bind.
    View root = inflater.inflate(R.layout.activity_choose_all_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseAllFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Looked up first, so if it is missing the scan ends before the title bar is bound.
      id = R.id.tabLayout;
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBarSubpage;
      View titleBarSubpage = rootView.findViewById(id);
      if (titleBarSubpage == null) {
        break missingId;
      }
      // Only the nested binding is stored; the raw titleBarSubpage view is not kept as a field.
      TitleBarSubpageBinding binding_titleBarSubpage = TitleBarSubpageBinding.bind(titleBarSubpage);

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

      return new ActivityChooseAllFriendBinding((ConstraintLayout) rootView, tabLayout,
          binding_titleBarSubpage, topLine, viewPager, viewPagerIndicator);
    }
    // With viewPager missing, tabLayout, titleBarSubpage and topLine are found and the title bar
    // is already bound, then the message names viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
