/*
 * Binds the views of layout_avchat_net_state to typed fields: a ConstraintLayout root, two more
 * ConstraintLayouts, two ImageViews and six TextViews. Either inflate overload creates the layout
 * without attaching it, adds it to parent only when asked, and hands the new root to bind. bind
 * finds each child by id in a fixed order, casts the root to ConstraintLayout, and either returns
 * a binding whose fields are all non-null or throws naming the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutAvchatNetStateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView cpu;

    @NonNull
    public final TextView delay;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView memory;

    @NonNull
    public final TextView msgServer;

    @NonNull
    public final TextView speed;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleLayout;

    private LayoutAvchatNetStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView cpu, @NonNull TextView delay, @NonNull ImageView icon,
            @NonNull ConstraintLayout infoLayout, @NonNull TextView memory, @NonNull TextView msgServer,
            @NonNull TextView speed, @NonNull TextView title, @NonNull ConstraintLayout titleLayout) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.cpu = cpu;
        this.delay = delay;
        this.icon = icon;
        this.infoLayout = infoLayout;
        this.memory = memory;
        this.msgServer = msgServer;
        this.speed = speed;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAvchatNetStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for no parent and no attaching; with a null parent the inflater gives the new
        // root no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAvchatNetStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed even when attachToParent is true, so the inflater uses parent only to
        // build layout params and the attach is done separately below.
        View root = inflater.inflate(R.layout.layout_avchat_net_state, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAvchatNetStateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in field order, so when several views are absent the one named in the
        // exception is the first of them below, e.g. missing delay and speed reports delay.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.cpu;
            TextView cpu = rootView.findViewById(id);
            if (cpu == null) {
                break missingId;
            }

            id = R.id.delay;
            TextView delay = rootView.findViewById(id);
            if (delay == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            ConstraintLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.memory;
            TextView memory = rootView.findViewById(id);
            if (memory == null) {
                break missingId;
            }

            id = R.id.msg_server;
            TextView msgServer = rootView.findViewById(id);
            if (msgServer == null) {
                break missingId;
            }

            id = R.id.speed;
            TextView speed = rootView.findViewById(id);
            if (speed == null) {
                break missingId;
            }

            // The title id comes from androidx.media's R class, not the app's R, so this matches
            // the view in the layout that carries that library id.
            id = androidx.media.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            ConstraintLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // Reached only when all ten children were found; the cast throws ClassCastException if
            // the given root is not a ConstraintLayout.
            return new LayoutAvchatNetStateBinding((ConstraintLayout) rootView, arrow, cpu, delay, icon, infoLayout,
                    memory, msgServer, speed, title, titleLayout);
        }
        // getResourceName converts the id left over from the failed lookup into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
