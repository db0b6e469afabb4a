/*
 * Robolectric tests that open the photo editor through EditorTest, pick a tool, and drive the
 * screen the editor started for a result. started checks the requested class and request code and
 * builds the screen from the editor's own intent. handBack gives the screen's result code to the
 * editor and pumps the main looper. The checks compare bitmaps by identity: a screen leaves its
 * output in MyApplication's bitmap, and editor.workingBitmap must become that object, or stay the
 * original when the screen is left.
 */
package com.obmerix.photocollage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.editor.EditorTest;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.ids.ViewIds;

/** The effect and beauty screens, started from the photo editor's tools and handing the result back. */
@RunWith(RobolectricTestRunner.class)
public class EffectBeautyTest {
    /** Starts the screen the editor asked for, with the editor's intent. */
    private static <T extends Activity> T started(PhotoEditorActivity editor, Class<T> type, int request) {
        // Takes the next pending start-for-result, so each call reads a later request; with none
        // pending it is null and the next line throws.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        assertEquals(request, asked.requestCode);
        // setup() takes the screen through create, start and resume, with the editor's extras.
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    private static void handBack(PhotoEditorActivity editor, Activity screen) throws InterruptedException {
        // The result carries no extras, only the screen's code, so the assertions that follow rest
        // on state shared through MyApplication.
        shadowOf(editor).receiveResult(new Intent(editor, screen.getClass()), shadowOf(screen).getResultCode(), null);
        // Ten rounds of 20 ms sleep plus a looper drain let the editor's background work post
        // back.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void effectIsLaidOverThePhotoAtItsStrength() throws Exception {
        PhotoEditorActivity editor = EditorTest.open();
        Bitmap photo = editor.workingBitmap;
        EditorTest.tool(editor, 4); // Effect
        // 718 for the effect screen and 798 for beauty are the request codes these tests require.
        EffectActivity effect = started(editor, EffectActivity.class, 718);
        // The effect screen gets the editor's own bitmap object, not a copy.
        assertSame(photo, effect.preview);

        EditorTest.tap(effect.getWindow().getDecorView(), ViewIds.rvEffect, 1);
        ((SeekBar) effect.findViewById(ViewIds.sbEffect)).setProgress(100);
        effect.findViewById(ViewIds.ivDoneEffect).performClick();
        assertTrue(effect.isFinishing());
        Bitmap result = MyApplication.getInstance().bitmap;
        // At full strength the chosen effect must change pixel (10, 10) of the photo.
        assertNotEquals(photo.getPixel(10, 10), result.getPixel(10, 10));

        handBack(editor, effect);
        assertSame(result, editor.workingBitmap);
    }

    /** Leaving the screen by the given button hands nothing back: the editor keeps its photo. */
    private static <T extends Activity> void leavingKeepsThePhoto(int tool, Class<T> type, int request, int button) throws Exception {
        PhotoEditorActivity editor = EditorTest.open();
        Bitmap photo = editor.workingBitmap;
        EditorTest.tool(editor, tool);
        T screen = started(editor, type, request);
        // A click that leaves the screen with no save; handBack still delivers whatever code the
        // screen set.
        screen.findViewById(button).performClick();
        handBack(editor, screen);
        assertSame(photo, editor.workingBitmap);
    }

    @Test
    public void closingTheEffectLeavesThePhoto() throws Exception {
        leavingKeepsThePhoto(4, EffectActivity.class, 718, ViewIds.ivCloseEffect);
    }

    @Test
    public void beautySmoothsAndWhitens() throws Exception {
        PhotoEditorActivity editor = EditorTest.open();
        Bitmap photo = editor.workingBitmap;
        EditorTest.tool(editor, 8); // Beauty
        BeautyActivity beauty = started(editor, BeautyActivity.class, 798);

        ((SeekBar) beauty.findViewById(ViewIds.sb_smooth)).setProgress(100);
        SeekBar white = beauty.findViewById(ViewIds.sb_white_skin);
        white.setProgress(80);
        shadowOf(white).getOnSeekBarChangeListener().onStopTrackingTouch(white);
        // Waits up to 100 × 20 ms = 2 s for currentBitmap to be replaced, since the whitening
        // result arrives later.
        for (int i = 0; i < 100 && beauty.currentBitmap == photo; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        beauty.findViewById(ViewIds.txt_save).performClick();
        Bitmap result = MyApplication.getInstance().bitmap;
        // At the seam red and blue are smoothed together.
        int seam = result.getPixel(59, 40);
        // Blue above 0 and red above half the original's; with an original red of 200 the seam
        // needs red above 100.
        assertTrue(Color.blue(seam) > 0 && Color.red(seam) > Color.red(photo.getPixel(59, 40)) / 2);

        handBack(editor, beauty);
        assertSame(result, editor.workingBitmap);
        EditorTest.tool(editor, 4); // the effect starts from the smoothed photo
        // The effect screen now starts from the very bitmap the beauty screen left.
        assertSame(result, started(editor, EffectActivity.class, 718).preview);
    }

    @Test
    public void backFromBeautyLeavesThePhoto() throws Exception {
        leavingKeepsThePhoto(8, BeautyActivity.class, 798, ViewIds.iv_back);
    }
}
