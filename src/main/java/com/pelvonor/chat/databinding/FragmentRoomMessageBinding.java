/*
 * Holds typed references to the views of the fragment_room_message layout, whose root is a
 * RelativeLayout. inflate creates the layout and passes its root to bind. bind looks up eight ids
 * in order, and the first one with no view throws a NullPointerException naming it. Otherwise
 * every reference goes to the private constructor. The public root field is not looked up by id
 * but is the layout root itself, so root and getRoot() give the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentRoomMessageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView chatList;

    @NonNull
    public final TextView contactLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView conversationLoadingImage;

    @NonNull
    public final RelativeLayout conversationLoadingLayout;

    @NonNull
    public final TextView conversationLoadingText;

    @NonNull
    public final TextView ignoreUnread;

    /**
     * Same object as the private rootView, exposed publicly; bind fills it from a cast of the
     * root, not from a findViewById call.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView title;

    private FragmentRoomMessageBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView chatList, @NonNull TextView contactLayout,
            @NonNull LinearLayout contentLayout, @NonNull ImageView conversationLoadingImage,
            @NonNull RelativeLayout conversationLoadingLayout,
            @NonNull TextView conversationLoadingText, @NonNull TextView ignoreUnread,
            @NonNull RelativeLayout root, @NonNull TextView title) {
        this.rootView = rootView;
        this.chatList = chatList;
        this.contactLayout = contactLayout;
        this.contentLayout = contentLayout;
        this.conversationLoadingImage = conversationLoadingImage;
        this.conversationLoadingLayout = conversationLoadingLayout;
        this.conversationLoadingText = conversationLoadingText;
        this.ignoreUnread = ignoreUnread;
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached here even when asked, so the returned view is the layout root and not
        // parent; parent only supplies layout parameters. With attachToParent true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.fragment_room_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomMessageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Lookups run top to bottom and stop at the first failure, so with both chatList and title
        // absent only chatList is reported.
        missingId: {
            id = R.id.chatList;
            RecyclerView chatList = rootView.findViewById(R.id.chatList);
            if (chatList == null) {
                break missingId;
            }

            id = R.id.contactLayout;
            TextView contactLayout = rootView.findViewById(R.id.contactLayout);
            if (contactLayout == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(R.id.contentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.conversation_loading_image;
            ImageView conversationLoadingImage = rootView.findViewById(R.id.conversation_loading_image);
            if (conversationLoadingImage == null) {
                break missingId;
            }

            id = R.id.conversation_loading_layout;
            RelativeLayout conversationLoadingLayout = rootView.findViewById(R.id.conversation_loading_layout);
            if (conversationLoadingLayout == null) {
                break missingId;
            }

            id = R.id.conversation_loading_text;
            TextView conversationLoadingText = rootView.findViewById(R.id.conversation_loading_text);
            if (conversationLoadingText == null) {
                break missingId;
            }

            id = R.id.ignore_unread;
            TextView ignoreUnread = rootView.findViewById(R.id.ignore_unread);
            if (ignoreUnread == null) {
                break missingId;
            }

            // The root is cast before title is checked, so a root that is not a RelativeLayout
            // throws ClassCastException here even when title exists. When the cast succeeds, root
            // is the same object later passed as rootView.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.title;
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            return new FragmentRoomMessageBinding((RelativeLayout) rootView, chatList, contactLayout,
                    contentLayout, conversationLoadingImage, conversationLoadingLayout,
                    conversationLoadingText, ignoreUnread, root, title);
        }
        // Only a break reaches here; id then holds the lookup that returned null, converted to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
