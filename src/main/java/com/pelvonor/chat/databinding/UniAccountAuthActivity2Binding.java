/*
 * Binds the uni_account_auth_activity2 layout: a LinearLayout root and twelve child views of mixed
 * types, namely two ImageViews, six TextViews, a CheckBox, a LinearLayout, a RelativeLayout and a
 * UnicomLoadingView. inflate builds the tree and passes its root to bind. bind looks up all twelve
 * ids in field order and constructs the binding only when each one is found. The first missing id
 * ends the search and is reported by resource name in a NullPointerException. Since the
 * constructor is private and called only from bind, every public field of a returned instance
 * refers to a view found in that tree.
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

public final class UniAccountAuthActivity2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ctAccountAppLogo;

    @NonNull
    public final TextView ctAccountBrandView;

    @NonNull
    public final TextView ctAccountDesensphone;

    /**
     * A LinearLayout, not a Button, so the view with this id must be a LinearLayout or subclass; a
     * mismatch fails with ClassCastException during bind.
     */
    @NonNull
    public final LinearLayout ctAccountLoginBtn;

    /**
     * The layout must declare a view of class UnicomLoadingView, or a subclass, under
     * ct_account_login_loading for the typed lookup to succeed.
     */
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
     * Private, so only bind creates instances, and only after all twelve lookups have returned
     * non-null views; no checks are repeated here.
     */
    private UniAccountAuthActivity2Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView ctAccountAppLogo, @NonNull TextView ctAccountBrandView,
            @NonNull TextView ctAccountDesensphone, @NonNull LinearLayout ctAccountLoginBtn,
            @NonNull UnicomLoadingView ctAccountLoginLoading,
            @NonNull TextView ctAccountLoginText, @NonNull ImageView ctAccountNavGoback,
            @NonNull TextView ctAccountOtherLoginWay, @NonNull CheckBox ctAuthPrivacyCheckbox,
            @NonNull TextView ctAuthPrivacyText, @NonNull RelativeLayout titleBarLayout,
            @NonNull TextView tvLabel) {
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
    public static UniAccountAuthActivity2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UniAccountAuthActivity2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for it while returning
        // the layout's own root, which bind needs; attaching afterwards requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.uni_account_auth_activity2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UniAccountAuthActivity2Binding bind(@NonNull View rootView) {
        // Set before each lookup so that, on failure, it names the view that was not found.
        int id;
        // A break from any check below skips the return and falls through to the exception; views
        // found before the failure are discarded.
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
            // findViewById is generic, so the assignment casts to UnicomLoadingView; a view of
            // another class under this id throws ClassCastException rather than returning null.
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

            // Requires the layout's root element to be a LinearLayout; any other type throws
            // ClassCastException.
            return new UniAccountAuthActivity2Binding((LinearLayout) rootView, ctAccountAppLogo,
                    ctAccountBrandView, ctAccountDesensphone, ctAccountLoginBtn,
                    ctAccountLoginLoading, ctAccountLoginText, ctAccountNavGoback,
                    ctAccountOtherLoginWay, ctAuthPrivacyCheckbox, ctAuthPrivacyText,
                    titleBarLayout, tvLabel);
        }
        // For example, if the first eight lookups succeed and ct_auth_privacy_checkbox is absent,
        // id still holds R.id.ct_auth_privacy_checkbox and that name appears in the message;
        // ct_auth_privacy_text, title_bar_layout and tv_label are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
