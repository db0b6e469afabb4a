package com.obmerix.photocollage.view.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.obmerix.photocollage.view.customview.collage.LibMaskImageViewTouch;
import com.obmerix.photocollage.view.editor.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.ids.ViewIds;

/** The collage's jobs, from image files the test writes. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static PhotoCollageActivity open(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i % 2 == 0 ? Color.GREEN : Color.YELLOW);
            File file = new File(Environment.getExternalStorageDirectory(), "c" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class).putStringArrayListExtra("list_path", paths);
        PhotoCollageActivity collage = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup().get();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the template follows 200 ms later
        return collage;
    }

    static List<LibMaskImageViewTouch> cells(View root) {
        List<LibMaskImageViewTouch> found = new ArrayList<>();
        if (root instanceof LibMaskImageViewTouch) found.add((LibMaskImageViewTouch) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(cells(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    static List<LibMaskImageViewTouch> shown(PhotoCollageActivity collage) {
        List<LibMaskImageViewTouch> shown = new ArrayList<>();
        for (LibMaskImageViewTouch cell : cells(collage.findViewById(ViewIds.templateView))) {
            if (cell.isShown() && cell.getBitmapResource() != null) shown.add(cell);
        }
        return shown;
    }

    /** Where and how big each shown cell is. */
    static String geometry(PhotoCollageActivity collage) {
        StringBuilder out = new StringBuilder();
        for (LibMaskImageViewTouch cell : shown(collage)) {
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            String margins = params instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) params).leftMargin + "," + ((ViewGroup.MarginLayoutParams) params).topMargin : "";
            out.append(params.width).append('x').append(params.height).append('@').append(margins).append(' ');
        }
        return out.toString();
    }

    @Test
    public void openShowsEachPhotoInItsOwnCell() throws Exception {
        PhotoCollageActivity collage = open(3);
        assertEquals(3, shown(collage).size());
        assertNotNull(collage.getBackgroundBitmap());
    }

    @Test
    public void templateChoiceLaysThePhotosOutAgain() throws Exception {
        PhotoCollageActivity collage = open(3);
        String before = geometry(collage);
        EditorTest.tap(collage.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, 0);
        assertEquals(View.VISIBLE, collage.findViewById(ViewIds.templateLibView).getVisibility());
        EditorTest.tap(collage.findViewById(ViewIds.templateLibView), ViewIds.rvTemplate, 1);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3, shown(collage).size());
        assertTrue(!before.equals(geometry(collage)));
    }

    @Test
    public void spaceBarChangesTheGapBetweenCells() throws Exception {
        PhotoCollageActivity collage = open(2);
        String before = geometry(collage);
        EditorTest.tap(collage.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, 2);
        android.widget.SeekBar outer = collage.findViewById(ViewIds.borderLibView).findViewById(ViewIds.sbOuter);
        outer.setProgress(outer.getProgress() + 20);
        shadowOf(outer).getOnSeekBarChangeListener().onProgressChanged(outer, outer.getProgress(), true); // as a drag does
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!before.equals(geometry(collage)));
    }

    @Test
    public void saveWritesTheCollageAndOpensThePreview() throws Exception {
        PhotoCollageActivity collage = open(2);
        collage.findViewById(ViewIds.txtSaveCollage).performClick();
        Intent preview = null;
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            preview = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(new File(preview.getStringExtra("key_preview")).exists());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        PhotoCollageActivity collage = open(2);
        collage.onBackPressed();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!collage.isFinishing());
        collage.onBackPressed();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(collage.isFinishing());
    }

    private static String ratio(PhotoCollageActivity collage) {
        return ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) collage.findViewById(ViewIds.flMain).getLayoutParams()).dimensionRatio;
    }

    @Test
    public void ratioReshapesTheCanvasAndBackRestoresIt() throws Exception {
        PhotoCollageActivity collage = open(2);
        EditorTest.tap(collage.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, 7);
        View ratios = collage.findViewById(ViewIds.ratioView);
        String before = ratio(collage);
        EditorTest.tap(ratios, ViewIds.rvCommon, 4); // 5:4
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("1.25", ratio(collage));
        assertEquals(2, shown(collage).size());
        ratios.findViewById(ViewIds.ivBack).performClick();
        assertTrue(before.equals("1:1") && ratio(collage).equals("1")); // square again (no ratio chosen)
    }
}
