/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a new view. There is no parentless inflate, because the layout
 * needs an existing container. Only one view, activeList, is required, and bind throws with its
 * resource name if it is absent.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutAvchatActivitiesListBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. After inflate, that is the caller's parent, not a view created
   * from the layout. It is typed as View, so no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView activeList;

  private LayoutAvchatActivitiesListBinding(@NonNull View rootView,
      @NonNull RecyclerView activeList) {
    this.rootView = rootView;
    this.activeList = activeList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is "parent", before
    // any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's content to parent immediately. bind then
    // searches all of parent, so any descendant with R.id.activeList satisfies the lookup.
    inflater.inflate(R.layout.layout_avchat_activities_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatActivitiesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activeList;
      RecyclerView activeList = rootView.findViewById(id);
      if (activeList == null) {
        break missingId;
      }

      return new LayoutAvchatActivitiesListBinding(rootView, activeList);
    }
    // Reached only when activeList was not found. id still holds R.id.activeList, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
