/*
 * inflate builds the voice-call action layout detached, adds it to the parent only when asked, and
 * passes the root to bind. bind needs just one view, actionTopLine, and fails with a
 * NullPointerException naming its resource if it is absent.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * Binding for fragment_avchat_action_voice. The layout includes layout_avchat_audio_calling,
 * whose binding is bound on this root.
 */
public final class FragmentAvchatActionVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionTopLine;

  private FragmentAvchatActionVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionTopLine) {
    this.rootView = rootView;
    this.actionTopLine = actionTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.fragment_avchat_action_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding bind(@NonNull View rootView) {
    int id;
    // A missing actionTopLine breaks out with its id kept for the message; otherwise the binding
    // is returned from inside the block.
    missingId: {
      id = R.id.actionTopLine;
      View actionTopLine = rootView.findViewById(id);
      if (actionTopLine == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout.
      return new FragmentAvchatActionVoiceBinding((ConstraintLayout) rootView, actionTopLine);
    }
    // Turns the kept id into its "package:type/entry" resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
