/*
 * Binds the edit-bottle dialog layout to its ConstraintLayout root, one EditText, one ImageView
 * and five TextViews. Instances come only from bind, which inflate calls on the freshly inflated
 * root. bind checks seven ids in field order and throws on the first one that has no view.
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

public final class DialogEditBottleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only editable view; the binding attaches no listeners, so reading its text or reacting to
   * changes is left to the caller.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final TextView tvThinkAbout;

  @NonNull
  public final TextView tvThrowOut;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only by bind, with all seven views non-null.
   */
  private DialogEditBottleBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ImageView ivTopBg, @NonNull TextView tvCount, @NonNull TextView tvCountLabel,
      @NonNull TextView tvThinkAbout, @NonNull TextView tvThrowOut, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivTopBg = ivTopBg;
    this.tvCount = tvCount;
    this.tvCountLabel = tvCountLabel;
    this.tvThinkAbout = tvThinkAbout;
    this.tvThrowOut = tvThrowOut;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBottleBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so the root's layout
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent, which bind's
    // ConstraintLayout cast relies on; attaching happens afterwards when asked for.
    View root = inflater.inflate(R.layout.dialog_edit_bottle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBottleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If editText and tvTitle were both missing, the exception would name editText, since it is
      // checked first.
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCountLabel;
      TextView tvCountLabel = rootView.findViewById(id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tvThinkAbout;
      TextView tvThinkAbout = rootView.findViewById(id);
      if (tvThinkAbout == null) {
        break missingId;
      }

      id = R.id.tvThrowOut;
      TextView tvThrowOut = rootView.findViewById(id);
      if (tvThrowOut == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when bind is given a view of
      // another class.
      return new DialogEditBottleBinding((ConstraintLayout) rootView, editText, ivTopBg, tvCount,
          tvCountLabel, tvThinkAbout, tvThrowOut, tvTitle);
    }
    // Runs only after a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
