/*
 * Keeps the base room activity's view binding and hands out its live views through getters.
 * initViews must run first: it stores the activity and binding that every getter reads, builds the
 * start-live layout, and gives the live views to the room manager from RoomController. When
 * MyApplication.bytedEffectEnabled is set, it also builds the beauty panel. That panel sends each
 * effect, filter, sticker and intensity change to TRTCApiManager and saves effect values in
 * RefactorLibrary.
 */
package com.pelvonor.chat.modules.room.Helper;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvalia.roomlibrary.TRTCApiManager;
import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.bytedance.labcv.demo.ui.EffectPanelDialog;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.databinding.ActivityBaseRoomBinding;
import com.pelvonor.chat.modules.chatroom.widget.DuelGradientView;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.widgets.StartLiveLayout;
import com.pelvonor.chat.modules.room.widgets.ViewLiveGroup;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.util.ImageLoader;

public class BaseWidgetsHelper {
    /**
     * Set by initViews. Every view getter reads it, so calling a getter before initViews throws a
     * NullPointerException.
     */
    private ActivityBaseRoomBinding binding;
    private StartLiveLayout startLiveLayout;
    private Activity activity;
    /**
     * Created only by initBeauty, so it stays null when beauty effects are turned off.
     */
    private EffectPanelDialog beautyDialogFragment;

    public BaseWidgetsHelper() {
    }

    public void initViews(Activity activity, ActivityBaseRoomBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // Wraps the binding's start-live view, using the activity stored just above.
        startLiveLayout = new StartLiveLayout(getActivity(), binding.startLiveLayout);
        // Hands the six live views to the room manager. The binding must be assigned before this
        // call because each getter reads it.
        RoomController.getInstance().getRoomManager().initViews(getVlBigView(), getVlPKView(),
                getLlBigViewGroup(), getVlSmallViewPlay(),getVlSmallViewPublish(), getVlGroup());
        if (MyApplication.bytedEffectEnabled) {
            initBeauty();
        }
    }

    private Activity getActivity() {
        return activity;
    }

    public ImageView getIvRoomEnterCover() {
        return binding.ivRoomEnterCover;
    }

    public View getContainer() {
        return binding.container;
    }

    public DuelGradientView getDuelGradientView() {
        return binding.dgvBg;
    }

    public ViewLive getVlBigView() {
        return binding.vlBigView;
    }

    public ViewLive getVlPKView() {
        return binding.vlPkView;
    }

    public LinearLayout getLlBigViewGroup() {
        return binding.llBigViewGroup;
    }
    public ViewLive getVlSmallViewPlay() {
        return binding.vlSmallViewPlay;
    }

    public ViewLive getVlSmallViewPublish() {
        return binding.vlSmallViewPublish;
    }

    public ViewLiveGroup getVlGroup() {
        return binding.vlGroup;
    }

    public StartLiveLayout getStartLiveLayout() {
        return startLiveLayout;
    }

    public void initBeauty() {
        // The callbacks are passed in a fixed order: compose nodes, node intensity, filter file,
        // filter level, image loading, sticker, string lookup, then the saved effect values and a
        // saver. Each callback returns null because the dialog expects a return value.
        beautyDialogFragment = new EffectPanelDialog(activity,
                nodeList -> {
                    TRTCApiManager.getInstance().updateComposeNodes(nodeList);
                    return null;
                },
                node -> {
                    TRTCApiManager.getInstance().updateComposeNodeIntensity(node);
                    return null;
                },
                file -> {
                    TRTCApiManager.getInstance().onFilterSelected(file);
                    return null;
                },
                level -> {
                    TRTCApiManager.getInstance().onFilterValueChanged(level);
                    return null;
                },
                (source, imageView) -> {
                    ImageLoader.INSTANCE.displayImage(activity, source, imageView);
                    return null;
                },
                stickerBean -> {
                    // A null sticker, or one with no resource, passes an empty string to
                    // setSticker instead of a resource.
                    if (stickerBean != null && stickerBean.getResource() != null) {
                        TRTCApiManager.getInstance().setSticker(stickerBean.getResource());
                    } else {
                        TRTCApiManager.getInstance().setSticker("");
                    }

                    return null;
                },
                resId -> {
                    return activity.getString(resId);
                },
                RefactorLibrary.INSTANCE.getEffectValue(),
                stringSparseArray -> {
                    RefactorLibrary.INSTANCE.setEffectValue(stringSparseArray);
                    Log.e("BeautyEffect","getEffectValue " + RefactorLibrary.INSTANCE.getEffectValue().size());
                    return null;
                }
        );
    }

    public void showBeautyPanel() {
        // Requires initBeauty to have run. Unlike hideBeautyPanel, this does not check the field
        // for null.
        beautyDialogFragment.show();
    }

    public void hideBeautyPanel() {
        // Does nothing when the panel was never built or is not showing.
        if (null != beautyDialogFragment && beautyDialogFragment.isShowing()) {
            beautyDialogFragment.dismiss();
        }
    }

    public void showRelativeAvatar() {
        StartLiveLayout startLiveLayout = getStartLiveLayout();
        // Shows the avatar content only while the start-live layout is in use, that is, not GONE.
        // The local variable hides the field of the same name.
        if (startLiveLayout != null && startLiveLayout.getVisibility() != View.GONE) {
            getStartLiveLayout().contentLayout.setVisibility(View.VISIBLE);
        }
    }

}
