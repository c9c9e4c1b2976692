/*
 * Binds the activity_view_private_photo layout to typed fields: a zoomable photo view, a GIF view,
 * a cover, loading and countdown views, review controls, the fenLayout group and the like and
 * dislike controls. Both inflate overloads create the layout and pass its root to bind. bind finds
 * each view by ID in field order and builds the binding through the private constructor only once
 * none are missing. Callers set getRoot as the content view and then show content or update
 * controls through the public fields. If a lookup returns null, bind stops there and throws a
 * NullPointerException naming that ID.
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

import com.facebook.drawee.view.SimpleDraweeView;
import uk.co.senab.photoview.PhotoView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CircleTextProgressbar;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityViewPrivatePhotoBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind's cast fixes it as a ConstraintLayout, so the layout's top
   * element must be one.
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

  /**
   * View class from the pl.droidsonroids.gif library. The binding only stores the reference.
   */
  @NonNull
  public final GifImageView gifImageView;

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
  public final ImageView loadingImg;

  @NonNull
  public final ConstraintLayout loadingLayout;

  /**
   * View class from the uk.co.senab.photoview library. It is a distinct view from gifImageView and
   * cover, and each has its own field.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final View topLine;

  /**
   * Typed as the app's own CircleTextProgressbar, so the tv_count_down element in the layout must
   * be that class or a subclass of it.
   */
  @NonNull
  public final CircleTextProgressbar tvCountDown;

  @NonNull
  public final TextView tvFen;

  @NonNull
  public final TextView tvReview;

  /**
   * Private, so every instance comes from bind with all twenty child views already checked for
   * null.
   */
  private ActivityViewPrivatePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView btnReview, @NonNull ImageView cover,
      @NonNull ImageView dislikeClickView, @NonNull TextView dislikeCount,
      @NonNull ImageView dislikeStatusView, @NonNull ConstraintLayout fenLayout,
      @NonNull GifImageView gifImageView, @NonNull ImageView ivFen,
      @NonNull ImageView likeClickView, @NonNull TextView likeCount,
      @NonNull ConstraintLayout likeLayout, @NonNull SimpleDraweeView likeStatusView,
      @NonNull ImageView loadingImg, @NonNull ConstraintLayout loadingLayout,
      @NonNull PhotoView photoView, @NonNull View topLine,
      @NonNull CircleTextProgressbar tvCountDown, @NonNull TextView tvFen,
      @NonNull TextView tvReview) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnReview = btnReview;
    this.cover = cover;
    this.dislikeClickView = dislikeClickView;
    this.dislikeCount = dislikeCount;
    this.dislikeStatusView = dislikeStatusView;
    this.fenLayout = fenLayout;
    this.gifImageView = gifImageView;
    this.ivFen = ivFen;
    this.likeClickView = likeClickView;
    this.likeCount = likeCount;
    this.likeLayout = likeLayout;
    this.likeStatusView = likeStatusView;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.photoView = photoView;
    this.topLine = topLine;
    this.tvCountDown = tvCountDown;
    this.tvFen = tvFen;
    this.tvReview = tvReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static ActivityViewPrivatePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPrivatePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to derive layout params. Attaching happens below, so the returned
    // root is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.activity_view_private_photo, parent, false);
    // A true flag with a null parent would make the addView call throw, so a parent is required
    // whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the final cast throws ClassCastException. Any missing
   * child stops binding at the first gap in field order: with photoView and tvReview both absent,
   * only photoView is reported.
   */
  @NonNull
  public static ActivityViewPrivatePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      // Several fields differ in spelling from their IDs. btnReview is found under btn_review,
      // ivFen under iv_fen, tvCountDown under tv_count_down, tvFen under tv_fen and tvReview under
      // tv_review, so search the layout by ID, not by field name.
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

      id = R.id.gifImageView;
      GifImageView gifImageView = rootView.findViewById(id);
      if (gifImageView == null) {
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

      id = R.id.loadingImg;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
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

      return new ActivityViewPrivatePhotoBinding((ConstraintLayout) rootView, backBtn, btnReview,
          cover, dislikeClickView, dislikeCount, dislikeStatusView, fenLayout, gifImageView, ivFen,
          likeClickView, likeCount, likeLayout, likeStatusView, loadingImg, loadingLayout, photoView,
          topLine, tvCountDown, tvFen, tvReview);
    }
    // Converts the numeric ID still held in id into its resource name, so the error tells which
    // layout element is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
