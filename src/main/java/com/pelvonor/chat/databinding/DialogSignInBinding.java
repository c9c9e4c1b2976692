/*
 * Gives typed, non-null access to the nine child views of the dialog_sign_in layout plus its
 * ConstraintLayout root. Callers either inflate the layout through one of the two inflate methods
 * or pass an existing tree to bind; both paths end in bind. bind looks every id up in field order
 * and throws before construction if any is absent, so a returned binding never has a null field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tipsContent;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView top;

  private DialogSignInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView btn, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull TextView tips, @NonNull TextView tipsContent, @NonNull ImageView tipsIcon,
      @NonNull TextView title, @NonNull ImageView top) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tips = tips;
    this.tipsContent = tipsContent;
    this.tipsIcon = tipsIcon;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root is left detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root. When attachToParent is set, the
    // addView call below attaches it instead.
    View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable is updated before every lookup, so the throw after the block reports the
    // first absent view. With bg, btn and ivClose present but recyclerView missing, the message
    // names R.id.recyclerView.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tipsContent;
      TextView tipsContent = rootView.findViewById(id);
      if (tipsContent == null) {
        break missingId;
      }

      id = R.id.tipsIcon;
      ImageView tipsIcon = rootView.findViewById(id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast of rootView fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogSignInBinding((ConstraintLayout) rootView, bg, btn, ivClose, recyclerView,
          tips, tipsContent, tipsIcon, title, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the id's full resource name from getResourceName, so the
    // failing id can be read straight from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
