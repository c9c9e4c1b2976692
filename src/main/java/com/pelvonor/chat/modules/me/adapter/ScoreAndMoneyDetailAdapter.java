/*
 * Shows an account history of coin or money entries, chosen by the type given at construction: 1
 * reads coins and the coin balance, 2 reads money and the money balance. Each row shows a reason,
 * a time, a signed amount and the resulting balance. The reason comes from a template in which
 * each "[##]" is replaced in turn by a custom entry's title. The first parenthesised part of the
 * result is coloured by the sign of the amount and, when a custom entry exists, becomes a link
 * that opens a homepage with the first entry's id. addAll appends pages, and clear empties the
 * list.
 */
package com.pelvonor.chat.modules.me.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Coin_log_list;
import com.pelvonor.chat.modules.avchat.Clickable;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScoreAndMoneyDetailAdapter extends RecyclerView.Adapter<ScoreAndMoneyDetailAdapter.ScoreAndMoneyHolder> {

    private Context context;
    private View inflate;
    private List<Coin_log_list.CoinLogBean> mDatas = new ArrayList<>();
    /**
     * 1 selects coin fields and 2 money fields; any other value leaves the amount, the balance and
     * the link colour unset.
     */
    private int type = 1;

    public ScoreAndMoneyDetailAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Notifies only the appended range: with 20 rows and 10 new ones, it reports positions 20 to
     * 29 as inserted. An empty page makes addAll return false, so nothing is notified.
     */
    public void addAll(List<Coin_log_list.CoinLogBean> list) {
        int begin = this.mDatas.size();
        if (this.mDatas.addAll(list))
            notifyItemRangeInserted(begin, list.size());
    }

    public void clear() {
        if (this.mDatas != null)
            this.mDatas.clear();
        notifyDataSetChanged();

    }

    @Override
    public ScoreAndMoneyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflate = View.inflate(context, R.layout.item_score_and_money_detail, null);
        return new ScoreAndMoneyHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(ScoreAndMoneyHolder holder, int position) {
        Coin_log_list.CoinLogBean coinLogBean = mDatas.get(position);
        holder.reason.setText(coinLogBean.getType_text());
        // created_at holds seconds. Multiplying by 1000L gives milliseconds in long arithmetic for
        // Date.
        holder.time.setText(OtherUtils.dateToDateHour(new Date(coinLogBean.getCreated_at() * 1000L)));
        setMoney(coinLogBean, holder);
        // The styled text replaces the plain type_text set above.
        SpannableString spannableString = getDisplaySpannableString(coinLogBean,position);
        holder.reason.setText(spannableString);
        // LinkMovementMethod lets the Clickable span inside the reason receive taps.
        holder.reason.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the first row hides its divider.
        if(position == 0){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    class ScoreAndMoneyHolder extends RecyclerView.ViewHolder {
        private TextView reason; //账户明细理由
        private TextView time; //账户明细时间
        private TextView money; //账户明细钱
        private TextView no; //账户结余
        private View lineView;

        public ScoreAndMoneyHolder(View view) {
            super(view);

            reason = (TextView) view.findViewById(R.id.reason);
            time = (TextView) view.findViewById(R.id.time);
            money = (TextView) view.findViewById(R.id.money);
            no = (TextView) view.findViewById(R.id.no);
            lineView = view.findViewById(R.id.item_line);
        }
    }


    /**
     * Replaces placeholders in order: the text "Sent to [##]" with one custom title "(abc)"
     * becomes "Sent to (abc)". Each pass replaces the first remaining "[##]" by cutting the 4
     * characters at its start. Titles beyond the number of placeholders are ignored, and
     * placeholders beyond the number of titles stay. If an exception is thrown, the text is
     * returned as far as it was replaced.
     */
    protected String getDisplayText(Coin_log_list.CoinLogBean chatEntity) {
        String customText = chatEntity.getCustom_text().getText();
        List<Coin_log_list.CustomBean> customBeens = chatEntity.getCustom_text().getCustom();

        // With no custom entries, the template is returned unchanged, placeholders included.
        if (customBeens == null || customBeens.size() == 0) {
            return customText;
        }

        try {
            for (int i = 0; i < customBeens.size(); i++) {
                int placeholderIndex = customText.indexOf("[##]");
                if(placeholderIndex != -1){
                    RegexIndex regexIndex = new RegexIndex();
                    regexIndex.start = placeholderIndex;
                    regexIndex.end = placeholderIndex + customBeens.get(i).getTitle().length();
                    customText = customText.substring(0, regexIndex.start) + customBeens.get(i).getTitle() + customText.substring(regexIndex.start + 4);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return customText;
    }


    private SpannableString getDisplaySpannableString(Coin_log_list.CoinLogBean item,int position) {
        String displayText = getDisplayText(item);
        // Only the first "(...)" pair becomes clickable. An unmatched "(" gives itemEnd 0 and
        // leaves the text plain.
        int itemStart = displayText.indexOf("(");
        // Example: "Sent to (abc)" gives itemStart 8 and itemEnd 12 + 1 = 13, so the span covers
        // "(abc)".
        int itemEnd = displayText.indexOf(")", Math.max(itemStart, 0)) + 1;

        SpannableString spanableInfo = new SpannableString(getDisplayText(item));

        if(itemStart != -1 && itemEnd > 0){
            String replaceItem = displayText.substring(itemStart, itemEnd);
            // The homepage link always takes its id from the first custom entry, so the link is
            // only added when that entry exists.
            List<Coin_log_list.CustomBean> customBeens = item.getCustom_text().getCustom();
            if (customBeens != null && !customBeens.isEmpty()) {
                Coin_log_list.Params params = customBeens.get(0).getParams();
                // Clickable receives the entry's id wrapped in a JSON object under the key "id".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", params.getId());
                Clickable clickableSpan = new Clickable(context, Clickable.ClickType.OPEN_HOMEPAGE, replaceItem, jsonObject, R.color.white);
                spanableInfo.setSpan(clickableSpan, itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The colour is applied even when no link was added.
            setColor(spanableInfo,item,itemStart,itemEnd);
        }

        return spanableInfo;
    }

    /**
     * Picks the colour from the sign of coins for type 1 or money for type 2. A positive amount
     * uses zhichu_color, and zero or a negative amount uses shouru_color.
     */
    private void setColor(SpannableString spanableInfo,Coin_log_list.CoinLogBean item,int start,int end){
        if(type == 1){
            if(item.getCoins() > 0){
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.zhichu_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.shouru_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else if(type == 2){
            if(item.getMoney() > 0){
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.zhichu_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.shouru_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Positive amounts get a "+" prefix, while negative ones already carry their "-" sign, so 5
     * shows "+5" and -5 shows "-5". Non-zero amounts are coloured zhichu_color for type 1 and
     * shouru_color for type 2. Zero is shown as "0" without setting a colour.
     */
    private void setMoney(Coin_log_list.CoinLogBean item,ScoreAndMoneyHolder holder){

        if(type == 1){
            if (item.getCoins() > 0) {
                holder.money.setTextColor(context.getResources().getColor(R.color.zhichu_color));
                holder.money.setText("+" + item.getCoins());
            } else if (item.getCoins() < 0) {
                holder.money.setTextColor(context.getResources().getColor(R.color.zhichu_color));
                holder.money.setText("" + item.getCoins());
            } else {
                holder.money.setText("" + item.getCoins());
            }
            holder.no.setText(item.getHas_coins());
        }else if(type == 2){
            if (item.getMoney() > 0) {
                holder.money.setTextColor(context.getResources().getColor(R.color.shouru_color));
                holder.money.setText("+" + item.getMoney());
            } else if (item.getMoney() < 0) {
                holder.money.setTextColor(context.getResources().getColor(R.color.shouru_color));
                holder.money.setText("" + item.getMoney());
            } else {
                holder.money.setText("" + item.getMoney());
            }
            holder.no.setText(item.getHas_money());
        }



    }

    /**
     * Records where a placeholder replacement starts and ends in getDisplayText; toString only
     * formats the two values.
     */
    class RegexIndex{
        int start ;
        int end ;

        @Override
        public String toString() {
            return "RegexIndex{" +
                    "start=" + start +
                    ", end=" + end +
                    '}';
        }
    }
}
