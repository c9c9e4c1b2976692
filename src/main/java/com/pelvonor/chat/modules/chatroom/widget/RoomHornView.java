/*
 * Draws a one-line horn message (avatar, sender name and emoji-mixed text) on a custom view and
 * slides it back and forth horizontally. Content arrives through setChatEntity or setContent, and
 * draw paints it at offset x. On its first drawn frame, draw starts a handler ticker that
 * invalidates every speed milliseconds, so each redraw also moves x by two pixels. The avatar
 * loads asynchronously: draw asks again on each frame until the loader's callback stores the
 * bitmap, which is then cropped to a circle and given an optional VIP badge. pause, resume and
 * destroy control the ticker.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelvonor.chat.common.emoji.EmojiManager;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.CircleDrawable;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.ChatEntity;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomHornEntity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.refactor.util.ImageUtil.ImageSize;
import com.pelvonor.common.image.LoadImgListener;

import java.util.regex.Matcher;

/**
 * 文字滚动 ---- 跑马灯
 */

public class RoomHornView extends View {

    // bitmap的宽-高
    private int BITMAP_WIDTH = OtherUtils.dpToPx(18) ;
    private int BITMAP_HEIGHT = OtherUtils.dpToPx(18);

    /**
     * Self-reposting frame ticker, created lazily in draw; destroy sets it to null so the next
     * draw creates it again.
     */
    private Runnable myRunnable;
    private String nick_name ;//发送消息的人
    private String txt_content; //文字内容
    private String avatar_img ; //头像
    /**
     * Delay in milliseconds between animation frames, passed to postDelayed.
     */
    private long speed = 30; //滚动速度
    private String fontColor = "#F8E81C"; //字体颜色
    private int fontAlpha = 255; //字体透明度
    private float fontSize = OtherUtils.sp2px(14); //字体大小
    /**
     * Horizontal offset of the content's left edge; negative values shift it left past the view's
     * edge.
     */
    private float x = 0;
    /**
     * Circular avatar with optional VIP badge, cached until setContent or clearContent sets it
     * back to null.
     */
    private Bitmap img_avatar = null;
    private Vip_data vip_data = null;
    /**
     * Raw avatar bitmap, set only by the image loader's completion callback.
     */
    private Bitmap avatarDrawable;

    private RoomHornEntity roomHornEntity;

    public Handler handler = new Handler();

    public RoomHornView(Context context) {
        super(context);
    }

    public RoomHornView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomHornView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scroll direction flag: 0 moves content left, 1 moves it right.
     */
    private int fx = 0;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is painted until name, text and avatar URL are all set, so after clearContent
        // the view draws blank.
        if (nick_name != null && txt_content != null && avatar_img != null) {

            // run() posts its own next tick before invalidating, so one call keeps the loop going
            // until the callbacks are removed.
            if(myRunnable == null) {
                myRunnable = new Runnable() {
                    public void run() {
                        handler.postDelayed(this, speed);
                        invalidate();
                    }
                };
                myRunnable.run();
            }
            // 创建画笔
            Paint p = new Paint();
            // 设置抗锯齿
            p.setAntiAlias(true);
            //设置字体
            p.setTypeface(Typeface.SANS_SERIF);
            // 设置文字大小
            p.setTextSize(fontSize);
            //设置字体透明度
            p.setAlpha(fontAlpha);
            p.setColor(Color.parseColor(fontColor));
            //计算内容按字的长度加图片的长度
            canvas.save();
            // Running width of what has been drawn; each piece is placed at x + len, after the
            // previous one.
            float len = 0;
            //头像
            if (img_avatar == null) {
                // Until the asynchronous load completes this returns null, so each frame asks
                // again and the avatar appears once loaded.
                img_avatar = getAvatar(avatar_img, vip_data);
            }
            if (img_avatar != null) {
                // The avatar is scaled into an 18dp square placed 3dp below the top.
                canvas.drawBitmap(img_avatar, null, new Rect((int) (x + len), OtherUtils.dpToPx(3), (int) (x + len + OtherUtils.dpToPx(18)), OtherUtils.dpToPx(18) + OtherUtils.dpToPx(3)), p);
                len += OtherUtils.dpToPx(18);
            }

            p.setColor(Color.parseColor(fontColor));
            // Text baseline sits 5dp below the vertical centre.
            canvas.drawText(nick_name, x + len, getHeight() / 2 + OtherUtils.dpToPx(5), p);
            len += p.measureText(nick_name, 0, nick_name.length());

            // 表情匹配
            int end = 0;
            String restStr = txt_content;
            Matcher matcher = EmojiManager.getPattern().matcher(txt_content);
            // Splits the text around emoji matches: for text A, emoji E, text B, it draws A in
            // white, then E as an 18dp bitmap, and leaves B in restStr; with no match restStr
            // stays the whole text.
            while (matcher.find()) {
                int txtStart = end;
                int start = matcher.start();
                end = matcher.end();
                restStr = txt_content.substring(end);
                String substring = txt_content.substring(txtStart, start);//表情前的文字
                p.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(substring, x +len, getHeight() / 2 + OtherUtils.dpToPx(5), p);
                len += p.measureText(substring, 0, substring.length());

                String emot = txt_content.substring(start, end);
                Drawable d = getEmotDrawable(getContext(), emot,0.6f);
                // Matches with no emoji drawable add no width and draw nothing.
                if (d != null) {
                    canvas.drawBitmap(getDefaultBitmap(d), null, new Rect((int) (x + len), OtherUtils.dpToPx(3), (int) (x + len + OtherUtils.dpToPx(18)), OtherUtils.dpToPx(18) + OtherUtils.dpToPx(3)), p);
                    len += OtherUtils.dpToPx(18);
                }
            }

            if (!restStr.isEmpty()) {
                p.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(restStr, x +len, getHeight() / 2 + OtherUtils.dpToPx(5), p);
                len += p.measureText(restStr, 0, restStr.length());
            }

            canvas.restore();

            // Full content width, used below to choose the bounce range.
            float conlen = len; //内容长度
            int w = getWidth();

            //内容长度小于view的宽度
            if (conlen < w) {
                //在左边界0与内容末尾碰到右边界之间来回滚动
                if (fx == 0) {
                    x -= 2;
                    if (x <= 0) {
                        fx = 1;
                    }
                }

                if (fx == 1) {
                    x += 2;
                    if (x + conlen >= w) {
                        fx = 0;
                    }
                }
            } else if (conlen > w) {
                //内容长度大于view的宽度
                //在0与内容末尾对齐右边界之间来回滚动
                if (fx == 0) {
                    x = x - 2;

                    if (conlen - Math.abs(x) <= w) {
                        fx = 1;
                    }
                }

                if (fx == 1) {
                    x = x + 2;

                    if (x >= 0) {
                        fx = 0;
                    }
                }
            }
        }
    }

    /**
     * Returns null when EmojiManager has no drawable for the text; bounds are the intrinsic size
     * times scale, truncated to whole pixels.
     */
    private static Drawable getEmotDrawable(Context context, String text, float scale) {
        Drawable d = EmojiManager.getDrawable(context, text);
        if (d != null) {
            int width = (int) ((float) d.getIntrinsicWidth() * scale);
            int height = (int) ((float) d.getIntrinsicHeight() * scale);
            d.setBounds(0, 0, width, height);
        }
        return d;
    }

    /**
     * 设置喇叭内容
     */
    public void setContent(String nick_name, String txt_content, String avatar_img, Vip_data vip_data) {
        // Resetting x restarts the scroll from the left edge; fx keeps its last value.
        x = 0;
        // The name is padded with spaces and a colon so it reads as a separator before the message
        // text.
        this.nick_name = " "+nick_name+" : ";
        this.txt_content = txt_content;
        this.avatar_img = avatar_img;
        // Clearing both cached bitmaps makes the next draw load the new avatar.
        img_avatar = null;
        avatarDrawable = null;
        this.vip_data = vip_data;
        invalidate();
    }

    /**
     * 清空数据
     */
    public void clearContent() {
        // Does not invalidate or stop the ticker; the next tick repaints an empty view.
        nick_name = null;
        txt_content = null;
        avatar_img = null;
        img_avatar = null;
        avatarDrawable = null;
        vip_data = null;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        // The cast requires a RoomHornEntity; any other ChatEntity throws ClassCastException.
        roomHornEntity = (RoomHornEntity)chatEntity;
        clearContent();
        setContent(roomHornEntity.getSenderName(), roomHornEntity.getContent(), roomHornEntity.getAvatar(), roomHornEntity.getVip_data());
    }

    public void doJump(Activity activity) {
        // Opens the horn's room only when its id differs, ignoring case, from the current room's
        // id.
        if(!roomHornEntity.getIn_room().equalsIgnoreCase(RoomController.getInstance().getRoomManager().getRoomId())) {
            RoomController.getInstance().startVoiceRoom(activity, roomHornEntity.getIn_room());
        }
    }

    /**
     * Has effect only after draw has created the ticker.
     */
    public void resume() {
        if(myRunnable != null) {
            handler.postDelayed(myRunnable, speed);
        }
    }

    public void pause() {
        if(myRunnable != null) {
            handler.removeCallbacks(myRunnable);
        }
    }

    /**
     * Removing callbacks stops the loop; nulling lets a later draw restart it.
     */
    public void destroy() {
        if(myRunnable != null) {
            handler.removeCallbacks(myRunnable);
        }
        myRunnable = null;
    }

    /**
     * Starts a load only while no raw bitmap is held. Once one is held, crops it to a circle and
     * adds the badge; otherwise returns null.
     */
    private Bitmap getAvatar(String avatar_img, Vip_data vip_data) {
        if (avatarDrawable == null) {
            OtherUtils.loadImage(getContext(), avatar_img, new ImageSize(BITMAP_WIDTH, BITMAP_HEIGHT), new LoadImgListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    avatarDrawable = loadedImage;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
        Bitmap bitmap = null;
        if (avatarDrawable != null) {
            CircleDrawable drawable = new CircleDrawable(avatarDrawable);
            BitmapDrawable bd = showVipLevel(drawable, vip_data);
            bitmap = bd.getBitmap();
        }else {
            bitmap = avatarDrawable;
        }
        return bitmap;
    }

    /**
     * A badge is shown only for a non-null level that is not "0".
     */
    private boolean isShowVipLevel(Vip_data vip_data) {
        if (vip_data == null || vip_data.getLevel() == null || "0".equalsIgnoreCase(vip_data.getLevel()))
            return false;
        return true;
    }

    private BitmapDrawable showVipLevel(Drawable drawable, Vip_data vip_data) {
        // Both branches build a fresh ARGB bitmap; only the first adds the badge.
        if (isShowVipLevel(vip_data)) {
            return addVipDrawable(drawable, vip_data);
        } else {
            return addVipDrawable(drawable, null);
        }

    }

    /**
     * Draws the avatar into a new ARGB_8888 bitmap of the same size, then puts the badge flush in
     * the bottom-right corner.
     */
    private BitmapDrawable addVipDrawable(Drawable drawable, Vip_data vip_data) {
        Bitmap mDefaultBitmap = getDefaultBitmap(drawable);
        int width = mDefaultBitmap.getWidth();
        int height = mDefaultBitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(mDefaultBitmap, 0, 0, null);
        if (vip_data != null) {
            Bitmap vBitmap = getVipBitmap(vip_data, width, height);
            canvas.drawBitmap(vBitmap, width - vBitmap.getWidth(), height - vBitmap.getHeight(), null);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(output);
        bitmapDrawable.setBounds(0, 0, width, height);
        return bitmapDrawable;
    }

    /**
     * Scales the level image to one third of the avatar's width and height, e.g. a 54x54 avatar
     * gets an 18x18 badge.
     */
    private Bitmap getVipBitmap(Vip_data vip_data, float width, float height) {
        Bitmap oldBitmap = BitmapFactory.decodeResource(getContext().getResources(), ImageRes.getVipLevel(vip_data.getLevel()));
        int oldWidth = oldBitmap.getWidth();
        int oldHeight = oldBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(width / 3 / oldWidth, height / 3 / oldHeight);
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldWidth, oldHeight, matrix, true);
    }

    /**
     * Renders the drawable at its intrinsic size; opaque drawables get RGB_565 with no alpha,
     * others ARGB_8888.
     */
    private Bitmap getDefaultBitmap(Drawable drawabl) {
        Bitmap mDefaultBitmap;
        int width = drawabl.getIntrinsicWidth();
        int height = drawabl.getIntrinsicHeight();
        mDefaultBitmap = Bitmap.createBitmap(width, height, drawabl.getOpacity() != PixelFormat.OPAQUE ?//判断透明度
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mDefaultBitmap);
        drawabl.setBounds(0, 0, width, height);
        drawabl.draw(canvas);
        return mDefaultBitmap;
    }

}
