/*
 * Wraps the me_edit_information_mylabel layout, whose RelativeLayout root must hold eleven views
 * with IDs: layouts, two plain views, an EditText, TextViews, a RecyclerView and a
 * NoScrollGridView. Both inflate overloads end in bind. bind searches for every ID in a fixed
 * order and builds the object through the private constructor only when all eleven are present.
 * Otherwise it throws NullPointerException naming the first ID that was not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;

public final class MeEditInformationMylabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite the framelayout in its ID, bind reads this view as a ConstraintLayout. The layout must
   * declare it as that type, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout editInformationLabelFramelayout;

  @NonNull
  public final RelativeLayout editInformationLabelLine;

  /**
   * Typed as plain View, so bind accepts any view class under this ID and only checks that it
   * exists. The same holds for editInformationLabelLineSecond.
   */
  @NonNull
  public final View editInformationLabelLineFirst;

  @NonNull
  public final View editInformationLabelLineSecond;

  @NonNull
  public final TextView editNewLabelAdd;

  @NonNull
  public final EditText editNewLabelEt;

  @NonNull
  public final RecyclerView meLabelListview;

  /**
   * Used under its name as it stands; bind requires the view with ID selected_grildboew to be a
   * NoScrollGridView.
   */
  @NonNull
  public final NoScrollGridView selectedGrildboew;

  @NonNull
  public final TextView selectedTitle;

  @NonNull
  public final TextView selectedTitleHint;

  @NonNull
  public final ConstraintLayout selectedTitleLayout;

  /**
   * Private, so each instance comes from bind with all eleven references checked non-null. Adding
   * a view to the layout means adding a field, a parameter here and a lookup step in bind.
   */
  private MeEditInformationMylabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout editInformationLabelFramelayout,
      @NonNull RelativeLayout editInformationLabelLine,
      @NonNull View editInformationLabelLineFirst, @NonNull View editInformationLabelLineSecond,
      @NonNull TextView editNewLabelAdd, @NonNull EditText editNewLabelEt,
      @NonNull RecyclerView meLabelListview, @NonNull NoScrollGridView selectedGrildboew,
      @NonNull TextView selectedTitle, @NonNull TextView selectedTitleHint,
      @NonNull ConstraintLayout selectedTitleLayout) {
    this.rootView = rootView;
    this.editInformationLabelFramelayout = editInformationLabelFramelayout;
    this.editInformationLabelLine = editInformationLabelLine;
    this.editInformationLabelLineFirst = editInformationLabelLineFirst;
    this.editInformationLabelLineSecond = editInformationLabelLineSecond;
    this.editNewLabelAdd = editNewLabelAdd;
    this.editNewLabelEt = editNewLabelEt;
    this.meLabelListview = meLabelListview;
    this.selectedGrildboew = selectedGrildboew;
    this.selectedTitle = selectedTitle;
    this.selectedTitleHint = selectedTitleHint;
    this.selectedTitleLayout = selectedTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationMylabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationMylabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only provides layout params; addView
    // attaches afterwards. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.me_edit_information_mylabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationMylabelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom and the first null stops the chain. For example, if
    // edit_new_label_et and selected_title are both absent, the first five lookups succeed, the
    // sixth breaks, and the error names edit_new_label_et; selected_title is never searched.
    missingId: {
      id = R.id.edit_information_label_framelayout;
      ConstraintLayout editInformationLabelFramelayout = rootView.findViewById(id);
      if (editInformationLabelFramelayout == null) {
        break missingId;
      }

      id = R.id.edit_information_label_line;
      RelativeLayout editInformationLabelLine = rootView.findViewById(id);
      if (editInformationLabelLine == null) {
        break missingId;
      }

      // Any View found here is enough; no subtype is needed, unlike the typed lookups around it.
      id = R.id.edit_information_label_line_first;
      View editInformationLabelLineFirst = rootView.findViewById(id);
      if (editInformationLabelLineFirst == null) {
        break missingId;
      }

      id = R.id.edit_information_label_line_second;
      View editInformationLabelLineSecond = rootView.findViewById(id);
      if (editInformationLabelLineSecond == null) {
        break missingId;
      }

      id = R.id.edit_new_label_add;
      TextView editNewLabelAdd = rootView.findViewById(id);
      if (editNewLabelAdd == null) {
        break missingId;
      }

      id = R.id.edit_new_label_et;
      EditText editNewLabelEt = rootView.findViewById(id);
      if (editNewLabelEt == null) {
        break missingId;
      }

      id = R.id.me_label_listview;
      RecyclerView meLabelListview = rootView.findViewById(id);
      if (meLabelListview == null) {
        break missingId;
      }

      id = R.id.selected_grildboew;
      NoScrollGridView selectedGrildboew = rootView.findViewById(id);
      if (selectedGrildboew == null) {
        break missingId;
      }

      id = R.id.selected_title;
      TextView selectedTitle = rootView.findViewById(id);
      if (selectedTitle == null) {
        break missingId;
      }

      id = R.id.selected_title_hint;
      TextView selectedTitleHint = rootView.findViewById(id);
      if (selectedTitleHint == null) {
        break missingId;
      }

      id = R.id.selected_title_layout;
      ConstraintLayout selectedTitleLayout = rootView.findViewById(id);
      if (selectedTitleLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, such as the two plain Views and the three TextViews, so a swap there would still
      // compile but bind the wrong views. The root must also be a RelativeLayout for the cast to
      // succeed.
      return new MeEditInformationMylabelBinding((RelativeLayout) rootView,
          editInformationLabelFramelayout, editInformationLabelLine, editInformationLabelLineFirst,
          editInformationLabelLineSecond, editNewLabelAdd, editNewLabelEt, meLabelListview,
          selectedGrildboew, selectedTitle, selectedTitleHint, selectedTitleLayout);
    }
    // Reached only by a break, with id holding the ID that failed. getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
