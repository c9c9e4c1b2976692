/*
 * Queues room-entry notices and shows them as one banner at a time. addUserInfo copies its
 * arguments into an Entry and posts to the main thread, where the entry is queued and shown at
 * once if nothing is on screen. showNext inflates one of three layouts and slides it in. After the
 * slide plus two seconds, hide plays a slide-up fade whose end calls remove. remove drops the view
 * and, if it was the current banner, moves on to the next entry. The showing field links these
 * steps, and null means the strip is idle.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.databinding.RoomUserInBinding;
import com.pelvonor.chat.databinding.RoomUserInProtectBinding;
import com.pelvonor.chat.databinding.RoomUserInRichBinding;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayDeque;

/**
 * The "X has come in" strip of a room. Entries queue up and show one at a time: a banner slides in
 * from the right, stays two seconds, slides up fading and is removed, then the next one comes. A
 * guard (ward level other than "0") gets the guard banner, a rich user (rich_level above 0) the
 * rich banner, everybody else the plain one coloured by wealth level. Banners that remove
 * themselves (VoiceRoomUserInView) call remove.
 */
public class RoomUserInContainerView extends RelativeLayout {

    /**
     * The banner stays 2000 ms after its 300 ms slide-in, then fades out over 300 ms, so each
     * entry takes about 2.6 seconds before the next one appears.
     */
    private static final long SHOW_MS = 2000;
    private static final long ANIM_MS = 300;

    private static final class Entry {
        String avatar;
        int wealthLevel;
        String name;
        Vip_data vip;
        Ward_data ward;
        String effectPic;
        int richLevel;
    }

    private final ArrayDeque<Entry> queue = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The banner now on screen, or null when idle. Only remove called with this exact view
     * advances the queue.
     */
    private View showing;

    public RoomUserInContainerView(Context context) {
        super(context);
    }

    public RoomUserInContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomUserInContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addUserInfo(String avatar, int wealth_level, String sender_name, Vip_data vip_data, Ward_data ward_data, String effect_pic, int rich_level) {
        Entry e = new Entry();
        e.avatar = avatar;
        e.wealthLevel = wealth_level;
        e.name = sender_name;
        e.vip = vip_data;
        e.ward = ward_data;
        e.effectPic = effect_pic;
        e.richLevel = rich_level;
        // Posting keeps the queue and showing on the main thread, whatever thread calls this.
        handler.post(() -> {
            queue.add(e);
            if (showing == null) {
                showNext();
            }
        });
    }

    /**
     * Removes a banner that is done and shows the next queued entry.
     */
    public void remove(View view) {
        removeView(view);
        // Any view other than the current banner is only removed, and the queue stays where it is.
        if (view == showing) {
            showing = null;
            showNext();
        }
    }

    private void showNext() {
        Entry e = queue.poll();
        if (e == null) {
            return;
        }
        View banner = banner(e);
        showing = banner;
        addView(banner);
        // Starts one parent width to the right and ends at its laid-out place, with no vertical
        // move.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(ANIM_MS);
        banner.startAnimation(in);
        // The delay is counted from the start of the slide-in, so it covers the 300 ms slide plus
        // the 2000 ms stay.
        handler.postDelayed(() -> hide(banner), ANIM_MS + SHOW_MS);
    }

    private void hide(View banner) {
        AnimationSet out = new AnimationSet(true);
        // Moves up by the banner's own height in pixels while fading from full to none, both over
        // 300 ms.
        out.addAnimation(new TranslateAnimation(0, 0, 0, -banner.getHeight()));
        out.addAnimation(new AlphaAnimation(1, 0));
        out.setDuration(ANIM_MS);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden at once so it does not show again at its start place. The
                // removal is posted so it runs after this animation callback returns.
                banner.setVisibility(GONE);
                handler.post(() -> remove(banner));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        banner.startAnimation(out);
    }

    private View banner(Entry e) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        String avatarUrl = OtherUtils.getFileUrl(e.avatar);
        // The guard test comes first, so a ward level that is non-empty and not "0" wins over any
        // rich level. The VIP badge follows the same rule on the VIP level.
        if (e.ward != null && !TextUtils.isEmpty(e.ward.getLevel()) && !"0".equals(e.ward.getLevel())) {
            RoomUserInProtectBinding b = RoomUserInProtectBinding.inflate(inflater, this, false);
            b.sdvAvatar.setImageURI(avatarUrl);
            b.tvNickname.setText(e.name);
            b.tvProtectInfo.setText(ImageRes.getWardRoomInString(e.ward.getLevel(), getContext()));
            b.ivProtectBg.setImageResource(ImageRes.getWardRoomInBg(e.ward.getLevel()));
            if (e.vip != null && !TextUtils.isEmpty(e.vip.getLevel()) && !"0".equals(e.vip.getLevel())) {
                b.ivVip.setImageResource(ImageRes.getVipLevel(e.vip.getLevel()));
                b.ivVip.setVisibility(VISIBLE);
            } else {
                b.ivVip.setVisibility(GONE);
            }
            setPet(b.sdvPet, e.effectPic);
            return b.getRoot();
        }
        String info = getContext().getString(R.string.has_commin);
        // A user who is not a guard gets the rich banner when richLevel is above 0. Everyone else
        // falls through to the plain banner.
        if (e.richLevel > 0) {
            RoomUserInRichBinding b = RoomUserInRichBinding.inflate(inflater, this, false);
            b.sdvAvatar.setImageURI(avatarUrl);
            b.tvLabel.setText(e.name);
            b.roomInInfo.setText(info);
            b.ivBg.setImageResource(ImageRes.getRichMsgBg(e.richLevel));
            b.borderGradientView.setColorList(ImageRes.getRoomUserInRichBorderGradientViewColorList(e.richLevel));
            setPet(b.sdvPet, e.effectPic);
            return b.getRoot();
        }
        RoomUserInBinding b = RoomUserInBinding.inflate(inflater, this, false);
        b.sdvAvatar.setImageURI(avatarUrl);
        b.tvLabel.setText(e.name);
        b.roomInInfo.setText(info);
        b.ivBg.setImageResource(ImageRes.getRoomUserInBg(e.wealthLevel));
        // The wealth level is clamped into the image table's range. For example, -3 gives index 0,
        // and a level past the end gives the last image.
        b.roomInLevel.setImageResource(ImageRes.imageWealthRes[Math.max(0, Math.min(e.wealthLevel, ImageRes.imageWealthRes.length - 1))]);
        b.borderGradientView.setColorList(ImageRes.getRoomUserInBorderGradientViewColorList(e.wealthLevel));
        setPet(b.sdvPet, e.effectPic);
        return b.getRoot();
    }

    private static void setPet(com.facebook.drawee.view.SimpleDraweeView view, String effectPic) {
        // The pet view shows only when there is a non-empty effect picture, turned into a full URL
        // by OtherUtils.getFileUrl.
        if (TextUtils.isEmpty(effectPic)) {
            view.setVisibility(GONE);
        } else {
            view.setImageURI(OtherUtils.getFileUrl(effectPic));
            view.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping every callback stops pending show and hide steps. The queue and showing are
        // reset so the strip starts idle if it is attached again.
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        showing = null;
        super.onDetachedFromWindow();
    }
}
