/*
 * Binds the adapter_edit_information_gift layout, a RelativeLayout holding a gift name, picture
 * and price, to typed fields. An inflate overload builds the layout and passes its root to bind.
 * bind looks up the three children by ID and constructs the binding only when all are present. If
 * one is missing, it throws a NullPointerException naming the first absent ID.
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

public final class AdapterEditInformationGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editInformationGiftName;

  @NonNull
  public final ImageView editInformationGiftPicture;

  @NonNull
  public final TextView editInformationGiftPrice;

  /**
   * Private, so instances come only from bind after all three views have been checked for null.
   */
  private AdapterEditInformationGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView editInformationGiftName,
      @NonNull ImageView editInformationGiftPicture, @NonNull TextView editInformationGiftPrice) {
    this.rootView = rootView;
    this.editInformationGiftName = editInformationGiftName;
    this.editInformationGiftPicture = editInformationGiftPicture;
    this.editInformationGiftPrice = editInformationGiftPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEditInformationGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given with attachToParent false, the root gets that parent's layout params
   * but is left unattached for the caller to add.
   */
  @NonNull
  public static AdapterEditInformationGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes root the layout itself. Passing true here would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.adapter_edit_information_gift, parent, false);
    // parent is dereferenced here with no check, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout or the cast in the return throws ClassCastException. Fields
   * map to snake-case IDs, for example editInformationGiftPrice to edit_information_gift_price.
   */
  @NonNull
  public static AdapterEditInformationGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_information_gift_name;
      TextView editInformationGiftName = rootView.findViewById(id);
      if (editInformationGiftName == null) {
        break missingId;
      }

      id = R.id.edit_information_gift_picture;
      ImageView editInformationGiftPicture = rootView.findViewById(id);
      if (editInformationGiftPicture == null) {
        break missingId;
      }

      id = R.id.edit_information_gift_price;
      TextView editInformationGiftPrice = rootView.findViewById(id);
      if (editInformationGiftPrice == null) {
        break missingId;
      }

      return new AdapterEditInformationGiftBinding((RelativeLayout) rootView, editInformationGiftName,
          editInformationGiftPicture, editInformationGiftPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
