package com.pelvonor.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens within touches of the start on a phone of 360 by 740 dp: the consent, the login and
 * phone login, the main screen's five tabs and each screen, dialog or popup one touch on a tab opens.
 * Each window is saved as a PNG in target/screenshots/walk-*.png, each control and text printed with
 * its size and place; a control that is 0 px, off the screen or that no touch on it reaches, and a
 * text that is 0 px, off the screen or in its background's colour, fails the walk.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    private final Set<String> faults = new LinkedHashSet<>();
    private final Set<String> seen = new LinkedHashSet<>();

    @Before
    public void displayFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Test
    public void everyControlNearTheStartShowsAndTakesTheTouch() throws Exception {
        try (AppRun run = new AppRun()) {
            walk(run);
        } finally {
            for (String f : faults) System.out.println("FAULT " + f);
        }
        assertTrue(faults.size() + " faults: " + String.join("\n", faults), faults.isEmpty());
    }

    /** From the launcher through the sign-in to each tab, and one tap on each of a tab's controls. */
    private void walk(AppRun run) throws Exception {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(1, 360, 740, 60f));
        // a user who has allowed what the screens ask for (no system permission screen between)
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        run.account("13800000001");
        run.launch(3000);
        check(run, "consent");
        run.tap(R.id.agree, 3000);
        check(run, "login");
        run.tap(R.id.btn_phone, 1000);
        if (run.dialog() != null && run.view(R.id.agree) != null) run.tap(R.id.agree, 1000);
        check(run, "phone login");
        run.type(R.id.et_phoneNum, "13800000001").tap(R.id.tv_get_code, 2000);
        run.type(R.id.et_code, run.backend.smsCode("13800000001", "login")).tap(R.id.tv_phoneLogin_sure, 4000);
        int[] navs = {R.id.navHome, R.id.navDynamic, R.id.navLive, R.id.navMsg, R.id.navMe};
        for (int nav : navs) {
            closeOverlay(run, run.view(nav));
            run.tap(nav, 1500);
            View main = top();
            for (View control : check(run, "tab " + name(run.view(nav)))) {
                if (!control.isAttachedToWindow() || !control.isShown() || isNav(control, navs)) continue;
                try {
                    run.tap(control, 1500);
                    if (top() != main) check(run, name(control));
                    back(run, main);
                } catch (AssertionError notReached) {
                    continue;
                } catch (RuntimeException crash) {
                    faults.add("crash after " + name(control) + ": " + crash);
                    back(run, main);
                }
                closeOverlay(run, run.view(nav));
            }
        }
        for (Throwable t : run.crashes) faults.add("crash: " + t);
    }

    private static boolean isNav(View v, int[] navs) {
        for (int nav : navs) if (v.getId() == nav) return true;
        return false;
    }

    /** An overlay left over the screen (a menu's backdrop) is closed as a user does: a tap on it. */
    private static void closeOverlay(AppRun run, View under) throws Exception {
        Rect shown = new Rect();
        if (!under.getGlobalVisibleRect(shown)) return;
        View reached = reached(under.getRootView(), shown.exactCenterX(), shown.exactCenterY());
        if (!AppRun.within(reached, under) && !AppRun.within(under, reached)) {
            try {
                run.tap(reached, 1000);
            } catch (AssertionError notReached) {
                // a view that takes no tap
            }
        }
    }

    /** Back keys until main is the top window again; a screen that does not go back is finished. */
    private static void back(AppRun run, View main) throws Exception {
        Activity home = run.started.get(run.started.size() - 1).get();
        for (int i = run.started.size() - 1; i >= 0; i--) {
            if (run.started.get(i).get().getWindow().getDecorView() == main) home = run.started.get(i).get();
        }
        for (int i = 0; i < 4 && top() != main; i++) {
            if (run.dialog() != null) run.dialog().onBackPressed();
            else if (top() != run.showing().getWindow().getDecorView()) {
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else run.showing().onBackPressed();
            run.run(1000);
        }
        for (int i = 0; i < 5 && run.showing() != home && run.showing() != null; i++) run.showing().finish();
        if (run.dialog() != null) run.dialog().dismiss();
        run.run(500);
    }

    /** The window on top: the last one added that shows. */
    private static View top() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).getVisibility() == View.VISIBLE && views.get(i).getWidth() > 0) return views.get(i);
        }
        return null;
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    /** Checks the top window; returns its controls in order. */
    private List<View> check(AppRun run, String how) throws Exception {
        View root = top();
        String screen = how + " -> " + windowName(run, root);
        List<View> controls = new ArrayList<>();
        boolean first = seen.add(how.startsWith("tab") ? how : windowName(run, root));
        System.out.println("SCREEN " + screen);
        if (first) save(root, "walk-" + seen.size());
        scan(root, root, screen, controls, first);
        return controls;
    }

    /** The window's activity, dialog or popup class and the layout it shows. */
    private static String windowName(AppRun run, View root) {
        String owner = root.getClass().getSimpleName();
        for (ActivityController<? extends Activity> c : run.started) {
            if (c.get().getWindow().getDecorView() == root) owner = c.get().getClass().getSimpleName();
        }
        if (run.dialog() != null && run.dialog().getWindow().getDecorView() == root) owner = run.dialog().getClass().getSimpleName();
        View c = root.findViewById(android.R.id.content);
        View l = c instanceof ViewGroup && ((ViewGroup) c).getChildCount() > 0 ? ((ViewGroup) c).getChildAt(0)
                : root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0 ? ((ViewGroup) root).getChildAt(0) : root;
        return owner + "/" + name(l);
    }

    private void scan(View v, View root, String screen, List<View> controls, boolean print) {
        if (!v.isShown()) return;
        boolean control = v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton;
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (control || text) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect shown = new Rect();
            boolean visible = v.getGlobalVisibleRect(shown) && !shown.isEmpty();
            String where = screen + ": " + name(v) + " (" + v.getClass().getSimpleName() + ")" + (text ? " \"" + ((TextView) v).getText() + "\"" : "")
                    + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight();
            if (print) System.out.println("  " + (control ? "control " : "text ") + where);
            boolean scrolls = scrolls(v);
            boolean inWindow = at[0] >= 0 && at[1] >= 0 && at[0] < root.getWidth() && at[1] < root.getHeight();
            View parent = v.getParent() instanceof View ? (View) v.getParent() : v;
            if (scrolls && !visible && !inWindow || parent.getWidth() == 0 || parent.getHeight() == 0) {
                // on a page or a row that a scroll brings in (checked where it shows), or in a box the code folds up
            } else if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(where + ": 0 px");
            } else if (!scrolls && (!visible || !inWindow || at[0] + v.getWidth() > root.getWidth()
                    || at[1] + v.getHeight() > root.getHeight())) {
                faults.add(where + ": off the screen");
            } else if (control && visible) {
                // the centre first, then the other points of a 3 by 3 grid: one that the touch reaches will do
                float[] f = {0.5f, 1 / 6f, 5 / 6f};
                View reached = null;
                for (int i = 0; i < 9 && (reached == null || !reaches(reached, v)); i++) {
                    reached = reached(root, shown.left + shown.width() * f[i % 3], shown.top + shown.height() * f[i / 3]);
                }
                if (!reaches(reached, v)) faults.add(where + ": the touch goes to " + name(reached));
                controls.add(v);
            }
            if (text && v.getWidth() > 0 && ((TextView) v).getCurrentTextColor() == background(v)) {
                faults.add(where + ": text in its background's colour");
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            scan(((ViewGroup) v).getChildAt(i), root, screen, controls, print);
        }
    }

    private static boolean reaches(View reached, View v) {
        return AppRun.within(reached, v) || AppRun.within(v, reached) || stacked(v, reached);
    }

    /** A control laid exactly under a sibling that the code hides to show it (one of two in turn). */
    private static boolean stacked(View v, View over) {
        return over.getParent() == v.getParent() && over.getLeft() == v.getLeft() && over.getTop() == v.getTop()
                && over.getWidth() == v.getWidth() && over.getHeight() == v.getHeight();
    }

    /** Whether something around v scrolls (a list, a pager, a scrolling page), so v can be brought in. */
    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View s = (View) p;
            if (s.canScrollVertically(1) || s.canScrollVertically(-1) || s.canScrollHorizontally(1) || s.canScrollHorizontally(-1)) return true;
        }
        return false;
    }

    /** The colour drawn behind v: the nearest plain-colour background around it, else 0. */
    private static int background(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getBackground() instanceof ColorDrawable) return ((ColorDrawable) ((View) p).getBackground()).getColor();
            if (((View) p).getBackground() != null) return 0;
        }
        return 0;
    }

    /** The view a finger put at the centre of shown reaches (it is lifted again with a cancel). */
    private static View reached(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(down);
        View reached = AppRun.touched(root);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0));
        return reached;
    }

    private static void save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  png " + out);
    }
}
