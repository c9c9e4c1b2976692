/*
 * Holds a list of strings in detail_sex_data, starting empty. The setter replaces the list
 * reference as given.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class DetailSexData {
    private List<String> detail_sex_data = new ArrayList<>();

    public List<String> getDetail_sex_data() {
        return detail_sex_data;
    }

    public void setDetail_sex_data(List<String> detail_sex_data) {
        this.detail_sex_data = detail_sex_data;
    }
}
