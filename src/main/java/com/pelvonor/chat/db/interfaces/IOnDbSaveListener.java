/*
 * Callback pair that a caller implements to learn whether a database save succeeded or failed.
 */
package com.pelvonor.chat.db.interfaces;

public interface IOnDbSaveListener {
    void saveSuccess();

    void savFail();
}
