/*
 * Binds the group-chat confirmation popup layout, whose LinearLayout root holds a title, content
 * text and two text actions. inflate builds the tree from
 * R.layout.customview_popconfirmview_group_chat and gives its root to bind. bind resolves the four
 * children by ID one after another and stops at the first one missing. The private constructor is
 * reached only with all four views present.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class CustomviewPopconfirmviewGroupChatBinding implements ViewBinding {
  /**
   * bind casts the incoming root to LinearLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  private CustomviewPopconfirmviewGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView content, @NonNull TextView title,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPopconfirmviewGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPopconfirmviewGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.customview_popconfirmview_group_chat, parent, false);
    // A null parent together with attachToParent true fails here, so the two must be passed
    // consistently.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPopconfirmviewGroupChatBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Order sets which ID an error names. With content and title both missing, content is
      // reported.
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // title and content are both TextViews, so this argument order is the only thing that keeps
      // them from being swapped.
      return new CustomviewPopconfirmviewGroupChatBinding((LinearLayout) rootView, cancel, content,
          title, yes);
    }
    // id holds the first failed lookup, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
