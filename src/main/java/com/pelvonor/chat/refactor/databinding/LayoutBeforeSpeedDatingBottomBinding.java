/*
 * Binds the nine views of layout_before_speed_dating_bottom after inflate adds them directly to a
 * caller's parent: a FrameLayout, a ConstraintLayout, an ImageFilterView and six TextViews. The
 * parent also serves as the binding root, so getRoot returns the caller's container. bind finds
 * each view by id in field order and throws for the first one missing, never returning a partly
 * filled binding.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutBeforeSpeedDatingBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout actionBeforeSpeedBeauty;

  @NonNull
  public final TextView actionBeforeSpeedStart;

  @NonNull
  public final TextView beforeSpeedBeautyText;

  @NonNull
  public final ImageFilterView cover;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final TextView datingCoverHint;

  @NonNull
  public final TextView uploadCoverHint;

  @NonNull
  public final TextView videoChatJia;

  @NonNull
  public final TextView videoChatJiaToSet;

  /**
   * The constructor is private and is reached only from bind after all nine lookups succeed, so
   * every public field is non-null once a binding exists.
   */
  private LayoutBeforeSpeedDatingBottomBinding(@NonNull View rootView,
      @NonNull FrameLayout actionBeforeSpeedBeauty, @NonNull TextView actionBeforeSpeedStart,
      @NonNull TextView beforeSpeedBeautyText, @NonNull ImageFilterView cover,
      @NonNull ConstraintLayout coverLayout, @NonNull TextView datingCoverHint,
      @NonNull TextView uploadCoverHint, @NonNull TextView videoChatJia,
      @NonNull TextView videoChatJiaToSet) {
    this.rootView = rootView;
    this.actionBeforeSpeedBeauty = actionBeforeSpeedBeauty;
    this.actionBeforeSpeedStart = actionBeforeSpeedStart;
    this.beforeSpeedBeautyText = beforeSpeedBeautyText;
    this.cover = cover;
    this.coverLayout = coverLayout;
    this.datingCoverHint = datingCoverHint;
    this.uploadCoverHint = uploadCoverHint;
    this.videoChatJia = videoChatJia;
    this.videoChatJiaToSet = videoChatJiaToSet;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeforeSpeedDatingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before the inflater is touched.
    Objects.requireNonNull(parent, "parent");
    // This attaches the inflated views to parent. Calling it again on the same parent attaches a
    // second set, and bind's lookups then return whichever match findViewById reaches first.
    inflater.inflate(R.layout.layout_before_speed_dating_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBeforeSpeedDatingBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById searches the root's whole subtree, so a view with one of these ids anywhere in
    // parent, not only in this layout, satisfies the lookup.
    missingId: {
      id = R.id.actionBeforeSpeedBeauty;
      FrameLayout actionBeforeSpeedBeauty = rootView.findViewById(id);
      if (actionBeforeSpeedBeauty == null) {
        break missingId;
      }

      id = R.id.actionBeforeSpeedStart;
      TextView actionBeforeSpeedStart = rootView.findViewById(id);
      if (actionBeforeSpeedStart == null) {
        break missingId;
      }

      id = R.id.beforeSpeedBeautyText;
      TextView beforeSpeedBeautyText = rootView.findViewById(id);
      if (beforeSpeedBeautyText == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageFilterView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      ConstraintLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.datingCoverHint;
      TextView datingCoverHint = rootView.findViewById(id);
      if (datingCoverHint == null) {
        break missingId;
      }

      id = R.id.uploadCoverHint;
      TextView uploadCoverHint = rootView.findViewById(id);
      if (uploadCoverHint == null) {
        break missingId;
      }

      id = R.id.videoChatJia;
      TextView videoChatJia = rootView.findViewById(id);
      if (videoChatJia == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means none of the nine searches
      // returned null.
      id = R.id.videoChatJiaToSet;
      TextView videoChatJiaToSet = rootView.findViewById(id);
      if (videoChatJiaToSet == null) {
        break missingId;
      }

      return new LayoutBeforeSpeedDatingBottomBinding(rootView, actionBeforeSpeedBeauty,
          actionBeforeSpeedStart, beforeSpeedBeautyText, cover, coverLayout, datingCoverHint,
          uploadCoverHint, videoChatJia, videoChatJiaToSet);
    }
    // This line is reached only through a break, so id is the one whose lookup returned null. For
    // example, it is R.id.cover if the first three views exist but cover does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
