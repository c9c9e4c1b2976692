/*
 * Holds a list of Image entries in default_background_list. It starts empty, but the setter can
 * store null.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;

public class HomepageConverList {
    private ArrayList<Image> default_background_list = new ArrayList<>();

    public ArrayList<Image> getDefault_background_list() {
        return default_background_list;
    }

    public void setDefault_background_list(ArrayList<Image> default_background_list) {
        this.default_background_list = default_background_list;
    }
}
