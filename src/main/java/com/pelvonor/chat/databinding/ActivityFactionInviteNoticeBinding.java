/*
 * Binds the activity_faction_invite_notice layout: six required views under a ConstraintLayout
 * root, among them a LoadMoreRecyclerView and a CustomSwipeRefreshLayout. inflate creates the tree
 * and passes it to bind. bind checks each ID in field order and builds the binding only when every
 * view is present. Otherwise it throws a NullPointerException that names the first absent ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class ActivityFactionInviteNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View line;

  /**
   * Typed as LoadMoreRecyclerView, so bind's generic lookup casts to that class. A plain view
   * under recyclerView causes ClassCastException there.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private ActivityFactionInviteNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull View line, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.line = line;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactionInviteNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment. The root's layout_ attributes therefore get no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactionInviteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets it create LayoutParams without adding the
    // view. addView below performs the attach only when requested, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_faction_invite_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactionInviteNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. When a view is null the block is left at
    // once, so the exception names that view and no later one.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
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

      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The topLine ID comes from com.pelvonor.chat.refactor.R. A mismatch with the layout makes
      // bind throw here.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivityFactionInviteNoticeBinding((ConstraintLayout) rootView, backButton, line,
          recyclerView, refreshLayout, title, topLine);
    }
    // Maps the missing view's ID to its resource name for the message. An ID unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
