/*
 * Binds the dialog_common_edit layout: an EditText, an ImageView, an inner RelativeLayout, two
 * TextViews and the root. inflate produces the tree, and bind resolves each child by id, giving up
 * at the first one missing. On success the root appears twice in the instance: once privately for
 * getRoot and once as a public field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogCommonEditBinding implements ViewBinding {
  /**
   * Backs getRoot; it and the public rootView field hold the same view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final RelativeLayout rlDialog;

  /**
   * Despite sharing its name with bind's parameter, this is a field: the root cast to
   * RelativeLayout, identical to what getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvOk;

  private DialogCommonEditBinding(@NonNull RelativeLayout root, @NonNull EditText editTextContent,
      @NonNull ImageView imageViewClose, @NonNull RelativeLayout rlDialog,
      @NonNull RelativeLayout rootView, @NonNull TextView textViewTitle, @NonNull TextView tvOk) {
    this.root = root;
    this.editTextContent = editTextContent;
    this.imageViewClose = imageViewClose;
    this.rlDialog = rlDialog;
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCommonEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params. The add below runs
    // only when attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.editText_content;
      EditText editTextContent = (EditText) rootView.findViewById(id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = (ImageView) rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.rl_dialog;
      RelativeLayout rlDialog = (RelativeLayout) rootView.findViewById(id);
      if (rlDialog == null) {
        break missingId;
      }

      // The underscore avoids clashing with the rootView parameter. This cast throws
      // ClassCastException when the root is not a RelativeLayout, before textView_title is
      // checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.textView_title;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // rootView is cast again for the private root, so both root references in the instance point
      // to one object.
      return new DialogCommonEditBinding((RelativeLayout) rootView, editTextContent, imageViewClose,
          rlDialog, rootView_, textViewTitle, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
