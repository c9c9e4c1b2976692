/*
 * Binds the dialog_live_remark_name_edit layout to typed fields: an EditText, an ImageView, a
 * nested RelativeLayout, a plain View and three TextViews. The private rootLayout, which getRoot
 * returns, and the public rootView field both hold the same root RelativeLayout. inflate builds
 * the tree and passes it to bind, which resolves each child by id and throws a
 * NullPointerException naming the first missing one.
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

public final class DialogLiveRemarkNameEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlDialog;

  /**
   * Filled by bind with the root itself rather than a child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private DialogLiveRemarkNameEditBinding(@NonNull RelativeLayout rootLayout,
      @NonNull EditText editTextContent, @NonNull ImageView imageViewClose, @NonNull View line,
      @NonNull RelativeLayout rlDialog, @NonNull RelativeLayout rootView,
      @NonNull TextView textViewTitle, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootLayout = rootLayout;
    this.editTextContent = editTextContent;
    this.imageViewClose = imageViewClose;
    this.line = line;
    this.rlDialog = rlDialog;
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogLiveRemarkNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRemarkNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that bind gets the layout root rather than the parent; the addView
    // below attaches it and fails with NullPointerException if parent is null while attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_live_remark_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRemarkNameEditBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.editText_content;
      // findViewById is generic; a view with this id but a different class throws
      // ClassCastException at this assignment rather than producing the missing-view error.
      EditText editTextContent = rootView.findViewById(id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_dialog;
      RelativeLayout rlDialog = rootView.findViewById(id);
      if (rlDialog == null) {
        break missingId;
      }

      // The trailing underscore avoids clashing with the parameter rootView; no lookup happens, so
      // id is unchanged, and a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The first and sixth arguments are the same root, which is why getRoot and the rootView
      // field refer to one view.
      return new DialogLiveRemarkNameEditBinding((RelativeLayout) rootView, editTextContent,
          imageViewClose, line, rlDialog, rootView_, textViewTitle, tvCancel, tvOk);
    }
    // Turns the numeric id into a qualified resource name; if tv_ok were missing, for example, the
    // message would end in id/tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
