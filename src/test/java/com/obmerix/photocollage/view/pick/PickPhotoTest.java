/*
 * Drives the photo picker activity under Robolectric against a media provider whose rows are files
 * each test writes to external storage. A test fills the provider and starts the picker with a
 * type extra through open; taps go through a helper that lays out a RecyclerView so its cells
 * exist, then runs the main looper. The tests check the grid and album list, a single pick into
 * the editor, a multi-pick into the collage with its tray and limit, returning a path as a result,
 * taking a camera photo, and how back behaves. The provider's path list is static, so open clears
 * it before each use.
 */
package com.obmerix.photocollage.view.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.FileProviderRoots;
import com.obmerix.photocollage.model.Image;
import com.obmerix.photocollage.view.collage.PhotoCollageActivity;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.ids.ViewIds;

/** The picker's jobs over a small shadow MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {
    /**
     * The Robolectric application, used to read string resources and to reach the shadows of the
     * package manager and of permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** MediaStore rows, newest first, as the media provider answers a DATE_TAKEN DESC query. */
    public static class Media extends ContentProvider {
        /**
         * Shared by every instance and every test. Each row's _data is the entry itself and rows
         * come back in list order, so the order a test passes paths in is the date order the
         * picker sees.
         */
        static final List<String> paths = new ArrayList<>();

        /**
         * Reporting true marks the provider as loaded, so Robolectric can hand it queries.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_id", "bucket_display_name", "bucket_id"});
            for (int i = 0; i < paths.size(); i++) {
                // Prefixing "/" keeps getParentFile from being null even for a null entry, which
                // becomes "/null" by string concatenation and still yields a row, with null _data.
                File folder = new File("/" + paths.get(i)).getParentFile();
                cursor.addRow(new Object[]{paths.get(i), i, folder.getName(), folder.getPath().hashCode()});
            }
            return cursor;
        }

        /**
         * Writes are not supported: they change nothing and report no type, no new row and no
         * count.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        FileProviderRoots.forget();
    }

    /**
     * Writes size zero bytes to folder/name under the external storage directory, making folders
     * as needed, and returns the file's path. A size of 0 makes an empty file, which the tests
     * expect the picker to leave out.
     */
    private static String photo(String folder, String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getPath();
    }

    /**
     * Replaces the rows, registers Media for the authority "media", which is the MediaStore
     * authority, so the picker's MediaStore queries reach it, then starts the picker with type
     * under type_photo and drives it through create, start and resume. With no paths the gallery
     * is empty.
     */
    private PickPhotoActivity open(int type, String... paths) {
        // Clearing is needed because paths is static and would otherwise keep rows from an earlier
        // test.
        Media.paths.clear();
        for (String path : paths) Media.paths.add(path);
        Robolectric.setupContentProvider(Media.class, "media");
        Intent intent = new Intent(app, PickPhotoActivity.class).putExtra("type_photo", type);
        return Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().get();
    }

    /**
     * Four rows in newest-first order: c.jpg, b.jpg and a.jpg of 10 bytes, with an empty file
     * between the last two. Grid cell 0 is the camera, so cells 1 to 3 are c, b and a, and
     * displayedImages index 0 is c.
     */
    private PickPhotoActivity openThree(int type) throws Exception {
        return open(type, photo("DCIM/Camera", "c.jpg", 10), photo("Pictures/Beach", "b.jpg", 10),
                photo("DCIM/Camera", "empty.jpg", 0), photo("DCIM/Camera", "a.jpg", 10));
    }

    /**
     * A RecyclerView has no view holders until it is measured and laid out, so this lays it out at
     * 1080 by 4000 pixels, tall enough that the cell at position exists. It then clicks that cell
     * and runs what the click posted to the main looper.
     */
    private static void tap(PickPhotoActivity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void browseListsPhotosNewestFirstAndNarrowsToAnAlbum() throws Exception {
        PickPhotoActivity activity = openThree(200);
        RecyclerView grid = activity.findViewById(ViewIds.rvPhotos);
        assertEquals(4, grid.getAdapter().getItemCount()); // camera + three non-empty photos
        // c.jpg is the first row Media returns, so it heads displayedImages, which holds the
        // photos without the camera cell.
        assertTrue(activity.displayedImages.get(0).path.endsWith("Camera/c.jpg"));

        // Tapping the album bar shows the album list.
        activity.findViewById(ViewIds.viewAlbum).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.rvAlbum).getVisibility());
        List<String> names = new ArrayList<>();
        for (app.text.model.TextStyle album : activity.albums) names.add(album.text);
        // The all-images entry comes first, then Beach, then Camera, though Camera's rows come
        // first from Media; album 0 counts only the 3 non-empty photos.
        assertEquals(List.of(app.getString(R.string.action_all_images), "Beach", "Camera"), names);
        assertEquals(3, activity.albums.get(0).size);

        // Position 2 is Camera. Choosing it shows its name, hides the list and leaves c.jpg and
        // a.jpg in the grid.
        tap(activity, ViewIds.rvAlbum, 2);
        assertEquals("Camera", text(activity, ViewIds.tvAlbumName));
        assertEquals(View.GONE, activity.findViewById(ViewIds.rvAlbum).getVisibility());
        assertEquals(2, activity.displayedImages.size());
    }

    @Test
    public void aPhotoWithoutAPathSaysThePhotosCouldNotLoad() {
        // Casting null passes one null entry rather than a null array, so Media returns one row
        // with no _data, and the picker is expected to show a toast rather than fail.
        open(200, (String) null);
        assertEquals(app.getString(R.string.msg_load_photos_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyGalleryShowsOnlyTheCamera() {
        // With no rows the grid has only the camera cell and there is a single album.
        PickPhotoActivity activity = open(200);
        assertEquals(1, ((RecyclerView) activity.findViewById(ViewIds.rvPhotos)).getAdapter().getItemCount());
        assertEquals(1, activity.albums.size());
    }

    @Test
    public void pickOneOpensTheEditor() throws Exception {
        PickPhotoActivity activity = openThree(200);
        // Cell 2 is b.jpg, since cell 0 is the camera; with type 200 the pick goes straight to the
        // editor with its path.
        tap(activity, ViewIds.rvPhotos, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("photo_path").endsWith("Beach/b.jpg"));
    }

    @Test
    public void pickManyFillsTheTrayAndOpensTheCollage() throws Exception {
        PickPhotoActivity activity = openThree(100);
        // With type 100 the start button refuses with a toast while nothing is picked.
        activity.findViewById(ViewIds.btnStartTwo).performClick();
        assertEquals(app.getString(R.string.msg_min_photo), ShadowToast.getTextOfLatestToast());

        // Tapping c.jpg twice and a.jpg once gives 3 picks. c.jpg's number counts its 2 picks, and
        // the tray holds one cell per pick.
        tap(activity, ViewIds.rvPhotos, 1);
        tap(activity, ViewIds.rvPhotos, 1);
        tap(activity, ViewIds.rvPhotos, 3);
        assertTrue(text(activity, ViewIds.tvCountTwo).endsWith("(3/18)"));
        assertEquals(2, activity.displayedImages.get(0).number);
        assertEquals(3, ((RecyclerView) activity.findViewById(ViewIds.rvSubPhotos)).getAdapter().getItemCount());

        tap(activity, ViewIds.rvSubPhotos, 0); // the tray cell's delete
        // Removing the first tray cell takes one of c.jpg's picks, dropping its number from 2 to
        // 1.
        assertEquals(2, activity.selectedImages.size());
        assertEquals(1, activity.displayedImages.get(0).number);

        // Two picks now meet the minimum, so the collage opens with 2 paths.
        activity.findViewById(ViewIds.btnStartTwo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getStringArrayListExtra("list_path").size());

        // Delete all empties the tray, resets the count and clears the grid's selected mark.
        activity.findViewById(ViewIds.ivDeleteAllTwo).performClick();
        assertEquals(0, activity.selectedImages.size());
        assertTrue(text(activity, ViewIds.tvCountTwo).endsWith("(0/18)"));
        assertEquals(false, activity.displayedImages.get(0).isSelected);

        // Nineteen calls with the same path stop at 18, and the one past the limit shows the limit
        // toast.
        for (int i = 0; i < 19; i++) activity.onPhotoSelected(new Image(activity.displayedImages.get(0).path));
        assertEquals(18, activity.selectedImages.size());
        assertEquals(app.getString(R.string.msg_max_image_15), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickForResultReturnsThePath() throws Exception {
        // With type 217 a tap on cell 1, c.jpg, finishes the picker with RESULT_OK and the path
        // instead of opening another screen.
        PickPhotoActivity activity = openThree(217);
        tap(activity, ViewIds.rvPhotos, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("photo_path").endsWith("c.jpg"));
    }

    @Test
    public void cameraPhotoIsTakenLikeATap() throws Exception {
        // The camera cell needs the CAMERA permission and an app that answers
        // ACTION_IMAGE_CAPTURE, so the test grants the one and registers the other.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // As on a device, Pictures lies inside the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Cell 0 is the camera; the capture intent asks for its output through the app's
        // FileProvider authority.
        PickPhotoActivity activity = openThree(300);
        tap(activity, ViewIds.rvPhotos, 0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.obmerix.photocollage.fileprovider", output.getAuthority());

        // The result carries no data, so the returned path is the one the picker chose before
        // starting the camera: a file in Pictures whose name starts with IMG_.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("photo_path");
        assertTrue(path, path.contains("Pictures/IMG_"));
    }

    @Test
    public void backClosesTheAlbumListFirst() throws Exception {
        // Back from ivBack first closes the open album list and keeps the picker; a second back
        // finishes it.
        PickPhotoActivity activity = openThree(200);
        activity.findViewById(ViewIds.viewAlbum).performClick();
        activity.findViewById(ViewIds.ivBack).performClick();
        assertEquals(View.GONE, activity.findViewById(ViewIds.rvAlbum).getVisibility());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
