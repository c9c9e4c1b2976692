/*
 * Binds the dynamic_detail_activity layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up three required views by id, then either returns a binding that
 * holds them or throws, naming the first one absent. The root must be a RelativeLayout, because
 * bind casts it to that type. All fields are final and set once, so a new inflation needs a new
 * binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DynamicDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final View topLine;

  private DynamicDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull RelativeLayout rlComment,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.rlComment = rlComment;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent,
    // while the attachment itself is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dynamic_detail_activity, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicDetailActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // The labeled block runs the lookups in order, and the first null jumps past the return, so
    // views after it are never checked.
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      return new DynamicDetailActivityBinding((RelativeLayout) rootView, fragmentContainer,
          rlComment, topLine);
    }
    // For example, if rl_comment is absent, id still holds R.id.rl_comment here, and
    // getResourceName yields a string of the form package:id/rl_comment for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
