package com.mellemex.glitchvideoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import catalogserver.CatalogServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import utils.AppCatalog;

/**
 * The start command (README): boots the app as Android does, from the manifest's launcher activity
 * with the real Application, lets each screen hand over to the next, and writes a PNG of every screen
 * it shows under target/screens/. Storage access is granted up front, as by a user who allowed it before;
 * the stand-in catalog and feedback server runs on 127.0.0.1 and the app's addresses point at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        CatalogServer server = new CatalogServer();
        AppCatalog.appsUrl = server.url("/apps");
        AppCatalog.feedbackUrl = server.url("/feedback");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= Integer.getInteger("screens", 2); n++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            shot(activity, new File(dir, n + "-" + cls.getSimpleName() + ".png"));
            next = null;
            for (int ms = 0; ms < 15000 && next == null; ms += 100) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("screen " + n + ": " + cls.getName() + (next == null ? "" : " -> " + next.getComponent().getClassName()));
        }
        server.stop();
    }

    /** Writes a PNG of the activity's window (under @GraphicsMode(NATIVE)). */
    public static void shot(Activity activity, File file) throws Exception {
        file.getParentFile().mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
