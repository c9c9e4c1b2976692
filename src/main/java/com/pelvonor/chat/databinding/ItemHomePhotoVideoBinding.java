/*
 * Binds the item_home_photo_video layout. inflate builds it, and bind looks up thumbView and
 * thumbViewLock under the ConstraintLayout root, returning a binding of both or throwing a
 * NullPointerException naming the first id missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemHomePhotoVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ImageFilterView, while thumbViewLock is a plain ImageView; a view of the wrong class
   * under either id fails in bind with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ImageFilterView thumbView;

  @NonNull
  public final ImageView thumbViewLock;

  private ItemHomePhotoVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView thumbView, @NonNull ImageView thumbViewLock) {
    this.rootView = rootView;
    this.thumbView = thumbView;
    this.thumbViewLock = thumbViewLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePhotoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePhotoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_photo_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePhotoVideoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.thumbView;
      ImageFilterView thumbView = rootView.findViewById(id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.thumbViewLock;
      ImageView thumbViewLock = rootView.findViewById(id);
      if (thumbViewLock == null) {
        break missingId;
      }

      return new ItemHomePhotoVideoBinding((ConstraintLayout) rootView, thumbView, thumbViewLock);
    }
    // id here is thumbView or thumbViewLock, whichever lookup broke out; getResourceName expands
    // it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
