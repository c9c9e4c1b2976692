/*
 * Binds room_motion_picker_layout, whose root RelativeLayout contains a LinearLayout and a
 * ViewPager found by ID. The static inflate methods create the tree and pass it to bind, which
 * returns a binding with all three references set or throws naming the first ID it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class RoomMotionPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutScrBottom;

  @NonNull
  public final RelativeLayout motionLayoutRoot;

  @NonNull
  public final ViewPager scrPlugin;

  private RoomMotionPickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutScrBottom, @NonNull RelativeLayout motionLayoutRoot,
      @NonNull ViewPager scrPlugin) {
    this.rootView = rootView;
    this.layoutScrBottom = layoutScrBottom;
    this.motionLayoutRoot = motionLayoutRoot;
    this.scrPlugin = scrPlugin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMotionPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMotionPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_motion_picker_layout, parent, false);
    // attachToParent true requires a non-null parent, and bind runs only after the root has been
    // added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMotionPickerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.layout_scr_bottom;
      LinearLayout layoutScrBottom = rootView.findViewById(id);
      if (layoutScrBottom == null) {
        break missingId;
      }

      // The root itself, cast with no lookup, so getRoot and motionLayoutRoot are the same view.
      // Because this cast sits between the two lookups, a non-RelativeLayout root fails here with
      // ClassCastException before scrPlugin is checked.
      RelativeLayout motionLayoutRoot = (RelativeLayout) rootView;

      // id is reassigned before the search, so a missing ViewPager is reported as scrPlugin and
      // not as layout_scr_bottom.
      id = R.id.scrPlugin;
      ViewPager scrPlugin = rootView.findViewById(id);
      if (scrPlugin == null) {
        break missingId;
      }

      return new RoomMotionPickerLayoutBinding((RelativeLayout) rootView, layoutScrBottom,
          motionLayoutRoot, scrPlugin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
