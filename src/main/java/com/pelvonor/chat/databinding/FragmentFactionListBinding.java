/*
 * Binds the fragment_faction_list layout to typed fields: a create button, a load-more list, a
 * swipe-refresh container, a search box and a search button under a ConstraintLayout root. inflate
 * creates the view tree and hands it to bind. bind resolves the five children in a fixed order and
 * stops at the first one it cannot find. A found set becomes an immutable holder whose getRoot
 * returns the inflated root for the fragment to use as its view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class FragmentFactionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createFactionButton;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final TextView searchButton;

  private FragmentFactionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView createFactionButton, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull EditText searchBox,
      @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.createFactionButton = createFactionButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchBox = searchBox;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. Attaching happens only
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_faction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFactionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each findViewById, so when a lookup returns null the break leaves id
    // holding that view's id. Views after the failing one are never checked, so the error reports
    // only the first missing view.
    missingId: {
      id = R.id.createFactionButton;
      ImageView createFactionButton = rootView.findViewById(id);
      if (createFactionButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = rootView.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new FragmentFactionListBinding((ConstraintLayout) rootView, createFactionButton,
          recyclerView, refreshLayout, searchBox, searchButton);
    }
    // The numeric id is turned into a resource name for the message, for example an entry name
    // such as searchBox in place of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
