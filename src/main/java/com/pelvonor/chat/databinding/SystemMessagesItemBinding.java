/*
 * Binds the system_messages_item layout to its ConstraintLayout root and five typed children. Both
 * inflate overloads route through bind, which resolves content, sdv_pic, time, title and unread in
 * that order. It returns a binding only when all five exist, and otherwise throws with the first
 * missing id's name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class SystemMessagesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final SimpleDraweeView sdvPic;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unread;

  private SystemMessagesItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull SimpleDraweeView sdvPic, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView unread) {
    this.rootView = rootView;
    this.content = content;
    this.sdvPic = sdvPic;
    this.time = time;
    this.title = title;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach; the returned root is not yet part of any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root for bind instead of the
    // parent.
    View root = inflater.inflate(R.layout.system_messages_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a real parent, because addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessagesItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block with id still set to that lookup's id. For
    // example, a missing title leaves id as R.id.title.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The id is sdv_pic while the field is sdvPic: underscores in ids become camel case in field
      // names.
      id = R.id.sdv_pic;
      SimpleDraweeView sdvPic = rootView.findViewById(id);
      if (sdvPic == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unread;
      TextView unread = rootView.findViewById(id);
      if (unread == null) {
        break missingId;
      }

      // Casting to ConstraintLayout happens only after the five lookups succeed, so a wrong root
      // type fails here with ClassCastException.
      return new SystemMessagesItemBinding((ConstraintLayout) rootView, content, sdvPic, time,
          title, unread);
    }
    // The failing id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
