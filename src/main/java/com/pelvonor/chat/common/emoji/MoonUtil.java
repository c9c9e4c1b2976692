package com.pelvonor.chat.common.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;

/**
 * Shows the emoji of EmojiManager's list in text as image spans; the text itself is left as it
 * is, so offsets into it stay valid.
 */
public class MoonUtil {
    private static final float DEFAULT_SCALE = 0.6f;

    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align) {
        return makeSpannableStringTags(context, value, scale, align, false);
    }

    /**
     * clickable is passed by the callers that lay ClickableSpans over parts of the text; the emoji
     * spans are made the same either way.
     */
    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align, boolean clickable) {
        SpannableString spannable = new SpannableString(value == null ? "" : value);
        setEmojiSpans(context, spannable, 0, spannable.length(), scale, align);
        return spannable;
    }

    /**
     * Message summary text with its emoji as images.
     */
    public static CharSequence identifyFaceExpression(Context context, String value) {
        return makeSpannableStringTags(context, value, DEFAULT_SCALE, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * Turns the emoji among the count characters just inserted at start into image spans.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (editable == null || count <= 0) {
            return;
        }
        setEmojiSpans(context, editable, start, Math.min(start + count, editable.length()), DEFAULT_SCALE, ImageSpan.ALIGN_BOTTOM);
    }

    private static void setEmojiSpans(Context context, Spannable text, int start, int end, float scale, int align) {
        Matcher matcher = EmojiManager.getPattern().matcher(text);
        matcher.region(start, end);
        while (matcher.find()) {
            Drawable d = EmojiManager.getDrawable(context, matcher.group());
            if (d == null) {
                continue;
            }
            d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * scale), (int) (d.getIntrinsicHeight() * scale));
            text.setSpan(new ImageSpan(d, align), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
