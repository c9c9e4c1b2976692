/*
 * Binds a layout inflated directly into a caller-supplied parent and exposes two text views,
 * avchatInvitedTv and hangUp. inflate attaches the content first, then hands the parent itself to
 * bind as the root. bind requires both IDs and throws with the first missing one's resource name.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutAvchatAudioCallingBinding implements ViewBinding {
  /**
   * The parent given to inflate, or any view passed to bind. It stays a plain View because no
   * particular root class is required.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView avchatInvitedTv;

  @NonNull
  public final TextView hangUp;

  private LayoutAvchatAudioCallingBinding(@NonNull View rootView,
      @NonNull TextView avchatInvitedTv, @NonNull TextView hangUp) {
    this.rootView = rootView;
    this.avchatInvitedTv = avchatInvitedTv;
    this.hangUp = hangUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatAudioCallingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with a NullPointerException labelled "parent", since the content
    // has nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload adds the inflated content to parent right away.
    // No separate addView is needed.
    inflater.inflate(R.layout.layout_avchat_audio_calling, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatAudioCallingBinding bind(@NonNull View rootView) {
    int id;
    // avchatInvitedTv is checked first. If only hangUp is missing, id has moved on to R.id.hangUp,
    // and that name is reported.
    missingId: {
      id = R.id.avchatInvitedTv;
      TextView avchatInvitedTv = rootView.findViewById(id);
      if (avchatInvitedTv == null) {
        break missingId;
      }

      id = R.id.hangUp;
      TextView hangUp = rootView.findViewById(id);
      if (hangUp == null) {
        break missingId;
      }

      return new LayoutAvchatAudioCallingBinding(rootView, avchatInvitedTv, hangUp);
    }
    // Converts the failing ID to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
