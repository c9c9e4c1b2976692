/*
 * Wraps the nine child views of the prompt_pay_layout resource (six text views, a checkbox, a
 * guideline and a plain view) under a ConstraintLayout root, as final public fields. Both inflate
 * overloads end in bind, which looks up every child by id and builds the object only when all nine
 * are present; otherwise it throws NullPointerException. Callers read the fields directly and use
 * getRoot to place the layout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class PromptPayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final AppCompatCheckBox noLonger;

  @NonNull
  public final TextView openVip;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipMessage;

  private PromptPayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull View line, @NonNull TextView message, @NonNull TextView negativeButton,
      @NonNull AppCompatCheckBox noLonger, @NonNull TextView openVip,
      @NonNull TextView positiveButton, @NonNull TextView title, @NonNull TextView vipMessage) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.line = line;
    this.message = message;
    this.negativeButton = negativeButton;
    this.noLonger = noLonger;
    this.openVip = openVip;
    this.positiveButton = positiveButton;
    this.title = title;
    this.vipMessage = vipMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root have no container to apply
    // to, and the root stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Keeping attachToRoot false
    // makes inflate return the layout root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.prompt_pay_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all nine ids. The view itself must be a ConstraintLayout
   * or the cast at construction throws ClassCastException, and a view found under an id with a
   * different class than its field also fails its cast.
   */
  @NonNull
  public static PromptPayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both line and
      // title absent, the exception names line.
      id = R.id.guideLine;
      Guideline guideLine = (Guideline) rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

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

      id = R.id.negativeButton;
      TextView negativeButton = (TextView) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.noLonger;
      AppCompatCheckBox noLonger = (AppCompatCheckBox) rootView.findViewById(id);
      if (noLonger == null) {
        break missingId;
      }

      id = R.id.openVip;
      TextView openVip = (TextView) rootView.findViewById(id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = (TextView) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vipMessage;
      TextView vipMessage = (TextView) rootView.findViewById(id);
      if (vipMessage == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, because every break skips it.
      return new PromptPayLayoutBinding((ConstraintLayout) rootView, guideLine, line, message,
          negativeButton, noLonger, openVip, positiveButton, title, vipMessage);
    }
    // getResourceName gives the full package:id/entry form, so the message names the exact id that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
