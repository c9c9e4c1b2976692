/*
 * Binds an information popup layout with a LinearLayout root, a title, content text and a single
 * yes action. inflate builds the tree from R.layout.customview_popinfoview and passes its root to
 * bind. bind finds three children by ID and takes layout from the root itself before constructing
 * the binding. Any absent child stops binding with an exception naming it.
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

public final class CustomviewPopinfoviewBinding implements ViewBinding {
  /**
   * This is the same object as layout. bind casts the root to LinearLayout for both fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Not found by ID. bind stores the root here, so it is the view getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  private CustomviewPopinfoviewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull LinearLayout layout, @NonNull TextView title, @NonNull TextView yes) {
    this.rootView = rootView;
    this.content = content;
    this.layout = layout;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPopinfoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPopinfoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root instead of the parent, matching what bind casts.
    View root = inflater.inflate(R.layout.customview_popinfoview, parent, false);
    // attachToParent true needs a non-null parent, which is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPopinfoviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // id still holds R.id.content here. The title lookup resets it before any later break, so
      // errors stay accurate.
      LinearLayout layout = (LinearLayout) rootView;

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

      return new CustomviewPopinfoviewBinding((LinearLayout) rootView, content, layout, title, yes);
    }
    // The resource name replaces the integer ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
