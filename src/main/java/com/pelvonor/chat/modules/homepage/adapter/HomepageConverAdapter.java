/*
 * Shows a list of Image entries, each loaded by filename through OtherUtils.displayImage. Tapping
 * an image sends its filename to the background-create API. Items are appended with addAll and
 * removed with clear. Each holder remembers the position it was last bound to, so its click
 * handler can look up the current item. The request callbacks only hide the PopLoading popup and
 * ignore the response body.
 */
package com.pelvonor.chat.modules.homepage.adapter;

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
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Image;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomepageConverAdapter extends RecyclerView.Adapter<HomepageConverAdapter.ViewHoder> {
    private Context context;
    private List<Image> mDatas = new ArrayList<>();

    public HomepageConverAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Notifies only the inserted range, starting at the old size; for example, 3 held plus 2 new
     * inserts positions 3 and 4. An empty input adds nothing, so addAll returns false and no
     * notification is sent.
     */
    public void addAll(List<Image> pics) {
        int pos = mDatas.size();
        if (mDatas.addAll(pics)) {
            notifyItemRangeInserted(pos, pics.size());
        }
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public Image getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public HomepageConverAdapter.ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view is inflated with a null parent, the layout params on the item's root
        // view in XML are not applied.
        return new HomepageConverAdapter.ViewHoder(View.inflate(context, R.layout.homepage_conver_item, null));
    }

    @Override
    public void onBindViewHolder(HomepageConverAdapter.ViewHoder holder, final int position) {

        // The stored position is refreshed on every bind, so it follows the holder through
        // recycling.
        holder.setPos(position);
        OtherUtils.displayImage(context, getItem(position).getFilename(), holder.img);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView img;
        private int pos;

        public void setPos(int pos) {
            this.pos = pos;
        }

        public ViewHoder(View view) {
            super(view);
            // The pre-draw listener returns true, so every draw proceeds unchanged.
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
                    // The filename of the item at the holder's current position is sent to the
                    // background-create API as a query parameter.
                    final String sign_url = ApiUtils.getApiBackgroundCreate("&filename=" + getItem(pos).getFilename());
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(sign_url, null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        PopLoading.INSTANCE.hide();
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
                    // 5-second timeout with 3 retries, each retry waiting the same time.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
                    MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
                }
            });
        }
    }
}
