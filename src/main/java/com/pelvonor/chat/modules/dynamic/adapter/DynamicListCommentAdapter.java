/*
 * Shows one post and its comments in a RecyclerView. Adapter position 0 is the post header, and
 * each later position shows the comment at index position minus one. Every row inflates the same
 * layout and then shows either the post section or the comment section. Click handlers open
 * profile, photo-viewer and chat screens, or fill in the reply state and input hint of the hosting
 * DynamicDetailActivity, so those handlers work only when the context is that activity. Liking the
 * post, deleting the post and deleting a comment each send a Volley GET request with the user's
 * token, show a loading popup, and update the views or the list when the JSON reply arrives.
 */
package com.pelvonor.chat.modules.dynamic.adapter;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.PhotoViewerActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.view.CircleImageView;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and start activities, and cast to DynamicDetailActivity by the reply
     * and delete handlers, so it must be that activity for those paths.
     */
    private Context context;
    /**
     * Comments in display order; the comment at index i is bound at adapter position i + 1 because
     * position 0 is taken by the post header.
     */
    private ArrayList<Comment> data = new ArrayList<Comment>();
    /**
     * The post drawn in the header row; setDynamicView reads it without a null check, so it has to
     * be set before a header bind happens.
     */
    private Dynamic dynamic;
    /**
     * Result code set on the host activity after the post is deleted, together with the post id
     * and the list position it was opened from.
     */
    public static final int RESULT_CODE_DEL = 2000;

    public DynamicListCommentAdapter(Context context) {
        this.context = context;
    }

    public void setDynamicData(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * Appends comments and reports them as inserted starting at old size + 1, which shifts past
     * the header. For example, with 5 comments already loaded, adding 3 inserts adapter positions
     * 6 to 8. No notification is sent when addAll leaves the list unchanged, such as for an empty
     * input.
     */
    public void addAll(List<Comment> data) {
        int lastIndex = this.data.size();
        if (this.data.addAll(data)) {
            notifyItemRangeInserted(lastIndex + 1, data.size());
        }
    }

    /**
     * Empties the comment list; no change notification is made here.
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    @Override
    public int getItemCount() {
        // With comments present, the count is one header row plus one row per comment, so 3
        // comments give 4. With no comments, only the header row is shown, and only if a post has
        // been set; otherwise the count is 0.
        return data != null && data.size() != 0 ? (data.size() + 1) : dynamic == null ? 0 : 1;
    }

    public Comment getItem(int pos) {
        return data.get(pos);
    }

    /**
     * The id is simply the adapter position, so it changes when rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout is used for both kinds of row; onBindViewHolder decides which section is
        // visible, so no view types are needed.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dynamic_detail_comment_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is always the post header; all other positions are comments.
        if (position == 0) {
            setDynamicView((ViewHolder) holder);
        } else {
            setCommentView((ViewHolder) holder, position);
        }
    }

    /**
     * Holds the views of both the post section and the comment section, because each row is
     * inflated from the same layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout dynamic_layout;
        private LinearLayout comment_item_layout;
        private LinearLayout align_text_view_layout;
        private CircleImageView dynamic_avatar;
        private ImageView iv_dynamic_vip_level;
        private TextView dynamic_nickname;


        private ImageView dynamic_level;

        private ImageView iv_fav;
        private ImageView iv_msg;
        private ImageView dynamic_gender;
        private LinearLayout dynamic_gender_box;

        private TextView dynamic_age;
        private TextView dynamic_content;
        private TextView dynamic_time;
        private TextView dynamic_favcount;
        private ImageView iv_more;
        private ImageView iv_comment;
        private CircleImageView comment_avatar;
        private ImageView iv_comment_vip_level;
        private TextView comment_nickname;
        private TextView comment_time;
        private TextView comment_content;
        private View comment_line;


        private LinearLayout fav_content;
        private NoScrollGridView photo_list;
        private NoScrollGridView fav_list;

        public ViewHolder(View itemView) {
            super(itemView);
            dynamic_layout = itemView.findViewById(R.id.dynamic_layout);
            comment_item_layout = itemView.findViewById(R.id.comment_item_layout);
            align_text_view_layout = itemView.findViewById(R.id.align_text_view_layout);

            dynamic_avatar = itemView.findViewById(R.id.dynamic_avatar);
            iv_dynamic_vip_level = itemView.findViewById(R.id.iv_dynamic_vip_level);
            dynamic_nickname = itemView.findViewById(R.id.dynamic_nickname);

            dynamic_level = itemView.findViewById(R.id.dynamic_level);

            iv_fav = itemView.findViewById(R.id.iv_fav);
            iv_msg = itemView.findViewById(R.id.iv_msg);
            dynamic_gender = itemView.findViewById(R.id.dynamic_gender);
            dynamic_gender_box = itemView.findViewById(R.id.dynamic_gender_box);
            dynamic_age = itemView.findViewById(R.id.dynamic_age);
            dynamic_content = itemView.findViewById(R.id.dynamic_content);
            dynamic_time = itemView.findViewById(R.id.dynamic_time);
            dynamic_favcount = itemView.findViewById(R.id.dynamic_favcount);
            iv_more = itemView.findViewById(R.id.iv_more);
            iv_comment = itemView.findViewById(R.id.iv_comment);

            comment_avatar = itemView.findViewById(R.id.comment_avatar);
            iv_comment_vip_level = itemView.findViewById(R.id.iv_comment_vip_level);
            comment_nickname = itemView.findViewById(R.id.comment_nickname);
            comment_time = itemView.findViewById(R.id.comment_time);
            comment_content = itemView.findViewById(R.id.comment_content);
            comment_line = itemView.findViewById(R.id.comment_line);

            fav_content = itemView.findViewById(R.id.fav_content);
            photo_list = itemView.findViewById(R.id.photo_list);
            // Opens the photo viewer at the tapped index, passing the file names of every photo in
            // the grid's current adapter and the signed-in user's id. This depends on the grid's
            // adapter being a DynamicListPhotoAdapter, which setDynamicView installs only when the
            // post has photos.
            photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    intent.putExtra("id", position);
                    intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                    intent.putExtra("flag", "dynamiclist");
                    ArrayList<Photo> pl = ((DynamicListPhotoAdapter) photo_list.getAdapter()).getData();
                    ArrayList<String> pn = new ArrayList<String>();
                    for (int i = 0; i < pl.size(); i++)
                        pn.add(pl.get(i).getFilename());
                    intent.putStringArrayListExtra("photo_list", pn);
                    context.startActivity(intent);
                }
            });
            fav_list = itemView.findViewById(R.id.fav_list);
            // Opens the profile of the user at the tapped cell, using the liker list held by the
            // grid's DynamicListFavAdapter.
            fav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", ((DynamicListFavAdapter) fav_list.getAdapter()).getItem(position).getUid());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds the post header from the dynamic field and wires its buttons. It hides the comment
     * section because the recycled row may have been used for a comment before.
     */
    private void setDynamicView(final ViewHolder holder) {
        holder.dynamic_layout.setVisibility(View.VISIBLE);
        holder.comment_item_layout.setVisibility(View.GONE);
        OtherUtils.displayImage(context, dynamic.getCreated_by_user().getAvatar(), holder.dynamic_avatar);
        // The VIP badge is shown only when the author has VIP data with a non-null level that is
        // not "0"; in every other case it is hidden, so a recycled row never keeps an old badge.
        if (dynamic.getCreated_by_user().getVip_data() != null && dynamic.getCreated_by_user().getVip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(dynamic.getCreated_by_user().getVip_data().getLevel())) {
                holder.iv_dynamic_vip_level.setImageResource(ImageRes.getVipLevel(dynamic.getCreated_by_user().getVip_data().getLevel()));
                holder.iv_dynamic_vip_level.setVisibility(View.VISIBLE);
            } else {
                holder.iv_dynamic_vip_level.setVisibility(View.GONE);

            }
        } else {
            holder.iv_dynamic_vip_level.setVisibility(View.GONE);
        }
        holder.dynamic_nickname.setText(dynamic.getCreated_by_user().getNickname());
        // Tapping the avatar or the nickname opens the post owner's homepage, using the post's uid
        // rather than the author object's uid.
        holder.dynamic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", dynamic.getUid());
                context.startActivity(intent);
            }
        });
        holder.dynamic_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", dynamic.getUid());
                context.startActivity(intent);
            }
        });
        // For gender 2, the level icon is taken from the live-level image array indexed by
        // live_level; for any other gender it comes from the wealth-level array indexed by
        // wealth_level. Either level must be a valid index into its array.
        if (dynamic.getCreated_by_user().getGender() == 2) {
            OtherUtils.displayDrawable(context, holder.dynamic_level, ImageRes.imageLiveLevelRes[dynamic.getCreated_by_user().getLive_level()]);
            holder.dynamic_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_girl_bg);
            holder.dynamic_gender.setImageResource(R.drawable.dynamic_wumon);
        } else {
            OtherUtils.displayDrawable(context, holder.dynamic_level, ImageRes.imageWealthRes[dynamic.getCreated_by_user().getWealth_level()]);
            holder.dynamic_gender_box.setBackgroundResource(R.drawable.dynamic_gender_box_boy_bg);
            holder.dynamic_gender.setImageResource(R.drawable.dynamic_man);
        }
        holder.dynamic_age.setText(String.valueOf(dynamic.getCreated_by_user().getAge()));
        holder.dynamic_content.setText(dynamic.getContent());
        // The text block is hidden when the content is empty; this relies on getContent() being
        // non-null.
        holder.align_text_view_layout.setVisibility(dynamic.getContent().isEmpty() ? View.GONE : View.VISIBLE);
        // A positive like_at means the current user has liked the post, which selects the
        // highlighted icon.
        holder.iv_fav.setImageResource(dynamic.getLike_at() > 0 ? R.drawable.dynamic_fabulous_hover : R.drawable.dynamic_fabulous_normal);
        holder.dynamic_time.setText(dynamic.getCreated_at_text());
        // Shows the like count inside the label only when it is positive; otherwise the label is
        // cleared and hidden, along with the liker grid below.
        holder.dynamic_favcount.setText(dynamic.getLike_count() > 0 ? "赞过的人(" + String.valueOf(dynamic.getLike_count()) + ")" : "");
        holder.dynamic_favcount.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        holder.photo_list.setVisibility(dynamic.getPhoto_list().size() > 0 ? View.VISIBLE : View.GONE);
        holder.fav_content.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
        // A new liker adapter is created on every bind, so a recycled header never shows the
        // likers of an earlier post.
        holder.fav_list.setAdapter(new DynamicListFavAdapter());
        ((DynamicListFavAdapter) holder.fav_list.getAdapter()).setData(dynamic.getLikes());
        // Picks the number of grid columns from the photo count: 1 photo gives 1 column, 2 or 4
        // photos give 2 columns as a square-ish grid, and any other count, such as 3 or 5, gives 3
        // columns.
        if (dynamic.getPhoto_list().size() == 1) {
            holder.photo_list.setNumColumns(1);
        } else if (dynamic.getPhoto_list().size() == 2 || dynamic.getPhoto_list().size() == 4) {
            holder.photo_list.setNumColumns(2);
        } else {
            holder.photo_list.setNumColumns(3);
        }
        // With photos, the text sits flush on a white background above the grid. Without photos,
        // it gets 20 dp side padding, 25 dp top and bottom padding, and a rounded background.
        if (dynamic.getPhoto_list().size() > 0) {
            holder.align_text_view_layout.setPadding(0, 0, 0, 0);
            holder.align_text_view_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // The photo adapter is replaced only when there are photos. With none, the grid keeps
            // whatever adapter it had, but stays hidden.
            holder.photo_list.setAdapter(new DynamicListPhotoAdapter());
            ((DynamicListPhotoAdapter) holder.photo_list.getAdapter()).setData(dynamic.getPhoto_list());
        } else {
            holder.align_text_view_layout.setPadding(OtherUtils.dpToPx(20), OtherUtils.dpToPx(25), OtherUtils.dpToPx(20), OtherUtils.dpToPx(25));
            holder.align_text_view_layout.setBackgroundResource(R.drawable.shape_radius_4_solid_wbg);
        }

        // Starts a reply to the post itself: it stores the post id in the activity, sets the input
        // hint to the author's name and opens the keyboard. Unlike the comment-row click, it does
        // not set a reply id here.
        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DynamicDetailActivity) context).setDynamic_id(dynamic.getId());
                ((DynamicDetailActivity) context).comment_input.setHint("回复" + dynamic.getCreated_by_user().getNickname() + "：");
                OtherUtils.showSoftInputFromWindow(((DynamicDetailActivity) context).comment_input);
            }
        });

        holder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the post owner, identified by the post's uid as a string.
                ChatActivity.toChat(context, String.valueOf(dynamic.getUid()));
            }
        });

        // Sends a like request for this post and shows a loading popup until the reply or an error
        // arrives. The token goes in as an empty string when none is stored.
        holder.iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopLoading.getInstance().setText("请稍候").show(context);
                String url = String.format("https://chat.example/dynamic/like?p=android&v=%d&c=%s&id=%d&token=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, dynamic.getId(), PreferenceManager.getInstance().getUserToken() == null ? "" : PreferenceManager.getInstance().getUserToken());
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.getInstance().hide(context);
                            // showErrorCode returning true means the reply was an error and has
                            // already been handled, so nothing else is updated.
                            if (MySingleton.showErrorCode(context, response)) {
                                return;
                            }
                            // The reply is parsed into a local Dynamic that shadows the field.
                            // Only this holder's views are refreshed from it: the liker grid, the
                            // count label and the icon.
                            Dynamic dynamic = JSON.parseObject(response.toString(), Dynamic.class);
                            ((DynamicListFavAdapter) holder.fav_list.getAdapter()).setData(dynamic.getLikes());
                            holder.fav_content.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
                            // The icon is first reset to normal and then set to highlighted only
                            // if the server reports like_at > 0. The server's state therefore
                            // decides whether the tap ended as a like or an unlike.
                            holder.iv_fav.setImageResource(R.drawable.dynamic_fabulous_normal);
                            holder.dynamic_favcount.setText(dynamic.getLike_count() > 0 ? "赞过的人(" + String.valueOf(dynamic.getLike_count()) + ")" : "");
                            holder.dynamic_favcount.setVisibility(dynamic.getLike_count() > 0 ? View.VISIBLE : View.GONE);
                            if (dynamic.getLike_at() > 0) {
                                holder.iv_fav.setImageResource(R.drawable.dynamic_fabulous_hover);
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
                // Each request uses a 5000 ms timeout, up to 3 retries and a backoff multiplier of
                // 1.0, so every retry waits the same 5 seconds.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
            }
        });
        // Builds the overflow menu from the shared PopMenuView instance. Users other than the
        // author get a report entry, and the author gets a delete entry.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopMenuView menu = PopMenuView.getInstance();
                if (dynamic.getCreated_by_user().getUid() != (PreferenceManager.getInstance().getUserId())) {
                    menu.addMenu("举报", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The report popup is set up with type "dynamic", the post id and the
                            // author's uid as strings.
                            PopReportView.getInstance().setType("dynamic").setType_id(String.valueOf(dynamic.getId())).setTo_uid(String.valueOf(dynamic.getCreated_by_user().getUid())).show(context);
                        }
                    });
                } else {
                    menu.addMenu("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the whole post. On an "ok" status it shows a toast and
                            // closes the detail activity.
                            PopLoading.getInstance().setText("处理中").show(context);
                            String url = String.format("https://chat.example/dynamic/delete?p=android&v=%d&c=%s&token=%s&id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), dynamic.getId());
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        PopLoading.getInstance().hide(context);
                                        if (response.has("status") && response.getString("status").equals("ok")) {
                                            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.delete_success));
                                            // A result is set only when the activity was started
                                            // with a "pos" extra. It carries RESULT_CODE_DEL, the
                                            // post id and that position, so the opening list can
                                            // remove the entry; the activity is finished either
                                            // way.
                                            if (((DynamicDetailActivity) context).getIntent().hasExtra("pos")) {
                                                Intent intent = new Intent();
                                                intent.putExtra("id", dynamic.getId());
                                                intent.putExtra("pos", ((DynamicDetailActivity) context).getIntent().getIntExtra("pos", 0));
                                                ((DynamicDetailActivity) context).setResult(RESULT_CODE_DEL, intent);
                                            }
                                            ((DynamicDetailActivity) context).finish();
                                        } else if (response.has("err_msg") && response.getString("err_msg") != null) {
                                            // A reply without an "ok" status shows its err_msg
                                            // when one is present; otherwise nothing is shown
                                            // beyond hiding the loading popup.
                                            ToastUtils.getInstance().showToast(context, response.getString("err_msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    PopLoading.getInstance().hide(context);
                                }
                            });
                            // Same retry settings as the like request: a 5000 ms timeout and 3
                            // retries at a constant interval.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                        }
                    });
                }
                // The menu is shown with only the one entry that fits the current user.
                menu.show(context);
            }
        });
    }

    /**
     * Binds the comment at data[position - 1] and wires its profile links, reply-on-tap and
     * delete-on-long-press. It hides the post section because the recycled row may have been a
     * header before.
     */
    private void setCommentView(final ViewHolder holder, final int position) {
        holder.dynamic_layout.setVisibility(View.GONE);
        holder.comment_item_layout.setVisibility(View.VISIBLE);
        final Comment comment = data.get(position - 1);
        OtherUtils.displayImage(context, comment.getCreated_by_user().getAvatar(), holder.comment_avatar);
        // Uses the same VIP badge rule as the header: shown only for a non-null level other than
        // "0", hidden otherwise.
        if (comment.getCreated_by_user().getVip_data() != null && comment.getCreated_by_user().getVip_data().getLevel() != null) {
            if (!"0".equalsIgnoreCase(comment.getCreated_by_user().getVip_data().getLevel())) {
                holder.iv_comment_vip_level.setImageResource(ImageRes.getVipLevel(comment.getCreated_by_user().getVip_data().getLevel()));
                holder.iv_comment_vip_level.setVisibility(View.VISIBLE);

            } else {
                holder.iv_comment_vip_level.setVisibility(View.GONE);
            }
        } else {
            holder.iv_comment_vip_level.setVisibility(View.GONE);
        }
        holder.comment_nickname.setText(comment.getCreated_by_user().getNickname());
        // The divider is drawn under every comment except the last row. With 3 comments the count
        // is 4, so positions 1 and 2 show it and position 3 hides it.
        holder.comment_line.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // Tapping the avatar or the nickname opens the comment author's homepage.
        holder.comment_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", comment.getCreated_by_user().getUid());
                context.startActivity(intent);
            }
        });
        holder.comment_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageActivity.class);
                intent.putExtra("uid", comment.getCreated_by_user().getUid());
                context.startActivity(intent);
            }
        });
        holder.comment_time.setText(comment.getCreated_at_text());

        // A reply to another user is shown as the prefix, the target's nickname, ": " and the
        // content. The nickname runs from the end of the prefix to the prefix length plus the
        // nickname length, and that range is colored blue and made clickable.
        if (comment.getTo_user() != null) {
            SpannableString spanText = MoonUtil.makeSpannableStringTags(context, "回复 " + comment.getTo_user().getNickname() + ": " + comment.getContent(), 0.4f, 0, true);
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), "回复 ".length(), ("回复 ".length() + comment.getTo_user().getNickname().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds)// 重新父类方法，去掉下划线
                {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Tapping the highlighted nickname opens the homepage of the user being
                    // replied to.
                    Intent intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("uid", comment.getTo_user().getUid());
                    context.startActivity(intent);
                }
            }, "回复 ".length(), ("回复 ".length() + comment.getTo_user().getNickname().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.comment_content.setText(spanText);
        } else {
            // A plain comment is the content alone, run through the same emoji tag conversion at
            // the same scale.
            SpannableString mSpannableString = MoonUtil.makeSpannableStringTags(context, comment.getContent(), 0.4f, 0, true);
            holder.comment_content.setText(mSpannableString);
        }

        // Tapping a comment starts a reply to its author. It sets the post id and the reply target
        // uid in the activity, puts the author's name in the input hint and opens the keyboard.
        holder.comment_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DynamicDetailActivity) context).setDynamic_id(dynamic.getId());
                ((DynamicDetailActivity) context).setDynamic_reply_id(comment.getCreated_by_user().getUid());
                ((DynamicDetailActivity) context).comment_input.setHint("回复" + comment.getCreated_by_user().getNickname() + "：");
                OtherUtils.showSoftInputFromWindow(((DynamicDetailActivity) context).comment_input);
            }
        });

        // Long press offers deletion only when the current user wrote the post; then it returns
        // true to consume the press. For anyone else it returns false and shows nothing.
        holder.comment_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dynamic.getCreated_by_user().getUid() == PreferenceManager.getInstance().getUserId()) {
                    PopMenuView menu = PopMenuView.getInstance();
                    menu.addMenu("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopLoading.getInstance().setText("处理中").show(context);
                            // Sends the post id and the comment id to the delete-comment endpoint,
                            // again under a loading popup.
                            String url = String.format("https://chat.example/dynamic/delete-comment?p=android&v=%d&c=%s&token=%s&id=%d&comment_id=%d", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), dynamic.getId(), comment.getId());
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        PopLoading.getInstance().hide(context);
                                        if (response.has("status") && response.getString("status").equals("ok")) {
                                            ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.delete_success));
                                            // On success the comment is removed from the list by
                                            // object match, and the post's comment count is
                                            // lowered by one but never below 0. A full refresh
                                            // then rebinds every row, so positions and the
                                            // last-row divider are recomputed.
                                            data.remove(comment);
                                            dynamic.setComment_count(dynamic.getComment_count() > 0 ? dynamic.getComment_count() - 1 : 0);
                                            DynamicListCommentAdapter.this.notifyDataSetChanged();
                                        } else if (response.has("err_msg") && response.getString("err_msg") != null) {
                                            // A failed delete leaves the list untouched and shows
                                            // the server's err_msg if the reply has one.
                                            ToastUtils.getInstance().showToast(context, response.getString("err_msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    PopLoading.getInstance().hide(context);
                                }
                            });
                            // Same retry settings as the other requests: a 5000 ms timeout and 3
                            // retries, each waiting the same interval.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                            MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                        }
                    });
                    menu.show(context);
                    return true;
                }
                return false;
            }
        });
    }
}
