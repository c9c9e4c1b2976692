/*
 * Turns a JSON notice into styled Android text. The constructor reads a "content" string with
 * "[##]" markers and a "custom" array of actions, then doRegext swaps each marker for its action's
 * title and records where that title falls in the HTML-rendered plain text. getSpannableString
 * renders the HTML and, at each recorded range, attaches either a Clickable span or a centred
 * image span for the action with the same index. Actions and ranges are filled together and read
 * in parallel by index, and getImgUrl reads the same action list to find an image URL.
 */
package com.tencent.qcloud.timchat.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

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
    /*动态文本字符串*/
    private String content;
    /**
     * Actions in the order they appear in "custom"; the i-th action belongs to the i-th marker in
     * the content.
     */
    private List<Action> actionList=new ArrayList<>();
    /**
     * Character ranges in the rendered plain text, one per replaced marker, in the same order as
     * actionList.
     */
    private ArrayList<RegexIndex> regexIndexArrayList = new ArrayList<>();

    //根据[##]中括号转成html文本
    private String new_content;

    public NoticeText(String jsonContent) {

        if (jsonContent == null) return;

        // Any parse failure is only logged, and the object keeps whatever fields were set before
        // it.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonContent);
            if (jsonObject.get("content") != null) {
                setContent(jsonObject.getString("content"));
            }

            if (jsonObject.get("custom") != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("custom");
                for (int i = 0; i < jsonArray.size(); i++) {
                    // A malformed entry is logged and skipped, so it neither adds an action nor
                    // uses up a marker.
                    try {
                        Action action = new Action();
                        JSONObject everyJSONObject = jsonArray.getJSONObject(i);
                        if (everyJSONObject.get("action") != null) {
                            action.setAction(everyJSONObject.getString("action"));
                        }
                        if (everyJSONObject.get("title") != null) {
                            action.setTitle(everyJSONObject.getString("title"));
                        }
                        if (everyJSONObject.get("color") != null) {
                            action.setColor(everyJSONObject.getString("color"));
                        }
                        if (action.getAction() != null && action.getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
                            // An image action gets a placeholder title so its marker is replaced
                            // by non-empty text that the image span can cover; an empty title
                            // would give a zero-length range.
                            if (action.getTitle() == null || action.getTitle().trim().isEmpty()) {
                                action.setTitle("img");//设置为任意字符
                            }
                        }
                        if (everyJSONObject.get("params") != null) {
                            // Params that are not a JSON object are ignored, and the action keeps
                            // null params.
                            try {
                                action.setParams(everyJSONObject.getJSONObject("params"));
                            } catch (Exception e) {
                            }
                        }
                        actionList.add(action);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs only when "custom" exists, so new_content remains null for notices without
                // actions.
                doRegext();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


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


    //依次把[##]替换成各 action 的标题，并记录其在纯文本中的位置
    private void doRegext() {

        // Each pass works on the text left by the previous pass, so markers are used up left to
        // right and paired with actions in list order.
        new_content = getContent();

        for (int i = 0; i < actionList.size(); i++) {
            // Offsets come from the HTML-rendered text because the spans are later applied to
            // Html.fromHtml output; paramsIndex, taken from the raw string, is used only for the
            // substitution.
            String fromate_string= Html.fromHtml(new_content).toString();
            int paramsIndex = new_content.indexOf("[##]");

            // Once no marker remains, later passes find none either, so the ranges recorded so far
            // still line up with the first actions by index.
            if (paramsIndex == -1) {
                continue;
            }

            RegexIndex clickEntiy = new RegexIndex();
            int start = fromate_string.indexOf("[##]");
            // Example: content "Tap [##] now" with title "here" gives start 4 and end 8 in the
            // plain text, and new_content becomes "Tap here now".
            int end = start + actionList.get(i).getTitle().length();
            clickEntiy.start = start;
            clickEntiy.end = end;
            regexIndexArrayList.add(clickEntiy);
            // The 4 skipped characters are the "[##]" marker itself.
            new_content = new_content.substring(0, paramsIndex)
                    + actionList.get(i).getTitle()
                    + new_content.substring(paramsIndex + 4);
        }
    }

    /**
     * 字符串转含链接，加粗，有颜色区分的 Spanned
     */
    public SpannableStringBuilder getSpannableString(Context context, Bitmap bitmap, int default_color_id) {

        // Without doRegext both lists are empty, so the raw content is rendered as styled HTML
        // with no spans.
        if (new_content == null) {
            if (getContent() == null) {
                return null;
            }else{
                new_content=getContent();
            }
        }

        SpannableString spannableString = new SpannableString(Html.fromHtml(new_content));

        //超链和前景
        if (actionList != null && regexIndexArrayList != null) {
            // Only pairs that have both an action and a recorded range are styled; actions without
            // a marker are left out.
            int array_count = Math.min(regexIndexArrayList.size(), actionList.size());

            for (int i = 0; i < array_count; i++) {

                Action action = actionList.get(i);
                String actionStr = action.getAction();
                JSONObject params = actionList.get(i).getParams();
                // The constructor does not read these two from JSON, so they stay 0 unless set
                // through the setters; a non-zero show_under_line turns the underline on.
                float fontSize = action.getFont_size();
                boolean showUnderLine = action.getShow_under_line() != 0;
                // The resource color is the default, and a non-empty action color overrides it.
                // Color.parseColor throws on a malformed string, which keeps the default.
                int action_color = context.getResources().getColor(default_color_id);

                if (!StringUtil.isEmpty(action.color)) {
                    try {
                        action_color = Color.parseColor(action.color);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // Any action type other than IMAGE_SPAN, as mapped by
                // Clickable.getClickTypeFromAction, becomes a clickable span using the colour,
                // size and underline above.
                Clickable.ClickType clickType = Clickable.getClickTypeFromAction(actionStr);
                if (clickType != Clickable.ClickType.IMAGE_SPAN) {//点击事件
                    spannableString.setSpan(new Clickable(context, clickType, actionList.get(i).getTitle(), params, action_color, fontSize, showUnderLine), regexIndexArrayList.get(i).start, regexIndexArrayList.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {//图片

                    Drawable drawable = null;
                    // A bitmap from the caller takes priority; otherwise the bundled default image
                    // is shown.
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(bitmap);
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.image_default);
                    }

                    if (drawable != null) {

                        int w = drawable.getIntrinsicWidth();
                        int h = drawable.getIntrinsicHeight();

                        // Params width and height each override the drawable's intrinsic size on
                        // their own; for a 100x60 drawable with only "width":40 the bounds become
                        // 40x60.
                        if (params != null && params.get("width") != null)
                            w = params.getIntValue("width");
                        if (params != null && params.get("height") != null)
                            h = params.getIntValue("height");

                        drawable.setBounds(0, 0, w, h);
                    }
                    // The fastjson params are converted to an org.json object for CenterImageSpan,
                    // and the span covers the title text in the recorded range, such as the "img"
                    // placeholder.
                    spannableString.setSpan(new CenterImageSpan(context, params == null ? null : new org.json.JSONObject(params), drawable, ImageSpan.ALIGN_BASELINE), regexIndexArrayList.get(i).start, regexIndexArrayList.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }


        // The spanned text is appended to a builder, so callers get a mutable result that keeps
        // the spans.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(spannableString);

        return stringBuilder;

    }

    /**
     * Start is the first character of a replaced title and end is one past its last, matching
     * setSpan's range convention.
     */
    class RegexIndex {
        int start;
        int end;
    }

    //action 分发的类型 btn 或者 字段
    public class Action {
        String action;
        String title;
        /**
         * Colour string in a form Color.parseColor accepts; it overrides the default resource
         * colour when rendering.
         */
        String color;
        String button_color;
        JSONObject params;
        int font_size;
        int show_under_line;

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
     * Returns the "url" param of the first image action that has one, or an empty string when none
     * does or reading fails.
     */
    public String getImgUrl() {

        try {
            if (actionList != null && actionList.size() > 0) {
                for (int i = 0; i < actionList.size(); i++) {
                    if (actionList.get(i).getAction() != null && actionList.get(i).getAction().equalsIgnoreCase(Clickable.ClickType.IMAGE_SPAN.getAction())) {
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
     * Returns the live list, so changes made by callers affect later rendering.
     */
    public List<Action> getActionList() {
        return actionList;
    }
}
