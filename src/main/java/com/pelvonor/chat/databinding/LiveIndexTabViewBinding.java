/*
 * Binds a live index tab view into a parent and exposes its mask and name children. The parent
 * becomes the root, and both children are looked up beneath it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LiveIndexTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View, so no cast is needed and any view type under that id is accepted.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView name;

  private LiveIndexTabViewBinding(@NonNull View rootView, @NonNull View mask,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.mask = mask;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveIndexTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent, so the children become searchable through parent itself.
    inflater.inflate(R.layout.live_index_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveIndexTabViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // mask is checked before name. If mask is absent, the exception names it even when name is
    // also missing.
    missingId: {
      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new LiveIndexTabViewBinding(rootView, mask, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
