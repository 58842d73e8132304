package com.zenroza.qustodioapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app as Android does: the application Robolectric made from the manifest, then the
 * manifest's MAIN/LAUNCHER activity; runs the main looper until that activity starts the next
 * screen, and prints the screen shown, its texts and where its screenshot went.
 *
 * mvn -B -ntp -Dkotlin.compiler.daemon=false test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final long WAIT_MILLIS = 15_000;

    /** What the start led to. */
    public static final class Shown {
        public final Application application;
        public final Activity launcher;
        public final Activity activity;

        Shown(Application application, Activity launcher, Activity activity) {
            this.application = application;
            this.launcher = launcher;
            this.activity = activity;
        }

        /** The fragments on screen, outermost first. */
        public List<String> fragments() {
            List<String> names = new ArrayList<>();
            if (activity instanceof FragmentActivity) {
                collectFragments(((FragmentActivity) activity).getSupportFragmentManager(), names);
            }
            return names;
        }

        public List<String> texts() {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            return texts;
        }
    }

    @Test
    public void start() throws IOException {
        Shown shown = launch();
        System.out.println("Application: " + shown.application.getClass().getName());
        System.out.println("Launcher: " + shown.launcher.getClass().getName());
        System.out.println("Shown: " + shown.activity.getClass().getName());
        System.out.println("Fragments: " + String.join(", ", shown.fragments()));
        System.out.println("Texts on screen:");
        for (String text : shown.texts()) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        try {
            screenshot(shown.activity, png);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            System.out.println("No screenshot: " + e);
        }
    }

    /** The manifest's MAIN/LAUNCHER activity of the app's own package. */
    public static ActivityInfo launcherActivity(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
        }
        return found.get(0).activityInfo;
    }

    /**
     * Launches the launcher activity and follows the screen it starts; the launcher itself when it
     * starts none within the wait. Needs @GraphicsMode(NATIVE): the splash holds its first frame
     * until it moves on, and Robolectric's legacy graphics draws no frame after a held one.
     */
    public static Shown launch() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = launcherActivity(app);
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, info.name);
        Activity launcher = Robolectric.buildActivity(activityClass(info.name), intent).setup().get();

        ShadowApplication shadowApp = shadowOf(app);
        Intent next = null;
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowApp.getNextStartedActivity();
            if (next == null) {
                sleep(10);
            }
        }
        if (next == null || next.getComponent() == null) {
            return new Shown(app, launcher, launcher);
        }
        Activity activity = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return new Shown(app, launcher, activity);
    }

    /** Lays the window out at 480×800 and writes it as a PNG. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collectFragments(FragmentManager manager, List<String> names) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getName());
                collectFragments(fragment.getChildFragmentManager(), names);
            }
        }
    }

    static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Activity not in the build: " + name, e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
