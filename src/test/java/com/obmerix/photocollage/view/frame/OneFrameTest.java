/*
 * Drives the one-photo frame editor under Robolectric. Each test builds the launch intent the way
 * the frame tabs do, taps bottom-bar tools, answers the activities the editor starts, and asserts
 * on views, toasts, files and the frame database. The static helpers here are also used by
 * TwoFrameTest, so changing their parameters or assumptions affects both suites. Tests that
 * download or save first empty and recreate the frame folders, because keptOffline counts the
 * files in them. After each step, open and pick call EditorTest.idle so that later assertions see
 * settled state.
 */
package com.obmerix.photocollage.view.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.model.IFrame;
import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;
import com.obmerix.photocollage.view.drawlib.FreeView;
import com.obmerix.photocollage.view.editor.EditorTest;
import com.obmerix.photocollage.view.pick.PickPhotoActivity;
import com.obmerix.photocollage.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.collage.online.category.TempFrameAdapter;
import app.frame.model.FrameDatabase;
import app.frame.model.TextItem;
import app.network.RetrofitClient;
import app.ui.ids.ViewIds;

/** The one-photo frame editor, on stored frames and on frames from the frames server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // flips draw through a matrix
public class OneFrameTest {
    /**
     * Used only to read string resources, which are compared with toast texts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The stored frames one_0, two_1 and one_2, as the offline tab sends them. */
    static ArrayList<IFrame> stored() throws Exception {
        // Each name is written into both the thumbnail folder and the temp folder. The IFrame gets
        // the thumbnail path, the temp path and 0, unlike online(), where the third value follows
        // the name's suffix.
        ArrayList<IFrame> frames = new ArrayList<>();
        for (String name : new String[] {"one_0.png", "two_1.png", "one_2.png"}) {
            FramesTest.png(SplashActivity.thumbDir, name);
            FramesTest.png(SplashActivity.tempDir, name);
            frames.add(new IFrame(new File(SplashActivity.thumbDir, name).getPath(), new File(SplashActivity.tempDir, name).getPath(), 0));
        }
        return frames;
    }

    /** The first frames of the server's first category, as the online tab sends them. */
    static ArrayList<IFrame> online() {
        ArrayList<IFrame> frames = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Worked through: i=0 gives frame00_2 with 2, i=1 gives frame01_1 with 1, i=2 gives
            // frame02_1 with 1, and i=3 gives frame03_2 with 2. So indices 1 and 2 carry 1, and
            // indices 0 and 3 carry 2, which is what the list sizes in both suites rely on.
            String url = FramesTest.server() + "files/1-Flowers/frame0" + i + "_" + (i % 3 == 0 ? 2 : 1) + ".png";
            frames.add(new IFrame(url, url, i % 3 == 0 ? 2 : 1));
        }
        return frames;
    }

    /**
     * Generic so that both editors can be opened. setup() runs create, start and resume before
     * idling, and the intent extras frame_position, is_online and list_frame must match the keys
     * the editors read.
     */
    static <T extends Activity> T open(Class<T> type, ArrayList<IFrame> frames, int position, boolean online) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("frame_position", position)
                .putExtra("is_online", online).putParcelableArrayListExtra("list_frame", frames);
        T editor = Robolectric.buildActivity(type, intent).setup().get();
        EditorTest.idle();
        return editor;
    }

    static void tool(Activity editor, int bar, int index) throws InterruptedException {
        // Taps the item at index inside the rvBottomView list found under the given bar. The
        // indices used in the tests are 0 frames, 1 image, 2 blur, 6 text, 7 draw and 9 flip.
        EditorTest.tap(editor.findViewById(bar), ViewIds.rvBottomView, index);
    }

    /** Answers the picker the editor opened with the test's photo. */
    static void pick(Activity editor, int request) throws Exception {
        // Consumes the next started-for-result intent, so each pick must match exactly one pending
        // request. If nothing was started, asked is null and the next line throws.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PickPhotoActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(request, asked.requestCode);
        // Answers with RESULT_OK and photo_path set to EditorTest's photo file, reusing the
        // request's own intent as the one answered.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("photo_path", EditorTest.photoFile()));
        EditorTest.idle();
    }

    static Bitmap shown(Activity editor, int photo) {
        // Throws ClassCastException if the slot's drawable is not app.animation.BitmapDrawable.
        return ((app.animation.BitmapDrawable) ((ImageViewTouchFrame) editor.findViewById(photo)).getDrawable()).bitmap;
    }

    private static Bitmap shown(OneFrameActivity editor) {
        return shown(editor, ViewIds.photoView);
    }

    @Test
    public void frameListHoldsTheOnePhotoFramesAndTheChosenOneIsKept() throws Exception {
        OneFrameActivity editor = open(OneFrameActivity.class, stored(), 2, false);
        RecyclerView list = editor.findViewById(ViewIds.rvListFrameSub);
        TempFrameAdapter frames = (TempFrameAdapter) list.getAdapter();
        assertEquals(2, frames.getItemCount());
        // Same picker request code, 728, whether reached through the image tool here or through
        // ivAdd in the other tests.
        assertEquals(1, frames.selectedPosition); // one_2 is second among the one-photo frames

        // Tool 0 shows the frame list, and the tap is then dispatched through the decor view to
        // its first item.
        tool(editor, ViewIds.bottomViewFrame, 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        EditorTest.tap(editor.getWindow().getDecorView(), ViewIds.rvListFrameSub, 0);
        assertEquals(0, frames.selectedPosition);
        // The suffixes depend on the frame folders being named .THUMB and .TEMP.
        assertTrue(editor.thumbUrl.endsWith(".THUMB/one_0.png"));
        assertTrue(editor.getTempUrl().endsWith(".TEMP/one_0.png"));
    }

    @Test
    public void imageToolPicksThePhotoThatFillsTheFrame() throws Exception {
        OneFrameActivity editor = open(OneFrameActivity.class, stored(), 0, false);
        tool(editor, ViewIds.bottomViewFrame, 1);
        pick(editor, 728);
        assertEquals(120, shown(editor).getWidth());
        // Once a photo fills the frame, the add button is hidden.
        assertEquals(View.GONE, editor.findViewById(ViewIds.ivAdd).getVisibility());
    }

    @Test
    public void toolsNeedThePhotoThenFlipAndBlurIt() throws Exception {
        OneFrameActivity editor = open(OneFrameActivity.class, stored(), 0, false);
        tool(editor, ViewIds.bottomViewFrame, 9); // flip horizontal
        // With no photo yet, the flip does nothing but toast require_image.
        assertEquals(app.getString(R.string.require_image), ShadowToast.getTextOfLatestToast());

        editor.findViewById(ViewIds.ivAdd).performClick();
        pick(editor, 728);
        // Red at (5,5) before the flip and blue after it, so the test photo must differ between
        // its mirrored left and right edges.
        assertEquals(Color.RED, shown(editor).getPixel(5, 5));
        tool(editor, ViewIds.bottomViewFrame, 9);
        assertEquals(Color.BLUE, shown(editor).getPixel(5, 5));

        tool(editor, ViewIds.bottomViewFrame, 2); // blur
        SeekBar blur = editor.findViewById(ViewIds.sb_blur);
        assertTrue(blur.isShown());
        // The reference is kept so that the bitmap's identity can be compared after the blur.
        Bitmap flipped = shown(editor);
        blur.setProgress(60);
        // setProgress alone reports fromUser as false, so the registered listener is called
        // directly with true, as a user drag reports it.
        shadowOf(blur).getOnSeekBarChangeListener().onProgressChanged(blur, 60, true);
        EditorTest.idle();
        // The renderer is a stand-in that hands the picture back: the photo is rendered anew.
        assertNotSame(flipped, shown(editor));
        // The flip survives the blur's re-render.
        assertEquals(Color.BLUE, shown(editor).getPixel(5, 5));
    }

    @Test
    public void textIsAddedAndEditedAndDrawingDoneKeepsTheStrokes() throws Exception {
        OneFrameActivity editor = open(OneFrameActivity.class, stored(), 0, false);
        editor.findViewById(ViewIds.ivAdd).performClick();
        pick(editor, 728);
        tool(editor, ViewIds.bottomViewFrame, 6); // text
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(818, asked.requestCode);
        // The shared text bitmap (400 by 200) is put in place before the result is delivered,
        // because receiveResult handles the result synchronously.
        MyApplication.getInstance().textBitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("ITEM_TEXT", new TextItem("Hi", 0, null, 30, 0, 0, 0, 255, 0, 0)));
        TextStickerViewEdit text = editor.textStickerEdit;
        // The sticker view is laid out and drawn on a 1000 by 1000 canvas before the touch, since
        // the touch aims at editRect's centre.
        text.layout(0, 0, 1000, 1000);
        text.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, text.editRect.exactCenterX(), text.editRect.exactCenterY(), 0));
        asked = shadowOf(editor).getNextStartedActivityForResult();
        // Touching an existing sticker asks with 819, not 818, so the result edits that text
        // instead of adding a new one.
        assertEquals(819, asked.requestCode);
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("ITEM_TEXT", new TextItem("Bye", 0, null, 30, 0, 0, 0, 255, 0, 0)));
        // The same sticker now holds the new content.
        assertEquals("Bye", text.getItemText().content);

        tool(editor, ViewIds.bottomViewFrame, 7); // draw
        FreeView free = editor.findViewById(ViewIds.freeViewFrame);
        // One down, move and up sequence makes a single stroke, and pressing done keeps it as one
        // saved path.
        free.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        free.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        free.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 50, 0));
        editor.findViewById(ViewIds.ivDoneFrame).performClick();
        assertEquals(1, free.savedPaths.size());
    }

    @Test
    public void saveNeedsAPhotoThenWritesThePictureAndKeepsTheChosenOnlineFrame() throws Exception {
        // Clearing the root and recreating both folders leaves keptOffline's one-file check able
        // to see only this test's download.
        SplashActivity.deleteRecursively(new File(SplashActivity.rootDir));
        new File(SplashActivity.thumbDir).mkdirs();
        new File(SplashActivity.tempDir).mkdirs();
        ArrayList<IFrame> frames = online();
        OneFrameActivity editor = open(OneFrameActivity.class, frames, 1, true);
        editor.findViewById(ViewIds.txtSaveFrame).performClick();
        assertEquals(app.getString(R.string.fill_image), ShadowToast.getTextOfLatestToast());

        editor.findViewById(ViewIds.ivAdd).performClick();
        pick(editor, 728);
        // Among the one-photo online frames (indices 1 and 2 of online()), list item 1 is
        // frame02_1, which is why frames.get(2) is expected below.
        EditorTest.tap(editor.getWindow().getDecorView(), ViewIds.rvListFrameSub, 1); // frame02_1
        editor.findViewById(ViewIds.txtSaveFrame).performClick();
        // EditorTest.preview yields the started preview intent, and its key_preview path must
        // point to a written file.
        assertTrue(new File(EditorTest.preview().getStringExtra("key_preview")).exists());
        keptOffline("one_lm", frames.get(2).thumb);
    }

    @Test
    public void aDownloadThatIsNoPictureKeepsNothing() throws Exception {
        SplashActivity.deleteRecursively(new File(SplashActivity.rootDir));
        new File(SplashActivity.thumbDir).mkdirs();
        new File(SplashActivity.tempDir).mkdirs();
        OneFrameActivity editor = open(OneFrameActivity.class, online(), 1, true);
        // The URL points at an API endpoint rather than at a picture, so the download gets a
        // response that cannot be kept as a frame.
        String notAPicture = FramesTest.server() + "api/application/" + RetrofitClient.applicationId + "/";
        editor.thumbUrl = notAPicture;
        editor.setTempUrl(notAPicture);
        // doInBackground is called directly, on the test thread, so the checks below run after it
        // has returned.
        editor.new DownloadFrameTask().doInBackground();
        assertEquals(0, new File(SplashActivity.tempDir).list().length);
        assertTrue(new FrameDatabase(app).listThumbnails().isEmpty());
    }

    /** The frame was downloaded into the frame folders under its kind and recorded. */
    static void keptOffline(String prefix, String thumb) throws InterruptedException {
        // The download finishes off the test thread, so the count of files in the temp folder is
        // polled until it is exactly one.
        FramesTest.waitUntil(() -> new File(SplashActivity.tempDir).list().length == 1);
        assertTrue(new File(SplashActivity.thumbDir).list()[0].startsWith(prefix));
        // The first recorded thumbnail must be the chosen frame's thumb URL.
        assertEquals(thumb, new FrameDatabase(RuntimeEnvironment.getApplication()).listThumbnails().get(0));
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeLeaving() throws Exception {
        backClosesTheFrameListThenAsks(open(OneFrameActivity.class, stored(), 0, false), ViewIds.bottomViewFrame, ViewIds.rvListFrameSub);
    }

    static void backClosesTheFrameListThenAsks(Activity editor, int bar, int list) throws InterruptedException {
        // Tool 0 opens the list, so the first back closes that panel without finishing the editor.
        tool(editor, bar, 0);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(list).getVisibility());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        // The second back asks with exit_frame, and the positive button finishes the editor.
        assertEquals(editor.getString(R.string.exit_frame), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorTest.idle();
        assertTrue(editor.isFinishing());
    }
}
