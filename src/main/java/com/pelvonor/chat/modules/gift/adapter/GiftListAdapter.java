/*
 * Backs a list of gifts, each row showing the gift image, name and price in gold coins. setData
 * keeps two lists: one that rows are drawn from, and a copy of the full set. resetData refills the
 * first list from the copy, either filtered by a price band or whole for range 0. Filters can
 * therefore be switched or undone without reloading.
 */
package com.pelvonor.chat.modules.gift.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {
    private Activity activity;
    //保存礼物列表
    private List<GiftList.GiftItem> data=new ArrayList<>();
    //复制一份数据
    private List<GiftList.GiftItem> oldGiftItemList=new ArrayList<>();

    public GiftListAdapter(Activity activity){
        this.activity=activity;
    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(GiftList data) {
        // With null input the rows become empty, and the copy used for filtering keeps whatever it
        // held before.
        this.data = new ArrayList<>();
        if(data!=null) {
            this.data=data.getGift_list();
            oldGiftItemList.clear();
            oldGiftItemList.addAll(data.getGift_list());
        }
    }

    /**
     * 从数据源中筛选出某个范围内的礼物
     * @param giftRange
     */
    public void resetData(int giftRange){
        /**
         *  礼物筛选标识
         *  gift_range  取值   0是全部礼物，1是小于10000，2是10000 ~ 100000，3是大于100000
         */
        data.clear();
        // Range 0 restores every stored gift with no filtering.
        if (giftRange==0){
            data.addAll(oldGiftItemList);
            notifyDataSetChanged();
            return ;
        }
        // Bands are: 1 is below 10000; 2 is 10000 to 100000 inclusive at both ends, so a price of
        // exactly 100000 falls in band 2; 3 is above 100000. Any other range matches nothing and
        // leaves the list empty.
        List<GiftList.GiftItem> giftItemList=new ArrayList<>();
        for (GiftList.GiftItem giftItem:oldGiftItemList){
            if(giftRange==1&&giftItem.getPrice()<10000){
                giftItemList.add(giftItem);
            }else if (giftRange==2&&giftItem.getPrice()>=10000&&giftItem.getPrice()<=100000){
                giftItemList.add(giftItem);
            }else if (giftRange==3&&giftItem.getPrice()>100000){
                giftItemList.add(giftItem);
            }
        }
        data.addAll(giftItemList);
        giftItemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when data is null, so the view draws no rows instead of failing on size().
        if(data!=null&&data.size()>0)
            return data.size();
        return 0;
    }

    @Override
    public GiftList.GiftItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. ViewHolder stores itself
        // as the view's tag, so later calls get it back with getTag.
        if(convertView==null){
            convertView=LayoutInflater.from(activity).inflate(R.layout.gift_list_item,null);
            holder=new ViewHolder(convertView);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        OtherUtils.displayImage(activity,getItem(position).getFilename(),holder.img);
        holder.name.setText(getItem(position).getName());
        // The price is shown followed by the coin unit, e.g. 500 becomes "500金币".
        holder.price.setText(getItem(position).getPrice()+"金币");

        return convertView;
    }

    private class ViewHolder{
        ImageView img;
        TextView name;
        TextView price;
        public ViewHolder(View convertView){
            img=(ImageView)convertView.findViewById(R.id.giftImg);
            name=(TextView)convertView.findViewById(R.id.giftName);
            price=(TextView)convertView.findViewById(R.id.giftPrice);
            convertView.setTag(this);
        }
    }
}
