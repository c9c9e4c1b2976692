/*
 * Binds fragment_add_tag: a ConstraintLayout root with the EditText etTag and the text views
 * tvNumber and tvNumberText. inflate creates the tree and hands it to bind, which resolves the
 * three children once so later field reads need no search.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * A view binding class for the layout file `fragment_add_tag.xml`.
 */
public final class FragmentAddTagBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, while the other views are public final fields fixed at
   * construction.
   */
  private final ConstraintLayout rootView;

  /**
   * The view with ID `etTag`.
   */
  public final EditText etTag;

  /**
   * The view with ID `tvNumber`.
   */
  public final TextView tvNumber;

  /**
   * The view with ID `tvNumberText`.
   */
  public final TextView tvNumberText;

  private FragmentAddTagBinding(ConstraintLayout rootView, EditText etTag, TextView tvNumber,
      TextView tvNumberText) {
    this.rootView = rootView;
    this.etTag = etTag;
    this.tvNumber = tvNumber;
    this.tvNumberText = tvNumberText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment. The root's layout_
    // attributes in the XML are then not applied, since there is no parent to build layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTagBinding bind(@NonNull View rootView) {
    int id;
    // If etTag and tvNumber are found but tvNumberText is not, the break leaves id at
    // R.id.tvNumberText and the exception below names it.
    missingId: {
      id = R.id.etTag;
      EditText etTag = (EditText) rootView.findViewById(id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberText;
      TextView tvNumberText = (TextView) rootView.findViewById(id);
      if (tvNumberText == null) {
        break missingId;
      }

      return new FragmentAddTagBinding((ConstraintLayout) rootView, etTag, tvNumber, tvNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
