package com.pelvonor.chat.common.im.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class LKNoticeMessage implements Serializable {
}
