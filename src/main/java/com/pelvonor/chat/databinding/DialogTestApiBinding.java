package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogTestApiBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final Button btnLogin;

    @NonNull public final Button btnRequest;

    /**
     * Same object as rootView and getRoot; bind casts the root rather than looking up a child.
     */
    @NonNull public final ConstraintLayout clContent;

    @NonNull public final EditText etRequest;

    @NonNull public final EditText etResponse;

    @NonNull public final EditText etResponseUrl;

    @NonNull public final EditText etUrl;

    private DialogTestApiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
            @NonNull Button btnRequest, @NonNull ConstraintLayout clContent,
            @NonNull EditText etRequest, @NonNull EditText etResponse,
            @NonNull EditText etResponseUrl, @NonNull EditText etUrl) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnRequest = btnRequest;
        this.clContent = clContent;
        this.etRequest = etRequest;
        this.etResponse = etResponse;
        this.etResponseUrl = etResponseUrl;
        this.etUrl = etUrl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTestApiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTestApiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here stops the inflater from attaching, so the returned view is the layout
        // root that bind expects; attaching is done in the next step.
        View root = inflater.inflate(R.layout.dialog_test_api, parent, false);
        // The parent must be non-null when this is true, as addView has no null guard.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTestApiBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ids are assigned just before each lookup, so after a break id names the first missing
        // child; for example, with both buttons present and etRequest absent, id is
        // R.id.etRequest.
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_request;
            Button btnRequest = rootView.findViewById(id);
            if (btnRequest == null) {
                break missingId;
            }

            // The cast comes after the two button lookups; once those succeed, a root that is not
            // a ConstraintLayout fails here with ClassCastException.
            ConstraintLayout clContent = (ConstraintLayout) rootView;

            id = R.id.etRequest;
            EditText etRequest = rootView.findViewById(id);
            if (etRequest == null) {
                break missingId;
            }

            id = R.id.etResponse;
            EditText etResponse = rootView.findViewById(id);
            if (etResponse == null) {
                break missingId;
            }

            id = R.id.etResponseUrl;
            EditText etResponseUrl = rootView.findViewById(id);
            if (etResponseUrl == null) {
                break missingId;
            }

            id = R.id.etUrl;
            // findViewById also matches the root and descends depth-first, so if two views share
            // this id the first one reached is bound.
            EditText etUrl = rootView.findViewById(id);
            if (etUrl == null) {
                break missingId;
            }

            return new DialogTestApiBinding((ConstraintLayout) rootView, btnLogin, btnRequest,
                    clContent, etRequest, etResponse, etResponseUrl, etUrl);
        }
        // Reached only by breaking out; the resource name makes the message show which layout id
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
