/*
 * Shows the screen for a finished live room. It inflates a base layout and reads the room state, a
 * showDialog flag and recommended live items from the fragment arguments. Once the activity is
 * created, it overlays a full-screen PopupWindow with the host's avatar, nickname, VIP badge, a
 * follow button and up to two recommended covers. Follow sends a Volley request, and on success it
 * marks the RoomManager's room state as followed, refreshes the room user list, removes a pending
 * follow-anchor dialog message and dismisses the popup. onCreateView must run before
 * showFinishDialog, since it supplies layoutInflater and the argument values that the popup reads.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.EndLiveEntity;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserList;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class FinishFragment extends BaseFragment {
    private View rootView;
    /**
     * Stays null until showFinishDialog first passes its guard. After that it is reused, and
     * onDestroy clears it.
     */
    private PopupWindow popupWindow = null;
    private SimpleDraweeView imageView_avatar;
    private TextView textView_nickname, textView_fav, textView_fav_tips, textView_back_hall_big;
    private RoomStateInfo roomStateInfo;
    private RelativeLayout linear_recommend, relative_first, relative_second;
    private ImageView imageView_avatar_first, imageView_avatar_second, iv_vip_level;
    private LayoutInflater layoutInflater;
    /**
     * Bundle.getBoolean returns false when the key is absent, so the popup is then never shown.
     */
    private boolean showDialog;
    private ArrayList<EndLiveEntity.LiveItem> liveItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_room_no_online, container, false);
        layoutInflater = inflater;
        // Without arguments, roomStateInfo stays null and showFinishDialog returns at once.
        if (getArguments() != null) {
            roomStateInfo = (RoomStateInfo) getArguments().getSerializable("room_state");
            showDialog = getArguments().getBoolean("showDialog");
            liveItems = (ArrayList<EndLiveEntity.LiveItem>) getArguments().getSerializable("liveItems");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because showAtLocation needs the activity's decor
        // view.
        showFinishDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only while the activity is not finishing. The reference is cleared in both
        // cases.
        if (popupWindow != null && !((Activity) getContext()).isFinishing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private void doFav() {
        try {
            // getRoomId returns an empty string when there is no RoomManager. In that case, as
            // with a null id, no request is sent.
            if (getRoomId() == null || getRoomId().isEmpty()) {
                return;
            }
            String url = ApiUtils.getApiUserFavCreate("&fuid=" + getRoomId());
            JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The follow counts as successful only when showErrorCode returns false.
                        // The toast is shown before the activity check below.
                        if (!MySingleton.showErrorCode(getContext(), response)) {
                            ToastUtils.getInstance().showToast(getContext(), "已关注");
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // This updates the RoomManager's state object, which is a different
                            // object from the argument-supplied roomStateInfo field. The field
                            // keeps its old is_fav value.
                            RoomStateInfo roomStateInfo = getRoomStateInfo();
                            if (roomStateInfo != null) {
                                roomStateInfo.setIs_fav(true);
                            }
                            refreshFavInfo(true);
                            // Removes a pending prompt to follow the host, since the host is now
                            // followed.
                            RoomController.getInstance().getBaseRoomHelper().removeShowFavAnchorDialogMsg();
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors are ignored, so the popup stays open and the user can tap follow
                // again.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // Volley's DefaultRetryPolicy adds the current timeout times the multiplier after each
            // try. With 5000 ms, 3 retries and a multiplier of 1.0, the attempts wait 5, 10, 20
            // and 40 seconds.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
            MySingleton.getInstance().getRequestQueue().add(objectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getRoomId() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        return roomManager != null ? roomManager.getRoomId() : "";
    }

    private RoomStateInfo getRoomStateInfo() {
        RoomManager roomManager = RoomController.getInstance().getRoomManager();
        return roomManager != null ? roomManager.getRoomStateInfo() : null;
    }

    private void showFinishDialog() {
        // Nothing is shown without room state or when the caller asked for no dialog.
        if (roomStateInfo == null || !showDialog) {
            return;
        }

        // Views are looked up and click-to-dismiss listeners are set only when the popup is first
        // built. Later calls reuse them and only refresh their content.
        if (popupWindow == null) {
            View contentView = layoutInflater.inflate(R.layout.chat_room_finish_dialog, null);
            imageView_avatar = contentView.findViewById(R.id.imageView_avatar);
            textView_nickname = contentView.findViewById(R.id.textView_nickname);
            textView_fav = contentView.findViewById(R.id.textView_fav);
            textView_fav_tips = contentView.findViewById(R.id.textView_fav_tips);
            textView_back_hall_big = contentView.findViewById(R.id.textView_back_hall_big);
            linear_recommend = contentView.findViewById(R.id.linear_recommend);
            relative_first = contentView.findViewById(R.id.relative_first);
            relative_second = contentView.findViewById(R.id.relative_second);
            imageView_avatar_first = contentView.findViewById(R.id.imageView_avatar_first);
            imageView_avatar_second = contentView.findViewById(R.id.imageView_avatar_second);
            iv_vip_level = contentView.findViewById(R.id.iv_vip_level);
            contentView.findViewById(R.id.imageButton_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    popupWindow.dismiss();
                }
            });

            // Tapping anywhere on the popup background dismisses it. Child views with their own
            // click listeners take their taps first.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // When the room is already followed, the follow button and its tip are hidden and the
        // large back-to-hall button is shown instead.
        if (roomStateInfo.is_fav()) {
            textView_fav.setVisibility(View.GONE);
            textView_fav_tips.setVisibility(View.GONE);
            textView_back_hall_big.setVisibility(View.VISIBLE);
        } else {
            textView_fav.setVisibility(View.VISIBLE);
            textView_fav_tips.setVisibility(View.VISIBLE);
            textView_back_hall_big.setVisibility(View.GONE);
        }
        // At most two covers are shown, from indices 0 and 1. For example, three items show two
        // covers, one item hides the second slot, and a null or empty list hides the whole
        // recommend area.
        if (liveItems != null && liveItems.size() > 0) {
            linear_recommend.setVisibility(View.VISIBLE);
            relative_first.setVisibility(View.VISIBLE);
            OtherUtils.displayImage(getContext(), liveItems.get(0).getRoom_cover(), imageView_avatar_first);
            if (liveItems.size() > 1) {
                relative_second.setVisibility(View.VISIBLE);
                OtherUtils.displayImage(getContext(), liveItems.get(1).getRoom_cover(), imageView_avatar_second);
            } else {
                relative_second.setVisibility(View.GONE);
            }
        } else {
            linear_recommend.setVisibility(View.GONE);
        }

        // These listeners are set on every call, replacing the previous ones on the reused views.
        textView_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFav();
            }
        });

        textView_back_hall_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity().isFinishing()) {
                    return;
                }
                popupWindow.dismiss();
            }
        });

        imageView_avatar.setImageURI(OtherUtils.getFileUrl(roomStateInfo.getAvatar()));
        textView_nickname.setText(roomStateInfo.getNickname());

        // A level of "0" hides the badge, and any other level shows the image from
        // ImageRes.getVipLevel. When the VIP data or its level is null, the badge keeps its
        // current visibility.
        if (roomStateInfo.getVip_data() != null && roomStateInfo.getVip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(roomStateInfo.getVip_data().getLevel())) {
                iv_vip_level.setImageResource(ImageRes.getVipLevel(roomStateInfo.getVip_data().getLevel()));
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                iv_vip_level.setVisibility(View.GONE);
            }
        }
        // The popup is shown centred over the whole activity window, and only while the activity
        // is not finishing.
        if (!getActivity().isFinishing()) {
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Walks from the room helper to the room user list, stopping at any null, so the follow state
     * is refreshed only when a live room's widgets exist.
     */
    private void refreshFavInfo(boolean isFav) {
        BaseRoomHelper baseRoomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (baseRoomHelper != null) {
            LiveRoomPresenter liveRoomPresenter = baseRoomHelper.getLiveRoomPresenter();
            if (liveRoomPresenter != null) {
                WidgetsHelper widgetsHelper = liveRoomPresenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    RoomUserList roomUserList = widgetsHelper.getRoomUserList();
                    if (roomUserList != null) {
                        roomUserList.refreshFavInfo(isFav);
                    }
                }
            }
        }
    }
}
