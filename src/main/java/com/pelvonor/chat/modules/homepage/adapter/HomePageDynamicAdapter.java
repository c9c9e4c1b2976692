/*
 * Binds a list of Dynamic posts to rows inflated from item_homepage_dynamic, showing each post's
 * text, either one video or a photo grid, the avatars of likers and up to six inline comments. The
 * adapter owns the data list, and the Activity passed in is used to launch screens, show dialogs
 * and show loading pops. Like, comment, reply, delete and report actions send Volley requests
 * through MySingleton's queue. Their success callbacks change the Dynamic objects or the list in
 * place and then call a notify method so the rows are bound again. onBindViewHolder must store the
 * bound position on the holder first, because the more-menu listener is set once per holder and
 * reads that position when tapped.
 */
package com.pelvonor.chat.modules.homepage.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.dialog.CustomInputTextDialog;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Comment;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.model.Likes_info;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity2;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListPhotoAdapter;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.VideoPlayerActivity;
import com.pelvonor.chat.modules.report.ReportActivity;
import com.pelvonor.chat.modules.widgets.BSheetDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.DeleteDynamicCommentUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses a single view type, so every row comes from the same layout and the same ViewHolder. The
 * context is typed as Activity because startActivityForResult and scene-transition options need an
 * Activity and cannot use a plain Context.
 */
public class HomePageDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Live backing list for every position used in notify calls, getItem and the click handlers.
     * It changes in addAll, clear, the delete callbacks and sendComment.
     */
    private List<Dynamic> data = new ArrayList<>();
    private Activity context;
    /**
     * Computed once from the application context when the field is set up: screen width minus
     * 24dp. For example, a 1080px-wide screen at density 3 gives 1080 - 72 = 1008px.
     */
    private int photoListWidth = OtherUtils.getScreenWidth(MyApplication.applicationContext) - OtherUtils.dpToPx(24);
    /**
     * Same value as the width, so the photo grid starts as a square. onBindViewHolder then divides
     * this height by the number of rows the photo count needs.
     */
    private int photoListHeight = OtherUtils.getScreenWidth(MyApplication.applicationContext) - OtherUtils.dpToPx(24);

    public HomePageDynamicAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it skip the adapter's notify
     * calls.
     */
    public List<Dynamic> getData() {
        return data;
    }

    /**
     * Appends only posts the list does not already contain (judged by Dynamic's equals), keeping
     * their input order. It then announces just the new tail. For example, with 10 items and an
     * input of 5 where 2 are already present, the size becomes 13 and the call is
     * notifyItemRangeInserted(10, 3).
     */
    public void addAll(List<Dynamic> data) {
        int position = this.data.size();
        for (Dynamic dynamic : data) {
            if (!this.data.contains(dynamic)) {
                this.data.add(dynamic);
            }
        }
        // When nothing was appended (empty input or all duplicates), no notification is sent.
        // Because items are only appended, the size difference is never negative here.
        if (position != this.data.size()) {
            notifyItemRangeInserted(position, Math.abs(this.data.size() - position));
        }
    }

    /**
     * Empties the list in place, so references obtained from getData see the same empty list. A
     * full refresh follows because every position is gone.
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the RecyclerView's layout params apply, but does not attach
        // the view; RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // onCreateViewHolder only ever creates this ViewHolder type, so the cast holds for every
        // row.
        ViewHolder holder = (ViewHolder) holder1;
        // Must run before any listener can fire. The iv_more handler was set once in the
        // ViewHolder constructor and relies on pos to find the post now shown in this recycled
        // row.
        holder.setPos(position);
        final Dynamic dynamic = getItem(position);
        holder.tv_content.setText(dynamic.getContent());
        // Opens the detail screen with request code 1000 and passes the post id, the type
        // "comment" and the bound position under "pos".
        holder.tv_content.setOnClickListener(view -> {
            Intent intent = new Intent(context, DynamicDetailActivity2.class);
            intent.putExtra("id", dynamic.getId());
            intent.putExtra("type", "comment");
            intent.putExtra("pos", position);
            context.startActivityForResult(intent, 1000);
        });
        // Returning true consumes the long press, so the click listener above does not also open
        // the detail screen. The copy item copies the text shown in the tapped view; the cancel
        // item only closes the menu.
        holder.tv_content.setOnLongClickListener(v -> {
            PopMenuView popMenu = PopMenuView.getInstance().setBgColor(R.color.main_bg_color).setLineColor(R.color.windowBackgroundDark).setTextColor(R.color.white);
            popMenu.addMenu(v.getContext().getString(R.string.chat_copy), view -> {
                ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(((TextView) v).getText());
                ToastUtils.getInstance().showToast(view.getContext(), view.getContext().getString(R.string.copy_success));
            }).addMenu(v.getContext().getString(R.string.cancel), view -> {

            });
            popMenu.show(v.getContext());
            return true;
        });
        // Hides the whole text container, not just the TextView, when the content is empty.
        holder.align_text_view_layout.setVisibility(StringUtil.isEmpty(dynamic.getContent()) ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(dynamic.getCreated_at_text());
        // If a post has both photos and videos, both are made visible here, but the video branch
        // below hides the photos again, so the video takes priority.
        holder.photo_list.setVisibility(dynamic.getPhoto_list().size() > 0 ? View.VISIBLE : View.GONE);
        holder.rl_video.setVisibility(dynamic.getVideo_list().size() > 0 ? View.VISIBLE : View.GONE);
        if (dynamic.getVideo_list().size() > 0) {
            // Only the first video is shown; any others in video_list are ignored.
            Dynamic.Video video = dynamic.getVideo_list().get(0);
            String url = video.getUrl();
            String cover = video.getCover();
            // The length string is treated as milliseconds and divided down to whole seconds for
            // getTimeStr2. For example, "65000" becomes 65. A zero or negative length shows
            // "00:00".
            int length = Integer.valueOf(video.getLength());
            holder.tv_video_length.setText(length > 0 ? OtherUtils.getTimeStr2(length / 1000) : "00:00");
            // The view's tag caches the cover key last loaded. A recycled row that already shows
            // the same cover skips reloading the image. An unset tag never equals the key, so the
            // first bind always loads it.
            if (!cover.equals(holder.iv_video_cover.getTag())) {
                holder.iv_video_cover.setImageURI(OtherUtils.getFileUrl(cover));
                holder.iv_video_cover.setTag(cover);
            }
            // Builds a Video with the cover and file name and opens the player with a
            // shared-element transition on the cover view. The transition name is set only on API
            // 21 and above, where shared-element transitions exist. On older versions
            // ActivityOptionsCompat gives options without the animation.
            holder.rl_video.setOnClickListener(v -> {
                Video video1 = new Video();
                video1.setCover_filename(cover);
                video1.setFilename(url);
                Activity activity = context;
                View iv = holder.iv_video_cover;
                if (Build.VERSION.SDK_INT >= 21) {
                    iv.setTransitionName("cover");
                }
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, iv, "cover");
                Bundle bundle = optionsCompat.toBundle();
                // showLikeLayout is passed as false, so the player gets no like controls from this
                // screen.
                activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("video", video1).putExtra("showLikeLayout",false),
                        bundle);
            });
            holder.photo_list.setVisibility(View.GONE);
        }

        // Grid height depends on the photo count, using the example base of 1008px. Two photos
        // make one row of 504. Three make one row of 336. Five or six make two rows: 1008 / 3 * 2
        // = 672, with integer division done first. One, four and seven or more keep the full
        // square of 1008, and so does zero, though the list is hidden then.
        if (dynamic.getPhoto_list().size() == 2) {
            LinearLayout.LayoutParams photoListLayoutParams = (LinearLayout.LayoutParams) holder.photo_list.getLayoutParams();
            photoListLayoutParams.width = photoListWidth;
            photoListLayoutParams.height = photoListHeight / 2;
            holder.photo_list.setLayoutParams(photoListLayoutParams);
        } else if (dynamic.getPhoto_list().size() == 3) {
            LinearLayout.LayoutParams photoListLayoutParams = (LinearLayout.LayoutParams) holder.photo_list.getLayoutParams();
            photoListLayoutParams.width = photoListWidth;
            photoListLayoutParams.height = photoListHeight / 3;
            holder.photo_list.setLayoutParams(photoListLayoutParams);
        } else if (dynamic.getPhoto_list().size() == 5 || dynamic.getPhoto_list().size() == 6) {
            LinearLayout.LayoutParams photoListLayoutParams = (LinearLayout.LayoutParams) holder.photo_list.getLayoutParams();
            photoListLayoutParams.width = photoListWidth;
            photoListLayoutParams.height = photoListHeight / 3 * 2;
            holder.photo_list.setLayoutParams(photoListLayoutParams);
        } else {
            LinearLayout.LayoutParams photoListLayoutParams = (LinearLayout.LayoutParams) holder.photo_list.getLayoutParams();
            photoListLayoutParams.width = photoListWidth;
            photoListLayoutParams.height = photoListHeight;
            holder.photo_list.setLayoutParams(photoListLayoutParams);
        }
        // Column count: one photo gets a single full-width cell, two or four get 2 columns (4
        // makes a 2x2 square), and everything else gets 3. Combined with the heights above, each
        // cell stays square; for example, 7 to 9 photos fill three rows inside the full square.
        if (dynamic.getPhoto_list().size() == 1) {
            holder.photo_list.setLayoutManager(new GridLayoutManager(context, 1));
        } else if (dynamic.getPhoto_list().size() == 2 || dynamic.getPhoto_list().size() == 4) {
            holder.photo_list.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            holder.photo_list.setLayoutManager(new GridLayoutManager(context, 3));
        }
        // A new DynamicListPhotoAdapter is created on every bind that has photos. When there are
        // none, the old adapter is left in place, but the list is hidden.
        if (dynamic.getPhoto_list().size() > 0) {
            DynamicListPhotoAdapter dynamicListPhotoAdapter = new DynamicListPhotoAdapter(context, holder.photo_list);
            holder.photo_list.setAdapter(dynamicListPhotoAdapter);
            dynamicListPhotoAdapter.setData(dynamic.getPhoto_list());
        }
        // The likes-and-comments block appears when at least one like or one comment exists.
        holder.morecontent.setVisibility(dynamic.getLike_count() > 0 || dynamic.getComment_count() > 0 ? View.VISIBLE : View.GONE);
        holder.tv_like_count.setText(dynamic.getLike_count() + "人赞过");
        holder.tv_like_count.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        holder.fav_content.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        // A positive like_at selects the liked drawable; zero or less shows the normal one.
        holder.iv_fav.setImageResource(dynamic.getLike_at() > 0 ? R.drawable.dt_yizan : R.drawable.dynamic_fabulous_normal);
        // The divider between the likes area and the comments area shows only when both have
        // entries.
        holder.comment_layout_line.setVisibility(dynamic.getComment_count() > 0 && dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        // The number of filled comment slots is the smaller of the server count and the comments
        // actually delivered, with a null list counting as 0. For example, count 10 with 6
        // delivered fills 6 slots, and count 2 with 5 delivered fills 2. Slots above this number
        // are hidden so no stale comment shows.
        int shownComments = Math.min(dynamic.getComment_count(), dynamic.getComment_list() == null ? 0 : dynamic.getComment_list().size());
        holder.comment_content_layout_1.setVisibility(shownComments > 0 ? View.VISIBLE : View.GONE);
        holder.comment_content_layout_2.setVisibility(shownComments > 1 ? View.VISIBLE : View.GONE);
        holder.comment_content_layout_3.setVisibility(shownComments > 2 ? View.VISIBLE : View.GONE);
        holder.comment_content_layout_4.setVisibility(shownComments > 3 ? View.VISIBLE : View.GONE);
        holder.comment_content_layout_5.setVisibility(shownComments > 4 ? View.VISIBLE : View.GONE);
        holder.comment_content_layout_6.setVisibility(shownComments > 5 ? View.VISIBLE : View.GONE);
        // The avatar row is cleared and rebuilt only when the likes list has entries. Each liker
        // gets a new SimpleDraweeView on every bind.
        if (dynamic.getLikes().size() > 0) {
            holder.fav_list.removeAllViews();
            for (final Likes_info fav : dynamic.getLikes()) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                holder.fav_list.addView(simpleDraweeView);
                // Each avatar is 30dp square with 3dp side margins and 4dp top and bottom margins.
                // It has 4dp rounded corners and a solid placeholder color while the image loads.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(OtherUtils.dpToPx(30), OtherUtils.dpToPx(30));
                layoutParams.setMargins(OtherUtils.dpToPx(3), OtherUtils.dpToPx(4), OtherUtils.dpToPx(3), OtherUtils.dpToPx(4));
                simpleDraweeView.setLayoutParams(layoutParams);
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(OtherUtils.dpToPx(4));
                simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
                simpleDraweeView.getHierarchy().setPlaceholderImage(R.color.whiteE);
                simpleDraweeView.setFocusable(true);
                simpleDraweeView.setClickable(true);

                simpleDraweeView.setImageURI(OtherUtils.getFileUrl(fav.getAvatar()));
                // Tapping a liker's avatar opens that user's HomepageActivity by uid.
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HomepageActivity.class);
                        intent.putExtra("uid", fav.getUid());
                        context.startActivity(intent);
                    }
                });
            }
        }


        // At most six comments fill the fixed slots in list order. Slot visibility above follows
        // the smaller of getComment_count and the list size, so only filled slots are shown.
        if (dynamic.getComment_count() > 0) {
            // i is the 1-based slot number; it goes up before the check, so the seventh comment
            // triggers the break.
            int i = 0;
            for (final Comment comment : dynamic.getComment_list()) {
                i++;
                if (i > 6) {
                    break;
                }
                switch (i) {
                    case 1:
                        // Each case fills the comment text, the author avatar (which opens the
                        // author's homepage when tapped) and the timestamp of its slot.
                        setCommentContent(position, holder.comment_content_1, dynamic, comment);
                        holder.comment_content_avatar_1.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        holder.comment_content_avatar_1.setOnClickListener(view -> context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        holder.comment_content_time_1.setText(comment.getCreated_at_text());
                        holder.comment_content_line_1.setVisibility(dynamic.getComment_list().size() == 1 ? View.GONE : View.VISIBLE);
                        break;
                    case 2:
                        setCommentContent(position, holder.comment_content_2, dynamic, comment);
                        holder.comment_content_avatar_2.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        holder.comment_content_avatar_2.setOnClickListener(view -> context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        holder.comment_content_time_2.setText(comment.getCreated_at_text());
                        holder.comment_content_line_2.setVisibility(dynamic.getComment_list().size() == 2 ? View.GONE : View.VISIBLE);
                        break;
                    case 3:
                        setCommentContent(position, holder.comment_content_3, dynamic, comment);
                        holder.comment_content_avatar_3.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        holder.comment_content_avatar_3.setOnClickListener(view -> context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        holder.comment_content_time_3.setText(comment.getCreated_at_text());
                        holder.comment_content_line_3.setVisibility(dynamic.getComment_list().size() == 3 ? View.GONE : View.VISIBLE);
                        break;
                    case 4:
                        setCommentContent(position, holder.comment_content_4, dynamic, comment);
                        holder.comment_content_avatar_4.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        holder.comment_content_avatar_4.setOnClickListener(view -> context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        holder.comment_content_time_4.setText(comment.getCreated_at_text());
                        holder.comment_content_line_4.setVisibility(dynamic.getComment_list().size() == 4 ? View.GONE : View.VISIBLE);
                        break;
                    case 5:
                        setCommentContent(position, holder.comment_content_5, dynamic, comment);
                        holder.comment_content_avatar_5.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        holder.comment_content_avatar_5.setOnClickListener(view -> context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        holder.comment_content_time_5.setText(comment.getCreated_at_text());
                        holder.comment_content_line_5.setVisibility(dynamic.getComment_list().size() == 5 ? View.GONE : View.VISIBLE);
                        break;
                    case 6:
                        setCommentContent(position, holder.comment_content_6, dynamic, comment);
                        holder.comment_content_avatar_6.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        holder.comment_content_avatar_6.setOnClickListener(view -> context.startActivity(new Intent(context, HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        holder.comment_content_time_6.setText(comment.getCreated_at_text());
                        // Slot 6 uses the server count instead of the list size. The separator
                        // stays visible when more than six comments exist, which is exactly when
                        // the "all comments" link below appears.
                        holder.comment_content_line_6.setVisibility(dynamic.getComment_count() <= 6 ? View.GONE : View.VISIBLE);
                        break;
                }
            }
        }
        holder.commentLayout.setVisibility(dynamic.getComment_count() > 0 ? View.VISIBLE : View.GONE);
        // The "all comments" link appears only when the server count is over six. Its label embeds
        // that count, for example 9.
        holder.comment_notice.setVisibility(dynamic.getComment_count() > 6 ? View.VISIBLE : View.GONE);
        holder.comment_notice.setText("全部" + dynamic.getComment_count() + "条评论 >");
        // The position is read back from the tag when clicked, so the value used is the one from
        // the latest bind of this view.
        holder.comment_notice.setTag(position);
        holder.comment_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DynamicDetailActivity2.class);
                intent.putExtra("id", dynamic.getId());
                intent.putExtra("type", "comment");
                intent.putExtra("pos", (int) view.getTag());
                context.startActivityForResult(intent, 1000);
            }
        });
        holder.iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking shows a loading pop and sends the like request for this post id. On
                // success, only like_at, likes and like_count are copied from the response into
                // the bound Dynamic, and notifyItemChanged rebinds just this row. The loading pop
                // is hidden first inside the try, so it closes even if parsing throws.
                PopLoading.getInstance().setText("请稍候").show(context);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(ApiUtils.getApiDynamicLike("&id=" + dynamic.getId()), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(context);
                            // The response is applied only when MySingleton.showErrorCode returns
                            // false.
                            if (!MySingleton.showErrorCode(context, response)) {
                                Dynamic newData = JSON.parseObject(response.toString(), Dynamic.class);
                                dynamic.setLike_at(newData.getLike_at());
                                dynamic.setLikes(newData.getLikes());
                                dynamic.setLike_count(newData.getLike_count());
                                notifyItemChanged(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.getInstance().hide(context);
                        ToastUtils.getInstance().showToast(context, "操作失败，请重试");
                    }
                });
                // Volley's DefaultRetryPolicy with a 5000ms timeout, 3 retries and a backoff
                // multiplier of 1.0. That means up to four attempts, each with the same 5 second
                // timeout.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
            }
        });
        holder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a null reply uid, so sendComment leaves out to_uid and posts a top-level
                // comment on the post.
                showInputDialog(position, String.valueOf(dynamic.getId()), "发表评论", null);
            }
        });
        // Tapping anywhere else on the row opens the same detail screen as tapping the text, again
        // using the position stored in the tag.
        holder.item_layout.setTag(position);
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetailActivity2.class);
                intent.putExtra("id", dynamic.getId());
                intent.putExtra("type", "comment");
                intent.putExtra("pos", (int) v.getTag());
                context.startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty so RecyclerView can still ask for a count.
        return data == null ? 0 : data.size();
    }

    public Dynamic getItem(int position) {
        // Returns null only when the list is null; a position outside the list throws
        // IndexOutOfBoundsException from List.get.
        return data == null ? null : data.get(position);
    }

    /**
     * Builds a comment's display text and its tap and long-press actions. A reply is shown as
     * "author \n回复target: content" and a plain comment as "author\ncontent".
     * MoonUtil.makeSpannableStringTags turns that text into a SpannableString. The ClickableSpans
     * only style the names in bold dark gray without underline; their onClick bodies are empty.
     */
    private void setCommentContent(int position, TextView textView, Dynamic dynamic, Comment comment) {
        // The post id as a string, shared by the delete calls and the reply dialog.
        String dynamic_id = "" + dynamic.getId();
        if (comment.getTo_user() != null) {
            SpannableString spannableString = MoonUtil.makeSpannableStringTags(context, comment.getCreated_by_user().getNickname() + " \n回复" + comment.getTo_user().getNickname() + ": " + comment.getContent(), 0.4f, 0, true);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(0xff333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            }, 0, comment.getCreated_by_user().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(0xff333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            }, (comment.getCreated_by_user().getNickname() + " \n回复").length(), (comment.getCreated_by_user().getNickname() + " \n回复" + comment.getTo_user().getNickname()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            SpannableString spannableString = MoonUtil.makeSpannableStringTags(context, comment.getCreated_by_user().getNickname() + "\n" + comment.getContent(), 0.4f, 0, true);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(0xff333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            }, 0, comment.getCreated_by_user().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
        // Tapping your own comment offers delete in a bottom sheet; tapping anyone else's opens a
        // reply dialog. The reply hint names the author, and the author's uid is passed as to_uid.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getCreated_by_user().getUid() == PreferenceManager.getInstance().getUserId()) {//删除
                    BSheetDialog.Builder(context).addItem(1, "删除").setOnItemClickListener(item -> {
                        if (item == 1) {
                            // After a successful delete, the comment is removed from the post's
                            // list and the count is reduced by one. A full refresh follows,
                            // because the slots and the "all comments" link all depend on those
                            // values.
                            DeleteDynamicCommentUtil.deleteComment(context, dynamic_id, comment.getId(), () -> {
                                dynamic.getComment_list().remove(comment);
                                dynamic.setComment_count(dynamic.getComment_count() - 1);
                                notifyDataSetChanged();
                            });
                        }
                    }).build().show();
                } else {//回复评论
                    showInputDialog(position, dynamic_id, "回复" + comment.getCreated_by_user().getNickname() + "：", String.valueOf(comment.getCreated_by_user().getUid()));
                }
            }
        });
        // Long press offers delete only when the current user wrote the post itself, so a post
        // owner can remove any comment on it. It returns true in every case, so a long press never
        // also fires the tap action.
        textView.setOnLongClickListener(v -> {
            if (dynamic.getCreated_by_user().getUid() == PreferenceManager.getInstance().getUserId()) {//删除
                BSheetDialog.Builder(context).addItem(1, "删除").setOnItemClickListener(item -> {
                    if (item == 1) {
                        DeleteDynamicCommentUtil.deleteComment(context, dynamic_id, comment.getId(), () -> {
                            dynamic.getComment_list().remove(comment);
                            dynamic.setComment_count(dynamic.getComment_count() - 1);
                            notifyDataSetChanged();
                        });
                    }
                }).build().show();
            }
            return true;
        });

    }

    /**
     * An inner (non-static) class so that its listener can reach the adapter's context, data and
     * getItem. pos holds the position from the latest bind and is read only when the more button
     * is tapped.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;
        private LinearLayout align_text_view_layout;
        private TextView tv_time;
        private RecyclerView photo_list;
        private LinearLayout morecontent;
        private TextView tv_like_count;
        private LinearLayout fav_content;
        private ImageView iv_fav;
        private View iv_msg;
        private FlowLayout fav_list;
        private View commentLayout;
        private TextView comment_notice;
        private RelativeLayout item_layout;


        private View comment_content_layout_1;
        private View comment_content_layout_2;
        private View comment_content_layout_3;
        private View comment_content_layout_4;
        private View comment_content_layout_5;
        private View comment_content_layout_6;

        private SimpleDraweeView comment_content_avatar_1;
        private SimpleDraweeView comment_content_avatar_2;
        private SimpleDraweeView comment_content_avatar_3;
        private SimpleDraweeView comment_content_avatar_4;
        private SimpleDraweeView comment_content_avatar_5;
        private SimpleDraweeView comment_content_avatar_6;

        private View comment_layout_line;
        private TextView comment_content_1;
        private TextView comment_content_2;
        private TextView comment_content_3;
        private TextView comment_content_4;
        private TextView comment_content_5;
        private TextView comment_content_6;
        private TextView comment_content_time_1;
        private TextView comment_content_time_2;
        private TextView comment_content_time_3;
        private TextView comment_content_time_4;
        private TextView comment_content_time_5;
        private TextView comment_content_time_6;
        private View comment_content_line_1;
        private View comment_content_line_2;
        private View comment_content_line_3;
        private View comment_content_line_4;
        private View comment_content_line_5;
        private View comment_content_line_6;
        private ImageView iv_more;
        private RelativeLayout rl_video;
        private SimpleDraweeView iv_video_cover;
        private TextView tv_video_length;
        private int pos;

        public void setPos(int pos) {
            this.pos = pos;
        }

        ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            align_text_view_layout = (LinearLayout) itemView.findViewById(R.id.align_text_view_layout);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            morecontent = (LinearLayout) itemView.findViewById(R.id.morecontent);
            tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
            fav_content = (LinearLayout) itemView.findViewById(R.id.fav_content);
            iv_fav = (ImageView) itemView.findViewById(R.id.iv_fav);
            iv_msg = itemView.findViewById(R.id.iv_msg);
            commentLayout = itemView.findViewById(R.id.commentLayout);
            comment_notice = (TextView) itemView.findViewById(R.id.comment_notice);

            item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);

            comment_layout_line = itemView.findViewById(R.id.comment_layout_line);

            comment_content_1 = (TextView) itemView.findViewById(R.id.comment_content_1);
            comment_content_2 = (TextView) itemView.findViewById(R.id.comment_content_2);
            comment_content_3 = (TextView) itemView.findViewById(R.id.comment_content_3);
            comment_content_4 = (TextView) itemView.findViewById(R.id.comment_content_4);
            comment_content_5 = (TextView) itemView.findViewById(R.id.comment_content_5);
            comment_content_6 = (TextView) itemView.findViewById(R.id.comment_content_6);

            comment_content_avatar_1 = (SimpleDraweeView) itemView.findViewById(R.id.comment_content_1_avatar);
            comment_content_avatar_2 = (SimpleDraweeView) itemView.findViewById(R.id.comment_content_2_avatar);
            comment_content_avatar_3 = (SimpleDraweeView) itemView.findViewById(R.id.comment_content_3_avatar);
            comment_content_avatar_4 = (SimpleDraweeView) itemView.findViewById(R.id.comment_content_4_avatar);
            comment_content_avatar_5 = (SimpleDraweeView) itemView.findViewById(R.id.comment_content_5_avatar);
            comment_content_avatar_6 = (SimpleDraweeView) itemView.findViewById(R.id.comment_content_6_avatar);

            // LinkMovementMethod is what routes touches to the ClickableSpans set in
            // setCommentContent. Without it, the spans would still be styled but never receive
            // taps.
            comment_content_1.setMovementMethod(LinkMovementMethod.getInstance());
            comment_content_2.setMovementMethod(LinkMovementMethod.getInstance());
            comment_content_3.setMovementMethod(LinkMovementMethod.getInstance());
            comment_content_4.setMovementMethod(LinkMovementMethod.getInstance());
            comment_content_5.setMovementMethod(LinkMovementMethod.getInstance());
            comment_content_6.setMovementMethod(LinkMovementMethod.getInstance());

            comment_content_layout_1 = itemView.findViewById(R.id.comment_content_1_layout);
            comment_content_layout_2 = itemView.findViewById(R.id.comment_content_2_layout);
            comment_content_layout_3 = itemView.findViewById(R.id.comment_content_3_layout);
            comment_content_layout_4 = itemView.findViewById(R.id.comment_content_4_layout);
            comment_content_layout_5 = itemView.findViewById(R.id.comment_content_5_layout);
            comment_content_layout_6 = itemView.findViewById(R.id.comment_content_6_layout);

            comment_content_time_1 = (TextView) itemView.findViewById(R.id.comment_content_1_time);
            comment_content_time_2 = (TextView) itemView.findViewById(R.id.comment_content_2_time);
            comment_content_time_3 = (TextView) itemView.findViewById(R.id.comment_content_3_time);
            comment_content_time_4 = (TextView) itemView.findViewById(R.id.comment_content_4_time);
            comment_content_time_5 = (TextView) itemView.findViewById(R.id.comment_content_5_time);
            comment_content_time_6 = (TextView) itemView.findViewById(R.id.comment_content_6_time);

            comment_content_line_1 = itemView.findViewById(R.id.comment_content_1_line);
            comment_content_line_2 = itemView.findViewById(R.id.comment_content_2_line);
            comment_content_line_3 = itemView.findViewById(R.id.comment_content_3_line);
            comment_content_line_4 = itemView.findViewById(R.id.comment_content_4_line);
            comment_content_line_5 = itemView.findViewById(R.id.comment_content_5_line);
            comment_content_line_6 = itemView.findViewById(R.id.comment_content_6_line);

            iv_more = itemView.findViewById(R.id.iv_more);

            rl_video = itemView.findViewById(R.id.rl_video);
            iv_video_cover = itemView.findViewById(R.id.iv_video_cover);
            // The video cover is made square, with a side of screen width minus 24dp. This matches
            // the full-height photo grid and is set once when the holder is created.
            RelativeLayout.LayoutParams video_cover_para = (RelativeLayout.LayoutParams) iv_video_cover.getLayoutParams();
            video_cover_para.width = OtherUtils.getScreenWidth(context) - OtherUtils.dpToPx(24);
            video_cover_para.height = video_cover_para.width;
            iv_video_cover.setLayoutParams(video_cover_para);
            tv_video_length = itemView.findViewById(R.id.tv_video_length);
            photo_list = itemView.findViewById(R.id.photo_list);
            fav_list = itemView.findViewById(R.id.fav_list);

            // Set once per holder rather than per bind, so it must read pos. The post author gets
            // a delete item; everyone else gets a report item.
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopMenuView popMenuView = PopMenuView.getInstance();
                    if (PreferenceManager.getInstance().getUserId() == getItem(pos).getCreated_by_user().getUid()) {
                        popMenuView.addMenu("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion shows a loading pop and calls the delete endpoint with
                                // the post id. Success here means a "status" field equal to "ok".
                                // Any other response shows err_msg when present, and a network
                                // error only closes the loading pop.
                                PopLoading.getInstance().setText("正在删除").show(context);
                                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(ApiUtils.getApiDynamicDelete("&id=" + getItem(pos).getId()), null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            PopLoading.getInstance().hide(context);
                                            if (response.has("status") && response.getString("status").equals("ok")) {
                                                // Removes by index pos, the position last bound to
                                                // this holder, then refreshes every row because the
                                                // positions after it shift.
                                                data.remove(pos);
                                                notifyDataSetChanged();
                                                // When the host is HomepageActivity and the last
                                                // post was just deleted, the host is asked to load
                                                // data from the server again.
                                                if (context instanceof HomepageActivity) {
                                                    if (data.isEmpty()) {
                                                        ((HomepageActivity) context).getDataFromServer();
                                                    }
                                                }
                                                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.delete_success));
                                            } else {
                                                if (response.has("err_msg") && response.getString("err_msg") != null) {
                                                    ToastUtils.getInstance().showToast(context, response.getString("err_msg"));
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        PopLoading.getInstance().hide(context);
                                    }
                                });
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                            }
                        });
                    } else {
                        popMenuView.addMenu("举报", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The report screen gets the type "dynamic", the post id and the
                                // post author's uid.
                                String dynamicID = String.valueOf(getItem(pos).getId());
                                String toUid = String.valueOf(getItem(pos).getCreated_by_user().getUid());
                                ReportActivity.startActivity(context, "dynamic", dynamicID, toUid);
                            }
                        });
                    }
                    popMenuView.show(context);
                }
            });
        }
    }

    /**
     * Opens a text dialog with the given hint. Empty input is dropped. Anything else is passed to
     * sendComment with the same position and reply uid, where a null or empty uid means a
     * top-level comment.
     */
    private void showInputDialog(final int position, String dynamic_id, String inputDialogText, String dynamic_reply_id) {
        CustomInputTextDialog inputDialog = new CustomInputTextDialog(context);
        inputDialog.setHint(inputDialogText);
        inputDialog.setOnSendListener(new CustomInputTextDialog.OnSendListener() {
            @Override
            public void onSend(CustomInputTextDialog dialog, CharSequence text) {
                String content = text.toString();
                if (!content.isEmpty()) {
                    sendComment(position, dynamic_id, content, dynamic_reply_id);
                }
            }
        });
        inputDialog.show();
    }

    private void sendComment(final int pos, String id, String content, String uid) {
        // The content is URI-encoded and the id is added as given. For example, id 42 and "hi
        // there" give "&created_in=dynamic&created_in_id=42&content=hi%20there". to_uid is added
        // only for a non-empty reply uid.
        String param = "&created_in=dynamic&created_in_id=" + id + "&content=" + Uri.encode(content);
        if (uid != null && !uid.isEmpty()) {
            param = param + "&to_uid=" + uid;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(ApiUtils.getApiCommentCreate(param), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!MySingleton.showErrorCode(context, response)) {
                        ToastUtils.getInstance().showToast(context, "发送成功");
                        // The new comment is parsed from the response and put at index 0, so it
                        // fills the first inline slot. The count goes up by one, and only that row
                        // is rebound.
                        Comment comment = JSON.parseObject(response.toString(), Comment.class);
                        getItem(pos).setComment_count(getItem(pos).getComment_count() + 1);
                        getItem(pos).getComment_list().add(0, comment);
                        notifyItemChanged(pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; the post and its comment list stay as they
                // were.
                ToastUtils.getInstance().showToast(context, "发送失败，请重试");
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


}
