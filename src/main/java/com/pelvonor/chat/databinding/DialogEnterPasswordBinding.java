/*
 * Binds the password-entry dialog layout: a confirm button, a close image, a title, a text field
 * and the linear layout around them, plus the root under two names. inflate builds the layout and
 * passes its root to bind, which resolves each id in order and throws a NullPointerException
 * naming the first one absent, so an instance exists only when every view was found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final LinearLayout dialogEnterPasswordLayout;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final ImageView imageViewClose;

  /**
   * The same object as rootView; it is taken from the root itself, not found by id, so it can
   * never be missing.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so bind is the only way to get an instance and every field is non-null once one
   * exists.
   */
  private DialogEnterPasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOk,
      @NonNull LinearLayout dialogEnterPasswordLayout, @NonNull EditText editTextContent,
      @NonNull ImageView imageViewClose, @NonNull RelativeLayout root,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogEnterPasswordLayout = dialogEnterPasswordLayout;
    this.editTextContent = editTextContent;
    this.imageViewClose = imageViewClose;
    this.root = root;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, keeping the returned view the layout's root;
    // attaching is done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run button_ok, dialog_enter_password_layout, editText_content, imageView_close, then
    // textView_title; id is updated before each so a break reports the right one.
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_enter_password_layout;
      LinearLayout dialogEnterPasswordLayout = rootView.findViewById(id);
      if (dialogEnterPasswordLayout == null) {
        break missingId;
      }

      id = R.id.editText_content;
      EditText editTextContent = rootView.findViewById(id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      // This cast comes before the title lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here even when textView_title is also absent.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new DialogEnterPasswordBinding((RelativeLayout) rootView, buttonOk,
          dialogEnterPasswordLayout, editTextContent, imageViewClose, root, textViewTitle);
    }
    // getResourceName returns the full package:type/entry name, so for a missing title the message
    // ends with id/textView_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
