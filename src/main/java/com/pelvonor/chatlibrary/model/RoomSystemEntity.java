/*
 * Turns a system chat message given as JSON into one styled line of text. The constructor reads
 * the font color, the content and the "custom" list of actions, then doRegex swaps "[##]"
 * placeholders in the content for action titles and records where each title lands in new_content.
 * getSpannableString uses those ranges to give each title its own color and shadow, puts the
 * sender name and a colon in front, and joins the two parts. Action i fills the i-th placeholder,
 * so the order of the "custom" array decides which title goes into which slot.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.example.chatlibrary.R;

import java.util.ArrayList;
import java.util.List;

import com.pelvonor.chat.customview.textview.ShadowColorSpan;
import org.json.JSONArray;
import org.json.JSONObject;

public class RoomSystemEntity extends CommonChatEntity {
    /**
     * Actions in the order of the "custom" array; the i-th one fills the i-th placeholder.
     */
    protected List<Action> actionList = new ArrayList<>();
    /**
     * Content after placeholder replacement; it stays null if parsing fails before doRegex runs.
     */
    protected String new_content;
    /**
     * One range per replaced placeholder, in actionList order; it is shorter than actionList when
     * the content has fewer placeholders than actions.
     */
    protected ArrayList<RegexIndex> regexIndexArrayList = new ArrayList<>();
    /**
     * Raw font_color string; getAnnTextColor falls back to a fixed color when it is empty.
     */
    private String textColor;

    public RoomSystemEntity(UIType ui_type, String room_id, String message) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType("text");
        setSenderName("系统消息");
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.opt("font_color") != null) {
                textColor = jsonObject.optString("font_color");
            }
            if (jsonObject.opt("content") != null) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.opt("custom") != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("custom");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is parsed inside its own try, so a bad element, such as
                    // non-object params, is dropped before it is added while later elements still
                    // load.
                    try {
                        Action action = new Action();
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.opt("action") != null) {
                            action.setAction(object.optString("action"));
                        }
                        if (object.opt("title") != null) {
                            action.setTitle(object.optString("title"));
                        }
                        if (object.opt("color") != null) {
                            action.setColor(object.optString("color"));
                        }
                        if (object.opt("params") != null) {
                            action.setParams(object.getJSONObject("params"));
                        }
                        actionList.add(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs with or without "custom": without it new_content is the content as sent.
            doRegex();
        } catch (Exception e) {
            // Any failure here, including input that is not JSON, leaves only the type, the sender
            // name and the fields set before the failure.
            e.printStackTrace();
        }
    }

    // Replaces each "[##]" placeholder with the matching action title and records the title's range
    private void doRegex() {
        new_content = getContent();
        for (int i = 0; i < actionList.size(); i++) {
            // Searches for the first placeholder still left; earlier placeholders are already
            // replaced, so ranges recorded earlier stay valid. Example: content "Hi [##]!" with
            // the title "Shop" gives index 3, range 3..7 and new_content "Hi Shop!".
            int index = new_content.indexOf("[##]");
            // Once no placeholder is left, the remaining actions get no range.
            if (index != -1) {
                RegexIndex regexIndex = new RegexIndex();
                regexIndex.start = index;
                regexIndex.end = index + actionList.get(i).getTitle().length();
                regexIndexArrayList.add(regexIndex);
                // The 4 characters skipped after index are the length of "[##]".
                new_content = new_content.substring(0, index) + actionList.get(i).getTitle() + new_content.substring(regexIndex.start + 4);
            }
        }
    }

    /**
     * The ranges from doRegex index into new_content, so the spans go on contentString before the
     * sender part is put in front; the builder shifts them when it appends.
     */
    public SpannableStringBuilder getSpannableString(Context context, Bitmap bmp) {

        SpannableString contentString = new SpannableString(new_content);

        contentString.setSpan(new ForegroundColorSpan(getAnnTextColor()), 0, new_content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan contentShadowColorSpan = new ShadowColorSpan();
        contentShadowColorSpan.setShadowLayer(2f, 0f, 2f, context.getResources().getColor(R.color.room_msg_content_color_shadow));
        contentString.setSpan(contentShadowColorSpan, 0, new_content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (actionList != null && regexIndexArrayList != null) {
            // The smaller of the two sizes pairs action i with range i and skips actions that
            // found no placeholder.
            int length = Math.min(regexIndexArrayList.size(), actionList.size());
            for (int i = 0; i < length; i++) {
                Action myAction = actionList.get(i);
                String action = myAction.getAction();
                JSONObject params = actionList.get(i).getParams();
                int start = regexIndexArrayList.get(i).start;
                int end = regexIndexArrayList.get(i).end;
                // A title without its own color uses the system name color; a set color goes
                // through Color.parseColor, which throws IllegalArgumentException on text it
                // cannot parse.
                if (TextUtils.isEmpty(myAction.getColor())) {
                    contentString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_msg_name_color_sys)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    contentString.setSpan(new ForegroundColorSpan(Color.parseColor(myAction.getColor())), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
                shadowColorSpan.setShadowLayer(2f, 0f, 2f, context.getResources().getColor(R.color.room_msg_name_color_sys_shadow));
                contentString.setSpan(shadowColorSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The sender part is the name plus ":", so its spans run to the name length + 1.
        SpannableString senderSpannableString = new SpannableString(getSenderName() + ":");
        senderSpannableString.setSpan(new ForegroundColorSpan(getAnnTextColor()), 0, getSenderName().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ShadowColorSpan senderShadowColorSpan = new ShadowColorSpan();
        senderShadowColorSpan.setShadowLayer(2f, 0f, 2f, context.getResources().getColor(R.color.room_msg_content_color_shadow));
        senderSpannableString.setSpan(senderShadowColorSpan, 0, getSenderName().length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(senderSpannableString);
        spannableStringBuilder.append(contentString);
        return spannableStringBuilder;
    }

    @Override
    public int getAnnTextColor() {
        // A null or empty font_color falls back to a fixed default; otherwise the string is parsed
        // on every call.
        if (TextUtils.isEmpty(textColor)) {
            return Color.parseColor("#81E6E0");
        } else {
            return Color.parseColor(textColor);
        }
    }

    class Action {
        String action;
        JSONObject params;
        String color;
        String title;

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

    /**
     * Range of one replaced title in new_content, start inclusive and end exclusive, as span ends
     * are.
     */
    class RegexIndex {
        int start;
        int end;
    }
}
