/*
 * Binds the dialog_fragment_work_order_reply layout's reply button, fragment container and title
 * to typed fields. The inflate overloads build the tree and pass its root to bind. bind finds the
 * three children by id in order and constructs the binding only when all of them exist; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFragmentWorkOrderReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView title;

  private DialogFragmentWorkOrderReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReply, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.fragmentContainer = fragmentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWorkOrderReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWorkOrderReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false lets the root take its layout parameters
    // from parent, while the add itself waits for the attachToParent check. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_work_order_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWorkOrderReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_reply;
      TextView btnReply = rootView.findViewById(id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogFragmentWorkOrderReplyBinding((ConstraintLayout) rootView, btnReply,
          fragmentContainer, title);
    }
    // Reached only through a break, when id holds the lookup that failed. For example, if btnReply
    // exists but the container does not, id is R.id.fragment_container, and its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
