/*
 * Shows a popup dialog chosen by the broadcast type in a pushed JSON payload. show reads the
 * nested "data" string into a PopBean, checks it against the current page with canShow, and then
 * picks a dialog on the top activity's fragment manager. The two friend dialogs are skipped during
 * an AVChatNewActivity call or while in a room. Their result callbacks open the help page, start a
 * video or voice call with the other user, or pass a gift bean to MessageRepository as a
 * MessageAction.
 */
package com.pelvonor.chat.modules.popWindows;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.vo.MessageAction;
import com.pelvonor.chat.modules.popWindows.bestFriend.BestFriendDialog;
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendBean;
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendDialog;
import com.pelvonor.chat.modules.popWindows.bestFriend.NewRequireBestFriendGiftBean;
import com.pelvonor.chat.modules.popWindows.incomingCall.IncomingCallDialog;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketNewDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.base.ActivityList;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PopHelper {
    /**
     * Each constant is matched exactly against the payload's broad_cast value; a value that
     * matches none of them gets through every check but opens no dialog.
     */
    private static final String INCOMING_CALL_DIALOG = "IncomingCall"; // 来电Dialog
    private static final String REDPACKET = "RedPacket"; //红包Dialog
    private static final String TASK_PRIZE = "TaskPrize"; //任务获得奖励的弹框
    private static final String FRIENDLEVELUP = "friend_level_up"; // 好友升级弹框
    private static final String REQUIRE_BESTFRIEND = "RequireBestFriend"; // 邀请成为挚友弹框


    /**
     * Entry point for a popup payload; it returns quietly when the payload is null, has no "data"
     * key, fails to parse, has no broad_cast, or is not meant for the current page.
     */
    public static void show(JSONObject data) {
        if (data != null && data.has("data")) {
            try {
                // Only a JSONException from reading the field is caught here; the nested string is
                // parsed again as JSON text into a PopBean.
                PopBean popData = JSON.parseObject(data.getString("data"), PopBean.class);
                if (popData == null) {
                    return;
                }

                // With no broad_cast there is no dialog type to pick, so the page check is not
                // even run.
                if (StringUtil.isEmpty(popData.getBroad_cast())) {
                    return;
                }

                if (!canShow(popData)) {
                    return;
                }

                // The dialog is attached to whichever activity is on top, so it appears over the
                // page the user is looking at now.
                AppCompatActivity activity = (AppCompatActivity) MyApplication.getInstance().getTopActivityStance();

                switch (popData.getBroad_cast()) {
                    // Red packets and task rewards share one dialog, which gets the whole PopBean.
                    case REDPACKET:
                    case TASK_PRIZE:
                        RedPacketNewDialog.Companion.show(activity.getSupportFragmentManager(), popData);
                        break;
                    case INCOMING_CALL_DIALOG:
                        IncomingCallDialog.Companion.show(activity.getSupportFragmentManager(), popData);
                        break;
                    case REQUIRE_BESTFRIEND:
                        // Invitations are not shown over an active call screen.
                        if (ActivityList.INSTANCE.getTopActivity() instanceof AVChatNewActivity) {
                            return;
                        }
                        // A missing RoomController counts as not being in a room.
                        boolean isInRoom = RoomController.getInstance() != null && RoomController.getInstance().isInRoom();
                        if (isInRoom) {
                            return;
                        }
                        // The invitation details come from the list field, parsed as JSON; if
                        // parsing gives null, nothing is shown.
                        NewRequireBestFriendBean newBean = JSONUtil.fromJSON(popData.getList(), NewRequireBestFriendBean.class);
                        if (newBean == null) {
                            return;
                        }
                        NewRequireBestFriendDialog newRequireBestFriendDialog = new NewRequireBestFriendDialog(newBean);
                        newRequireBestFriendDialog.setOnResultInterface(new NewRequireBestFriendDialog.OnResultInterface() {
                            @Override
                            public void onResult(NewRequireBestFriendGiftBean bean, int type) {
                                // Type 2 opens the help page; any other type posts the chosen
                                // gift, but only when a gift bean was returned.
                                if (type == 2) {
                                    //去帮助
                                    H5.INSTANCE.help();
                                } else {
                                    if (bean != null){
                                        // The gift bean rides in a MessageAction, and
                                        // MessageRepository takes it from there.
                                        MessageAction messageAction = new MessageAction("0", null, "", "", null, null, null, null, bean, false);
                                        MessageRepository.Companion.getInstance().setMessageAction(messageAction);
                                    }
                                }
                            }
                        });
                        newRequireBestFriendDialog.show(activity.getSupportFragmentManager(), "NewRequireBestFriendDialog");
                        break;
                    case FRIENDLEVELUP:
                        if (ActivityList.INSTANCE.getTopActivity() instanceof AVChatNewActivity) {
                            return;
                        }
                        boolean isInRoom2 = RoomController.getInstance() != null && RoomController.getInstance().isInRoom();
                        if (isInRoom2) {
                            return;
                        }
                        BestFriendDialog bestFriendDialog = new BestFriendDialog(popData);
                        bestFriendDialog.setOnResultInterface(new BestFriendDialog.OnResultInterface() {
                            @Override
                            public void onResult(int type) {
                                try {
                                    String id = "";
                                    // Picks the other party: to_uid when it is not the current
                                    // user, otherwise from_uid. Example: with user id 100, to_uid
                                    // "100" and from_uid "200", id becomes "200".
                                    if (popData.getTo_uid() != null && !popData.getTo_uid().equals(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                                        id = popData.getTo_uid();
                                    } else if (popData.getFrom_uid() != null && !popData.getFrom_uid().equals(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                                        id = popData.getFrom_uid();
                                    }
                                    // The id stays empty when both uids are null or both equal the
                                    // current user, and then no action is taken.
                                    if (TextUtils.isEmpty(id)) {
                                        return;
                                    }
                                    // Type 1 starts a video call and 2 a voice call, both tagged
                                    // BEST_FRIEND; 3 opens help; other types do nothing.
                                    if (type == 1) {
                                        // Integer.parseInt throws on a non-numeric id; the catch
                                        // below swallows it, so no call starts.
                                        AVChatManager.INSTANCE.call(activity, Integer.parseInt(id), "", "", "video", CreateInType.BEST_FRIEND.getValue());
                                    } else if (type == 2) {
                                        AVChatManager.INSTANCE.call(activity, Integer.parseInt(id), "", "", "voice", CreateInType.BEST_FRIEND.getValue());
                                    } else if (type == 3) {
                                        //去帮助
                                        H5.INSTANCE.help();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        bestFriendDialog.show(activity.getSupportFragmentManager(), "BestFriendDialog");
                        break;
                }
            } catch (JSONException e) {
                Log.e("aaaa", e.toString());
                e.printStackTrace();
            }
        }
    }

    //页面是否支持展示弹窗
    private static boolean canShow(PopBean popData) {
        // All three must hold: is_show is 1 or auto_hidden is zero or more; pop_position is not
        // empty; and it contains "*" or the current page. Example: pop_position "*" with is_show 0
        // and auto_hidden -1 gives false.
        if ((popData.is_show == 1 || popData.auto_hidden >= 0) &&
                !popData.pop_position.isEmpty() &&
                (popData.pop_position.contains("*") || popData.pop_position.contains(PageMappingManager.INSTANCE.getCurrentPage()))) {
            return true;
        } else {
            return false;
        }
    }

}
