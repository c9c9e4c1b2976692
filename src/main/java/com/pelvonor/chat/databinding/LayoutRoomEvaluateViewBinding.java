/*
 * Binds a layout whose children are inflated straight into a caller's parent, so the parent itself
 * becomes the binding root. Only the inflate taking a parent exists; bind then looks up two images
 * and a text view under that parent.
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

import java.util.Objects;

public final class LayoutRoomEvaluateViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent or view was passed in, not a view created by
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView text;

  private LayoutRoomEvaluateViewBinding(@NonNull View rootView, @NonNull ImageView bg,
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
  public static LayoutRoomEvaluateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no flag, the inflater attaches the new views to the parent; bind
    // then runs on the parent, so its lookups also search the parent's other children.
    inflater.inflate(R.layout.layout_room_evaluate_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRoomEvaluateViewBinding bind(@NonNull View rootView) {
    int id;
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

      return new LayoutRoomEvaluateViewBinding(rootView, bg, img, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
