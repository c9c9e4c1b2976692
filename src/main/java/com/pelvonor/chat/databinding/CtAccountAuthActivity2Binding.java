/*
 * Binds the views of the ct_account_auth_activity2 layout, whose root is a LinearLayout, into one
 * object of final fields. Either inflate overload builds the view tree and passes it to bind. A
 * caller that already holds the tree can call bind directly. bind looks up twelve views by ID in a
 * fixed order and builds the object only when every one of them exists; otherwise it throws.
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

public final class CtAccountAuthActivity2Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below refers to a view that bind found under the root, so none of them is
   * null once an instance exists.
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
   * Private, so an instance can only come out of bind after all twelve lookups have succeeded.
   */
  private CtAccountAuthActivity2Binding(@NonNull LinearLayout rootView,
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
  public static CtAccountAuthActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtAccountAuthActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so a given parent still supplies the root's
    // layout parameters. Attaching is then done by hand below, which makes the inflater return the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.ct_account_auth_activity2, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null. The one-argument overload avoids
      // this only by pairing null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtAccountAuthActivity2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Every step stores the ID in id before its lookup, so a break leaves id naming the first view
    // that was absent. For example, if only ct_account_login_btn is absent, three lookups succeed,
    // id becomes R.id.ct_account_login_btn, and that name reaches the exception.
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

      // Reached only when all twelve views were found. The cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new CtAccountAuthActivity2Binding((LinearLayout) rootView, ctAccountAppLogo,
          ctAccountBrandView, ctAccountDesensphone, ctAccountLoginBtn, ctAccountLoginLoading,
          ctAccountLoginText, ctAccountNavGoback, ctAccountOtherLoginWay, ctAuthPrivacyCheckbox,
          ctAuthPrivacyText, titleBarLayout, tvLabel);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
