/*
 * Abstract base for room views driven by a GiftModel; each subclass must supply showAwardInfo to
 * display it and reset.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvonor.chat.modules.chatroom.model.GiftModel;

public abstract class RoomCommonAwardView extends CustomBaseViewRelative {

    public RoomCommonAwardView(Context context) {
        super(context);
    }

    public RoomCommonAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void showAwardInfo(GiftModel giftModel);

    public abstract void reset();

}
