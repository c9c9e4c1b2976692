package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * Binds fragment_avchat_action, the action layer over a video call: the top guide line (moved
 * below the status bar) and the close button. The waiting and calling parts are bound on the same
 * root by their own bindings.
 */
public final class FragmentAvchatActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionTopLine;

  @NonNull
  public final ImageView avChatClose;

  private FragmentAvchatActionBinding(@NonNull View rootView, @NonNull View actionTopLine,
      @NonNull ImageView avChatClose) {
    this.rootView = rootView;
    this.actionTopLine = actionTopLine;
    this.avChatClose = avChatClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvchatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvchatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avchat_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvchatActionBinding bind(@NonNull View rootView) {
    View actionTopLine = rootView.findViewById(R.id.actionTopLine);
    if (actionTopLine == null) {
      throw new NullPointerException("Missing required view with ID: actionTopLine");
    }
    ImageView avChatClose = rootView.findViewById(R.id.avChatClose);
    if (avChatClose == null) {
      throw new NullPointerException("Missing required view with ID: avChatClose");
    }
    return new FragmentAvchatActionBinding(rootView, actionTopLine, avChatClose);
  }
}
