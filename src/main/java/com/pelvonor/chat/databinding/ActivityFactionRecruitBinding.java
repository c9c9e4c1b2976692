/*
 * Holds typed references to the views of the activity_faction_recruit layout, so callers reach
 * them without repeated lookups. Callers either call inflate, which creates the view tree and
 * passes it to bind, or call bind on a tree they already have. bind looks up twelve required ids
 * beneath the root and then either builds the holder or throws, naming the first id that was not
 * found. The fields are final, so one instance stays tied to one view tree.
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

import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class ActivityFactionRecruitBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot, which is what the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LoadMoreRecyclerView applyList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editFactionDescButton;

  @NonNull
  public final TextView factionDesc;

  @NonNull
  public final TextView factionDescHint;

  @NonNull
  public final ConstraintLayout factionDescLayout;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  /**
   * Private, so instances come only from bind, which has already checked each view for null before
   * passing it here.
   */
  private ActivityFactionRecruitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LoadMoreRecyclerView applyList,
      @NonNull ImageView backButton, @NonNull TextView editFactionDescButton,
      @NonNull TextView factionDesc, @NonNull TextView factionDescHint,
      @NonNull ConstraintLayout factionDescLayout, @NonNull View line, @NonNull View line2,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.applyList = applyList;
    this.backButton = backButton;
    this.editFactionDescButton = editFactionDescButton;
    this.factionDesc = factionDesc;
    this.factionDescHint = factionDescHint;
    this.factionDescLayout = factionDescLayout;
    this.line = line;
    this.line2 = line2;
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
  public static ActivityFactionRecruitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout parameters from a
    // container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactionRecruitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to inflate, so the value handed
    // to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_faction_recruit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactionRecruitBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the view that was not found; views are checked in this order, so only the first
    // missing one is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.applyList;
      LoadMoreRecyclerView applyList = rootView.findViewById(id);
      if (applyList == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editFactionDescButton;
      TextView editFactionDescButton = rootView.findViewById(id);
      if (editFactionDescButton == null) {
        break missingId;
      }

      id = R.id.factionDesc;
      TextView factionDesc = rootView.findViewById(id);
      if (factionDesc == null) {
        break missingId;
      }

      id = R.id.factionDescHint;
      TextView factionDescHint = rootView.findViewById(id);
      if (factionDescHint == null) {
        break missingId;
      }

      id = R.id.factionDescLayout;
      ConstraintLayout factionDescLayout = rootView.findViewById(id);
      if (factionDescLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires the root of the passed tree to be a ConstraintLayout; any other root
      // type fails here with a ClassCastException, after every lookup has succeeded.
      return new ActivityFactionRecruitBinding((ConstraintLayout) rootView, appBarLayout, applyList,
          backButton, editFactionDescButton, factionDesc, factionDescHint, factionDescLayout, line,
          line2, refreshLayout, title, topLine);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so an absent title
    // view gives a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required id fails at bind time rather than at
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
