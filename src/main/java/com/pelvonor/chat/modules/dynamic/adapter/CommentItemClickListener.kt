package com.pelvonor.chat.modules.dynamic.adapter

import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.utils.DeleteDynamicCommentUtil

/**
 * The long-press sheet of a comment in a feed row (DynamicViewHolder): key 1 deletes the comment
 * (dynamic/delete-comment) and, once the server agrees, takes it out of the row.
 */
class CommentItemClickListener(
    private val holder: DynamicViewHolder,
    private val comment: Comment
) : (Int) -> Unit {

    override fun invoke(key: Int) {
        if (key != 1) return
        val dynamic = holder.dynamic
        DeleteDynamicCommentUtil.deleteComment(holder.binding.root.context, dynamic.id, comment.id) {
            dynamic.comment_list?.remove(comment)
            if (dynamic.comment_count > 0) dynamic.comment_count -= 1
            holder.binding.commentCount.text = dynamic.comment_count.toString()
            holder.setLikesComments()
        }
    }
}
