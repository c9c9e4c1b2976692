/*
 * Binds the hint and image views that the recyclerview2_default_header_view layout inflates into a
 * parent the caller supplies. inflate adds the children directly to the parent and then binds the
 * parent itself as the root. bind either finds both ids or throws, naming the one that is missing.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class Recyclerview2DefaultHeaderViewBinding implements ViewBinding {
  /**
   * Root typed as plain View; it is the parent passed to inflate, or any view passed to bind.
   */
  private final View rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView image;

  private Recyclerview2DefaultHeaderViewBinding(@NonNull View rootView, @NonNull TextView hint,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.hint = hint;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflation always attaches to parent, so this overload takes no attach flag.
   */
  @NonNull
  public static Recyclerview2DefaultHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the label parent, before the inflater is used.
    Objects.requireNonNull(parent, "parent");
    // Ignores the view this call returns and binds parent, whose subtree now contains the new hint
    // and image views.
    inflater.inflate(R.layout.recyclerview2_default_header_view, parent);
    return bind(parent);
  }

  /**
   * Checks hint first and then image. The error names the first of the two that is missing.
   */
  @NonNull
  public static Recyclerview2DefaultHeaderViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new Recyclerview2DefaultHeaderViewBinding(rootView, hint, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
