/*
 * Holds typed references to the root and eighteen child views of the activity_video_auth layout.
 * Most come in numbered pairs such as title1/title2, content1/content2, video1/video2 and
 * videoLayout1/videoLayout2, plus single views such as backBtn, tips and title. Instances come
 * only through bind, reached directly or via inflate. bind checks every child in turn and throws
 * as soon as one is missing, so a constructed binding never holds a null field.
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
import com.pelvonor.chat.R;

public final class ActivityVideoAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView kf;

  @NonNull
  public final TextView reUpload1;

  @NonNull
  public final TextView reUpload2;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Typed as plain View, so the lookup accepts any view class with this ID and only its presence
   * is checked.
   */
  @NonNull
  public final View topLine;

  /**
   * Typed as SimpleDraweeView. If the view with ID video1 is of another class, the assignment in
   * bind throws ClassCastException rather than reporting it as missing.
   */
  @NonNull
  public final SimpleDraweeView video1;

  @NonNull
  public final SimpleDraweeView video2;

  /**
   * A child ConstraintLayout, separate from the root. bind finds it by R.id.videoLayout1 rather
   * than casting the root.
   */
  @NonNull
  public final ConstraintLayout videoLayout1;

  @NonNull
  public final ConstraintLayout videoLayout2;

  @NonNull
  public final ImageView videoPlayIcon1;

  @NonNull
  public final ImageView videoPlayIcon2;

  /**
   * Private, so an instance can only come from bind after every argument has been checked for
   * null. The parameter order matches the field order, and the call at the end of bind must follow
   * it.
   */
  private ActivityVideoAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView btn, @NonNull TextView content1, @NonNull TextView content2,
      @NonNull TextView kf, @NonNull TextView reUpload1, @NonNull TextView reUpload2,
      @NonNull TextView tips, @NonNull TextView title, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull View topLine, @NonNull SimpleDraweeView video1,
      @NonNull SimpleDraweeView video2, @NonNull ConstraintLayout videoLayout1,
      @NonNull ConstraintLayout videoLayout2, @NonNull ImageView videoPlayIcon1,
      @NonNull ImageView videoPlayIcon2) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btn = btn;
    this.content1 = content1;
    this.content2 = content2;
    this.kf = kf;
    this.reUpload1 = reUpload1;
    this.reUpload2 = reUpload2;
    this.tips = tips;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
    this.topLine = topLine;
    this.video1 = video1;
    this.video2 = video2;
    this.videoLayout1 = videoLayout1;
    this.videoLayout2 = videoLayout2;
    this.videoPlayIcon1 = videoPlayIcon1;
    this.videoPlayIcon2 = videoPlayIcon2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only shapes layout params. Attaching is the separate addView
    // step, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAuthBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Eighteen lookups run in field order, and the first null breaks out with id left at that
    // view's ID. With both video1 and tips missing, the exception names tips, because tips is
    // checked earlier.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn;
      ImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // Some layout IDs use underscores (content_1, title_1) while others, such as reUpload1 and
      // video1, do not. The field names drop the underscore.
      id = R.id.content_1;
      TextView content1 = rootView.findViewById(id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.kf;
      TextView kf = rootView.findViewById(id);
      if (kf == null) {
        break missingId;
      }

      id = R.id.reUpload1;
      TextView reUpload1 = rootView.findViewById(id);
      if (reUpload1 == null) {
        break missingId;
      }

      id = R.id.reUpload2;
      TextView reUpload2 = rootView.findViewById(id);
      if (reUpload2 == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.video1;
      SimpleDraweeView video1 = rootView.findViewById(id);
      if (video1 == null) {
        break missingId;
      }

      id = R.id.video2;
      SimpleDraweeView video2 = rootView.findViewById(id);
      if (video2 == null) {
        break missingId;
      }

      id = R.id.videoLayout1;
      ConstraintLayout videoLayout1 = rootView.findViewById(id);
      if (videoLayout1 == null) {
        break missingId;
      }

      id = R.id.videoLayout2;
      ConstraintLayout videoLayout2 = rootView.findViewById(id);
      if (videoLayout2 == null) {
        break missingId;
      }

      id = R.id.videoPlayIcon1;
      ImageView videoPlayIcon1 = rootView.findViewById(id);
      if (videoPlayIcon1 == null) {
        break missingId;
      }

      id = R.id.videoPlayIcon2;
      ImageView videoPlayIcon2 = rootView.findViewById(id);
      if (videoPlayIcon2 == null) {
        break missingId;
      }

      // Reached only when all eighteen views exist. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityVideoAuthBinding((ConstraintLayout) rootView, backBtn, btn, content1,
          content2, kf, reUpload1, reUpload2, tips, title, title1, title2, topLine, video1, video2,
          videoLayout1, videoLayout2, videoPlayIcon1, videoPlayIcon2);
    }
    // getResourceName gives the missing view's package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
