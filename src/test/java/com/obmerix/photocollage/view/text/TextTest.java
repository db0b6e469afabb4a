/*
 * Drives the text screen that the photo editor opens for its Text tool, and the text sticker the
 * editor adds from its result, under Robolectric. The editor comes from EditorTest. started builds
 * the TextActivity the editor asked for, save presses save and hands the result back to the
 * editor, and sticker finds the placed sticker and draws it once. withText chains these to add a
 * styled "Hello" sticker, which the tests then edit, drag, scale, delete, turn and re-lay out
 * through touches sent straight to the sticker view.
 */
package com.obmerix.photocollage.view.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;
import com.obmerix.photocollage.view.editor.EditorTest;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.frame.model.TextItem;
import app.ui.ids.ViewIds;

/** The text screen from the photo editor's Text tool, and the text sticker it places. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
    /**
     * Takes the editor's next start-for-result, checks that it targets TextActivity with the given
     * request code, and builds that activity from the same intent so it gets the editor's extras.
     */
    private static TextActivity started(PhotoEditorActivity editor, int request) {
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(request, asked.requestCode);
        return Robolectric.buildActivity(TextActivity.class, asked.intent).setup().get();
    }

    /**
     * Presses save and requires RESULT_OK. It then delivers the text screen's result intent back
     * to the editor, matched by an intent naming TextActivity, and idles so the editor's handling
     * runs.
     */
    private static void save(PhotoEditorActivity editor, TextActivity text, int request) {
        text.findViewById(ViewIds.txt_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        shadowOf(editor).receiveResult(new Intent(editor, TextActivity.class), Activity.RESULT_OK, shadowOf(text).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first TextStickerViewEdit in view_editor after a 1000 by 1000 layout and one
     * draw onto a bitmap, or null when there is none; the delete test relies on the null.
     */
    private static TextStickerViewEdit sticker(PhotoEditorActivity editor) {
        ViewGroup canvas = editor.findViewById(ViewIds.view_editor);
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof TextStickerViewEdit) {
                TextStickerViewEdit sticker = (TextStickerViewEdit) canvas.getChildAt(i);
                sticker.layout(0, 0, 1000, 1000);
                sticker.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
                return sticker;
            }
        }
        return null;
    }

    /**
     * Sends a single-pointer event straight to view, with equal down and event times and no meta
     * state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static PhotoEditorActivity withText() throws Exception {
        PhotoEditorActivity editor = EditorTest.open();
        EditorTest.tool(editor, 6); // Text
        // The Text tool is expected to start TextActivity with request 818.
        TextActivity text = started(editor, 818);
        ((EditText) text.findViewById(ViewIds.edt_content)).setText("Hello");
        // The preview text follows the typed content.
        assertEquals("Hello", ((TextView) text.findViewById(ViewIds.txt_content)).getText().toString());
        // Each style button opens its list; font, text colour and shadow colour are set to
        // positions 2, 3 and 1.
        text.findViewById(ViewIds.iv_font).performClick();
        EditorTest.tap(text.getWindow().getDecorView(), ViewIds.menu_font, 2);
        text.findViewById(ViewIds.iv_color).performClick();
        EditorTest.tap(text.getWindow().getDecorView(), ViewIds.rv_color, 3);
        text.findViewById(ViewIds.iv_shadow).performClick();
        EditorTest.tap(text.getWindow().getDecorView(), ViewIds.rv_color_shadow, 1);
        save(editor, text, 818);
        return editor;
    }

    @Test
    public void newTextIsPlacedAsAStickerInItsStyle() throws Exception {
        TextStickerViewEdit sticker = sticker(withText());
        assertNotNull(sticker);
        // The sticker keeps the text and each chosen list position, and its text and shadow
        // colours differ.
        TextItem item = sticker.getItemText();
        assertEquals("Hello", item.content);
        assertEquals(2, item.fontPosition);
        assertEquals(3, item.posTextColor);
        assertEquals(1, item.posColorShadow);
        assertNotEquals(item.textColor, item.colorShadow);
    }

    @Test
    public void editHandleReopensTheTextAndSaveUpdatesIt() throws Exception {
        PhotoEditorActivity editor = withText();
        TextStickerViewEdit sticker = sticker(editor);
        Rect edit = sticker.editRect;
        // A press on the edit handle's centre reopens TextActivity, now with request 819 and the
        // current text filled in.
        touch(sticker, MotionEvent.ACTION_DOWN, edit.exactCenterX(), edit.exactCenterY());
        TextActivity text = started(editor, 819);
        assertEquals("Hello", ((EditText) text.findViewById(ViewIds.edt_content)).getText().toString());
        ((EditText) text.findViewById(ViewIds.edt_content)).setText("Bye");
        // Saving changes the same sticker instead of adding another.
        save(editor, text, 819);
        assertEquals("Bye", sticker.getItemText().content);
    }

    @Test
    public void stickerMovesScalesAndIsDeletedByItsHandles() throws Exception {
        PhotoEditorActivity editor = withText();
        TextStickerViewEdit sticker = sticker(editor);
        // In Matrix values, index 2 is the x translation, and indexes 0 and 3 form the first
        // column, whose length is the scale whatever the turn.
        float[] before = new float[9], after = new float[9];
        sticker.matrix.getValues(before);
        Rect cancel = new Rect(sticker.cancelRect), scale = new Rect(sticker.scaleRect);
        // The point midway between the cancel and scale handles is taken as a point on the
        // sticker's body, so dragging it 30 pixels right must add 30 to the x translation.
        float x = (cancel.centerX() + scale.centerX()) / 2f, y = (cancel.centerY() + scale.centerY()) / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(sticker, MotionEvent.ACTION_UP, x + 30, y + 20);
        sticker.matrix.getValues(after);
        assertEquals(before[2] + 30, after[2], 0.5f);

        // Redrawn after the move before the handle rectangles are read again.
        sticker.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        scale = new Rect(sticker.scaleRect);
        cancel = new Rect(sticker.cancelRect);
        // dx and dy are a sixth of the vector from the scale handle to the cancel handle, so the
        // drag pulls the scale handle that far along it.
        float dx = (cancel.exactCenterX() - scale.exactCenterX()) / 6, dy = (cancel.exactCenterY() - scale.exactCenterY()) / 6;
        touch(sticker, MotionEvent.ACTION_DOWN, scale.exactCenterX(), scale.exactCenterY());
        touch(sticker, MotionEvent.ACTION_MOVE, scale.exactCenterX() + dx, scale.exactCenterY() + dy);
        touch(sticker, MotionEvent.ACTION_UP, scale.exactCenterX() + dx, scale.exactCenterY() + dy);
        float[] scaled = new float[9];
        sticker.matrix.getValues(scaled);
        assertTrue(Math.hypot(scaled[0], scaled[3]) < Math.hypot(after[0], after[3])); // towards the centre: smaller

        sticker.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        // A press on the cancel handle removes the sticker from view_editor, so sticker then finds
        // none.
        cancel = sticker.cancelRect;
        touch(sticker, MotionEvent.ACTION_DOWN, cancel.exactCenterX(), cancel.exactCenterY());
        assertEquals(null, sticker(editor));
    }

    @Test
    public void turnedStickerKeepsAPartOnScreenAndARestoredLayoutIsAnUnskewedTurn() throws Exception {
        TextStickerViewEdit sticker = sticker(withText());
        // box is the bitmap's bounds mapped to the screen. Turning the sticker 180 degrees around
        // its centre and dragging 3000 pixels left must still leave its right edge more than 10
        // pixels in.
        Bitmap bitmap = sticker.bitmap;
        RectF box = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        sticker.matrix.mapRect(box);
        sticker.matrix.postRotate(180, box.centerX(), box.centerY());
        touch(sticker, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        touch(sticker, MotionEvent.ACTION_MOVE, box.centerX() - 3000, box.centerY());
        touch(sticker, MotionEvent.ACTION_UP, box.centerX() - 3000, box.centerY());
        // Re-mapping the bounds after the drag gives the sticker's new screen box.
        box.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        sticker.matrix.mapRect(box);
        assertTrue("right edge at " + box.right, box.right > 10);

        // The first entry is the width checked below and the last is the angle. setBitmap gets the
        // layout twice, and the checks hold after the second, so a repeat does not add to the
        // first: the angle stays 30, not 60.
        int[] layout = {bitmap.getWidth() * 2, bitmap.getHeight() * 3, 50, 60, 30};
        sticker.setBitmap(bitmap, layout);
        sticker.setBitmap(bitmap, layout);
        assertEquals(30, sticker.rotationAngle, 0.01f);
        float[] v = new float[9];
        sticker.matrix.getValues(v);
        // v[0]*v[1] + v[3]*v[4] is the dot product of the matrix's two columns; zero means there
        // is no skew.
        assertEquals(0, v[0] * v[1] + v[3] * v[4], 0.001); // the sides stay at right angles
        // The first column's length times the bitmap width gives the laid-out width, twice the
        // bitmap's own.
        assertEquals(layout[0], Math.hypot(v[0], v[3]) * bitmap.getWidth(), 0.5);
    }
}
