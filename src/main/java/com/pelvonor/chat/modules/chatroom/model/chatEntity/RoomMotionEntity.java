/*
 * Turns a room-motion chat message from its JSON payload into an entity holding the creator, id,
 * cover, picture, length, an integer point list and a text line. The constructor does all the
 * parsing once, and the getters then return the stored values. getSpannableString copies the
 * stored text into the inherited content and renders it as plain text after the system-message
 * label. A parse error is printed and leaves every field not yet reached at its default.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.module.MsgTypeEnum;

import java.util.ArrayList;

public class RoomMotionEntity extends CommonChatEntity{

    private String pic, cover, created_by, id, length;
    /**
     * Starts empty, so getSpannableString still shows just the label when the payload has no
     * usable point array.
     */
    private String text = "";
    /**
     * Holds one or three values from the point array; any other size leaves it empty.
     */
    private ArrayList<Integer> arrayList = new ArrayList<>();

    public RoomMotionEntity(UIType ui_type, String room_id, String content) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType(MsgTypeEnum.ROOM_MOTION.getKey());
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (jsonObject.containsKey("formatted_content")) {
                try {
                    String formatted_content = jsonObject.getString("formatted_content");
                    setFormattedContent(formatted_content);
                } catch (Throwable ignored) {
                }
            }
            created_by = jsonObject.getString("created_by");
            id = jsonObject.getString("id");
            cover = jsonObject.getString("cover");
            pic = jsonObject.getString("pic");
            length = jsonObject.getString("length");
            JSONArray point = jsonObject.getJSONArray("point");
            // A missing or empty point array ends parsing here, so text stays empty even if the
            // payload carries one.
            if (point == null || point.isEmpty()){
                return;
            }
            // Only sizes 1 and 3 are taken; for a size of 2 nothing, not even text, is stored. The
            // cast expects each element to have been parsed as an Integer; any other element type
            // throws and is caught below.
            if (point.size() ==1){
                arrayList.add((Integer) point.get(0));
                text = jsonObject.getString("text");
            }else if (point.size() ==3){
                for (int i =0; i<point.size();i++){
                    arrayList.add((Integer) point.get(i));
                }
                text = jsonObject.getString("text");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {

        // Content is overwritten from text on every call, so a value set on content elsewhere is
        // replaced here.
        setContent(text);

        String name = context.getString(R.string.system_msg);

        String senderName = name + ": ";
        String content = getContent();

        String tags = senderName + content;

        SpannableString ss = new SpannableString(tags);

        return new SpannableStringBuilder(ss);
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getText() {
        return text;
    }

    public ArrayList<Integer> getArrayList() {
        return arrayList;
    }



    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }


    public String getCover() {
        return cover;
    }

    public String getLength() {
        return length;
    }
}
