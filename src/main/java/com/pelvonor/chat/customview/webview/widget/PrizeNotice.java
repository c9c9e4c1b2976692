/*
 * Turns a JSON array of award entries into a full-screen dialog that shows the first three awards,
 * each with an image, a name and a count. setAwardInfo parses the string into AwardInfo objects
 * and calls showPopupWindow only when at least one entry was read. showPopupWindow inflates the
 * layout, fills one row per award, builds a new Dialog and keeps it in the popupWindow field so
 * the button can close it. Any exception thrown while parsing or building the dialog is caught in
 * setAwardInfo and printed, so callers never see it.
 */
package com.pelvonor.chat.customview.webview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrizeNotice {
    private Context mContext;
    /**
     * Replaced by each showPopupWindow call, so the button's dismiss always closes the dialog that
     * was built most recently.
     */
    private Dialog popupWindow;

    /**
     * Holds one parsed award entry. Being an inner class, each instance also refers to the
     * PrizeNotice that created it.
     */
    class AwardInfo implements Serializable {
        String name;
        int number;
        String pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    public PrizeNotice(Context context) {
        mContext = context;
    }

    /**
     * Expects a JSON array of objects with keys "number", "name" and "pic". A null, empty or
     * unparsable string shows nothing.
     */
    public void setAwardInfo(String awardInfo){
        try {
            JSONArray jsonArray = JSON.parseArray(awardInfo);
            List<AwardInfo> awardInfos = new ArrayList<>();
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AwardInfo awardInfo_ = new AwardInfo();
                    // getIntValue yields 0 when the key is absent, so an entry without "number"
                    // later shows as "X0".
                    awardInfo_.setNumber(jsonObject.getIntValue("number"));
                    awardInfo_.setName(jsonObject.getString("name"));
                    awardInfo_.setPic(jsonObject.getString("pic"));

                    awardInfos.add(awardInfo_);
                }

            }
            // Stops an empty array from opening a dialog whose three rows would all be hidden.
            if (awardInfos.size() > 0) {
                showPopupWindow(awardInfos);
            }
        } catch (Exception e) {
            // Parse and view errors end here, so a malformed award string leaves no dialog on
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * Only indexes 0 to 2 of the list are read. Any further entries are parsed but never shown.
     */
    private void showPopupWindow(List<AwardInfo> awardInfos) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_get_award, null);
        final LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.linear1);
        final LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linear2);
        final LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linear3);

        final SimpleDraweeView draweeView1 = (SimpleDraweeView) view.findViewById(R.id.imageView_gift1);
        final SimpleDraweeView draweeView2 = (SimpleDraweeView) view.findViewById(R.id.imageView_gift2);
        final SimpleDraweeView draweeView3 = (SimpleDraweeView) view.findViewById(R.id.imageView_gift3);

        final TextView giftName1 = (TextView) view.findViewById(R.id.textView_gift1);
        final TextView giftName2 = (TextView) view.findViewById(R.id.textView_gift2);
        final TextView giftName3 = (TextView) view.findViewById(R.id.textView_gift3);
        final TextView giftNum1 = (TextView) view.findViewById(R.id.textView_num1);
        final TextView giftNum2 = (TextView) view.findViewById(R.id.textView_num2);
        final TextView giftNum3 = (TextView) view.findViewById(R.id.textView_num3);

        View buttonGet = view.findViewById(R.id.button_get);
        buttonGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when the click happens, not when the listener is created; the
                // field is assigned a few lines below, before show() is called.
                popupWindow.dismiss();
            }
        });
        // Shown over a semi-transparent background drawable with no title bar, so the award rows
        // sit on a dimmed screen.
        popupWindow = new Dialog(mContext, R.style.Dialog_Fullscreen);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupWindow.setContentView(view);
        popupWindow.getWindow().setWindowAnimations(R.style.AppBaseTheme);
        popupWindow.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.color.black30));

        // All three rows start hidden, and only rows that have an award are made visible. Two
        // awards, for example, reveal linear1 and linear2 and leave linear3 gone.
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        if (awardInfos.size() >= 1) {
            linearLayout1.setVisibility(View.VISIBLE);
            // The stored "pic" value goes through OtherUtils.getFileUrl before loading, so the
            // JSON may carry a value that is not itself a full image URI.
            draweeView1.setImageURI(OtherUtils.getFileUrl(awardInfos.get(0).getPic()));
            giftName1.setText(awardInfos.get(0).getName());
            // Count is shown with an "X" prefix; number 5 becomes "X5".
            giftNum1.setText("X" + awardInfos.get(0).getNumber());
        }
        if (awardInfos.size() >= 2) {
            linearLayout2.setVisibility(View.VISIBLE);
            draweeView2.setImageURI(OtherUtils.getFileUrl(awardInfos.get(1).getPic()));
            giftName2.setText(awardInfos.get(1).getName());
            giftNum2.setText("X" + awardInfos.get(1).getNumber());
        }
        if (awardInfos.size() >= 3) {
            linearLayout3.setVisibility(View.VISIBLE);
            draweeView3.setImageURI(OtherUtils.getFileUrl(awardInfos.get(2).getPic()));
            giftName3.setText(awardInfos.get(2).getName());
            giftNum3.setText("X" + awardInfos.get(2).getNumber());
        }


        // Shown only after every row is filled, so the user never sees a half-populated dialog.
        popupWindow.show();
    }
}
