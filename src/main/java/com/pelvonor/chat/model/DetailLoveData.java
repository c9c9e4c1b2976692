/*
 * Holds a list of strings in detail_love_data. It starts as an empty ArrayList, and the setter can
 * replace it with null.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class DetailLoveData {
    private List<String> detail_love_data = new ArrayList<>();

    public List<String> getDetail_love_data() {
        return detail_love_data;
    }

    public void setDetail_love_data(List<String> detail_love_data) {
        this.detail_love_data = detail_love_data;
    }
}
