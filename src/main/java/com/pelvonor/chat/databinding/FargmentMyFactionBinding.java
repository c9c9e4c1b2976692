/*
 * Binds the fargment_my_faction layout, whose root is a CustomSwipeRefreshLayout, to nine child
 * views. These are an app bar, an avatar with an edit flag, announcement texts and their layout, a
 * recruit button and a member list. inflate creates the view tree and hands its root to bind. bind
 * resolves each id in turn and builds the binding only when all nine are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;

public final class FargmentMyFactionBinding implements ViewBinding {
  /**
   * bind casts whatever view it is given to CustomSwipeRefreshLayout, so the layout root must be
   * that type.
   */
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView editAvatarFlag;

  @NonNull
  public final TextView editFactionAnnouncementButton;

  @NonNull
  public final TextView factionAnnouncement;

  @NonNull
  public final TextView factionAnnouncementHint;

  @NonNull
  public final ConstraintLayout factionAnnouncementLayout;

  @NonNull
  public final TextView factionRecruitButton;

  /**
   * The binding only exposes this RecyclerView and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView memberList;

  /**
   * The constructor is private, so every instance comes from bind after all nine lookups have
   * returned non-null views.
   */
  private FargmentMyFactionBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView editAvatarFlag, @NonNull TextView editFactionAnnouncementButton,
      @NonNull TextView factionAnnouncement, @NonNull TextView factionAnnouncementHint,
      @NonNull ConstraintLayout factionAnnouncementLayout, @NonNull TextView factionRecruitButton,
      @NonNull RecyclerView memberList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.editAvatarFlag = editAvatarFlag;
    this.editFactionAnnouncementButton = editFactionAnnouncementButton;
    this.factionAnnouncement = factionAnnouncement;
    this.factionAnnouncementHint = factionAnnouncementHint;
    this.factionAnnouncementLayout = factionAnnouncementLayout;
    this.factionRecruitButton = factionRecruitButton;
    this.memberList = memberList;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FargmentMyFactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's own layout params from the XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FargmentMyFactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater generate layout params for the root, and false defers
    // attachment to the branch below.
    View root = inflater.inflate(R.layout.fargment_my_faction, parent, false);
    // An attach request needs a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FargmentMyFactionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups follow field order, appBarLayout first and memberList last, and the first null
    // breaks out with id naming it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.editAvatarFlag;
      ImageView editAvatarFlag = rootView.findViewById(id);
      if (editAvatarFlag == null) {
        break missingId;
      }

      id = R.id.editFactionAnnouncementButton;
      TextView editFactionAnnouncementButton = rootView.findViewById(id);
      if (editFactionAnnouncementButton == null) {
        break missingId;
      }

      id = R.id.factionAnnouncement;
      TextView factionAnnouncement = rootView.findViewById(id);
      if (factionAnnouncement == null) {
        break missingId;
      }

      id = R.id.factionAnnouncementHint;
      TextView factionAnnouncementHint = rootView.findViewById(id);
      if (factionAnnouncementHint == null) {
        break missingId;
      }

      id = R.id.factionAnnouncementLayout;
      ConstraintLayout factionAnnouncementLayout = rootView.findViewById(id);
      if (factionAnnouncementLayout == null) {
        break missingId;
      }

      id = R.id.factionRecruitButton;
      TextView factionRecruitButton = rootView.findViewById(id);
      if (factionRecruitButton == null) {
        break missingId;
      }

      // This is the final lookup, so reaching it means the other eight views were all found.
      id = R.id.memberList;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      // The cast to CustomSwipeRefreshLayout throws ClassCastException if bind is applied to a
      // root of another type.
      return new FargmentMyFactionBinding((CustomSwipeRefreshLayout) rootView, appBarLayout, avatar,
          editAvatarFlag, editFactionAnnouncementButton, factionAnnouncement,
          factionAnnouncementHint, factionAnnouncementLayout, factionRecruitButton, memberList);
    }
    // For example, if factionAnnouncementHint is missing, id holds R.id.factionAnnouncementHint,
    // and the exception message ends with that resource's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
