package com.pelvonor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.stubserver.StubBackend;
import com.selrolix.requester.Requester;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app run as the README's start runs it: the backend stand-in on this machine, the manifest's
 * launcher activity under the manifest's application, the main looper advanced while the app's own
 * threads and requests run, and each activity the app starts brought up in turn.
 */
final class AppRun implements AutoCloseable {

    final StubBackend backend;
    final Application app;
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    AppRun() throws Exception {
        backend = StubBackend.start(0);
        app = RuntimeEnvironment.getApplication();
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
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) start(next);
        }
        return this;
    }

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
