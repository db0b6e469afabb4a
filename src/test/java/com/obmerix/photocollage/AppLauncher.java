package com.obmerix.photocollage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user would: the launcher activity of the manifest, with the storage permissions
 * it asks for granted, then the screen it opens after its 2.5 s. Each screen reached is written to
 * target/screen-&lt;name&gt;.png. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the first activity starts, so a permission check in
        // its onCreate already sees them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Follows the chain of screens: each pass starts the intent the previous screen sent. The
        // loop ends only when a screen starts no further activity.
        while (intent != null) {
            Activity activity = start(intent);
            // Advances the main looper clock by 2.5 s, so delayed posts such as the launcher's
            // timed move to the next screen run now.
            ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
            settle();
            capture(activity);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        // Only the component's class name is used, so an intent without a component throws a
        // NullPointerException here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets background work (picture loading) finish and its results reach the screen. */
    static void settle() throws InterruptedException {
        // Twenty pauses of 50 ms give background threads about 1 s of real time, and after each
        // pause the main looper runs what they posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Writes what the activity shows to target/screen-&lt;activity&gt;.png. */
    static File capture(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 × 1920 measure and layout makes the capture independent of the emulated
        // screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist, or
        // FileOutputStream throws a FileNotFoundException. A later screen of the same class
        // overwrites the file.
        File file = new File("target", "screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
