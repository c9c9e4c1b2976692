/*
 * Wraps one list of User entries; it starts empty, so the getter is non-null until a null is set.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;

public class ViewList {
    private ArrayList<User> view_list = new ArrayList<>();

    public ArrayList<User> getView_list() {
        return view_list;
    }

    public void setView_list(ArrayList<User> view_list) {
        this.view_list = view_list;
    }
}
