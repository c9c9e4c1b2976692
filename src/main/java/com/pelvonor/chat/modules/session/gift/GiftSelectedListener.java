/*
 * Callback that GiftAdapter fires for its highlighted gift, first with the gift's intro text and
 * then with the gift item.
 */
package com.pelvonor.chat.modules.session.gift;

import com.pelvonor.chat.model.GiftList;

/**
 * 类描述：礼物选中
 */
public interface GiftSelectedListener {

    public void onGiftSelected(int giftLoc, String name);

    public void onGiftSelected(int giftLoc, GiftList.GiftItem item);
}
