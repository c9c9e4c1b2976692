/*
 * Wraps the index_fav_recommends_header_list_item layout, whose root is a single TextView. inflate
 * builds it, and bind exposes that root both as getRoot() and as title, with no child lookup.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class IndexFavRecommendsHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private IndexFavRecommendsHeaderListItemBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexFavRecommendsHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexFavRecommendsHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_fav_recommends_header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexFavRecommendsHeaderListItemBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast below and produce a binding with null
    // fields, so null is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root itself; the cast throws ClassCastException if the layout's root is not a
    // TextView.
    TextView title = (TextView) rootView;

    return new IndexFavRecommendsHeaderListItemBinding((TextView) rootView, title);
  }
}
