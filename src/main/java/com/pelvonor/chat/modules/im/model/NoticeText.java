/*
 * Parses a JSON notice into display text plus a list of actions, then turns it into styled,
 * clickable text. The constructor reads "content" and the "custom" array, builds one Action per
 * entry, and calls doRegext. doRegext puts each action's title in place of the next "[##]"
 * placeholder and records where that title lands. getSpannableString puts a span on each recorded
 * range, using the action at the same index: a Clickable for most actions and a CenterImageSpan
 * for image actions. getImgUrl reads the first image action's "url" param.
 */
package com.pelvonor.chat.modules.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chatlibrary.model.CenterImageSpan;
import com.pelvonor.chat.modules.avchat.Clickable;

import java.util.ArrayList;
import java.util.List;

public class NoticeText {
    /**
     * Kept in "custom" array order; entry i pairs with the i-th "[##]" placeholder and with
     * regexIndexArrayList entry i.
     */
    private List<Action> actionList = new ArrayList<>();
    private String content;
    /**
     * Content with placeholders replaced by titles, still as HTML. It stays null when the JSON has
     * no "custom" array, and getSpannableString then falls back to content.
     */
    private String new_content;
    private ArrayList<RegexIndex> regexIndexArrayList = new ArrayList<>();

    /**
     * Range of one inserted title in the HTML-stripped text. start is inclusive and end is
     * exclusive, which matches how setSpan reads them.
     */
    class RegexIndex {
        int start;
        int end;
    }

    public List<Action> getActionList() {
        return actionList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromateString() {
        return new_content;
    }

    /**
     * Runs once per action and fills only the first remaining "[##]" each time. Example: content
     * "Hi [##], see [##]" with titles "Bob" and "pic" gives the ranges 3..6 and then 12..15, and
     * new_content becomes "Hi Bob, see pic". When there are fewer placeholders than actions, no
     * range is added for the extra actions. Placeholders beyond the number of actions are left as
     * literal text.
     */
    private void doRegext() {
        this.new_content = getContent();
        for (int i = 0; i < actionList.size(); i++) {
            // The positions are measured in the HTML-stripped text because getSpannableString
            // spans Html.fromHtml(new_content), where tags and entities no longer take up
            // characters.
            String new_content1 = Html.fromHtml(this.new_content).toString();
            int start = this.new_content.indexOf("[##]");
            if (start != -1) {
                RegexIndex regexIndex = new RegexIndex();
                regexIndex.start = new_content1.indexOf("[##]");
                regexIndex.end = regexIndex.start + actionList.get(i).getTitle().length();
                regexIndexArrayList.add(regexIndex);
                // The 4 skips the placeholder "[##]" itself. Only the raw HTML string is edited,
                // so the next pass recomputes the stripped text.
                new_content = this.new_content.substring(0, start) + actionList.get(i).getTitle() + this.new_content.substring(start + 4);
            }
        }
    }

    /**
     * A null json leaves content null, so getSpannableString returns null. Any parse error is
     * printed and the object keeps whatever was filled before the error.
     */
    public NoticeText(String json) {
        if (json == null) {
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(json);

            if (jsonObject.get("content") != null) {
                setContent(jsonObject.getString("content"));
            }

            if (jsonObject.get("custom") != null) {
                JSONArray customArray = jsonObject.getJSONArray("custom");

                for (int i = 0; i < customArray.size(); i++) {
                    try {
                        Action action = new Action();
                        JSONObject action_json = customArray.getJSONObject(i);

                        if (action_json.get("action") != null) {
                            action.setAction(action_json.getString("action"));
                        }

                        if (action_json.get("title") != null) {
                            action.setTitle(action_json.getString("title"));
                        }

                        if (action_json.get("color") != null) {
                            action.setColor(action_json.getString("color"));
                        }

                        // An image action with no title gets "img", so its range in doRegext still
                        // covers a non-empty run of text for the image span.
                        if (action.getAction() != null && action.getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
                            if (action.getTitle() == null || action.getTitle().trim().isEmpty()) {
                                action.setTitle("img");
                            }
                        }

                        // A "params" value that fails to parse is dropped silently, and the action
                        // is still added without params.
                        if (action_json.get("params") != null) {
                            try {
                                action.setParams(action_json.getJSONObject("params"));
                            } catch (Exception e) {
                            }
                        }

                        actionList.add(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                doRegext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only action, title, color and params come from the JSON. font_size and show_under_line stay
     * 0 unless a setter is called, which means size 0 and no underline in getSpannableString.
     */
    public class Action {
        String action;
        String title;
        String color;
        String button_color;
        int font_size;
        int show_under_line;
        JSONObject params;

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

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getButton_color() {
            return button_color;
        }

        public void setButton_color(String button_color) {
            this.button_color = button_color;
        }

        public int getFont_size() {
            return font_size;
        }

        public void setFont_size(int font_size) {
            this.font_size = font_size;
        }

        public int getShow_under_line() {
            return show_under_line;
        }

        public void setShow_under_line(int show_under_line) {
            this.show_under_line = show_under_line;
        }
    }

    /**
     * textColor is a color resource ID and is used when the action has no color of its own. bitmap
     * is shared by every image action, and when it is null a default shape drawable is used
     * instead.
     */
    public SpannableStringBuilder getSpannableString(Context context, Bitmap bitmap, int textColor) {
        if (new_content == null) {
            if (getContent() == null) return null;
            new_content = getContent();
        }
        SpannableString spannableString = new SpannableString(Html.fromHtml(new_content));
        if (actionList != null && regexIndexArrayList != null) {
            // The loop uses the shorter of the two lists, because actions that found no
            // placeholder have no range to span.
            for (int i = 0, min = Math.min(regexIndexArrayList.size(), actionList.size()); i < min; i++) {
                Action action = actionList.get(i);
                String actionString = action.getAction();
                JSONObject params = actionList.get(i).getParams();

                float fontSize = action.getFont_size();
                boolean isUnderline = action.getShow_under_line() != 0;
                int actionColor = context.getResources().getColor(textColor);
                if (!StringUtil.isEmpty(action.color)) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
                    // on text it cannot parse.
                    actionColor = Color.parseColor(action.color);
                }
                Clickable.ClickType type = Clickable.getClickTypeFromAction(actionString);
                if (type != Clickable.ClickType.IMAGE_SPAN) {
                    spannableString.setSpan(new Clickable(context, type, actionList.get(i).getTitle(), params, actionColor, fontSize, isUnderline), regexIndexArrayList.get(i).start, regexIndexArrayList.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    Drawable drawable = bitmap != null ? new BitmapDrawable(bitmap) : context.getResources().getDrawable(R.drawable.shape_image_default);
                    if (drawable != null) {
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        // A "width" or "height" in params overrides the drawable's intrinsic size,
                        // one dimension at a time.
                        if (params != null && params.get("width") != null) {
                            width = params.getIntValue("width");
                        }
                        if (params != null && params.get("height") != null) {
                            height = params.getIntValue("height");
                        }
                        drawable.setBounds(0, 0, width, height);
                    }
                    // CenterImageSpan takes org.json params, so the fastjson map is wrapped in a
                    // new org.json object.
                    spannableString.setSpan(new CenterImageSpan(context, params != null ? new org.json.JSONObject(params) : null, drawable, DynamicDrawableSpan.ALIGN_BASELINE), regexIndexArrayList.get(i).start, regexIndexArrayList.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(spannableString);
        return stringBuilder;
    }

    /**
     * Returns the "url" param of the first image action that has one, or "" otherwise. Any
     * exception along the way is printed and also gives "".
     */
    public String getImgUrl() {
        String imgUrl = "";
        try {
            if (actionList != null && actionList.size() > 0) {
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i).getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
                        JSONObject params = actionList.get(i).getParams();
                        if (params != null && params.get("url") != null) {
                            imgUrl = params.getString("url");
                            return imgUrl;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgUrl;
    }
}
