/*
 * Holds typed references to the nine required views of the dialog_voice_sign layout under a
 * ConstraintLayout root. Among them are a SimpleDraweeView icon and an AnnulusProgressBar nested
 * in VoiceSignDialog. The inflate overloads build the tree and pass it to bind, which finds each
 * id in order. The private constructor runs only after all nine views are found. A missing view
 * ends bind with a NullPointerException that names the first absent id.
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
import com.pelvonor.chat.modules.homepage.VoiceSignDialog;

public final class DialogVoiceSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Plain View type, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final TextView hint;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final ConstraintLayout playOrRecordButton;

  /**
   * Nested custom view type: the view with this id must be an AnnulusProgressBar, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VoiceSignDialog.AnnulusProgressBar recordProgress;

  @NonNull
  public final ImageView saveButton;

  /**
   * Found through an id constant from the androidx.media R class rather than the app's own R,
   * unlike every other field here.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView voiceSignDuration;

  private DialogVoiceSignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteButton,
      @NonNull View guideLine, @NonNull TextView hint, @NonNull SimpleDraweeView icon,
      @NonNull ConstraintLayout playOrRecordButton,
      @NonNull VoiceSignDialog.AnnulusProgressBar recordProgress,
      @NonNull ImageView saveButton, @NonNull TextView title, @NonNull TextView voiceSignDuration) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.guideLine = guideLine;
    this.hint = hint;
    this.icon = icon;
    this.playOrRecordButton = playOrRecordButton;
    this.recordProgress = recordProgress;
    this.saveButton = saveButton;
    this.title = title;
    this.voiceSignDuration = voiceSignDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceSignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and lets addView below attach it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_voice_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceSignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Falling out of this block is the only way to reach the throw, and id then holds the first id
    // whose lookup returned null.
    missingId: {
      id = R.id.deleteButton;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.guideLine;
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.playOrRecordButton;
      ConstraintLayout playOrRecordButton = rootView.findViewById(id);
      if (playOrRecordButton == null) {
        break missingId;
      }

      id = R.id.recordProgress;
      VoiceSignDialog.AnnulusProgressBar recordProgress = rootView.findViewById(id);
      if (recordProgress == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Because this constant comes from androidx.media's R, the title view in the layout must
      // carry that library-declared id for the lookup to succeed.
      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voiceSignDuration;
      TextView voiceSignDuration = rootView.findViewById(id);
      if (voiceSignDuration == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine views are found; a root of
      // another type fails here with ClassCastException.
      return new DialogVoiceSignBinding((ConstraintLayout) rootView, deleteButton, guideLine, hint,
          icon, playOrRecordButton, recordProgress, saveButton, title, voiceSignDuration);
    }
    // Maps the failed id to its package:id/entry resource name so the message says which view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
