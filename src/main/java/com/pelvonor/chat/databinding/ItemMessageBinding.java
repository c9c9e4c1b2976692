/*
 * Holds typed references to the root and the twenty-five required child views of the item_message
 * layout, so callers reach each view through a field instead of repeated lookups. An instance is
 * made only by bind. bind is called either directly on a view that is already inflated, or through
 * inflate, which inflates R.layout.item_message and passes the new root to bind. bind looks up
 * every id under the root in a fixed order. At the first id that yields no view it throws, so a
 * binding that is returned has every field filled. The object keeps no other state, and its fields
 * are final from construction on.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Both inflate overloads
 * end in bind.
 */
public final class ItemMessageBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the view it is given to LinearLayout, so a root of any
     * other type fails with a ClassCastException before this field is ever set.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field below holds a view found under the root by its R.id and is non-null once
     * bind returns. Callers need no null checks, but a view removed from the layout makes bind
     * throw instead.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ConstraintLayout customLayout;

    @NonNull
    public final TextView errorAdText;

    @NonNull
    public final TextView evaluate;

    @NonNull
    public final SimpleDraweeView leftAvatar;

    @NonNull
    public final RelativeLayout leftMessage;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final ImageView leftPayIcon;

    @NonNull
    public final TextView leftPayStatus;

    @NonNull
    public final ImageView leftVipLevel;

    @NonNull
    public final ConstraintLayout normalLayout;

    @NonNull
    public final SimpleDraweeView rightAvatar;

    @NonNull
    public final RelativeLayout rightMessage;

    @NonNull
    public final ConstraintLayout rightPanel;

    @NonNull
    public final RelativeLayout rightPanelTop;

    @NonNull
    public final ImageView rightPayIcon;

    @NonNull
    public final TextView rightPayStatus;

    @NonNull
    public final ImageView rightVipLevel;

    @NonNull
    public final RelativeLayout rlRightAvatarVipLevel;

    @NonNull
    public final ImageView sendError;

    @NonNull
    public final RelativeLayout sendStatus;

    @NonNull
    public final ProgressBar sending;

    @NonNull
    public final TextView systemMessage;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final TextView tvStatus;

    /**
     * Only stores what bind found and does no lookups or checks of its own. When a view is added
     * or removed, the parameter list, the field list and the call in bind must change together,
     * and in the same order.
     */
    private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
            @NonNull ConstraintLayout customLayout, @NonNull TextView errorAdText,
            @NonNull TextView evaluate, @NonNull SimpleDraweeView leftAvatar,
            @NonNull RelativeLayout leftMessage, @NonNull LinearLayout leftPanel,
            @NonNull ImageView leftPayIcon, @NonNull TextView leftPayStatus,
            @NonNull ImageView leftVipLevel, @NonNull ConstraintLayout normalLayout,
            @NonNull SimpleDraweeView rightAvatar, @NonNull RelativeLayout rightMessage,
            @NonNull ConstraintLayout rightPanel, @NonNull RelativeLayout rightPanelTop,
            @NonNull ImageView rightPayIcon, @NonNull TextView rightPayStatus,
            @NonNull ImageView rightVipLevel, @NonNull RelativeLayout rlRightAvatarVipLevel,
            @NonNull ImageView sendError, @NonNull RelativeLayout sendStatus,
            @NonNull ProgressBar sending, @NonNull TextView systemMessage,
            @NonNull TextView timestamp, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.customLayout = customLayout;
        this.errorAdText = errorAdText;
        this.evaluate = evaluate;
        this.leftAvatar = leftAvatar;
        this.leftMessage = leftMessage;
        this.leftPanel = leftPanel;
        this.leftPayIcon = leftPayIcon;
        this.leftPayStatus = leftPayStatus;
        this.leftVipLevel = leftVipLevel;
        this.normalLayout = normalLayout;
        this.rightAvatar = rightAvatar;
        this.rightMessage = rightMessage;
        this.rightPanel = rightPanel;
        this.rightPanelTop = rightPanelTop;
        this.rightPayIcon = rightPayIcon;
        this.rightPayStatus = rightPayStatus;
        this.rightVipLevel = rightVipLevel;
        this.rlRightAvatarVipLevel = rlRightAvatarVipLevel;
        this.sendError = sendError;
        this.sendStatus = sendStatus;
        this.sending = sending;
        this.systemMessage = systemMessage;
        this.timestamp = timestamp;
        this.tvStatus = tvStatus;
    }

    /**
     * Returns the stored root typed as LinearLayout rather than plain View, so callers can use
     * LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. With a null parent the inflater cannot build
     * layout params for the root, so the root element's layout_ attributes take effect only once a
     * container assigns params.
     */
    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly.
     */
    @NonNull
    public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params come from the layout file. The attach
        // flag is false so the inflater returns the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.item_message, parent, false);
        // Attaching happens before bind runs. If bind then throws for a missing id, the root has
        // already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches rootView and its descendants for each id in the same order as the fields. The view
     * must come from R.layout.item_message, or from a layout that has all these ids and a
     * LinearLayout root.
     */
    @NonNull
    public static ItemMessageBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names it.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported when several views are
            // absent. Say checkBox is present but customLayout and evaluate are both missing. The
            // block is left with id equal to R.id.customLayout, evaluate is never looked up, and
            // only customLayout is named in the message.
            id = R.id.checkBox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.customLayout;
            ConstraintLayout customLayout = rootView.findViewById(id);
            if (customLayout == null) {
                break missingId;
            }

            id = R.id.error_ad_text;
            TextView errorAdText = rootView.findViewById(id);
            if (errorAdText == null) {
                break missingId;
            }

            id = R.id.evaluate;
            TextView evaluate = rootView.findViewById(id);
            if (evaluate == null) {
                break missingId;
            }

            id = R.id.leftAvatar;
            // findViewById's result is cast to the declared local type as it is assigned. A view
            // with this id but of another class fails here with a ClassCastException rather than
            // taking the missing-view path.
            SimpleDraweeView leftAvatar = rootView.findViewById(id);
            if (leftAvatar == null) {
                break missingId;
            }

            id = R.id.leftMessage;
            RelativeLayout leftMessage = rootView.findViewById(id);
            if (leftMessage == null) {
                break missingId;
            }

            id = R.id.leftPanel;
            LinearLayout leftPanel = rootView.findViewById(id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.leftPayIcon;
            ImageView leftPayIcon = rootView.findViewById(id);
            if (leftPayIcon == null) {
                break missingId;
            }

            id = R.id.leftPayStatus;
            TextView leftPayStatus = rootView.findViewById(id);
            if (leftPayStatus == null) {
                break missingId;
            }

            id = R.id.leftVipLevel;
            ImageView leftVipLevel = rootView.findViewById(id);
            if (leftVipLevel == null) {
                break missingId;
            }

            id = R.id.normalLayout;
            ConstraintLayout normalLayout = rootView.findViewById(id);
            if (normalLayout == null) {
                break missingId;
            }

            id = R.id.rightAvatar;
            SimpleDraweeView rightAvatar = rootView.findViewById(id);
            if (rightAvatar == null) {
                break missingId;
            }

            id = R.id.rightMessage;
            RelativeLayout rightMessage = rootView.findViewById(id);
            if (rightMessage == null) {
                break missingId;
            }

            id = R.id.rightPanel;
            ConstraintLayout rightPanel = rootView.findViewById(id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.rightPanelTop;
            RelativeLayout rightPanelTop = rootView.findViewById(id);
            if (rightPanelTop == null) {
                break missingId;
            }

            id = R.id.rightPayIcon;
            ImageView rightPayIcon = rootView.findViewById(id);
            if (rightPayIcon == null) {
                break missingId;
            }

            id = R.id.rightPayStatus;
            TextView rightPayStatus = rootView.findViewById(id);
            if (rightPayStatus == null) {
                break missingId;
            }

            id = R.id.rightVipLevel;
            ImageView rightVipLevel = rootView.findViewById(id);
            if (rightVipLevel == null) {
                break missingId;
            }

            // The id in the layout uses underscores and mixed case, while the field is
            // camel-cased. The error message shows the resource entry name, not the field name.
            id = R.id.rl_rightAvatar_VipLevel;
            RelativeLayout rlRightAvatarVipLevel = rootView.findViewById(id);
            if (rlRightAvatarVipLevel == null) {
                break missingId;
            }

            id = R.id.sendError;
            ImageView sendError = rootView.findViewById(id);
            if (sendError == null) {
                break missingId;
            }

            id = R.id.sendStatus;
            RelativeLayout sendStatus = rootView.findViewById(id);
            if (sendStatus == null) {
                break missingId;
            }

            id = R.id.sending;
            ProgressBar sending = rootView.findViewById(id);
            if (sending == null) {
                break missingId;
            }

            id = R.id.systemMessage;
            TextView systemMessage = rootView.findViewById(id);
            if (systemMessage == null) {
                break missingId;
            }

            id = R.id.timestamp;
            TextView timestamp = rootView.findViewById(id);
            if (timestamp == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            // Reached only when all twenty-five lookups succeed. The cast needs the passed root
            // itself to be a LinearLayout; a matching child is not enough.
            return new ItemMessageBinding((LinearLayout) rootView, checkBox, customLayout,
                    errorAdText, evaluate, leftAvatar, leftMessage, leftPanel, leftPayIcon,
                    leftPayStatus, leftVipLevel, normalLayout, rightAvatar, rightMessage,
                    rightPanel, rightPanelTop, rightPayIcon, rightPayStatus, rightVipLevel,
                    rlRightAvatarVipLevel, sendError, sendStatus, sending, systemMessage,
                    timestamp, tvStatus);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // names the view rather than a raw number. It throws Resources.NotFoundException for an id
        // these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned. A missing view surfaces as a NullPointerException whose
        // message carries the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
