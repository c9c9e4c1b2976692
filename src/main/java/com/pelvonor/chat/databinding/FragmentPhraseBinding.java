/*
 * Wraps the fragment_phrase layout in a holder exposing its ConstraintLayout root, a RecyclerView
 * and two TextViews. Both inflate overloads inflate the layout, optionally attach it to a parent,
 * then call bind. bind finds each child by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentPhraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcPhrase;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvManager;

  private FragmentPhraseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcPhrase, @NonNull TextView tvAdd, @NonNull TextView tvManager) {
    this.rootView = rootView;
    this.rcPhrase = rcPhrase;
    this.tvAdd = tvAdd;
    this.tvManager = tvManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhraseBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup jumps past the constructor to the throw, leaving id set to the view that
    // was missing; e.g. a found rcPhrase but missing tvAdd reports tvAdd.
    missingId: {
      id = R.id.rcPhrase;
      RecyclerView rcPhrase = rootView.findViewById(id);
      if (rcPhrase == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = rootView.findViewById(id);
      if (tvManager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPhraseBinding((ConstraintLayout) rootView, rcPhrase, tvAdd, tvManager);
    }
    // The numeric id is converted to its resource name so the error message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
