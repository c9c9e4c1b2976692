/*
 * Binds the views of the ct_account_auth_activity layout into one object whose public final fields
 * point at twelve child views under a LinearLayout root. It looks up the same IDs, in the same
 * order, as the activity2 binding, but inflates a different layout resource. The inflate overloads
 * create the tree and delegate to bind. bind either returns a fully populated instance or throws,
 * naming the first ID it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class CtAccountAuthActivityBinding implements ViewBinding {
  /**
   * Held privately and handed out only by getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, this is set once in the constructor from a lookup that bind has
   * already checked for null.
   */
  @NonNull
  public final ImageView ctAccountAppLogo;

  @NonNull
  public final TextView ctAccountBrandView;

  @NonNull
  public final TextView ctAccountDesensphone;

  @NonNull
  public final LinearLayout ctAccountLoginBtn;

  @NonNull
  public final ImageView ctAccountLoginLoading;

  @NonNull
  public final TextView ctAccountLoginText;

  @NonNull
  public final ImageView ctAccountNavGoback;

  @NonNull
  public final TextView ctAccountOtherLoginWay;

  @NonNull
  public final CheckBox ctAuthPrivacyCheckbox;

  @NonNull
  public final TextView ctAuthPrivacyText;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private constructor: only bind calls it, and only after every view reference is known to be
   * non-null.
   */
  private CtAccountAuthActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ctAccountAppLogo, @NonNull TextView ctAccountBrandView,
      @NonNull TextView ctAccountDesensphone, @NonNull LinearLayout ctAccountLoginBtn,
      @NonNull ImageView ctAccountLoginLoading, @NonNull TextView ctAccountLoginText,
      @NonNull ImageView ctAccountNavGoback, @NonNull TextView ctAccountOtherLoginWay,
      @NonNull CheckBox ctAuthPrivacyCheckbox, @NonNull TextView ctAuthPrivacyText,
      @NonNull RelativeLayout titleBarLayout, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ctAccountAppLogo = ctAccountAppLogo;
    this.ctAccountBrandView = ctAccountBrandView;
    this.ctAccountDesensphone = ctAccountDesensphone;
    this.ctAccountLoginBtn = ctAccountLoginBtn;
    this.ctAccountLoginLoading = ctAccountLoginLoading;
    this.ctAccountLoginText = ctAccountLoginText;
    this.ctAccountNavGoback = ctAccountNavGoback;
    this.ctAccountOtherLoginWay = ctAccountOtherLoginWay;
    this.ctAuthPrivacyCheckbox = ctAuthPrivacyCheckbox;
    this.ctAuthPrivacyText = ctAuthPrivacyText;
    this.titleBarLayout = titleBarLayout;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtAccountAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached tree: no parent is used for layout parameters and no
    // attach happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtAccountAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself. A non-null
    // parent still shapes the root's layout parameters; attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.ct_account_auth_activity, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtAccountAuthActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // The labelled block acts as a single exit for failure. Any null lookup breaks out with id
    // already holding the ID just tried. For example, if the layout lacks tv_label, eleven lookups
    // succeed, the twelfth breaks, and the message names tv_label.
    missingId: {
      id = R.id.ct_account_app_logo;
      ImageView ctAccountAppLogo = rootView.findViewById(id);
      if (ctAccountAppLogo == null) {
        break missingId;
      }

      id = R.id.ct_account_brand_view;
      TextView ctAccountBrandView = rootView.findViewById(id);
      if (ctAccountBrandView == null) {
        break missingId;
      }

      id = R.id.ct_account_desensphone;
      TextView ctAccountDesensphone = rootView.findViewById(id);
      if (ctAccountDesensphone == null) {
        break missingId;
      }

      id = R.id.ct_account_login_btn;
      LinearLayout ctAccountLoginBtn = rootView.findViewById(id);
      if (ctAccountLoginBtn == null) {
        break missingId;
      }

      id = R.id.ct_account_login_loading;
      ImageView ctAccountLoginLoading = rootView.findViewById(id);
      if (ctAccountLoginLoading == null) {
        break missingId;
      }

      id = R.id.ct_account_login_text;
      TextView ctAccountLoginText = rootView.findViewById(id);
      if (ctAccountLoginText == null) {
        break missingId;
      }

      id = R.id.ct_account_nav_goback;
      ImageView ctAccountNavGoback = rootView.findViewById(id);
      if (ctAccountNavGoback == null) {
        break missingId;
      }

      id = R.id.ct_account_other_login_way;
      TextView ctAccountOtherLoginWay = rootView.findViewById(id);
      if (ctAccountOtherLoginWay == null) {
        break missingId;
      }

      id = R.id.ct_auth_privacy_checkbox;
      CheckBox ctAuthPrivacyCheckbox = rootView.findViewById(id);
      if (ctAuthPrivacyCheckbox == null) {
        break missingId;
      }

      id = R.id.ct_auth_privacy_text;
      TextView ctAuthPrivacyText = rootView.findViewById(id);
      if (ctAuthPrivacyText == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Only reached when no lookup broke out of the block. The cast requires the root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new CtAccountAuthActivityBinding((LinearLayout) rootView, ctAccountAppLogo,
          ctAccountBrandView, ctAccountDesensphone, ctAccountLoginBtn, ctAccountLoginLoading,
          ctAccountLoginText, ctAccountNavGoback, ctAccountOtherLoginWay, ctAuthPrivacyCheckbox,
          ctAuthPrivacyText, titleBarLayout, tvLabel);
    }
    // Converts the stored ID into its resource name for the message. This is only reached after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
