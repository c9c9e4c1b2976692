/*
 * Binds the views of the layout_avchat_fans_group layout to typed fields: one ConstraintLayout,
 * one SimpleDraweeView, one ImageView and two TextViews. inflate adds the layout's views straight
 * into a caller-supplied parent and then runs bind on that same parent, so the parent becomes the
 * binding's root. bind looks up each view by id in a fixed order and either returns a binding with
 * every field filled or throws, naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

import java.util.Objects;

public final class LayoutAvchatFansGroupBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout fansGroup;

    @NonNull
    public final SimpleDraweeView fansGroupAnimation;

    @NonNull
    public final ImageView fansGroupIcon;

    @NonNull
    public final TextView fansGroupMemberCount;

    @NonNull
    public final TextView fansGroupName;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every parameter.
     */
    private LayoutAvchatFansGroupBinding(@NonNull View rootView, @NonNull ConstraintLayout fansGroup,
            @NonNull SimpleDraweeView fansGroupAnimation, @NonNull ImageView fansGroupIcon,
            @NonNull TextView fansGroupMemberCount, @NonNull TextView fansGroupName) {
        this.rootView = rootView;
        this.fansGroup = fansGroup;
        this.fansGroupAnimation = fansGroupAnimation;
        this.fansGroupIcon = fansGroupIcon;
        this.fansGroupMemberCount = fansGroupMemberCount;
        this.fansGroupName = fansGroupName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAvchatFansGroupBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate with a non-null root attaches the new views to parent at once,
        // which is why bind can then search parent for them.
        inflater.inflate(R.layout.layout_avchat_fans_group, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutAvchatFansGroupBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block while id still holds the id just tried, so only
        // the first missing view in this order is reported.
        missingId: {
            id = R.id.fansGroup;
            ConstraintLayout fansGroup = rootView.findViewById(id);
            if (fansGroup == null) {
                break missingId;
            }

            id = R.id.fansGroupAnimation;
            SimpleDraweeView fansGroupAnimation = rootView.findViewById(id);
            if (fansGroupAnimation == null) {
                break missingId;
            }

            id = R.id.fansGroupIcon;
            ImageView fansGroupIcon = rootView.findViewById(id);
            if (fansGroupIcon == null) {
                break missingId;
            }

            id = R.id.fansGroupMemberCount;
            TextView fansGroupMemberCount = rootView.findViewById(id);
            if (fansGroupMemberCount == null) {
                break missingId;
            }

            id = R.id.fansGroupName;
            TextView fansGroupName = rootView.findViewById(id);
            if (fansGroupName == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded, so every field is non-null as
            // annotated.
            return new LayoutAvchatFansGroupBinding(rootView, fansGroup, fansGroupAnimation, fansGroupIcon,
                    fansGroupMemberCount, fansGroupName);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
