/*
 * Holds the list of comments and binds each one to a row showing avatar, nickname, time and
 * emoji-formatted text. Tapping the avatar or nickname opens the author's homepage, and in a
 * reply, tapping the addressed name opens that user's homepage. Tapping a row makes its author the
 * reply target in the host AuthVideoViewActivity and brings up the keyboard. The fragment fills it
 * with clear followed by addAll for each page.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.model.Auth_video;
import com.pelvonor.chat.model.Comment;
import com.pelvonor.chat.modules.homepage.HomepageAcitivity;
import com.pelvonor.chat.modules.me.AuthVideoViewActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AuthVideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Always non-null, since it is created at declaration and only cleared, never replaced.
     */
    private ArrayList<Comment> data = new ArrayList<>();
    private Context context;
    /**
     * Stored by setVideoData; none of the binding code shown reads it.
     */
    private Auth_video video;

    public AuthVideoCommentAdapter(Context context) {
        this.context = context;
    }

    public void setVideoData(Auth_video video) {
        this.video = video;
    }

    /**
     * The insert notice starts at the old size: with 10 comments and 5 new ones it covers
     * positions 10 to 14. An empty list changes nothing and sends no notice.
     */
    public void addAll(List<Comment> list) {
        int lastIndex = data.size();
        if (data.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * No notice is sent here; the fragment redraws the list afterwards in setData.
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list's size, which is 0 for an empty list.
        return (data != null && data.size() != 0 ? data.size() : 0);
    }

    public Comment getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.auth_video_comment_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setCommentView((ViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout comment_item_layout;
        private CircleImageView comment_avatar;
        private TextView comment_nickname;
        private TextView comment_time;
        private TextView comment_content;
        private View comment_line;

        public ViewHolder(View itemView) {
            super(itemView);
            comment_item_layout = itemView.findViewById(R.id.comment_item_layout);
            comment_avatar = itemView.findViewById(R.id.comment_avatar);
            comment_nickname = itemView.findViewById(R.id.comment_nickname);
            comment_time = itemView.findViewById(R.id.comment_time);
            comment_content = itemView.findViewById(R.id.comment_content);
            comment_line = itemView.findViewById(R.id.comment_line);
        }
    }

    private void setCommentView(final ViewHolder holder, int position) {
        final Comment comment = data.get(position);
        OtherUtils.displayImageThumbnail(context, comment.getCreated_by_user().getAvatar(), holder.comment_avatar);
        holder.comment_nickname.setText(comment.getCreated_by_user().getNickname());
        // The divider is hidden only on the last row, as judged from the count at bind time.
        holder.comment_line.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.comment_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageAcitivity.class);
                intent.putExtra("uid", comment.getCreated_by_user().getUid());
                context.startActivity(intent);
            }
        });
        holder.comment_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageAcitivity.class);
                intent.putExtra("uid", comment.getCreated_by_user().getUid());
                context.startActivity(intent);
            }
        });
        holder.comment_time.setText(comment.getCreated_at_text());
        if (comment.getTo_user() != null) {
            // The reply text is built as "回复 " + name + ": " + content before emoji formatting.
            SpannableString spanText = com.pelvonor.chat.common.emoji.MoonUtil.makeSpannableStringTags(context, "回复 " + comment.getTo_user().getNickname() + ": " + comment.getContent(), 0.6f, 0);
            // The colour span covers only the addressed name. Its start is the length of "回复 ",
            // which is 3, so a four-character name spans 3 to 7; both spans use offsets taken from
            // the raw string.
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), "回复 ".length(), "回复 ".length() + comment.getTo_user().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, HomepageAcitivity.class);
                    intent.putExtra("uid", comment.getTo_user().getUid());
                    context.startActivity(intent);
                }
            }, "回复 ".length(), "回复 ".length() + comment.getTo_user().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Text without a reply target takes the else branch and gets only the emoji
            // formatting.
            holder.comment_content.setText(spanText);
        } else {
            SpannableString mSpannableString = MoonUtil.makeSpannableStringTags(context, comment.getContent(), 0.6f, 0);
            holder.comment_content.setText(mSpannableString);
        }
        // Requires the context to be an AuthVideoViewActivity: it stores the author's uid as the
        // reply id and shows "回复name：" as the input hint.
        holder.comment_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AuthVideoViewActivity) context).setReply_id(comment.getCreated_by_user().getUid());
                ((AuthVideoViewActivity) context).comment_input.setHint("回复" + comment.getCreated_by_user().getNickname() + "：");
                OtherUtils.showSoftInputFromWindow(((AuthVideoViewActivity) context).comment_input);
            }
        });
    }

}
