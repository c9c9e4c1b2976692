/*
 * Binds the fragment_home_page_user_info layout, a ConstraintLayout root holding 26 child views:
 * six ConstraintLayout Groups, eight ImageViews, a FlowLayout and eleven TextViews. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order. At the first child that
 * is absent, bind throws a NullPointerException naming that id. The constructor only stores what
 * bind found, so every field of a returned binding is non-null and callers can fill the views
 * without checks.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;

public final class FragmentHomePageUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six Group fields are ConstraintLayout helpers. Setting a Group's visibility applies it to
   * every view the Group references in the layout, so one call can show or hide a whole section.
   */
  @NonNull
  public final Group groupBodyInfo;

  @NonNull
  public final Group groupIncome;

  @NonNull
  public final Group groupJob;

  @NonNull
  public final Group groupMaritalStatus;

  @NonNull
  public final Group groupStar;

  @NonNull
  public final Group groupTag;

  @NonNull
  public final ImageView iconMaritalStatus;

  @NonNull
  public final ImageView ivBodyInfo;

  @NonNull
  public final ImageView ivHomeTag;

  @NonNull
  public final ImageView ivIncome;

  @NonNull
  public final ImageView ivJob;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivStarTag;

  /**
   * Holds the view found at tagListView, typed as the FlowLayout class, so that class's own
   * methods are available without a cast.
   */
  @NonNull
  public final FlowLayout tagListView;

  @NonNull
  public final TextView tvBodyHeight;

  @NonNull
  public final TextView tvBodyWeight;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvMaritalStatus;

  @NonNull
  public final TextView tvPointTag;

  @NonNull
  public final TextView tvPointTag2;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvUserSign;

  /**
   * Private, so instances come only from bind, which passes each view after checking it is
   * non-null. The argument order in that call must match these parameters. All Groups, ImageViews
   * and TextViews share types, so a swap would still compile yet bind the wrong view.
   */
  private FragmentHomePageUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBodyInfo, @NonNull Group groupIncome, @NonNull Group groupJob,
      @NonNull Group groupMaritalStatus, @NonNull Group groupStar, @NonNull Group groupTag,
      @NonNull ImageView iconMaritalStatus, @NonNull ImageView ivBodyInfo,
      @NonNull ImageView ivHomeTag, @NonNull ImageView ivIncome, @NonNull ImageView ivJob,
      @NonNull ImageView ivLocation, @NonNull ImageView ivSign, @NonNull ImageView ivStarTag,
      @NonNull FlowLayout tagListView, @NonNull TextView tvBodyHeight,
      @NonNull TextView tvBodyWeight, @NonNull TextView tvCity, @NonNull TextView tvDistance,
      @NonNull TextView tvIncome, @NonNull TextView tvJob, @NonNull TextView tvMaritalStatus,
      @NonNull TextView tvPointTag, @NonNull TextView tvPointTag2, @NonNull TextView tvStar,
      @NonNull TextView tvUserSign) {
    this.rootView = rootView;
    this.groupBodyInfo = groupBodyInfo;
    this.groupIncome = groupIncome;
    this.groupJob = groupJob;
    this.groupMaritalStatus = groupMaritalStatus;
    this.groupStar = groupStar;
    this.groupTag = groupTag;
    this.iconMaritalStatus = iconMaritalStatus;
    this.ivBodyInfo = ivBodyInfo;
    this.ivHomeTag = ivHomeTag;
    this.ivIncome = ivIncome;
    this.ivJob = ivJob;
    this.ivLocation = ivLocation;
    this.ivSign = ivSign;
    this.ivStarTag = ivStarTag;
    this.tagListView = tagListView;
    this.tvBodyHeight = tvBodyHeight;
    this.tvBodyWeight = tvBodyWeight;
    this.tvCity = tvCity;
    this.tvDistance = tvDistance;
    this.tvIncome = tvIncome;
    this.tvJob = tvJob;
    this.tvMaritalStatus = tvMaritalStatus;
    this.tvPointTag = tvPointTag;
    this.tvPointTag2 = tvPointTag2;
    this.tvStar = tvStar;
    this.tvUserSign = tvUserSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout parameters from a container
   * and stays unattached.
   */
  @NonNull
  public static FragmentHomePageUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout parameters, then adds the
   * root itself. parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static FragmentHomePageUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_page_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The checks run on the groups first, then the images, the flow layout and the texts. id is
    // overwritten before each lookup, so a break leaves it on the view that failed. For example, a
    // layout with all six groups but no iconMaritalStatus breaks at the seventh check with id
    // equal to R.id.iconMaritalStatus.
    missingId: {
      id = R.id.groupBodyInfo;
      Group groupBodyInfo = rootView.findViewById(id);
      if (groupBodyInfo == null) {
        break missingId;
      }

      id = R.id.groupIncome;
      Group groupIncome = rootView.findViewById(id);
      if (groupIncome == null) {
        break missingId;
      }

      id = R.id.groupJob;
      Group groupJob = rootView.findViewById(id);
      if (groupJob == null) {
        break missingId;
      }

      id = R.id.groupMaritalStatus;
      Group groupMaritalStatus = rootView.findViewById(id);
      if (groupMaritalStatus == null) {
        break missingId;
      }

      id = R.id.groupStar;
      Group groupStar = rootView.findViewById(id);
      if (groupStar == null) {
        break missingId;
      }

      id = R.id.groupTag;
      Group groupTag = rootView.findViewById(id);
      if (groupTag == null) {
        break missingId;
      }

      id = R.id.iconMaritalStatus;
      ImageView iconMaritalStatus = rootView.findViewById(id);
      if (iconMaritalStatus == null) {
        break missingId;
      }

      id = R.id.ivBodyInfo;
      ImageView ivBodyInfo = rootView.findViewById(id);
      if (ivBodyInfo == null) {
        break missingId;
      }

      id = R.id.ivHomeTag;
      ImageView ivHomeTag = rootView.findViewById(id);
      if (ivHomeTag == null) {
        break missingId;
      }

      id = R.id.ivIncome;
      ImageView ivIncome = rootView.findViewById(id);
      if (ivIncome == null) {
        break missingId;
      }

      id = R.id.ivJob;
      ImageView ivJob = rootView.findViewById(id);
      if (ivJob == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivSign;
      ImageView ivSign = rootView.findViewById(id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.ivStarTag;
      ImageView ivStarTag = rootView.findViewById(id);
      if (ivStarTag == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to FlowLayout happens at this assignment. A view of
      // another class under this id fails here with ClassCastException, not with the missing-id
      // message.
      id = R.id.tagListView;
      FlowLayout tagListView = rootView.findViewById(id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tvBodyHeight;
      TextView tvBodyHeight = rootView.findViewById(id);
      if (tvBodyHeight == null) {
        break missingId;
      }

      id = R.id.tvBodyWeight;
      TextView tvBodyWeight = rootView.findViewById(id);
      if (tvBodyWeight == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvIncome;
      TextView tvIncome = rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvMaritalStatus;
      TextView tvMaritalStatus = rootView.findViewById(id);
      if (tvMaritalStatus == null) {
        break missingId;
      }

      id = R.id.tvPointTag;
      TextView tvPointTag = rootView.findViewById(id);
      if (tvPointTag == null) {
        break missingId;
      }

      id = R.id.tvPointTag2;
      TextView tvPointTag2 = rootView.findViewById(id);
      if (tvPointTag2 == null) {
        break missingId;
      }

      id = R.id.tvStar;
      TextView tvStar = rootView.findViewById(id);
      if (tvStar == null) {
        break missingId;
      }

      // This is the last lookup, and passing it means all 26 views were found.
      id = R.id.tvUserSign;
      TextView tvUserSign = rootView.findViewById(id);
      if (tvUserSign == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // surfaces as ClassCastException only once the layout otherwise matches.
      return new FragmentHomePageUserInfoBinding((ConstraintLayout) rootView, groupBodyInfo,
          groupIncome, groupJob, groupMaritalStatus, groupStar, groupTag, iconMaritalStatus,
          ivBodyInfo, ivHomeTag, ivIncome, ivJob, ivLocation, ivSign, ivStarTag, tagListView,
          tvBodyHeight, tvBodyWeight, tvCity, tvDistance, tvIncome, tvJob, tvMaritalStatus,
          tvPointTag, tvPointTag2, tvStar, tvUserSign);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, for instance ending in id/tvUserSign when that last check fails. The
    // message is then built with concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
