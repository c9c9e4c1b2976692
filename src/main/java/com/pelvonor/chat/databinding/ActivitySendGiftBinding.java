/*
 * Wraps the activity_send_gift layout, whose LinearLayout root holds one required GridView;
 * inflate creates the hierarchy and hands it to bind, which looks up the grid and either returns a
 * binding or throws naming the missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivitySendGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView editInformationGiftGridview;

  private ActivitySendGiftBinding(@NonNull LinearLayout rootView,
      @NonNull GridView editInformationGiftGridview) {
    this.rootView = rootView;
    this.editInformationGiftGridview = editInformationGiftGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attachment follows separately and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendGiftBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the throw below always means the grid was absent, so the
    // message always names edit_information_gift_gridview.
    missingId: {
      id = R.id.edit_information_gift_gridview;
      GridView editInformationGiftGridview = rootView.findViewById(id);
      if (editInformationGiftGridview == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new ActivitySendGiftBinding((LinearLayout) rootView, editInformationGiftGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
