/*
 * Binds the views of the index_live_list_item_type_hot_voice_child layout by id lookup, without
 * the data binding machinery. The inflate overloads turn the layout into a view tree and then
 * route it through bind. bind finds each required view in turn and either builds the instance or
 * throws a NullPointerException naming the first id it could not find. All fields are final and
 * set once; getRoot returns the ConstraintLayout that holds the whole item.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class IndexLiveListItemTypeHotVoiceChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView onLineCount;

  @NonNull
  public final TextView onLineHint;

  @NonNull
  public final CheckBox tag;

  private IndexLiveListItemTypeHotVoiceChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull View line1, @NonNull View line2,
      @NonNull TextView nickname, @NonNull TextView notice, @NonNull TextView onLineCount,
      @NonNull TextView onLineHint, @NonNull CheckBox tag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.line1 = line1;
    this.line2 = line2;
    this.nickname = nickname;
    this.notice = notice;
    this.onLineCount = onLineCount;
    this.onLineHint = onLineHint;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexLiveListItemTypeHotVoiceChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexLiveListItemTypeHotVoiceChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent, when given, only supplies layout
    // parameters and the inflater returns the item root itself rather than the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.index_live_list_item_type_hot_voice_child, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexLiveListItemTypeHotVoiceChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Views are checked in the listed order, so when several are missing the message names the
    // earliest one; for example, if both line1 and tag are absent it reports line1.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.onLineCount;
      TextView onLineCount = rootView.findViewById(id);
      if (onLineCount == null) {
        break missingId;
      }

      id = R.id.onLineHint;
      TextView onLineHint = rootView.findViewById(id);
      if (onLineHint == null) {
        break missingId;
      }

      id = R.id.tag;
      CheckBox tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child view was found.
      return new IndexLiveListItemTypeHotVoiceChildBinding((ConstraintLayout) rootView, avatar,
          line1, line2, nickname, notice, onLineCount, onLineHint, tag);
    }
    // Reached only through a break, so id holds the lookup that returned null; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
