/*
 * Binds the set_invite_num layout to typed fields. inflate builds the tree, and bind finds two
 * child views by id. Unlike the other fields, root is not looked up: bind reuses the layout root
 * itself. As a result, root and getRoot() always refer to the same RelativeLayout object. If
 * either looked-up view is missing, bind throws before an instance is created.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class SetInviteNumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnInviteFinish;

  @NonNull
  public final EditText invitateEt;

  /**
   * Same object as rootView; bind sets it from the passed root, not through an id lookup.
   */
  @NonNull
  public final RelativeLayout root;

  private SetInviteNumBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnInviteFinish, @NonNull EditText invitateEt,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.btnInviteFinish = btnInviteFinish;
    this.invitateEt = invitateEt;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetInviteNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetInviteNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the RelativeLayout root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.set_invite_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetInviteNumBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in id.
    int id;
    missingId: {
      id = R.id.btn_invite_finish;
      Button btnInviteFinish = rootView.findViewById(id);
      if (btnInviteFinish == null) {
        break missingId;
      }

      id = R.id.invitateEt;
      EditText invitateEt = rootView.findViewById(id);
      if (invitateEt == null) {
        break missingId;
      }

      // No lookup is done for root, so it can never be the missing view; a root of another type
      // throws ClassCastException here instead.
      RelativeLayout root = (RelativeLayout) rootView;

      return new SetInviteNumBinding((RelativeLayout) rootView, btnInviteFinish, invitateEt, root);
    }
    // Reached only after a break, with id set to btn_invite_finish or invitateEt, whichever was
    // looked up first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
