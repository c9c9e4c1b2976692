package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

/**
 * A view binding class for the layout fragment_homepage_photo_video_layout.xml.
 */
public final class FragmentHomepagePhotoVideoLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Required view; bind throws rather than leaving this null when the id is absent from the
     * root.
     */
    @NonNull
    public final RecyclerView2 rvPhotoVideo;

    private FragmentHomepagePhotoVideoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView2 rvPhotoVideo) {
        this.rootView = rootView;
        this.rvPhotoVideo = rvPhotoVideo;
    }

    /**
     * Get the root view of the inflated hierarchy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate {@link FragmentHomepagePhotoVideoLayoutBinding} from the given {@link LayoutInflater}.
     * <p>
     * Inflates without a parent and with attachToParent false.
     *
     * @param inflater The {@link LayoutInflater} to inflate the layout.
     */
    @NonNull
    public static FragmentHomepagePhotoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentHomepagePhotoVideoLayoutBinding.inflate(inflater, null, false);
    }

    /**
     * Inflate {@link FragmentHomepagePhotoVideoLayoutBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The {@link LayoutInflater} to inflate the layout.
     * @param parent Optional view to be the parent of the inflated hierarchy.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent view. If false,
     *                       {@code parent} is only used to create the correct subclass of LayoutParams for the root view
     *                       in the XML.
     * @throws NullPointerException if attachToParent is true and {@code parent} is null.
     */
    @NonNull
    public static FragmentHomepagePhotoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout root, not the
        // parent; attaching is done separately below.
        View rootView = inflater.inflate(R.layout.fragment_homepage_photo_video_layout, parent, false);

        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(rootView);
        }

        return FragmentHomepagePhotoVideoLayoutBinding.bind(rootView);
    }

    /**
     * Bind a root view to a new {@link FragmentHomepagePhotoVideoLayoutBinding}
     *
     * @param rootView The root view to bind. The type of this parameter is that of the root view in the XML.
     */
    @NonNull
    public static FragmentHomepagePhotoVideoLayoutBinding bind(@NonNull View rootView) {
        RecyclerView2 rvPhotoVideo;
        // Searches the whole subtree of rootView, so a view with this id nested anywhere below it
        // satisfies the lookup.
        rvPhotoVideo = (RecyclerView2) rootView.findViewById(R.id.rvPhotoVideo);
        if (rvPhotoVideo == null) {
            // The resource name of the expected id goes into the message, so a layout that lacks
            // the view names it directly.
            String missingId = rootView.getResources().getResourceName(R.id.rvPhotoVideo);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
        // with ClassCastException.
        return new FragmentHomepagePhotoVideoLayoutBinding((ConstraintLayout) rootView, rvPhotoVideo);
    }
}
