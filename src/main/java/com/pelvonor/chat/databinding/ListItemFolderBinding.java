/*
 * Binds the list_item_folder layout, a RelativeLayout holding two ImageViews and two TextViews, to
 * typed fields. The inflate overloads end in bind, which looks up the four children in order. It
 * either returns an instance with all of them set or throws an exception naming the first absent
 * id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ListItemFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  private ListItemFolderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView indicator, @NonNull TextView name, @NonNull TextView size) {
    this.rootView = rootView;
    this.cover = cover;
    this.indicator = indicator;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's LayoutParams. With attachToParent true, it must be
    // non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.list_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFolderBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the exception reports the view that was not found.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = rootView.findViewById(R.id.size);
      if (size == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast to succeed.
      return new ListItemFolderBinding((RelativeLayout) rootView, cover, indicator, name, size);
    }
    // For example, if cover and indicator exist but name does not, id holds R.id.name and the
    // message ends in id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
