/*
 * Wraps the forward layout root and six children: left and right text buttons, a title, another
 * TextView, and a load-more list with its swipe-refresh container. inflate builds
 * R.layout.activity_forward without attaching, adds it to parent only on request, then binds it.
 * bind looks ids up in declaration order and throws naming the first one it cannot find, so a
 * returned instance never has a null field.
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

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class ActivityForwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leftTextBtn;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView rightTextBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  private ActivityForwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leftTextBtn, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView rightTextBtn,
      @NonNull TextView textView, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftTextBtn = leftTextBtn;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rightTextBtn = rightTextBtn;
    this.textView = textView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a parent and the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent instead of the layout's own root that bind needs.
    View root = inflater.inflate(R.layout.activity_forward, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForwardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.leftTextBtn;
      // The assignment casts the lookup result, so a view under this id that isn't a TextView
      // throws ClassCastException here.
      TextView leftTextBtn = rootView.findViewById(id);
      if (leftTextBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rightTextBtn;
      TextView rightTextBtn = rootView.findViewById(id);
      if (rightTextBtn == null) {
        break missingId;
      }

      // textView and title are separate ids, both required; if textView is missing, the block
      // exits here and title is never looked up.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a root of another class throws
      // ClassCastException here rather than the missing-view message.
      return new ActivityForwardBinding((ConstraintLayout) rootView, leftTextBtn, recyclerView,
          refreshLayout, rightTextBtn, textView, title);
    }
    // For example, a layout lacking refreshLayout exits after the third lookup with id equal to
    // R.id.refreshLayout, and that id's full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
