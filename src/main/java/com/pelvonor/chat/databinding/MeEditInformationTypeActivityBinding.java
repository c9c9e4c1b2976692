/*
 * Wraps the me_edit_information_type_activity layout, whose LinearLayout root must contain an
 * EditText editor, a FlowLayout editor_flayout and a TextView strNum. inflate builds the tree and
 * passes it to bind. bind checks the three IDs in that order and returns an object holding them
 * and the root, or throws naming the first one not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;

public final class MeEditInformationTypeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editor;

  @NonNull
  public final FlowLayout editorFlayout;

  @NonNull
  public final TextView strNum;

  private MeEditInformationTypeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editor, @NonNull FlowLayout editorFlayout, @NonNull TextView strNum) {
    this.rootView = rootView;
    this.editor = editor;
    this.editorFlayout = editorFlayout;
    this.strNum = strNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationTypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationTypeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only shapes layout params, then attaches through
    // addView on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.me_edit_information_type_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationTypeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The editor and strNum IDs are shared with the friend-ship layout's binding, but each
      // lookup searches only this rootView's tree, so the two bindings do not see each other's
      // views.
      id = R.id.editor;
      EditText editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.editor_flayout;
      // The view must be the FlowLayout class imported here, or the assignment throws
      // ClassCastException.
      FlowLayout editorFlayout = rootView.findViewById(id);
      if (editorFlayout == null) {
        break missingId;
      }

      id = R.id.strNum;
      TextView strNum = rootView.findViewById(id);
      if (strNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The arguments follow the
      // constructor order: editor, editorFlayout, strNum.
      return new MeEditInformationTypeActivityBinding((LinearLayout) rootView, editor,
          editorFlayout, strNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
