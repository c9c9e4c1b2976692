/*
 * Declares one callback, onActivityCreated, with no arguments and no result.
 */
package com.pelvonor.chat.modules.room;

public interface FragmentOnActivityCreated {
    void onActivityCreated();
}
