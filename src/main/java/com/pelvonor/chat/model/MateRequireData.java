/*
 * Holds a list of strings in detail_mate_require_data. It starts as an empty ArrayList, and the
 * setter replaces the reference as given.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class MateRequireData {
    private List<String> detail_mate_require_data = new ArrayList<>();

    public List<String> getDetail_mate_require_data() {
        return detail_mate_require_data;
    }

    public void setDetail_mate_require_data(List<String> detail_mate_require_data) {
        this.detail_mate_require_data = detail_mate_require_data;
    }
}
