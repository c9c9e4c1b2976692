package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.pelvonor.stubserver.SignInGateway;
import com.pelvonor.stubserver.Store;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start jobs, run from the launcher against the backend stand-in: launch and consent,
 * phone login, the new user's gender and profile, the main screen, the heart-beat, the
 * message centre.
 */
@RunWith(AppRunner.class)
public class StartJobsTest {

    private static final String PHONE = "13800000002";

    /**
     * The display's frames come as the clock runs, one each 16 ms, as a device's vsync does; they
     * don't move the clock themselves (unpaused, every frame asked for advanced it, and the near
     * list's millisecond countdown then never let the looper go idle).
     */
    @Before
    public void displayFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** A first launch asks for consent; once given, the device is reported and the login screen opens. */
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

    /** Refusing the consent leaves the app on the splash, signed out, and opens nothing else. */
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
     * With no maker OAID service on this device the app reports its own install id as the
     * device id, the same id it keeps for the next launches.
     */
    @Test
    public void deviceReportsItsInstallId() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch(2000).tap(R.id.agree, 4000);
            String id = com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getInstallId();
            assertFalse(id.isEmpty());
            assertEquals(id, run.backend.store.devices.get(id).get("oaid").getAsString());
        }
    }

    /**
     * A new number: a wrong SMS code is refused, the code the server sent signs in;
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

    /**
     * A new man fills the profile as asked (an avatar cut from a gallery photo, nickname,
     * job, birthday, income); the server keeps it and the main screen opens.
     */
    @Test
    public void newAccountCompletesItsProfileThenReachesMain() throws Exception {
        try (AppRun run = new AppRun()) {
            java.io.File photo = MeJobsTest.devicePicture(run, "me.png", 800, 800);
            run.logIn(PHONE).tap(R.id.boyLayout, 300).tap(R.id.ok, 3000);
            assertTrue(run.showing() instanceof PerfectInformationActivity);
            // Finish on the empty form stays disabled: a tap on it sends nothing.
            run.reveal(run.view(R.id.tvBtnFinish)).tap(R.id.tvBtnFinish, 2000);
            assertTrue(run.showing() instanceof PerfectInformationActivity);
            assertTrue(run.backend.store.userByPhone(PHONE).profile.get("job").getAsString().isEmpty());
            run.reveal(run.view(R.id.ivAvatar)).tap(R.id.ivAvatar, 500);
            MeJobsTest.pickInGallery(run, photo, 2000);
            run.type(R.id.etNickname, "Lin").tap(R.id.vJob, 500);
            MeJobsTest.focus(run);
            run.tap(((android.widget.GridView) run.view(R.id.job_list_view)).getChildAt(0), 1000);
            run.tap(R.id.vBirthday, 500).tap(R.id.textView_ok, 500);
            assertEquals("01月01日", ((TextView) run.view(R.id.tvBirthday)).getText().toString());
            run.tap(R.id.vIncome, 500);
            MeJobsTest.tapText(run, run.app.getString(android.R.string.ok), 500).tap(R.id.tvBtnFinish, 4000);

            com.google.gson.JsonObject profile = run.backend.store.userByPhone(PHONE).profile;
            assertEquals("Lin", profile.get("nickname").getAsString());
            assertEquals(19900101, profile.get("birthday").getAsInt());
            assertFalse(profile.get("job").getAsString().isEmpty());
            assertFalse(profile.get("year_income").getAsString().isEmpty());
            String avatar = profile.get("avatar").getAsString();
            assertNotNull(run.backend.store.upload(avatar.substring(avatar.lastIndexOf('/') + 1)));
            assertTrue(run.showing() instanceof MainActivity);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /**
     * The server refuses the profile (a blank nickname) after the avatar went up; the man
     * corrects the nickname and taps finish again, and the same picture is uploaded again, the
     * profile kept and the main screen opened.
     */
    @Test
    public void refusedProfileIsSentAgainWithItsAvatar() throws Exception {
        try (AppRun run = new AppRun()) {
            java.io.File photo = MeJobsTest.devicePicture(run, "me.png", 800, 800);
            run.logIn(PHONE).tap(R.id.boyLayout, 300).tap(R.id.ok, 3000);
            assertTrue(run.showing() instanceof PerfectInformationActivity);
            run.reveal(run.view(R.id.ivAvatar)).tap(R.id.ivAvatar, 500);
            MeJobsTest.pickInGallery(run, photo, 2000);
            run.type(R.id.etNickname, " ").tap(R.id.vJob, 500);
            MeJobsTest.focus(run);
            run.tap(((android.widget.GridView) run.view(R.id.job_list_view)).getChildAt(0), 1000);
            run.tap(R.id.vBirthday, 500).tap(R.id.textView_ok, 500);
            run.tap(R.id.vIncome, 500);
            MeJobsTest.tapText(run, run.app.getString(android.R.string.ok), 500).tap(R.id.tvBtnFinish, 4000);
            assertTrue(run.showing() instanceof PerfectInformationActivity);

            run.type(R.id.etNickname, "Lin").tap(R.id.tvBtnFinish, 4000);
            com.google.gson.JsonObject profile = run.backend.store.userByPhone(PHONE).profile;
            assertEquals("Lin", profile.get("nickname").getAsString());
            String avatar = profile.get("avatar").getAsString();
            assertNotNull(run.backend.store.upload(avatar.substring(avatar.lastIndexOf('/') + 1)));
            assertTrue(run.showing() instanceof MainActivity);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /**
     * On the login screen, with mobile data on a China Mobile SIM, one tap signs in the owner
     * of the SIM's number: the server takes the carrier's token for that number.
     */
    @Test
    public void carrierOneTapLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User owner = run.account("13800000003");
            run.launch(2000).tap(R.id.agree, 4000);
            assertTrue(run.showing() instanceof LoginActivity);
            simCard("+8613800000003");
            run.tap(R.id.btn_quick_login, 500).tap(R.id.agree, 3000);
            assertEquals(owner.uid, PreferenceManager.getInstance().getUserId());
            assertEquals(owner.token, PreferenceManager.getInstance().getUserToken());
            assertTrue(run.showing() instanceof MainActivity);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** A SIM the carrier gives no number for gets no token; the app turns to the SMS login. */
    @Test
    public void oneTapWithoutNumberTurnsToSmsLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch(2000).tap(R.id.agree, 4000);
            simCard("");
            run.tap(R.id.btn_quick_login, 500).tap(R.id.agree, 2000);
            assertTrue(run.showing() instanceof PhoneLoginActivity);
            assertTrue(run.backend.store.users().isEmpty());
        }
    }

    /** WeChat sign-in needs the WeChat app; without it the login screen says so and signs no one in. */
    @Test
    public void weChatLoginWithoutWeChat() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch(2000).tap(R.id.agree, 4000).tap(R.id.btn_wx, 500).tap(R.id.agree, 2000);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
            assertEquals(run.app.getString(R.string.pls_install_wechat_first), toast.getText().toString());
            assertTrue(run.showing() instanceof LoginActivity);
            assertTrue(run.backend.store.users().isEmpty());
        }
    }

    /**
     * With WeChat on the phone the user taps WeChat and agrees; WeChat answers the app's auth
     * request through its message channel with a code its server issued for the user's openid. The
     * server signs in the account kept under that openid, made now, and the new user is asked to
     * complete the profile; the same code again is refused.
     */
    @Test
    public void weChatLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            // signed as the SDK expects WeChat to be, and telling the SDK level it supports
            String signature = ReflectionHelpers.getStaticField(
                    Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
            weChat.signatures = new Signature[]{new Signature(signature)};
            weChat.applicationInfo = new ApplicationInfo();
            weChat.applicationInfo.packageName = weChat.packageName;
            weChat.applicationInfo.metaData = new Bundle();
            weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
            shadowOf(run.app.getPackageManager()).installPackage(weChat);

            run.launch(2000).tap(R.id.agree, 4000).tap(R.id.btn_wx, 500).tap(R.id.agree, 2000);
            Intent request = run.outside.get(run.outside.size() - 1);
            assertEquals(weChat.packageName, request.getComponent().getPackageName());
            SendAuth.Req asked = new SendAuth.Req(request.getExtras());

            SendAuth.Resp answer = new SendAuth.Resp();
            answer.code = SignInGateway.issue(SignInGateway.WECHAT, "wx-openid-1");
            answer.state = asked.state;
            answer.transaction = asked.transaction;
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = request.getStringExtra(ConstantsAPI.APP_PACKAGE);
            args.bundle = new Bundle();
            answer.toBundle(args.bundle);
            args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            MMessageActV2.send(new ContextWrapper(run.app) {
                @Override
                public String getPackageName() {
                    return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
                }
            }, args);
            run.run(4000);

            Store.User user = run.backend.store.user(PreferenceManager.getInstance().getUserId());
            assertEquals("wx:wx-openid-1", user.phone);
            assertTrue(run.showing() instanceof PerfectInformationActivity);
            assertFalse(run.view(R.id.tvBtnFinish).isEnabled());
            assertEquals("wx_code_err", post(run, "user/login", "type=wx&ext_token=" + answer.code).get("err_code").getAsString());
            assertEquals(1, run.backend.store.users().size());
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** A call of another device to the server, without a session. */
    private static JsonObject post(AppRun run, String path, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(run.backend.apiHost() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("p=android&v=1&" + params).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The user agrees in QQ; the server takes QQ's token for that QQ user, makes the account
     * under the QQ nickname, and the new user is asked to complete the profile. Backing out of QQ
     * leaves the login screen with no one signed in.
     */
    @Test
    public void qqLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch(2000).tap(R.id.agree, 4000).tap(R.id.btn_qq, 500).tap(R.id.agree, 3000);
            assertTrue(run.showing() instanceof LoginActivity);
            assertEquals(0, PreferenceManager.getInstance().getUserId());

            Tencent.setUserAgrees(true);
            run.tap(R.id.btn_qq, 4000);
            Store.User user = run.backend.store.user(PreferenceManager.getInstance().getUserId());
            assertTrue(user.phone.startsWith("qq:"));
            assertTrue(user.profile.get("nickname").getAsString().startsWith("QQ"));
            assertTrue(run.showing() instanceof PerfectInformationActivity);
            assertTrue(run.crashes.toString(), run.crashes.isEmpty());
        }
    }

    /** The device gets a China Mobile SIM with this number and uses mobile data. */
    private static void simCard(String number) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setSimOperator("46000");
        tm.setLine1Number(number);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The main screen's five tabs each bring their page. */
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

    /** The server's first scene after a later login is dating: the home tab turns to its dating page. */
    @Test
    public void datingFirstSceneOpensDatingPage() throws Exception {
        try (AppRun run = new AppRun()) {
            com.google.gson.JsonArray menu = run.backend.config.skin.getAsJsonObject("pages").getAsJsonObject("index").getAsJsonArray("menu");
            JsonObject dating = menu.get(0).getAsJsonObject().deepCopy();
            dating.addProperty("name", "dating_luck");
            menu.add(dating);
            Store.User user = run.account(PHONE);
            user.profile.addProperty("first_scene", "dating");
            run.signIn(PHONE);
            run.backend.store.newSession(user);
            run.homeAndBack(3000).logIn(PHONE).run(2000);
            boolean shown = false;
            for (Fragment home : ((MainActivity) run.showing()).getSupportFragmentManager().getFragments()) {
                if (!(home instanceof IndexFragment)) continue;
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    shown |= f instanceof com.pelvonor.chat.modules.index.dating.IndexMatchFragment && f.isResumed();
                }
            }
            assertTrue(shown);
        }
    }

    /**
     * Every call carries the session (uid, token and their signature); once the account has
     * signed in elsewhere the server refuses the old session and the app signs out to the login screen.
     */
    @Test
    public void endedSessionSignsOut() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User user = run.account(PHONE);
            run.signIn(PHONE);
            run.backend.store.newSession(user);
            run.homeAndBack(3000);
            assertEquals(0, PreferenceManager.getInstance().getUserId());
            assertTrue(run.showing() instanceof LoginActivity);
        }
    }

    /** Back in the foreground the app beats its heart to the server and reports its state over the broker. */
    @Test
    public void heartBeatOnReturn() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signIn(PHONE).homeAndBack(3000);
            Store.User user = run.backend.store.userByPhone(PHONE);
            assertTrue(user.heartBeats > 0);
            assertEquals("1", user.mqttStates.get(1));
        }
    }

    /** The heart-beat's answer asks for the logs: the app zips and uploads them, and the server stops asking. */
    @Test
    public void serverCommandUploadsLogs() throws Exception {
        try (AppRun run = new AppRun()) {
            Store.User user = run.account(PHONE);
            synchronized (user.pendingCommands) {
                user.pendingCommands.add("upload_log");
            }
            // the heart-beat runs once the app is back in the foreground (heartBeatOnReturn)
            run.signIn(PHONE).homeAndBack(1000).until(() -> user.pendingCommands.isEmpty() && !user.logUploads.isEmpty(), 20000);
            assertEquals(1, user.logUploads.size());
            String zip = user.logUploads.get(0);
            java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(
                    new java.io.ByteArrayInputStream(run.backend.store.upload(zip.substring(zip.lastIndexOf('/') + 1))));
            assertNotNull(entries.getNextEntry());
        }
    }

    /** With location allowed, the moment editor takes a fix and the server keeps it as the user's place. */
    @Test
    public void allowedLocationReachesServer() throws Exception {
        System.setProperty(com.baidu.location.LocationClient.STUB_LOCATION_PROPERTY, "31.23,121.47");
        try (AppRun run = new AppRun()) {
            shadowOf(run.app).grantPermissions(com.pelvonor.chat.refactor.constants.ActivityPermissionRequest.INSTANCE.getLOCATION());
            run.signIn(PHONE).tap(R.id.navDynamic, 2000).tap(R.id.v_dynamic, 2000);
            com.google.gson.JsonObject profile = run.backend.store.userByPhone(PHONE).profile;
            assertEquals(31.23, profile.get("x").getAsDouble(), 0);
            assertEquals(121.47, profile.get("y").getAsDouble(), 0);
        } finally {
            System.clearProperty(com.baidu.location.LocationClient.STUB_LOCATION_PROPERTY);
        }
    }
}
