package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * Binds fragment_avchat_action_voice, the action layer over a voice call: the top guide line
 * (moved below the status bar). The calling part is bound on the same root by its own binding.
 */
public final class FragmentAvchatActionVoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionTopLine;

  private FragmentAvchatActionVoiceBinding(@NonNull View rootView, @NonNull View actionTopLine) {
    this.rootView = rootView;
    this.actionTopLine = actionTopLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avchat_action_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding bind(@NonNull View rootView) {
    View actionTopLine = rootView.findViewById(R.id.actionTopLine);
    if (actionTopLine == null) {
      throw new NullPointerException("Missing required view with ID: actionTopLine");
    }
    return new FragmentAvchatActionVoiceBinding(rootView, actionTopLine);
  }
}
