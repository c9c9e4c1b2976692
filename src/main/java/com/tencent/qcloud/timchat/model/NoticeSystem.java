/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.qcloud.timchat.model;

public class NoticeSystem {
}
