/*
 * Callback that receives the new category value when the emoticon category changes.
 */
package com.pelvonor.chat.common.emoji;

public interface IEmoticonCategoryChanged {

    void onCategoryChanged(int category);
}
