package com.pelvonor.chat.modules.me;

import android.content.Context;
import android.content.Intent;

/**
 * The screen that hosts the edit-profile list (EditInformationAdapter, EditInformationLabelAdapter):
 * EditInformationActivity or EditInformationMyActivity. A row's tap starts the host's picker or
 * upload, or an editor whose result comes back to the host.
 */
public interface EditInformationHost {

    Context getApplicationContext();

    void startActivityForResult(Intent intent, int requestCode);

    void uploadAvatar();

    void uploadCover();

    void showBirthdayWindow();

    void showUserHeightRange(String height);

    void showUserWeightRange(String weight);

    void showUserEmotionRange(String emotion);
}
