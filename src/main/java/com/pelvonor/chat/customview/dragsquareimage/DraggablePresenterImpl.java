/*
 * Drives a DraggableSquareView photo grid and acts as its listener. It fills slots from a photo
 * list, and it turns slot taps into menus for picking, deleting or re-uploading a photo or video.
 * A picked image is cropped, written to a temporary JPEG and uploaded. A picked video is uploaded
 * first and its cover frame second. Each successful upload either edits the existing Photo at the
 * slot or fills the slot with a new one, and then the whole set is posted to avatar/set. pickImage
 * and takePhoto store imageStatus and isModify, and the later menu and upload callbacks read those
 * fields, so those calls must come first.
 */
package com.pelvonor.chat.customview.dragsquareimage;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import com.pelvonor.chat.http.ErrorCode;
import com.selrolix.requester.Requester;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.refactor.util.UploadFileUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.renredex.imagepicker.AndroidImagePicker;
import com.renredex.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class DraggablePresenterImpl implements DraggablePresenter, DraggableSquareView.Listener {

    /**
     * Grid view that holds the photos by slot index; every read and write of photos here goes
     * through it.
     */
    private final DraggableSquareView dragSquare;
    Activity activity;
    private Fragment fragment;
    /**
     * Invoked after a successful avatar/set response and after a successful avatar/delete.
     */
    private Function0 callBack;
    /**
     * Invoked from onDragRelease when the grid reports that a drag has ended.
     */
    private Function0 onDragReleaseCallBack;

    /**
     * Slot index last passed to pickImage or takePhoto; menu clicks and upload callbacks read it
     * when they run, not when the menu was built.
     */
    int imageStatus;
    /**
     * When true, an upload overwrites fields of the Photo already at imageStatus instead of
     * filling the slot with a new Photo.
     */
    boolean isModify;

    public DraggablePresenterImpl(Activity activity, DraggableSquareView dragSquare, Function0 callBack, Function0 onDragReleaseCallBack) {
        this.activity = activity;
        this.dragSquare = dragSquare;
        this.callBack = callBack;
        this.onDragReleaseCallBack = onDragReleaseCallBack;
        // Queues a layout pass on the view's message queue instead of requesting it during
        // construction.
        this.dragSquare.post(new Runnable() {
            @Override
            public void run() {
                dragSquare.requestLayout();
            }
        });
        // Registers this object so that the grid's pick, take-photo and drag-release events arrive
        // here.
        dragSquare.setListener(this);
    }

    public DraggablePresenterImpl(Fragment fragment, DraggableSquareView dragSquare, Function0 callBack, Function0 onDragReleaseCallBack) {
        this.fragment = fragment;
        this.dragSquare = dragSquare;
        this.callBack = callBack;
        this.onDragReleaseCallBack = onDragReleaseCallBack;
        this.dragSquare.post(new Runnable() {
            @Override
            public void run() {
                dragSquare.requestLayout();
            }
        });
        dragSquare.setListener(this);
    }

    @Override
    public void setImages(ArrayList<Photo> photoList) {
        if (photoList == null) {
            return;
        }
        dragSquare.clearAllImage();
        for (int i = 0; i < Math.min(photoList.size(), dragSquare.getImageSetSize()); i++) {
            if (photoList.get(i) != null) {
                dragSquare.fillItemImage(imageStatus, photoList.get(i), false);
            }
        }
    }

    @Override
    public SparseArray<Photo> getPhotos() {
        return this.dragSquare.getPhotos();
    }

    @Override
    public void pickImage(int imageStatus, boolean isModify, DraggableItemView draggableItemView) {
        this.imageStatus = imageStatus;
        this.isModify = isModify;
        if (activity != null) {
            selectUpload();
        }
    }

    @Override
    public void takePhoto(int imageStatus, boolean isModify, DraggableItemView draggableItemView) {
        this.imageStatus = imageStatus;
        this.isModify = isModify;
        if (activity != null) {
            if (OtherUtils.isFastDoubleClick()) return;

            PopMenuView.getInstance()
                    .setLineColor(R.color.gray_f7)
                    .setTextColor(R.color.gray_3)
                    .addMenu(R.color.dynamic_choose_red, activity.getString(R.string.delete), new NoDoubleClickListener(400) {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The photo is looked up when Delete is tapped; an empty slot sends no
                            // request.
                            Photo photo = getPhotos().get(imageStatus);
                            if (photo != null) {
                                // The server delete runs first; the item view is cleared and
                                // callBack runs only after a NO_ERROR reply.
                                avatarDelete(photo.id, () -> {
                                    draggableItemView.onDeleteImage();
                                    if (callBack != null) {
                                        callBack.invoke();
                                    }
                                    return null;
                                });
                            }
                        }
                    }).addMenu(OtherUtils.dpToPx(6), R.color.gray_3, activity.getString(R.string.reupload), new NoDoubleClickListener(400) {
                        @Override
                        public void onNoDoubleClick(View v) {
                            selectUpload();
                        }
                    })
                    .addMenu(activity.getString(R.string.chat_cancel), v -> {})
                    .show(activity);
        }
    }

    /**
     * Asks for file permission and shows the photo/video menu only if it is granted. Photo leads
     * to selAvatar and video to selectVideo, both using the stored slot and mode.
     */
    private void selectUpload() {
        PermissionUtil.INSTANCE.requestPermissions(R.string.external_storage_permission_hint, ActivityPermissionRequest.INSTANCE.getFILE(), has -> {
            if (has) {
                PopMenuView.getInstance()
                        .setLineColor(R.color.gray_f7)
                        .setTextColor(R.color.gray_3)
                        .addMenu(activity.getString(R.string.photo), new NoDoubleClickListener(400) {
                            @Override
                            public void onNoDoubleClick(View v) {
                                selAvatar(activity, imageStatus, isModify);
                            }
                        }).addMenu(activity.getString(R.string.video), new NoDoubleClickListener(400) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        selectVideo(activity, imageStatus, isModify);
                    }
                }).addMenu(activity.getString(R.string.chat_cancel), v -> {})
                        .show(activity);
            }
            return null;
        });
    }

    @Override
    public void onDragRelease() {
        if (onDragReleaseCallBack != null) {
            onDragReleaseCallBack.invoke();
        }
    }

    private void avatarDelete(int id, Function0 callBack) {
        // Posts the photo id to avatar/delete; the callback runs only on NO_ERROR, and an error
        // reply triggers nothing.
        Requester.INSTANCE.post("avatar/delete", activity.getClass().getName())
                .addParam("id", id)
                .start((baseParsedDataResponse) -> {
                    if (baseParsedDataResponse.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        if (callBack != null) {
                            callBack.invoke();
                        }
                    }
                    return null;
                });
    }

    final void selectVideo(Activity activity, int imageStatus, boolean isModify) {
        AppHelper.pickVideos(activity, 1, false, false, 30l, new AndroidImagePicker.OnImagePickCompleteListener() {

            @Override
            public void onImagePickComplete(List<ImageItem> items, List<com.pelvonor.chat.model.Photo> remote_photos) {
                // Only the first picked item is used; an empty or null pick does nothing.
                if (items != null && items.size() > 0) {
                    // A frame taken from the video's local file, returned under the key cover; it
                    // is uploaded after the video succeeds.
                    String cover = (String) OtherUtils.getFrameAtTime(items.get(0).path).get("cover");

                    PopLoading.INSTANCE.setText(activity.getString(R.string.pop_is_uploading)).isColours(false).show(activity);
                    // Upload the video first, then its cover frame
                    UploadFileUtil.INSTANCE.newUploadTask().addFile(items.get(0).path).start(uploadTaskResult -> {
                        // A null result means the video upload failed, so the loading popup is
                        // closed here, since no cover upload will follow to close it.
                        if (uploadTaskResult != null) {
                            String videoPath = uploadTaskResult.getData().get(0);
                            UploadFileUtil.INSTANCE.newUploadTask().addFile(cover).start(uploadTaskResultCover -> {
                                // Closed before the cover result is checked, so both the success
                                // and failure branches leave the popup hidden.
                                PopLoading.INSTANCE.hide();
                                if (uploadTaskResultCover != null) {
                                    String coverPath = uploadTaskResultCover.getData().get(0);

                                    // In modify mode the existing Photo at the slot is changed in
                                    // place to a video with the new paths; otherwise a new video
                                    // Photo fills the slot.
                                    if (isModify) {
                                        getPhotos().get(imageStatus).filename = videoPath;
                                        getPhotos().get(imageStatus).cover = coverPath;
                                        getPhotos().get(imageStatus).type = "video";
                                    } else {
                                        dragSquare.fillItemImage(imageStatus,  new Photo("video",videoPath, coverPath), false);
                                    }
                                    // Sends the full slot set, including this change, to the
                                    // server.
                                    updateAvatars();
                                } else {
                                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.save_error_with_unknow));
                                }
                                return null;
                            });
                        } else {
                            PopLoading.INSTANCE.hide();
                            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.save_error_with_unknow));
                        }
                        return null;
                    });
                }
            }
        });
    }

    final void selAvatar(Activity activity, int imageStatus, boolean isModify) {
        // Maximum crop width is chosen from the stored gender value: 300 when it equals 1,
        // otherwise 720.
        int maxW = PreferenceManager.getInstance().getUserGender() == 1 ? 300 : 720;

        // Oval cropping is used only when no floating window is needed, no room exists and the
        // audio/video manager is idle.
        boolean isOval = !RoomController.getInstance().isNeedFloat()
                && !RoomController.getInstance().isExistRoom()
                && AVChatManager.INSTANCE.isIdle();
        AndroidImagePicker.getInstance().pickAndCrop(activity, isOval, maxW, (bmp, ration) -> {
            PopLoading.INSTANCE.setText(activity.getString(R.string.pop_is_uploading)).isColours(false).show(activity);

            try {
                // The timestamp in the name gives each pick its own cache file.
                File tempFile = new File(FileDirs.INSTANCE.getCacheDir(), "temp_edit_user_info_avatar"+ System.currentTimeMillis()+".jpg");
                FileOutputStream fos = new FileOutputStream(tempFile);

                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                // Errors from flushing or closing are ignored, and the file is still uploaded.
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }

                int w = bmp.getWidth();
                int h = bmp.getHeight();
                // A bitmap smaller than cropSize in either dimension is rejected. For example,
                // with cropSize 200, a 180x400 bitmap fails on width, the user sees a toast and
                // nothing is uploaded.
                if (w < AndroidImagePicker.getInstance().cropSize || h < AndroidImagePicker.getInstance().cropSize) {
                    ToastUtils.getInstance().showToast(activity.getString(R.string.image_crop_size_too_small, String.valueOf(AndroidImagePicker.getInstance().cropSize), String.valueOf(AndroidImagePicker.getInstance().cropSize)));
                    PopLoading.INSTANCE.hide();
                    return;
                }

                UploadFileUtil.INSTANCE.newUploadTask().addFile(tempFile).start(uploadTaskResult -> {
                    // The temp file is removed when the upload finishes, whether it succeeded or
                    // failed.
                    tempFile.delete();
                    // Success needs a non-null result with at least one returned path; the first
                    // path is used.
                    if (uploadTaskResult != null && !uploadTaskResult.getData().isEmpty()) {
                        String path = uploadTaskResult.getData().get(0);
                        if (isModify) {
                            getPhotos().get(imageStatus).filename = path;
                            getPhotos().get(imageStatus).type = "image";
                        } else {
                            dragSquare.fillItemImage(imageStatus, new Photo("image", path), false);
                        }
                        // The loading popup stays open here; updateAvatars closes it when
                        // avatar/set replies.
                        updateAvatars();
                    } else {
                        PopLoading.INSTANCE.hide();
                        ToastUtils.getInstance().showToast(activity, activity.getString(R.string.save_error_with_unknow));
                    }
                    return null;
                });
            } catch (Throwable e) {
                PopLoading.INSTANCE.hide();
                ToastUtils.getInstance().showToast(activity, activity.getString(R.string.save_error_with_unknow));
            }
        });
    }

    private void updateAvatars() {
        // SparseArray.valueAt walks the keys in ascending order, so the list follows slot order.
        // For example, slots 0 and 2 filled with 1 empty give a two-item list.
        SparseArray photos = getPhotos();
        List list = new ArrayList<>(photos.size());

        for (int i = 0;i<photos.size();i++) {
            if(photos.valueAt(i)!=null) {
                // A photo with an empty type is sent as an image.
                if (((Photo)photos.valueAt(i)).getType().isEmpty()) {
                    ((Photo)photos.valueAt(i)).type = "image";
                }
                list.add(photos.valueAt(i));
            }
        }

        // Sends the list as JSON. The loading popup closes on any reply, and callBack runs only on
        // NO_ERROR.
        Requester.INSTANCE.post("avatar/set", activity.getClass().getName())
                .addParam("avatars", JSONUtil.INSTANCE.toJSON(list))
                .start((baseParsedDataResponse) -> {
                    PopLoading.INSTANCE.hide();
                    if (baseParsedDataResponse.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        if (callBack != null) {
                            callBack.invoke();
                        }
                    }
                    return null;
                });
    }
}
