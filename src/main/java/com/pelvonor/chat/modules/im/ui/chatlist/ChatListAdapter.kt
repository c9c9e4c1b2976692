package com.pelvonor.chat.modules.im.ui.chatlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ChatListItemBinding
import com.pelvonor.chat.modules.im.utils.MessageSummary
import com.pelvonor.chat.modules.im.utils.TimeUtil
import com.pelvonor.chat.refactor.module.rongim.convert.Chat
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * Rows of the conversation list: avatar, name, the last message (or the draft), its time and the
 * unread count. A row opens its chat; swiping shows the pin button (selected while pinned) and
 * the delete button.
 */
class ChatListAdapter(
    private val chatClickCallBack: (Chat) -> Unit,
    private val chatTopClickCallBack: (Chat) -> Unit,
    private val chatDelClickCallBack: (Chat) -> Unit
) : RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder>() {

    private val chatList = ArrayList<Chat>()

    class ChatListViewHolder(val binding: ChatListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setChatList(list: List<Chat>) {
        if (list !== chatList) {
            chatList.clear()
            chatList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder =
        ChatListViewHolder(ChatListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = chatList.size

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        val chat = chatList[position]
        val binding = holder.binding
        ImageLoader.displayImage(binding.avatar.context, chat.avatar, binding.avatar)
        binding.nickname.text = chat.nickname
        binding.formattedContent.text =
            if (chat.draft.isNotEmpty()) chat.draft else MessageSummary.getSummary(chat.data) ?: ""
        binding.time.text = if (chat.last_time > 0) TimeUtil.getChatTimeStrMill(chat.last_time) else ""
        val muted = chat.noDisturb == "1"
        binding.ivNoDisturbing.visibility = if (muted) View.VISIBLE else View.GONE
        binding.unread.visibility = if (chat.unreads > 0) View.VISIBLE else View.GONE
        binding.unread.text = if (chat.unreads > 99) "99+" else chat.unreads.toString()
        binding.dot.visibility = if (chat.is_online == 1) View.VISIBLE else View.GONE
        binding.top.isSelected = chat.sort != 0
        binding.top.visibility = if (chat.can_sort) View.VISIBLE else View.GONE
        binding.itemLayout.setOnClickListener { chatClickCallBack(chat) }
        binding.top.setOnClickListener {
            binding.swipe.close()
            chatTopClickCallBack(chat)
        }
        binding.del.setOnClickListener {
            binding.swipe.close()
            chatDelClickCallBack(chat)
        }
    }
}
