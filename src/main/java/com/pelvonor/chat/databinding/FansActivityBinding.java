/*
 * Binds the fans_activity layout, a RelativeLayout root, to its fragment container and top line
 * views. Construction always goes through bind, whether reached from inflate or called directly on
 * an existing view. bind looks up the two ids in turn and throws a NullPointerException naming the
 * first one absent, so a returned binding never holds a null view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FansActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final View topLine;

  private FansActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull View topLine) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still shapes the root's layout params,
    // and the addView call below does the attaching.
    View root = inflater.inflate(R.layout.fans_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // fragment_container is checked first, so it is the one reported if both views are missing.
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the passed root is not a RelativeLayout.
      return new FansActivityBinding((RelativeLayout) rootView, fragmentContainer, topLine);
    }
    // For example, a missing top_line leaves id equal to R.id.top_line, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
