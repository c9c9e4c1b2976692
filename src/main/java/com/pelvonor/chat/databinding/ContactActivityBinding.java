/*
 * Connects the contact_activity layout to typed fields. The layout holds a back ImageView, a
 * title, a mass TextView, a RelativeLayout nav, a ViewPager, and four groups named fans, fav,
 * friend and student. Each group has a LinearLayout, a View whose id ends in Line, and a TextView
 * whose id starts with tv_. inflate creates the layout and passes its root to bind. bind resolves
 * seventeen ids in a fixed order and returns the holder, or throws a NullPointerException naming
 * the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class ContactActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout fansNav;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast; the same
   * holds for the other three Line fields.
   */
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
  public final TextView mass;

  /**
   * bind casts the found view to RelativeLayout, so a different container type under this id
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout nav;

  @NonNull
  public final LinearLayout studentNav;

  @NonNull
  public final View studentNavLine;

  @NonNull
  public final TextView title;

  /**
   * Bound from the id tv_fansNav: the field name drops the underscore and capitalizes the
   * following letter, and the other three tv_ fields follow the same rule.
   */
  @NonNull
  public final TextView tvFansNav;

  @NonNull
  public final TextView tvFavNav;

  @NonNull
  public final TextView tvFriendNav;

  @NonNull
  public final TextView tvStudentNav;

  /**
   * Bound from the id viewPager_hall; the field name drops the underscore and capitalizes the next
   * letter.
   */
  @NonNull
  public final ViewPager viewPagerHall;

  private ContactActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout fansNav, @NonNull View fansNavLine, @NonNull LinearLayout favNav,
      @NonNull View favNavLine, @NonNull LinearLayout friendNav, @NonNull View friendNavLine,
      @NonNull TextView mass, @NonNull RelativeLayout nav, @NonNull LinearLayout studentNav,
      @NonNull View studentNavLine, @NonNull TextView title, @NonNull TextView tvFansNav,
      @NonNull TextView tvFavNav, @NonNull TextView tvFriendNav, @NonNull TextView tvStudentNav,
      @NonNull ViewPager viewPagerHall) {
    this.rootView = rootView;
    this.back = back;
    this.fansNav = fansNav;
    this.fansNavLine = fansNavLine;
    this.favNav = favNav;
    this.favNavLine = favNavLine;
    this.friendNav = friendNav;
    this.friendNavLine = friendNavLine;
    this.mass = mass;
    this.nav = nav;
    this.studentNav = studentNav;
    this.studentNavLine = studentNavLine;
    this.title = title;
    this.tvFansNav = tvFansNav;
    this.tvFavNav = tvFavNav;
    this.tvFriendNav = tvFriendNav;
    this.tvStudentNav = tvStudentNav;
    this.viewPagerHall = viewPagerHall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied because there is no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is this layout's LinearLayout, not parent. It is
    // added to parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Seventeen lookups run in field order, from back through viewPager_hall. The first one that
    // returns null ends the block with id still set to it.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fansNav;
      LinearLayout fansNav = (LinearLayout) rootView.findViewById(id);
      if (fansNav == null) {
        break missingId;
      }

      id = R.id.fansNavLine;
      // No cast is applied to the Line views, so only a missing id can fail these lookups.
      View fansNavLine = rootView.findViewById(id);
      if (fansNavLine == null) {
        break missingId;
      }

      id = R.id.favNav;
      LinearLayout favNav = (LinearLayout) rootView.findViewById(id);
      if (favNav == null) {
        break missingId;
      }

      id = R.id.favNavLine;
      View favNavLine = rootView.findViewById(id);
      if (favNavLine == null) {
        break missingId;
      }

      id = R.id.friendNav;
      LinearLayout friendNav = (LinearLayout) rootView.findViewById(id);
      if (friendNav == null) {
        break missingId;
      }

      id = R.id.friendNavLine;
      View friendNavLine = rootView.findViewById(id);
      if (friendNavLine == null) {
        break missingId;
      }

      id = R.id.mass;
      TextView mass = (TextView) rootView.findViewById(id);
      if (mass == null) {
        break missingId;
      }

      id = R.id.nav;
      RelativeLayout nav = (RelativeLayout) rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.studentNav;
      LinearLayout studentNav = (LinearLayout) rootView.findViewById(id);
      if (studentNav == null) {
        break missingId;
      }

      id = R.id.studentNavLine;
      View studentNavLine = rootView.findViewById(id);
      if (studentNavLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The XML id differs from the field name here; a search for the field name as an id would
      // not match this view.
      id = R.id.tv_fansNav;
      TextView tvFansNav = (TextView) rootView.findViewById(id);
      if (tvFansNav == null) {
        break missingId;
      }

      id = R.id.tv_favNav;
      TextView tvFavNav = (TextView) rootView.findViewById(id);
      if (tvFavNav == null) {
        break missingId;
      }

      id = R.id.tv_friendNav;
      TextView tvFriendNav = (TextView) rootView.findViewById(id);
      if (tvFriendNav == null) {
        break missingId;
      }

      id = R.id.tv_studentNav;
      TextView tvStudentNav = (TextView) rootView.findViewById(id);
      if (tvStudentNav == null) {
        break missingId;
      }

      id = R.id.viewPager_hall;
      ViewPager viewPagerHall = (ViewPager) rootView.findViewById(id);
      if (viewPagerHall == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top view to be a LinearLayout, which is also the
      // type getRoot returns.
      return new ContactActivityBinding((LinearLayout) rootView, back, fansNav, fansNavLine, favNav,
          favNavLine, friendNav, friendNavLine, mass, nav, studentNav, studentNavLine, title,
          tvFansNav, tvFavNav, tvFriendNav, tvStudentNav, viewPagerHall);
    }
    // The exception carries the full resource name of the missing id, so a layout change that
    // drops or renames a view is reported by its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
