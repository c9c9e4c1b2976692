/*
 * Holds typed references to the six views of the item_dynamic_comment layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind. bind looks up clComment,
 * commentAvatar, commentContent, commentNickname, commentTime and tvCount in that order and hands
 * them to the private constructor. The first ID that is not found stops the lookups and is
 * reported in a NullPointerException, so bind never returns a partly filled binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemDynamicCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final ImageFilterView commentAvatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentNickname;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final TextView tvCount;

  private ItemDynamicCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clComment, @NonNull ImageFilterView commentAvatar,
      @NonNull TextView commentContent, @NonNull TextView commentNickname,
      @NonNull TextView commentTime, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.clComment = clComment;
    this.commentAvatar = commentAvatar;
    this.commentContent = commentContent;
    this.commentNickname = commentNickname;
    this.commentTime = commentTime;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the comment root itself. The root is attached to parent
    // afterwards only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed. The
    // return inside the block is the only success exit, so the lines after it run only on failure.
    missingId: {
      id = R.id.clComment;
      ConstraintLayout clComment = rootView.findViewById(id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.commentAvatar;
      ImageFilterView commentAvatar = rootView.findViewById(id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.commentContent;
      TextView commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentNickname;
      TextView commentNickname = rootView.findViewById(id);
      if (commentNickname == null) {
        break missingId;
      }

      id = R.id.commentTime;
      TextView commentTime = rootView.findViewById(id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // six lookups have passed.
      return new ItemDynamicCommentBinding((LinearLayout) rootView, clComment, commentAvatar,
          commentContent, commentNickname, commentTime, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
