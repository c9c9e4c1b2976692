package com.bytedance.labcv.demo.presenter;

import com.bytedance.labcv.demo.R;
import com.bytedance.labcv.demo.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/** The filters of the effect panel; the first item (no resource) turns the filter off. */
public class FilterPresenter {
    /** Folder of the filter resources, relative to the effect engine's resource root. */
    private static final String FILTER_DIR = "FilterResource/Filter/";

    public List<FilterItem> getItems() {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(R.string.effect_none, R.drawable.ic_beauty_filter, ""));
        items.add(new FilterItem(R.string.effect_filter_natural, R.drawable.ic_beauty_filter, FILTER_DIR + "Filter_01"));
        items.add(new FilterItem(R.string.effect_filter_fresh, R.drawable.ic_beauty_filter, FILTER_DIR + "Filter_02"));
        items.add(new FilterItem(R.string.effect_filter_warm, R.drawable.ic_beauty_filter, FILTER_DIR + "Filter_03"));
        return items;
    }
}
