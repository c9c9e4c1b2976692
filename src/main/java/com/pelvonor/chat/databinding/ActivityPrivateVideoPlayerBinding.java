/*
 * Gives typed access to the views of the activity_private_video_player layout, so callers read
 * fields instead of repeating lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required ID in a fixed order and creates the holder only when
 * every lookup succeeds. The first ID that cannot be found stops the search and is reported by
 * resource name in a NullPointerException. The fields are final and are set once by the private
 * constructor, so a binding always refers to the tree it was built from.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CircleTextProgressbar;

public final class ActivityPrivateVideoPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout only after all lookups succeed, so a root of another type fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnReview;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView dislikeClickView;

  @NonNull
  public final TextView dislikeCount;

  @NonNull
  public final ImageView dislikeStatusView;

  @NonNull
  public final ConstraintLayout fenLayout;

  @NonNull
  public final ImageView ivFen;

  @NonNull
  public final ImageView likeClickView;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ConstraintLayout likeLayout;

  @NonNull
  public final SimpleDraweeView likeStatusView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The binding holds this PlayerView but sets no player on it; attaching a player is left to the
   * caller.
   */
  @NonNull
  public final PlayerView playView;

  @NonNull
  public final View topLine;

  @NonNull
  public final CircleTextProgressbar tvCountDown;

  @NonNull
  public final TextView tvFen;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final ImageView videoCover;

  /**
   * Private, so bind is the only way to get an instance. The references are stored without checks
   * because bind has already rejected a null for each one.
   */
  private ActivityPrivateVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView btnReview, @NonNull ImageView cover,
      @NonNull ImageView dislikeClickView, @NonNull TextView dislikeCount,
      @NonNull ImageView dislikeStatusView, @NonNull ConstraintLayout fenLayout,
      @NonNull ImageView ivFen, @NonNull ImageView likeClickView, @NonNull TextView likeCount,
      @NonNull ConstraintLayout likeLayout, @NonNull SimpleDraweeView likeStatusView,
      @NonNull ProgressBar loadingView, @NonNull PlayerView playView, @NonNull View topLine,
      @NonNull CircleTextProgressbar tvCountDown, @NonNull TextView tvFen, @NonNull TextView tvReview,
      @NonNull ImageView videoCover) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnReview = btnReview;
    this.cover = cover;
    this.dislikeClickView = dislikeClickView;
    this.dislikeCount = dislikeCount;
    this.dislikeStatusView = dislikeStatusView;
    this.fenLayout = fenLayout;
    this.ivFen = ivFen;
    this.likeClickView = likeClickView;
    this.likeCount = likeCount;
    this.likeLayout = likeLayout;
    this.likeStatusView = likeStatusView;
    this.loadingView = loadingView;
    this.playView = playView;
    this.topLine = topLine;
    this.tvCountDown = tvCountDown;
    this.tvFen = tvFen;
    this.tvReview = tvReview;
    this.videoCover = videoCover;
  }

  /**
   * Returns the exact view given to bind; it is attached to a parent only if the caller's inflate
   * call asked for that.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against, and
   * the returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityPrivateVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, because attaching there would return parent instead
   * of the layout's own root, which bind needs. Passing parent still lets the inflater build
   * layout params that suit it. When attachToParent is true, parent must be non-null or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityPrivateVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_private_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup, so when a lookup returns null the break leaves id naming
   * that view. For example, if cover is absent, backBtn and btn_review are found first, the third
   * lookup breaks out, and the message ends with the resource name of R.id.cover in
   * package:id/cover form.
   */
  @NonNull
  public static ActivityPrivateVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The normal exit is the return inside this labelled block, so control reaches the code after
    // it only through a break, that is, after a failed lookup.
    missingId: {
      id = R.id.backBtn;
      // findViewById checks rootView itself and then its descendants. The result is cast to the
      // declared type on assignment, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_review;
      TextView btnReview = rootView.findViewById(id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.dislikeClickView;
      ImageView dislikeClickView = rootView.findViewById(id);
      if (dislikeClickView == null) {
        break missingId;
      }

      id = R.id.dislikeCount;
      TextView dislikeCount = rootView.findViewById(id);
      if (dislikeCount == null) {
        break missingId;
      }

      id = R.id.dislikeStatusView;
      ImageView dislikeStatusView = rootView.findViewById(id);
      if (dislikeStatusView == null) {
        break missingId;
      }

      id = R.id.fenLayout;
      ConstraintLayout fenLayout = rootView.findViewById(id);
      if (fenLayout == null) {
        break missingId;
      }

      id = R.id.iv_fen;
      ImageView ivFen = rootView.findViewById(id);
      if (ivFen == null) {
        break missingId;
      }

      id = R.id.likeClickView;
      ImageView likeClickView = rootView.findViewById(id);
      if (likeClickView == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      ConstraintLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.likeStatusView;
      SimpleDraweeView likeStatusView = rootView.findViewById(id);
      if (likeStatusView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayerView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      CircleTextProgressbar tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_fen;
      TextView tvFen = rootView.findViewById(id);
      if (tvFen == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = rootView.findViewById(id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      // Reached only when none of the lookups returned null.
      return new ActivityPrivateVideoPlayerBinding((ConstraintLayout) rootView, backBtn, btnReview,
          cover, dislikeClickView, dislikeCount, dislikeStatusView, fenLayout, ivFen,
          likeClickView, likeCount, likeLayout, likeStatusView, loadingView, playView, topLine,
          tvCountDown, tvFen, tvReview, videoCover);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
