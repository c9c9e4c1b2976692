/*
 * Binds the back button, four TextViews (camera, location, recordAudio, storage) and a title
 * background View of the activity_privacy_settings layout under a ConstraintLayout root. inflate
 * builds the view tree and bind looks each id up in field order, throwing on the first one absent.
 * Only a fully resolved set reaches the private constructor, so a returned binding has all six
 * fields set.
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

import com.pelvonor.chat.R;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView camera;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView recordAudio;

  @NonNull
  public final TextView storage;

  @NonNull
  public final View titleBG;

  private ActivityPrivacySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView camera, @NonNull TextView location,
      @NonNull TextView recordAudio, @NonNull TextView storage, @NonNull View titleBG) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.camera = camera;
    this.location = location;
    this.recordAudio = recordAudio;
    this.storage = storage;
    this.titleBG = titleBG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is what bind receives; attachToParent
    // true then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      // The underscored id record_audio is stored in the camelCase field recordAudio.
      id = R.id.record_audio;
      TextView recordAudio = rootView.findViewById(id);
      if (recordAudio == null) {
        break missingId;
      }

      id = R.id.storage;
      TextView storage = rootView.findViewById(id);
      if (storage == null) {
        break missingId;
      }

      // titleBG is typed as View, so only the id must match, not the class.
      id = R.id.titleBG;
      View titleBG = rootView.findViewById(id);
      if (titleBG == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; with every view present, no further
      // checks remain before construction.
      return new ActivityPrivacySettingsBinding((ConstraintLayout) rootView, backBtn, camera,
          location, recordAudio, storage, titleBG);
    }
    // Turns the numeric id into a name such as "com.pelvonor.chat:id/camera" for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // If camera and storage are both missing, the message names camera, since it is looked up
    // earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
