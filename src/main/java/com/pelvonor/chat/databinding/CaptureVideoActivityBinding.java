/*
 * Binds the controls and preview surfaces of the capture_video_activity resource to typed fields
 * under a RelativeLayout root. inflate builds the view tree and passes its root to bind, which
 * looks up every view in a fixed order and calls the private constructor only when all of them are
 * found. Both a SurfaceView and a WTTextureView are bound here, and a layout must contain both for
 * bind to succeed. A missing view ends in a NullPointerException naming its resource ID instead of
 * a partial binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivivo.wutasdk.view.WTTextureView;
import com.pelvonor.chat.R;

/**
 * The fields are final and set once, so a new view tree needs a new binding.
 */
public final class CaptureVideoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final LinearLayout linearControl;

  @NonNull
  public final LinearLayout linearType;

  /**
   * A ProgressBar in this layout. The same R.id.progress is an ImageView in button_pk, and each
   * binding casts to the class its own layout declares.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView recordBtn;

  @NonNull
  public final TextView recordTimes;

  /**
   * Found by ID under the root; it is a separate field from the private rootView, although both
   * are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final ImageView switchCameras;

  @NonNull
  public final TextView tvTypeCamera;

  @NonNull
  public final TextView tvTypeLocal;

  @NonNull
  public final TextView tvv;

  /**
   * Declared as a plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View vTypeCameraLine;

  @NonNull
  public final View vTypeLocalLine;

  @NonNull
  public final SurfaceView videoView;

  @NonNull
  public final WTTextureView wtTextureView;

  @NonNull
  public final ImageView yesBtn;

  /**
   * Private, so every instance comes from bind with all of its views confirmed non-null.
   */
  private CaptureVideoActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView deleteBtn, @NonNull ImageView ivBeauty, @NonNull LinearLayout linearControl,
      @NonNull LinearLayout linearType, @NonNull ProgressBar progress,
      @NonNull ImageView recordBtn, @NonNull TextView recordTimes, @NonNull RelativeLayout rl,
      @NonNull ImageView switchCameras, @NonNull TextView tvTypeCamera,
      @NonNull TextView tvTypeLocal, @NonNull TextView tvv, @NonNull View vTypeCameraLine,
      @NonNull View vTypeLocalLine, @NonNull SurfaceView videoView,
      @NonNull WTTextureView wtTextureView, @NonNull ImageView yesBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.ivBeauty = ivBeauty;
    this.linearControl = linearControl;
    this.linearType = linearType;
    this.progress = progress;
    this.recordBtn = recordBtn;
    this.recordTimes = recordTimes;
    this.rl = rl;
    this.switchCameras = switchCameras;
    this.tvTypeCamera = tvTypeCamera;
    this.tvTypeLocal = tvTypeLocal;
    this.tvv = tvv;
    this.vTypeCameraLine = vTypeCameraLine;
    this.vTypeLocalLine = vTypeLocalLine;
    this.videoView = videoView;
    this.wtTextureView = wtTextureView;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams for the root without attaching it, so the inflater returns
    // the root and not the parent.
    View root = inflater.inflate(R.layout.capture_video_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureVideoActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // Any failed lookup breaks here and skips the return, leaving id set to the ID that failed for
    // the throw below.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_beauty;
      ImageView ivBeauty = rootView.findViewById(id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.linear_control;
      LinearLayout linearControl = rootView.findViewById(id);
      if (linearControl == null) {
        break missingId;
      }

      id = R.id.linear_type;
      LinearLayout linearType = rootView.findViewById(id);
      if (linearType == null) {
        break missingId;
      }

      // Cast to ProgressBar at this assignment, so a view with this ID but a different class
      // throws ClassCastException rather than the missing-view error.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.record_btn;
      ImageView recordBtn = rootView.findViewById(id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.record_times;
      TextView recordTimes = rootView.findViewById(id);
      if (recordTimes == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.switch_cameras;
      ImageView switchCameras = rootView.findViewById(id);
      if (switchCameras == null) {
        break missingId;
      }

      id = R.id.tv_type_camera;
      TextView tvTypeCamera = rootView.findViewById(id);
      if (tvTypeCamera == null) {
        break missingId;
      }

      id = R.id.tv_type_local;
      TextView tvTypeLocal = rootView.findViewById(id);
      if (tvTypeLocal == null) {
        break missingId;
      }

      id = R.id.tvv;
      TextView tvv = rootView.findViewById(id);
      if (tvv == null) {
        break missingId;
      }

      id = R.id.v_type_camera_line;
      View vTypeCameraLine = rootView.findViewById(id);
      if (vTypeCameraLine == null) {
        break missingId;
      }

      id = R.id.v_type_local_line;
      View vTypeLocalLine = rootView.findViewById(id);
      if (vTypeLocalLine == null) {
        break missingId;
      }

      // The lookup must return a SurfaceView or a subclass of it, or the assignment throws
      // ClassCastException.
      id = R.id.videoView;
      SurfaceView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.wt_texture_view;
      WTTextureView wtTextureView = rootView.findViewById(id);
      if (wtTextureView == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      ImageView yesBtn = rootView.findViewById(id);
      if (yesBtn == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a non-RelativeLayout root is
      // reported only when no view is missing.
      return new CaptureVideoActivityBinding((RelativeLayout) rootView, backBtn, deleteBtn,
          ivBeauty, linearControl, linearType, progress, recordBtn, recordTimes, rl, switchCameras,
          tvTypeCamera, tvTypeLocal, tvv, vTypeCameraLine, vTypeLocalLine, videoView, wtTextureView,
          yesBtn);
    }
    // Converts the failed ID into its "package:type/entry" resource name so the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
