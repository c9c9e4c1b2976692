/*
 * Collects the fragment_room_task layout's views into typed final fields so callers avoid their
 * own lookups and casts. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up nine ids in order, stops at the first absent one and throws with its resource name, and
 * builds the object only when all are present. The root must be a ConstraintLayout for the final
 * cast to succeed.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;

public final class FragmentRoomTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomGradientTextView exchargeButton;

  @NonNull
  public final ConstraintLayout exchargeLayout;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView jifen;

  @NonNull
  public final TextView jifenTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView taskHint;

  private FragmentRoomTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomGradientTextView exchargeButton,
      @NonNull ConstraintLayout exchargeLayout, @NonNull TextView helpButton, @NonNull TextView hint,
      @NonNull TextView jifen, @NonNull TextView jifenTitle, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView taskHint) {
    this.rootView = rootView;
    this.exchargeButton = exchargeButton;
    this.exchargeLayout = exchargeLayout;
    this.helpButton = helpButton;
    this.hint = hint;
    this.jifen = jifen;
    this.jifenTitle = jifenTitle;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.taskHint = taskHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so its layout_ attributes have no parent to produce
    // params, and the caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params from it; a true flag with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_room_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomTaskBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Ids here come from the app's R class and are checked in this order; if both hint and
      // taskHint were absent, the message would name hint, since its check runs first.
      id = R.id.exchargeButton;
      CustomGradientTextView exchargeButton = rootView.findViewById(id);
      if (exchargeButton == null) {
        break missingId;
      }

      id = R.id.exchargeLayout;
      ConstraintLayout exchargeLayout = rootView.findViewById(id);
      if (exchargeLayout == null) {
        break missingId;
      }

      id = R.id.helpButton;
      TextView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.jifen;
      TextView jifen = rootView.findViewById(id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.jifenTitle;
      TextView jifenTitle = rootView.findViewById(id);
      if (jifenTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The generic findViewById result is cast to the declared type on assignment, so a view of
      // another class under this id throws ClassCastException, not the missing-view exception.
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.taskHint;
      TextView taskHint = rootView.findViewById(id);
      if (taskHint == null) {
        break missingId;
      }

      return new FragmentRoomTaskBinding((ConstraintLayout) rootView, exchargeButton,
          exchargeLayout, helpButton, hint, jifen, jifenTitle, recyclerView, refreshLayout,
          taskHint);
    }
    // getResourceName gives the full package:type/entry name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
