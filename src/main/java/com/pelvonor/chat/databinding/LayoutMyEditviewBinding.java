/*
 * Binds R.layout.layout_my_editview, a ConstraintLayout with an EditText input and three text
 * views, to typed fields. inflate builds the tree and sends its root to bind, which checks each
 * required ID in turn. bind returns a binding only when every ID is present; otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class LayoutMyEditviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoEdit;

  @NonNull
  public final TextView tvRight;

  private LayoutMyEditviewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull TextView tvName, @NonNull TextView tvNoEdit, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvName = tvName;
    this.tvNoEdit = tvNoEdit;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyEditviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyEditviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind searches. parent only
    // contributes layout parameters unless attachToParent is true, in which case parent must not
    // be null.
    View root = inflater.inflate(R.layout.layout_my_editview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyEditviewBinding bind(@NonNull View rootView) {
    int id;
    // Order is et_input, tv_name, tv_no_edit, tv_right; if both tv_name and tv_right were missing,
    // only tv_name would be reported, because the first break ends the block.
    missingId: {
      id = R.id.et_input;
      EditText etInput = (EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_edit;
      TextView tvNoEdit = (TextView) rootView.findViewById(id);
      if (tvNoEdit == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = (TextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a different root class throws
      // ClassCastException.
      return new LayoutMyEditviewBinding((ConstraintLayout) rootView, etInput, tvName, tvNoEdit,
          tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
