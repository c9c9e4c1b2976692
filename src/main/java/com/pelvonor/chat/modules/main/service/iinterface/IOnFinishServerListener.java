/*
 * Callback run once no locally queued chat-list rows remain to upload.
 */
package com.pelvonor.chat.modules.main.service.iinterface;

public interface IOnFinishServerListener {
    void finshUpload();
}
