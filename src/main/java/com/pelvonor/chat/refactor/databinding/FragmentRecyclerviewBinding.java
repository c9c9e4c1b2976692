/*
 * Ties the layout that holds one list to a typed field. inflate builds the layout and passes its
 * root to bind. bind finds the RecyclerView2 by id and returns a binding whose getRoot is the
 * LinearLayout root.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

/**
 * Binding for fragment_recyclerview, the single list of RecyclerViewFragment.
 */
public final class FragmentRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView2 fragmentRecyclerView;

  private FragmentRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView2 fragmentRecyclerView) {
    this.rootView = rootView;
    this.fragmentRecyclerView = fragmentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the list's id, so the exception below can
    // name it by resource name.
    missingId: {
      id = R.id.fragmentRecyclerView;
      RecyclerView2 fragmentRecyclerView = rootView.findViewById(id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      // The view passed to bind must be the LinearLayout root; any other type fails this cast.
      return new FragmentRecyclerviewBinding((LinearLayout) rootView, fragmentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
