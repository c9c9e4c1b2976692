/*
 * Binds the views of layout_custom_edit_text_view to typed fields: a FrameLayout root, one
 * EditText and six numbered sets, each made of a RelativeLayout, a TextView, a cursor View and a
 * bottom-red-line View, for 25 child fields in all. Both inflate overloads create the layout
 * unattached, add it to parent only on request, and pass its root to bind. bind finds the children
 * by id, casts the root to FrameLayout, and returns a binding with every field non-null or throws
 * naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * The six sets are separate numbered fields rather than arrays, so code that walks positions 1 to
 * 6 must name each field; a seventh set would need a new field, constructor parameter, lookup and
 * constructor argument.
 */
public final class LayoutCustomEditTextViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as plain View, so callers get only View methods, such as visibility or background,
     * without a cast of their own.
     */
    @NonNull
    public final View bottomRedLine1;

    @NonNull
    public final View bottomRedLine2;

    @NonNull
    public final View bottomRedLine3;

    @NonNull
    public final View bottomRedLine4;

    @NonNull
    public final View bottomRedLine5;

    @NonNull
    public final View bottomRedLine6;

    /**
     * Also plain View; the six cursor fields are bound in the same way as the bottom lines, one id
     * each.
     */
    @NonNull
    public final View cursor1;

    @NonNull
    public final View cursor2;

    @NonNull
    public final View cursor3;

    @NonNull
    public final View cursor4;

    @NonNull
    public final View cursor5;

    @NonNull
    public final View cursor6;

    /**
     * The only EditText among the fields and the only one bound outside the six numbered sets.
     */
    @NonNull
    public final EditText etInput;

    /**
     * Each of the six ll fields is typed RelativeLayout, so a view with its id of another class
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final RelativeLayout ll1;

    @NonNull
    public final RelativeLayout ll2;

    @NonNull
    public final RelativeLayout ll3;

    @NonNull
    public final RelativeLayout ll4;

    @NonNull
    public final RelativeLayout ll5;

    @NonNull
    public final RelativeLayout ll6;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    /**
     * Arguments arrive in field-declaration order; because many share the type View or TextView,
     * swapping two of them in the call from bind would still compile but bind the wrong views to
     * those fields.
     */
    private LayoutCustomEditTextViewBinding(@NonNull FrameLayout rootView, @NonNull View bottomRedLine1,
            @NonNull View bottomRedLine2, @NonNull View bottomRedLine3, @NonNull View bottomRedLine4,
            @NonNull View bottomRedLine5, @NonNull View bottomRedLine6, @NonNull View cursor1,
            @NonNull View cursor2, @NonNull View cursor3, @NonNull View cursor4, @NonNull View cursor5,
            @NonNull View cursor6, @NonNull EditText etInput, @NonNull RelativeLayout ll1,
            @NonNull RelativeLayout ll2, @NonNull RelativeLayout ll3, @NonNull RelativeLayout ll4,
            @NonNull RelativeLayout ll5, @NonNull RelativeLayout ll6, @NonNull TextView textView1,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = rootView;
        this.bottomRedLine1 = bottomRedLine1;
        this.bottomRedLine2 = bottomRedLine2;
        this.bottomRedLine3 = bottomRedLine3;
        this.bottomRedLine4 = bottomRedLine4;
        this.bottomRedLine5 = bottomRedLine5;
        this.bottomRedLine6 = bottomRedLine6;
        this.cursor1 = cursor1;
        this.cursor2 = cursor2;
        this.cursor3 = cursor3;
        this.cursor4 = cursor4;
        this.cursor5 = cursor5;
        this.cursor6 = cursor6;
        this.etInput = etInput;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.ll5 = ll5;
        this.ll6 = ll6;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that was passed to bind, typed so callers need no cast.
        return rootView;
    }

    @NonNull
    public static LayoutCustomEditTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for no parent and no attaching; the new root then gets no layout params from
        // any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomEditTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed regardless of attachToParent, so parent only supplies layout params here
        // and attaching happens below.
        View root = inflater.inflate(R.layout.layout_custom_edit_text_view, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomEditTextViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookup order is six bottom lines, six cursors, the EditText, six ll views and six text
        // views, and only the first missing id is reported, e.g. missing cursor2 and textView1
        // names cursor2.
        missingId: {
            id = R.id.bottom_red_line1;
            View bottomRedLine1 = rootView.findViewById(id);
            if (bottomRedLine1 == null) {
                break missingId;
            }

            id = R.id.bottom_red_line2;
            View bottomRedLine2 = rootView.findViewById(id);
            if (bottomRedLine2 == null) {
                break missingId;
            }

            id = R.id.bottom_red_line3;
            View bottomRedLine3 = rootView.findViewById(id);
            if (bottomRedLine3 == null) {
                break missingId;
            }

            id = R.id.bottom_red_line4;
            View bottomRedLine4 = rootView.findViewById(id);
            if (bottomRedLine4 == null) {
                break missingId;
            }

            id = R.id.bottom_red_line5;
            View bottomRedLine5 = rootView.findViewById(id);
            if (bottomRedLine5 == null) {
                break missingId;
            }

            id = R.id.bottom_red_line6;
            View bottomRedLine6 = rootView.findViewById(id);
            if (bottomRedLine6 == null) {
                break missingId;
            }

            id = R.id.cursor1;
            View cursor1 = rootView.findViewById(id);
            if (cursor1 == null) {
                break missingId;
            }

            id = R.id.cursor2;
            View cursor2 = rootView.findViewById(id);
            if (cursor2 == null) {
                break missingId;
            }

            id = R.id.cursor3;
            View cursor3 = rootView.findViewById(id);
            if (cursor3 == null) {
                break missingId;
            }

            id = R.id.cursor4;
            View cursor4 = rootView.findViewById(id);
            if (cursor4 == null) {
                break missingId;
            }

            id = R.id.cursor5;
            View cursor5 = rootView.findViewById(id);
            if (cursor5 == null) {
                break missingId;
            }

            id = R.id.cursor6;
            View cursor6 = rootView.findViewById(id);
            if (cursor6 == null) {
                break missingId;
            }

            // Checked between the cursors and the ll views, so a missing et_input is reported
            // ahead of any missing ll or text view.
            id = R.id.et_input;
            EditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.ll_1;
            RelativeLayout ll1 = rootView.findViewById(id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll_2;
            RelativeLayout ll2 = rootView.findViewById(id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll_3;
            RelativeLayout ll3 = rootView.findViewById(id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll_4;
            RelativeLayout ll4 = rootView.findViewById(id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.ll_5;
            RelativeLayout ll5 = rootView.findViewById(id);
            if (ll5 == null) {
                break missingId;
            }

            id = R.id.ll_6;
            RelativeLayout ll6 = rootView.findViewById(id);
            if (ll6 == null) {
                break missingId;
            }

            // The last six lookups; reaching the return below means all 25 children were found.
            id = R.id.textView1;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout, even
            // though every child lookup succeeded.
            return new LayoutCustomEditTextViewBinding((FrameLayout) rootView, bottomRedLine1, bottomRedLine2,
                    bottomRedLine3, bottomRedLine4, bottomRedLine5, bottomRedLine6, cursor1, cursor2, cursor3, cursor4,
                    cursor5, cursor6, etInput, ll1, ll2, ll3, ll4, ll5, ll6, textView1, textView2, textView3, textView4,
                    textView5, textView6);
        }
        // getResourceName turns the id left from the failed lookup into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
