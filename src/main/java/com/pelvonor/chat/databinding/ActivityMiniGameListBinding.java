/*
 * Gives typed access to the mini game list layout: a RecyclerView and a nested binding for its
 * included title bar. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each required child in a fixed order and throws as soon as one is absent. The constructor is
 * private, so bind is the only way to get an instance, and every field it sets is non-null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityMiniGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gameList;

  /**
   * Holds a nested binding wrapped around the included title bar's root view, not a view of its
   * own.
   */
  @NonNull
  public final TitleBarSubpageBinding titleBarSubpage;

  private ActivityMiniGameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gameList, @NonNull TitleBarSubpageBinding titleBarSubpage) {
    this.rootView = rootView;
    this.gameList = gameList;
    this.titleBarSubpage = titleBarSubpage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiniGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiniGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here and attachment happens below, so
    // passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mini_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiniGameListBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.gameList;
      RecyclerView gameList = rootView.findViewById(id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.titleBarSubpage;
      View titleBarSubpage = rootView.findViewById(id);
      if (titleBarSubpage == null) {
        break missingId;
      }
      // The included root is wrapped before the binding is built, so the nested bind runs even
      // though this object does not exist yet.
      TitleBarSubpageBinding binding_titleBarSubpage = TitleBarSubpageBinding.bind(titleBarSubpage);

      return new ActivityMiniGameListBinding((ConstraintLayout) rootView, gameList,
          binding_titleBarSubpage);
    }
    // Only a break reaches this point, and id still holds the failed lookup; if both children are
    // missing, only gameList, the first one checked, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
