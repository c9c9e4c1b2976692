/*
 * Binds the activity_auth layout, which holds three sections (phone binding, real name and double
 * auth), each with a title, a message, a button text, and a background view. inflate creates the
 * layout and hands its root to bind. bind checks the child ids one by one and gives up at the
 * first absent one. A returned binding therefore holds a non-null reference for every field, and
 * its root is a ConstraintLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which in the library acts on the views it references, such as their
   * visibility, rather than being drawn as a container.
   */
  @NonNull
  public final Group groupDoubleAuth;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvBindPhoneMsg;

  @NonNull
  public final TextView tvBindPhoneTitle;

  @NonNull
  public final TextView tvBtnBindPhone;

  @NonNull
  public final TextView tvBtnDoubleAuth;

  @NonNull
  public final TextView tvBtnRealName;

  @NonNull
  public final TextView tvDoubleAuthMsg;

  @NonNull
  public final TextView tvDoubleAuthTitle;

  @NonNull
  public final TextView tvRealNameMsg;

  @NonNull
  public final TextView tvRealNameTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg1;

  @NonNull
  public final View vBg2;

  @NonNull
  public final View vBg3;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityAuthBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupDoubleAuth,
      @NonNull LinearLayout llBack, @NonNull TextView tvBindPhoneMsg,
      @NonNull TextView tvBindPhoneTitle, @NonNull TextView tvBtnBindPhone,
      @NonNull TextView tvBtnDoubleAuth, @NonNull TextView tvBtnRealName,
      @NonNull TextView tvDoubleAuthMsg, @NonNull TextView tvDoubleAuthTitle,
      @NonNull TextView tvRealNameMsg, @NonNull TextView tvRealNameTitle, @NonNull TextView tvTitle,
      @NonNull View vBg1, @NonNull View vBg2, @NonNull View vBg3) {
    this.rootView = rootView;
    this.groupDoubleAuth = groupDoubleAuth;
    this.llBack = llBack;
    this.tvBindPhoneMsg = tvBindPhoneMsg;
    this.tvBindPhoneTitle = tvBindPhoneTitle;
    this.tvBtnBindPhone = tvBtnBindPhone;
    this.tvBtnDoubleAuth = tvBtnDoubleAuth;
    this.tvBtnRealName = tvBtnRealName;
    this.tvDoubleAuthMsg = tvDoubleAuthMsg;
    this.tvDoubleAuthTitle = tvDoubleAuthTitle;
    this.tvRealNameMsg = tvRealNameMsg;
    this.tvRealNameTitle = tvRealNameTitle;
    this.tvTitle = tvTitle;
    this.vBg1 = vBg1;
    this.vBg2 = vBg2;
    this.vBg3 = vBg3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout root. The parent, if
    // given, only shapes the root's layout params before the optional addView below.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the exception reports only
      // the first one, groupDoubleAuth before llBack and so on.
      id = R.id.groupDoubleAuth;
      Group groupDoubleAuth = rootView.findViewById(id);
      if (groupDoubleAuth == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tvBindPhoneMsg;
      TextView tvBindPhoneMsg = rootView.findViewById(id);
      if (tvBindPhoneMsg == null) {
        break missingId;
      }

      id = R.id.tvBindPhoneTitle;
      TextView tvBindPhoneTitle = rootView.findViewById(id);
      if (tvBindPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvBtnBindPhone;
      TextView tvBtnBindPhone = rootView.findViewById(id);
      if (tvBtnBindPhone == null) {
        break missingId;
      }

      id = R.id.tvBtnDoubleAuth;
      TextView tvBtnDoubleAuth = rootView.findViewById(id);
      if (tvBtnDoubleAuth == null) {
        break missingId;
      }

      id = R.id.tvBtnRealName;
      TextView tvBtnRealName = rootView.findViewById(id);
      if (tvBtnRealName == null) {
        break missingId;
      }

      id = R.id.tvDoubleAuthMsg;
      TextView tvDoubleAuthMsg = rootView.findViewById(id);
      if (tvDoubleAuthMsg == null) {
        break missingId;
      }

      id = R.id.tvDoubleAuthTitle;
      TextView tvDoubleAuthTitle = rootView.findViewById(id);
      if (tvDoubleAuthTitle == null) {
        break missingId;
      }

      id = R.id.tvRealNameMsg;
      TextView tvRealNameMsg = rootView.findViewById(id);
      if (tvRealNameMsg == null) {
        break missingId;
      }

      id = R.id.tvRealNameTitle;
      TextView tvRealNameTitle = rootView.findViewById(id);
      if (tvRealNameTitle == null) {
        break missingId;
      }

      // This lookup uses the snake_case id tv_title, while the other lookups in this method use
      // camelCase ids such as tvBindPhoneMsg. Renaming either id in the layout needs the matching
      // change here.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg1;
      View vBg1 = rootView.findViewById(id);
      if (vBg1 == null) {
        break missingId;
      }

      id = R.id.vBg2;
      View vBg2 = rootView.findViewById(id);
      if (vBg2 == null) {
        break missingId;
      }

      id = R.id.vBg3;
      View vBg3 = rootView.findViewById(id);
      if (vBg3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all fifteen child lookups have
      // passed. A root of any other type then fails with ClassCastException instead of the
      // missing-view exception.
      return new ActivityAuthBinding((ConstraintLayout) rootView, groupDoubleAuth, llBack,
          tvBindPhoneMsg, tvBindPhoneTitle, tvBtnBindPhone, tvBtnDoubleAuth, tvBtnRealName,
          tvDoubleAuthMsg, tvDoubleAuthTitle, tvRealNameMsg, tvRealNameTitle, tvTitle, vBg1, vBg2,
          vBg3);
    }
    // getResourceName turns the stored int id back into its full resource name for the message, so
    // the exception points to the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
