/*
 * Backs a RecyclerView feed of posts, each showing text, up to one video or a photo grid, a row of
 * liker avatars and up to six recent comments. The hosting Fragment supplies the Context for
 * inflating views and launching screens, and it receives detail-screen results under request code
 * 1000 with the item position in the "pos" extra. Like, comment, post-delete and comment-delete
 * actions send Volley requests and then patch the Dynamic held in mDatas before calling a notify
 * method, so the row redraws from local state without reloading the list. onBindViewHolder stores
 * the bound position in ViewHolder.setPos, and the per-holder "more" menu built once in the
 * constructor reads that position when tapped.
 */
package com.pelvonor.chat.modules.dynamic.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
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
import com.pelvonor.chat.modules.dynamic.DynamicListFragment;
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

import org.json.JSONException;

public class DynamicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every row, in display order; addAll appends to it, and the delete callbacks
     * remove from it directly.
     */
    private List<Dynamic> mDatas = new ArrayList<>();
    /**
     * Supplies the Context for inflation and dialogs, and starts the detail screen for a result so
     * the fragment's onActivityResult sees request code 1000.
     */
    private Fragment fragment;
    /**
     * Bottom margin applied to every row on bind, in dp; it stays 0 until setItemMargin is called.
     */
    private int itemMargin;
    /**
     * Both photo-grid dimensions start from the screen width minus 24dp, measured once when the
     * adapter is built, and onBindViewHolder divides the height by the photo count's row layout.
     */
    private int photoListWidth = OtherUtils.getScreenWidth(MyApplication.applicationContext) - OtherUtils.dpToPx(24);
    private int photoListHeight = OtherUtils.getScreenWidth(MyApplication.applicationContext) - OtherUtils.dpToPx(24);

    public DynamicListAdapter(final Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The form the homepage fragments use; the views are inflated from the fragment's context.
     */
    public DynamicListAdapter(Context context, final Fragment fragment) {
        this(fragment);
    }

    /**
     * Space below each item, in dp.
     */
    public void setItemMargin(int itemMargin) {
        // Takes effect only for rows bound after this call, because onBindViewHolder reads the
        // value each time it binds.
        this.itemMargin = itemMargin;
    }

    /**
     * Appends only posts that Dynamic.equals does not match in the list, then announces one
     * inserted range. For example, with 10 rows and a page of 5 where 2 are already present, 3 are
     * appended and notifyItemRangeInserted(10, 3) is sent; if all are duplicates nothing is
     * notified.
     */
    public void addAll(List<Dynamic> data) {
        int size = mDatas.size();
        for (Dynamic dynamic : data) {
            if (!mDatas.contains(dynamic)) {
                mDatas.add(dynamic);
            }
        }
        if (size != mDatas.size()) {
            // The new items always follow the old end, so the range starts at the previous size
            // and its length is the growth of the list.
            notifyItemRangeInserted(size, Math.abs(mDatas.size() - size));
        }
    }

    /**
     * Empties the list and forces a full redraw, which is what a pull-to-refresh needs before
     * addAll fills it again.
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the post at pos when pos falls inside the list, then tells RecyclerView that one row
     * at pos went away so neighbouring rows animate up.
     */
    public void removeData(int pos) {
        if (mDatas != null && mDatas.size() > pos) {
            mDatas.remove(pos);
        }
        notifyItemRangeRemoved(pos, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own LayoutParams are built.
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_dynamic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only one view type exists, so every holder created by onCreateViewHolder is this
        // adapter's ViewHolder.
        final ViewHolder vh = (ViewHolder) holder;
        // Keeps the holder's pos current so the iv_more menu, wired once in the constructor, acts
        // on the post that is shown now rather than the one first bound.
        vh.setPos(position);
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin = OtherUtils.dpToPx(itemMargin);
        }
        // Every view below is reset from this item on each bind, because holders are recycled and
        // would otherwise keep a previous post's state.
        final Dynamic item = getItem(position);
        vh.tv_content.setText(item.getContent());
        // Tapping the text opens the detail screen for a result; the post is looked up again by
        // position when the tap happens rather than captured at bind time.
        vh.tv_content.setOnClickListener(v -> {
            Intent intent = new Intent(fragment.getContext(), DynamicDetailActivity2.class);
            intent.putExtra("id", getItem(position).getId());
            intent.putExtra("type", "comment");
            intent.putExtra("pos", position);
            fragment.startActivityForResult(intent, 1000);
        });
        // Long-pressing the text shows a copy/cancel menu; returning true consumes the press so
        // the tap listener above does not also open the detail screen.
        vh.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View s) {
                // PopMenuView is a shared instance, so the colours are set again before each use
                // rather than relying on a prior setting.
                PopMenuView popMenuView = PopMenuView.getInstance();
                popMenuView.setBgColor(R.color.main_bg_color)
                        .setLineColor(R.color.windowBackgroundDark)
                        .setTextColor(R.color.white);
                popMenuView.addMenu(s.getContext().getString(R.string.chat_copy), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 添加剪切板功能
                        ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                        // 将文本内容放到系统剪切板里。
                        cm.setText(((TextView) s).getText());

                        ToastUtils.getInstance().showToast(v.getContext(), v.getContext().getString(R.string.copy_success));
                    }
                }).addMenu(s.getContext().getString(R.string.cancel), new View.OnClickListener() {
                    // The cancel entry has no action of its own; choosing it only dismisses the
                    // menu.
                    @Override
                    public void onClick(View v) {
                    }
                });

                popMenuView.show(s.getContext());
                return true;
            }
        });
        // The whole text block collapses when the post has no text, so media-only posts show no
        // empty gap.
        vh.align_text_view_layout.setVisibility(StringUtil.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        vh.tv_time.setText(item.getCreated_at_text());

        // Photos and video are shown independently here, but the video branch below hides the
        // photos again, so a post with both displays only the video.
        vh.photo_list.setVisibility(item.getPhoto_list().size() > 0 ? View.VISIBLE : View.GONE);
        vh.rl_video.setVisibility(item.getVideo_list().size() > 0 ? View.VISIBLE : View.GONE);
        if (item.getVideo_list().size() > 0) {
            Dynamic.Video video = item.getVideo_list().get(0);
            final String file = video.getUrl();
            final String cover = video.getCover();
            // The stored length is divided by 1000 before formatting, so 65000 becomes 65; zero or
            // a negative value shows 00:00 instead.
            int length = Integer.valueOf(video.getLength());
            vh.tv_video_length.setText(length > 0 ? OtherUtils.getTimeStr2(length / 1000) : "00:00");
            // The cover URL is kept in the view's tag so a rebind with the same cover skips
            // reloading the image and avoids a flicker.
            if (!cover.equals(vh.iv_video_cover.getTag())) {
                vh.iv_video_cover.setImageURI(OtherUtils.getFileUrl(cover));
                vh.iv_video_cover.setTag(cover);
            }
            vh.rl_video.setOnClickListener(
                    v -> playVideo(fragment.getActivity(), ((ViewHolder) holder).iv_video_cover, cover, file));
            vh.photo_list.setVisibility(View.GONE);
        }
        // Sizes the grid so each cell stays square. With a width of 1008px, 2 photos get a height
        // of 504 (one row), 3 photos 336 (one row), and 5 or 6 photos 1008 / 3 * 2 = 672 (two rows
        // of three); every other count keeps the full 1008.
        if (item.getPhoto_list().size() == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.photo_list.getLayoutParams();
            params.width = photoListWidth;
            params.height = photoListHeight / 2;
            vh.photo_list.setLayoutParams(params);
        } else if (item.getPhoto_list().size() == 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.photo_list.getLayoutParams();
            params.width = photoListWidth;
            params.height = photoListHeight / 3;
            vh.photo_list.setLayoutParams(params);
        } else if (item.getPhoto_list().size() == 5 || item.getPhoto_list().size() == 6) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.photo_list.getLayoutParams();
            params.width = photoListWidth;
            params.height = photoListHeight / 3 * 2;
            vh.photo_list.setLayoutParams(params);
        } else {
            // Counts 1, 4 and 7 or more land here with a square grid: one full cell, a 2x2 grid,
            // or rows of three.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.photo_list.getLayoutParams();
            params.width = photoListWidth;
            params.height = photoListHeight;
            vh.photo_list.setLayoutParams(params);
        }
        // Column count pairs with the heights above: 1 photo uses one column, 2 or 4 use two, and
        // all other counts use three.
        if (item.getPhoto_list().size() == 1) {
            vh.photo_list.setLayoutManager(new GridLayoutManager(fragment.getContext(), 1));
        } else if (item.getPhoto_list().size() == 2 || item.getPhoto_list().size() == 4) {
            vh.photo_list.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
        } else {
            vh.photo_list.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
        }
        // A fresh photo adapter is made for each bind so the grid never shows photos from the post
        // previously bound to this holder.
        if (item.getPhoto_list().size() > 0) {
            final DynamicListPhotoAdapter adapter = new DynamicListPhotoAdapter(fragment.getContext(), vh.photo_list);
            vh.photo_list.setAdapter(adapter);
            adapter.setData(item.getPhoto_list());
        }

        // The likes-and-comments panel is shown when either count is positive; the divider between
        // them only when both are.
        vh.morecontent.setVisibility(item.getLike_count() > 0 || item.getComment_count() > 0 ? View.VISIBLE : View.GONE);
        vh.tv_like_count.setText(item.getLike_count() + "人赞过");
        vh.tv_like_count.setVisibility(item.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        vh.fav_content.setVisibility(item.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        // like_at greater than zero marks that the current user has liked the post, and selects
        // the filled icon.
        vh.iv_fav.setImageResource(item.getLike_at() > 0 ? R.drawable.dt_yizan : R.drawable.dynamic_fabulous_normal);
        vh.comment_layout_line.setVisibility(item.getComment_count() > 0 && item.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        // Six fixed comment slots are revealed by comment_count, so a count of 4 shows slots 1-4
        // and hides 5 and 6.
        vh.comment_content_layout_1.setVisibility(item.getComment_count() > 0 ? View.VISIBLE : View.GONE);
        vh.comment_content_layout_2.setVisibility(item.getComment_count() > 1 ? View.VISIBLE : View.GONE);
        vh.comment_content_layout_3.setVisibility(item.getComment_count() > 2 ? View.VISIBLE : View.GONE);
        vh.comment_content_layout_4.setVisibility(item.getComment_count() > 3 ? View.VISIBLE : View.GONE);
        vh.comment_content_layout_5.setVisibility(item.getComment_count() > 4 ? View.VISIBLE : View.GONE);
        vh.comment_content_layout_6.setVisibility(item.getComment_count() > 5 ? View.VISIBLE : View.GONE);

        //点赞
        if (item.getLikes().size() > 0) {
            // Avatars from the previous bind are cleared before the new ones are added, since the
            // views are created here and not recycled.
            vh.fav_list.removeAllViews();
            for (final Likes_info like : item.getLikes()) {
                SimpleDraweeView draweeView = new SimpleDraweeView(fragment.getContext());
                vh.fav_list.addView(draweeView);

                // Each liker avatar is a 30dp square with 3dp side and 4dp vertical spacing,
                // rounded at 4dp and tinted with a placeholder colour until loaded.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(OtherUtils.dpToPx(30), OtherUtils.dpToPx(30));
                params.setMargins(OtherUtils.dpToPx(3), OtherUtils.dpToPx(4), OtherUtils.dpToPx(3), OtherUtils.dpToPx(4));
                draweeView.setLayoutParams(params);

                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(OtherUtils.dpToPx(4));
                draweeView.getHierarchy().setRoundingParams(roundingParams);
                draweeView.getHierarchy().setPlaceholderImage(R.color.whiteE);
                draweeView.setFocusable(true);
                draweeView.setClickable(true);

                draweeView.setImageURI(OtherUtils.getFileUrl(like.getAvatar()));
                // Tapping an avatar opens that liker's homepage keyed by their uid.
                draweeView.setOnClickListener(v -> {
                    Intent intent = new Intent(fragment.getContext(), HomepageActivity.class);
                    intent.putExtra("uid", like.getUid());
                    fragment.startActivity(intent);
                });
            }
        }

        //评论
        if (item.getComment_count() > 0) {
            // i counts from 1 and is incremented before the test, so the loop fills slots 1 to 6
            // and stops at the seventh comment.
            int i = 0;
            for (final Comment comment : item.getComment_list()) {
                if (++i > 6) {
                    break;
                }
                switch (i) {
                    case 1:
                        vh.comment_content_avatar_1.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        vh.comment_content_avatar_1.setOnClickListener(v ->
                                v.getContext().startActivity(new Intent(v.getContext(), HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        setCommentContent(position, vh.comment_content_1, item, comment);
                        vh.comment_content_time_1.setText(comment.getCreated_at_text());
                        // Each slot's separator is hidden when that slot holds the last comment in
                        // the list, e.g. with 3 comments the line under slot 3 is hidden and those
                        // under 1 and 2 stay.
                        vh.comment_content_line_1.setVisibility(item.getComment_list().size() == 1 ? View.GONE : View.VISIBLE);
                        break;
                    case 2:
                        vh.comment_content_avatar_2.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        vh.comment_content_avatar_2.setOnClickListener(v ->
                                v.getContext().startActivity(new Intent(v.getContext(), HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        setCommentContent(position, vh.comment_content_2, item, comment);
                        vh.comment_content_time_2.setText(comment.getCreated_at_text());
                        vh.comment_content_line_2.setVisibility(item.getComment_list().size() == 2 ? View.GONE : View.VISIBLE);
                        break;
                    case 3:
                        vh.comment_content_avatar_3.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        vh.comment_content_avatar_3.setOnClickListener(v ->
                                v.getContext().startActivity(new Intent(v.getContext(), HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        setCommentContent(position, vh.comment_content_3, item, comment);
                        vh.comment_content_time_3.setText(comment.getCreated_at_text());
                        vh.comment_content_line_3.setVisibility(item.getComment_list().size() == 3 ? View.GONE : View.VISIBLE);
                        break;
                    case 4:
                        vh.comment_content_avatar_4.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        vh.comment_content_avatar_4.setOnClickListener(v ->
                                v.getContext().startActivity(new Intent(v.getContext(), HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        setCommentContent(position, vh.comment_content_4, item, comment);
                        vh.comment_content_time_4.setText(comment.getCreated_at_text());
                        vh.comment_content_line_4.setVisibility(item.getComment_list().size() == 4 ? View.GONE : View.VISIBLE);
                        break;
                    case 5:
                        vh.comment_content_avatar_5.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        vh.comment_content_avatar_5.setOnClickListener(v ->
                                v.getContext().startActivity(new Intent(v.getContext(), HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        setCommentContent(position, vh.comment_content_5, item, comment);
                        vh.comment_content_time_5.setText(comment.getCreated_at_text());
                        vh.comment_content_line_5.setVisibility(item.getComment_list().size() == 5 ? View.GONE : View.VISIBLE);
                        break;
                    case 6:
                        vh.comment_content_avatar_6.setImageURI(OtherUtils.getFileUrl(comment.getCreated_by_user().getAvatar()));
                        vh.comment_content_avatar_6.setOnClickListener(v ->
                                v.getContext().startActivity(new Intent(v.getContext(), HomepageActivity.class).putExtra("uid", comment.getCreated_by_user().getUid())));
                        setCommentContent(position, vh.comment_content_6, item, comment);
                        vh.comment_content_time_6.setText(comment.getCreated_at_text());
                        // The last slot uses the total count instead of the list size: its
                        // separator stays only when more than six comments exist, where the "all
                        // comments" link follows.
                        vh.comment_content_line_6.setVisibility(item.getComment_count() <= 6 ? View.GONE : View.VISIBLE);
                        break;
                }
            }
        }
        vh.commentLayout.setVisibility(item.getComment_count() > 0 ? View.VISIBLE : View.GONE);
        // The "all N comments >" link appears only past six comments, the number of slots above.
        vh.comment_notice.setVisibility(item.getComment_count() > 6 ? View.VISIBLE : View.GONE);
        vh.comment_notice.setText("全部" + item.getComment_count() + "条评论 >");
        // Position travels in the tag and is read back on click, matching how item_layout is wired
        // below.
        vh.comment_notice.setTag(position);
        vh.comment_notice.setOnClickListener(v -> {
            Intent intent = new Intent(fragment.getContext(), DynamicDetailActivity2.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("type", "comment");
            intent.putExtra("pos", (int) v.getTag());
            fragment.startActivityForResult(intent, 1000);
        });

        // Tapping the heart sends the like request; a loading popup blocks further taps until a
        // response or error hides it.
        vh.iv_fav.setOnClickListener(v -> {
            PopLoading.getInstance().setText("请稍候").show(fragment.getContext());
            // With a null body Volley sends this request as a GET, so the post id is passed in the
            // query string.
            String apiUrl = ApiUtils.getApiDynamicLike("&id=" + item.getId());
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUrl, null,
                response -> {
                    try {
                        PopLoading.getInstance().hide(fragment.getContext());
                        if (!MySingleton.showErrorCode(fragment.getContext(), response)) {
                            // Only the three like fields are copied from the response into the
                            // existing item, so its comments and media are kept, then only this
                            // row is rebound.
                            Dynamic new_item = JSON.parseObject(response.toString(), Dynamic.class);
                            item.setLike_at(new_item.getLike_at());
                            item.setLikes(new_item.getLikes());
                            item.setLike_count(new_item.getLike_count());
                            notifyItemChanged(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                PopLoading.getInstance().hide(fragment.getContext());
                ToastUtils.getInstance().showToast(fragment.getContext(), "操作失败，请重试");
            }
            );
            // Waits 5000 ms per attempt and retries up to 3 times with Volley's default backoff
            // multiplier; the comment and delete requests use the same policy.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
        });

        vh.iv_msg.setOnClickListener(v -> {
            // A null toUid makes this a top-level comment rather than a reply.
            showInputDialog(position, String.valueOf(item.getId()), "发表评论", null);
        });

        // Tapping anywhere else on the row opens the same detail screen as tapping the text.
        vh.item_layout.setTag(position);
        vh.item_layout.setOnClickListener(v -> {
            Intent intent = new Intent(fragment.getContext(), DynamicDetailActivity2.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("type", "comment");
            intent.putExtra("pos", (int) v.getTag());
            fragment.startActivityForResult(intent, 1000);
        });
    }

    @Override
    public int getItemCount() {
        // mDatas is created at construction and only cleared, so in practice this returns its
        // size.
        return mDatas == null ? 0 : mDatas.size();
    }

    public Dynamic getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, like List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    /**
     * Inner (non-static) class so its constructor can read fragment and call getItem and the
     * notify methods of the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position of the post last bound to this holder, written by setPos on every bind and read
         * by the iv_more menu.
         */
        private int pos;
        private TextView tv_content;
        private LinearLayout align_text_view_layout;
        private TextView tv_time;
        private LinearLayout morecontent;
        private TextView tv_like_count;
        private LinearLayout fav_content;
        private ImageView iv_fav;
        /**
         * Comment button; tapping it opens the input dialog for a new top-level comment.
         */
        private View iv_msg;
        private View commentLayout;
        private TextView comment_notice;
        private RelativeLayout item_layout;

        private View comment_layout_line;
        /**
         * The six numbered groups below hold the six fixed comment slots filled in order by
         * onBindViewHolder.
         */
        private SimpleDraweeView comment_content_avatar_1;
        private SimpleDraweeView comment_content_avatar_2;
        private SimpleDraweeView comment_content_avatar_3;
        private SimpleDraweeView comment_content_avatar_4;
        private SimpleDraweeView comment_content_avatar_5;
        private SimpleDraweeView comment_content_avatar_6;
        private TextView comment_content_1;
        private TextView comment_content_2;
        private TextView comment_content_3;
        private TextView comment_content_4;
        private TextView comment_content_5;
        private TextView comment_content_6;
        private View comment_content_layout_1;
        private View comment_content_layout_2;
        private View comment_content_layout_3;
        private View comment_content_layout_4;
        private View comment_content_layout_5;
        private View comment_content_layout_6;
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
        private RelativeLayout rl_video;
        private SimpleDraweeView iv_video_cover;
        private TextView tv_video_length;

        public void setPos(int position) {
            pos = position;
        }

        private RecyclerView photo_list;
        /**
         * Container for liker avatars, refilled with new views on each bind.
         */
        private FlowLayout fav_list;

        /**
         * Looks up every child view once per holder so binds only reassign content.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            align_text_view_layout = itemView.findViewById(R.id.align_text_view_layout);
            tv_time = itemView.findViewById(R.id.tv_time);

            morecontent = itemView.findViewById(R.id.morecontent);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            fav_content = itemView.findViewById(R.id.fav_content);
            iv_fav = itemView.findViewById(R.id.iv_fav);
            iv_msg = itemView.findViewById(R.id.iv_msg);
            commentLayout = itemView.findViewById(R.id.commentLayout);
            comment_notice = itemView.findViewById(R.id.comment_notice);
            item_layout = itemView.findViewById(R.id.item_layout);

            comment_layout_line = itemView.findViewById(R.id.comment_layout_line);
            comment_content_avatar_1 = itemView.findViewById(R.id.comment_content_1_avatar);
            comment_content_avatar_2 = itemView.findViewById(R.id.comment_content_2_avatar);
            comment_content_avatar_3 = itemView.findViewById(R.id.comment_content_3_avatar);
            comment_content_avatar_4 = itemView.findViewById(R.id.comment_content_4_avatar);
            comment_content_avatar_5 = itemView.findViewById(R.id.comment_content_5_avatar);
            comment_content_avatar_6 = itemView.findViewById(R.id.comment_content_6_avatar);
            comment_content_1 = itemView.findViewById(R.id.comment_content_1);
            comment_content_2 = itemView.findViewById(R.id.comment_content_2);
            comment_content_3 = itemView.findViewById(R.id.comment_content_3);
            comment_content_4 = itemView.findViewById(R.id.comment_content_4);
            comment_content_5 = itemView.findViewById(R.id.comment_content_5);
            comment_content_6 = itemView.findViewById(R.id.comment_content_6);
            // LinkMovementMethod lets the ClickableSpans set by setCommentContent receive touches
            // inside each comment TextView.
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
            comment_content_time_1 = itemView.findViewById(R.id.comment_content_1_time);
            comment_content_time_2 = itemView.findViewById(R.id.comment_content_2_time);
            comment_content_time_3 = itemView.findViewById(R.id.comment_content_3_time);
            comment_content_time_4 = itemView.findViewById(R.id.comment_content_4_time);
            comment_content_time_5 = itemView.findViewById(R.id.comment_content_5_time);
            comment_content_time_6 = itemView.findViewById(R.id.comment_content_6_time);
            comment_content_line_1 = itemView.findViewById(R.id.comment_content_1_line);
            comment_content_line_2 = itemView.findViewById(R.id.comment_content_2_line);
            comment_content_line_3 = itemView.findViewById(R.id.comment_content_3_line);
            comment_content_line_4 = itemView.findViewById(R.id.comment_content_4_line);
            comment_content_line_5 = itemView.findViewById(R.id.comment_content_5_line);
            comment_content_line_6 = itemView.findViewById(R.id.comment_content_6_line);

            ImageView iv_more = itemView.findViewById(R.id.iv_more);
            rl_video = itemView.findViewById(R.id.rl_video);
            iv_video_cover = itemView.findViewById(R.id.iv_video_cover);
            // Makes the video cover a square as wide as the screen minus 24dp, the same size used
            // for the photo grid.
            RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) iv_video_cover.getLayoutParams();
            videoLayoutParams.width = OtherUtils.getScreenWidth(fragment.getContext()) - OtherUtils.dpToPx(24);
            videoLayoutParams.height = videoLayoutParams.width;
            iv_video_cover.setLayoutParams(videoLayoutParams);
            tv_video_length = itemView.findViewById(R.id.tv_video_length);
            photo_list = itemView.findViewById(R.id.photo_list);
            fav_list = itemView.findViewById(R.id.fav_list);

            // The more menu offers delete when the signed-in user wrote the post, and report
            // otherwise; the post is read through pos at tap time.
            iv_more.setOnClickListener(v -> {
                PopMenuView popMenuView = PopMenuView.getInstance();
                // User ids are compared with ==, so the delete option depends on both ids being
                // equal numbers.
                if (PreferenceManager.getInstance().getUserId() == getItem(pos).getCreated_by_user().getUid()) {
                    popMenuView.addMenu("删除", menuItem -> {
                        PopLoading.getInstance().setText("正在删除").show(fragment.getContext());
                        String apiUrl = ApiUtils.getApiDynamicDelete("&id=" + getItem(pos).getId());
                        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUrl, null,
                            response -> {
                                try {
                                    PopLoading.getInstance().hide(fragment.getContext());
                                    // Success is recognised only by a "status" field equal to
                                    // "ok"; any other reply shows its err_msg when one is present.
                                    if (response.has("status") && response.getString("status").equals("ok")) {
                                        // The list is changed directly here rather than through
                                        // removeData, so a full notifyDataSetChanged is used to
                                        // refresh every position.
                                        mDatas.remove(pos);
                                        notifyDataSetChanged();
                                        if (fragment instanceof DynamicListFragment) {
                                            // When the last post on a DynamicListFragment is
                                            // deleted, the fragment reloads from the server so the
                                            // feed does not stay blank.
                                            if (mDatas.isEmpty()) {
                                                ((DynamicListFragment) fragment).getDataFromServer();
                                            }
                                        }
                                        ToastUtils.getInstance().showToast(fragment.getContext(), fragment.getResources().getString(R.string.delete_success));
                                    } else {
                                        if (response.has("err_msg") && response.getString("err_msg") != null) {
                                            ToastUtils.getInstance().showToast(fragment.getContext(), response.getString("err_msg"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }, error -> PopLoading.getInstance().hide(fragment.getContext())
                        );
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
                    });
                } else {
                    popMenuView.addMenu("举报", menuItem -> {
                        String pageId = String.valueOf(getItem(pos).getId());
                        String rptUid = String.valueOf(getItem(pos).getCreated_by_user().getUid());
                        // Reports carry the type "dynamic", the post id and the author's uid, all
                        // as strings.
                        ReportActivity.startActivity(fragment.getContext(), "dynamic", pageId, rptUid);
                    });
                }
                popMenuView.show(fragment.getContext());
            });
        }
    }

    /**
     * Formats one comment slot as a bold author name followed by the comment, or "name \nreply
     * target: content" for a reply, and wires tap and long-press actions. Tapping your own comment
     * offers deletion, tapping someone else's opens a reply to them, and the post's author can
     * delete any comment by long-pressing it.
     */
    private void setCommentContent(final int position, TextView tv, final Dynamic dynamic, final Comment comment) {
        // The post id is kept as a string because both the delete helper and sendComment take it
        // in that form.
        final String dynamicId = "" + dynamic.getId();
        if (comment.getTo_user() != null) {
            ///回复
            SpannableString spannableString = MoonUtil.makeSpannableStringTags(fragment.getContext(), comment.getCreated_by_user().getNickname() + " \n回复" + comment.getTo_user().getNickname() + ": " + comment.getContent(), 0.4f, 0, true);
            // These spans only restyle the names (dark, bold, no underline); their click handlers
            // are empty, so a tap falls through to the TextView's listener.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            }, 0, comment.getCreated_by_user().getNickname().length(), 0x21);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            }, (comment.getCreated_by_user().getNickname() + " \n回复").length(), (comment.getCreated_by_user().getNickname() + " \n回复" + comment.getTo_user().getNickname()).length(), 0x21);

            tv.setText(spannableString);
        } else {
            ///只有评论
            SpannableString spannableString = MoonUtil.makeSpannableStringTags(fragment.getContext(), comment.getCreated_by_user().getNickname() + "\n" + comment.getContent(), 0.4f, 0, true);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF333333);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            }, 0, comment.getCreated_by_user().getNickname().length(), 0x21);
            tv.setText(spannableString);
        }
        //点击
        tv.setOnClickListener(v -> {
            if (comment.getCreated_by_user().getUid() == PreferenceManager.getInstance().getUserId()) {
                BSheetDialog.Builder(fragment.getContext())
                    .addItem(1, "删除")
                    .setOnItemClickListener(p -> {
                        if (p == 1) {
                            // The deletion callback removes the comment from the local list and
                            // lowers the count, so the slots shift up on the full refresh that
                            // follows.
                            DeleteDynamicCommentUtil.deleteComment(fragment.getContext(), dynamicId, comment.getId(), () -> {
                                dynamic.getComment_list().remove(comment);
                                dynamic.setComment_count(dynamic.getComment_count() - 1);
                                notifyDataSetChanged();
                            });
                        }
                    })
                    .build().show();
            } else {
                // The hint shows whom the reply goes to, and the comment author's uid is sent as
                // to_uid.
                showInputDialog(position, dynamicId, "回复" + comment.getCreated_by_user().getNickname() + "：", String.valueOf(comment.getCreated_by_user().getUid()));
            }
        });
        //长按
        tv.setOnLongClickListener(v -> {
            // Long-press deletion is offered only to the post's author, who may remove anyone's
            // comment on it.
            if (dynamic.getCreated_by_user().getUid() == PreferenceManager.getInstance().getUserId()) {
                BSheetDialog.Builder(fragment.getContext())
                        .addItem(1, "删除")
                        .setOnItemClickListener(p -> {
                            if (p == 1) {
                                DeleteDynamicCommentUtil.deleteComment(fragment.getContext(), dynamicId, comment.getId(), () -> {
                                    dynamic.getComment_list().remove(comment);
                                    dynamic.setComment_count(dynamic.getComment_count() - 1);
                                    notifyDataSetChanged();
                                });
                            }
                        })
                        .build().show();
            }
            // Always returns true so a long press never also fires the tap listener, even when no
            // sheet is shown.
            return true;
        });
    }

    /**
     * Opens the text input; a send with empty text is ignored, anything else goes to sendComment
     * with the same position and target.
     */
    private void showInputDialog(int position, String dynamicId, String hint, String toUid) {
        CustomInputTextDialog dialog = new CustomInputTextDialog(fragment.getContext());
        dialog.setHint(hint);
        dialog.setOnSendListener((dlg, inputMsg) -> {
            String text = inputMsg.toString();
            // Only a zero-length string is rejected, so whitespace-only input is still sent.
            if (text.isEmpty()) return;
            sendComment(position, dynamicId, text, toUid);
        });
        dialog.show();
    }

    private void sendComment(int position, String dynamicId, String text, String toUid) {
        // The text is URL-encoded before it is appended to the query string.
        String params = "&created_in=dynamic&created_in_id=" + dynamicId + "&content=" + Uri.encode(text);
        // to_uid is added only for replies; a null or empty value leaves the comment top-level.
        if (toUid != null && !toUid.isEmpty()) params += "&to_uid=" + toUid;
        String apiUrl = ApiUtils.getApiCommentCreate(params);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiUrl, null,
            response -> {
                try {
                    if (!MySingleton.showErrorCode(fragment.getContext(), response)) {
                        ToastUtils.getInstance().showToast(fragment.getContext(), "发送成功");
                        Comment new_comment = JSON.parseObject(response.toString(), Comment.class);
                        // On success the new comment is put at index 0 and the count raised by
                        // one, so it fills the first slot when the row is rebound.
                        getItem(position).setComment_count(getItem(position).getComment_count() + 1);
                        getItem(position).getComment_list().add(0, new_comment);
                        notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // A failed send only shows a toast; the typed text is not kept.
                ToastUtils.getInstance().showToast(fragment.getContext(), "发送失败，请重试");
            }
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Opens the full-screen player with a shared-element transition from the tapped cover; the
     * Video carries the cover and file paths given as strings.
     */
    private void playVideo(Activity activity, ImageView coverImageView, String coverUrl, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transition names exist from Lollipop on, and this name must match the one given to
            // makeSceneTransitionAnimation below.
            coverImageView.setTransitionName("cover");
        }
        Video video = new Video();
        video.setCover_filename(coverUrl);
        video.setFilename(url);
        // 启动当前Activity做为目的页面的动画,同时还把需要过渡动画的View传递过去
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, coverImageView, "cover");
        // showLikeLayout false asks the player to hide its like controls, and the options bundle
        // carries the transition.
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("video", video).putExtra("showLikeLayout", false), compat.toBundle());
    }
}
