/*
 * RecyclerView adapter for a list of chat background images; tapping one saves it as the user's
 * setting on the server. Each holder stores the position it was last bound to. Its click handler
 * reads that item's filename and builds a request via ApiUtils.getApiUserSet, with the key taken
 * from the hosting ChatBackgroundActivity's getType. It then sends the request through the shared
 * MySingleton queue. On a response the activity returns RESULT_OK and finishes; on an error only
 * the loading popup is hidden. The click handler casts context to ChatBackgroundActivity, so the
 * adapter must be created with that activity.
 */
package com.pelvonor.chat.modules.im.adapters;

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
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Image;
import com.pelvonor.chat.modules.im.ui.ChatBackgroundActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatBackgroundAdapter extends RecyclerView.Adapter<ChatBackgroundAdapter.ViewHoder>{
    /**
     * Backing list; addAll appends to it and clear empties it, so it is never replaced.
     */
    private List<Image> mDatas = new ArrayList<Image>();
    private Context context;

    public ChatBackgroundAdapter(Context context){
        this.context = context;
    }

    public void addAll(List<Image> list) {
        // Start index for the range notification: with 4 items held and 3 added, positions 4 to 6
        // are reported as inserted.
        int currentLastIndex = mDatas.size();
        // addAll returns false for an empty list, so no insert notification is sent then.
        if (mDatas.addAll(list)) {
            notifyItemRangeInserted(currentLastIndex, list.size());
        }
    }

    public void clear() {
        if (mDatas != null) mDatas.clear();
        // A full refresh is used because every position is removed at once.
        notifyDataSetChanged();
    }

    public Image getItem(int position) {
        return mDatas.get(position);
    }
    public class ViewHoder extends RecyclerView.ViewHolder{
        private ImageView img;
        /**
         * Position of the bound item, written in onBindViewHolder and read when the image is
         * tapped.
         */
        private int pos;
        public void setPos(final int pos){
            this.pos = pos;
        }
        public ViewHoder(final View view){
            super(view);
            // The pre-draw listener returns true, so drawing proceeds unchanged.
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    return true;
                }
            });
            img = (ImageView) view.findViewById(R.id.img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The setting key comes from the activity's getType, so the same adapter saves
                    // whichever setting that activity is editing.
                    String params = "&uid=" + PreferenceManager.getInstance().getUserId() + "&key=" + ((ChatBackgroundActivity)context).getType() + "&value=" + getItem(pos).getFilename();
                    String url = ApiUtils.getApiUserSet(params);
                    JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                PopLoading.INSTANCE.hide();
                                // The response body is not inspected; any JSON reply closes the
                                // picker with RESULT_OK.
                                if(context instanceof ChatBackgroundActivity){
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
                            PopLoading.INSTANCE.hide();
                        }
                    });
                    // Same retry policy as other setting requests: 5000 ms per attempt, 3 retries,
                    // no timeout growth.
                    request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
                    MySingleton.getInstance().getRequestQueue().add(request);
                }
            });
        }
    }

    @Override
    public ChatBackgroundAdapter.ViewHoder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so layout params declared on the item's root view are not
        // applied.
        return new ViewHoder(View.inflate(context, R.layout.item_chat_background, null));
    }

    @Override
    public void onBindViewHolder(ChatBackgroundAdapter.ViewHoder viewHoder, final int position) {
        // Recorded on every bind so that the click handler, created once per holder, targets the
        // item shown after recycling.
        viewHoder.setPos(position);
        OtherUtils.displayImage(context, getItem(position).getFilename(), viewHoder.img);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
