/*
 * Binds one comment row under a dynamic post in a RecyclerView and lets the user reply to or
 * delete that comment. setData styles the row from its position and stores the dynamic, the
 * comment and the position in fields. The click and long-click listeners set up in init read those
 * fields, so setData must run before the row can be tapped. A reply goes from an input dialog to a
 * Volley request, and the parsed result is handed to the adapter; a delete removes the row from
 * the adapter by its stored position.
 */
package com.pelvonor.chat.modules.dynamic

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.customview.dialog.CustomInputTextDialog
import com.pelvonor.chat.databinding.ItemDynamicCommentBinding
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.model.Comment
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.adapter.DynamicCommentAdapter
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.widget.BSheetDialog
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.DeleteDynamicCommentUtil
import com.pelvonor.chat.utils.ToastUtils

class DynamicCommentViewHolder(
    val activity: BaseActivity,
    val adapter: DynamicCommentAdapter,
    val parent: RecyclerView,
    val binding: ItemDynamicCommentBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Only the author of the dynamic or of the comment may delete it
        binding.root.setOnLongClickListener {
            // Both uids are compared with the current user's id. If neither matches, the long
            // click falls through to return false and no menu appears.
            if (dynamic.created_by_user.uid == PreferenceManager.getInstance().userId
                || comment.created_by_user.uid == PreferenceManager.getInstance().userId
            ) {
                BSheetDialog.Builder(activity)
                    .addItem(1, activity.getString(R.string.delete))
                    .setOnItemClickListener {
                        // Item id 1 is the only item added above, so this branch is the delete
                        // action.
                        if (it == 1) {
                            DeleteDynamicCommentUtil.deleteComment(
                                activity,
                                dynamic.id.toString(),
                                comment.id
                            ) {
                                // Runs as the delete callback and removes the row by the position
                                // stored in the last setData call.
                                adapter.remove(pos)
                            }
                        }

                    }
                    .build()
                    .show()
                // Returning true consumes the long click so no normal click follows it.
                return@setOnLongClickListener true
            }

            return@setOnLongClickListener false
        }

        // The hint is the reply label plus the author's nickname, and the author's uid becomes the
        // reply target.
        binding.root.setOnClickListener {
            showInputDialog(
                dynamic.id.toString(),
                activity.getString(R.string.reply) +
                        "${comment.created_by_user.nickname}：",
                comment.created_by_user.uid.toString()
            )
        }
    }

    /**
     * These fields are lateinit and are first assigned in setData; a listener firing before that
     * would throw.
     */
    lateinit var dynamic: Dynamic
    lateinit var comment: Comment
    var pos = 0
    /**
     * pos is compared against comment_list.size, so it is treated as 1-based: the last comment has
     * pos equal to the list size.
     */
    fun setData(dynamic: Dynamic, comment: Comment, pos: Int) {
        // With no likes and three comments, pos 1 gets the top shape, pos 2 the flat color and pos
        // 3 the bottom shape. A lone comment instead gets the full rounded shape on the root view.
        if (dynamic.likes.size == 0) {
            if (dynamic.comment_list.size > 1) {
                if (pos == dynamic.comment_list.size) {
                    binding.clComment.setBackgroundResource(R.drawable.shape_dynamic_comment_bottom_bg)
                } else if (pos == 1) {
                    binding.clComment.setBackgroundResource(R.drawable.shape_dynamic_comment_top_bg)
                } else {
                    binding.clComment.setBackgroundColor(Color.parseColor("#F8F9FB"))
                }
            } else {
                binding.root.setBackgroundResource(R.drawable.shape_dynamic_comment_bg)
            }
        } else {
            // When likes exist, the first comment gets no top shape, only the flat color, and only
            // the last comment gets the bottom shape.
            if (pos == dynamic.comment_list.size) {
                binding.clComment.setBackgroundResource(R.drawable.shape_dynamic_comment_bottom_bg)
            } else {
                binding.clComment.setBackgroundColor(Color.parseColor("#F8F9FB"))
            }
        }

        // Only the first comment shows the header with the dynamic's total comment_count.
        if (pos == 1) {
            binding.tvCount.visibility = View.VISIBLE
            binding.tvCount.text =
                activity.getString(R.string.comment_reply) + "(" + dynamic.comment_count + "）"
        } else {
            binding.tvCount.visibility = View.GONE
        }

        this.dynamic = dynamic
        this.comment = comment
        this.pos = pos

        binding.commentNickname.text = comment.created_by_user.nickname
        binding.commentTime.text = comment.created_at_text
        ImageLoader.displayImage(
            binding.commentAvatar.context,
            comment.created_by_user.avatar,
            binding.commentAvatar
        )

        if (comment.to_user != null) {
            // Highlight the replied-to nickname that follows the two-character prefix
            val content = "回复" + comment.to_user.nickname + ":" + comment.content
            val contentSpan = SpannableString(content)
            // The range starts after the two-character prefix and spans the nickname. For the
            // nickname "Amy" it covers indices 2 to 5, so the colon at index 5 stays unstyled.
            contentSpan.setSpan(
                StyleSpan(Typeface.BOLD), 2,
                2 + (comment.to_user.nickname.length),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentSpan.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        activity.resources,
                        R.color.dynamic_item_comment_content_to_user_text_color,
                        null
                    )
                ),
                2,
                2 + (comment.to_user.nickname.length),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            binding.commentContent.text = contentSpan
        } else {
            binding.commentContent.text = comment.content
        }
    }

    private fun showInputDialog(dynamicId: String, hint: String, dynamicReplyId: String) {
        val inputTextDialog = CustomInputTextDialog(activity)
        inputTextDialog.setHint(hint)
        // Empty input is dropped without sending a request.
        inputTextDialog.setOnSendListener { result, s ->
            val commentText = s.toString()
            if (commentText.isNotEmpty()) {
                sendComment(dynamicId, commentText, dynamicReplyId)
            }
        }

        inputTextDialog.show()
    }

    private fun sendComment(dynamicId: String, content: String, id: String) {
        val encodedContent = Uri.encode(content)
        // An empty id leaves out to_uid, which sends a top-level comment instead of a reply.
        val url = if (id.isNotEmpty())
            // Content goes into the query string percent-encoded.
            ApiUtils.getApiCommentCreate("&created_in=dynamic&created_in_id=$dynamicId&content=$encodedContent&to_uid=$id")
        else
            ApiUtils.getApiCommentCreate("&created_in=dynamic&created_in_id=$dynamicId&content=$encodedContent")
        val request = JsonObjectRequest(url, null, { response ->
            try {
                // The toast and the adapter update happen only when showErrorCode returns false. A
                // parse failure is caught and printed, so no comment is added.
                if (!MySingleton.showErrorCode(activity, response)) {
                    ToastUtils.getInstance()
                        .showToast(activity, activity.getString(R.string.send_success2))
                    val commentBean = JSON.parseObject(response.toString(), Comment::class.java)
                    adapter.addComment(commentBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.send_failed))
        })
        // Volley retry policy: 5000 ms initial timeout, up to 3 retries, and a backoff multiplier
        // of 1, so the timeout stays the same on each retry.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

}
