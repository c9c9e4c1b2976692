package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.pelvonor.chat.modules.GenderSelectActivity;
import com.pelvonor.chat.modules.PerfectInformationActivity;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.index.MainDynamicFragment;
import com.pelvonor.chat.modules.index.IndexFragment;
import com.pelvonor.chat.modules.index.MainLiveFragment;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.login.PhoneLoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.MeFragment;
import com.pelvonor.chat.modules.news.NewsFragment;
import com.pelvonor.stubserver.Store;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start jobs, run from the launcher against the backend stand-in: J01 launch and consent, J03
 * phone login, J07 the new user's gender and profile, J08 the main screen, N01 the heart-beat.
 */
@RunWith(AppRunner.class)
public class StartJobsTest {

    private static final String PHONE = "13800000002";

    /** J01: a first launch asks for consent; once given, the device is reported and the login screen opens. */
    @Test
    public void launchAsksConsentThenOpensLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch(2000);
            assertTrue(run.showing() instanceof SplashActivity);
            assertNotNull(run.view(R.id.agree));
            run.tap(R.id.agree, 4000);
            assertTrue(run.showing() instanceof LoginActivity);
            assertFalse(run.backend.store.devices.isEmpty());
            assertTrue(run.crashes.isEmpty());
        }
    }

    /** J01: refusing the consent leaves the app on the splash, signed out, and opens nothing else. */
    @Test
    public void refusedConsentOpensNothing() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch(2000).tap(R.id.disagree, 2000);
            assertTrue(run.showing() instanceof SplashActivity);
            assertEquals(1, run.started.size());
            assertTrue(run.backend.store.devices.isEmpty());
        }
    }

    /**
     * J03 and J07: a new number: a wrong SMS code is refused, the code the server sent signs in;
     * the new user picks a gender, which the server keeps, and is asked to complete the profile.
     */
    @Test
    public void phoneLoginWithSmsCode() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch(2000).tap(R.id.agree, 4000).tap(R.id.btn_phone, 1000);
            if (run.view(R.id.agree) != null) run.tap(R.id.agree, 1000);
            assertTrue(run.showing() instanceof PhoneLoginActivity);
            run.type(R.id.et_phoneNum, PHONE).tap(R.id.tv_get_code, 2000);
            String code = run.backend.smsCode(PHONE, "login");
            assertNotNull(code);

            run.type(R.id.et_code, code.equals("0000") ? "1111" : "0000").tap(R.id.tv_phoneLogin_sure, 3000);
            assertTrue(run.showing() instanceof PhoneLoginActivity);
            assertEquals(0, PreferenceManager.getInstance().getUserId());

            run.type(R.id.et_code, code).tap(R.id.tv_phoneLogin_sure, 4000);
            Store.User user = run.backend.store.userByPhone(PHONE);
            assertNotNull(user);
            assertEquals(user.uid, PreferenceManager.getInstance().getUserId());
            assertTrue(run.showing() instanceof GenderSelectActivity);

            run.tap(R.id.girlLayout, 300).tap(R.id.ok, 3000);
            assertEquals(2, user.profile.get("gender").getAsInt());
            assertTrue(run.showing() instanceof PerfectInformationActivity);
        }
    }

    /** J08: the main screen's five tabs each bring their page. */
    @Test
    public void mainScreenTabs() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE);
            assertTrue(run.showing() instanceof MainActivity);
            ViewPager pager = (ViewPager) run.view(R.id.viewPager);
            int[] navs = {R.id.navHome, R.id.navDynamic, R.id.navLive, R.id.navMsg, R.id.navMe};
            Class<?>[] pages = {IndexFragment.class, MainDynamicFragment.class, MainLiveFragment.class,
                    NewsFragment.class, MeFragment.class};
            for (int i = navs.length - 1; i >= 0; i--) {
                run.tap(navs[i], 1000);
                assertEquals(i, pager.getCurrentItem());
                boolean shown = false;
                for (Fragment f : ((MainActivity) run.showing()).getSupportFragmentManager().getFragments()) {
                    shown |= pages[i].isInstance(f) && f.isResumed() && f.getView() != null;
                }
                assertTrue(pages[i].getSimpleName() + " shown", shown);
            }
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** N01: back in the foreground the app beats its heart to the server. */
    @Test
    public void heartBeatOnReturn() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE).homeAndBack(3000);
            Store.User user = run.backend.store.userByPhone(PHONE);
            assertTrue(user.heartBeats > 0);
        }
    }
}
