/*
 * Binds the views of the uni_account_auth_activity layout to typed fields, so callers can reach
 * them without doing their own lookups. The inflate overloads inflate that layout and hand its
 * root to bind. bind finds twelve child views by id, throws on the first one that is absent, and
 * only then calls the private constructor. The resulting object holds final references to the root
 * LinearLayout and those children, and none of them changes after construction.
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
import com.unicom.xiaowo.account.shield.ui.UnicomLoadingView;

public final class UniAccountAuthActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ctAccountAppLogo;

  @NonNull
  public final TextView ctAccountBrandView;

  @NonNull
  public final TextView ctAccountDesensphone;

  @NonNull
  public final LinearLayout ctAccountLoginBtn;

  @NonNull
  public final UnicomLoadingView ctAccountLoginLoading;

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
   * Private, so every instance comes from bind after all twelve lookups have succeeded; the
   * arguments are assigned in field order and none is checked again here.
   */
  private UniAccountAuthActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ctAccountAppLogo, @NonNull TextView ctAccountBrandView,
      @NonNull TextView ctAccountDesensphone, @NonNull LinearLayout ctAccountLoginBtn,
      @NonNull UnicomLoadingView ctAccountLoginLoading, @NonNull TextView ctAccountLoginText,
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

  /**
   * Delegates with no parent and no attach, so the root's layout_ attributes from the XML get no
   * parent to build layout params until the caller adds the root somewhere.
   */
  @NonNull
  public static UniAccountAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniAccountAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, so parent only supplies layout params for the root;
    // attaching is done separately below so that bind receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.uni_account_auth_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniAccountAuthActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: every failed lookup breaks out to the exception code below, and only the path
    // where all twelve views are found reaches the return at the end of the block.
    missingId: {
      id = R.id.ct_account_app_logo;
      // findViewById checks rootView itself and its descendants, and its generic result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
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
      UnicomLoadingView ctAccountLoginLoading = rootView.findViewById(id);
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

      // The cast requires the layout root to be a LinearLayout; a root of another class throws
      // ClassCastException here, after all lookups have succeeded.
      return new UniAccountAuthActivityBinding((LinearLayout) rootView, ctAccountAppLogo,
          ctAccountBrandView, ctAccountDesensphone, ctAccountLoginBtn, ctAccountLoginLoading,
          ctAccountLoginText, ctAccountNavGoback, ctAccountOtherLoginWay, ctAuthPrivacyCheckbox,
          ctAuthPrivacyText, titleBarLayout, tvLabel);
    }
    // id still holds the first id that failed, so the message names that view; e.g. if only
    // ct_auth_privacy_text is missing, the nine earlier lookups pass and the message ends with its
    // resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
