/*
 * Gives typed access to twenty views of the activity_auth_name layout, whose root is a
 * ConstraintLayout. inflate creates the layout and calls bind, which can also be used on a view
 * inflated elsewhere. bind looks up each view by ID, stops at the first absent one with a
 * NullPointerException naming it, and otherwise builds the object through the private constructor.
 * A nested ConstraintLayout and a LinearLayout are bound alongside the other views, and the
 * binding itself neither shows nor hides any of them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityAuthNameBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Thirteen fields are TextView; findViewById returns whatever view has the ID, so a view of a
   * different class fails with ClassCastException at the assignment in bind rather than at the
   * null check.
   */
  @NonNull
  public final TextView addBankCard;

  @NonNull
  public final TextView bankCardNumber;

  @NonNull
  public final TextView contactCustomerService;

  @NonNull
  public final TextView idNumber;

  @NonNull
  public final TextView realName;

  @NonNull
  public final TextView realNameAuthAgreement;

  /**
   * One of the two EditText fields, the other being realNameAuthRealNameEdit; the binding only
   * holds them and reads no text.
   */
  @NonNull
  public final EditText realNameAuthCardIdEdit;

  @NonNull
  public final TextView realNameAuthCardIdLabel;

  @NonNull
  public final TextView realNameAuthContactCustomerService;

  /**
   * Found by ID like the rest, so this is a separate field from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout realNameAuthLayout;

  /**
   * The three line fields are kept as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View realNameAuthLine;

  @NonNull
  public final View realNameAuthLine1;

  @NonNull
  public final View realNameAuthLine2;

  @NonNull
  public final EditText realNameAuthRealNameEdit;

  @NonNull
  public final TextView realNameAuthRealNameLabel;

  @NonNull
  public final TextView realNameAuthSubmit;

  @NonNull
  public final TextView realNameAuthTopHint;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final TextView subTips;

  /**
   * Takes the twenty views in the same order as the fields and bind's lookups; all must be
   * non-null, which bind makes sure of before calling.
   */
  private ActivityAuthNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addBankCard, @NonNull TextView bankCardNumber,
      @NonNull TextView contactCustomerService, @NonNull TextView idNumber,
      @NonNull TextView realName, @NonNull TextView realNameAuthAgreement,
      @NonNull EditText realNameAuthCardIdEdit, @NonNull TextView realNameAuthCardIdLabel,
      @NonNull TextView realNameAuthContactCustomerService,
      @NonNull ConstraintLayout realNameAuthLayout, @NonNull View realNameAuthLine,
      @NonNull View realNameAuthLine1, @NonNull View realNameAuthLine2,
      @NonNull EditText realNameAuthRealNameEdit, @NonNull TextView realNameAuthRealNameLabel,
      @NonNull TextView realNameAuthSubmit, @NonNull TextView realNameAuthTopHint,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultTitle,
      @NonNull TextView subTips) {
    this.rootView = rootView;
    this.addBankCard = addBankCard;
    this.bankCardNumber = bankCardNumber;
    this.contactCustomerService = contactCustomerService;
    this.idNumber = idNumber;
    this.realName = realName;
    this.realNameAuthAgreement = realNameAuthAgreement;
    this.realNameAuthCardIdEdit = realNameAuthCardIdEdit;
    this.realNameAuthCardIdLabel = realNameAuthCardIdLabel;
    this.realNameAuthContactCustomerService = realNameAuthContactCustomerService;
    this.realNameAuthLayout = realNameAuthLayout;
    this.realNameAuthLine = realNameAuthLine;
    this.realNameAuthLine1 = realNameAuthLine1;
    this.realNameAuthLine2 = realNameAuthLine2;
    this.realNameAuthRealNameEdit = realNameAuthRealNameEdit;
    this.realNameAuthRealNameLabel = realNameAuthRealNameLabel;
    this.realNameAuthSubmit = realNameAuthSubmit;
    this.realNameAuthTopHint = realNameAuthTopHint;
    this.resultLayout = resultLayout;
    this.resultTitle = resultTitle;
    // After this, every field refers to a view inside the hierarchy passed to bind.
    this.subTips = subTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params still apply; the addView
    // below attaches it when requested, and parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_auth_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All lookups share the id variable; each sets it before calling findViewById, so whichever
    // check breaks leaves the failing ID behind for the message.
    missingId: {
      id = R.id.addBankCard;
      TextView addBankCard = rootView.findViewById(id);
      if (addBankCard == null) {
        break missingId;
      }

      id = R.id.bankCardNumber;
      TextView bankCardNumber = rootView.findViewById(id);
      if (bankCardNumber == null) {
        break missingId;
      }

      id = R.id.contactCustomerService;
      TextView contactCustomerService = rootView.findViewById(id);
      if (contactCustomerService == null) {
        break missingId;
      }

      id = R.id.idNumber;
      TextView idNumber = rootView.findViewById(id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.realName;
      TextView realName = rootView.findViewById(id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.realNameAuthAgreement;
      TextView realNameAuthAgreement = rootView.findViewById(id);
      if (realNameAuthAgreement == null) {
        break missingId;
      }

      // If, say, realNameAuthCardIdEdit is absent, the six earlier checks pass, the break happens
      // here, and the thirteen later IDs are never looked up.
      id = R.id.realNameAuthCardIdEdit;
      EditText realNameAuthCardIdEdit = rootView.findViewById(id);
      if (realNameAuthCardIdEdit == null) {
        break missingId;
      }

      id = R.id.realNameAuthCardIdLabel;
      TextView realNameAuthCardIdLabel = rootView.findViewById(id);
      if (realNameAuthCardIdLabel == null) {
        break missingId;
      }

      id = R.id.realNameAuthContactCustomerService;
      TextView realNameAuthContactCustomerService = rootView.findViewById(id);
      if (realNameAuthContactCustomerService == null) {
        break missingId;
      }

      id = R.id.realNameAuthLayout;
      ConstraintLayout realNameAuthLayout = rootView.findViewById(id);
      if (realNameAuthLayout == null) {
        break missingId;
      }

      // The three plain View lookups need only the ID to exist, since any view can be assigned to
      // View.
      id = R.id.realNameAuthLine;
      View realNameAuthLine = rootView.findViewById(id);
      if (realNameAuthLine == null) {
        break missingId;
      }

      id = R.id.realNameAuthLine1;
      View realNameAuthLine1 = rootView.findViewById(id);
      if (realNameAuthLine1 == null) {
        break missingId;
      }

      id = R.id.realNameAuthLine2;
      View realNameAuthLine2 = rootView.findViewById(id);
      if (realNameAuthLine2 == null) {
        break missingId;
      }

      id = R.id.realNameAuthRealNameEdit;
      EditText realNameAuthRealNameEdit = rootView.findViewById(id);
      if (realNameAuthRealNameEdit == null) {
        break missingId;
      }

      id = R.id.realNameAuthRealNameLabel;
      TextView realNameAuthRealNameLabel = rootView.findViewById(id);
      if (realNameAuthRealNameLabel == null) {
        break missingId;
      }

      id = R.id.realNameAuthSubmit;
      TextView realNameAuthSubmit = rootView.findViewById(id);
      if (realNameAuthSubmit == null) {
        break missingId;
      }

      id = R.id.realNameAuthTopHint;
      TextView realNameAuthTopHint = rootView.findViewById(id);
      if (realNameAuthTopHint == null) {
        break missingId;
      }

      // resultLayout, resultTitle and subTips are checked last, so a missing one is reported only
      // if every earlier view was found.
      id = R.id.resultLayout;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = rootView.findViewById(id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.subTips;
      TextView subTips = rootView.findViewById(id);
      if (subTips == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root cast throws ClassCastException if
      // the view is not a ConstraintLayout.
      return new ActivityAuthNameBinding((ConstraintLayout) rootView, addBankCard, bankCardNumber,
          contactCustomerService, idNumber, realName, realNameAuthAgreement, realNameAuthCardIdEdit,
          realNameAuthCardIdLabel, realNameAuthContactCustomerService, realNameAuthLayout,
          realNameAuthLine, realNameAuthLine1, realNameAuthLine2, realNameAuthRealNameEdit,
          realNameAuthRealNameLabel, realNameAuthSubmit, realNameAuthTopHint, resultLayout,
          resultTitle, subTips);
    }
    // getResourceName gives the full resource name for the ID, which the exception message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
