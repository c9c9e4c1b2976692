/*
 * Binds twelve views of the activity_protect_choose layout, whose root is a LinearLayout and which
 * includes a ViewPager. Either inflate overload ends in bind, which resolves all twelve ids under
 * the root in a fixed order. bind then either builds the immutable holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

/**
 * The public final fields are set once from bind. They are the same objects that live in the
 * inflated tree, so listeners or adapters set through them act on the displayed views.
 */
public final class ActivityProtectChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fansNav;

  @NonNull
  public final View fansNavLine;

  @NonNull
  public final LinearLayout favNav;

  @NonNull
  public final View favNavLine;

  @NonNull
  public final LinearLayout friendNav;

  @NonNull
  public final View friendNavLine;

  @NonNull
  public final RelativeLayout nav;

  @NonNull
  public final TextView tvFansNav;

  @NonNull
  public final TextView tvFavNav;

  @NonNull
  public final TextView tvFriendNav;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final ViewPager viewPagerHall;

  private ActivityProtectChooseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fansNav, @NonNull View fansNavLine, @NonNull LinearLayout favNav,
      @NonNull View favNavLine, @NonNull LinearLayout friendNav, @NonNull View friendNavLine,
      @NonNull RelativeLayout nav, @NonNull TextView tvFansNav, @NonNull TextView tvFavNav,
      @NonNull TextView tvFriendNav, @NonNull View vBottomLine, @NonNull ViewPager viewPagerHall) {
    this.rootView = rootView;
    this.fansNav = fansNav;
    this.fansNavLine = fansNavLine;
    this.favNav = favNav;
    this.favNavLine = favNavLine;
    this.friendNav = friendNav;
    this.friendNavLine = friendNavLine;
    this.nav = nav;
    this.tvFansNav = tvFansNav;
    this.tvFavNav = tvFavNav;
    this.tvFriendNav = tvFriendNav;
    this.vBottomLine = vBottomLine;
    this.viewPagerHall = viewPagerHall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtectChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment; the root then has no parent layout params, and the
    // caller is responsible for placing getRoot() on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtectChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be produced; attach stays false so that
    // root is the layout's own LinearLayout, and addView attaches it when requested. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_protect_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtectChooseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order, which fixes the id reported when several views are absent. For
    // example, if favNav and nav are both missing, the error names favNav because its lookup runs
    // first.
    missingId: {
      id = R.id.fansNav;
      LinearLayout fansNav = rootView.findViewById(id);
      if (fansNav == null) {
        break missingId;
      }

      id = R.id.fansNavLine;
      View fansNavLine = rootView.findViewById(id);
      if (fansNavLine == null) {
        break missingId;
      }

      id = R.id.favNav;
      LinearLayout favNav = rootView.findViewById(id);
      if (favNav == null) {
        break missingId;
      }

      id = R.id.favNavLine;
      View favNavLine = rootView.findViewById(id);
      if (favNavLine == null) {
        break missingId;
      }

      id = R.id.friendNav;
      LinearLayout friendNav = rootView.findViewById(id);
      if (friendNav == null) {
        break missingId;
      }

      id = R.id.friendNavLine;
      View friendNavLine = rootView.findViewById(id);
      if (friendNavLine == null) {
        break missingId;
      }

      id = R.id.nav;
      RelativeLayout nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.tv_fansNav;
      TextView tvFansNav = rootView.findViewById(id);
      if (tvFansNav == null) {
        break missingId;
      }

      id = R.id.tv_favNav;
      TextView tvFavNav = rootView.findViewById(id);
      if (tvFavNav == null) {
        break missingId;
      }

      id = R.id.tv_friendNav;
      TextView tvFriendNav = rootView.findViewById(id);
      if (tvFriendNav == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.viewPager_hall;
      // The view under viewPager_hall must be a ViewPager or a subclass; any other type makes the
      // assignment from findViewById throw a ClassCastException.
      ViewPager viewPagerHall = rootView.findViewById(id);
      if (viewPagerHall == null) {
        break missingId;
      }

      // The cast requires the root element of the layout to be a LinearLayout; otherwise a
      // ClassCastException follows the successful lookups.
      return new ActivityProtectChooseBinding((LinearLayout) rootView, fansNav, fansNavLine, favNav,
          favNavLine, friendNav, friendNavLine, nav, tvFansNav, tvFavNav, tvFriendNav, vBottomLine,
          viewPagerHall);
    }
    // Only a break reaches this point, and id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
