/*
 * A splash screen variant whose isConversation() returns true; everything else comes from
 * SplashActivity.
 */
package com.pelvonor.chat.modules

class PushConversationSplashActivity : SplashActivity() {
    override fun isConversation() = true
}
