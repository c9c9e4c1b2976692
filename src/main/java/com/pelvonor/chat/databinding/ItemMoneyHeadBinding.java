/*
 * Binds the item_money_head layout. It holds its LinearLayout root, a title TextView, three
 * RadioButtons and the RadioGroup. inflate inflates the layout and hands the root to bind, and
 * bind fills the fields or throws. bind looks up five ids in order and throws a
 * NullPointerException naming the first id that has no view, so a returned binding has every field
 * set.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemMoneyHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headTitle;

    @NonNull
    public final RadioButton rd1;

    @NonNull
    public final RadioButton rd2;

    @NonNull
    public final RadioButton rd3;

    @NonNull
    public final RadioGroup rgDetail;

    /**
     * Only stores the views bind found. The argument order must match the call in bind.
     */
    private ItemMoneyHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView headTitle,
            @NonNull RadioButton rd1, @NonNull RadioButton rd2, @NonNull RadioButton rd3,
            @NonNull RadioGroup rgDetail) {
        this.rootView = rootView;
        this.headTitle = headTitle;
        this.rd1 = rd1;
        this.rd2 = rd2;
        this.rd3 = rd3;
        this.rgDetail = rgDetail;
    }

    /**
     * Returns the root typed as LinearLayout, narrowing the View type that ViewBinding declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoneyHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoneyHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only. Attachment, when requested, is done just
        // below by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_money_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoneyHeadBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names it.
        int id;
        missingId: {
            id = R.id.head_title;
            TextView headTitle = rootView.findViewById(id);
            if (headTitle == null) {
                break missingId;
            }

            // rd1, rd2 and rd3 are each searched from the root, not from rgDetail. Their lookups
            // succeed wherever the buttons sit in the tree, and bind does not check that they
            // belong to the group.
            id = R.id.rd1;
            RadioButton rd1 = rootView.findViewById(id);
            if (rd1 == null) {
                break missingId;
            }

            id = R.id.rd2;
            RadioButton rd2 = rootView.findViewById(id);
            if (rd2 == null) {
                break missingId;
            }

            id = R.id.rd3;
            RadioButton rd3 = rootView.findViewById(id);
            if (rd3 == null) {
                break missingId;
            }

            id = R.id.rg_detail;
            RadioGroup rgDetail = rootView.findViewById(id);
            if (rgDetail == null) {
                break missingId;
            }

            // Reached only when all five views were found. The cast requires the root passed in to
            // be a LinearLayout itself.
            return new ItemMoneyHeadBinding((LinearLayout) rootView, headTitle, rd1, rd2, rd3,
                    rgDetail);
        }
        // At this point id holds the first id that failed, e.g. R.id.rd2 if head_title and rd1
        // were found. That id is resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
