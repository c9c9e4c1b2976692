/*
 * Holds direct references to the dialog_recharge_type_item layout, a RelativeLayout root
 * containing two image views and one text view. Callers inflate it through either inflate
 * overload, or call bind on an existing view. bind resolves the three children by ID and returns a
 * holder whose fields are all non-null, or throws if one is absent. getRoot returns the
 * RelativeLayout itself, so it can be used anywhere the whole item view is needed.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogRechargeTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnType;

  @NonNull
  public final ImageView imageViewType;

  @NonNull
  public final TextView textViewType;

  private DialogRechargeTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnType, @NonNull ImageView imageViewType,
      @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.btnType = btnType;
    this.imageViewType = imageViewType;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only supplies layout params here. When attachToParent is true
    // the root is attached afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_recharge_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeTypeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The IDs btn_type, imageView_type and textView_type are tried in that order. id is updated
      // before each lookup, so the failing one is the ID left in it.
      id = R.id.btn_type;
      ImageView btnType = rootView.findViewById(id);
      if (btnType == null) {
        break missingId;
      }

      id = R.id.imageView_type;
      ImageView imageViewType = rootView.findViewById(id);
      if (imageViewType == null) {
        break missingId;
      }

      id = R.id.textView_type;
      TextView textViewType = rootView.findViewById(id);
      if (textViewType == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast runs only after all three children have been
      // found.
      return new DialogRechargeTypeItemBinding((RelativeLayout) rootView, btnType, imageViewType,
          textViewType);
    }
    // The numeric ID is turned into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
