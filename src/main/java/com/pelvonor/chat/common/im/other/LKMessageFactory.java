/*
 * Maps an LKMessage's msg_type to the wrapper class that renders it, building a new wrapper on
 * each call; LKMessageSave checks the class of the result to skip some types.
 */
package com.pelvonor.chat.common.im.other;

import com.pelvonor.chat.common.im.IInterface.IMessage;
import com.pelvonor.chat.common.im.model.LKCustomAVChatMessage;
import com.pelvonor.chat.common.im.model.LKCustomDemandGiftChatMessage;
import com.pelvonor.chat.common.im.model.LKCustomDynamicMessage;
import com.pelvonor.chat.common.im.model.LKCustomGifFaceMessage;
import com.pelvonor.chat.common.im.model.LKCustomGiftMessage;
import com.pelvonor.chat.common.im.model.LKCustomMessage;
import com.pelvonor.chat.common.im.model.LKCustomNoticeMessage;
import com.pelvonor.chat.common.im.model.LKCustomPrivatePhotoMessage;
import com.pelvonor.chat.common.im.model.LKCustomPrivateVideoMessage;
import com.pelvonor.chat.common.im.model.LKCustomShareDatingMessage;
import com.pelvonor.chat.common.im.model.LKCustomStaffPhotoMessage;
import com.pelvonor.chat.common.im.model.LKCustomStaffVideoMessage;
import com.pelvonor.chat.common.im.model.LKCustomSystemMessage;
import com.pelvonor.chat.common.im.model.LKCustomTextMessage;
import com.pelvonor.chat.common.im.model.LKCustomTipMessage;
import com.pelvonor.chat.common.im.model.LKCustomVideoChatTipsMessage;
import com.pelvonor.chat.common.im.model.LKMessage;
import com.pelvonor.chat.common.im.model.LKVoiceMessage;

/**
 * 消息工能类
 */

public class LKMessageFactory {
    /**
     * Not instantiable; only the static method is used.
     */
    private LKMessageFactory() {

    }

    /**
     * 按消息类型创建对应的消息对象
     */
    public static IMessage getMessage(LKMessage message) {
        // The input must be non-null because its type is read directly. Types 7 to 13 share
        // LKCustomNoticeMessage; type 0, type 14 and any unlisted value fall back to
        // LKCustomMessage, so the result is never null.
        switch (message.getMsg_type()) {
            case 0:
                return new LKCustomMessage(message);

            case 1:
                return new LKCustomTextMessage(message);
            case 2:
                return new LKCustomGiftMessage(message);
            case 3:
                return new LKCustomAVChatMessage(message);

            case 4:
                return new LKCustomPrivatePhotoMessage(message);
            case 5:
                return new LKCustomPrivateVideoMessage(message);
            case 6:
                return new LKCustomTipMessage(message);

            case 20:

                return new LKCustomVideoChatTipsMessage(message);

            case 21:
                return new LKCustomShareDatingMessage(message);
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return new LKCustomNoticeMessage(message);
            case 22:
                return new LKCustomDemandGiftChatMessage(message);
            case 15:
                return new LKVoiceMessage(message);
            case 16:
                return new LKCustomGifFaceMessage(message);
            case 17:
                return new LKCustomSystemMessage(message);
            case 18:
                return new LKCustomStaffPhotoMessage(message);
            case 19:
                return new LKCustomStaffVideoMessage(message);
            case 23:
                return new LKCustomDynamicMessage(message);
            default:
                return new LKCustomMessage(message);
        }
    }
}
