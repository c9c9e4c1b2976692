/*
 * Wraps the me_edit_information_nickname_activity layout: a LinearLayout root that must contain an
 * EditText with ID nickname. inflate builds the tree and calls bind, which finds that EditText and
 * returns it with the root, or throws naming the missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationNicknameActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nickname;

  private MeEditInformationNicknameActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nickname) {
    this.rootView = rootView;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationNicknameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationNicknameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false; only addView attaches. attachToParent may be true only
    // when parent is non-null.
    View root = inflater.inflate(R.layout.me_edit_information_nickname_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationNicknameActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view under R.id.nickname must be an EditText. A view of another class throws
      // ClassCastException here rather than the NullPointerException raised for a missing one.
      id = R.id.nickname;
      EditText nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new MeEditInformationNicknameActivityBinding((LinearLayout) rootView, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
