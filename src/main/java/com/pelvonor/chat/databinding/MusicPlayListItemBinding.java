/*
 * Binds the music_play_list_item layout, whose root is a ConstraintLayout, to a delete ImageView,
 * two plain Views and a title TextView. The inflate overloads create the unattached root and pass
 * it to bind. bind checks the four ids in order and throws a NullPointerException naming the first
 * one missing.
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

public final class MusicPlayListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  /**
   * line and paddingView are typed as plain View. Any view class under those ids binds without a
   * cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View paddingView;

  @NonNull
  public final TextView title;

  private MusicPlayListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull View line, @NonNull View paddingView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.line = line;
    this.paddingView = paddingView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching is done below so bind receives the item
    // root.
    View root = inflater.inflate(R.layout.music_play_list_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the first view not found.
      id = R.id.deleteButton;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.paddingView;
      View paddingView = rootView.findViewById(id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a ConstraintLayout, even
      // when all four children were found.
      return new MusicPlayListItemBinding((ConstraintLayout) rootView, deleteButton, line,
          paddingView, title);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
