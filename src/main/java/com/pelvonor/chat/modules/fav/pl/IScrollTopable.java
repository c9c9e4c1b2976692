/*
 * Callback that lets a host ask a screen to scroll to the top.
 */
package com.pelvonor.chat.modules.fav.pl;

public interface IScrollTopable {
    void needScrollTop();
}
