package com.pelvonor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.stubserver.StubBackend;
import com.selrolix.requester.Requester;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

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

    AppRun() throws Exception {
        backend = StubBackend.start(0);
        app = RuntimeEnvironment.getApplication();
        // The device's media decoder: every file or stream plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The system's handler under the app's DefaultExceptionHandler: a crash is kept, not an exit.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(e);
            e.printStackTrace();
        });
    }

    /** Starts the launcher activity and runs for ms. */
    AppRun launch(long ms) throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return run(ms);
    }

    /**
     * Advances the main looper by ms in small steps, giving the app's threads and the servers real
     * time too. RefactorLibrary.updateDomains sets the app's own hosts; the calls it makes are made
     * again with the stand-in's address as soon as it has run (see StubBackend).
     */
    AppRun run(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            String host = Apis.INSTANCE.getApiHost();
            if (!host.isEmpty() && !host.equals(backend.apiHost())) {
                Apis.INSTANCE.setHosts(backend.apiHost(), backend.apiHost());
                Requester.INSTANCE.setDefaultRouting(backend.apiHost());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            if (showing() != null) attachSurfaces(showing().getWindow().getDecorView());
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) start(next);
        }
        return this;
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

    private static final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(Robolectric.buildActivity(cls, intent).setup());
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

    /** Taps a view of the showing dialog, else of the showing activity, and runs for ms. */
    AppRun tap(int id, long ms) throws Exception {
        view(id).performClick();
        return run(ms);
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
