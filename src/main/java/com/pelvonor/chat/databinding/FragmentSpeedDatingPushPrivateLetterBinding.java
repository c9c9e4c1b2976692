/*
 * Collects typed references to the views of the fragment_speed_dating_push_private_letter layout
 * under a RelativeLayout root. Both inflate methods end in bind, which looks up ten ids in order.
 * The first missing id stops it with a NullPointerException naming that id. The private
 * constructor runs only when every lookup succeeds. The public root field is the layout root
 * itself, so it and getRoot() are one object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentSpeedDatingPushPrivateLetterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView contactLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView conversationLoadingImage;

    @NonNull
    public final RelativeLayout conversationLoadingLayout;

    @NonNull
    public final TextView conversationLoadingText;

    @NonNull
    public final TextView ignoreUnread;

    /**
     * Held as a plain View, so only View methods are available without a cast; bind applies no
     * narrower type to the view under R.id.line.
     */
    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView roomMessageList;

    /**
     * Not an id lookup: bind fills this with the cast root, the same object getRoot() returns.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView title1;

    @NonNull
    public final ConstraintLayout titleLayout;

    private FragmentSpeedDatingPushPrivateLetterBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView contactLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView conversationLoadingImage,
            @NonNull RelativeLayout conversationLoadingLayout,
            @NonNull TextView conversationLoadingText, @NonNull TextView ignoreUnread,
            @NonNull View line, @NonNull RecyclerView roomMessageList,
            @NonNull RelativeLayout root, @NonNull TextView title1,
            @NonNull ConstraintLayout titleLayout) {
        this.rootView = rootView;
        this.contactLayout = contactLayout;
        this.contentLayout = contentLayout;
        this.conversationLoadingImage = conversationLoadingImage;
        this.conversationLoadingLayout = conversationLoadingLayout;
        this.conversationLoadingText = conversationLoadingText;
        this.ignoreUnread = ignoreUnread;
        this.line = line;
        this.roomMessageList = roomMessageList;
        this.root = root;
        this.title1 = title1;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpeedDatingPushPrivateLetterBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpeedDatingPushPrivateLetterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, not parent; parent, if given,
        // only shapes the root's layout parameters. A true attachToParent with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.fragment_speed_dating_push_private_letter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpeedDatingPushPrivateLetterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // The break targets this label, so a null lookup skips every later lookup and the
        // constructor, and execution resumes at the error path with id unchanged.
        missingId: {
            id = R.id.contactLayout;
            TextView contactLayout = rootView.findViewById(R.id.contactLayout);
            if (contactLayout == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = rootView.findViewById(R.id.contentLayout);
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

            id = R.id.line;
            View line = rootView.findViewById(R.id.line);
            if (line == null) {
                break missingId;
            }

            id = R.id.room_message_list;
            RecyclerView roomMessageList = rootView.findViewById(R.id.room_message_list);
            if (roomMessageList == null) {
                break missingId;
            }

            // The cast comes before the title_1 and titleLayout checks. A root that is not a
            // RelativeLayout throws ClassCastException here, and those two ids are never looked
            // up.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.title_1;
            TextView title1 = rootView.findViewById(R.id.title_1);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            ConstraintLayout titleLayout = rootView.findViewById(R.id.titleLayout);
            if (titleLayout == null) {
                break missingId;
            }

            return new FragmentSpeedDatingPushPrivateLetterBinding((RelativeLayout) rootView,
                    contactLayout, contentLayout, conversationLoadingImage,
                    conversationLoadingLayout, conversationLoadingText, ignoreUnread, line,
                    roomMessageList, root, title1, titleLayout);
        }
        // Example: with room_message_list absent, the first seven lookups pass and id holds
        // R.id.room_message_list when the break fires. The message then ends with that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
