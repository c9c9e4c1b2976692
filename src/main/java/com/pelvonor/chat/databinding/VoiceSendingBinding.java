/*
 * Binds the voice_sending layout: a RelativeLayout root holding a microphone ImageView, a
 * Chronometer and a TextView. inflate always inflates detached, adds the root to parent only when
 * attachToParent is true, and then calls bind on the new root. bind looks up microphone,
 * voice_chronometer and voice_content in that order, throws with the first missing id's resource
 * name, and only after all three are found casts the root and builds the binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class VoiceSendingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final Chronometer voiceChronometer;

  @NonNull
  public final TextView voiceContent;

  private VoiceSendingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView microphone,
      @NonNull Chronometer voiceChronometer, @NonNull TextView voiceContent) {
    this.rootView = rootView;
    this.microphone = microphone;
    this.voiceChronometer = voiceChronometer;
    this.voiceContent = voiceContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceSendingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout gets no parent layout params, so layout_ attributes on its
    // root are ignored, and it stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_sending, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.microphone;
      ImageView microphone = rootView.findViewById(id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.voice_chronometer;
      Chronometer voiceChronometer = rootView.findViewById(id);
      if (voiceChronometer == null) {
        break missingId;
      }

      id = R.id.voice_content;
      TextView voiceContent = rootView.findViewById(id);
      if (voiceContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout; it is reached only
      // after all three lookups succeed.
      return new VoiceSendingBinding((RelativeLayout) rootView, microphone, voiceChronometer,
          voiceContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
