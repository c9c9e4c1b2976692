/*
 * Drives a RecyclerView feed of posts: it shows either one placeholder row while the noData flag
 * is set, or one row per Dynamic held in mDatas. onBindViewHolder fills each row with the author
 * header, text, photo grid, like list and up to three comments, and attaches click handlers that
 * open profiles, the post detail screen or chat. The like, delete and report actions go through
 * Volley's shared queue and PopMenuView/PopReportView. After a successful like, the adapter writes
 * the new like state back into the backing Dynamic. Listeners attached in the ViewHolder
 * constructor find their row through the holder's pos field, which each bind refreshes.
 */
package com.pelvonor.chat.modules.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.emoji.MoonUtil;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.NoScrollGridView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.PopReportView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Comment;
import com.pelvonor.chat.model.Dynamic;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity;
import com.pelvonor.chat.modules.dynamic.DynamicListFragment;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListFavAdapter;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicListPhotoAdapter;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.modules.social.fragment.IndexFragment;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.view.CircleImageView;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndexDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the post rows; it starts out non-null and is only cleared or trimmed, never
     * replaced, so getItem and getItemCount read this same list.
     */
    private List<Dynamic> mDatas = new ArrayList<>();
    private Context context;
    private Fragment fragment;
    /**
     * Top margin in pixels (default 8dp) put above each row except the first; the ViewHolder
     * constructor also reads it when a holder is created.
     */
    private int itemMargin = OtherUtils.dpToPx(8);
    /**
     * Pixel height of the placeholder row; it stays 0 until setEmptyHeight is called.
     */
    private int emptyHeight;

    /**
     * Distinct from the default type 0 that RecyclerView.Adapter.getItemViewType returns, so the
     * two holder kinds never mix.
     */
    private static final int VIEW_TYPE_NO_DATA = 1;
    /**
     * While true, every position reports the placeholder type and getItemCount reports exactly one
     * row, whatever mDatas holds.
     */
    private boolean noData = false;

    public IndexDynamicAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Inserts after the current rows and reports only the new range, e.g. 10 existing plus 5 new
     * notifies positions 10 to 14; an empty list makes addAll return false, so nothing is
     * notified.
     */
    public void addAll (List<Dynamic> list) {
        int lastIndex = this.mDatas.size();
        if (this.mDatas.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * Empties the list and asks for a full redraw, leaving zero rows unless noData is set.
     */
    public void clear () {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * The item is removed only when pos is below the current size; the removal notice for pos is
     * sent either way.
     */
    public void removeData(int pos) {
        if (mDatas != null && mDatas.size() > pos) {
            mDatas.remove(pos);
        }
        notifyItemRangeRemoved(pos, 1);
    }

    /**
     * Takes a value in dp and stores it in pixels; rows bound or holders created afterwards pick
     * up the new margin.
     */
    public void setItemMargin(int itemMargin) {
        this.itemMargin = OtherUtils.dpToPx(itemMargin);
    }

    /**
     * Stores the height as given, in pixels, for the next setEmptyLayout call.
     */
    public void setEmptyHeight(int height) {
        emptyHeight = height;
    }

    /**
     * Sends no change notice itself, so the caller has to refresh the adapter for getItemCount and
     * the view types to follow the new flag.
     */
    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the noData flag, never on position, so all rows share one type
        // at any moment.
        return noData ? VIEW_TYPE_NO_DATA : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholder rows inflate the empty layout and all others inflate the post row layout;
        // both attach to parent's layout params without adding the view.
        return viewType == VIEW_TYPE_NO_DATA ?
                new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_layout, parent, false)) :
                new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows only get their size and a fixed "no posts" message; the else branch
        // binds a real post.
        if (getItemViewType(position) == VIEW_TYPE_NO_DATA) {
            ((EmptyViewHolder) holder).setEmptyLayout();
            ((EmptyViewHolder) holder).tv_empty_content.setText("当前没有动态");
        }else {
            // Inside IndexFragment the first row sits flush and later rows get the itemMargin gap;
            // the margin is set on every bind because recycled holders move between positions.
            if( fragment instanceof IndexFragment ) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((ViewHolder) holder).item_layout.getLayoutParams();

                if( position == 0 ) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, itemMargin, 0, 0);
                }
                ((ViewHolder) holder).item_layout.setLayoutParams(layoutParams);
            }

            // Held as final so the click handlers below keep the post this holder was bound to.
            final Dynamic row = mDatas.get(position);

            ((ViewHolder) holder).setPos(position);

            // Avatar is loaded into the circular head image through the shared image helper.
            OtherUtils.displayImage(context, row.getCreated_by_user().getAvatar(), ((ViewHolder) holder).civ_head);

            if( row.getCreated_by_user().getVip_data() != null && row.getCreated_by_user().getVip_data().getLevel() != null) {
                // A level of "0" hides the VIP badge, as does a null vip_data or level, so a
                // recycled holder does not keep the previous row's badge.
                if (!"0".equalsIgnoreCase(row.getCreated_by_user().getVip_data().getLevel())) {
                    ((ViewHolder) holder).iv_vip_level.setImageResource(ImageRes.getVipLevel(row.getCreated_by_user().getVip_data().getLevel()));
                    ((ViewHolder) holder).iv_vip_level.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).iv_vip_level.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) holder).iv_vip_level.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).tv_name.setText(row.getCreated_by_user().getNickname());

            ((ViewHolder) holder).civ_head.setOnClickListener(new View.OnClickListener() {
                // Avatar and nickname taps both open the homepage screen for the post's uid.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", row.getUid());
                    context.startActivity(intent);
                }
            });

            ((ViewHolder) holder).tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", row.getUid());
                    context.startActivity(intent);
                }
            });

            // Authors with gender 2 get the live-level icon indexed by live_level and the girl
            // styling; everyone else gets the wealth-level icon indexed by wealth_level. Each
            // level must be a valid index into its resource array.
            if( row.getCreated_by_user().getGender() == 2 ) {
                OtherUtils.displayDrawable(context, ((ViewHolder) holder).level, ImageRes.imageLiveLevelRes[row.getCreated_by_user().getLive_level()]);
                ((ViewHolder) holder).gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_girl_bg);
                ((ViewHolder) holder).iv_gender.setImageResource(R.drawable.dynamic_wumon);
            } else {
                OtherUtils.displayDrawable(context, ((ViewHolder) holder).level, ImageRes.imageWealthRes[row.getCreated_by_user().getWealth_level()]);
                ((ViewHolder) holder).gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_boy_bg);
                ((ViewHolder) holder).iv_gender.setImageResource(R.drawable.dynamic_man);
            }

            ((ViewHolder) holder).tv_age.setText(String.valueOf(row.getCreated_by_user().getAge()));

            ((ViewHolder) holder).tv_content.setText(row.getContent());
            ((ViewHolder) holder).align_text_view_layout.setVisibility(row.getContent().isEmpty() ? View.GONE : View.VISIBLE);

            ((ViewHolder) holder).tv_time.setText(row.getCreated_at_text());

            ((ViewHolder) holder).tv_favcount.setText(row.getLike_count() > 0 ? "赞过的人(" + String.valueOf(row.getLike_count()) + ")" : "");
            ((ViewHolder) holder).tv_favcount.setVisibility(row.getLike_count() > 0 ? View.VISIBLE : View.GONE);

            ((ViewHolder) holder).photo_list.setVisibility(row.getPhoto_list().size() > 0 ? View.VISIBLE : View.GONE);
            // Column count follows the photo count: 1 photo gives one column, 2 or 4 give two (4
            // lays out as 2x2), any other count gives three, e.g. 5 photos fill one row of 3 and
            // one of 2.
            if (row.getPhoto_list().size() == 1) {
                ((ViewHolder) holder).photo_list.setNumColumns(1);
            } else if (row.getPhoto_list().size() == 2 || row.getPhoto_list().size() == 4) {
                ((ViewHolder) holder).photo_list.setNumColumns(2);
            } else {
                ((ViewHolder) holder).photo_list.setNumColumns(3);
            }

            // With photos the text block loses its padding and sits on plain white above a new
            // photo adapter; without photos it becomes a padded card with the rounded background.
            if( row.getPhoto_list().size() > 0 ) {
                ((ViewHolder) holder).align_text_view_layout.setPadding(0, 0, 0, 0);
                ((ViewHolder) holder).align_text_view_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                ((ViewHolder) holder).photo_list.setAdapter(new DynamicListPhotoAdapter());
                ((DynamicListPhotoAdapter)((ViewHolder) holder).photo_list.getAdapter()).setData(row.getPhoto_list());
            } else {
                ((ViewHolder) holder).align_text_view_layout.setPadding(OtherUtils.dpToPx(20), OtherUtils.dpToPx(25), OtherUtils.dpToPx(20), OtherUtils.dpToPx(25));
                ((ViewHolder) holder).align_text_view_layout.setBackgroundResource(R.drawable.shape_radius_4_solid_wbg);
            }

            ((ViewHolder) holder).morecontent.setVisibility(row.getLike_count() > 0 || row.getComment_count() > 0 ? View.VISIBLE : View.GONE);
            ((ViewHolder) holder).fav_content.setVisibility(row.getLike_count() > 0 ? View.VISIBLE : View.GONE);
            ((ViewHolder) holder).fav_list.setAdapter(new DynamicListFavAdapter());
            ((DynamicListFavAdapter) ((ViewHolder) holder).fav_list.getAdapter()).setData(row.getLikes());
            ((ViewHolder) holder).iv_fav.setImageResource(row.getLike_at() > 0 ? R.drawable.dynamic_fabulous_hover : R.drawable.dynamic_fabulous_normal);

            ((ViewHolder) holder).comment_content_1.setVisibility(row.getComment_count() > 0 ? View.VISIBLE : View.GONE);
            ((ViewHolder) holder).comment_content_2.setVisibility(row.getComment_count() > 1 ? View.VISIBLE : View.GONE);
            ((ViewHolder) holder).comment_content_3.setVisibility(row.getComment_count() > 2 ? View.VISIBLE : View.GONE);

            // Visibility above uses comment_count, while the text comes from comment_list; i is
            // incremented before the check, so the loop stops at the fourth comment.
            if (row.getComment_count() > 0) {
                int i = 0;
                for (final Comment comment : row.getComment_list()) {
                    if (++i > 3)
                        break;
                    // Each of the first three comments goes to its own fixed TextView in order.
                    switch (i) {
                        case 1:
                            setCommentContent(((ViewHolder) holder).comment_content_1, comment);
                            break;
                        case 2:
                            setCommentContent(((ViewHolder) holder).comment_content_2, comment);
                            break;
                        case 3:
                            setCommentContent(((ViewHolder) holder).comment_content_3, comment);
                            break;
                    }
                }
            }

            ((ViewHolder) holder).comment_notice.setVisibility(row.getComment_count() > 3 ? View.VISIBLE : View.GONE);
            ((ViewHolder) holder).comment_notice.setText("全部" + row.getComment_count() + "条评论 >");

            ((ViewHolder) holder).comment_notice.setOnClickListener(new View.OnClickListener() {
                // Opens the post detail in comment mode with request code 1000; pos is the
                // position this row was bound at.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    intent.putExtra("id", row.getId());
                    intent.putExtra("type", "comment");
                    intent.putExtra("pos", position);
                    OtherUtils.scanForActivity(context).startActivityForResult(intent, 1000);
                }
            });

            ((ViewHolder) holder).iv_fav.setOnClickListener(new View.OnClickListener() {
                // Tapping the heart sends one like request, blocks the screen with a loading
                // popup, and redraws this row from the server's reply.
                @Override
                public void onClick(View v) {
                    PopLoading.getInstance().setText("请稍候").show(context);
                    // A null stored token is sent as an empty string; the post id and the app's
                    // version code and channel go into the query.
                    String url = String.format("https://api.social-app.example/dynamic/like?p=android&v=%d&c=%s&id=%d&token=%s",
                            MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, row.getId(),
                            PreferenceManager.getInstance().getUserToken() == null ? "" :
                                    PreferenceManager.getInstance().getUserToken());
                    // Built with a null body, so Volley sends it as a GET.
                    JsonObjectRequest   jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                PopLoading.getInstance().hide(context);
                                // The reply is parsed as a post only when showErrorCode returns
                                // false.
                                if (!MySingleton.showErrorCode(context, jsonObject)) {
                                    // The reply carries the post's updated like data: likes,
                                    // like_count, like_at and comment_count.
                                    Dynamic dynamic = JSON.parseObject(jsonObject.toString(), Dynamic.class);
                                    ((DynamicListFavAdapter) ((ViewHolder) holder).fav_list.getAdapter()).setData(dynamic.getLikes());
                                    ((ViewHolder) holder).morecontent.setVisibility(dynamic.getLike_count() > 0 || dynamic.getComment_count() > 0 ? View.VISIBLE : View.GONE);
                                    ((ViewHolder) holder).fav_content.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
                                    ((ViewHolder) holder).iv_fav.setImageResource(R.drawable.dynamic_fabulous_normal);
                                    ((ViewHolder) holder).tv_favcount.setText(dynamic.getLike_count() > 0 ? "赞过的人(" + String.valueOf(dynamic.getLike_count()) + ")" : "");
                                    ((ViewHolder) holder).tv_favcount.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
                                    // The icon is reset to normal and switched to hover only when
                                    // like_at is positive, matching how binding reads like_at.
                                    if (dynamic.getLike_at() > 0) {
                                        ((ViewHolder) holder).iv_fav.setImageResource(R.drawable.dynamic_fabulous_hover);
                                    }

                                    // Copies the new like state into the backing item so that a
                                    // later rebind of this row shows it and not the old values.
                                    getItem(position).setLike_at(dynamic.getLike_at());
                                    getItem(position).setLikes(dynamic.getLikes());
                                    getItem(position).setLike_count(dynamic.getLike_count());
                                }
                            } catch (Exception e) {
                                // The loading popup was hidden before the parse, so a parsing
                                // failure only logs here.
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network failure only the loading popup closes; the row keeps
                            // its previous like state.
                            PopLoading.getInstance().hide(context);
                        }
                    });

                    // 5000 ms timeout, up to 3 retries and a backoff multiplier of 1.0, so each
                    // attempt waits the same 5000 ms.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                    MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                }
            });

            ((ViewHolder) holder).iv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a chat with the post's uid, passed as a string.
                    ChatActivity.toChat(context, String.valueOf(row.getUid()));
                }
            });

            ((ViewHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
                // Tapping anywhere on the row opens the same comment-mode detail screen as the
                // "all comments" link.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    intent.putExtra("id", row.getId());
                    intent.putExtra("type", "comment");
                    intent.putExtra("pos", position);
                    OtherUtils.scanForActivity(context).startActivityForResult(intent, 1000);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Position 0 stands for the whole list here, because the view type depends only on noData:
        // one placeholder row, otherwise the list size, which can be 0.
        if (getItemViewType(0) == VIEW_TYPE_NO_DATA) {
            count = 1;
        } else {
            if (mDatas != null) {
                count = mDatas.size();
            }
        }
        return count;
    }

    /**
     * Returns null only if the list is null; an out-of-range position throws from List.get.
     */
    public Dynamic getItem(int position) {
        if (mDatas == null) {
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * Shows one comment as "author: text", or as "author 回复 target: text" when it replies to
     * someone, with each nickname coloured and clickable through its own span.
     */
    private void setCommentContent(TextView content, final Comment comment) {
        if (comment.getTo_user() != null) {
            // Span offsets come from the raw joined string, e.g. author "Amy" and target "Bob"
            // give author span 0 to 3 and target span 7 to 10, since " 回复 " is four characters.
            SpannableString spanText = MoonUtil.makeSpannableStringTags(context,
                    comment.getCreated_by_user().getNickname() + " 回复 " + comment.getTo_user().getNickname() + ": " + comment.getContent(), 0.4f, 0, true);

            // Colours only the author's nickname at the very start of the text.
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_blue_comment_nickname)), 0,
                    comment.getCreated_by_user().getNickname().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Colours the target nickname between the reply marker and the colon.
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_blue_comment_nickname)),
                    (comment.getCreated_by_user().getNickname() + " 回复 ").length(),
                    (comment.getCreated_by_user().getNickname() + " 回复 " + comment.getTo_user().getNickname()).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Clickable over the author's nickname; updateDrawState keeps the nickname colour and
            // removes the default link underline.
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_blue_comment_nickname));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Opens the comment author's homepage.
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", comment.getCreated_by_user().getUid());
                    context.startActivity(intent);
                }
            }, 0, comment.getCreated_by_user().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Clickable over the target nickname, drawn the same way, and opens the reply target's
            // homepage.
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_blue_comment_nickname));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", comment.getTo_user().getUid());
                    context.startActivity(intent);
                }
            }, (comment.getCreated_by_user().getNickname() + " 回复 ").length(),
                    (comment.getCreated_by_user().getNickname() + " 回复 " + comment.getTo_user().getNickname()).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.setText(spanText);
        } else {
            // Plain comment with no reply target: only the author prefix is coloured and
            // clickable.
            SpannableString spanText = MoonUtil.makeSpannableStringTags(context,
                    comment.getCreated_by_user().getNickname() + ": " + comment.getContent(), 0.4f, 0, true);

            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_blue_comment_nickname)), 0,
                    comment.getCreated_by_user().getNickname().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_blue_comment_nickname));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", comment.getCreated_by_user().getUid());
                    context.startActivity(intent);
                }
            }, 0, comment.getCreated_by_user().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.setText(spanText);
        }
    }


    /**
     * Looks up every view once and attaches the handlers that do not change between binds; those
     * handlers reach the bound post through getItem(pos).
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civ_head;
        private ImageView iv_vip_level;
        private TextView tv_name;
        private TextView tv_content;
        private LinearLayout align_text_view_layout;
        private ImageView level;
        private LinearLayout gender_box;
        private ImageView iv_gender;
        private TextView tv_age;
        private TextView tv_time;
        private TextView tv_favcount;
        private LinearLayout morecontent;
        private LinearLayout fav_content;
        private ImageView iv_fav;
        private View iv_msg;
        private TextView comment_notice;
        private LinearLayout item_layout;
        private TextView comment_content_1;
        private TextView comment_content_2;
        private TextView comment_content_3;
        private ImageView iv_more;
        private NoScrollGridView photo_list;
        private NoScrollGridView fav_list;
        /**
         * Adapter position from the last bind; the photo grid's blank-area tap and the more menu
         * read it to find their post.
         */
        private int pos;
        public void setPos(int pos) { this.pos = pos;  }

        public ViewHolder(final View itemView) {
            super(itemView);

            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
            iv_vip_level = (ImageView) itemView.findViewById(R.id.iv_vip_level);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            align_text_view_layout = (LinearLayout)itemView.findViewById(R.id.align_text_view_layout);
            level = (ImageView) itemView.findViewById(R.id.level);
            gender_box = (LinearLayout) itemView.findViewById(R.id.gender_box);
            iv_gender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_favcount = (TextView) itemView.findViewById(R.id.tv_favcount);
            morecontent = (LinearLayout) itemView.findViewById(R.id.morecontent);
            fav_content = (LinearLayout) itemView.findViewById(R.id.fav_content);
            iv_fav = (ImageView) itemView.findViewById(R.id.iv_fav);
            iv_msg = itemView.findViewById(R.id.iv_msg);
            comment_notice = (TextView) itemView.findViewById(R.id.comment_notice);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            comment_content_1 = (TextView) itemView.findViewById(R.id.comment_content_1);
            comment_content_2 = (TextView) itemView.findViewById(R.id.comment_content_2);
            comment_content_3 = (TextView) itemView.findViewById(R.id.comment_content_3);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);

            // Default top margin at creation time; in IndexFragment the bind step then overrides
            // it.
            androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) item_layout.getLayoutParams();
            layoutParams.setMargins(0, itemMargin, 0, 0);
            item_layout.setLayoutParams(layoutParams);

            photo_list = (NoScrollGridView) itemView.findViewById(R.id.photo_list);
            // A photo tap does nothing until that cell's loading view is GONE; it then builds full
            // file URLs for every photo in the grid and flags a GIF when a filename contains
            // ".gif" or "gif_".
            photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (view.findViewById(R.id.loading).getVisibility() == View.GONE) {
                        ArrayList<Photo> data = ((DynamicListPhotoAdapter) photo_list.getAdapter()).getData();
                        ArrayList<String> list = new ArrayList<>();
                        boolean hasGif = false;
                        for (int i = 0; i < data.size(); i++) {
                            list.add(OtherUtils.getFileUrl(data.get(i).getFilename()));
                            if( data.get(i).getFilename().contains(".gif") ||  data.get(i).getFilename().contains("gif_") ) {
                                hasGif = true;
                            }
                        }

                        // Lists with GIFs open in the photo viewer activity; others use the Transferee preview
                        if( hasGif )  {
                            // The viewer gets the tapped index, the current user's id, a
                            // list-origin flag and the URL list.
                            Intent intent = new Intent(context, PhotoViewerActivity.class);
                            intent.putExtra("id", position);
                            intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                            intent.putExtra("flag", "dynamiclist");
                            intent.putStringArrayListExtra("photo_list", list);
                            context.startActivity(intent);
                        } else {
                            // Transferee shows a preview with a pie progress indicator and a
                            // number index, loads only the tapped image, and finds the thumbnails
                            // in photo_list through the R.id.img view.
                            final Transferee transferee = Transferee.getDefault(context);
                            TransferConfig config = TransferConfig.build()
                                    .setSourceImageList(list)
                                    .setProgressIndicator(new ProgressPieIndicator())
                                    .setIndexIndicator(new NumberIndexIndicator())
                                    .setJustLoadHitImage(true)
                                    .setListView(photo_list)
                                    .setImageId(R.id.img)
                                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                        @Override
                                        public void onLongClick(final ImageView imageView, int pos) {
                                            // A long press offers to save the shown image to the
                                            // gallery, reporting success or failure by toast, plus
                                            // a cancel entry that does nothing.
                                            PopMenuView.getInstance().addMenu("保存图片", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The drawable is cast to BitmapDrawable to get the
                                                    // bitmap that is saved.
                                                    if (OtherUtils.saveImageToGallery(context, ((BitmapDrawable) imageView.getDrawable()).getBitmap())) {
                                                        ToastUtils.getInstance().showToast(context, context.getString(R.string.save_succ));
                                                    } else {
                                                        ToastUtils.getInstance().showToast(context, context.getString(R.string.save_fail));
                                                    }
                                                }
                                            }).addMenu("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }).show(context);
                                        }
                                    })
                                    .create();

                            // Starts the preview at the tapped photo's index.
                            config.setNowThumbnailIndex(position);
                            transferee.apply(config)
                                    .show();
                        }
                    }
                }
            });
            // A tap on the grid outside any photo cell opens the detail screen for the holder's
            // post; false is returned to the grid.
            photo_list.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    intent.putExtra("id", getItem(pos).getId());
                    intent.putExtra("type", "comment");
                    intent.putExtra("pos", pos);
                    OtherUtils.scanForActivity(context).startActivityForResult(intent, 1000);
                    return false;
                }
            });

            fav_list = (NoScrollGridView) itemView.findViewById(R.id.fav_list);
            // Tapping a liker opens that user's homepage, using the uid of the tapped item from
            // the like adapter.
            fav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", ((DynamicListFavAdapter) fav_list.getAdapter()).getItem(position).getUid());
                    context.startActivity(intent);
                }
            });

            // The more menu offers delete when the current user wrote the post and report
            // otherwise, then shows it.
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopMenuView menu = PopMenuView.getInstance();
                    if (PreferenceManager.getInstance().getUserId() == getItem(pos).getCreated_by_user().getUid()) {
                        menu.addMenu("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PopLoading.getInstance().setText("正在删除").show(context);
                                // The delete request carries the user token and the post id, plus
                                // version and channel.
                                String url = String.format("https://api.social-app.example/dynamic/delete?p=android&v=%d&c=%s&token=%s&id=%d",
                                        MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), getItem(pos).getId());
                                JsonObjectRequest   jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        try {
                                            PopLoading.getInstance().hide(context);
                                            // Success means a "status" field equal to "ok";
                                            // otherwise a non-null "err_msg" is shown as a toast.
                                            if (jsonObject.has("status") && jsonObject.getString("status").equals("ok")) {
                                                // The row is dropped from the list only inside
                                                // DynamicListFragment; elsewhere the post stays
                                                // visible and only the toast appears. The full
                                                // refresh rebinds every row, so each holder's pos is
                                                // updated after the shift.
                                                if( fragment instanceof DynamicListFragment ) {
                                                    mDatas.remove(pos);
                                                    notifyDataSetChanged();
                                                }

                                                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.delete_success));
                                            } else if (jsonObject.has("err_msg") && jsonObject.getString("err_msg") != null) {
                                                ToastUtils.getInstance().showToast(context, jsonObject.getString("err_msg"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        PopLoading.getInstance().hide(context);
                                    }
                                });

                                // Same fixed 5000 ms timeout and 3 retries as the like request.
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                            }
                        });
                    } else {
                        menu.addMenu("举报", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The report targets this post as type "dynamic", with the post id
                                // and the author's uid as strings.
                                PopReportView.getInstance()
                                        .setType("dynamic")
                                        .setType_id(String.valueOf(getItem(pos).getId()))
                                        .setTo_uid(String.valueOf(getItem(pos).getCreated_by_user().getUid()))
                                        .show(context);
                            }
                        });
                    }
                    // The menu is shown only after its single action entry has been added.
                    menu.show(context);
                }
            });
        }
    }

    /**
     * Holder for the single placeholder row; its size comes from the adapter's emptyHeight.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_empty_content;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tv_empty_content = (TextView) itemView.findViewById(R.id.tv_empty_content);
        }

        /**
         * Stretches the placeholder to the full screen width and to emptyHeight in pixels; the
         * item view already has layout params because it was inflated against the parent.
         */
        public void setEmptyLayout() {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = OtherUtils.getScreenWidth(context);
            layoutParams.height = emptyHeight;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
