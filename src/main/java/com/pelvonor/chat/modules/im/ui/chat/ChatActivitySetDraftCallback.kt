/*
 * Puts a saved draft back into the chat input box, posting the change to the main thread so the
 * view is updated there.
 */
package com.pelvonor.chat.modules.im.ui.chat

import com.pelvonor.chat.modules.im.utils.AppExecutors

class ChatActivitySetDraftCallback(private val activity: ChatActivity) : (String) -> Unit {
    override fun invoke(draft: String) {
        AppExecutors.mainThread().execute {
            // An empty draft leaves the input unchanged.
            if (draft.isNotEmpty()) {
                activity.binding.chatInput.setText(draft)
            }
        }
    }

}
