// Stand-in for ConvenientBanner's (com.bigkoo.convenientbanner) page click listener; position is the
// index in the list given to setPages.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
