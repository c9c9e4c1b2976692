/*
 * Holds one list of User entries. It starts as an empty ArrayList, but setBlack_list can replace
 * it with null.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;

public class Black_list {
    ArrayList<User> black_list=new ArrayList<>();

    public ArrayList<User> getBlack_list() {
        return black_list;
    }

    public void setBlack_list(ArrayList<User> black_list) {
        this.black_list = black_list;
    }
}
