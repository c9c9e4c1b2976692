/*
 * Wraps the audio play layout: a LinearLayout root, which is also llVoiceSign, plus a TextView, an
 * ImageView and a ToggleButton. inflate builds the tree and calls bind. bind finds the three
 * children by id in field order and takes llVoiceSign from the root, throwing on the first id it
 * cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutHomepageAudioPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final ImageView ivWaveView;

  /**
   * llVoiceSign and rootView are the same LinearLayout object, because bind passes the root for
   * both.
   */
  @NonNull
  public final LinearLayout llVoiceSign;

  /**
   * The view at this id must be a ToggleButton or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ToggleButton playToggleButton;

  private LayoutHomepageAudioPlayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioTime, @NonNull ImageView ivWaveView,
      @NonNull LinearLayout llVoiceSign, @NonNull ToggleButton playToggleButton) {
    this.rootView = rootView;
    this.audioTime = audioTime;
    this.ivWaveView = ivWaveView;
    this.llVoiceSign = llVoiceSign;
    this.playToggleButton = playToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_homepage_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // audioTime is checked first, so with both audioTime and playToggleButton absent, the
      // message names audioTime.
      id = R.id.audioTime;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.ivWaveView;
      ImageView ivWaveView = rootView.findViewById(id);
      if (ivWaveView == null) {
        break missingId;
      }

      // Cast between lookups: a root that is not a LinearLayout throws ClassCastException here,
      // after audioTime and ivWaveView are found but before playToggleButton is searched.
      LinearLayout llVoiceSign = (LinearLayout) rootView;

      id = R.id.playToggleButton;
      ToggleButton playToggleButton = rootView.findViewById(id);
      if (playToggleButton == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llVoiceSign.
      return new LayoutHomepageAudioPlayBinding((LinearLayout) rootView, audioTime, ivWaveView,
          llVoiceSign, playToggleButton);
    }
    // getResourceName maps the missing id to its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
