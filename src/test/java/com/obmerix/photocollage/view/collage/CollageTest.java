package com.obmerix.photocollage.view.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.view.customview.collage.LibMaskImageViewTouch;
import com.obmerix.photocollage.view.customview.collage.TemplateView;
import com.obmerix.photocollage.view.editor.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.collage.layout.TemplateGenerator;
import app.collage.model.ControlPoint;
import app.collage.model.ShapeGeometry;
import app.collage.model.TemplateItem;
import app.ui.ids.ViewIds;

/** The collage's jobs, from image files the test writes. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes count 90 × 60 PNGs, named c0.png, c1.png and so on, to external storage. Colours
     * alternate green and yellow so neighbouring cells differ. A later call overwrites files with
     * the same index.
     */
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
        return open(paths);
    }

    static PhotoCollageActivity open(ArrayList<String> paths) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class).putStringArrayListExtra("list_path", paths);
        PhotoCollageActivity collage = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup().get();
        // Sixty pauses of 50 ms (3 s of real time) let the photos decode on background threads.
        // The clock advance afterwards runs the delayed template layout.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the template follows 200 ms later
        return collage;
    }

    /**
     * Searches the whole tree depth-first, so a cell nested inside another cell is collected as
     * well.
     */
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
            // Hidden cells and cells without a bitmap are left out, so the count covers only
            // photos actually shown.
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
            // Each cell is written as width x height @ left,top, with blank margins for layout
            // params that have none. The string changes when any shown cell moves or resizes, or
            // when the order changes.
            out.append(params.width).append('x').append(params.height).append('@').append(margins).append(' ');
        }
        return out.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a file that is no picture fails to decode
    public void openShowsEachPhotoInItsOwnCellAndNoneWhenNoPhotoCanBeRead() throws Exception {
        PhotoCollageActivity collage = open(3);
        assertEquals(3, shown(collage).size());
        assertNotNull(collage.getBackgroundBitmap());

        File broken = new File(Environment.getExternalStorageDirectory(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // These bytes are not an image, so decoding gives no bitmap.
            out.write("not a picture".getBytes());
        }
        collage = open(new ArrayList<>(java.util.Collections.singletonList(broken.getPath())));
        assertEquals(app.getString(R.string.msg_photo_has_problem), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(collage).size());
    }

    @Test
    public void everyTemplateOfACountIsADifferentLayout() {
        for (int count = 1; count <= 18; count++) {
            TemplateGenerator generator = new TemplateGenerator(app, count);
            generator.generate(0, 0, 0, count);
            Set<Set<String>> layouts = new HashSet<>();
            for (TemplateItem template : generator.layoutItems) {
                Set<String> cells = new HashSet<>();
                // A template is compared as the set of its cell bounds at scale 1. Two templates
                // with the same cells in a different order therefore count as one layout.
                for (ShapeGeometry shape : template.shapes) cells.add(shape.getBounds(1f).toShortString());
                layouts.add(cells);
            }
            // Equal sizes mean no two templates of this count share a layout.
            assertEquals("templates for " + count, generator.layoutItems.size(), layouts.size());
        }
    }

    @Test
    public void templateChoiceLaysThePhotosOutAgain() throws Exception {
        PhotoCollageActivity collage = open(3);
        String before = geometry(collage);
        // Bottom bar item 0 opens the template library. Item 1 there must give a layout different
        // from the starting one.
        EditorTest.tap(collage.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, 0);
        assertEquals(View.VISIBLE, collage.findViewById(ViewIds.templateLibView).getVisibility());
        EditorTest.tap(collage.findViewById(ViewIds.templateLibView), ViewIds.rvTemplate, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, shown(collage).size());
        assertTrue(!before.equals(geometry(collage)));

        TemplateView template = collage.findViewById(ViewIds.templateView);
        TemplateGenerator two = new TemplateGenerator(app, 2); // a template of fewer cells hides the rest
        two.generate(0, 0, 0, 2);
        // setCollageStyle takes the height before the width.
        template.setCollageStyle(two.layoutItems.get(0), template.getLayoutParams().height, template.getLayoutParams().width);
        assertEquals(2, shown(collage).size());
    }

    @Test
    public void aCurvedLastCornerBendsBackToTheFirst() {
        List<ControlPoint> corners = new ArrayList<>();
        for (int[] at : new int[][]{{0, 0}, {100, 0}, {100, 100}, {0, 100}}) {
            ControlPoint corner = new ControlPoint();
            corner.point = new Point(at[0], at[1]);
            corners.add(corner);
        }
        corners.get(3).curved = true;
        // With the last of four corners curved, its curve reaches back to the first corner. The
        // test passes if toPath returns a path without throwing.
        assertNotNull(new ShapeGeometry(corners, 100, 0, 0).toPath(1f, 1f, 0, 0, 1f));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // turned cells show in the drawn collage
    public void spaceBarChangesTheGapAndRotateBarTurnsTheCells() throws Exception {
        PhotoCollageActivity collage = open(2);
        String before = geometry(collage);
        EditorTest.tap(collage.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, 2);
        EditorTest.swipe(collage.findViewById(ViewIds.sbOuter), 0.1f, 0.5f, 0.6f, 0.5f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!before.equals(geometry(collage)));

        // Rotation is checked on the drawn canvas, because geometry() reads only sizes and
        // margins.
        Bitmap straight = collage.captureFlMain();
        EditorTest.swipe(collage.findViewById(ViewIds.sbRotate), 0.5f, 0.5f, 0.9f, 0.5f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!straight.sameAs(collage.captureFlMain()));

        EditorTest.tap(collage.findViewById(ViewIds.bottomView), ViewIds.rvBottomView, 0); // another template keeps the gaps
        EditorTest.tap(collage.findViewById(ViewIds.templateLibView), ViewIds.rvTemplate, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TemplateView template = collage.findViewById(ViewIds.templateView);
        // Gaps are stored as twice the bar progress: a progress of 25 gives a width of 50.
        assertEquals(((SeekBar) collage.findViewById(ViewIds.sbOuter)).getProgress() * 2, template.outerWidth);
        assertEquals(((SeekBar) collage.findViewById(ViewIds.sbInner)).getProgress() * 2, template.innerWidth);

    }

    @Test
    public void saveWritesTheCollageAndOpensThePreview() throws Exception {
        PhotoCollageActivity collage = open(2);
        collage.findViewById(ViewIds.txtSaveCollage).performClick();
        Intent preview = null;
        // Polls up to 100 × 20 ms because saving finishes off the main thread. If nothing starts,
        // preview stays null and the assert throws a NullPointerException.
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
        // A negative answer keeps the screen open, and a positive answer finishes it.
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
        // Ratio item 4 is 5:4, which is stored as the decimal 5 / 4 = 1.25.
        EditorTest.tap(ratios, ViewIds.rvCommon, 4); // 5:4
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1.25", ratio(collage));
        assertCellsFillTheCanvas(collage);
        ratios.findViewById(ViewIds.ivBack).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The layout starts with the ratio string "1:1". After back it is written as "1", the same
        // square in another form.
        assertTrue(before.equals("1:1") && ratio(collage).equals("1")); // square again (no ratio chosen)
        assertCellsFillTheCanvas(collage);
    }

    private static void assertCellsFillTheCanvas(PhotoCollageActivity collage) {
        View canvas = collage.findViewById(ViewIds.flMain);
        ViewGroup.LayoutParams template = collage.findViewById(ViewIds.templateView).getLayoutParams();
        // The template must match the canvas exactly in both width and height.
        assertEquals(canvas.getWidth() + "x" + canvas.getHeight(), template.width + "x" + template.height);
        assertEquals(2, shown(collage).size());
        for (LibMaskImageViewTouch cell : shown(collage)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cell.getLayoutParams();
            // within the pixel that rounding each cell's size may add
            assertTrue(params.leftMargin + params.width <= canvas.getWidth() + 1 && params.topMargin + params.height <= canvas.getHeight() + 1);
        }
    }
}
