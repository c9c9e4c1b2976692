/*
 * Shows an award dialog when page script reports prizes. The script passes a JSON array string to
 * createPrizeNotice, which posts it to MyHandler; the handler parses each entry into an AwardInfo
 * and, if at least one exists, calls showPopupWindow. That method builds a full-screen Dialog
 * once, keeps it and its views in fields, and on each call refills up to three rows before showing
 * it.
 */
package com.pelvonor.chat.modules.chatroom.js;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.LKJSObject;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomGiftStarJS extends LKJSObject {
    /**
     * Message code that routes a posted award string to the parsing branch of MyHandler, the only
     * branch it has.
     */
    public static final int MESSAGE_WHAT_AWARD_INFO = 100;

    /**
     * Row containers, one per award slot; these and the views below stay null until the first
     * showPopupWindow call inflates the layout.
     */
    private LinearLayout linear1, linear2, linear3;
    private ImageView imageView_gift1, imageView_gift2, imageView_gift3;
    private TextView textView_gift1, textView_gift2, textView_gift3, textView_num1, textView_num2, textView_num3;
    /**
     * Built lazily and reused for later notices rather than rebuilt.
     */
    private Dialog popupWindow;

    private MyHandler handler;

    public RoomGiftStarJS(Context mContxt) {
        super(mContxt);
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be built on the UI thread for handleMessage to be allowed to touch views.
        handler=new MyHandler();
    }

    // JS bridge calls arrive on a background thread, so the UI work is handed to the handler
    @JavascriptInterface
    public void createPrizeNotice(String awardInfo) {
        // Message.obtain takes a recycled Message from the pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT_AWARD_INFO;
        message.obj = awardInfo;
        handler.sendMessage(message);
    }

    /**
     * Expects a non-empty list; MyHandler only calls it after at least one entry was parsed.
     */
    private void showPopupWindow(List<AwardInfo> awardInfos) {
        // First call only: inflate the layout, cache every row view and build the dialog; later
        // calls go straight to refilling the rows.
        if (popupWindow == null) {
            View view = LayoutInflater.from(mContxt).inflate(R.layout.popupwindow_get_award, null);
            linear1 = (LinearLayout) view.findViewById(R.id.linear1);
            linear2 = (LinearLayout) view.findViewById(R.id.linear2);
            linear3 = (LinearLayout) view.findViewById(R.id.linear3);

            imageView_gift1 = (ImageView) view.findViewById(R.id.imageView_gift1);
            imageView_gift2 = (ImageView) view.findViewById(R.id.imageView_gift2);
            imageView_gift3 = (ImageView) view.findViewById(R.id.imageView_gift3);

            textView_gift1 = (TextView) view.findViewById(R.id.textView_gift1);
            textView_gift2 = (TextView) view.findViewById(R.id.textView_gift2);
            textView_gift3 = (TextView) view.findViewById(R.id.textView_gift3);

            textView_num1 = (TextView) view.findViewById(R.id.textView_num1);
            textView_num2 = (TextView) view.findViewById(R.id.textView_num2);
            textView_num3 = (TextView) view.findViewById(R.id.textView_num3);

            view.findViewById(R.id.button_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field, which is assigned just below before the dialog is ever
                    // shown, so it is set by the time a click arrives.
                    popupWindow.dismiss();
                }
            });
            popupWindow = new Dialog(mContxt, R.style.Dialog_Fullscreen);
            popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupWindow.setContentView(view);
            popupWindow.getWindow().setWindowAnimations(R.style.AppBaseTheme);
            popupWindow.getWindow().setBackgroundDrawable(mContxt.getResources().getDrawable(R.color.black30));
        }

        // Every row is hidden first so a shorter list after a longer one leaves no stale rows;
        // three awards followed by one leaves only row 1 visible.
        linear1.setVisibility(View.GONE);
        linear2.setVisibility(View.GONE);
        linear3.setVisibility(View.GONE);

        // Only the first three entries are shown, so a list of five fills rows 1 to 3 and drops
        // the rest; the count appears as X plus the number, so 4 becomes X4.
        if (awardInfos.size() >= 1) {
            linear1.setVisibility(View.VISIBLE);
            OtherUtils.displayImage(mContxt, awardInfos.get(0).getPic(), imageView_gift1);
            textView_gift1.setText(awardInfos.get(0).name);
            textView_num1.setText("X" + awardInfos.get(0).getNumber());
        }
        if (awardInfos.size() >= 2) {
            linear2.setVisibility(View.VISIBLE);
            OtherUtils.displayImage(mContxt, awardInfos.get(1).getPic(), imageView_gift2);
            textView_gift2.setText(awardInfos.get(1).name);
            textView_num2.setText("X" + awardInfos.get(1).getNumber());
        }
        if (awardInfos.size() >= 3) {
            linear3.setVisibility(View.VISIBLE);
            OtherUtils.displayImage(mContxt, awardInfos.get(2).getPic(), imageView_gift3);
            textView_gift3.setText(awardInfos.get(2).name);
            textView_num3.setText("X" + awardInfos.get(2).getNumber());
        }
        popupWindow.show();
    }

    /**
     * Runs on the Looper the handler was bound to and turns the posted JSON string into AwardInfo
     * entries.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_AWARD_INFO:
                    try {
                        // Malformed JSON or a non-string payload throws here and is caught below,
                        // so a bad notice is only logged and no dialog appears.
                        JSONArray jsonArray = JSON.parseArray((String) msg.obj);
                        List<AwardInfo> awardInfos = new ArrayList<>();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                AwardInfo awardInfo = new AwardInfo();
                                // getIntValue yields 0 when number is absent, so such an award
                                // shows as X0; a missing name or pic becomes null.
                                awardInfo.setNumber(jsonObject.getIntValue("number"));
                                awardInfo.setName(jsonObject.getString("name"));
                                awardInfo.setPic(jsonObject.getString("pic"));
                                awardInfos.add(awardInfo);
                            }
                        }
                        // An empty or null array produces no dialog.
                        if(awardInfos.size()>0) {
                            showPopupWindow(awardInfos);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Holder for one parsed award; showPopupWindow reads name straight from the field while number
     * and pic go through the getters.
     */
    class AwardInfo implements Serializable {
        int number;
        String name, pic;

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
}
