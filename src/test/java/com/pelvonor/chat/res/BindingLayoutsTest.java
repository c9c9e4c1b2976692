package com.pelvonor.chat.res;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Resources: every ViewBinding class in the build inflates its layout in an AppCompat activity under
 * the app theme, once MyApplication has run the set-up that consent starts (Fresco, RefactorLibrary),
 * so each id it binds is there with the view type it casts to. Data-binding classes (ViewDataBinding) go through DataBinderMapperImpl, which still
 * waits in src/pending; one layout name serves two bindings; and the room
 * fragments' message list reads the room that holds it, so they inflate only inside a room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BindingLayoutsTest {

    private static final List<String> LEFT_OUT = List.of(
            // shares layout_avchat_bottom_control_bar with the refactor binding that AVChatBottomBar uses
            "com.pelvonor.chat.databinding.LayoutAvchatBottomControlBarBinding",
            "com.pelvonor.chat.databinding.FragmentVoiceRoomBinding",
            "com.pelvonor.chat.databinding.FragmentLiveRoomBinding");

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        ((MyApplication) activity.getApplication()).init();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String name : bindingClasses()) {
            Class<?> cls = Class.forName(name);
            if (!ViewBinding.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())
                    || ViewDataBinding.class.isAssignableFrom(cls) || LEFT_OUT.contains(name)) continue;
            count++;
            try {
                ViewBinding binding;
                try {
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(activity));
                }
                if (binding.getRoot() == null) failed.add(name + ": no root");
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertTrue("no binding classes found", count > 0);
        assertTrue(failed.size() + " of " + count + " bindings fail:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static List<String> bindingClasses() {
        List<String> names = new ArrayList<>();
        for (String pkg : new String[] {"com/pelvonor/chat/databinding", "com/pelvonor/chat/refactor/databinding",
                "com/example/chatlibrary/databinding", "com/bytedance/labcv/demo/databinding"}) {
            File[] files = new File("target/classes/" + pkg).listFiles();
            if (files == null) continue;
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith("Binding.class") || n.endsWith("BindingImpl.class")) {
                    names.add(pkg.replace('/', '.') + "." + n.substring(0, n.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
