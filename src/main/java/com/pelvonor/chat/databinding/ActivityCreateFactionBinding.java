/*
 * Exposes the eleven child views of the activity_create_faction layout as final typed fields under
 * a ConstraintLayout root. These views include two EditText inputs. Both inflate overloads produce
 * the view tree and hand it to bind. bind resolves the IDs in a fixed sequence and stops at the
 * first one that is absent rather than returning a partly filled binding. The binding holds no
 * state beyond these references and does no lookups after construction.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityCreateFactionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView createButton;

    @NonNull
    public final TextView factionAnnouncementHint;

    /**
     * factionDescEdit and factionNameEdit are typed as EditText, so bind fails with
     * ClassCastException if the layout puts another widget under either ID.
     */
    @NonNull
    public final EditText factionDescEdit;

    @NonNull
    public final EditText factionNameEdit;

    @NonNull
    public final TextView factionNameHint;

    /**
     * Only found and stored here; nothing in this class sets its text.
     */
    @NonNull
    public final TextView inputCounter;

    /**
     * line and topLine accept any View subclass, since they are declared as plain View.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView title;

    @NonNull
    public final View topLine;

    /**
     * Private; instances come only from bind, after every lookup has returned non-null.
     */
    private ActivityCreateFactionBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull SimpleDraweeView avatar, @NonNull ImageView backButton,
                                         @NonNull TextView createButton, @NonNull TextView factionAnnouncementHint,
                                         @NonNull EditText factionDescEdit, @NonNull EditText factionNameEdit,
                                         @NonNull TextView factionNameHint, @NonNull TextView inputCounter,
                                         @NonNull View line, @NonNull TextView title, @NonNull View topLine) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.backButton = backButton;
        this.createButton = createButton;
        this.factionAnnouncementHint = factionAnnouncementHint;
        this.factionDescEdit = factionDescEdit;
        this.factionNameEdit = factionNameEdit;
        this.factionNameHint = factionNameHint;
        this.inputCounter = inputCounter;
        this.line = line;
        this.title = title;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root.
     */
    @NonNull
    public static ActivityCreateFactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attaching, the root is added after inflation rather than by the inflater, so bind
     * receives the layout root and not parent. parent must be non-null in that case.
     */
    @NonNull
    public static ActivityCreateFactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_create_faction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order shown, and id tracks the current one. If both factionNameHint and
     * title were absent, the break happens at factionNameHint, so the exception names that ID and
     * title is never checked.
     */
    @NonNull
    public static ActivityCreateFactionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.avatar;
            SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.createButton;
            TextView createButton = rootView.findViewById(id);
            if (createButton == null) {
                break missingId;
            }

            id = R.id.factionAnnouncementHint;
            TextView factionAnnouncementHint = rootView.findViewById(id);
            if (factionAnnouncementHint == null) {
                break missingId;
            }

            id = R.id.factionDescEdit;
            EditText factionDescEdit = rootView.findViewById(id);
            if (factionDescEdit == null) {
                break missingId;
            }

            id = R.id.factionNameEdit;
            EditText factionNameEdit = rootView.findViewById(id);
            if (factionNameEdit == null) {
                break missingId;
            }

            id = R.id.factionNameHint;
            TextView factionNameHint = rootView.findViewById(id);
            if (factionNameHint == null) {
                break missingId;
            }

            id = R.id.inputCounter;
            TextView inputCounter = rootView.findViewById(id);
            if (inputCounter == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topLine;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new ActivityCreateFactionBinding((ConstraintLayout) rootView, avatar, backButton, createButton,
                    factionAnnouncementHint, factionDescEdit, factionNameEdit, factionNameHint, inputCounter, line,
                    title, topLine);
        }
        // id still holds the ID whose lookup just returned null, so the name points at the first
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
