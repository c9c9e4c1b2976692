/*
 * Drives the in-game chat screen. Incoming URL-encoded rich-text chat lines become styled spans
 * with inline images, the user can pick images from a popup grid into the input box, and typed
 * text is sent to the server as wrapped markup. Incoming lines and system notices are not added to
 * chat_list here. Each one is wrapped in a GameChatEntry and posted to the activity's handler with
 * _WHAT_REFRESH_CHATLIST. Sending needs a connected activity socket and hands the encoded text to
 * GameCommand.requestChatContent from a background thread.
 */
package com.pelvonor.chat.modules.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.model.GameChatEntry;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameChat {
    private GameActivity activity;
    public EditText chat_edit_txt;
    public GameChatAdapter adapter;
    public ListView chatlist;
    /**
     * Image resources indexed from 0. Grid position i and image number i+1 in chat markup both map
     * to entry i, so its 35 entries must stay in step with ImageFaceAdapter.getCount.
     */
    public static final int[] biaoqing_png_container = {
            R.drawable.shuiguo_bq_1, R.drawable.shuiguo_bq_2,
            R.drawable.shuiguo_bq_3, R.drawable.shuiguo_bq_4,
            R.drawable.shuiguo_bq_5, R.drawable.shuiguo_bq_6,
            R.drawable.shuiguo_bq_7, R.drawable.shuiguo_bq_8,
            R.drawable.shuiguo_bq_9, R.drawable.shuiguo_bq_10,
            R.drawable.shuiguo_bq_11, R.drawable.shuiguo_bq_12,
            R.drawable.shuiguo_bq_13, R.drawable.shuiguo_bq_14,
            R.drawable.shuiguo_bq_15, R.drawable.shuiguo_bq_16,
            R.drawable.shuiguo_bq_17, R.drawable.shuiguo_bq_18,
            R.drawable.shuiguo_bq_19, R.drawable.shuiguo_bq_20,
            R.drawable.shuiguo_bq_21, R.drawable.shuiguo_bq_22,
            R.drawable.shuiguo_bq_23, R.drawable.shuiguo_bq_24,
            R.drawable.shuiguo_bq_25, R.drawable.shuiguo_bq_26,
            R.drawable.shuiguo_bq_27, R.drawable.shuiguo_bq_28,
            R.drawable.shuiguo_bq_29, R.drawable.shuiguo_bq_30,
            R.drawable.shuiguo_bq_31, R.drawable.shuiguo_bq_32,
            R.drawable.shuiguo_bq_33, R.drawable.shuiguo_bq_34,
            R.drawable.shuiguo_bq_35};
    /**
     * The constructor seeds it with one notice entry; showChat and addSysMsg never touch it
     * directly.
     */
    public ArrayList<GameChatEntry> chat_list = new ArrayList<>();
    /**
     * Built lazily by the first showFaceWindow call and reused after that.
     */
    private PopupWindow faceWindow;
    public GridView game_face_ListView;

    public GameChat(GameActivity activity) {
        this.activity = activity;
        chat_edit_txt = (EditText) activity.findViewById(R.id.game_chat_edit);
        // Any editor action, such as the keyboard's send or done key, triggers send(); returning
        // true consumes the action so the default handling does not run.
        chat_edit_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                send();
                return true;
            }
        });
        adapter = new GameChatAdapter(activity, this);
        chatlist = (ListView) activity.findViewById(R.id.chat_list);
        chatlist.setAdapter(adapter);
        // Starts the list with one type-1 (plain) notice line.
        GameChatEntry msg = new GameChatEntry();
        msg.content = new SpannableString("【公告】欢迎光临！");
        msg.type = 1;
        chat_list.add(msg);
    }

    /**
     * Decodes content, strips wrapper tags, adds a prefix by type, then overlays images on
     * embedded img tags. Type 0 is a player line, 1 is plain and 2 is system; any other type
     * leaves spanText unset.
     */
    public void showChat(String nickname, String content, int type) {
        try {
            String text = URLDecoder.decode(content, "utf-8");
            // Only these exact tag forms are removed; other markup, including img tags, stays in
            // the text for the image pass below.
            text = text.replaceAll("<TextFlow.*?>", "");
            text = text.replaceAll("</TextFlow>", "");
            text = text.replaceAll("<p>", "");
            text = text.replaceAll("</p>", "");
            text = text.replaceAll("<span>", "");
            text = text.replaceAll("</span>", "");
            SpannableString spanText = null;
            switch (type) {
                case 0:
                    text = "【" + nickname + "】:" + text;
                    spanText = new SpannableString(text);
                    // Colors only the bracketed nickname. For example, nickname "Tom" gives
                    // "【Tom】:hi" with the color over the first 5 characters, so ":hi" keeps the
                    // default color.
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#dba51f")), 0, ("【" + nickname + "】").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    spanText = new SpannableString(text);
                    break;
                case 2:
                    text = "【系统】" + text;
                    spanText = new SpannableString(text);
                    break;
            }
            // Matches against the text after the prefix was added, so match offsets line up with
            // spanText. For a tag ending in "emotions/012.swf", group 1 is "012", which parses as
            // 12 and maps to index 11.
            Pattern p = Pattern.compile("<img.*?emotions.*?(\\d+)\\.swf.*?>");
            Matcher m = p.matcher(text);
            while (m.find()) {
                int index = parseFaceIndex(m.group(1));
                // Numbers outside 1..35 leave the tag as plain text.
                if (index < 0 || index >= biaoqing_png_container.length) {
                    continue;
                }
                int res_id = biaoqing_png_container[index];
                Drawable drawable = activity.getResources().getDrawable(res_id);
                // Fixed 30x30 pixel bounds, not scaled by screen density.
                drawable.setBounds(0, 0, 30, 30);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The span covers the whole tag, so the raw tag characters are drawn as the single
                // image.
                spanText.setSpan(imageSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            GameChatEntry gmsg = new GameChatEntry();
            gmsg.content = spanText;
            gmsg.type = type;
            // Delivered through the handler rather than applied here, so the list update runs on
            // the handler's thread.
            Message msg = new Message();
            msg.obj = gmsg;
            msg.what = GameHandler._WHAT_REFRESH_CHATLIST;
            activity.myhandler.sendMessage(msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the 1-based number from a tag into an array index. A digit run too long for int
     * returns -1, which the caller treats as out of range.
     */
    private static int parseFaceIndex(String digits) {
        try {
            return Integer.parseInt(digits) - 1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Shows the image picker popup above the bottom bar; does nothing if it is already showing.
     */
    public void showFaceWindow() {
        if (faceWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.game_face_window, null);
            faceWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable so that outside touches and the back key can
            // dismiss it on older Android versions.
            faceWindow.setBackgroundDrawable(new BitmapDrawable());
            faceWindow.setFocusable(true);
            faceWindow.setOutsideTouchable(true);
            game_face_ListView = (GridView) faceWindow.getContentView().findViewById(R.id.game_face_List);
            game_face_ListView.setAdapter(new ImageFaceAdapter());
            game_face_ListView.setOnItemClickListener(OnBQGridItemClicked());
        }
        if (!faceWindow.isShowing()) {
            // Showing a window for a finishing activity can fail with a bad window token, so that
            // case is skipped.
            if (!activity.isFinishing()) {
                // x is 5dp from the left. y is the current height of the linearLayout view plus
                // 5dp from the bottom, so the popup sits just above that view.
                faceWindow.showAtLocation((View) activity.findViewById(R.id.left_bottom), Gravity.BOTTOM | Gravity.LEFT, OtherUtils.dpToPx(5), activity.findViewById(R.id.linearLayout).getHeight() + OtherUtils.dpToPx(5));
            }
        }
    }

    /**
     * Inserts the clicked image at the cursor as the formatted resource text with a leading space,
     * where everything after the space is drawn as the image. The underlying characters stay in
     * the text, so they are what send() transmits.
     */
    private AdapterView.OnItemClickListener OnBQGridItemClicked() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String face_txt = activity.getString(R.string.fruitgame_image_face_name);
                // position is 0-based and the resource number 1-based, so position 4 formats 5.
                face_txt = String.format(face_txt, position + 1);
                face_txt = " " + face_txt;
                SpannableString ss = new SpannableString(face_txt);
                Drawable dd = activity.getResources().getDrawable(biaoqing_png_container[position]);
                dd.setBounds(0, 0, OtherUtils.dpToPx(20), OtherUtils.dpToPx(20));
                // Starts at 1 so the leading space stays a visible separator and only the
                // formatted text becomes the 20dp-square image.
                ss.setSpan(new ImageSpan(dd), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Editable et = chat_edit_txt.getText();
                int start = chat_edit_txt.getSelectionStart();
                et.insert(start, ss);
                // setText resets the cursor, so the selection is then put right after the inserted
                // text. For example, inserting 11 characters at offset 3 leaves the cursor at 14.
                chat_edit_txt.setText(et);
                chat_edit_txt.setSelection(start + ss.length());
            }
        };
    }

    /**
     * Returns early if the activity socket is missing or not connected, or if the input is empty.
     * The text is captured on the UI thread first; the box is then cleared and the keyboard hidden
     * without waiting for the background send.
     */
    public void send() {
        if (activity.socket != null) {
            if (!activity.socket.isConnected()) {
                return;
            }
        } else {
            return;
        }
        final String input_content = String.valueOf(chat_edit_txt.getText());
        if (StringUtil.isEmpty(input_content)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = input_content;
                    if (content.length() == 0) {
                        return;
                    }
                    // Wraps the text in the same TextFlow and p tags that showChat strips from
                    // incoming lines.
                    content = "<TextFlow whiteSpaceCollapse=\"preserve\" version=\"2.0.0\" xmlns=\"http://ns.adobe.com/textLayout/2008\"><p>" + content + "</p></TextFlow>";
                    Pattern p = Pattern.compile("\\[#face(\\d+)#\\]");
                    Matcher m = p.matcher(content);
                    // Replaces each [#faceN#] token with an img tag whose number is zero-padded,
                    // e.g. [#face7#] becomes 007 and [#face12#] becomes 012. The matcher is
                    // rebuilt after each replacement because the content changed and the old
                    // offsets are stale.
                    while (m.find()) {
                        int position = Integer.parseInt(m.group(1));
                        String face_id;
                        if (position < 10) {
                            face_id = "00" + Integer.parseInt(m.group(1));
                        } else {
                            face_id = "0" + Integer.parseInt(m.group(1));
                        }
                        String img_str = "<img height=\"30\" width=\"30\" source=\"http://static.chat.example//game/emotions/" + face_id + ".swf\"/>";
                        content = content.replace(content.substring(m.start(), m.end()), img_str);
                        m = p.matcher(content);
                    }
                    // URLEncoder turns spaces into "+", and the replace turns them back into
                    // spaces. A literal plus sign was already encoded as %2B, so it is unaffected.
                    GameCommand.requestChatContent(URLEncoder.encode(content, "utf-8").replace("+", " "));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Runs right after the thread starts. The thread uses the captured input_content, so
        // clearing the box does not change what is sent.
        chat_edit_txt.setText("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Posts a type-2 line with the system prefix, like showChat's case 2 but with no URL decoding,
     * tag stripping or image pass.
     */
    public void addSysMsg(String msg_content) {
        GameChatEntry gmsg = new GameChatEntry();
        gmsg.content = new SpannableString("【系统】" + msg_content);
        gmsg.type = 2;
        Message msg = new Message();
        msg.obj = gmsg;
        msg.what = GameHandler._WHAT_REFRESH_CHATLIST;
        activity.myhandler.sendMessage(msg);
    }

    /**
     * Supplies the picker grid cells. Position i shows array entry i, which OnBQGridItemClicked
     * turns into number i+1.
     */
    class ImageFaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Fixed count equal to the array length.
            return 35;
        }

        @Override
        public Object getItem(int position) {
            return biaoqing_png_container[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given and inflates only when none is.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_chat_face_item, null);
            }
            ImageView grid_item_img = (ImageView) convertView.findViewById(R.id.bq_grid_item_img);
            grid_item_img.setImageResource(biaoqing_png_container[position]);
            return convertView;
        }
    }
}
