/*
 * Binds the me_video_list_item layout to typed view references. Both inflate overloads create the
 * view tree and pass its root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find. If every view is found, it builds an
 * immutable holder. iconLine is not looked up: it is the root itself, cast to ConstraintLayout.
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

public final class MeVideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkBg;

  @NonNull
  public final ConstraintLayout iconLine;

  @NonNull
  public final SimpleDraweeView img;

  @NonNull
  public final TextView length;

  @NonNull
  public final ImageView playIcon;

  private MeVideoListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkBg,
      @NonNull ConstraintLayout iconLine, @NonNull SimpleDraweeView img, @NonNull TextView length,
      @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.checkBg = checkBg;
    this.iconLine = iconLine;
    this.img = img;
    this.length = length;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated without attaching, and the parent is given only so its layout
    // params apply. With attachToRoot true, the inflater would return the parent, and bind must
    // receive the item root.
    View root = inflater.inflate(R.layout.me_video_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeVideoListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      // Only the first missing view in this order is reported.
      id = R.id.check_bg;
      TextView checkBg = rootView.findViewById(id);
      if (checkBg == null) {
        break missingId;
      }

      // This is a cast, not a lookup. If the root is not a ConstraintLayout, bind throws a
      // ClassCastException here, before any later view is checked.
      ConstraintLayout iconLine = (ConstraintLayout) rootView;

      id = R.id.img;
      SimpleDraweeView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = rootView.findViewById(id);
      if (length == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      return new MeVideoListItemBinding((ConstraintLayout) rootView, checkBg, iconLine, img, length,
          playIcon);
    }
    // getResourceName turns the numeric id into its full resource name for the message. An id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
