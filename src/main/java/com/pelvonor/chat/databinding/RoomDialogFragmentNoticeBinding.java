/*
 * Binds the room_dialog_fragment_notice layout: a RelativeLayout root with two EditText fields,
 * cancel and save text views, a view named line, a bottom bar and a nested RelativeLayout. inflate
 * builds the tree and calls bind. bind looks up seven children by id and throws on the first that
 * is absent. rlRoot is not looked up; it is the root itself.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomDialogFragmentNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView cancel;

  /**
   * Declared as plain View, so any view type carrying the line id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlNotice;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView save;

  /**
   * Both notice fields are EditText, so their text can be edited by the user and read back through
   * getText.
   */
  @NonNull
  public final EditText tvNoticeContent;

  @NonNull
  public final EditText tvNoticeTitle;

  private RoomDialogFragmentNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView cancel, @NonNull View line,
      @NonNull RelativeLayout rlNotice, @NonNull RelativeLayout rlRoot, @NonNull TextView save,
      @NonNull EditText tvNoticeContent, @NonNull EditText tvNoticeTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cancel = cancel;
    this.line = line;
    this.rlNotice = rlNotice;
    this.rlRoot = rlRoot;
    this.save = save;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeTitle = tvNoticeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomDialogFragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomDialogFragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent throws
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.room_dialog_fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child, or ClassCastException if rootView
   * is not a RelativeLayout.
   */
  @NonNull
  public static RoomDialogFragmentNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_notice;
      RelativeLayout rlNotice = rootView.findViewById(id);
      if (rlNotice == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing bottomBar, cancel, line or rl_notice is reported
      // first, while a wrong root type throws before save, tv_notice_content and tv_notice_title
      // are searched.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      EditText tvNoticeContent = rootView.findViewById(id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      EditText tvNoticeTitle = rootView.findViewById(id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      // rootView and rlRoot are passed as the same object, so getRoot() and rlRoot always refer to
      // one view.
      return new RoomDialogFragmentNoticeBinding((RelativeLayout) rootView, bottomBar, cancel, line,
          rlNotice, rlRoot, save, tvNoticeContent, tvNoticeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
