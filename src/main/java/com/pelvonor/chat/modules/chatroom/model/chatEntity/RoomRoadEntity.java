/*
 * Extends the system message entity for room-road messages and renders their marker-based text
 * with clickable homepage and live-room links and an inline image. The parent constructor parses
 * the content, and this constructor adds room_road_type and sets the type. getSpannableString
 * takes an optional bitmap for the image action and places spans at the parsed index ranges. It
 * also records the second action's id and action name, which doJump later uses to open a live room
 * or a homepage, so doJump does nothing until getSpannableString has run. The getPaoDao helpers
 * pull nicknames and the gift name out of the actions and the text.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.pelvonor.chat.R;
import com.pelvonor.chatlibrary.model.CenterImageSpan;
import com.pelvonor.chat.modules.avchat.Clickable;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomRoadEntity extends RoomSystemEntity {

    public RoomRoadEntity(CommonChatEntity.UIType ui_type, String room_id, String content) {
        super(ui_type, room_id, content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            // room_road_type is read with org.json, so a missing key throws JSONException, which
            // is only logged.
            setRoom_road_type(jsonObject.getString("room_road_type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set after the parent constructor, so this is the type left on the entity.
        setType(MsgTypeEnum.ROOM_ROAD.getKey());
    }


    @Override
    public String getImgUrl() {
        try {
            // Only the third action is checked; its url param is the image to load, and any other
            // layout returns null.
            if (actionList.size() >= 3
                    && actionList.get(2).getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
                com.alibaba.fastjson.JSONObject params = actionList.get(2).getParams();
                if (params != null && params.get("url") != null) {
                    return params.getString("url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context, Bitmap bitmap) {

        SpannableString ss = new SpannableString(new_content);

        if (actionList != null && regexIndexArrayList != null) {
            // Actions and index ranges are paired by position, and extras on either side are
            // ignored.
            int size = Math.min(regexIndexArrayList.size(), actionList.size());
            for (int i = 0; i < size; i++) {
                String action = actionList.get(i).getAction();
                com.alibaba.fastjson.JSONObject params = actionList.get(i).getParams();
                // Only the second action, and only when it has an id, sets the jump target;
                // repeated calls write the same values again.
                if (i == 1 && params != null && params.get("id") != null) {
                    room_id = actionList.get(i).getParams().getInteger("id");
                    opera_type = actionList.get(i).getAction();
                }
                if (action.equalsIgnoreCase("user/homepage")) {
                    ss.setSpan(new Clickable(context, Clickable.ClickType.OPEN_HOMEPAGE,
                                    actionList.get(i).getTitle(), params, R.color.white),
                            regexIndexArrayList.get(i).start, regexIndexArrayList.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (action.equalsIgnoreCase(Clickable.ClickType.OPEN_LIVE.getAction())) {
                    ss.setSpan(new Clickable(context, Clickable.ClickType.OPEN_LIVE,
                                    actionList.get(i).getTitle(), params, R.color.white),
                            regexIndexArrayList.get(i).start, regexIndexArrayList.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (action.equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {

                    Drawable drawable;
                    // Without a loaded bitmap, a default shape drawable is drawn in its place.
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(bitmap);
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.shape_image_default);
                    }
                    if (drawable != null) {
                        int bitmapWidth = drawable.getIntrinsicWidth();
                        int bitmapHeight = drawable.getIntrinsicHeight();
                        // Scales to the fixed height scale_height and keeps the aspect ratio: a
                        // 200x100 image with scale_height 40 gives a factor of 0.4 and bounds of
                        // 80x40.
                        float scal = scale_height * 1f / bitmapHeight;
                        int w = (int) (bitmapWidth * scal);
                        int h = scale_height;
                        drawable.setBounds(0, 0, w, h);
                    }

                    ImageSpan imageSpan = new CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    ss.setSpan(imageSpan, regexIndexArrayList.get(i).start, regexIndexArrayList.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(ss);
        return stringBuilder;
    }


    public void doJump(Activity activity) {

        long id = room_id;
        if (opera_type == null) {
            return;
        }

        if (opera_type.equalsIgnoreCase(Clickable.ClickType.OPEN_LIVE.getAction())) {
            // No jump happens when the target live room is the room already open.
            if (getRoomId() == id) {
                return;
            }
            RoomController.getInstance().startLiveRoom(activity, String.valueOf(id));
        } else if (opera_type.equalsIgnoreCase(Clickable.ClickType.OPEN_HOMEPAGE.getAction())) {
            Intent intent = new Intent(activity, HomepageActivity.class);
            intent.putExtra("uid", (int) id);
            // Request code 100 is used when the id matches the current room id; otherwise the
            // homepage opens without expecting a result.
            if (id == getRoomId()) {
                activity.startActivityForResult(intent, 100);
            } else {
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Filled only by getSpannableString from the second action's id and read by doJump.
     */
    private long room_id;
    private String opera_type;


    public String getPaoDaoNickName() {
        String content = getContent();
        for (int i = 0; i < actionList.size(); i++) {
            // Returns the first action's title when the text contains a [##] marker and there is
            // at least one action; otherwise returns the whole text.
            if (content.indexOf("[##]") != -1 && i == 0) {
                return actionList.get(i).getTitle();
            }
        }
        return content;
    }

    public String getPaoDaoToNickName() {
        String content = getContent();
        for (int i = 0; i < actionList.size(); i++) {
            // Same rule as above, but it needs at least two actions and returns the second title.
            if (content.indexOf("[##]") != -1 && i == 1) {
                return actionList.get(i).getTitle();
            }
        }
        return content;
    }


    public String getPaoDaoGiftName() {
        String content = getContent();
        for (int i = 0; i < actionList.size(); i++) {
            if (content.indexOf("[##]") != -1 && i == 2) {
                // Returns the text after the last marker, so A[##]B[##]rose gives rose; it needs
                // at least three actions.
                return content.substring(content.lastIndexOf("[##]") + "[##]".length());
            }
        }
        return content;
    }

    @Override
    public long getRoomId() {
        // Parses the room manager's id, so a non-numeric value throws NumberFormatException.
        return Long.valueOf(RoomController.getInstance().getRoomManager().getRoomId());
    }

    @Override
    public int getTextColor() {
        return R.color.bright_yellow_count_color;
    }
}
