/*
 * Binds three views of layout_avchat_evaluate_view, two image views and a text view, which inflate
 * attaches directly to a container the caller supplies. That container is then bound as the root.
 * bind builds the object only if all three ids are found under the view it is given.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutAvchatEvaluateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView text;

  private LayoutAvchatEvaluateViewBinding(@NonNull View rootView, @NonNull ImageView bg,
      @NonNull ImageView img, @NonNull TextView text) {
    this.rootView = rootView;
    this.bg = bg;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatEvaluateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this explicit check throws before the
    // inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches to it and returns parent, so
    // parent is bound as the root.
    inflater.inflate(R.layout.layout_avchat_evaluate_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatEvaluateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, and only the
    // first missing view is reported.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new LayoutAvchatEvaluateViewBinding(rootView, bg, img, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
