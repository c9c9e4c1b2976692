/*
 * Binds the alert dialog layout's five child views to final fields: a divider line, message and
 * title texts, an ok text and a noLonger checkbox. inflate builds the view tree and hands its root
 * to bind. bind resolves each id in order and either builds the binding or throws for the first id
 * that is not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * line is held as a plain View, so bind accepts any widget type with that id without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  /**
   * bind casts this to AppCompatCheckBox, so the view with this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox noLonger;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private DialogAlertBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView message, @NonNull AppCompatCheckBox noLonger, @NonNull TextView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.line = line;
    this.message = message;
    this.noLonger = noLonger;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned for bind, and attaching happens on
    // the next lines.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    // Example: if ok is missing, line, message and noLonger resolve first, id becomes R.id.ok, and
    // the break skips the constructor.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noLonger;
      AppCompatCheckBox noLonger = (AppCompatCheckBox) rootView.findViewById(id);
      if (noLonger == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = (TextView) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new DialogAlertBinding((ConstraintLayout) rootView, line, message, noLonger, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
