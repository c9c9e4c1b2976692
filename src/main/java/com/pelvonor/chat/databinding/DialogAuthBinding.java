/*
 * Gives typed access to the twenty-one views of the dialog_auth layout, whose root must be a
 * ConstraintLayout. inflate creates the tree and hands the root to bind, which runs one
 * findViewById per field in declaration order. bind throws a NullPointerException naming the first
 * id it cannot find, and otherwise passes all views to the private constructor. Fields are final
 * and set once there, so a binding always refers to the views it found at bind time.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final TextView cardNumberTitle;

  @NonNull
  public final EditText code;

  /**
   * Typed only as View, so a view of any class satisfies the lookup for codeLine; the same holds
   * for line1 through line5.
   */
  @NonNull
  public final View codeLine;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView hint;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView okButton;

  /**
   * Bound from R.id.phoneNUmberTitle; the field and the id are spelled the same, capital U
   * included.
   */
  @NonNull
  public final TextView phoneNUmberTitle;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userAgreement;

  /**
   * Takes twenty-two parameters: the root first, then the views in the same order in which bind
   * collects them. Many share the type TextView, EditText or View, so the compiler cannot catch
   * two swapped arguments.
   */
  private DialogAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull EditText cardNumber, @NonNull TextView cardNumberTitle, @NonNull EditText code,
      @NonNull View codeLine, @NonNull TextView codeTitle, @NonNull TextView getCode,
      @NonNull Guideline guideLine, @NonNull TextView hint, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull EditText name, @NonNull TextView nameTitle, @NonNull TextView okButton,
      @NonNull TextView phoneNUmberTitle, @NonNull EditText phoneNumber, @NonNull TextView title,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardNumber = cardNumber;
    this.cardNumberTitle = cardNumberTitle;
    this.code = code;
    this.codeLine = codeLine;
    this.codeTitle = codeTitle;
    this.getCode = getCode;
    this.guideLine = guideLine;
    this.hint = hint;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.name = name;
    this.nameTitle = nameTitle;
    this.okButton = okButton;
    this.phoneNUmberTitle = phoneNUmberTitle;
    this.phoneNumber = phoneNumber;
    this.title = title;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because inflate would otherwise return parent, not the new layout
    // root that bind must receive. Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      EditText cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cardNumberTitle;
      TextView cardNumberTitle = rootView.findViewById(id);
      if (cardNumberTitle == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLine;
      // A plain View lookup fails only when no view under rootView has this id; unlike the typed
      // lookups around it, it cannot raise a ClassCastException.
      View codeLine = rootView.findViewById(id);
      if (codeLine == null) {
        break missingId;
      }

      id = R.id.codeTitle;
      TextView codeTitle = rootView.findViewById(id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.guideLine;
      // Guideline is cast like the other views, so a layout that places another class under
      // guideLine throws ClassCastException on this assignment.
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = rootView.findViewById(id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.phoneNUmberTitle;
      TextView phoneNUmberTitle = rootView.findViewById(id);
      if (phoneNUmberTitle == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      // The EditText lookups (cardNumber, code, name, phoneNumber) accept an EditText or any
      // subclass; a plain TextView under this id fails the cast.
      EditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogAuthBinding((ConstraintLayout) rootView, cancelButton, cardNumber,
          cardNumberTitle, code, codeLine, codeTitle, getCode, guideLine, hint, line1, line2, line3,
          line4, line5, name, nameTitle, okButton, phoneNUmberTitle, phoneNumber, title,
          userAgreement);
    }
    // For example, if cancelButton through line3 are found but line4 and name are both absent, the
    // check for line4 breaks first. id is then R.id.line4, and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
