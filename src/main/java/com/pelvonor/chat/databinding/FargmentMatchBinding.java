/*
 * Binds the fargment_match layout, whose root is a ConstraintLayout, to seventeen typed child
 * views. These include two VideoEffectView instances, two RoundImageView avatars, several text
 * views, a camera toggle and a TagCloudView. inflate builds the tree and passes its root to bind.
 * bind resolves each id in field order and feeds the private constructor, or stops at the first
 * missing view and throws a NullPointerException naming it. Every field is final and set once, so
 * the views a binding exposes stay fixed for its lifetime.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.RoundImageView;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class FargmentMatchBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout, and it is returned by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarLayout;

  /**
   * bgEffectView and matchBallView share a type but have separate ids, so each must be present on
   * its own.
   */
  @NonNull
  public final VideoEffectView bgEffectView;

  @NonNull
  public final ToggleButton cameraCheck;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final VideoEffectView matchBallView;

  /**
   * This field is typed as TextView, so any view carrying matchButton binds if it is a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView matchButton;

  @NonNull
  public final ConstraintLayout matchSuccessLayout;

  @NonNull
  public final TextView matchedHint;

  @NonNull
  public final ImageView matchedPic;

  @NonNull
  public final SimpleDraweeView matchingFlag;

  @NonNull
  public final RoundImageView myAvatar;

  @NonNull
  public final TextView successOne;

  @NonNull
  public final TextView successTwo;

  @NonNull
  public final RoundImageView taAvatar;

  @NonNull
  public final TagCloudView tagCloudView;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCamera;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FargmentMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull VideoEffectView bgEffectView,
      @NonNull ToggleButton cameraCheck, @NonNull TextView hintView,
      @NonNull VideoEffectView matchBallView, @NonNull TextView matchButton,
      @NonNull ConstraintLayout matchSuccessLayout, @NonNull TextView matchedHint,
      @NonNull ImageView matchedPic, @NonNull SimpleDraweeView matchingFlag,
      @NonNull RoundImageView myAvatar, @NonNull TextView successOne, @NonNull TextView successTwo,
      @NonNull RoundImageView taAvatar, @NonNull TagCloudView tagCloudView, @NonNull View topLine,
      @NonNull TextView tvCamera) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.bgEffectView = bgEffectView;
    this.cameraCheck = cameraCheck;
    this.hintView = hintView;
    this.matchBallView = matchBallView;
    this.matchButton = matchButton;
    this.matchSuccessLayout = matchSuccessLayout;
    this.matchedHint = matchedHint;
    this.matchedPic = matchedPic;
    this.matchingFlag = matchingFlag;
    this.myAvatar = myAvatar;
    this.successOne = successOne;
    this.successTwo = successTwo;
    this.taAvatar = taAvatar;
    this.tagCloudView = tagCloudView;
    this.topLine = topLine;
    this.tvCamera = tvCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FargmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root carries no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FargmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, which lets parent inform the root's layout params while
    // attaching stays under the flag below.
    View root = inflater.inflate(R.layout.fargment_match, parent, false);
    // When this is true, parent must be non-null, because the root is added to it with the params
    // generated during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FargmentMatchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Seventeen lookups run in declaration order. On any null the block is exited, with id still
    // holding the failing resource.
    missingId: {
      id = R.id.avatarLayout;
      ConstraintLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.bgEffectView;
      VideoEffectView bgEffectView = rootView.findViewById(id);
      if (bgEffectView == null) {
        break missingId;
      }

      id = R.id.cameraCheck;
      ToggleButton cameraCheck = rootView.findViewById(id);
      if (cameraCheck == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.matchBallView;
      VideoEffectView matchBallView = rootView.findViewById(id);
      if (matchBallView == null) {
        break missingId;
      }

      id = R.id.matchButton;
      TextView matchButton = rootView.findViewById(id);
      if (matchButton == null) {
        break missingId;
      }

      id = R.id.matchSuccessLayout;
      ConstraintLayout matchSuccessLayout = rootView.findViewById(id);
      if (matchSuccessLayout == null) {
        break missingId;
      }

      id = R.id.matchedHint;
      TextView matchedHint = rootView.findViewById(id);
      if (matchedHint == null) {
        break missingId;
      }

      id = R.id.matchedPic;
      ImageView matchedPic = rootView.findViewById(id);
      if (matchedPic == null) {
        break missingId;
      }

      id = R.id.matchingFlag;
      SimpleDraweeView matchingFlag = rootView.findViewById(id);
      if (matchingFlag == null) {
        break missingId;
      }

      id = R.id.myAvatar;
      RoundImageView myAvatar = rootView.findViewById(id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.successOne;
      TextView successOne = rootView.findViewById(id);
      if (successOne == null) {
        break missingId;
      }

      id = R.id.successTwo;
      TextView successTwo = rootView.findViewById(id);
      if (successTwo == null) {
        break missingId;
      }

      id = R.id.taAvatar;
      RoundImageView taAvatar = rootView.findViewById(id);
      if (taAvatar == null) {
        break missingId;
      }

      id = R.id.tagCloudView;
      TagCloudView tagCloudView = rootView.findViewById(id);
      if (tagCloudView == null) {
        break missingId;
      }

      // The topLine id comes from the com.pelvonor.chat.refactor R class instead of this package's
      // R, so the lookup uses whatever value that class assigns.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FargmentMatchBinding((ConstraintLayout) rootView, avatarLayout, bgEffectView,
          cameraCheck, hintView, matchBallView, matchButton, matchSuccessLayout, matchedHint,
          matchedPic, matchingFlag, myAvatar, successOne, successTwo, taAvatar, tagCloudView,
          topLine, tvCamera);
    }
    // For example, if every view up to successTwo is found but taAvatar is absent, id equals
    // R.id.taAvatar, and the message ends with its name as package:id/taAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
