/*
 * Drives the studio screen of saved pictures and the picture preview under Robolectric, using
 * one-byte PNG files written with chosen ages into a PhotoCollage folder under external storage.
 * openStudio writes three files and waits until the list holds them under two day headers. row
 * lays out the list so a cell can be clicked, select starts selection mode with a long press, and
 * action taps a selection menu entry once the tap delay has passed. The tests cover listing and
 * headers, the empty state, day comparison across a clock change, opening the preview and
 * reloading on return, selecting, deleting, sharing, the path dialog and the preview's buttons.
 */
package com.obmerix.photocollage.view.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.FileProviderRoots;
import com.obmerix.photocollage.model.Image;
import com.obmerix.photocollage.view.main.MainActivity;
import com.obmerix.photocollage.view.preview.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.frame.util.BitmapLoader;
import app.ui.edit.studio.delete.AlbumAdapter;
import app.ui.ids.ViewIds;

/** The studio's jobs over PNGs put into the save folder, and the preview's. */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {
    /**
     * One day in milliseconds, 86,400,000, used to age files into the past.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The save folder the studio reads. Tests write files here, and noPicturesShowsTheEmptyState
     * expects the studio itself to make it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "PhotoCollage");

    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    /**
     * Writes a one-byte file named name into the save folder and sets its modified time age
     * milliseconds in the past: 0 is now and 2 * DAY is two days ago. The tests expect the studio
     * to order and group pictures by this time.
     */
    private File png(String name, long age) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1});
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    /**
     * Polls up to 100 times 50 ms apart, about 5 seconds, until the list has size entries.
     * Sleeping lets background loading progress, and idling the main looper runs what it posted.
     * The final assert fails the test if the size is never reached.
     */
    private static void waitForList(StudioActivity studio, int size) throws InterruptedException {
        for (int i = 0; i < 100 && studio.getItems().size() != size; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(size, studio.getItems().size());
    }

    /** Two pictures today and one two days ago: [today (2), new, newer, old day (1), old]. */
    private ActivityController<StudioActivity> openStudio() throws Exception {
        png("old.png", 2 * DAY);
        png("a.png", 60_000);
        png("b.png", 0);
        ActivityController<StudioActivity> controller = Robolectric.buildActivity(StudioActivity.class).setup();
        // setup runs create, start and resume, but the list fills later, so this waits for its 5
        // entries.
        waitForList(controller.get(), 5);
        // The controller is returned instead of the activity so a test can pause, stop and resume
        // it.
        return controller;
    }

    /**
     * Measures and lays out the album list at 1080 by 6000 so every cell of the five-entry list
     * has a view holder, then returns the view of the cell at position.
     */
    private static View row(StudioActivity studio, int position) {
        RecyclerView list = studio.findViewById(ViewIds.recyclerAlbum);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A long click on a cell's slRoot starts selection mode with that picture selected; the
     * adapter is returned for its action mode.
     */
    private static AlbumAdapter select(StudioActivity studio, int position) {
        row(studio, position).findViewById(R.id.slRoot).performLongClick();
        return studio.getAlbumAdapter();
    }

    /**
     * Calls the action mode callback directly with a menu item of the given id, as a tap on that
     * menu entry would.
     */
    private static void action(AlbumAdapter adapter, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // delete and share ignore taps within 800 ms
        adapter.getActionModeCallback().onActionItemClicked(adapter.actionMode, new RoboMenuItem(id));
    }

    @Test
    public void listsPicturesNewestFirstUnderDayHeaders() throws Exception {
        StudioActivity studio = openStudio().get();
        // Entry 0 is today's header, counting b.png and a.png.
        Image today = (Image) studio.getItems().get(0);
        assertTrue(today.isSection);
        assertEquals(2, today.numberSection);
        // b.png, written now, comes before a.png, written a minute earlier.
        assertEquals("b.png", ((Image) studio.getItems().get(1)).name);
        // Entry 3 is the older day's header, holding old.png alone.
        assertEquals(1, ((Image) studio.getItems().get(3)).numberSection);
        // The header cell shows its count followed by the items word.
        assertEquals("2 " + app.getString(R.string.text_items), ((TextView) row(studio, 0).findViewById(ViewIds.tvNumber)).getText().toString());
        assertEquals(View.GONE, studio.findViewById(ViewIds.imageEmpty).getVisibility());
    }

    @Test
    public void noPicturesShowsTheEmptyState() throws Exception {
        // Storage is mounted and no file is written here. The loop polls up to 40 times 50 ms
        // apart for the empty text.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
        for (int i = 0; i < 40 && studio.findViewById(ViewIds.tvEmpty).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, studio.findViewById(ViewIds.tvEmpty).getVisibility());
        assertEquals(View.GONE, studio.findViewById(ViewIds.recyclerAlbum).getVisibility());
        assertTrue(folder.isDirectory()); // made where pictures are saved and looked for
    }

    @Test
    public void daysAreToldApartAcrossAClockChangeAndAHeaderOfNoImageShowsNothing() throws Exception {
        // The default zone is global, so it is saved and restored in finally to keep later tests
        // in their own zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try { // 8 March 2026 has 23 hours there
            // Calendar.add moves one calendar day, to noon on the 9th. The two dates must count as
            // different days even though they are less than a full DAY apart.
            Calendar day = new GregorianCalendar(2026, Calendar.MARCH, 8, 12, 0);
            Date first = day.getTime();
            day.add(Calendar.DAY_OF_MONTH, 1);
            assertTrue(BitmapLoader.isDifferentDay(first, day.getTime()));
        } finally {
            TimeZone.setDefault(zone);
        }

        StudioActivity studio = openStudio().get();
        // getItems accepts any object, so a plain String is put where a header goes; binding it
        // must still give a cell.
        studio.getItems().add(0, "header");
        studio.getAlbumAdapter().notifyDataSetChanged();
        assertNotNull(row(studio, 0));
    }

    @Test
    public void tapOpensThePreviewAndItsBackReloadsTheStudio() throws Exception {
        ActivityController<StudioActivity> controller = openStudio();
        StudioActivity studio = controller.get();
        // Cell 4 is old.png. Tapping outside selection mode opens the preview with its path.
        row(studio, 4).findViewById(R.id.slRoot).performClick();
        Intent preview = shadowOf(studio).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("key_preview").endsWith("PhotoCollage/old.png"));

        // The studio is paused and stopped as if covered by the preview, and old.png is removed
        // meanwhile. When the studio resumes after the preview's back, it reloads to today's
        // header, b and a only.
        controller.pause().stop();
        new File(folder, "old.png").delete();
        Robolectric.buildActivity(PreviewActivity.class, preview).setup().get().onBackPressed();
        controller.start().resume();
        waitForList(studio, 3);
    }

    @Test
    public void longPressSelectsAndAHeaderSelectsItsDay() throws Exception {
        StudioActivity studio = openStudio().get();
        // Long-pressing b.png starts selection with one picture.
        AlbumAdapter adapter = select(studio, 1);
        assertTrue(adapter.isSelectionMode());
        assertEquals(app.getString(R.string.text_selected) + " (1)", adapter.actionMode.getTitle().toString());

        // Tapping the older day's header mark selects that day's picture, old.png, and leaves
        // today's a.png unselected.
        row(studio, 3).findViewById(ViewIds.imageSelected).performClick();
        assertEquals(app.getString(R.string.text_selected) + " (2)", adapter.actionMode.getTitle().toString());
        assertTrue(((Image) studio.getItems().get(4)).isSelected);
        assertFalse(((Image) studio.getItems().get(2)).isSelected);

        // Select all counts pictures only, not headers: 3.
        action(adapter, R.id.all);
        assertEquals(3, adapter.getSelectedCount());
    }

    @Test
    public void deleteRemovesTheFilesAndDropsAnEmptyDay() throws Exception {
        StudioActivity studio = openStudio().get();
        // old.png is selected by long press, and b.png is added by a tap, which in selection mode
        // selects instead of opening the preview.
        AlbumAdapter adapter = select(studio, 4);
        row(studio, 1).findViewById(R.id.slRoot).performClick();
        action(adapter, R.id.delete);
        // Deleting asks first; the positive button confirms, and idling runs the removal.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(new File(folder, "old.png").exists());
        assertFalse(new File(folder, "b.png").exists());
        assertTrue(new File(folder, "a.png").exists());
        // Only today's header and a.png remain: the older day's header goes with its last picture,
        // and today's header now counts 1.
        assertEquals(2, studio.getItems().size());
        assertEquals(1, ((Image) studio.getItems().get(0)).numberSection);
        // The first broadcast asks the media scanner to rescan a deleted file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void shareSendsTheSelectedPictures() throws Exception {
        StudioActivity studio = openStudio().get();
        // b.png and a.png are selected.
        AlbumAdapter adapter = select(studio, 1);
        row(studio, 2).findViewById(R.id.slRoot).performClick();
        action(adapter, R.id.share);
        // Share opens a chooser wrapping one ACTION_SEND_MULTIPLE with a content URI per picture
        // from the app's FileProvider.
        Intent chooser = shadowOf(studio).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.obmerix.photocollage.fileprovider", uris.get(0).getAuthority());

        ((Image) studio.getItems().get(2)).file = new File(app.getFilesDir(), "a.png"); // not shareable
        // Sharing again, with a.png's file now in the app's files directory, shows the failure
        // toast instead.
        action(adapter, R.id.share);
        assertEquals(app.getString(R.string.msg_share_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pathItemShowsTheSaveFolder() throws Exception {
        // No files are needed; the path menu item opens a dialog that stays showing.
        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
        shadowOf(studio).clickMenuItem(R.id.actionPath);
        assertNotNull(studio.getPathDialog());
        assertTrue(studio.getPathDialog().isShowing());
    }

    @Test
    public void previewDeletesSharesSetsAsAndGoesHome() throws Exception {
        File picture = png("p.png", 0);
        // One chooser activity is registered for ACTION_CHOOSER and for ACTION_ATTACH_DATA of
        // images, so both intents resolve in the package manager.
        ComponentName chooser = new ComponentName(app.getPackageName(), "Chooser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        IntentFilter wallpaper = new IntentFilter(Intent.ACTION_ATTACH_DATA, "image/*");
        wallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, wallpaper);
        Intent open = new Intent(app, PreviewActivity.class).putExtra("key_preview", picture.getPath());
        // A preview of a path in the app's files directory fails to share and shows a toast.
        Intent unshareable = new Intent(app, PreviewActivity.class).putExtra("key_preview", new File(app.getFilesDir(), "p.png").getPath());
        Robolectric.buildActivity(PreviewActivity.class, unshareable).setup().get().findViewById(ViewIds.llShare).performClick();
        assertEquals(app.getString(R.string.msg_share_failed), ShadowToast.getTextOfLatestToast());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();

        // Share and wallpaper each start a chooser, read from the application's shadow; the
        // intents inside are ACTION_SEND and ACTION_ATTACH_DATA.
        preview.findViewById(ViewIds.llShare).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        preview.findViewById(ViewIds.llWallpaper).performClick();
        Intent attach = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // Delete asks in deleteDialog; confirming and idling removes the file and finishes the
        // preview.
        preview.findViewById(ViewIds.llDelete).performClick();
        preview.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picture.exists());
        assertTrue(preview.isFinishing());

        // A second preview of the same path still opens after the file is gone. Home starts
        // MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        PreviewActivity other = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        shadowOf(other).clickMenuItem(R.id.actionHome);
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
