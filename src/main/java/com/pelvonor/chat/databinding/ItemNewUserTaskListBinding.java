/*
 * Binds item_new_user_task_list: a ConstraintLayout root with the ImageView doTask and the
 * TextViews intro and title. Both inflate overloads end in bind. bind resolves the three children
 * by ID and builds the binding only when every one is found; otherwise it throws with the name of
 * the first missing view.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemNewUserTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView doTask;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView title;

  private ItemNewUserTaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView doTask, @NonNull TextView intro, @NonNull TextView title) {
    this.rootView = rootView;
    this.doTask = doTask;
    this.intro = intro;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewUserTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewUserTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root matching layout params. The
    // explicit addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_user_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewUserTaskListBinding bind(@NonNull View view) {
    int id;
    // The checks run doTask, intro, title. For example, if intro is missing, id is left at
    // R.id.intro and title is never looked up, so the message names intro alone.
    missingId: {
      id = R.id.doTask;
      ImageView doTask = view.findViewById(id);
      if (doTask == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = view.findViewById(id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ItemNewUserTaskListBinding((ConstraintLayout) view, doTask, intro, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
