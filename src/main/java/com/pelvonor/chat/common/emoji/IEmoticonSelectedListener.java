/*
 * Callback for emoticon picks: an emoji by key, or a sticker by category and name.
 */
package com.pelvonor.chat.common.emoji;

public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);

}
