/*
 * Wraps the fragment_task2 layout: a root ConstraintLayout holding a title area with five text
 * views, a ViewPager and a separate indicator view. Inflation always goes through bind, which
 * resolves each view by id and stops with a named error at the first one missing. The binding only
 * supplies the references; it does not connect the pager to its indicator or titles.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class FragmentTask2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  /**
   * This ConstraintLayout is found by id inside the root and is distinct from rootView. The title
   * views are looked up from the root, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * This is typed only as View, so callers must cast it if they need a more specific class.
   */
  @NonNull
  public final View viewPagerIndicator;

  private FragmentTask2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4, @NonNull ConstraintLayout titleLayout,
      @NonNull ViewPager viewPager, @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTask2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTask2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_task2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTask2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, if title_3 is missing, then title, title_1 and
    // title_2 are found, id holds R.id.title_3 at the break, and the exception message ends with
    // id/title_3.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = rootView.findViewById(R.id.title_1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = rootView.findViewById(R.id.title_2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title3 = rootView.findViewById(R.id.title_3);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title_4;
      TextView title4 = rootView.findViewById(R.id.title_4);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = rootView.findViewById(R.id.titleLayout);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(R.id.viewPagerIndicator);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout. Calling bind on
      // any other root fails here with ClassCastException.
      return new FragmentTask2Binding((ConstraintLayout) rootView, title, title1, title2, title3,
          title4, titleLayout, viewPager, viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
