/*
 * Binds the children of the me_edit_information_phone_activity layout to typed final fields so
 * callers skip their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id, wraps the title bar in its own nested binding,
 * and only then calls the private constructor. If a child is absent, the lookup stops at the first
 * absent id and throws, so no instance is ever built with a null view field. The fields never
 * change afterwards, so one binding always matches one inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationPhoneActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView hint;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout selectPhoneGiftLayout;

  @NonNull
  public final TextView selectQqGiftName;

  /**
   * Holds the nested binding that TitleBarSubpageBinding.bind built from the topLayout view,
   * rather than that view itself.
   */
  @NonNull
  public final TitleBarSubpageBinding topLayout;

  @NonNull
  public final TextView tvAnn;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final EditText writePhoneCodeEdit;

  @NonNull
  public final EditText writePhoneEdit;

  /**
   * Private, so instances come only from bind, which passes the arguments only after all of its
   * null checks have passed.
   */
  private MeEditInformationPhoneActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView hint, @NonNull View line,
      @NonNull RelativeLayout selectPhoneGiftLayout, @NonNull TextView selectQqGiftName,
      @NonNull TitleBarSubpageBinding topLayout, @NonNull TextView tvAnn, @NonNull TextView tvGetCode,
      @NonNull EditText writePhoneCodeEdit, @NonNull EditText writePhoneEdit) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.hint = hint;
    this.line = line;
    this.selectPhoneGiftLayout = selectPhoneGiftLayout;
    this.selectQqGiftName = selectQqGiftName;
    this.topLayout = topLayout;
    this.tvAnn = tvAnn;
    this.tvGetCode = tvGetCode;
    this.writePhoneCodeEdit = writePhoneCodeEdit;
    this.writePhoneEdit = writePhoneEdit;
  }

  /**
   * Returns the root that was handed to bind, already typed as ConstraintLayout, so callers can
   * use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout params from, and the
    // layout root's own size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. The parent is still passed so that the root
    // gets layout params generated for it. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.me_edit_information_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationPhoneActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The label and the later local String share the name missingId, which Java allows because
    // labels live in their own namespace.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.select_phone_gift_layout;
      RelativeLayout selectPhoneGiftLayout = rootView.findViewById(id);
      if (selectPhoneGiftLayout == null) {
        break missingId;
      }

      id = R.id.select_qq_gift_name;
      TextView selectQqGiftName = rootView.findViewById(id);
      if (selectQqGiftName == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // The title bar is bound before tv_ann is looked up, so any failure inside this nested bind
      // surfaces before the remaining ids are checked.
      TitleBarSubpageBinding binding_topLayout = TitleBarSubpageBinding.bind(topLayout);

      id = R.id.tv_ann;
      TextView tvAnn = rootView.findViewById(id);
      if (tvAnn == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.write_phone_code_edit;
      EditText writePhoneCodeEdit = rootView.findViewById(id);
      if (writePhoneCodeEdit == null) {
        break missingId;
      }

      id = R.id.write_phone_edit;
      EditText writePhoneEdit = rootView.findViewById(id);
      if (writePhoneEdit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new MeEditInformationPhoneActivityBinding((ConstraintLayout) rootView, arrow, hint,
          line, selectPhoneGiftLayout, selectQqGiftName, binding_topLayout, tvAnn, tvGetCode,
          writePhoneCodeEdit, writePhoneEdit);
    }
    // At this point id still names the first absent view. For example, if hint is missing, the
    // message carries the resource name of R.id.hint, which has the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
