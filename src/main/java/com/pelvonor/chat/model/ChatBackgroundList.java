/*
 * Holds a list of Image entries in default_chat_background_list. The list starts empty, but the
 * setter replaces the reference itself and can store null.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;

public class ChatBackgroundList {

    private ArrayList<Image> default_chat_background_list = new ArrayList<>();

    public ArrayList<Image> getDefault_chat_background_list() {
        return default_chat_background_list;
    }

    public void setDefault_chat_background_list(ArrayList<Image> default_chat_background_list) {
        this.default_chat_background_list = default_chat_background_list;
    }
}
