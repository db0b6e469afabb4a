/*
 * Exercises the photo editor activity under Robolectric, from opening a generated photo through
 * its tool panels to saving. photoFile writes a 120 x 80 PNG, red on the left half and blue on the
 * right, so later checks can tell filtering, blurring and brushing apart by colour alone. open
 * starts the editor on that file and pumps the main looper while the photo loads; tool, tap and
 * row lay out a RecyclerView large enough to hold the wanted item and click it; idle and swipe
 * advance time and feed touches through the window. The public static helpers are also called from
 * the crop and frame tests.
 */
package com.obmerix.photocollage.view.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.crop.CropActivity;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.customview.filter.FilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.brush.impl.SparkBrush;
import app.brush.impl.StarBrush;
import app.brush.impl.StarStampBrush;
import app.filter.FilterItem;
import app.filter.FilterType;
import app.ui.ids.ViewIds;

/** The photo editor's jobs, from an image file the test writes. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Used for shared preferences, string resources and the activities started from the
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public static String photoFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // Columns 0 to 59 are red and 60 to 119 blue, so the seam lies at x = 60 across all 80
        // rows.
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) bitmap.setPixel(x, y, x < 60 ? Color.RED : Color.BLUE);
        // Written at the root of external storage; saves go to the PhotoCollage folder beside it.
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact Color.RED and Color.BLUE values survive decoding,
            // which the filter test checks pixel by pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    public static PhotoEditorActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtra("photo_path", photoFile());
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // At least 60 rounds of 50 ms, 3 seconds, always run so work that follows the load also
        // settles; if workingBitmap is still null, waiting goes on to at most 200 rounds, 10
        // seconds.
        for (int i = 0; i < 60 || (editor.workingBitmap == null && i < 200); i++) { // the photo loads in the background
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return editor;
    }

    private static Bitmap shown(PhotoEditorActivity editor) {
        // The foreground view holds the app's own BitmapDrawable type, not the platform one, and
        // its bitmap field is read directly; any other drawable makes this cast throw.
        return ((app.animation.BitmapDrawable) ((ImageView) editor.findViewById(ViewIds.ivEditor)).getDrawable()).bitmap;
    }

    /** Waits for the save to open the preview, and gives its intent. */
    public static Intent preview() throws InterruptedException {
        Intent preview = null;
        // Up to 100 rounds of about 200 ms each; if nothing starts, preview stays null and the
        // class-name check below fails.
        for (int i = 0; i < 100 && preview == null; i++) {
            idle();
            preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(com.obmerix.photocollage.view.preview.PreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    public static void idle() throws InterruptedException {
        // Ten rounds of a 20 ms sleep and a main-looper run, about 200 ms, giving background work
        // time to post its result and that result time to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps an item of a list, laid out wide enough to hold it. */
    public static View row(View root, int list, int position) {
        RecyclerView recycler = root.findViewById(list);
        // Both passes measure and lay out at 20000 x 20000 so every item fits; the first pass lays
        // out and requests the scroll, the second applies it, so the holder for position exists
        // when it is looked up.
        for (int pass = 0; pass < 2; pass++) { // a layout, then one with the row in view
            recycler.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 20000, 20000);
            recycler.scrollToPosition(position);
        }
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(View root, int list, int position) throws InterruptedException {
        row(root, list, position).performClick();
        idle();
    }

    public static void tool(PhotoEditorActivity editor, int index) throws InterruptedException {
        // index is the position in the bottom tool list; the tests use 0 Crop, 1 Background, 2
        // Blur, 3 Filter, 5 Sticker, 7 Draw and 9 Ratio.
        tap(editor.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, index);
    }

    @Test
    public void openShowsThePhotoOverABlurredCopy() throws Exception {
        PhotoEditorActivity editor = open();
        assertEquals(120, shown(editor).getWidth());
        // The view behind the photo holds a platform BitmapDrawable, unlike the foreground view.
        Bitmap background = ((BitmapDrawable) ((ImageView) editor.findViewById(ViewIds.ivBgEditor)).getDrawable()).getBitmap();
        // The square is the photo's top left 80 x 80, whose seam lies at three quarters of its width.
        int edge = background.getPixel(background.getWidth() * 3 / 4, background.getHeight() / 2);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0); // red and blue mixed at the seam
    }

    @Test
    public void filterRowIsRenderedOnThePhotoAndDoneKeepsIt() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 3); // Filter
        FilterView filters = editor.findViewById(ViewIds.viewFilter);
        assertEquals(View.VISIBLE, filters.getVisibility());
        Bitmap before = shown(editor);
        // Taps row 2 of the filter list; the same row is then read from the adapter so its style
        // can be compared with the one the photo view applied.
        tap(filters, ViewIds.rvCommon, 2);
        FilterItem chosen = filters.adapter.filterList.get(2);
        assertEquals(chosen.style, ((ImageViewTouchFrame) editor.findViewById(ViewIds.ivEditor)).getFilterModel().style);
        Bitmap filtered = shown(editor);
        assertNotSame(before, filtered);
        assertEquals(120, filtered.getWidth()); // a lookup row shows the photo, not its 64 x 64 table
        assertEquals(80, filtered.getHeight());
        // Far from the seam the rendered photo keeps pure red at x = 10 and pure blue at x = 110.
        assertEquals(Color.RED, filtered.getPixel(10, 40));
        assertEquals(Color.BLUE, filtered.getPixel(110, 40));
        for (FilterItem other : filters.adapter.filterList) {
            if (other.style == FilterType.HUE) assertEquals(0, other.startSize); // its own start, not the lookups' 80
        }
        // Done hides the panel and keeps the applied filter.
        filters.findViewById(ViewIds.ivDone).performClick();
        assertEquals(View.GONE, filters.getVisibility());
    }

    @Test
    public void everySparkStarAndStampIsDrawnAtAVisibleSize() {
        SparkBrush sparks = new SparkBrush();
        StarBrush stars = new StarBrush(10, 10);
        StarStampBrush stamps = new StarStampBrush(10, 10);
        Set<Float> scales = new HashSet<>();
        // Each add must append exactly one item, because the i-th element of each list is read
        // right after the i-th add; 200 rounds give enough random sizes to see more than three
        // distinct scales.
        for (int i = 0; i < 200; i++) {
            sparks.addSpark(5, 5);
            stars.addStar(5, 5);
            // A single down event at (5, 5) with no meta state.
            stamps.addStamp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            for (float scale : new float[]{sparks.sparks.get(i).scale, stars.stars.get(i).scale, stamps.stamps.get(i).scale}) {
                assertTrue(scale > 0);
                scales.add(scale);
            }
        }
        assertTrue(scales.size() > 3); // tenths, not only whole sizes
    }

    /** A finger dragged through the activity's window across a view, from and to points given as fractions of it. */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the window out
        int[] at = new int[2];
        // Window-relative coordinates, since the events go to the root view and reach the target
        // by normal dispatch.
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        // Six events 10 ms apart: step 0 is the down, steps 1 to 4 moves, step 5 the up.
        for (int step = 0; step <= 5; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each point moves a fifth of the way per step; for fromX 0.1 and toX 0.6 on a 100 px
            // view at window x 0, the x values are 10, 20, 30, 40, 50 and 60.
            float x = at[0] + view.getWidth() * (fromX + (toX - fromX) * step / 5), y = at[1] + view.getHeight() * (fromY + (toY - fromY) * step / 5);
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, action, x, y, 0));
        }
        idle();
    }

    @Test
    public void blurBarStartsAtNoBlurAndADragOnItRendersTheChainAgain() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 2); // Blur
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.llBlur).getVisibility());
        SeekBar bar = editor.findViewById(ViewIds.sb_blur);
        assertEquals(0, bar.getProgress()); // filters add no blur stage until the user asks for one
        Bitmap before = shown(editor);
        // A drag from a tenth to six tenths of the bar's width, along its middle.
        swipe(bar, 0.1f, 0.5f, 0.6f, 0.5f);
        assertTrue(bar.getProgress() > 30);
        assertNotSame(before, shown(editor));
        // The blurred render keeps the photo's 120 px width.
        assertEquals(120, shown(editor).getWidth());
    }

    private static Bitmap blurBehind(PhotoEditorActivity editor, int strength) throws InterruptedException {
        ImageView behind = editor.findViewById(ViewIds.ivBgEditor);
        android.graphics.drawable.Drawable before = behind.getDrawable();
        // The background panel has its own sb_blur, so the lookup is scoped to bgBlur to avoid
        // finding the blur tool's bar.
        SeekBar bar = editor.findViewById(ViewIds.bgBlur).findViewById(ViewIds.sb_blur);
        bar.setProgress(strength);
        // setProgress does not call the stop-tracking callback, so it is called by hand; the loop
        // below then waits for the drawable that call produces.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Compares drawable identity; up to 50 idles, about 10 seconds, until the view holds a new
        // drawable.
        for (int i = 0; i < 50 && behind.getDrawable() == before; i++) idle();
        return ((BitmapDrawable) behind.getDrawable()).getBitmap();
    }

    @Test
    public void backgroundBlurBarBlursThePictureBehind() throws Exception {
        PhotoEditorActivity editor = open();
        Bitmap light = blurBehind(editor, 3);
        Bitmap strong = blurBehind(editor, 25);
        int x = strong.getWidth() / 2 - 15, y = strong.getHeight() / 2; // beside the red and blue seam
        // The stronger blur carries more blue from the right half into a point 15 px left of
        // centre than the light one does.
        assertTrue(Color.blue(strong.getPixel(x, y)) > Color.blue(light.getPixel(x, y)));
    }

    @Test
    public void cropToolHandsThePhotoToCropAndShowsTheResult() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 0); // Crop
        // The crop tool starts the crop screen for a result instead of opening a panel.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // Before starting it, the editor put the full 120 px photo into the application's slot.
        assertEquals(120, MyApplication.getInstance().bitmap.getWidth());

        // Plays the crop screen's part: a 50 x 40 cut from the top left replaces the slot's
        // bitmap.
        Bitmap cropped = Bitmap.createBitmap(MyApplication.getInstance().bitmap, 0, 0, 50, 40);
        MyApplication.getInstance().bitmap = cropped;
        // Delivers RESULT_OK as if the crop screen had finished.
        shadowOf(editor).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent());
        idle();
        // The editor takes the very bitmap from the slot as its working picture.
        assertSame(cropped, editor.workingBitmap);
        assertEquals(50, shown(editor).getWidth());
    }

    private static Bitmap decode(File file) throws Exception {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Saves the canvas and gives the file written, after checking that it holds the whole canvas. */
    private static File save(PhotoEditorActivity editor) throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the screen as laid out now
        editor.findViewById(ViewIds.txt_save).performClick();
        // The preview receives the saved file's path under key_preview.
        File saved = new File(preview().getStringExtra("key_preview"));
        assertTrue(saved.exists());
        Bitmap picture = decode(saved);
        View canvas = editor.findViewById(ViewIds.view_editor);
        // Sizes compared as width x height strings, so a failure shows both sizes at once.
        assertEquals(canvas.getWidth() + "x" + canvas.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        return saved;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the canvas draws to its edges
    public void saveWritesTheCanvasAndOpensThePreview() throws Exception {
        File saved = save(open());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoCollage"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{14}\\.png"));
        // The save counter in the app's preferences is 1 after one save.
        assertEquals(1, app.getSharedPreferences("com.obmerix.photocollage", android.content.Context.MODE_PRIVATE).getInt("IS_SAVE_NUMBER", 0));
    }

    @Test
    public void saveThatCannotBeWrittenSaysSoAndClosesItsDialog() throws Exception {
        PhotoEditorActivity editor = open();
        new File(Environment.getExternalStorageDirectory(), "PhotoCollage").createNewFile(); // a file where the folder goes
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        editor.findViewById(ViewIds.txt_save).performClick();
        // Twenty idles, about 4 seconds, for the failing save to report back.
        for (int i = 0; i < 20; i++) idle();
        assertEquals(app.getString(R.string.msg_save_failed), ShadowToast.getTextOfLatestToast());
        // The progress dialog is closed after the failure and no preview is started.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backClosesAnOpenPanelThenAsksBeforeLeaving() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 3);
        // The first back closes the open filter panel without leaving the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(ViewIds.viewFilter).getVisibility());
        assertTrue(!editor.isFinishing());

        // With no panel open, back asks for confirmation; the negative button keeps the editor
        // open and a later positive one finishes it.
        editor.onBackPressed();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!editor.isFinishing());
        editor.onBackPressed();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    /** Pixels with green in them: the photo and its blurred copy have none, the default brush has. */
    private static int brushed(Bitmap picture) {
        int count = 0;
        // Counts pixels whose green channel exceeds 100; the red and blue photo has none.
        for (int x = 0; x < picture.getWidth(); x++) for (int y = 0; y < picture.getHeight(); y++) if (Color.green(picture.getPixel(x, y)) > 100) count++;
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the strokes are drawn into the saved picture
    public void drawUndoRedoDoneKeepsAndBackDropsTheRest() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 7); // Draw
        com.obmerix.photocollage.view.drawlib.FreeView free = editor.findViewById(ViewIds.freeView);
        assertTrue(free.isShown());
        swipe(free, 0.1f, 0.1f, 0.5f, 0.4f);
        // One swipe in draw mode makes one path; undo removes it and redo brings it back.
        assertEquals(1, free.paths.size());
        editor.findViewById(ViewIds.llUndo).performClick();
        assertEquals(0, free.paths.size());
        editor.findViewById(ViewIds.llRedo).performClick();
        assertEquals(1, free.paths.size());
        editor.findViewById(ViewIds.ivDoneBrush).performClick();
        // Done moves the stroke into savedPaths.
        assertEquals(1, free.savedPaths.size());
        swipe(free, 0.5f, 0.5f, 0.9f, 0.9f); // out of draw mode the stroke is the photo's
        assertEquals(1, free.paths.size());

        tool(editor, 7);
        swipe(free, 0.5f, 0.5f, 0.9f, 0.9f);
        assertEquals(2, free.paths.size());
        // Back while drawing drops the unsaved second stroke, leaving the one kept by done.
        editor.onBackPressed();
        assertEquals(1, free.paths.size());
        // The kept stroke appears in the saved picture as more than 100 green pixels.
        assertTrue(brushed(decode(save(editor))) > 100);
    }

    private static String ratio(PhotoEditorActivity editor) {
        // The canvas's ConstraintLayout dimension ratio string; 1:1 gives "1.0" and 5:4 gives 5 /
        // 4 = "1.25".
        return ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) editor.findViewById(ViewIds.view_editor).getLayoutParams()).dimensionRatio;
    }

    @Test
    public void ratioReshapesTheCanvasDoneKeepsBackRestores() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 9); // Ratio
        View ratios = editor.findViewById(ViewIds.ratioView);
        tap(ratios, ViewIds.rvCommon, 1); // 1:1
        assertEquals("1.0", ratio(editor));
        ratios.findViewById(ViewIds.ivDone).performClick();
        assertEquals(View.GONE, ratios.getVisibility());
        assertEquals("1.0", ratio(editor));

        tool(editor, 9);
        tap(ratios, ViewIds.rvCommon, 4); // 5:4
        assertEquals("1.25", ratio(editor));
        // Back restores the ratio last kept with done, "1.0", not the one in force when the editor
        // opened.
        ratios.findViewById(ViewIds.ivBack).performClick();
        assertEquals("1.0", ratio(editor));
    }

    @Test
    public void backgroundItemShowsBehindThePhotoAndDoneKeepsIt() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 1); // Background
        View panel = editor.findViewById(ViewIds.backgroundView);
        ImageView behind = editor.findViewById(ViewIds.ivBgEditor);
        android.graphics.drawable.Drawable before = behind.getDrawable();
        tap(panel, ViewIds.rvCommon, 2); // a parent opens its items
        tap(panel, ViewIds.rvCommon, 1);
        android.graphics.drawable.Drawable chosen = behind.getDrawable();
        assertNotSame(before, chosen);
        panel.findViewById(ViewIds.ivDone).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Done keeps the exact drawable chosen in the panel.
        assertSame(chosen, behind.getDrawable());
    }

    @Test
    public void stickerIsAddedOnThePhotoAndCloseEndsThePanel() throws Exception {
        PhotoEditorActivity editor = open();
        tool(editor, 5); // Sticker
        View panel = editor.findViewById(ViewIds.viewSticker);
        tap(panel, ViewIds.rvItems, 0);
        android.view.ViewGroup canvas = editor.findViewById(ViewIds.view_editor);
        boolean added = false;
        // The sticker counts as added if any child of the canvas is a sticker edit view.
        for (int i = 0; i < canvas.getChildCount(); i++) {
            added |= canvas.getChildAt(i) instanceof com.obmerix.photocollage.view.customview.sticker.StickerViewEdit;
        }
        assertTrue(added);
        panel.findViewById(ViewIds.ivAddSticker).performClick();
        // The add button starts a pick intent for a picture of the user's own.
        assertEquals(android.content.Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        panel.findViewById(ViewIds.ivClose).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
