/*
 * Adapter for one page of an emoji grid that begins at startIndex in EmojiManager's display list.
 * Item ids are absolute emoji indices (startIndex + position). Each cell loads its drawable from
 * EmojiManager, and positions past the last emoji get an empty cell.
 */
package com.pelvonor.chat.common.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvonor.chat.R;

public class EmojiAdapter extends BaseAdapter {

    private Context context;
    private int    startIndex;
    private int    numColumns;

    public EmojiAdapter(Context context, int startIndex, int numColumns) {
        this.context = context;
        this.startIndex = startIndex;
        this.numColumns = numColumns;
    }

    @Override
    public int getCount() {
        int emojiTotalCount = EmojiManager.getDisplayCount();
        // The count is one above the emojis left, capped at 125, and bumped by one more when it
        // fills whole rows. For example, total 100, startIndex 80 and numColumns 7 gives 21, and
        // since 21 % 7 == 0 the result is 22.
        int count = emojiTotalCount - startIndex + 1;
        count = Math.min(count, 125); //125 - 5*25
        if (count % numColumns == 0) {
            count += 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.nim_emoji_item, null);
        ImageView imgEmoji = (ImageView) convertView.findViewById(R.id.imgEmoji);
        int emojiTotalCount = EmojiManager.getDisplayCount();

        // Cells at or past the total count are left without a background, so extra positions show
        // blank.
        if (position + startIndex < emojiTotalCount) {
            imgEmoji.setBackgroundDrawable(EmojiManager.getDisplayDrawable(context, position + startIndex));
        }

        return convertView;
    }
}
