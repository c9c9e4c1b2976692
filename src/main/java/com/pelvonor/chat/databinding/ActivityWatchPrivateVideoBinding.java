/*
 * Gives typed access to the views of the private video screen layout. Both inflate overloads build
 * R.layout.activity_watch_private_video and hand the root to bind. bind finds each required child
 * by id, and only when all are present does it call the private constructor that stores them. If a
 * child is missing, bind throws a NullPointerException naming the first id not found. The root
 * must be a RelativeLayout and is reachable only through getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityWatchPrivateVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final ImageView controlDownloadBtn;

  @NonNull
  public final ImageView downloadProgressBackground;

  @NonNull
  public final ImageView downloadProgressForeground;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final TextView lblVideoFileInfo;

  @NonNull
  public final TextView lblVideoTimes;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RelativeLayout rlSur;

  @NonNull
  public final RelativeLayout topFloat;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final ImageView videoIcon;

  /**
   * A SurfaceView: drawing goes through its SurfaceHolder, which this binding does not touch.
   */
  @NonNull
  public final SurfaceView videoView;

  /**
   * Called only from bind after every lookup succeeded, so every stored reference is non-null.
   */
  private ActivityWatchPrivateVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull ImageView controlDownloadBtn,
      @NonNull ImageView downloadProgressBackground, @NonNull ImageView downloadProgressForeground,
      @NonNull TextView downloadProgressText, @NonNull LinearLayout layoutDownload,
      @NonNull TextView lblVideoFileInfo, @NonNull TextView lblVideoTimes,
      @NonNull TextView nickname, @NonNull RelativeLayout rlSur, @NonNull RelativeLayout topFloat,
      @NonNull ImageView topLeftBackImg, @NonNull ImageView videoIcon,
      @NonNull SurfaceView videoView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.controlDownloadBtn = controlDownloadBtn;
    this.downloadProgressBackground = downloadProgressBackground;
    this.downloadProgressForeground = downloadProgressForeground;
    this.downloadProgressText = downloadProgressText;
    this.layoutDownload = layoutDownload;
    this.lblVideoFileInfo = lblVideoFileInfo;
    this.lblVideoTimes = lblVideoTimes;
    this.nickname = nickname;
    this.rlSur = rlSur;
    this.topFloat = topFloat;
    this.topLeftBackImg = topLeftBackImg;
    this.videoIcon = videoIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchPrivateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchPrivateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The call then returns the layout root rather than parent,
    // while parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_watch_private_video, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. A view with a matching id but the wrong
   * class fails the assignment cast with ClassCastException, before any null check runs.
   */
  @NonNull
  public static ActivityWatchPrivateVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id that was
    // not found.
    missingId: {
      id = R.id.back_btn;
      LinearLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.control_download_btn;
      ImageView controlDownloadBtn = rootView.findViewById(id);
      if (controlDownloadBtn == null) {
        break missingId;
      }

      id = R.id.downloadProgressBackground;
      ImageView downloadProgressBackground = rootView.findViewById(id);
      if (downloadProgressBackground == null) {
        break missingId;
      }

      id = R.id.downloadProgressForeground;
      ImageView downloadProgressForeground = rootView.findViewById(id);
      if (downloadProgressForeground == null) {
        break missingId;
      }

      id = R.id.downloadProgressText;
      TextView downloadProgressText = rootView.findViewById(id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      LinearLayout layoutDownload = rootView.findViewById(id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.lblVideoFileInfo;
      TextView lblVideoFileInfo = rootView.findViewById(id);
      if (lblVideoFileInfo == null) {
        break missingId;
      }

      id = R.id.lblVideoTimes;
      TextView lblVideoTimes = rootView.findViewById(id);
      if (lblVideoTimes == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.rlSur;
      RelativeLayout rlSur = rootView.findViewById(id);
      if (rlSur == null) {
        break missingId;
      }

      // Here topFloat is cast to RelativeLayout, whereas the chat binding casts its topFloat to
      // LinearLayout; each binding must match the class in its own layout.
      id = R.id.topFloat;
      RelativeLayout topFloat = rootView.findViewById(id);
      if (topFloat == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      ImageView videoIcon = rootView.findViewById(id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      SurfaceView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here with no earlier check, so a layout with another
      // root class fails at this point even after all lookups succeed.
      return new ActivityWatchPrivateVideoBinding((RelativeLayout) rootView, backBtn,
          controlDownloadBtn, downloadProgressBackground, downloadProgressForeground,
          downloadProgressText, layoutDownload, lblVideoFileInfo, lblVideoTimes, nickname, rlSur,
          topFloat, topLeftBackImg, videoIcon, videoView);
    }
    // Reached only through a break. Turning id into its resource name makes the exception message
    // readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
