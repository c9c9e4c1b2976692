/*
 * Holds typed references to the views of the activity_room_task layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new hierarchy to bind, or hands an already-inflated hierarchy straight
 * to bind. bind resolves each required child by ID, reuses the root itself for bgView, and only
 * then builds an instance whose final fields stay fixed. getRoot returns the top ConstraintLayout
 * that owns all of these views.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class ActivityRoomTaskBinding implements ViewBinding {
  /**
   * Top of the hierarchy, returned by getRoot; bind casts the incoming view to ConstraintLayout
   * first, so a root of any other type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView awardTab;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final TextView disableHint;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView salaryTab;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView taskTab;

  @NonNull
  public final TextView todaySalary;

  @NonNull
  public final TextView todaySalaryHint;

  @NonNull
  public final ConstraintLayout todaySalaryLayout;

  @NonNull
  public final TextView todaySalaryTitle;

  @NonNull
  public final TextView tomorrowSalary;

  @NonNull
  public final ConstraintLayout tomorrowSalaryLayout;

  @NonNull
  public final TextView tomorrowSalaryTitle;

  @NonNull
  public final View topLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument it looked
   * up for null.
   */
  private ActivityRoomTaskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView awardTab,
      @NonNull ImageView backButton, @NonNull ConstraintLayout bgView,
      @NonNull TextView disableHint, @NonNull Guideline guideLine, @NonNull View indicator,
      @NonNull TextView salaryTab, @NonNull ConstraintLayout tabLayout, @NonNull TextView taskTab,
      @NonNull TextView todaySalary, @NonNull TextView todaySalaryHint,
      @NonNull ConstraintLayout todaySalaryLayout, @NonNull TextView todaySalaryTitle,
      @NonNull TextView tomorrowSalary, @NonNull ConstraintLayout tomorrowSalaryLayout,
      @NonNull TextView tomorrowSalaryTitle, @NonNull View topLine, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.awardTab = awardTab;
    this.backButton = backButton;
    this.bgView = bgView;
    this.disableHint = disableHint;
    this.guideLine = guideLine;
    this.indicator = indicator;
    this.salaryTab = salaryTab;
    this.tabLayout = tabLayout;
    this.taskTab = taskTab;
    this.todaySalary = todaySalary;
    this.todaySalaryHint = todaySalaryHint;
    this.todaySalaryLayout = todaySalaryLayout;
    this.todaySalaryTitle = todaySalaryTitle;
    this.tomorrowSalary = tomorrowSalary;
    this.tomorrowSalaryLayout = tomorrowSalaryLayout;
    this.tomorrowSalaryTitle = tomorrowSalaryTitle;
    this.topLine = topLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout attributes on the root tag have no
    // container to resolve against and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attachment is never done here but in the next step.
    View root = inflater.inflate(R.layout.activity_room_task, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view throws only once the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRoomTaskBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID whose view was not
    // found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below; the return
    // inside is reached only when every lookup succeeded. Example: awardTab and backButton found
    // but disableHint absent leaves id equal to R.id.disableHint, and the exception names that ID
    // while later IDs are never checked.
    missingId: {
      id = R.id.awardTab;
      TextView awardTab = rootView.findViewById(id);
      if (awardTab == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // bgView is not searched for: the root view itself is cast and stored, so it needs no null
      // check and the same object appears as both rootView and bgView.
      ConstraintLayout bgView = (ConstraintLayout) rootView;

      id = R.id.disableHint;
      TextView disableHint = rootView.findViewById(id);
      if (disableHint == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.salaryTab;
      TextView salaryTab = rootView.findViewById(id);
      if (salaryTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.taskTab;
      TextView taskTab = rootView.findViewById(id);
      if (taskTab == null) {
        break missingId;
      }

      id = R.id.todaySalary;
      TextView todaySalary = rootView.findViewById(id);
      if (todaySalary == null) {
        break missingId;
      }

      id = R.id.todaySalaryHint;
      TextView todaySalaryHint = rootView.findViewById(id);
      if (todaySalaryHint == null) {
        break missingId;
      }

      id = R.id.todaySalaryLayout;
      ConstraintLayout todaySalaryLayout = rootView.findViewById(id);
      if (todaySalaryLayout == null) {
        break missingId;
      }

      id = R.id.todaySalaryTitle;
      TextView todaySalaryTitle = rootView.findViewById(id);
      if (todaySalaryTitle == null) {
        break missingId;
      }

      id = R.id.tomorrowSalary;
      TextView tomorrowSalary = rootView.findViewById(id);
      if (tomorrowSalary == null) {
        break missingId;
      }

      id = R.id.tomorrowSalaryLayout;
      ConstraintLayout tomorrowSalaryLayout = rootView.findViewById(id);
      if (tomorrowSalaryLayout == null) {
        break missingId;
      }

      id = R.id.tomorrowSalaryTitle;
      TextView tomorrowSalaryTitle = rootView.findViewById(id);
      if (tomorrowSalaryTitle == null) {
        break missingId;
      }

      // This ID comes from the R class of the com.pelvonor.chat.refactor package rather than this
      // module's R, so the layout must carry that resource ID for the top line.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityRoomTaskBinding((ConstraintLayout) rootView, awardTab, backButton, bgView,
          disableHint, guideLine, indicator, salaryTab, tabLayout, taskTab, todaySalary,
          todaySalaryHint, todaySalaryLayout, todaySalaryTitle, tomorrowSalary, tomorrowSalaryLayout,
          tomorrowSalaryTitle, topLine, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code catching a layout mismatch here must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
