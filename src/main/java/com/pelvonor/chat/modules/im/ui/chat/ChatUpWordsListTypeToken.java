/*
 * Gson type token capturing List<ChatUpWordsTextBean> so getWordGreet can parse the phrase list;
 * it keeps the ChatInput passed in.
 */
package com.pelvonor.chat.modules.im.ui.chat;

import com.google.gson.reflect.TypeToken;
import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsTextBean;

import java.util.List;

class ChatUpWordsListTypeToken extends TypeToken<List<ChatUpWordsTextBean>> {
    final ChatInput chatInput;

    ChatUpWordsListTypeToken(ChatInput chatInput) {
        this.chatInput = chatInput;
    }
}
