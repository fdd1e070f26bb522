/*
 * Runs the app under Robolectric as one test. It starts the stub backend, opens the first screen,
 * and lets main-looper time pass until the screen starts another activity of this app. Each
 * screen's visible texts are printed and a picture is saved, and a second picture is taken when
 * the texts changed while waiting. Screens are followed in a chain, up to MAX_SCREENS.
 */
package com.caldario.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.caldario.stub.backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, the Android host here, creates the application and the launcher
 * activity (or the activity named by -Dstart), lets time pass, follows each screen the app
 * opens, and prints what each shows and saves its picture under target/screens/. Run with
 * the README's start command; it is left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Caps the chain, so screens that open each other in a loop still end.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        // Started before the first activity so its requests find the stub backend.
        BackendServer.start();
        Intent intent = firstIntent();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start, resume and visible, so it is laid out
            // before the first picture.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            List<String> shown = show(screen + "a", activity);
            intent = null;
            // At most 40 steps: about 4 s of real waiting and 10 s of looper time for background
            // results and timers. The loop stops early when a screen is opened or the activity
            // finishes.
            for (int step = 0; step < 40 && intent == null && !activity.isFinishing(); step++) {
                Thread.sleep(100);
                // Runs queued main-thread work, such as AsyncTask results posted from worker
                // threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                intent = nextScreen();
            }
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            // A second picture, named with "b", is only saved when the visible texts changed after
            // the first.
            if (!activity.isFinishing() && !texts.equals(shown)) show(screen + "b", activity);
            // Picks up an activity started after the loop ended, e.g. when the finishing check
            // stopped it first.
            if (intent == null) intent = nextScreen();
        }
    }

    private static Intent firstIntent() {
        String start = System.getProperty("start", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (start.isEmpty()) {
            return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        // A class name starting with "." is completed with the package, e.g. ".Main" becomes the
        // package followed by ".Main".
        return new Intent().setComponent(new ComponentName(pkg, start.startsWith(".") ? pkg + start : start));
    }

    /**
     * The next activity of this app that was started; other intents (a browser, the store) are
     * printed and not followed.
     */
    private static Intent nextScreen() {
        Intent next;
        // Drains the started intents in order; implicit ones have no component and are only
        // printed.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) return next;
            System.out.println("[start] opens outside the app: " + next);
        }
        return null;
    }

    private static List<String> show(String screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen " + screen + ": " + activity.getClass().getName());
        for (String text : texts) System.out.println("[start]   " + text);
        // An unmeasured window has no size to draw, so only the texts are reported.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return texts;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture: " + file);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
