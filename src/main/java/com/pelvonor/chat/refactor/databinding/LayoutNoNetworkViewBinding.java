/*
 * Exposes the tips text of layout_no_network_view, with the root typed as a ConstraintLayout. The
 * inflate overloads build the tree and pass it to bind. bind finds the one child by id and throws
 * with its resource name if the child is absent.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutNoNetworkViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noNetworkTips;

  private LayoutNoNetworkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noNetworkTips) {
    this.rootView = rootView;
    this.noNetworkTips = noNetworkTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree unattached and without parent layout params, so the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding to it is done separately below and
    // dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_network_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetworkViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.noNetworkTips;
      // This is the only required child, so any failure names noNetworkTips.
      TextView noNetworkTips = (TextView) rootView.findViewById(id);
      if (noNetworkTips == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is done last, so a wrong root type throws ClassCastException
      // only once the tips view has been found.
      return new LayoutNoNetworkViewBinding((ConstraintLayout) rootView, noNetworkTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
