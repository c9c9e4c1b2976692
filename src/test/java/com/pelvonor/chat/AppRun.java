package com.pelvonor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.stubserver.Store;
import com.pelvonor.stubserver.StubBackend;
import com.selrolix.requester.Requester;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app run as the README's start runs it: the backend stand-in on this machine, the manifest's
 * launcher activity under the manifest's application, the main looper advanced while the app's own
 * threads and requests run, and each activity the app starts brought up in turn.
 */
final class AppRun implements AutoCloseable {

    final StubBackend backend;
    final Application app;
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
    /** What the app started in other apps (WeChat's entry screen, system settings), in order. */
    final List<Intent> outside = new ArrayList<>();

    AppRun() throws Exception {
        backend = StubBackend.start(0);
        app = RuntimeEnvironment.getApplication();
        // The device's media decoder: every file or stream plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The display reports its one mode (RootActivity picks the preferred one), as every screen does.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(1, 320, 470, 60f));
        // The system binds a service the app binds to: it is created and its own binder handed over.
        System.setProperty("robolectric.bindRealServices", "true");
        // The system's handler under the app's DefaultExceptionHandler: a crash is kept, not an exit.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(e);
            e.printStackTrace();
        });
    }

    /** An account made a month ago with its profile complete, as the server keeps it before this device signs in. */
    Store.User account(String phone) {
        boolean[] created = new boolean[1];
        Store.User u = backend.store.createOrGet(phone, created);
        if (created[0]) {
            u.createdAtMs -= Duration.ofDays(30).toMillis();
            u.profile.addProperty("gender", 1);
            u.profile.addProperty("birthday", 631152000);
            u.profile.addProperty("avatar", backend.apiHost() + "files/avatar" + u.uid + ".png");
            u.profile.addProperty("job", "engineer");
        }
        return u;
    }

    /**
     * The start as the owner of account(phone) goes through it on a fresh install: the launcher,
     * the privacy consent, the phone login with the code the server sent; it ends on the screen the
     * app then shows (the main screen).
     */
    AppRun signIn(String phone) throws Exception {
        account(phone);
        return logIn(phone);
    }

    /** The same start for whoever owns phone (a new number gets its account at the login). */
    AppRun logIn(String phone) throws Exception {
        launch(3000);
        if (dialog() != null) tap(R.id.agree, 3000);
        tap(R.id.btn_phone, 1000);
        if (dialog() != null && view(R.id.agree) != null) tap(R.id.agree, 1000);
        type(R.id.et_phoneNum, phone).tap(R.id.tv_get_code, 2000);
        return type(R.id.et_code, backend.smsCode(phone, "login")).tap(R.id.tv_phoneLogin_sure, 4000);
    }

    /** Starts the launcher activity and runs for ms. */
    AppRun launch(long ms) throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        return run(ms);
    }

    /**
     * Advances the main looper by ms in small steps, each as long in real time, so the app's own
     * threads and the servers get the time they would have on a device. RefactorLibrary.updateDomains sets the app's own hosts; the calls it makes are made
     * again with the stand-in's address as soon as it has run (see StubBackend).
     */
    AppRun run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            String host = Apis.INSTANCE.getApiHost();
            if (!host.isEmpty() && !host.equals(backend.apiHost())) {
                Apis.INSTANCE.setHosts(backend.apiHost(), backend.apiHost());
                Requester.INSTANCE.setDefaultRouting(backend.apiHost());
            }
            loop(50);
            Thread.sleep(50);
            if (showing() != null) attachSurfaces(showing().getWindow().getDecorView());
            announceNetwork();
            Intent next = shadowOf(app).getNextStartedActivity();
            // the request code the start was logged with (-1 unless it asks for a result)
            if (next != null) start(next, shadowOf(started.get(0).get()).getNextStartedActivityForResult().requestCode);
            settle();
        }
        return this;
    }

    /**
     * The main looper's messages due within ms, one by one, as idleFor runs them (a message may run
     * the clock on, as an endless animation's frames do); a device takes a finished screen down at
     * once, so a screen finished by a message goes (settle) before the next message runs.
     */
    private void loop(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (long next; (next = main.getNextScheduledTaskTime().toMillis()) != 0 && next <= end; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
            if (main.isIdle()) break;
            main.runOneTask();
            for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    settle();
                    break;
                }
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** The device's compositor: a TextureView on screen gets its surface, as hardware drawing gives it. */
    private static void attachSurfaces(View view) {
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            if (view.isAttachedToWindow() && !texture.isAvailable() && texture.getSurfaceTextureListener() != null
                    && surfaced.add(texture)) {
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(
                        new SurfaceTexture(0), Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) attachSurfaces(group.getChildAt(i));
        }
    }

    /** The system tells each network callback the app registers that the device is online. */
    private void announceNetwork() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (announced.add(callback)) callback.onAvailable(cm.getActiveNetwork());
        }
    }

    private final Set<ConnectivityManager.NetworkCallback> announced = Collections.newSetFromMap(new WeakHashMap<>());

    private static final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The system's activity stack: the one on top is resumed and the one it covers stopped; a
     * finished one is destroyed and the one below comes back; CLEAR_TOP and CLEAR_TASK clear as
     * they do on a device, and SINGLE_TOP hands the intent to the instance already on top.
     */
    private void start(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("outside the app: " + intent);
            outside.add(intent);
            // The user comes straight back from the other app: a result asked for is "cancelled".
            Activity waiting = showing();
            if (waiting != null) {
                try {
                    shadowOf(waiting).receiveResult(intent, Activity.RESULT_CANCELED, null);
                } catch (RuntimeException notForResult) {
                    // started without asking for a result
                }
            }
            return;
        }
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("started: " + cls.getName());
        int flags = intent.getFlags();
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> c : started) {
            if (live(c) && c.get().getClass() == cls) existing = c;
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : started) if (live(c)) c.get().finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && existing != null) {
            for (int i = started.indexOf(existing) + 1; i < started.size(); i++) {
                if (live(started.get(i))) started.get(i).get().finish();
            }
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                settle();
                existing.newIntent(intent);
                return;
            }
            existing.get().finish();
        }
        ActivityController<? extends Activity> covered = front != null && !front.get().isDestroyed() ? front : null;
        if (covered != null) covered.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        // A device adds the window and lays it out before it takes the next message, so an answer
        // that came in meanwhile finds the screen attached; visible() alone hands the answer over first.
        View decor = next.get().getWindow().getDecorView();
        next.get().getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(next.get(), "mDecor", decor);
        ReflectionHelpers.callInstanceMethod(next.get(), "makeVisible");
        ReflectionHelpers.callInstanceMethod(decor.getParent(), "doTraversal");
        front = next.visible().topActivityResumed(true);
        started.add(front);
        if (requestCode >= 0 && covered != null) callers.put(front.get(), new Object[]{covered.get(), intent});
        if (covered != null) {
            covered.stop();
            stopped.add(covered.get());
        }
        settle();
    }

    private ActivityController<? extends Activity> front;

    /** An activity started for a result: the one that asked and the intent it asked with. */
    private final Map<Activity, Object[]> callers = new WeakHashMap<>();

    private static boolean live(ActivityController<? extends Activity> c) {
        return !c.get().isFinishing() && !c.get().isDestroyed();
    }

    private final Set<Activity> stopped = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * As the system does it: the finishing top is paused, the one below comes back (with the
     * result of one it started for a result), then the finished go.
     */
    private void settle() {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) finished.add(c);
        }
        if (front != null && finished.contains(front)) {
            front.pause();
            front = null;
        }
        if (front == null) {
            for (int i = started.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = started.get(i);
                if (live(c)) {
                    if (stopped.remove(c.get())) c.restart();
                    for (ActivityController<? extends Activity> f : finished) {
                        Object[] asked = callers.remove(f.get());
                        if (asked != null && asked[0] == c.get()) {
                            shadowOf(c.get()).receiveResult((Intent) asked[1], shadowOf(f.get()).getResultCode(), shadowOf(f.get()).getResultIntent());
                        }
                    }
                    front = c.resume();
                    break;
                }
            }
        }
        for (ActivityController<? extends Activity> c : finished) {
            if (!stopped.remove(c.get())) c.stop();
            c.destroy();
        }
    }

    /** Runs until done holds (a loaded machine brings the answer later), for at most ms. */
    AppRun until(BooleanSupplier done, long ms) throws Exception {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 250) run(250);
        return this;
    }

    /** The user leaves for the home screen and comes back after ms. */
    AppRun homeAndBack(long ms) throws Exception {
        front.pause().stop();
        run(ms);
        front.restart().resume();
        return run(1000);
    }

    /** The activity on top: the last one started that has not finished. */
    Activity showing() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The shown text view (or button) with this text under view, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View f = find(((ViewGroup) view).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps a view of the showing dialog, else of the showing activity, and runs for ms. */
    AppRun tap(int id, long ms) throws Exception {
        return tap(view(id), ms);
    }

    /** Taps v as a finger does (see press), and runs for ms. */
    AppRun tap(View v, long ms) throws Exception {
        return press(v, 0, ms);
    }

    /**
     * A finger on v for held ms (a long press holds it past the long-press timeout), then lifted,
     * and runs for ms: the touch, down and up, goes to v's window (its root: activity, dialog or
     * popup window) at the centre of what shows of v. v must be shown with a non-empty visible
     * rectangle in the window, and the touch must reach v (or the view that takes it for v); a
     * hidden, zero-sized or covered view fails, with a PNG of the window in target/screenshots.
     */
    AppRun press(View v, long held, long ms) throws Exception {
        Rect shown = new Rect();
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw failedTap(v, "is not shown in its window", shown, null);
        }
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        boolean taken = root.dispatchTouchEvent(finger(t, t, MotionEvent.ACTION_DOWN, shown));
        View reached = touched(root);
        if (!taken || !(within(reached, v) || within(v, reached))) {
            root.dispatchTouchEvent(finger(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, shown));
            throw failedTap(v, "did not get the touch", shown, taken ? reached : null);
        }
        if (held > 0) run(held);
        root.dispatchTouchEvent(finger(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, shown));
        return run(ms);
    }

    /**
     * A finger put on the middle of what shows of v, drawn by (dx, dy) in ten moves, held still,
     * then lifted (a scroll or a pull, not a fling), and runs for ms.
     */
    AppRun drag(View v, float dx, float dy, long ms) throws Exception {
        Rect at = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(at) || at.isEmpty()) throw failedTap(v, "is not shown in its window", at, null);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(finger(t, t, MotionEvent.ACTION_DOWN, at));
        for (int i = 1; i <= 12; i++) {
            run(50);
            Rect moved = new Rect(at);
            moved.offset(Math.round(dx * Math.min(i, 10) / 10), Math.round(dy * Math.min(i, 10) / 10));
            root.dispatchTouchEvent(finger(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, moved));
            if (i == 12) root.dispatchTouchEvent(finger(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, moved));
        }
        return run(ms);
    }

    /** The user scrolls what holds v (a list or a scrolling page) with a finger until all of v shows. */
    AppRun reveal(View v) throws Exception {
        View box = (View) v.getParent();
        while (!box.canScrollVertically(1) && !box.canScrollVertically(-1)) box = (View) box.getParent();
        for (int i = 0; i < 20; i++) {
            Rect shown = new Rect(), outer = new Rect();
            int[] mine = new int[2];
            v.getLocationInWindow(mine);
            box.getGlobalVisibleRect(outer);
            if (v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight()) break;
            drag(box, 0, (mine[1] > outer.centerY() ? -1 : 1) * outer.height() / 3f, 300);
        }
        return this;
    }

    private static MotionEvent finger(long down, long at, int action, Rect shown) {
        MotionEvent e = MotionEvent.obtain(down, at, action, shown.exactCenterX(), shown.exactCenterY(), 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return e;
    }

    /** The innermost view that took the touch now down on root's window (root if no child took it). */
    static View touched(View root) {
        View reached = root;
        for (Object target; reached instanceof ViewGroup
                && (target = ReflectionHelpers.getField(reached, "mFirstTouchTarget")) != null; ) {
            reached = ReflectionHelpers.getField(target, "child");
        }
        return reached;
    }

    /** Whether v is outer or one of its descendants. */
    static boolean within(View v, View outer) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p == outer) return true;
        return false;
    }

    private static AssertionError failedTap(View v, String why, Rect shown, View reached) throws Exception {
        String png = "";
        if (v != null && v.getRootView().getWidth() > 0 && v.getRootView().getHeight() > 0) {
            View root = v.getRootView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/tap-failed-" + System.nanoTime() + ".png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            png = "; the window: " + out;
        }
        AssertionError failed = new AssertionError("tap: " + v + " " + why + " (shows at " + shown.toShortString()
                + (reached == null ? ", nothing took the touch" : ", the touch went to " + reached) + ")" + png);
        System.out.println(failed.getMessage());
        return failed;
    }

    AppRun type(int id, String text) {
        ((EditText) view(id)).setText(text);
        return this;
    }

    View view(int id) {
        Dialog d = dialog();
        View v = d != null ? d.findViewById(id) : null;
        return v != null ? v : showing().findViewById(id);
    }

    @Override
    public void close() {
        backend.stop();
    }
}
