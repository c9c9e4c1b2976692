/*
 * Holds typed references to the video chat screen's child views so callers need no repeated
 * lookups. The two inflate methods create the activity_av_chat layout and pass its root to bind. A
 * caller can also hand an already inflated tree straight to bind. bind checks eleven IDs in a
 * fixed order and either builds the instance or throws, naming the first ID it did not find. The
 * avchat_video_layout subtree gets its own AvchatVideoLayoutBinding instead of a plain view
 * reference. After construction the instance keeps only final references and does no further
 * lookups.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * 视频聊天
 */
public final class ActivityAvChatBinding implements ViewBinding {
    /**
     * The inflated root, kept private; getRoot returns it typed as FrameLayout rather than plain
     * View.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Child binding built from the avchat_video_layout subtree, so that subtree's own views are
     * reached through this field.
     */
    @NonNull
    public final AvchatVideoLayoutBinding avchatVideoLayout;

    @NonNull
    public final TextView connecting;

    @NonNull
    public final FrameLayout container;

    /**
     * 首次充值礼物
     */
    @NonNull
    public final ImageView firstRechargeGift;

    /**
     * 首次充值礼物关闭
     */
    @NonNull
    public final ImageView firstRechargeGiftClose;

    @NonNull
    public final RelativeLayout layoutAccept;

    public final FrameLayout roomMessageFragmentContainer;

    /**
     * 加载状态背景
     */
    @NonNull
    public final SimpleDraweeView speedLoadingBg;

    /**
     * 视频容器
     */
    @NonNull
    public final FrameLayout videoLayout;

    /**
     * vlBigView and vlView are two separate ViewLive instances, found under vl_big_view and
     * vl_view; bind requires both.
     */
    @NonNull
    public final ViewLive vlBigView;

    @NonNull
    public final ViewLive vlView;

    /**
     * Private, so instances come only from bind, which passes a view here only after it has been
     * found.
     */
    private ActivityAvChatBinding(@NonNull FrameLayout rootView, @NonNull AvchatVideoLayoutBinding avchatVideoLayout,
                                  @NonNull TextView connecting, @NonNull FrameLayout container,
                                  @NonNull ImageView firstRechargeGift, @NonNull ImageView firstRechargeGiftClose,
                                  @NonNull RelativeLayout layoutAccept, @NonNull FrameLayout roomMessageFragmentContainer,
                                  @NonNull SimpleDraweeView speedLoadingBg, @NonNull FrameLayout videoLayout,
                                  @NonNull ViewLive vlBigView, @NonNull ViewLive vlView) {
        this.rootView = rootView;
        this.avchatVideoLayout = avchatVideoLayout;
        this.connecting = connecting;
        this.container = container;
        this.firstRechargeGift = firstRechargeGift;
        this.firstRechargeGiftClose = firstRechargeGiftClose;
        this.layoutAccept = layoutAccept;
        this.roomMessageFragmentContainer = roomMessageFragmentContainer;
        this.speedLoadingBg = speedLoadingBg;
        this.videoLayout = videoLayout;
        this.vlBigView = vlBigView;
        this.vlView = vlView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is left
     * unattached for the caller to place.
     */
    @NonNull
    public static ActivityAvChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater even when attachToParent is true, then adds the root itself.
     * The parent still supplies layout params during inflation, and bind receives the layout's own
     * root instead of the parent that inflate returns when attaching. parent must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static ActivityAvChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_av_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, so a break out of the labelled block leaves it holding the
     * first missing view's ID. For example, if connecting is found but container is not, id is
     * R.id.container at the break and the exception names that resource. If rootView is not a
     * FrameLayout, the cast at the return fails with ClassCastException instead.
     */
    @NonNull
    public static ActivityAvChatBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives every failed lookup a single exit; only a complete set of views
        // reaches the return inside it.
        missingId:
        {
            id = R.id.avchat_video_layout;
            View avchatVideoLayout = rootView.findViewById(id);
            // A null avchat_video_layout skips the whole if body and falls to the throw with id
            // still set to R.id.avchat_video_layout.
            if (avchatVideoLayout != null) {
                // The nested binding is created before the remaining lookups, so it is built even
                // when a later ID is missing and bind then throws.
                AvchatVideoLayoutBinding binding_avchatVideoLayout = AvchatVideoLayoutBinding.bind(avchatVideoLayout);
                id = R.id.connecting;
                TextView connecting = rootView.findViewById(id);
                if (connecting == null) {
                    break missingId;
                }

                id = R.id.container;
                FrameLayout container = rootView.findViewById(id);
                if (container == null) {
                    break missingId;
                }

                id = R.id.firstRechargeGift;
                ImageView firstRechargeGift = rootView.findViewById(id);
                if (firstRechargeGift == null) {
                    break missingId;
                }

                id = R.id.firstRechargeGiftClose;
                ImageView firstRechargeGiftClose = rootView.findViewById(id);
                if (firstRechargeGiftClose == null) {
                    break missingId;
                }

                id = R.id.layout_accept;
                RelativeLayout layoutAccept = rootView.findViewById(id);
                if (layoutAccept == null) {
                    break missingId;
                }

                id = R.id.room_message_fragment_container;
                FrameLayout roomMessageFragmentContainer = rootView.findViewById(id);
                if (roomMessageFragmentContainer == null) {
                    break missingId;
                }

                id = R.id.speed_loading_bg;
                SimpleDraweeView speedLoadingBg = rootView.findViewById(id);
                if (speedLoadingBg == null) {
                    break missingId;
                }

                id = R.id.video_layout;
                FrameLayout videoLayout = rootView.findViewById(id);
                if (videoLayout == null) {
                    break missingId;
                }

                id = R.id.vl_big_view;
                ViewLive vlBigView = rootView.findViewById(id);
                if (vlBigView == null) {
                    break missingId;
                }

                id = R.id.vl_view;
                ViewLive vlView = rootView.findViewById(id);
                if (vlView == null) {
                    break missingId;
                }

                // This return sits inside the block, so the throw below runs only after a break.
                return new ActivityAvChatBinding((FrameLayout) rootView, binding_avchatVideoLayout, connecting,
                        container, firstRechargeGift, firstRechargeGiftClose, layoutAccept,
                        roomMessageFragmentContainer, speedLoadingBg, videoLayout, vlBigView, vlView);
            }
        }
        // Turns the numeric ID into its package:type/entry resource name so the message identifies
        // the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates to whoever called bind or either inflate method.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
