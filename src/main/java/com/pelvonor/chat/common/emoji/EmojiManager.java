package com.pelvonor.chat.common.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pelvonor.chat.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji the pickers offer, read once from assets/emoji_list.json ("emoji_list": the emoji
 * strings in display order). Finds them in text and draws each one as a drawable.
 */
public class EmojiManager {
    private static final String EMOJI_LIST_FILE = "emoji_list.json";
    /**
     * Intrinsic size of an emoji drawable in dp; callers scale it, e.g. 0.6 gives 24 dp.
     */
    private static final int EMOJI_SIZE_DP = 40;

    private static final List<String> emojiList = new ArrayList<>();
    private static Pattern pattern;

    private static synchronized void load(Context context) {
        if (pattern != null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(EMOJI_LIST_FILE), "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONArray array = new JSONObject(sb.toString()).optJSONArray("emoji_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String emoji = array.optString(i, "");
                    if (!emoji.isEmpty()) {
                        emojiList.add(emoji);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Longer emoji first, so one made of several code points is matched whole.
        List<String> byLength = new ArrayList<>(emojiList);
        Collections.sort(byLength, (a, b) -> b.length() - a.length());
        StringBuilder regex = new StringBuilder();
        for (String emoji : byLength) {
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(emoji));
        }
        // An empty list matches nothing.
        pattern = Pattern.compile(regex.length() > 0 ? regex.toString() : "(?!)");
    }

    private static void ensureLoaded(Context context) {
        if (pattern == null) {
            load(context != null ? context.getApplicationContext() : MyApplication.applicationContext);
        }
    }

    public static Pattern getPattern() {
        ensureLoaded(null);
        return pattern;
    }

    /**
     * The length of text as the input counters count it: each emoji as 2, any other char as 1.
     */
    public static int countedLength(CharSequence text) {
        int length = text.length();
        Matcher matcher = getPattern().matcher(text);
        while (matcher.find()) {
            length -= matcher.end() - matcher.start() - 2;
        }
        return length;
    }

    public static int getDisplayCount() {
        ensureLoaded(null);
        return emojiList.size();
    }

    /**
     * The emoji at index in display order, or null past the end.
     */
    public static Drawable getDisplayDrawable(Context context, int index) {
        ensureLoaded(context);
        if (index < 0 || index >= emojiList.size()) {
            return null;
        }
        return new EmojiDrawable(context, emojiList.get(index));
    }

    /**
     * The drawable for one emoji of the list, or null when text is not one of them.
     */
    public static Drawable getDrawable(Context context, String text) {
        ensureLoaded(context);
        if (text == null || !emojiList.contains(text)) {
            return null;
        }
        return new EmojiDrawable(context, text);
    }

    /**
     * Draws the emoji's glyph centred in its bounds, sized to their height.
     */
    private static class EmojiDrawable extends Drawable {
        private final String emoji;
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(Context context, String emoji) {
            this.emoji = emoji;
            this.size = Math.round(EMOJI_SIZE_DP * context.getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height() * 0.8f);
            float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(emoji, bounds.exactCenterX(), baseline, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
