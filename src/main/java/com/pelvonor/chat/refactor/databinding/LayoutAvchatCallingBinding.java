/*
 * Finds the six views of layout_avchat_calling and keeps them as final fields for callers. inflate
 * attaches the layout's content straight into the given parent and then passes that parent to
 * bind, so the binding's root is the parent itself rather than a new view. bind looks each id up
 * in a fixed order and builds the binding only when every lookup succeeds. The first absent view
 * ends the search with a NullPointerException that names its id.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutAvchatCallingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView avchatInvitedTv;

  @NonNull
  public final TextView avchatVideoCoinsPerMinute;

  @NonNull
  public final ImageView datingCover;

  @NonNull
  public final TextView hangUp;

  @NonNull
  public final ImageFilterView remoteAvatar;

  @NonNull
  public final TextView remoteNickname;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all six
   * lookups have returned views.
   */
  private LayoutAvchatCallingBinding(@NonNull View rootView,
      @NonNull TextView avchatInvitedTv, @NonNull TextView avchatVideoCoinsPerMinute,
      @NonNull ImageView datingCover, @NonNull TextView hangUp,
      @NonNull ImageFilterView remoteAvatar, @NonNull TextView remoteNickname) {
    this.rootView = rootView;
    this.avchatInvitedTv = avchatInvitedTv;
    this.avchatVideoCoinsPerMinute = avchatVideoCoinsPerMinute;
    this.datingCover = datingCover;
    this.hangUp = hangUp;
    this.remoteAvatar = remoteAvatar;
    this.remoteNickname = remoteNickname;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatCallingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the two-argument inflate attaches the content to it and bind
    // then searches it. A null parent fails here with the name "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_calling, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatCallingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first view that was
    // not found. For example, if hangUp is absent, the three earlier lookups succeed, id is left
    // at R.id.hangUp, and the message names that entry.
    missingId: {
      id = R.id.avchatInvitedTv;
      TextView avchatInvitedTv = rootView.findViewById(id);
      if (avchatInvitedTv == null) {
        break missingId;
      }

      id = R.id.avchatVideoCoinsPerMinute;
      TextView avchatVideoCoinsPerMinute = rootView.findViewById(id);
      if (avchatVideoCoinsPerMinute == null) {
        break missingId;
      }

      id = R.id.datingCover;
      ImageView datingCover = rootView.findViewById(id);
      if (datingCover == null) {
        break missingId;
      }

      id = R.id.hangUp;
      TextView hangUp = rootView.findViewById(id);
      if (hangUp == null) {
        break missingId;
      }

      id = R.id.remoteAvatar;
      ImageFilterView remoteAvatar = rootView.findViewById(id);
      if (remoteAvatar == null) {
        break missingId;
      }

      id = R.id.remoteNickname;
      TextView remoteNickname = rootView.findViewById(id);
      if (remoteNickname == null) {
        break missingId;
      }

      return new LayoutAvchatCallingBinding(rootView, avchatInvitedTv, avchatVideoCoinsPerMinute,
          datingCover, hangUp, remoteAvatar, remoteNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
