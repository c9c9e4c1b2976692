/*
 * Binds the search_activity layout to typed fields. inflate creates the view tree and passes its
 * root to bind, which finds four child views by id. bind then hands them, with the root cast to
 * ConstraintLayout, to the private constructor. An instance is created only if every lookup
 * succeeded, so all of its fields are non-null. container is a FragmentContainerView, a view that
 * fragments can be placed into.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView searchButton;

  private SearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clean,
      @NonNull FragmentContainerView container, @NonNull EditText etContent,
      @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.clean = clean;
    this.container = container;
    this.etContent = etContent;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root and not the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up clean, container, et_content and searchButton in that order. The first one not found
   * stops the search and is the one named in the exception.
   */
  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in id.
    int id;
    missingId: {
      id = R.id.clean;
      ImageView clean = rootView.findViewById(id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      return new SearchActivityBinding((ConstraintLayout) rootView, clean, container, etContent,
          searchButton);
    }
    // id still holds the id of the failed lookup here, since this line is reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
