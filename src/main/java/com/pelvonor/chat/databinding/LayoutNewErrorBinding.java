/*
 * Binds an error-state layout whose RelativeLayout root holds an image, a container and two text
 * views. The inflate overloads create the tree and defer to bind, which looks up the children in
 * order and throws on the first one absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutNewErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newErrorImage;

  @NonNull
  public final LinearLayout newErrorLl;

  @NonNull
  public final TextView newErrorNodata;

  /**
   * Refers to the same object as rootView, since bind fills both from the one root, so changes
   * through either apply to the same view.
   */
  @NonNull
  public final RelativeLayout newErrorRl;

  @NonNull
  public final TextView newErrorTv;

  private LayoutNewErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newErrorImage, @NonNull LinearLayout newErrorLl,
      @NonNull TextView newErrorNodata, @NonNull RelativeLayout newErrorRl,
      @NonNull TextView newErrorTv) {
    this.rootView = rootView;
    this.newErrorImage = newErrorImage;
    this.newErrorLl = newErrorLl;
    this.newErrorNodata = newErrorNodata;
    this.newErrorRl = newErrorRl;
    this.newErrorTv = newErrorTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_new_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_error_image;
      ImageView newErrorImage = rootView.findViewById(id);
      if (newErrorImage == null) {
        break missingId;
      }

      id = R.id.new_error_ll;
      LinearLayout newErrorLl = rootView.findViewById(id);
      if (newErrorLl == null) {
        break missingId;
      }

      id = R.id.new_error_nodata;
      TextView newErrorNodata = rootView.findViewById(id);
      if (newErrorNodata == null) {
        break missingId;
      }

      // No lookup is needed here because this view is the root itself, so id is left unchanged; a
      // root of another type fails with ClassCastException rather than the missing-view exception.
      RelativeLayout newErrorRl = (RelativeLayout) rootView;

      id = R.id.new_error_tv;
      TextView newErrorTv = rootView.findViewById(id);
      if (newErrorTv == null) {
        break missingId;
      }

      return new LayoutNewErrorBinding((RelativeLayout) rootView, newErrorImage, newErrorLl,
          newErrorNodata, newErrorRl, newErrorTv);
    }
    // getResourceName turns the stored id into its package-qualified name for the message; if only
    // new_error_tv is absent, that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
