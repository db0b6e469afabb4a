/*
 * Covers the splash screen, the home screen and leaving the app. The splash tests either grant
 * storage permission and check the frame copy, the launch counter and the hand-off to MainActivity
 * at 2.5 seconds, or refuse it and check the toast and closing. The home tests click each tile and
 * follow the rating and exit dialogs through default SharedPreferences keys. The last test checks
 * RatingBar's arrow-key steps and how it measures its stars.
 */
package com.obmerix.photocollage.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.view.customview.RatingBar;
import com.obmerix.photocollage.view.frame.FrameActivity;
import com.obmerix.photocollage.view.pick.PickPhotoActivity;
import com.obmerix.photocollage.view.splash.SplashActivity;
import com.obmerix.photocollage.view.studio.StudioActivity;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ui.ids.ViewIds;

/** The start: splash (launch count, permission, frame copy), home tiles and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Used for permissions, preferences, strings and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitFor(File file) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about five seconds), idling the main looper each
        // round so posted work can run. It returns quietly on timeout, so callers assert
        // afterwards.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void launchCopiesTheFramesAndOpensHomeAfterTwoAndAHalfSeconds() throws Exception {
        // Both permissions are granted so the splash copies the frames without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The frame folders are fixed when the splash class loads, maybe in an earlier test.
        SplashActivity.deleteRecursively(new File(SplashActivity.rootDir));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        File thumb = new File(SplashActivity.thumbDir, "one_0.png");
        // Waits for one_2 in the temp folder, then checks the thumbnail one_0 and the .nomedia
        // marker beside it.
        waitFor(new File(SplashActivity.tempDir, "one_2.png"));
        assertTrue(thumb.exists());
        assertTrue(new File(thumb.getParentFile(), ".nomedia").exists());
        // A first launch stores NUMBER_USED as 1 in the private preferences file.
        assertEquals(1, app.getSharedPreferences("com.obmerix.photocollage", Context.MODE_PRIVATE).getInt("NUMBER_USED", 0));

        // After 2400 ms the splash is still open, and 100 ms more (2500 ms in all) starts
        // MainActivity and finishes it.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedStoragePermissionToastsAndCloses() {
        // Without a grant, the splash starts the permission activity, which is built here from
        // that very intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent ask = shadowOf(app).getNextStartedActivity();
        ActivityController<?> permission = Robolectric.buildActivity(
                studio.permission.core.BackgroundController.PermissionActivity.class, ask).setup();
        // Request code 1, answered with -1, which is PackageManager.PERMISSION_DENIED, for both
        // permissions.
        permission.get().onRequestPermissionsResult(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{-1, -1});
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTheSliderAndItsTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SliderView slider = main.findViewById(ViewIds.imageSlider);
        // The slider holds four pages, and after four seconds of idling it has moved from page 0
        // to page 1.
        assertEquals(4, slider.getChildCount());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, slider.getCurrentPagePosition());

        int[] tiles = {ViewIds.fl_editor, ViewIds.fl_collage, ViewIds.fl_studio, ViewIds.fl_frame};
        Class<?>[] screens = {PickPhotoActivity.class, PickPhotoActivity.class, StudioActivity.class, FrameActivity.class};
        // These are parallel arrays: tile i opens screens[i] with type_photo equal to types[i]. A
        // value of 0 also matches a missing extra, since 0 is the default passed to getIntExtra.
        int[] types = {200, 100, 0, 0};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("type_photo", 0));
        }
    }

    @Test
    public void backAsksForARatingThenLaterBringsTheExitWarning() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first back shows the rating dialog instead of leaving.
        assertTrue(main.ratingDialog.isShowing());
        main.ratingDialog.findViewById(ViewIds.btn_later).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Later stores a positive time_later and key_rate false, then finishes.
        assertTrue(prefs.getLong("time_later", 0) > 0);
        assertFalse(prefs.getBoolean("key_rate", true));
        assertTrue(main.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Since time_later was just set, the next back skips the rating and shows the exit warning
        // with its ad view gone.
        again.onBackPressed();
        AlertDialog warning = again.warningDialog;
        assertTrue(warning.isShowing());
        assertEquals(View.GONE, warning.findViewById(R.id.native_ads).getVisibility());
        // No closes the warning and keeps the activity, while yes finishes it.
        warning.findViewById(R.id.tv_no).performClick();
        assertFalse(warning.isShowing());
        assertFalse(again.isFinishing());
        again.onBackPressed();
        warning.findViewById(R.id.tv_yes).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void ratingComesBackThirtyMinutesAfterLaterAndNeverStopsIt() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // time_later is set 1,800,000 ms (30 minutes) ago, so the rating dialog is shown again.
        prefs.edit().putLong("time_later", System.currentTimeMillis() - 1800000).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertNotNull(main.ratingDialog);
        main.ratingDialog.findViewById(ViewIds.btn_never).performClick();
        // Never stores key_rate true, so the next activity never creates ratingDialog and goes
        // straight to the warning.
        assertTrue(prefs.getBoolean("key_rate", false));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(null, again.ratingDialog);
        assertTrue(again.warningDialog.isShowing());
        // Idling the main looper lets posted dialog work run before the latest dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratingBarArrowsStepWithinTheStarsAndNarrowSpaceShrinksThem() {
        RatingBar bar = new RatingBar(app);
        bar.rating = 4.5f;
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // From 4.5, right goes to 5 and invalidates, a second right stays at 5, and left returns
        // to 4.5, so each arrow press moves half a star.
        bar.onKeyDown(right.getKeyCode(), right);
        assertEquals(5f, bar.rating, 0f);
        assertTrue(shadowOf(bar).wasInvalidated());
        bar.onKeyDown(right.getKeyCode(), right);
        assertEquals(5f, bar.rating, 0f); // no more than its stars
        KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        bar.onKeyDown(left.getKeyCode(), left);
        assertEquals(4.5f, bar.rating, 0f);

        Bitmap star = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bar.setProgress(star);
        bar.setProgressed(star);
        // With 40-pixel stars and at most 196 pixels of width, five stars must shrink to starWidth
        // of 39 or less, since 196 / 5 is 39.2.
        bar.measure(View.MeasureSpec.makeMeasureSpec(196, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(bar.starWidth * 5 <= 196);
    }
}
