/*
 * Binds the contentLayout, hint and progress views that the recyclerview2_default_footer_view
 * layout adds to a caller-supplied parent. inflate puts the children straight into that parent and
 * passes the parent to bind, so the parent becomes the root. bind throws, naming the first id that
 * is not found.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class Recyclerview2DefaultFooterViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the children were inflated into.
   */
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ProgressBar progress;

  private Recyclerview2DefaultFooterViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView hint,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.hint = hint;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is mandatory; there is no detached inflate, since this layout needs a container to go
   * into.
   */
  @NonNull
  public static Recyclerview2DefaultFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a message before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The view returned by inflate is discarded and parent is bound, so after this call getRoot
    // returns the same object the caller passed in.
    inflater.inflate(R.layout.recyclerview2_default_footer_view, parent);
    return bind(parent);
  }

  /**
   * Lookups run in the order contentLayout, hint, progress. If hint is missing, for instance,
   * progress is never searched, and the error names hint.
   */
  @NonNull
  public static Recyclerview2DefaultFooterViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // No cast is applied, so bind accepts any View whose subtree contains the three ids.
      return new Recyclerview2DefaultFooterViewBinding(rootView, contentLayout, hint, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
