package com.pelvonor.chat.modules.im.ui.chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.databinding.FragmentChatListTopBinding

/**
 * The message tab's first page: the conversation list (pinned chats first), in flChatList. The
 * count of people nearby is kept for the list's top area (flChatTop).
 */
class ChatListAndTopFragment : Fragment() {

    private var binding: FragmentChatListTopBinding? = null
    private var chatListFragment: ChatListFragment? = null

    var nearCount: String = "0"
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentChatListTopBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val existing = childFragmentManager.findFragmentByTag(ChatListFragment.TAG) as? ChatListFragment
        chatListFragment = existing ?: ChatListFragment().also {
            childFragmentManager.beginTransaction()
                .replace(binding!!.flChatList.id, it, ChatListFragment.TAG)
                .commitNow()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun setNearCount(nearCount: String) {
        this.nearCount = nearCount
        PreferenceManager.getInstance().setNearCount(nearCount)
    }

    fun scrollToTop() {
        chatListFragment?.takeIf { it.isAdded }?.scrollToTop()
    }

    fun scrollToUnread() {
        chatListFragment?.takeIf { it.isAdded }?.scrollToUnread()
    }

    fun guideChat() {
        chatListFragment?.takeIf { it.isAdded }?.guideChat()
    }
}
