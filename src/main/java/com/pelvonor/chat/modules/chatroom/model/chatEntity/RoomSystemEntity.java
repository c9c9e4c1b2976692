/*
 * Turns a room system-notice JSON message into styled chat text. The constructor reads the
 * content, an optional font color and a "custom" array of actions. doRegext then swaps each "[##]"
 * marker in the content for the matching action's title and records where that title landed.
 * getSpannableString uses those ranges, matched by index to actionList, to lay clickable, image,
 * color and shadow spans over the rewritten text, and puts the localized system sender name in
 * front. existImg and getImgUrl tell a caller whether an image action exists and give its url; the
 * bitmap for it is passed into getSpannableString.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chatlibrary.model.CenterImageSpan;
import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import com.pelvonor.chat.modules.avchat.Clickable;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class RoomSystemEntity extends CommonChatEntity {
    /**
     * Raw font_color string from the message; getAnnTextColor parses it on every call, so a
     * malformed value throws there rather than in the constructor.
     */
    private String textColor;
    /**
     * Content after marker substitution; this, not getContent(), is the text getSpannableString
     * renders and the text the regexIndexArrayList offsets refer to.
     */
    protected String new_content;
    /**
     * One Action per parsed element of the "custom" array, in array order; an element that throws
     * while parsing is not added.
     */
    protected List<Action> actionList = new ArrayList<>();
    /**
     * Start/end of each substituted title within new_content; entry i belongs to actionList entry
     * i.
     */
    protected ArrayList<RegexIndex> regexIndexArrayList = new ArrayList<RegexIndex>();

    public RoomSystemEntity(UIType ui_type, String room_id, String myJson) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_SYS_MSG.getKey());
        // The sender shown for every system notice is a fixed localized string, not a user taken
        // from the JSON.
        setSenderName(MyApplication.getInstance().getString(R.string.room_system_msg));
        try {
            JSONObject jsonObject = JSON.parseObject(myJson);
            if (jsonObject.containsKey("formatted_content")) {
                // Nested try, so a bad formatted_content value does not stop the rest of the
                // message from being parsed.
                try {
                    setFormattedContent(jsonObject.getString("formatted_content"));
                } catch (Throwable ignored) {
                }
            }
            if (jsonObject.get("font_color") != null) {
                textColor = jsonObject.getString("font_color");
            }
            if (jsonObject.get("content")!=null) {
                setContent(jsonObject.getString("content"));
            }
            if (jsonObject.get("custom")!=null) {
                JSONArray mArray = jsonObject.getJSONArray("custom");
                for (int i = 0; i < mArray.size(); i++) {
                    // Each element has its own try, so one malformed entry is dropped while the
                    // remaining ones are still read.
                    try {
                        Action action = new Action();
                        JSONObject customObject = mArray.getJSONObject(i);
                        if (customObject.get("action") != null) {
                            action.setAction(customObject.getString("action"));
                        }
                        if (customObject.get("title") != null) {
                            action.setTitle(customObject.getString("title"));
                        }
                        if (customObject.get("color") != null) {
                            action.setColor(customObject.getString("color"));
                        }
                        // Image actions need a non-blank title because the title is the text the
                        // image span later covers; a blank one becomes "img", reserving three
                        // characters.
                        if (action.getAction() != null && action.getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
                            if (action.getTitle() == null || action.getTitle().trim().isEmpty()) {
                                action.setTitle("img");
                            }
                        }
                        if (customObject.get("params") != null) {
                            action.setParams(customObject.getJSONObject("params"));
                        }
                        actionList.add(action);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs with or without "custom": without it new_content is the content as sent.
            doRegext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Replaces each "[##]" placeholder with the matching action title and records its range
    private void doRegext() {
        new_content = getContent();
        for (int i = 0; i < actionList.size(); i++) {
            // indexOf searches from the start, but earlier markers are already replaced, so when
            // no title itself contains "[##]" this finds the next unreplaced one, after the ranges
            // already recorded.
            int regexIndex = new_content.indexOf("[##]");

            if (regexIndex != -1) {
                RegexIndex index = new RegexIndex();
                index.start = regexIndex;
                // end is exclusive and uses the title's length, not the marker's: for "Tap [##]
                // now" with title "here", start = 4 and end = 8.
                index.end = regexIndex + actionList.get(i).getTitle().length();
                regexIndexArrayList.add(index);
                // Skips the four characters of "[##]" after splicing in the title, so the example
                // becomes "Tap here now"; when there are fewer markers than actions, the extra
                // actions get no range.
                new_content = new_content.substring(0, regexIndex) + actionList.get(i).getTitle() + new_content.substring(index.start + 4);
            }
        }
    }

    /**
     * Returns true as soon as any action's type matches the image span action, compared ignoring
     * case; an exception during the scan makes it return false.
     */
    public boolean existImg() {
        try {
            if (actionList != null && actionList.size() > 0) {
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i).getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the params "url" of the first image action that has one, scanning in list order, or
     * an empty string when none does.
     */
    public String getImgUrl() {
        try {
            if (actionList != null && actionList.size() > 0) {
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i).getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
                        JSONObject jsonObject = actionList.get(i).getParams();
                        if (jsonObject != null && jsonObject.get("url") != null) {
                            return jsonObject.getString("url");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds "sender:" followed by new_content, colors the content with getAnnTextColor and adds a
     * shadow, then layers each action's spans over its recorded range. bitmap is drawn for image
     * actions; when it is null a default shape drawable is used.
     */
    public SpannableStringBuilder getSpannableString(Context context, Bitmap bitmap) {
        SpannableString spannableString = new SpannableString(new_content);
        spannableString.setSpan(new ForegroundColorSpan(getAnnTextColor()), 0, new_content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
        shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_content_color_shadow));
        spannableString.setSpan(shadowColorSpan, 0, new_content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Clickable clickSpan;

        if (actionList != null && regexIndexArrayList != null) {
            // Pairs range j with action j and stops at the shorter list, so actions left without a
            // marker add no span.
            for (int j = 0, len = Math.min(regexIndexArrayList.size(), actionList.size()); j < len; j++) {
                Action action = actionList.get(j);
                String type = action.getAction();
                JSONObject actParams = actionList.get(j).getParams();
                int start = regexIndexArrayList.get(j).start;
                int end = regexIndexArrayList.get(j).end;
                Clickable.ClickType clickType = Clickable.getClickTypeFromAction(type);
                if (clickType != Clickable.ClickType.IMAGE_SPAN) {
                    clickSpan = new Clickable(context, clickType, actionList.get(j).getTitle(), actParams, getAnnTextColor());
                    spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }else{
                    Drawable mDrawable;
                    if (bitmap != null) mDrawable = new BitmapDrawable(bitmap);
                    else mDrawable = context.getResources().getDrawable(R.drawable.shape_image_default);
                    spannableString.setSpan(new CenterImageSpan(mDrawable, DynamicDrawableSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // An action without its own color falls back to the system-name color resource; a
                // non-empty color string goes through Color.parseColor, which throws on a
                // malformed value.
                if (TextUtils.isEmpty(action.getColor())) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_name_color_sys)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(action.getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ShadowColorSpan shadowColorSpan2 = new ShadowColorSpan();
                shadowColorSpan2.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_name_color_sys_shadow));
                spannableString.setSpan(shadowColorSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The colon is part of the prefix, so its spans run to getSenderName().length() + 1.
        SpannableString senderNameString = new SpannableString(getSenderName() + ":");
        senderNameString.setSpan(new ForegroundColorSpan(getAnnTextColor()), 0, getSenderName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan shadowColorSpan3 = new ShadowColorSpan();
        shadowColorSpan3.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_content_color_shadow));
        senderNameString.setSpan(shadowColorSpan3, 0, getSenderName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(senderNameString);
        // append keeps the content's spans, shifting them past the prefix in the combined text.
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    @Override
    public int getAnnTextColor() {
        if (TextUtils.isEmpty(textColor))
            return Color.parseColor("#81E6E0");
        return Color.parseColor(textColor);
    }

    /**
     * Half-open range [start, end) in new_content, used directly as setSpan bounds.
     */
    class RegexIndex {
        int start;
        int end;
    }

    /**
     * One element of the "custom" array: its action type, optional params object, the title that
     * replaces a marker, and an optional color string.
     */
    class Action {
        String action;
        JSONObject params;
        String title;
        String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public JSONObject getParams() {
            return params;
        }

        public void setParams(JSONObject params) {
            this.params = params;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
