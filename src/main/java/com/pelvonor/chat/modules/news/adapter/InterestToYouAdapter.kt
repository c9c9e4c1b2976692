package com.pelvonor.chat.modules.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.databinding.ItemChatInterestToYouBinding
import com.pelvonor.chat.modules.im.utils.MessageSummary
import com.pelvonor.chat.modules.im.utils.TimeUtil
import com.pelvonor.chat.refactor.module.rongim.convert.Chat
import com.pelvonor.chat.utils.OtherUtils

/**
 * Rows of the "interested in you" chats: the row and its reply button open the chat (clickCallBack
 * gets the row's position and chat), the video button calls the user.
 */
class InterestToYouAdapter(
    private val clickCallBack: (Int, Chat) -> Unit,
    private val videoCallBack: (Chat) -> Unit
) : RecyclerView.Adapter<InterestToYouAdapter.ViewHolder>() {

    private val chatList = ArrayList<Chat>()

    class ViewHolder(val binding: ItemChatInterestToYouBinding) : RecyclerView.ViewHolder(binding.root)

    fun setChatList(list: List<Chat>) {
        chatList.clear()
        chatList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemChatInterestToYouBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = chatList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chat = chatList[position]
        val binding = holder.binding
        binding.avatar.setImageURI(OtherUtils.getFileUrl(chat.avatar))
        binding.nickname.text = chat.nickname
        binding.content.text = MessageSummary.getSummary(chat.data) ?: ""
        binding.time.text = if (chat.last_time > 0) TimeUtil.getChatTimeStrMill(chat.last_time) else ""
        binding.unread.visibility = if (chat.unreads > 0) View.VISIBLE else View.GONE
        binding.unread.text = if (chat.unreads > 99) "99+" else chat.unreads.toString()
        binding.dot.visibility = if (chat.is_online == 1) View.VISIBLE else View.GONE
        val open = View.OnClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) clickCallBack(current, chatList[current])
        }
        binding.root.setOnClickListener(open)
        binding.tvReply.setOnClickListener(open)
        binding.tvBtnVideo.setOnClickListener { videoCallBack(chat) }
    }
}
