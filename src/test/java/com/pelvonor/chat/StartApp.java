package com.pelvonor.chat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the first run of the app as a user goes through it, against the
 * backend stand-in on this machine: the launcher activity under the manifest's application, the
 * privacy consent accepted, the phone login with the SMS code the server sent, and the screen the
 * app then shows. Prints each screen and saves a PNG of the last to target/screenshots/start.png.
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (AppRun run = new AppRun()) {
            System.out.println("application: " + run.app.getClass().getName());
            print(run.signIn("13800000001"));
            save(run.showing());
        }
    }

    private static void print(AppRun run) {
        Activity a = run.showing();
        Dialog d = run.dialog();
        System.out.println("showing: " + (a == null ? "nothing" : a.getClass().getName())
                + (d == null ? "" : " with dialog " + d.getClass().getName()));
    }

    private static void save(Activity showing) throws Exception {
        View decor = showing.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }
}
