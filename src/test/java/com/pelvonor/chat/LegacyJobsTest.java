package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.tencent.qcloud.timchat.ui.ChatBackgroundActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * The older screens that the app still opens, each from the app's start as a user
 * reaches it.
 */
@RunWith(AppRunner.class)
public class LegacyJobsTest {

    private static final String PHONE = "13800000123";

    /** The profile editor's chat background row opens the TIM-era picker; the background tapped is stored. */
    @Test
    public void roomBackgroundPickedFromProfileEditorIsStored() throws Exception {
        try (AppRun run = new AppRun()) {
            String bg = run.backend.apiHost() + "files/room_bg1.png";
            run.backend.config.roomBackgrounds.add(bg);
            run.signIn(PHONE).tap(R.id.navMe, 2000).tap(R.id.iv_edit, 1000);
            assertTrue(run.showing() instanceof EditProfileActivity);
            // The editor loads its rows when its window first gets focus, as the device gives it.
            for (ActivityController<? extends Activity> c : run.started) {
                if (c.get() == run.showing()) c.windowFocusChanged(true);
            }
            String nickname = run.backend.store.userByPhone(PHONE).profile.get("nickname").getAsString();
            run.until(() -> rows(run).findViewHolderForAdapterPosition(5) != null
                    && nickname.contentEquals(((TextView) rows(run).findViewHolderForAdapterPosition(5).itemView
                    .findViewById(R.id.edit_information_item_edit)).getText()), 4000);
            run.tap(rows(run).findViewHolderForAdapterPosition(4).itemView, 0);
            run.until(() -> run.showing() instanceof ChatBackgroundActivity
                    && run.showing().findViewById(R.id.img) != null, 4000);
            run.tap(R.id.img, 0);
            run.until(() -> run.showing() instanceof EditProfileActivity, 4000);
            assertTrue(run.showing() instanceof EditProfileActivity);
            assertEquals(bg, run.backend.store.userByPhone(PHONE).profile.get("room_background").getAsString());
        }
    }

    private static RecyclerView rows(AppRun run) {
        return run.showing().findViewById(R.id.edit_information_list);
    }
}
