/*
 * Binds the activity_receive_gift layout, whose LinearLayout root holds one required view,
 * fragment_container. Both inflate overloads end in bind, which returns the holder or throws
 * naming the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityReceiveGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be one or a subclass, or
   * the lookup throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  private ActivityReceiveGiftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without parent or attachment; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the layout's own view; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_receive_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveGiftBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block: the null check throws directly with the
    // resource name of this id.
    int id = R.id.fragment_container;
    LinearLayout fragmentContainer = rootView.findViewById(id);
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root element.
    return new ActivityReceiveGiftBinding((LinearLayout) rootView, fragmentContainer);
  }
}
