/*
 * Shows a bottom-anchored card with an avatar and nickname, and a button that favourites the
 * current room's host. show(avatar, nickname) fills the card before displaying it. A successful
 * favourite request shows a toast and hides the button. It then marks the cached room state as
 * favourited, asks the room user list to refresh its favourite info, and dismisses the card 400 ms
 * later.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserList;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

public class FavAnchorDialog extends AppCompatDialog {
    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname;

    public FavAnchorDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_fav_anchor);
        setWindowAttributes();
        setCancelable(true);
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setDimAmount(0);//设置此对话框后面的遮罩完全透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);//设置对话框弹出和弹入动画
    }

    private void initView() {
        sdv_avatar = findViewById(R.id.sdv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        findViewById(R.id.btn_fav).setOnClickListener(view -> doFav(view));
        // cancel() is used here, which also fires any cancel listener, while the success path uses
        // dismiss().
        findViewById(R.id.iv_close_fav_card).setOnClickListener(view -> cancel());
    }

    public void show(String avatar, String nickname) {
        sdv_avatar.setImageURI(OtherUtils.getFileUrl(avatar));
        tv_nickname.setText(nickname);
        super.show();
    }

    private void doFav(View view) {
        long room_id = getRoomId();
        // The same room id is sent as fuid, roomid and created_in_id, with created_in set to the
        // ROOM type value.
        String url = ApiUtils.getApiUserFavCreate("&fuid=" + room_id + "&roomid=" + room_id + "&created_in=" + CreateInType.ROOM.getValue() + "&created_in_id=" + room_id);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(getContext(), jsonObject)) {
                            ToastUtils.getInstance().showToast(getContext(), getContext().getResources().getString(R.string.do_fav_tips_ok), Toast.LENGTH_SHORT).show();
                            // The button that was tapped is hidden at once, so it cannot be
                            // pressed again during the 400 ms before the dialog closes.
                            view.setVisibility(View.GONE);
                            if (getRoomStateInfo() != null)
                                getRoomStateInfo().setIs_fav(true);
                            refreshFavInfo();
                            // isShowing is checked because the user may already have closed the
                            // card during the delay.
                            view.postDelayed(() -> {
                                if (isShowing())
                                    dismiss();
                            }, 400);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                volleyError -> MySingleton.showVolleyError(getContext(), volleyError));
        // 5-second timeout with no retries, so a failed request is reported once through
        // showVolleyError.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private long getRoomId() {
        // The room manager holds the id as a String, which Long.valueOf parses here.
        return Long.valueOf(RoomController.getInstance().getRoomManager().getRoomId());
    }

    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    /**
     * Each link from the helper to the room user list is null-checked, so a missing step skips the
     * refresh. Any exception is only printed, so a failed refresh never blocks the success flow.
     */
    private void refreshFavInfo() {
        try {
            BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (baseRoomHelper != null) {
                LiveRoomPresenter liveRoomPresenter = baseRoomHelper.getLiveRoomPresenter();
                if (liveRoomPresenter != null) {
                    WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
                    if (widgetsHelper != null) {
                        RoomUserList roomUserList = widgetsHelper.getRoomUserList();
                        if (roomUserList != null)
                            roomUserList.refreshFavInfo(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
