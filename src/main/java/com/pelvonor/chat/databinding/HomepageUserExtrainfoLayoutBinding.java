/*
 * Gives typed access to the views of the homepage_user_extrainfo_layout resource. inflate creates
 * the view tree and hands its root to bind. bind finds each required child by id and passes them
 * all, with the root, to the private constructor. The resulting object holds only final references
 * and does no work after construction, so callers read or change the views directly through the
 * public fields. bind can also wrap a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout and every listed id is present.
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
import com.pelvonor.chat.customview.flowlayout.FlowLayout;

/**
 * Every field is assigned once in the constructor and never changes. No field is null, because
 * bind throws before construction if any view is missing.
 */
public final class HomepageUserExtrainfoLayoutBinding implements ViewBinding {
  /**
   * The inflated root itself, which getRoot returns; it is the same view that bind cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View extraInfoBottomLine;

  @NonNull
  public final TextView extraInfoTitle;

  /**
   * gameLayout, skillLayout and tagLayout are ConstraintLayout children found by id under the
   * root. Like the two RecyclerViews, they are only looked up here; nothing in this class attaches
   * an adapter or layout manager.
   */
  @NonNull
  public final ConstraintLayout gameLayout;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView heightHint;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView introduceHint;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView jobHint;

  @NonNull
  public final TextView mate;

  @NonNull
  public final TextView mateHint;

  @NonNull
  public final TextView opinionLove;

  @NonNull
  public final TextView opinionLoveHint;

  @NonNull
  public final TextView opinionOtherHalf;

  @NonNull
  public final TextView opinionOtherHalfHint;

  @NonNull
  public final ConstraintLayout skillLayout;

  @NonNull
  public final RecyclerView skillList;

  @NonNull
  public final TextView skillTitle;

  @NonNull
  public final ConstraintLayout tagLayout;

  /**
   * FlowLayout is an app view class. The view with id tagListView must be of that type, since the
   * generic findViewById result is cast at the assignment in bind and a mismatch throws
   * ClassCastException there.
   */
  @NonNull
  public final FlowLayout tagListView;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextView weight;

  @NonNull
  public final TextView weightHint;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor just stores the references.
   */
  private HomepageUserExtrainfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View extraInfoBottomLine, @NonNull TextView extraInfoTitle,
      @NonNull ConstraintLayout gameLayout, @NonNull RecyclerView gameList,
      @NonNull TextView gameTitle, @NonNull TextView height, @NonNull TextView heightHint,
      @NonNull TextView introduce, @NonNull TextView introduceHint, @NonNull TextView job,
      @NonNull TextView jobHint, @NonNull TextView mate, @NonNull TextView mateHint,
      @NonNull TextView opinionLove, @NonNull TextView opinionLoveHint,
      @NonNull TextView opinionOtherHalf, @NonNull TextView opinionOtherHalfHint,
      @NonNull ConstraintLayout skillLayout, @NonNull RecyclerView skillList,
      @NonNull TextView skillTitle, @NonNull ConstraintLayout tagLayout,
      @NonNull FlowLayout tagListView, @NonNull TextView tagTitle, @NonNull TextView weight,
      @NonNull TextView weightHint) {
    this.rootView = rootView;
    this.extraInfoBottomLine = extraInfoBottomLine;
    this.extraInfoTitle = extraInfoTitle;
    this.gameLayout = gameLayout;
    this.gameList = gameList;
    this.gameTitle = gameTitle;
    this.height = height;
    this.heightHint = heightHint;
    this.introduce = introduce;
    this.introduceHint = introduceHint;
    this.job = job;
    this.jobHint = jobHint;
    this.mate = mate;
    this.mateHint = mateHint;
    this.opinionLove = opinionLove;
    this.opinionLoveHint = opinionLoveHint;
    this.opinionOtherHalf = opinionOtherHalf;
    this.opinionOtherHalfHint = opinionOtherHalfHint;
    this.skillLayout = skillLayout;
    this.skillList = skillList;
    this.skillTitle = skillTitle;
    this.tagLayout = tagLayout;
    this.tagListView = tagListView;
    this.tagTitle = tagTitle;
    this.weight = weight;
    this.weightHint = weightHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so no layout params come from a container and the root stays detached
   * until the caller adds it.
   */
  @NonNull
  public static HomepageUserExtrainfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageUserExtrainfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the parent only supplies layout params. When
    // attachToParent is true the root is added afterwards by addView as the parent's last child,
    // which needs a non-null parent or a NullPointerException follows.
    View root = inflater.inflate(R.layout.homepage_user_extrainfo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on this layout's own root, so ids are searched only within this tree, not among
    // the parent's other children.
    return bind(root);
  }

  @NonNull
  public static HomepageUserExtrainfoLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when the labeled block is left early it still holds the id
    // of the view that was not found.
    int id;
    // The labeled block gives every failure a single exit: any null lookup breaks out to the throw
    // below, while success returns from inside. Lookups run in a fixed order, so when several ids
    // are absent only the first one in this order is reported.
    missingId: {
      id = R.id.extraInfoBottomLine;
      // findViewById checks the root itself and then searches its descendants, returning the first
      // match, so a duplicated id binds to whichever view is met first.
      View extraInfoBottomLine = rootView.findViewById(id);
      if (extraInfoBottomLine == null) {
        break missingId;
      }

      id = R.id.extraInfoTitle;
      TextView extraInfoTitle = rootView.findViewById(id);
      if (extraInfoTitle == null) {
        break missingId;
      }

      id = R.id.gameLayout;
      ConstraintLayout gameLayout = rootView.findViewById(id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.gameList;
      RecyclerView gameList = rootView.findViewById(id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = rootView.findViewById(id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = rootView.findViewById(id);
      if (height == null) {
        break missingId;
      }

      id = R.id.heightHint;
      TextView heightHint = rootView.findViewById(id);
      if (heightHint == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.introduceHint;
      TextView introduceHint = rootView.findViewById(id);
      if (introduceHint == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.jobHint;
      TextView jobHint = rootView.findViewById(id);
      if (jobHint == null) {
        break missingId;
      }

      id = R.id.mate;
      TextView mate = rootView.findViewById(id);
      if (mate == null) {
        break missingId;
      }

      id = R.id.mateHint;
      TextView mateHint = rootView.findViewById(id);
      if (mateHint == null) {
        break missingId;
      }

      id = R.id.opinionLove;
      TextView opinionLove = rootView.findViewById(id);
      if (opinionLove == null) {
        break missingId;
      }

      id = R.id.opinionLoveHint;
      TextView opinionLoveHint = rootView.findViewById(id);
      if (opinionLoveHint == null) {
        break missingId;
      }

      id = R.id.opinionOtherHalf;
      TextView opinionOtherHalf = rootView.findViewById(id);
      if (opinionOtherHalf == null) {
        break missingId;
      }

      id = R.id.opinionOtherHalfHint;
      TextView opinionOtherHalfHint = rootView.findViewById(id);
      if (opinionOtherHalfHint == null) {
        break missingId;
      }

      id = R.id.skillLayout;
      ConstraintLayout skillLayout = rootView.findViewById(id);
      if (skillLayout == null) {
        break missingId;
      }

      id = R.id.skillList;
      RecyclerView skillList = rootView.findViewById(id);
      if (skillList == null) {
        break missingId;
      }

      id = R.id.skillTitle;
      TextView skillTitle = rootView.findViewById(id);
      if (skillTitle == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      ConstraintLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tagListView;
      FlowLayout tagListView = rootView.findViewById(id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tagTitle;
      TextView tagTitle = rootView.findViewById(id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightHint;
      TextView weightHint = rootView.findViewById(id);
      if (weightHint == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException here, even after every child was found.
      return new HomepageUserExtrainfoLayoutBinding((ConstraintLayout) rootView,
          extraInfoBottomLine, extraInfoTitle, gameLayout, gameList, gameTitle, height, heightHint,
          introduce, introduceHint, job, jobHint, mate, mateHint, opinionLove, opinionLoveHint,
          opinionOtherHalf, opinionOtherHalfHint, skillLayout, skillList, skillTitle, tagLayout,
          tagListView, tagTitle, weight, weightHint);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException. For example, a layout that
    // lacks weightHint yields "Missing required view with ID: " followed by a full name ending in
    // id/weightHint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
