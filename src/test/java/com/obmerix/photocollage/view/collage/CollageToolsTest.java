/*
 * Robolectric tests for the collage screen, opened by CollageTest.open with a given number of
 * photos. tool taps a row of the bottom bar and action a row of the single-cell editor's bar, both
 * through EditorTest.tap. touch sends a real down and up pair, so the cell's own gesture handling
 * decides it was a single tap. Many checks then poll with EditorTest.idle in bounded loops until a
 * drawable or bitmap object changes, because background, blur, filter and photo loading finish
 * later. Tools are picked by row position, not by label.
 */
package com.obmerix.photocollage.view.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.crop.CropActivity;
import com.obmerix.photocollage.view.customview.RatioView;
import com.obmerix.photocollage.view.customview.collage.LibMaskImageViewTouch;
import com.obmerix.photocollage.view.customview.collage.TemplateView;
import com.obmerix.photocollage.view.customview.filter.FilterView;
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit;
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;
import com.obmerix.photocollage.view.drawlib.FreeView;
import com.obmerix.photocollage.view.editor.EditorTest;
import com.obmerix.photocollage.view.pick.PickPhotoActivity;
import com.obmerix.photocollage.view.text.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.collage.ui.BackgroundItemAdapter;
import app.filter.FilterItem;
import app.frame.model.BackgroundItem;
import app.frame.model.RatioItem;
import app.ui.ids.ViewIds;

/** The collage's tools and its single-cell editor. */
@RunWith(RobolectricTestRunner.class)
public class CollageToolsTest {
    /**
     * Row positions as the tests below use them: 1 background, 3 filter, 4 sticker, 5 text, 6
     * draw.
     */
    private static void tool(PhotoCollageActivity collage, int index) throws InterruptedException {
        EditorTest.tap(collage.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, index);
    }

    /**
     * Rows of the cell editor's bar as used below: 0 close, 1 change, 2 swap, 3 filter, 4 rotate,
     * 7 zoom, 8 crop, 9 delete.
     */
    private static void action(PhotoCollageActivity collage, int index) throws InterruptedException {
        EditorTest.tap(collage.findViewById(ViewIds.viewEditorCollage), ViewIds.rvBottomViewEditor, index);
    }

    /** A tap on the cell, as the finger gives it: the cell hears it once no second tap follows. */
    private static void touch(LibMaskImageViewTouch cell) throws InterruptedException {
        // Down and up share one down time, at the cell's centre, 50 ms apart.
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getWidth() / 2f, cell.getHeight() / 2f, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.getWidth() / 2f, cell.getHeight() / 2f, 0));
        // Moving the clock 400 ms passes the platform's 300 ms double-tap timeout, so the tap is
        // taken as single before the looper drains.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        EditorTest.idle();
    }

    private static TemplateView template(PhotoCollageActivity collage) {
        return collage.findViewById(ViewIds.templateView);
    }

    @Test
    public void backgroundColourPatternAndBlurredPhotoShowBehindTheCells() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(2);
        tool(collage, 1);
        View panel = collage.findViewById(ViewIds.bvCollage);
        // Row 1 of the category list switches to colours; row 2 then picks a colour, which lands
        // as a ColorDrawable behind the cells.
        EditorTest.tap(panel, ViewIds.rvCommon, 1); // colours
        EditorTest.tap(panel, ViewIds.rvCommon, 2);
        assertTrue(template(collage).blurImage.getBackground() instanceof ColorDrawable);
        panel.findViewById(ViewIds.ivDone).performClick();
        // Done hides the background panel.
        assertEquals(View.GONE, panel.getVisibility());

        tool(collage, 1); // it opens on the colours: their first item goes back
        EditorTest.tap(panel, ViewIds.rvCommon, 0);
        EditorTest.tap(panel, ViewIds.rvCommon, 3); // patterns, drawn over the background
        EditorTest.tap(panel, ViewIds.rvCommon, 1);
        assertEquals(View.VISIBLE, template(collage).backgroundImage.getVisibility());
        android.graphics.drawable.Drawable pattern = template(collage).backgroundImage.getDrawable();

        EditorTest.tap(panel, ViewIds.rvCommon, 0); // blur: a photo of the collage behind it
        View blur = collage.findViewById(ViewIds.bgBlurCollage);
        assertEquals(View.VISIBLE, blur.getVisibility());
        EditorTest.tap(blur, ViewIds.rvPhotos, 1);
        // Polls up to 40 idle rounds until backgroundImage holds a new drawable object;
        // assertNotSame below fails if it never changes.
        for (int i = 0; i < 40 && template(collage).backgroundImage.getDrawable() == pattern; i++) EditorTest.idle();
        android.graphics.drawable.Drawable blurred = template(collage).backgroundImage.getDrawable();
        assertNotSame(pattern, blurred);
        SeekBar strength = blur.findViewById(ViewIds.sb_blur);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it by hand; the
        // redrawn blur shows up as a new drawable.
        strength.setProgress(strength.getProgress() + 10);
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        for (int i = 0; i < 40 && template(collage).backgroundImage.getDrawable() == blurred; i++) EditorTest.idle();
        assertNotSame(blurred, template(collage).backgroundImage.getDrawable());
    }

    @Test
    public void filterIsAppliedToEveryCell() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(3);
        tool(collage, 3);
        FilterView filters = collage.findViewById(ViewIds.viewFilterCollage);
        EditorTest.tap(filters, ViewIds.rvCommon, 2);
        // Row 2 of the adapter is the one tapped, and every cell must report its style.
        FilterItem chosen = filters.adapter.filterList.get(2);
        // A fixed wait of 40 idle rounds, not a poll, so it always runs in full.
        for (int i = 0; i < 40; i++) EditorTest.idle();
        for (LibMaskImageViewTouch cell : CollageTest.shown(collage)) {
            assertEquals(chosen.style, cell.getFilterType());
        }
    }

    @Test
    public void stickerAndTextAreAddedOverTheCollage() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(2);
        tool(collage, 4);
        View stickers = collage.findViewById(ViewIds.viewStickerCollage);
        EditorTest.tap(stickers, ViewIds.rvItems, 0);
        // The first sticker row gives an image sticker, not a text one.
        assertTrue(collage.selectedSticker instanceof StickerViewEdit);
        stickers.findViewById(ViewIds.ivAddSticker).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(collage).getNextStartedActivityForResult().intent.getAction());
        stickers.findViewById(ViewIds.ivClose).performClick();
        assertEquals(View.GONE, stickers.getVisibility());

        tool(collage, 5);
        ShadowActivity.IntentForResult asked = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The TextItem and textBitmap copy what TextActivity.saveText leaves, and the bitmap is
        // set before the result arrives so it is there when the collage reads it.
        app.frame.model.TextItem item = new app.frame.model.TextItem("Hi", 0, null, 30, 0, 0, 0, 255, 0, 0);
        MyApplication.getInstance().textBitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        shadowOf(collage).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("ITEM_TEXT", item));
        TextStickerViewEdit text = collage.selectedTextSticker;
        assertEquals("Hi", text.getItemText().content);
        // The sticker is laid out and drawn once before editRect's centre is used for the touch.
        text.layout(0, 0, 1000, 1000);
        text.draw(new android.graphics.Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, text.editRect.exactCenterX(), text.editRect.exactCenterY(), 0));
        asked = shadowOf(collage).getNextStartedActivityForResult();
        // The edit request carries the item as EDIT_TEXT, but TextActivity.initViews reads that
        // extra only when IS_EDIT is true.
        assertEquals(819, asked.requestCode);
        assertEquals("Hi", ((app.frame.model.TextItem) asked.intent.getSerializableExtra("EDIT_TEXT")).content);
    }

    @Test
    public void drawDoneKeepsTheStrokesForTheNextDrawing() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(2);
        tool(collage, 6);
        FreeView free = collage.findViewById(ViewIds.freeViewCollage);
        long now = SystemClock.uptimeMillis();
        // Down, move and up from (10, 10) to (60, 50) make one stroke, so paths must hold exactly
        // 1.
        free.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        free.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        free.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 50, 0));
        collage.findViewById(ViewIds.ivDoneCollage).performClick();
        tool(collage, 6);
        assertEquals(1, free.paths.size());
        collage.onBackPressed();
        // Back from the reopened draw tool still keeps the stroke.
        assertEquals(1, free.paths.size());
    }

    @Test
    public void tappedCellOpensItsEditorAndSwapChangesPlaces() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(2);
        List<LibMaskImageViewTouch> cells = CollageTest.shown(collage);
        // Bitmaps are kept so the swap can be checked by identity.
        Bitmap first = cells.get(0).getBitmapResource(), second = cells.get(1).getBitmapResource();
        touch(cells.get(0));
        assertEquals(View.VISIBLE, collage.findViewById(ViewIds.viewEditorCollage).getVisibility());
        assertSame(cells.get(0), template(collage).imageSelected);

        action(collage, 2); // swap, then the other cell
        // In swap mode the next tapped cell trades bitmap objects with the selected one.
        touch(cells.get(1));
        assertSame(second, cells.get(0).getBitmapResource());
        assertSame(first, cells.get(1).getBitmapResource());

        LibMaskImageViewTouch cell = cells.get(0); // a double tap zooms in a step
        float scale = cell.getScale(), x = cell.getWidth() / 2f, y = cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, up, down, up 40 ms apart make a double tap. Scale grows by maxZoom / 3: from 1
        // with maxZoom 3 it becomes 2.
        for (int i = 0; i < 4; i++) cell.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 40, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(scale + cell.getMaxZoom() / 3, cell.getScale(), 0.01f);
    }

    @Test
    public void panelListsMarkOnlyTheChosenRow() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(2);
        tool(collage, 4); // sticker categories: the second is chosen
        View stickers = collage.findViewById(ViewIds.viewStickerCollage);
        assertTrue(!EditorTest.row(stickers, ViewIds.rvCategory, 0).findViewById(ViewIds.viewSelected).isSelected());
        // Only category row 1 carries the selected mark when the panel opens.
        assertTrue(EditorTest.row(stickers, ViewIds.rvCategory, 1).findViewById(ViewIds.viewSelected).isSelected());

        List<BackgroundItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) items.add(new BackgroundItem(2003, android.R.drawable.ic_menu_add + i));
        BackgroundItemAdapter backgrounds = new BackgroundItemAdapter(collage, items, null);
        backgrounds.selectItem(items.get(1));
        // A new BackgroundItem equal in type and resourceId to item 2 still selects items.get(2),
        // and the earlier pick is cleared, so the adapter matches by value rather than by the same
        // object.
        backgrounds.selectItem(new BackgroundItem(2003, items.get(2).resourceId));
        assertTrue(!items.get(1).isSelected && items.get(2).isSelected);

        RatioView ratios = collage.findViewById(ViewIds.ratioView);
        List<RatioItem> all = ratios.adapter.ratios;
        ratios.adapter.selectRatio(all.get(1));
        RatioItem copy = all.get(3);
        // A fresh RatioItem built from item 3's fields, with selection false, marks all.get(3) and
        // unmarks item 1.
        ratios.adapter.selectRatio(new RatioItem(copy.text, copy.ratio, copy.resIcon, copy.resIconSelected, false, 0));
        assertTrue(!all.get(1).isSelected && all.get(3).isSelected);
    }

    @Test
    public void changedCellIsTheOneDeletedAndTheLastDeleteCloses() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(2);
        LibMaskImageViewTouch cell = CollageTest.shown(collage).get(1);
        Bitmap kept = CollageTest.shown(collage).get(0).getBitmapResource();
        touch(cell);
        action(collage, 1); // change
        ShadowActivity.IntentForResult asked = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(PickPhotoActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The change action asks PickPhotoActivity with type_photo 217.
        assertEquals(217, asked.intent.getIntExtra("type_photo", 0));
        shadowOf(collage).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("photo_path", EditorTest.photoFile()));
        // Polls up to 20 idle rounds until the new 120-pixel-wide photo replaces the cell's
        // bitmap.
        for (int i = 0; i < 20 && cell.getBitmapResource().getWidth() != 120; i++) EditorTest.idle();
        assertEquals(120, cell.getBitmapResource().getWidth());

        action(collage, 9); // delete
        // One second of looper time lets the delete finish; then photoBitmaps holds only the
        // untouched photo.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, collage.photoBitmaps.size());
        assertSame(kept, collage.photoBitmaps.get(0));
        touch(CollageTest.shown(collage).get(0));
        action(collage, 9);
        // Deleting the last remaining cell finishes the collage.
        assertTrue(collage.isFinishing());
    }

    @Test
    public void cellToolsTurnZoomFilterCloseAndCropTheSelectedPhoto() throws Exception {
        PhotoCollageActivity collage = CollageTest.open(2);
        LibMaskImageViewTouch cell = CollageTest.shown(collage).get(0);
        touch(cell);
        android.graphics.drawable.Drawable before = cell.getDrawable();
        action(collage, 4); // rotate
        assertNotSame(before, cell.getDrawable());
        // A rotate replaces the drawable and records one entry in the cell's rotate and flip list.
        assertEquals(1, cell.getRotateFlipList().size());

        action(collage, 7); // zoom
        SeekBar zoom = collage.findViewById(ViewIds.sbZoom);
        assertEquals(View.VISIBLE, collage.findViewById(ViewIds.view_zoom).getVisibility());
        // SeekBar ignores a setProgress to its current value, so the bar moves 20, 21, 20 and ends
        // on 20, where the cell's scale must be 1.6.
        for (int i = 0; i < 3; i++) zoom.setProgress(20 + i % 2); // the bar gives the scale, moved back and forth
        zoom.setProgress(20);
        assertEquals(1.6f, cell.getScale(), 0.01f);

        // Back closes the zoom panel, so the next touch selects the cell again.
        collage.onBackPressed();
        touch(cell);
        action(collage, 3); // filter, for this cell only
        FilterView filters = collage.findViewById(ViewIds.viewFilterCollage);
        EditorTest.tap(filters, ViewIds.rvCommon, 2);
        assertEquals(filters.adapter.filterList.get(2).style, cell.getFilterType());
        // A filter from the cell editor reaches only the selected cell; the other keeps null.
        assertEquals(null, CollageTest.shown(collage).get(1).getFilterType());

        touch(cell);
        action(collage, 0); // close
        // Close hides the cell editor; the crop step then selects the cell again with a new touch.
        assertEquals(View.GONE, collage.findViewById(ViewIds.viewEditorCollage).getVisibility());
        touch(cell);
        action(collage, 8); // crop
        Intent crop = shadowOf(collage).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // Crop hands CropActivity the cell's own bitmap object through MyApplication.
        assertSame(cell.getBitmapResource(), MyApplication.getInstance().bitmap);
    }
}
