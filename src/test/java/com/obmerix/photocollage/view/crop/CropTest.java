/*
 * Drives the crop screen under Robolectric by putting a 400 x 200 bitmap into the application's
 * shared bitmap slot before the activity is built, then reading the same slot once the screen
 * closes. open must run first in each test, because the screen takes its picture from the slot
 * while it is created. done taps the done button and then pumps the main looper until the activity
 * reports it is finishing, since that may happen after the click returns. The tests cover a ratio
 * choice, a frame pushed past the picture's edges, and back leaving the slot untouched.
 */
package com.obmerix.photocollage.view.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;


import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.customview.CropImageView;
import com.obmerix.photocollage.view.customview.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.ids.ViewIds;

/** The crop screen, started as the editor starts it: the picture in the application's slot. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /**
     * A 2:1 picture, which the first test checks on the shown rect; after a 1:1 crop the height
     * stays 200 and the width shrinks to about 200.
     */
    private final Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);

    private CropActivity open() {
        // Set before the activity is built, so the screen starts with this picture rather than
        // whatever an earlier test left in the slot.
        MyApplication.getInstance().bitmap = picture;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Runs the work posted during setup, so the image view has its bitmap rect before the
        // tests read it.
        ShadowLooper.idleMainLooper();
        return crop;
    }

    private static void done(CropActivity crop) throws InterruptedException {
        crop.findViewById(ViewIds.ivDone).performClick();
        // Up to 100 rounds of 20 ms, about 2 seconds, stopping once the activity is finishing; if
        // it never finishes, the loop simply ends and the caller's assertions fail.
        for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void ratioFrameIsCutOutAndHandedBack() throws Exception {
        CropActivity crop = open();
        CropImageView frame = crop.findViewById(ViewIds.cropView);
        RectF shown = ((ImageViewTouch) crop.findViewById(ViewIds.imageCrop)).getBitmapRect();
        // The frame starts out covering exactly the picture as shown on screen.
        assertEquals(shown, frame.getCropRect());
        assertEquals(2f, shown.width() / shown.height(), 0.01f);

        com.obmerix.photocollage.view.editor.EditorTest.row(crop.getWindow().getDecorView(), ViewIds.rvCommon, 1).performClick(); // Ins 1:1
        // Half a pixel of tolerance for rounding while the frame is reshaped to a square.
        assertEquals(frame.getCropRect().width(), frame.getCropRect().height(), 0.5f);

        done(crop);
        Bitmap result = MyApplication.getInstance().bitmap;
        // The result is a new bitmap, not the one put in the slot; the full 200 px height is kept
        // and the width may be off by 2 from screen-to-picture rounding.
        assertNotSame(picture, result);
        assertEquals(200, result.getHeight());
        assertEquals(200, result.getWidth(), 2);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void frameOnTheRightAndBottomEdgesCropsInsideThePicture() throws Exception {
        CropActivity crop = open();
        CropImageView frame = crop.findViewById(ViewIds.cropView);
        RectF shown = ((ImageViewTouch) crop.findViewById(ViewIds.imageCrop)).getBitmapRect();
        // The frame runs from the shown picture's centre to 0.9 px past its right and bottom
        // edges, so the crop has to be held inside the picture: the bottom-right quarter, 200 x
        // 100, with one pixel of rounding allowed each way.
        frame.setCropRect(new RectF(shown.centerX(), shown.centerY(), shown.right + 0.9f, shown.bottom + 0.9f));
        done(crop);
        Bitmap result = MyApplication.getInstance().bitmap;
        assertTrue(result.getWidth() <= 200 && result.getWidth() >= 199);
        assertTrue(result.getHeight() <= 100 && result.getHeight() >= 99);
    }

    @Test
    public void backLeavesThePictureUnchanged() {
        CropActivity crop = open();
        crop.findViewById(ViewIds.ivBack).performClick();
        assertTrue(crop.isFinishing());
        // Back must leave the very same bitmap in the slot, not a copy.
        assertSame(picture, MyApplication.getInstance().bitmap);
    }
}
