/*
 * Binds the children of the me_edit_information_wechat_activity layout to eight typed final
 * fields, with a ConstraintLayout root. Either inflate overload produces the tree and passes it to
 * bind. bind finds each required child in a fixed order, wraps the title bar in a nested binding,
 * and constructs the instance only when every lookup succeeded. A missing child makes bind throw
 * with that child's resource name instead of returning, so every view field of a returned binding
 * is non-null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationWechatActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView hint;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout selectWechatGiftLayout;

  @NonNull
  public final TextView selectWechatGiftName;

  /**
   * Stores the nested binding that TitleBarSubpageBinding.bind produced from the topLayout view,
   * not the view itself.
   */
  @NonNull
  public final TitleBarSubpageBinding topLayout;

  @NonNull
  public final TextView tvAnn;

  @NonNull
  public final EditText writeWechatEdit;

  /**
   * Kept private so only bind, after its checks, can supply these references.
   */
  private MeEditInformationWechatActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView hint, @NonNull View line,
      @NonNull RelativeLayout selectWechatGiftLayout, @NonNull TextView selectWechatGiftName,
      @NonNull TitleBarSubpageBinding topLayout, @NonNull TextView tvAnn,
      @NonNull EditText writeWechatEdit) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.hint = hint;
    this.line = line;
    this.selectWechatGiftLayout = selectWechatGiftLayout;
    this.selectWechatGiftName = selectWechatGiftName;
    this.topLayout = topLayout;
    this.tvAnn = tvAnn;
    this.writeWechatEdit = writeWechatEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationWechatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationWechatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The parent is used only to generate layout params,
    // and addView below does the attaching, throwing if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.me_edit_information_wechat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationWechatActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records the id before the lookup, so a break always leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.select_wechat_gift_layout;
      RelativeLayout selectWechatGiftLayout = rootView.findViewById(id);
      if (selectWechatGiftLayout == null) {
        break missingId;
      }

      id = R.id.select_wechat_gift_name;
      TextView selectWechatGiftName = rootView.findViewById(id);
      if (selectWechatGiftName == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Fetched as a plain View because the binding keeps only the nested wrapper built from it.
      View topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }
      // Bound before tv_ann and write_wechat_edit are checked, so an error here is raised before
      // those lookups happen.
      TitleBarSubpageBinding binding_topLayout = TitleBarSubpageBinding.bind(topLayout);

      id = R.id.tv_ann;
      TextView tvAnn = rootView.findViewById(id);
      if (tvAnn == null) {
        break missingId;
      }

      id = R.id.write_wechat_edit;
      EditText writeWechatEdit = rootView.findViewById(id);
      if (writeWechatEdit == null) {
        break missingId;
      }

      // Only reached after all lookups succeed. The cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new MeEditInformationWechatActivityBinding((ConstraintLayout) rootView, arrow, hint,
          line, selectWechatGiftLayout, selectWechatGiftName, binding_topLayout, tvAnn,
          writeWechatEdit);
    }
    // The resource name, in package:type/entry form, makes the exception identify the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
