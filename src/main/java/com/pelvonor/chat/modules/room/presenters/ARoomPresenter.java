/*
 * Base for room presenters: subclasses supply the widget helper and host Activity, while the mic
 * and kick hooks do nothing by default, so a subclass overrides only what it handles.
 */
package com.pelvonor.chat.modules.room.presenters;

import android.app.Activity;

import com.pelvonor.chat.modules.room.Helper.AWidgetsHelper;

import java.io.Serializable;

public abstract class ARoomPresenter implements Serializable {

    public abstract AWidgetsHelper getWidgetsHelper();

    public abstract Activity getActivity();

    public void upUserMic(int mic_no) {

    }

    public void onClickMic() {

    }

    public void beInvitedMic(final int mic_no) {

    }

    public void refreshMicList(String room_id) {

    }

    public void onKick() {

    }


}
