/*
 * Binds a layout holding a ViewPager and two TextViews, tab1 and tab2, to typed fields. inflate
 * creates the tree, and bind looks up the pager, then tab1, then tab2, throwing a
 * NullPointerException named after the first that is missing. Only a fully resolved binding is
 * returned, with getRoot giving the ConstraintLayout root.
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

public final class ActivityRoomVoiceOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager activityVoiceRoomOnlineViewpager;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  private ActivityRoomVoiceOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager activityVoiceRoomOnlineViewpager, @NonNull TextView tab1,
      @NonNull TextView tab2) {
    this.rootView = rootView;
    this.activityVoiceRoomOnlineViewpager = activityVoiceRoomOnlineViewpager;
    this.tab1 = tab1;
    this.tab2 = tab2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomVoiceOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomVoiceOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the layout root rather than the parent; attaching, if
    // asked for, happens below.
    View root = inflater.inflate(R.layout.activity_room_voice_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomVoiceOnlineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // A failed lookup breaks out with id set to the missing view's ID.
    missingId: {
      id = R.id.activity_voice_room_online_viewpager;
      ViewPager activityVoiceRoomOnlineViewpager = rootView.findViewById(id);
      if (activityVoiceRoomOnlineViewpager == null) {
        break missingId;
      }

      id = R.id.tab1;
      TextView tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TextView tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityRoomVoiceOnlineBinding((ConstraintLayout) rootView,
          activityVoiceRoomOnlineViewpager, tab1, tab2);
    }
    // Example: if only tab2 is absent, id is R.id.tab2 at the break and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
