/*
 * Operations the floating controller relays to the floating view's owner.
 */
package com.pelvonor.chat.modules.room.floating;

public interface FloatCallBack {

    void show();

    void hide();

    void setImageUrl(String url);

}
