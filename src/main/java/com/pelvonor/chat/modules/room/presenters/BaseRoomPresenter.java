package com.pelvonor.chat.modules.room.presenters;

import com.pelvonor.chat.modules.room.Helper.BaseWidgetsHelper;

/**
 * Presenter of the room activity's own layer (the video views, start-live layout, enter cover and
 * beauty panel), shared by the live and voice presenters. BaseRoomHelper makes one per room; the
 * activity binds its views through getWidgetsHelper().initViews.
 */
public class BaseRoomPresenter {

    private final BaseWidgetsHelper widgetsHelper = new BaseWidgetsHelper();

    public BaseWidgetsHelper getWidgetsHelper() {
        return widgetsHelper;
    }
}
