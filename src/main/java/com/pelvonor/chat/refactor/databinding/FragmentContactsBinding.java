/*
 * Ties the contacts layout's views to typed fields. inflate builds the layout and passes its root
 * to bind. bind looks up each required view by id and throws with the resource name of the first
 * one it cannot find. getRoot returns the LinearLayout root, which a fragment can use as its view.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

/**
 * Binding for fragment_contacts: the count label over the contact list.
 */
public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView2 fragmentRecyclerView;

  @NonNull
  public final TextView tvCount;

  private FragmentContactsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView2 fragmentRecyclerView, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.fragmentRecyclerView = fragmentRecyclerView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so its layout parameters apply to the root. Attaching is left
    // to the addView below, so the view is added once and only when asked.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out while id still holds that view's id. The exception below
    // therefore names the first missing view: with both views absent, it reports
    // fragmentRecyclerView.
    missingId: {
      id = R.id.fragmentRecyclerView;
      RecyclerView2 fragmentRecyclerView = rootView.findViewById(id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // rootView must itself be the layout's LinearLayout root; a root of any other type makes
      // this cast throw.
      return new FragmentContactsBinding((LinearLayout) rootView, fragmentRecyclerView, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
