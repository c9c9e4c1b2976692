/*
 * Turns a raw LKMessage into the display object for its msg_type. Each known type code gets its
 * own Message subclass, and any other code falls back to the generic custom message. Each subclass
 * takes the raw message in its constructor, and the result is returned through the IMessage
 * interface.
 */
package com.pelvonor.chat.common.im;

import com.pelvonor.chat.common.im.model.IMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.model.LKCustomAVChatMessage;
import com.pelvonor.chat.common.im.model.LKCustomGifFaceMessage;
import com.pelvonor.chat.common.im.model.LKCustomGiftMessage;
import com.pelvonor.chat.common.im.model.LKCustomMessage;
import com.pelvonor.chat.common.im.model.LKCustomNoticeMessage;
import com.pelvonor.chat.common.im.model.LKCustomPrivatePhotoMessage;
import com.pelvonor.chat.common.im.model.LKCustomPrivateVideoMessage;
import com.pelvonor.chat.common.im.model.LKCustomTextMessage;
import com.pelvonor.chat.common.im.model.LKCustomTipMessage;
import com.pelvonor.chat.common.im.model.LKVoiceMessage;
import com.pelvonor.chat.common.im.model.Message;

public class LKMessageFactory {
    private static String TAG = "LKMessageFactory";

    private LKMessageFactory() {
    }

    public static IMessage getMessage(LKMessage lkMessage) {
        Message result;
        // Only the listed codes get their own class; code 0 and every unlisted code give
        // LKCustomMessage. Example: msg_type 8 (photo_pay in LKMessageType) has no case, goes to
        // default and yields LKCustomMessage.
        switch (lkMessage.getMsg_type()) {
            case 0:
                result = new LKCustomMessage(lkMessage);
                break;
            case 1:
                result = new LKCustomTextMessage(lkMessage);
                break;
            case 2:
                result = new LKCustomGiftMessage(lkMessage);
                break;
            case 3:
                result = new LKCustomAVChatMessage(lkMessage);
                break;
            case 4:
                result = new LKCustomPrivatePhotoMessage(lkMessage);
                break;
            case 5:
                result = new LKCustomPrivateVideoMessage(lkMessage);
                break;
            case 6:
                result = new LKCustomTipMessage(lkMessage);
                break;
            case 15:
                result = new LKVoiceMessage(lkMessage);
                break;
            case 16:
                result = new LKCustomGifFaceMessage(lkMessage);
                break;
            case 17:
                result = new LKCustomNoticeMessage(lkMessage);
                break;
            default:
                result = new LKCustomMessage(lkMessage);
                break;
        }
        // The cast assumes each Message subclass built above also implements IMessage; if one does
        // not, this line throws ClassCastException.
        return (IMessage) result;
    }
}
