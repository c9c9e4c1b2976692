/*
 * Shows the diamond ranking as a RecyclerView. Each row has the rank (a medal image for ranks 1 to
 * 3, text for the rest), the avatar, the nickname and the formatted score. Ranks 1 to 5 also show
 * a prize amount and a claim button, while other ranks show only the button text as a note.
 * Tapping the claim button sends a Volley request to the prize endpoint. On a success that carries
 * a red_packet payload, a RedPacketDialog opens on the top activity, and then the hosting
 * DiamondRankActivity reloads through initData. Tapping an avatar opens that user's homepage.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.DiamondRankList;
import com.pelvonor.chat.model.RedPacketMsgData;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.popWindows.redpacket.RedPacketDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiamondRankAdapter extends RecyclerView.Adapter<DiamondRankAdapter.Holder> {

    private List<DiamondRankList.ListBean> mDatas = new ArrayList<>();
    private Context context;

    public DiamondRankAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * No bounds check here, so an index outside the list throws IndexOutOfBoundsException.
     */
    public DiamondRankList.ListBean getItem(int i){
       return mDatas.get(i);
    }

    public void addAll(List<DiamondRankList.ListBean> dayEntityList) {
        int size = mDatas.size();
        // An empty list makes addAll return false, so nothing is notified. Otherwise only the new
        // range, starting at the old size, is announced.
        if (mDatas.addAll(dayEntityList)) {
            notifyItemRangeInserted(size, dayEntityList.size());
        }
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // item XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diamond_rank, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        DiamondRankList.ListBean item = mDatas.get(position);
        // rank_number is a String and switching on a String requires it to be non-null. Every
        // branch sets both the medal image and the text view, because holders get reused across
        // ranks.
        switch (item.getRank_number()) {
            case "1":
                holder.iv_diamond_rank.setVisibility(View.VISIBLE);
                holder.tv_diamond_rank.setVisibility(View.GONE);
                holder.iv_diamond_rank.setImageResource(R.drawable.diamondranking_first);
                break;
            case "2":
                holder.iv_diamond_rank.setVisibility(View.VISIBLE);
                holder.tv_diamond_rank.setVisibility(View.GONE);
                holder.iv_diamond_rank.setImageResource(R.drawable.diamondranking_second);
                break;
            case "3":
                holder.iv_diamond_rank.setVisibility(View.VISIBLE);
                holder.tv_diamond_rank.setVisibility(View.GONE);
                holder.iv_diamond_rank.setImageResource(R.drawable.diamondranking_third);
                break;
            default:
                holder.iv_diamond_rank.setVisibility(View.GONE);
                holder.tv_diamond_rank.setVisibility(View.VISIBLE);
                holder.tv_diamond_rank.setText(item.getRank_number());
        }
        holder.iv_diamond_rank_avator.setImageURI(OtherUtils.getFileUrl(item.getAvatar()));
        holder.tv_diamond_rank_nickname.setText(item.getNickname());
        // A null or empty score skips the update. Otherwise the score must be a whole-number
        // string such as "1234567", since Long.parseLong rejects anything else.
        if (item.getScore() != null && !"".equals(item.getScore())) {
            holder.tv_diamond_money.setText(OtherUtils.format3Num(Long.parseLong(item.getScore())));
        }
        // The case labels are unordered but together cover ranks "1" to "5". Those ranks show the
        // prize and claim button, and every other rank hides the prize block and shows the button
        // text in tv_no_coins.
        switch (mDatas.get(position).getRank_number()) {
            case "4":
            case "1":
            case "2":
            case "3":
            case "5":
                if (item.getPrize_money() != null && !"".equals(item.getPrize_money())) {
                    holder.tv_encourage_coins_num.setText(OtherUtils.format3Num(Long.parseLong(item.getPrize_money())));
                }
                holder.tv_get_coins.setText(item.getButton_text());

                // Only the exact string "0" picks the disabled background. Any other value, null
                // included, gets the yellow one. Both branches make the same visibility changes,
                // and the click listener below is attached either way.
                if ("0".equals(item.getButton_click())) {
                    holder.ll_diamond_rank_hasCoins.setVisibility(View.VISIBLE);
                    holder.tv_get_coins.setVisibility(View.VISIBLE);
                    holder.tv_get_coins.setBackgroundResource(R.drawable.shape_diamond_rank_disable);
                    holder.tv_no_coins.setVisibility(View.GONE);
                } else {
                    holder.ll_diamond_rank_hasCoins.setVisibility(View.VISIBLE);
                    holder.tv_get_coins.setVisibility(View.VISIBLE);
                    holder.tv_get_coins.setBackgroundResource(R.drawable.shape_diamond_rank_yellow_normal);
                    holder.tv_no_coins.setVisibility(View.GONE);
                }
                break;
            default:
                holder.ll_diamond_rank_hasCoins.setVisibility(View.GONE);
                holder.tv_no_coins.setVisibility(View.VISIBLE);
                holder.tv_get_coins.setVisibility(View.GONE);
                holder.tv_no_coins.setText(item.getButton_text());
                break;
        }
        // A new listener is set on each bind. getDiamondGift takes no row data, so every row's
        // button sends the same request.
        holder.tv_get_coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDiamondGift();
            }
        });
        holder.iv_diamond_rank_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomepageActivity.class);
                // The uid is read from the list when the click happens, at the position captured
                // during bind, and parsed as an int. A non-numeric uid throws
                // NumberFormatException.
                intent.putExtra("uid", Integer.parseInt(mDatas.get(position).getUid()));
                context.startActivity(intent);
            }
        });

        // The divider is hidden only under the final row and shown again for recycled holders at
        // other positions.
        if(position == mDatas.size()-1){
            holder.iv_diamond_rank_line.setVisibility(View.GONE);
        }else {
            holder.iv_diamond_rank_line.setVisibility(View.VISIBLE);
        }

        holder.itemView.setTag(item.getAvatar());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView iv_diamond_rank;
        SimpleDraweeView iv_diamond_rank_avator;
        ImageView iv_diamond_rank_line;
        TextView tv_diamond_rank;
        TextView tv_diamond_rank_nickname;
        TextView tv_encourage_coins_num;
        TextView tv_diamond_money;
        TextView tv_get_coins;
        TextView tv_no_coins;
        LinearLayout ll_diamond_rank_hasCoins;

        public Holder(View itemView) {
            super(itemView);
            iv_diamond_rank = (ImageView) itemView.findViewById(R.id.iv_diamond_rank);
            iv_diamond_rank_avator = (SimpleDraweeView) itemView.findViewById(R.id.iv_diamond_rank_avator);
            iv_diamond_rank_line = (ImageView) itemView.findViewById(R.id.iv_diamond_rank_line);
            tv_diamond_rank = (TextView) itemView.findViewById(R.id.tv_diamond_rank);
            tv_diamond_rank_nickname = (TextView) itemView.findViewById(R.id.tv_diamond_rank_nickname);
            tv_encourage_coins_num = (TextView) itemView.findViewById(R.id.tv_encourage_coins_num);
            tv_diamond_money = (TextView) itemView.findViewById(R.id.tv_diamond_money);
            tv_get_coins = (TextView) itemView.findViewById(R.id.tv_get_coins);
            tv_no_coins = (TextView) itemView.findViewById(R.id.tv_no_coins);
            ll_diamond_rank_hasCoins = (LinearLayout) itemView.findViewById(R.id.ll_diamond_rank_hasCoins);

        }
    }


    /**
     * Claims the prize and then reloads the ranking. With a null request body, Volley's
     * JsonObjectRequest sends a GET to the prize URL, and both callbacks run on the main thread.
     */
    private void getDiamondGift(){
        String url = ApiUtils.getApiRankGetDiamondPrize();
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {

                        // red_packet is parsed only when showErrorCode returns false for the
                        // response, and the dialog opens only when parsing gives a non-null
                        // object.
                        if (!MySingleton.showErrorCode(context, response)) {
                            RedPacketMsgData redPacketMsgData = JSONUtil.fromJSON(response.optString("red_packet"), RedPacketMsgData.class);
                            if (redPacketMsgData!=null){
                                // The dialog goes on the current top activity rather than on
                                // context, and only when that activity is an AppCompatActivity,
                                // because a support FragmentManager is needed to show it.
                                Activity topActivityStance = MyApplication.getInstance().getTopActivityStance();
                                if (topActivityStance instanceof AppCompatActivity) {
                                    RedPacketDialog dialog = new RedPacketDialog();
                                    dialog.setDataSet(redPacketMsgData);
                                    dialog.show(((AppCompatActivity) topActivityStance).getSupportFragmentManager(), "RedPacketDialog");
                                }
                            }
                        }
                        ((DiamondRankActivity)context).initData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
            // A network or HTTP failure only shows a toast. The list is not reloaded.
            ToastUtils.getInstance().showToast(context, context.getString(R.string.task_accept_award_failed), Toast.LENGTH_SHORT).show();
        });
        // Volley's retry policy adds timeout times multiplier to the timeout after each failure.
        // So with 5000 ms, 3 retries and a multiplier of 1.0, the attempts wait 5000, 10000, 20000
        // and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

}
