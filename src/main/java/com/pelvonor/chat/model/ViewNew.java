/*
 * Serializable bean holding a count and a view_time, both as text, alongside a list of User
 * entries.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewNew implements Serializable {

    /**
     * count is stored on its own, not computed from the size of view_list, so the two can
     * disagree.
     */
    private String count;
    private String view_time;
    /**
     * Starts empty; serializing this object also serializes every User in the list.
     */
    private ArrayList<User> view_list = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public ArrayList<User> getView_list() {
        return view_list;
    }

    public void setView_list(ArrayList<User> view_list) {
        this.view_list = view_list;
    }

}
