/*
 * Gives typed access to the index_fav_count_list_item layout, a ConstraintLayout root with three
 * TextViews found by id. inflate builds the tree and calls bind. bind looks up favCount, noFav and
 * title in that order and throws a NullPointerException naming the first one absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Instances are immutable holders; every view field is non-null once bind returns.
 */
public final class IndexFavCountListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favCount;

  @NonNull
  public final TextView noFav;

  @NonNull
  public final TextView title;

  private IndexFavCountListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favCount, @NonNull TextView noFav, @NonNull TextView title) {
    this.rootView = rootView;
    this.favCount = favCount;
    this.noFav = noFav;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexFavCountListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexFavCountListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is then appended to parent with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.index_fav_count_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexFavCountListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.favCount;
      TextView favCount = rootView.findViewById(id);
      if (favCount == null) {
        break missingId;
      }

      id = R.id.noFav;
      TextView noFav = rootView.findViewById(id);
      if (noFav == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new IndexFavCountListItemBinding((ConstraintLayout) rootView, favCount, noFav, title);
    }
    // Reached only by a break, with id still holding the failed lookup; for example, it holds
    // R.id.noFav when favCount exists but noFav does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
