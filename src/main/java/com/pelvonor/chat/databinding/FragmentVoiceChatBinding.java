/*
 * Holds typed references to the five child views of the voice-chat layout under a ConstraintLayout
 * root: belowText, line, recyclerView, refreshLayout and tabLayout. The inflate overloads create
 * the tree and pass it to bind, which resolves all five in that order and builds the holder only
 * if none is missing. The fields are final, so the references are fixed once bound.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentVoiceChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView belowText;

    @NonNull
    public final View line;

    @NonNull
    public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The view with id tabLayout must be a RecyclerView or subclass, since the lookup's result is
     * cast to this type on assignment in bind.
     */
    @NonNull
    public final RecyclerView tabLayout;

    private FragmentVoiceChatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView belowText,
            @NonNull View line, @NonNull LoadMoreRecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView tabLayout) {
        this.rootView = rootView;
        this.belowText = belowText;
        this.line = line;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVoiceChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by the addView below, not by the inflater, so attachToParent true
        // with a null parent throws there.
        View root = inflater.inflate(R.layout.fragment_voice_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVoiceChatBinding bind(@NonNull View rootView) {
        int id;
        // The id variable keeps the id of the lookup in progress; breaking out skips the
        // constructor and lets the code after the block name that view. Example: if belowText and
        // line exist but recyclerView does not, the message names recyclerView and the remaining
        // two are never looked up.
        missingId: {
            id = R.id.belowText;
            TextView belowText = rootView.findViewById(id);
            if (belowText == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            RecyclerView tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            return new FragmentVoiceChatBinding((ConstraintLayout) rootView, belowText, line,
                    recyclerView, refreshLayout, tabLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
