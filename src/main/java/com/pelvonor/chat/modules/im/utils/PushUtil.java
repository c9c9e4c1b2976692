/*
 * Turns incoming chat messages and system notices into user-visible alerts. The constructor
 * subscribes to the repository's push-message stream, so every emitted message goes through
 * pushMessage. If the app is in the foreground, the message shows as an in-app banner over the
 * showing activity, with optional sound or vibration. Otherwise it is posted as a system
 * notification on a channel chosen by the vibration and voice settings, and a locked screen also
 * starts a lock-screen page. Chat messages and system notices use the same notification id, so
 * each post replaces the one before it, and reset clears it.
 */
package com.pelvonor.chat.modules.im.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.LockPushActivity;
import com.pelvonor.chat.modules.chat.SystemMessagesActivity;
import com.pelvonor.chat.modules.chat.SystemMessagesSubActivity;
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager;
import com.pelvonor.chat.modules.im.repository.MessageRepository;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.base.ActivityList;
import com.pelvonor.chat.refactor.im.Message;
import com.pelvonor.chat.refactor.im.MessageData;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;
import com.pelvonor.chat.refactor.util.OtherUtil;
import com.tencent.qcloud.timchat.utils.PushNoticeView;

import java.util.Arrays;
import java.util.List;

public class PushUtil {

    private static final String TAG = "PushUtil";

    /**
     * Computed when the class loads, so MyApplication.applicationContext must already be set
     * before PushUtil is first touched.
     */
    private static final String MSG_SOUND_URI = "android.resource://" + MyApplication.applicationContext.getPackageName() + "/raw/msg";

    /**
     * Created eagerly at class load, which also registers the observer, so pushes only begin once
     * getInstance or another static member is first used.
     */
    private static PushUtil instance = new PushUtil();

    public static PushUtil getInstance() {
        return instance;
    }

    private PushUtil() {
        // observeForever has no lifecycle owner, so this observer stays attached for the life of
        // the process; LiveData requires this call on the main thread, so the first use of the
        // class must happen there.
        MessageRepository.Companion.getInstance().getPushMessage().observeForever(this::pushMessage);
    }

    private void pushMessage(Message message) {
        // Only the value 1 enables chat pushes; any other stored value drops the message with no
        // banner, sound or notification.
        if (PreferenceManager.getInstance().getChatPushNotice() != 1) {
            return;
        }
        // In the foreground nothing goes to the notification shade; if no activity is currently
        // showing, the message is dropped because of the return below.
        if (MyApplication.isAppOnForeground) {
            Activity currentShowingActivity = ActivityList.INSTANCE.getCurrentShowingActivity();
            if (currentShowingActivity != null) {
                CharSequence summary = MessageSummary.INSTANCE.getSummary(message.getData());
                // Tapping the banner opens the chat with the sender, using the activity captured
                // when the banner was shown.
                PushNoticeView.getInstance().show(currentShowingActivity, message.getNickname(),
                        message.getAvatar(),
                        summary,
                        v -> ChatActivity.toChat(currentShowingActivity, message.getUid(), message.getNickname(), message.getAvatar())
                );
                if (PreferenceManager.getInstance().getSettingVoiceNotice()) {
                    MusicManager.getInstance().startLocalMusic(currentShowingActivity, "msg", R.raw.msg, 0);
                }
                // Vibration only fires when sound is off, so with both settings on only the sound
                // plays.
                if (PreferenceManager.getInstance().getSettingVibrationNotice() && !PreferenceManager.getInstance().getSettingVoiceNotice()) {
                    OtherUtil.INSTANCE.vibrator();
                }
            }
            return;
        }
        boolean needVibrate = PreferenceManager.getInstance().getSettingVibrationNotice();
        boolean settingVoiceNotice = PreferenceManager.getInstance().getSettingVoiceNotice();
        // Gives one of four channel ids, one for each combination of the two settings.
        String channelId = createChannelId(needVibrate, settingVoiceNotice);
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later the channel must exist before a notification is posted to it.
        createNotificationChannel(mNotificationManager, channelId, needVibrate, settingVoiceNotice);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every chat notification reuse one
        // PendingIntent, so its "identify" extra always holds the sender of the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.applicationContext, 0,
                new Intent(MyApplication.applicationContext, MainActivity.class).putExtra("identify", message.getUid()), PendingIntent.FLAG_UPDATE_CURRENT);

        MessageData data = message.getData();
        // Sets the recipient's nickname on the message's own data object before the summary is
        // built, so the summary can use it.
        data.setName(message.getTo_nickname());
        CharSequence summary = MessageSummary.INSTANCE.getSummary(data);
        // On Android O and later the channel's sound and vibration apply and the builder's sound
        // and defaults are ignored; on older versions they decide, with vibration used only when
        // voice is off and lights otherwise.
        Notification notification = new NotificationCompat.Builder(MyApplication.applicationContext, channelId)
                .setContentTitle(message.getNickname())
                .setContentText(summary)
                .setContentIntent(pendingIntent)
                .setTicker(message.getNickname() + ":" + summary)
                .setWhen(System.currentTimeMillis())
                .setSound(PreferenceManager.getInstance().getSettingVoiceNotice() ? Uri.parse(MSG_SOUND_URI) : Uri.EMPTY)
                .setDefaults(PreferenceManager.getInstance().getSettingVibrationNotice() && !PreferenceManager.getInstance().getSettingVoiceNotice() ? Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_logo).build();
        // Removes the notification from the shade once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (mNotificationManager != null) {
            // The fixed id 1 replaces any earlier chat or system notification rather than stacking
            // them.
            mNotificationManager.notify(1, notification);
        }

        // On the lock screen, additionally open the lock-screen push page with the unread count
        KeyguardManager km = (KeyguardManager) MyApplication.applicationContext.getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardLocked()) {
            Intent push = new Intent(MyApplication.applicationContext, LockPushActivity.class);
            // Starting an activity from the application context rather than an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            push.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The unread count arrives asynchronously, so the lock-screen page starts inside the
            // callback; a null count falls back to 1, while a count of 3 is passed as 3.
            RongCloudHelper.INSTANCE.getConversationUnread(message.getUid(), unreadInteger -> {
                int unread = 1;
                if (unreadInteger != null) {
                    unread = unreadInteger;
                }
                push.putExtra("count", unread);
                push.putExtra("uid", message.getUid());
                MyApplication.applicationContext.startActivity(push);
                // The callback must return a value, and null satisfies that.
                return null;
            });
        }
    }

    private CharSequence summaryAddAtMe(MessageData data, CharSequence summary) {
        final String atId = data.getAt_uid();
        if (atId != null) {
            List<String> atIds = Arrays.asList(atId.split(","));
            if (!atIds.contains("all") && !atIds.contains(String.valueOf(PreferenceManager.getInstance().getUserId()))) {
                return summary;
            }
            final String atMeId = "[有人@我]";
            return MessageSummary.INSTANCE.getChangeColorText(atMeId + summary, atMeId, Color.parseColor("#FF4D81"));
        } else {
            return summary;
        }
    }

    public void pushSystemNotice(SystemNotice systemNotice) {
        String title = "" + systemNotice.getNickname() + systemNotice.getTitle();
        String desc = systemNotice.getMessage();
        Activity topActivity = MyApplication.getInstance().getTopActivityStance();
        // No notification is posted while the user is already on either system-message screen,
        // since the notice would be visible there.
        if (topActivity instanceof SystemMessagesActivity) {
            return;
        }
        if (topActivity instanceof SystemMessagesSubActivity) {
            return;
        }
        // Unlike chat pushes, this path ignores the chat-push preference and whether the app is in
        // the foreground.
        boolean needVibrate = PreferenceManager.getInstance().getSettingVibrationNotice();
        boolean settingVoiceNotice = PreferenceManager.getInstance().getSettingVoiceNotice();
        String channelId = createChannelId(needVibrate, settingVoiceNotice);
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(mNotificationManager, channelId, needVibrate, settingVoiceNotice);

        // Tapping opens the system-messages sub screen for this notice's type and type name.
        Intent intent = new Intent(MyApplication.applicationContext, SystemMessagesSubActivity.class);
        intent.putExtra("type", systemNotice.getType());
        intent.putExtra("type_name", systemNotice.getType_name());
        // The target component differs from the chat intent's, so this is a separate PendingIntent
        // even though both use request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The body and ticker go through Html.fromHtml, so markup in the notice text is rendered
        // rather than shown raw; below O, vibration is used whenever it is enabled, even with
        // voice on.
        Notification notification = new NotificationCompat.Builder(MyApplication.applicationContext, channelId)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(desc))
                .setContentIntent(pendingIntent)
                .setTicker(Html.fromHtml(title + ":" + desc))
                .setWhen(System.currentTimeMillis())
                .setSound(PreferenceManager.getInstance().getSettingVoiceNotice() ? Uri.parse(MSG_SOUND_URI) : Uri.EMPTY)
                .setDefaults(PreferenceManager.getInstance().getSettingVibrationNotice() ? Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_logo).build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (mNotificationManager != null) {
            // Shares id 1 with chat notifications, so a system notice replaces a pending chat
            // notification and vice versa.
            mNotificationManager.notify(1, notification);
        }

    }

    /**
     * Cancels id 1, which removes whichever chat or system notification was posted last.
     */
    public void reset() {
        NotificationManager mNotificationManager = (NotificationManager) MyApplication.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1);
        }
    }

    /**
     * Appends a suffix to the package name, for example vibration on and voice off give the
     * package name followed by "vibration_no_voice". An app cannot change a channel's sound or
     * vibration after creating it, so a separate id per combination lets a changed setting take
     * effect.
     */
    private String createChannelId(boolean needVibrate, boolean needVoice) {
        String name = MyApplication.applicationContext.getPackageName();
        if (needVibrate) {
            if (needVoice) {
                name += "vibration_voice";
            } else {
                name += "vibration_no_voice";
            }
        } else {
            if (needVoice) {
                name += "no_vibration_voice";
            } else {
                name += "no_vibration_no_voice";
            }
        }
        return name;
    }

    /**
     * Does nothing below Android O. Creating a channel whose id already exists does not reset its
     * sound or vibration, so calling this before every post is harmless.
     */
    private void createNotificationChannel(NotificationManager mNotificationManager, String channelId, boolean needVibrate, boolean needVoice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chanelDefaultClick = new NotificationChannel(channelId, MyApplication.getInstance().getString(R.string.notice), NotificationManager.IMPORTANCE_HIGH);

            if (needVibrate) {
                chanelDefaultClick.enableVibration(true);
                // Lights are enabled only when vibration is off, matching the DEFAULT_LIGHTS
                // fallback used for chat notifications on older versions.
                chanelDefaultClick.enableLights(false);
                if (needVoice) {
                    // Reuses the channel's current audio attributes, so only the sound changes.
                    chanelDefaultClick.setSound(Uri.parse(MSG_SOUND_URI), chanelDefaultClick.getAudioAttributes());
                } else {
                    // A null sound makes this channel silent.
                    chanelDefaultClick.setSound(null, null);
                }
            } else {
                chanelDefaultClick.enableVibration(false);
                chanelDefaultClick.enableLights(true);
                if (needVoice) {
                    chanelDefaultClick.setSound(Uri.parse(MSG_SOUND_URI), chanelDefaultClick.getAudioAttributes());
                } else {
                    chanelDefaultClick.setSound(null, null);
                }
            }

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(chanelDefaultClick);
            }
        }
    }

    /**
     * Holds one system notice: nickname and title are joined into the notification title, message
     * is the HTML body, and type and type_name are passed as extras to the screen opened on tap.
     */
    public static class SystemNotice {

        private String type;
        private String nickname;
        private String title;
        private String message;
        private String type_name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

    }

    private final int pushId = 1;

}
