package com.pelvonor.chat.im.db.entity;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class SearchHistoryEntity implements Serializable {
}
