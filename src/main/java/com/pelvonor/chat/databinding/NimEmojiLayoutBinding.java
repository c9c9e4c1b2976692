/*
 * Binds the nim_emoji_layout layout: a LinearLayout root holding a ViewPager, a
 * HorizontalScrollView, a delete ImageView, two nested LinearLayouts and two plain divider views.
 * inflate builds the tree and passes it to bind. bind looks up seven ids in a fixed order and
 * stops at the first absent one, so a binding exists only when all seven are found. The root also
 * fills emojiLayout, so callers can reach the same LinearLayout through either emojiLayout or
 * getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;

public final class NimEmojiLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bottomDividerLine;

    @NonNull
    public final LinearLayout emojTabView;

    @NonNull
    public final HorizontalScrollView emojTabViewContainer;

    @NonNull
    public final ImageView emojiDel;

    @NonNull
    public final LinearLayout emojiLayout;

    @NonNull
    public final LinearLayout layoutScrBottom;

    @NonNull
    public final ViewPager scrPlugin;

    @NonNull
    public final View topDividerLine;

    private NimEmojiLayoutBinding(@NonNull LinearLayout rootView, @NonNull View bottomDividerLine,
            @NonNull LinearLayout emojTabView, @NonNull HorizontalScrollView emojTabViewContainer,
            @NonNull ImageView emojiDel, @NonNull LinearLayout emojiLayout, @NonNull LinearLayout layoutScrBottom,
            @NonNull ViewPager scrPlugin, @NonNull View topDividerLine) {
        this.rootView = rootView;
        this.bottomDividerLine = bottomDividerLine;
        this.emojTabView = emojTabView;
        this.emojTabViewContainer = emojTabViewContainer;
        this.emojiDel = emojiDel;
        this.emojiLayout = emojiLayout;
        this.layoutScrBottom = layoutScrBottom;
        this.scrPlugin = scrPlugin;
        this.topDividerLine = topDividerLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NimEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NimEmojiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, while parent still supplies layout params; the root is
        // added by hand below, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.nim_emoji_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NimEmojiLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            id = R.id.bottom_divider_line;
            // Divider views are kept as plain View, so any view class with this id passes without
            // a cast.
            View bottomDividerLine = rootView.findViewById(id);
            if (bottomDividerLine == null) {
                break missingId;
            }

            id = R.id.emoj_tab_view;
            // Typed lookups cast their result, so a view with the right id but another class
            // throws ClassCastException rather than the missing-view exception.
            LinearLayout emojTabView = (LinearLayout) rootView.findViewById(id);
            if (emojTabView == null) {
                break missingId;
            }

            id = R.id.emoj_tab_view_container;
            HorizontalScrollView emojTabViewContainer = (HorizontalScrollView) rootView.findViewById(id);
            if (emojTabViewContainer == null) {
                break missingId;
            }

            id = R.id.emojiDel;
            ImageView emojiDel = (ImageView) rootView.findViewById(id);
            if (emojiDel == null) {
                break missingId;
            }

            // The root is used directly, between lookups, and this step cannot break out; id keeps
            // the value from the emojiDel lookup until the next assignment.
            LinearLayout emojiLayout = (LinearLayout) rootView;

            id = R.id.layout_scr_bottom;
            LinearLayout layoutScrBottom = (LinearLayout) rootView.findViewById(id);
            if (layoutScrBottom == null) {
                break missingId;
            }

            id = R.id.scrPlugin;
            ViewPager scrPlugin = (ViewPager) rootView.findViewById(id);
            if (scrPlugin == null) {
                break missingId;
            }

            id = R.id.top_divider_line;
            View topDividerLine = rootView.findViewById(id);
            if (topDividerLine == null) {
                break missingId;
            }

            return new NimEmojiLayoutBinding((LinearLayout) rootView, bottomDividerLine, emojTabView,
                    emojTabViewContainer, emojiDel, emojiLayout, layoutScrBottom, scrPlugin, topDividerLine);
        }
        // Example: if every view up to emojiDel is found but layout_scr_bottom is absent, id was
        // last set to R.id.layout_scr_bottom. That name is reported, and scrPlugin and
        // top_divider_line are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
