/*
 * Binds the dynamic_activity layout: a RelativeLayout root with the addDynamic image, the
 * fragmentContainer linear layout and the topLine and vDynamic views. The inflate overloads create
 * the tree and pass its root to bind. bind resolves each child by id and returns a binding only
 * when all four are found. Otherwise it throws with the resource name of the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DynamicActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addDynamic;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final View topLine;

  @NonNull
  public final View vDynamic;

  private DynamicActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addDynamic,
      @NonNull LinearLayout fragmentContainer, @NonNull View topLine, @NonNull View vDynamic) {
    this.rootView = rootView;
    this.addDynamic = addDynamic;
    this.fragmentContainer = fragmentContainer;
    this.topLine = topLine;
    this.vDynamic = vDynamic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and receives no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params during inflation. A true attachToParent needs a
    // non-null parent, since attaching goes through parent.addView.
    View root = inflater.inflate(R.layout.dynamic_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicActivityBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked as addDynamic, fragment_container, top_line, then vDynamic. The first one
    // missing breaks out with id still set to it.
    missingId: {
      id = R.id.addDynamic;
      ImageView addDynamic = rootView.findViewById(id);
      if (addDynamic == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // The view with id fragment_container must be a LinearLayout for this assignment to succeed.
      LinearLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.vDynamic;
      View vDynamic = rootView.findViewById(id);
      if (vDynamic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type throws ClassCastException
      // after all children were found.
      return new DynamicActivityBinding((RelativeLayout) rootView, addDynamic, fragmentContainer,
          topLine, vDynamic);
    }
    // Reached only by a break. The missing view's resource name is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
