/*
 * Binds the single Chronometer of layout_avchat_chat_chronometer. inflate adds the layout's
 * content into the given parent and binds that parent, so getRoot returns the caller's parent. If
 * the chronometer id cannot be found under the root, bind throws a NullPointerException that names
 * it.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutAvchatChatChronometerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Chronometer chronometer;

  private LayoutAvchatChatChronometerBinding(@NonNull View rootView,
      @NonNull Chronometer chronometer) {
    this.rootView = rootView;
    this.chronometer = chronometer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatChatChronometerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_chat_chronometer, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatChatChronometerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the root and all its descendants, so the chronometer may sit at any
      // depth below the parent.
      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      return new LayoutAvchatChatChronometerBinding(rootView, chronometer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
