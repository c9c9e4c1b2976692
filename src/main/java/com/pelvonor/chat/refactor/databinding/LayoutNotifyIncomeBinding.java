/*
 * Gives typed access to the views of layout_notify_income: avatar, accept and refuse buttons and
 * icons, content and nickname texts, and two containers. The inflate overloads create the tree and
 * pass it to bind, the single place where views are resolved. bind walks the required ids in a
 * fixed order and takes the root itself as the outer FrameLayout. It throws on the first id that
 * finds nothing, so a successful binding always holds every view. The fields are final and set
 * once in the private constructor.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutNotifyIncomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final LinearLayout btnOk;

  /**
   * Found by id, so this is a ConstraintLayout inside the tree, separate from the root.
   */
  @NonNull
  public final ConstraintLayout clParent;

  /**
   * Not looked up by id: bind assigns the root itself here, so flParent and getRoot() are the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView iconConnect;

  @NonNull
  public final ImageView iconRefuse;

  @NonNull
  public final LinearLayout tvBtnRefuse;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickname;

  private LayoutNotifyIncomeBinding(@NonNull FrameLayout rootView, @NonNull ImageFilterView avatar,
      @NonNull LinearLayout btnOk, @NonNull ConstraintLayout clParent,
      @NonNull FrameLayout flParent, @NonNull ImageView iconConnect, @NonNull ImageView iconRefuse,
      @NonNull LinearLayout tvBtnRefuse, @NonNull TextView tvContent,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnOk = btnOk;
    this.clParent = clParent;
    this.flParent = flParent;
    this.iconConnect = iconConnect;
    this.iconRefuse = iconRefuse;
    this.tvBtnRefuse = tvBtnRefuse;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotifyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only, with attaching done manually afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_notify_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyIncomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = (ImageFilterView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnOk;
      LinearLayout btnOk = (LinearLayout) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.clParent;
      ConstraintLayout clParent = (ConstraintLayout) rootView.findViewById(id);
      if (clParent == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after
      // avatar, btnOk and clParent have already been found.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.iconConnect;
      ImageView iconConnect = (ImageView) rootView.findViewById(id);
      if (iconConnect == null) {
        break missingId;
      }

      id = R.id.iconRefuse;
      ImageView iconRefuse = (ImageView) rootView.findViewById(id);
      if (iconRefuse == null) {
        break missingId;
      }

      id = R.id.tvBtnRefuse;
      LinearLayout tvBtnRefuse = (LinearLayout) rootView.findViewById(id);
      if (tvBtnRefuse == null) {
        break missingId;
      }

      // The layout must declare exactly tv_content and tv_nickname, whose names differ in style
      // from the camelCase ids above; a renamed id makes bind throw here.
      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // If every view above is found but this one is not, id holds R.id.tv_nickname at the break,
      // so the message names tv_nickname.
      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      return new LayoutNotifyIncomeBinding((FrameLayout) rootView, avatar, btnOk, clParent, flParent,
          iconConnect, iconRefuse, tvBtnRefuse, tvContent, tvNickname);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
