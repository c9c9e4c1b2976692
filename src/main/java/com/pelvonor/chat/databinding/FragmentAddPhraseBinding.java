/*
 * Binds fragment_add_phrase, a ConstraintLayout root with an EditText editor, an ImageView ivBack
 * and four text views: tvEndNumber, tvFinish, tvNumber and tvTitle. Call an inflate method to
 * create and bind the tree, or call bind on a view already inflated from this layout. bind
 * resolves the six children in a fixed order and stops at the first one missing, so a returned
 * instance has every field set.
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

/**
 * A view binding class for the layout file `fragment_add_phrase.xml`.
 */
public final class FragmentAddPhraseBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The view with ID `editor`.
   */
  public final EditText editor;

  /**
   * The view with ID `ivBack`.
   */
  public final ImageView ivBack;

  /**
   * The view with ID `tvEndNumber`.
   */
  public final TextView tvEndNumber;

  /**
   * The view with ID `tvFinish`.
   */
  public final TextView tvFinish;

  /**
   * The view with ID `tvNumber`.
   */
  public final TextView tvNumber;

  /**
   * The view with ID `tvTitle`.
   */
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after all six lookups have returned non-null views.
   */
  private FragmentAddPhraseBinding(ConstraintLayout rootView, EditText editor, ImageView ivBack,
      TextView tvEndNumber, TextView tvFinish, TextView tvNumber, TextView tvTitle) {
    this.rootView = rootView;
    this.editor = editor;
    this.ivBack = ivBack;
    this.tvEndNumber = tvEndNumber;
    this.tvFinish = tvFinish;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given. The parent only supplies
    // layout parameters, and the view is added below only if requested.
    View root = inflater.inflate(R.layout.fragment_add_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPhraseBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order editor, ivBack, tvEndNumber, tvFinish, tvNumber, tvTitle.
    // Since id is updated before each search, a layout lacking tvFinish exits here with id equal
    // to R.id.tvFinish, and the later IDs are not searched.
    missingId: {
      id = R.id.editor;
      EditText editor = (EditText) rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvEndNumber;
      TextView tvEndNumber = (TextView) rootView.findViewById(id);
      if (tvEndNumber == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = (TextView) rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAddPhraseBinding((ConstraintLayout) rootView, editor, ivBack, tvEndNumber,
          tvFinish, tvNumber, tvTitle);
    }
    // getResourceName yields the full package:type/entry name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
