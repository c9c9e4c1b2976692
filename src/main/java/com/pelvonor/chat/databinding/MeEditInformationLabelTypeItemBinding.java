/*
 * Wraps the me_edit_information_label_type_item layout: a LinearLayout root with a TextView
 * tag_category and a NoScrollGridView tag_list. Both inflate overloads build the tree and pass it
 * to bind. bind looks up tag_category, then tag_list, and returns an object holding both only if
 * each is found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;

public final class MeEditInformationLabelTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagCategory;

  @NonNull
  public final NoScrollGridView tagList;

  private MeEditInformationLabelTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagCategory, @NonNull NoScrollGridView tagList) {
    this.rootView = rootView;
    this.tagCategory = tagCategory;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationLabelTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationLabelTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false; parent only shapes layout params until addView attaches
    // the root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.me_edit_information_label_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationLabelTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_category;
      TextView tagCategory = rootView.findViewById(id);
      if (tagCategory == null) {
        break missingId;
      }

      // Reached only after tag_category was found. The view under this ID must be a
      // NoScrollGridView, or the assignment throws ClassCastException.
      id = R.id.tag_list;
      NoScrollGridView tagList = rootView.findViewById(id);
      if (tagList == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new MeEditInformationLabelTypeItemBinding((LinearLayout) rootView, tagCategory,
          tagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
