/*
 * Lists Image items in a RecyclerView and saves the one the user taps as a user setting. Each row
 * displays its image by filename. A tap sends a Volley request to the user-setting URL built from
 * the current user id, the hosting ChatBackgroundActivity's type and the tapped filename. On a
 * response the loading popup is hidden and the activity finishes with RESULT_OK; on an error only
 * the popup is hidden. The adapter's context must be a ChatBackgroundActivity, because the click
 * handler casts it before sending.
 */
package com.tencent.qcloud.timchat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Image;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.tencent.qcloud.timchat.ui.ChatBackgroundActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatBackgroundAdapter extends RecyclerView.Adapter<ChatBackgroundAdapter.ViewHoder> {

    /**
     * Backing list; getItem, getItemCount and the bound positions all index into it.
     */
    private List<Image> mDatas = new ArrayList<>();
    private Context context;

    public ChatBackgroundAdapter(Context context) {
        this.context = context;
    }

    /**
     * startIndex is taken before adding, so with 4 existing and 3 new items the inserted range is
     * (4, 3). An empty list makes addAll return false, so nothing is notified.
     */
    public void addAll(List<Image> datas) {
        int startIndex = mDatas.size();
        if (mDatas.addAll(datas)) {
            notifyItemRangeInserted(startIndex, datas.size());
        }
    }

    /**
     * Removes every row and redraws the whole list.
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Image getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public ChatBackgroundAdapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHoder holder = new ViewHoder(View.inflate(context, R.layout.item_chat_background, null));
        return holder;
    }


    public class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView img;
        /**
         * Set on each bind, so a recycled holder's click refers to the row it currently shows.
         */
        private int pos;

        public void setPos(int pos) {
            this.pos = pos;
        }

        public ViewHoder(View view) {
            super(view);
            // Returns true so drawing proceeds; the listener has no other effect.
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    return true;
                }
            });
            img = (ImageView) view.findViewById(R.id.img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For uid 42, type bg and file a.jpg, the parameter string is
                    // "&uid=42&key=bg&value=a.jpg". The parts are joined as they are and passed to
                    // getApiUserSet.
                    String url = ApiUtils.getApiUserSet("&uid=" + PreferenceManager.getInstance().getUserId() + "&key=" + ((ChatBackgroundActivity) context).getType() + "&value=" + getItem(pos).getFilename());
                    // With a null body, Volley sends this request as a GET.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        PopLoading.getInstance().hide(context);
                                        // The type check guards setResult and finish, so RESULT_OK
                                        // reaches whatever started this activity.
                                        if (context instanceof ChatBackgroundActivity) {
                                            ((ChatBackgroundActivity) context).setResult(Activity.RESULT_OK);
                                            ((ChatBackgroundActivity) context).finish();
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
                    // The timeout starts at 5000 ms with up to 3 retries. A multiplier of 1
                    // doubles it on each retry, giving 5000, 10000, 20000 and 40000 ms.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
                    // The shared queue delivers both callbacks on the main thread, so they may
                    // touch the activity and the popup.
                    MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                }
            });

        }


    }

    @Override
    public void onBindViewHolder(ChatBackgroundAdapter.ViewHoder holder, int position) {
        // Stores the position for the click handler before the image load starts.
        holder.setPos(position);
        OtherUtils.displayImage(context, getItem(position).getFilename(), holder.img);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
