/*
 * Runs the same kinds of checks against the two-photo frame editor, always opened as online and
 * reusing OneFrameTest's helpers with the two-slot view ids. withPhotos fills slot 1 through
 * ivAdd1 with request 728, then slot 2 through ivAdd2 with request 738; pick asserts these codes,
 * so this order must hold. Tools act only on the slot picked by a touch, and touch idles
 * afterwards so that the selection has been applied.
 */
package com.obmerix.photocollage.view.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.model.IFrame;
import com.obmerix.photocollage.view.editor.EditorTest;
import com.obmerix.photocollage.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.collage.online.category.TempFrameAdapter;
import app.ui.ids.ViewIds;

/** The two-photo frame editor, on frames from the frames server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // flips draw through a matrix
public class TwoFrameTest {
    /**
     * Used only to read string resources for comparison with toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static TwoFrameActivity open(ArrayList<IFrame> frames, int position) throws Exception {
        // is_online is always true here, so every list comes from online().
        return OneFrameTest.open(TwoFrameActivity.class, frames, position, true);
    }

    private static void tool(TwoFrameActivity editor, int index) throws InterruptedException {
        OneFrameTest.tool(editor, ViewIds.bottomViewFrameTwo, index);
    }

    private static TwoFrameActivity withPhotos() throws Exception {
        TwoFrameActivity editor = open(OneFrameTest.online(), 0);
        editor.findViewById(ViewIds.ivAdd1).performClick();
        OneFrameTest.pick(editor, 728);
        editor.findViewById(ViewIds.ivAdd2).performClick();
        // Slot 2 uses its own request code, 738, so the result lands in the second slot.
        OneFrameTest.pick(editor, 738);
        return editor;
    }

    private static void touch(View view) throws InterruptedException {
        // A down and an up at (10,10), 50 ms apart, count as a tap on the slot.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        EditorTest.idle();
    }

    @Test
    public void frameListHoldsTheTwoPhotoFramesAndTheChosenOneIsKept() throws Exception {
        ArrayList<IFrame> frames = OneFrameTest.online();
        TwoFrameActivity editor = open(frames, 3);
        TempFrameAdapter list = (TempFrameAdapter) ((RecyclerView) editor.findViewById(ViewIds.rvListFrameSubTwo)).getAdapter();
        // Only frames 0 and 3 carry 2, so opening at position 3 selects the second list item,
        // index 1.
        assertEquals(2, list.getItemCount()); // frames 0 and 3
        assertEquals(1, list.selectedPosition);

        tool(editor, 0);
        EditorTest.tap(editor.getWindow().getDecorView(), ViewIds.rvListFrameSubTwo, 0);
        assertEquals(0, list.selectedPosition);
        // For online frames, thumbUrl is the raw server URL.
        assertEquals(frames.get(0).thumb, editor.thumbUrl);
    }

    @Test
    public void eachSlotTakesItsPhotoAndATapSelectsIt() throws Exception {
        TwoFrameActivity editor = withPhotos();
        assertEquals(120, OneFrameTest.shown(editor, ViewIds.photoView1).getWidth());
        assertEquals(120, OneFrameTest.shown(editor, ViewIds.photoView2).getWidth());
        assertEquals(View.GONE, editor.findViewById(ViewIds.ivAdd2).getVisibility());

        touch(editor.findViewById(ViewIds.photoView1));
        // Touching slot 1 selects it and shows its edit marker only.
        assertEquals(1, editor.selectedPhoto);
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.ivInEditPhoto1).getVisibility());
        assertEquals(View.GONE, editor.findViewById(ViewIds.ivInEditPhoto2).getVisibility());
    }

    @Test
    public void toolsNeedASelectedSlotThenWorkOnItAndStickersGoOnThePicture() throws Exception {
        TwoFrameActivity editor = withPhotos();
        // Opening the frame list leaves no slot selected, so the following flip only toasts
        // require_touch.
        tool(editor, 0); // choosing frames leaves no slot selected
        tool(editor, 9); // flip horizontal
        assertEquals(app.getString(R.string.require_touch), ShadowToast.getTextOfLatestToast());

        touch(editor.findViewById(ViewIds.photoView2));
        tool(editor, 9);
        // Only the selected slot 2 is flipped to blue, while slot 1 keeps red.
        assertEquals(Color.BLUE, OneFrameTest.shown(editor, ViewIds.photoView2).getPixel(5, 5));
        assertEquals(Color.RED, OneFrameTest.shown(editor, ViewIds.photoView1).getPixel(5, 5));

        tool(editor, 5); // stickers go on the picture
        View stickers = editor.findViewById(ViewIds.viewStickerFrameTwo);
        // Tapping the first sticker sets stickerView. ivAddSticker then starts an ACTION_PICK
        // intent, and ivClose hides the panel.
        EditorTest.tap(stickers, ViewIds.rvItems, 0);
        assertTrue(editor.stickerView != null);
        stickers.findViewById(ViewIds.ivAddSticker).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        stickers.findViewById(ViewIds.ivClose).performClick();
        assertEquals(View.GONE, stickers.getVisibility());
    }

    @Test
    public void saveNeedsBothPhotosThenWritesThePictureAndKeepsTheOnlineFrame() throws Exception {
        SplashActivity.deleteRecursively(new File(SplashActivity.rootDir));
        new File(SplashActivity.thumbDir).mkdirs();
        new File(SplashActivity.tempDir).mkdirs();
        TwoFrameActivity editor = open(OneFrameTest.online(), 0);
        editor.findViewById(ViewIds.ivAdd1).performClick();
        OneFrameTest.pick(editor, 728);
        // With only slot 1 filled, saving toasts fill_image.
        editor.findViewById(ViewIds.txtSaveFrameTwo).performClick();
        assertEquals(app.getString(R.string.fill_image), ShadowToast.getTextOfLatestToast());

        editor.findViewById(ViewIds.ivAdd2).performClick();
        OneFrameTest.pick(editor, 738);
        editor.findViewById(ViewIds.txtSaveFrameTwo).performClick();
        // The preview start is consumed before the download is checked.
        EditorTest.preview();
        OneFrameTest.keptOffline("two_lm", OneFrameTest.online().get(0).thumb);
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeLeaving() throws Exception {
        // Reuses the shared back-button check with the two-photo bar and list.
        OneFrameTest.backClosesTheFrameListThenAsks(open(OneFrameTest.online(), 0), ViewIds.bottomViewFrameTwo, ViewIds.rvListFrameSubTwo);
    }
}
