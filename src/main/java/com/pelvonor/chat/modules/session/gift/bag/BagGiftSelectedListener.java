/*
 * Callback receiving the selected bag item and its index in the full list.
 */
package com.pelvonor.chat.modules.session.gift.bag;

import com.pelvonor.chat.model.BagItemList;

public interface BagGiftSelectedListener {
    void onBagGiftSelected(int selected, BagItemList.BagItem selected_item);
}
