/*
 * Holds references to the views of the activity_set_bank_card layout: five EditText fields, ten
 * TextViews, seven plain View separators and one nested ConstraintLayout. Inflation goes through
 * the inflate overloads into bind, which checks each of the twenty-three child IDs in field order
 * and throws on the first missing one, naming it. Only when all are found does bind build the
 * instance, whose final fields and root then stay fixed for its lifetime.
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

public final class ActivitySetBankCardBinding implements ViewBinding {
  /**
   * Top ConstraintLayout returned by getRoot; every other field is a descendant found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addBankCardLayout;

  @NonNull
  public final EditText bankCardEdit;

  @NonNull
  public final TextView bankCardTitle;

  @NonNull
  public final EditText cardIdEdit;

  @NonNull
  public final TextView cardIdTitle;

  /**
   * Despite the short name this is an EditText, while getCode below is a TextView.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final View codeLine;

  @NonNull
  public final TextView codeTitle;

  /**
   * Typed as TextView, so click listeners and text updates go through TextView methods.
   */
  @NonNull
  public final TextView commitButton;

  @NonNull
  public final TextView contactCustomerService;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final EditText phoneNumberEdit;

  @NonNull
  public final TextView phoneNumberTitle;

  @NonNull
  public final TextView topHint;

  @NonNull
  public final TextView userAgreement;

  /**
   * Private, so the only way to obtain an instance is bind, after every lookup passed its null
   * check.
   */
  private ActivitySetBankCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addBankCardLayout, @NonNull EditText bankCardEdit,
      @NonNull TextView bankCardTitle, @NonNull EditText cardIdEdit, @NonNull TextView cardIdTitle,
      @NonNull EditText code, @NonNull View codeLine, @NonNull TextView codeTitle,
      @NonNull TextView commitButton, @NonNull TextView contactCustomerService,
      @NonNull TextView getCode, @NonNull View line, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line5, @NonNull View line6, @NonNull EditText nameEdit,
      @NonNull TextView nameTitle, @NonNull EditText phoneNumberEdit,
      @NonNull TextView phoneNumberTitle, @NonNull TextView topHint, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.addBankCardLayout = addBankCardLayout;
    this.bankCardEdit = bankCardEdit;
    this.bankCardTitle = bankCardTitle;
    this.cardIdEdit = cardIdEdit;
    this.cardIdTitle = cardIdTitle;
    this.code = code;
    this.codeLine = codeLine;
    this.codeTitle = codeTitle;
    this.commitButton = commitButton;
    this.contactCustomerService = contactCustomerService;
    this.getCode = getCode;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line5 = line5;
    this.line6 = line6;
    this.nameEdit = nameEdit;
    this.nameTitle = nameTitle;
    this.phoneNumberEdit = phoneNumberEdit;
    this.phoneNumberTitle = phoneNumberTitle;
    this.topHint = topHint;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters; attachment is always
    // deferred to the next step.
    View root = inflater.inflate(R.layout.activity_set_bank_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySetBankCardBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the error path knows which ID failed.
    int id;
    // A failed lookup breaks out of this labelled block; the return inside is reached only if all
    // twenty-three succeed. Example: if the first eleven views resolve but R.id.line is absent, id
    // equals R.id.line at the break and the message names line while the later IDs are never
    // checked.
    missingId: {
      id = R.id.addBankCardLayout;
      // Unlike the root, this ConstraintLayout is a child found by ID, so it is null-checked like
      // the others.
      ConstraintLayout addBankCardLayout = rootView.findViewById(id);
      if (addBankCardLayout == null) {
        break missingId;
      }

      id = R.id.bankCardEdit;
      EditText bankCardEdit = rootView.findViewById(id);
      if (bankCardEdit == null) {
        break missingId;
      }

      id = R.id.bankCardTitle;
      TextView bankCardTitle = rootView.findViewById(id);
      if (bankCardTitle == null) {
        break missingId;
      }

      id = R.id.cardIdEdit;
      EditText cardIdEdit = rootView.findViewById(id);
      if (cardIdEdit == null) {
        break missingId;
      }

      id = R.id.cardIdTitle;
      TextView cardIdTitle = rootView.findViewById(id);
      if (cardIdTitle == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLine;
      View codeLine = rootView.findViewById(id);
      if (codeLine == null) {
        break missingId;
      }

      id = R.id.codeTitle;
      TextView codeTitle = rootView.findViewById(id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.commitButton;
      TextView commitButton = rootView.findViewById(id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.contactCustomerService;
      TextView contactCustomerService = rootView.findViewById(id);
      if (contactCustomerService == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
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

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = rootView.findViewById(id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = rootView.findViewById(id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.phoneNumberEdit;
      EditText phoneNumberEdit = rootView.findViewById(id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = R.id.phoneNumberTitle;
      TextView phoneNumberTitle = rootView.findViewById(id);
      if (phoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.topHint;
      TextView topHint = rootView.findViewById(id);
      if (topHint == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // The root is cast without a check; a non-ConstraintLayout root throws ClassCastException
      // here, after every lookup has passed.
      return new ActivitySetBankCardBinding((ConstraintLayout) rootView, addBankCardLayout,
          bankCardEdit, bankCardTitle, cardIdEdit, cardIdTitle, code, codeLine, codeTitle,
          commitButton, contactCustomerService, getCode, line, line1, line2, line3, line5, line6,
          nameEdit, nameTitle, phoneNumberEdit, phoneNumberTitle, topHint, userAgreement);
    }
    // Maps the failing numeric ID to its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
