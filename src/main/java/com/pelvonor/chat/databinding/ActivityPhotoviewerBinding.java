/*
 * Binds five views of the activity_photoviewer layout, whose root is a RelativeLayout rather than
 * a ConstraintLayout, so getRoot and the constructor use that type. inflate produces the view tree
 * and bind fills the fields by id lookup, throwing a NullPointerException that names the first id
 * it cannot find. Two of the fields, backBtn and topFloat, are RelativeLayout containers rather
 * than leaf widgets.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollViewPager;

public final class ActivityPhotoviewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backBtn;

  /**
   * Separate from backBtn: this is an ImageView with its own id, iv_photoviewer_back.
   */
  @NonNull
  public final ImageView ivPhotoviewerBack;

  @NonNull
  public final RelativeLayout topFloat;

  @NonNull
  public final TextView tvPhotoviewPhotoLocation;

  @NonNull
  public final NoScrollViewPager vpPhotoviewer;

  private ActivityPhotoviewerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backBtn, @NonNull ImageView ivPhotoviewerBack,
      @NonNull RelativeLayout topFloat, @NonNull TextView tvPhotoviewPhotoLocation,
      @NonNull NoScrollViewPager vpPhotoviewer) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.ivPhotoviewerBack = ivPhotoviewerBack;
    this.topFloat = topFloat;
    this.tvPhotoviewPhotoLocation = tvPhotoviewPhotoLocation;
    this.vpPhotoviewer = vpPhotoviewer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; it is added to parent only on request, which then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_photoviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoviewerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.backBtn;
      RelativeLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      // Snake-case ids map to camelCase names, so iv_photoviewer_back is stored in
      // ivPhotoviewerBack.
      id = R.id.iv_photoviewer_back;
      ImageView ivPhotoviewerBack = rootView.findViewById(id);
      if (ivPhotoviewerBack == null) {
        break missingId;
      }

      id = R.id.top_float;
      RelativeLayout topFloat = rootView.findViewById(id);
      if (topFloat == null) {
        break missingId;
      }

      id = R.id.tv_photoview_photo_location;
      TextView tvPhotoviewPhotoLocation = rootView.findViewById(id);
      if (tvPhotoviewPhotoLocation == null) {
        break missingId;
      }

      id = R.id.vp_photoviewer;
      NoScrollViewPager vpPhotoviewer = rootView.findViewById(id);
      if (vpPhotoviewer == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if bind gets a root of another
      // type, for example one from a different layout that happens to hold these ids.
      return new ActivityPhotoviewerBinding((RelativeLayout) rootView, backBtn, ivPhotoviewerBack,
          topFloat, tvPhotoviewPhotoLocation, vpPhotoviewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops a partly built binding from escaping; the message ends with the resource name
    // of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
