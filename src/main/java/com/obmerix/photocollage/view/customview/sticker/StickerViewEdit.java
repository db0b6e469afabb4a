/*
 * Turns the text sticker into an image sticker: both setBitmap overloads call the superclass and
 * then zero the edit handle's size. The listener passed in is wrapped in the superclass's listener
 * type, so only cancel and change reach it.
 */
package com.obmerix.photocollage.view.customview.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * An image sticker: a TextStickerViewEdit (move, scale and rotate, flip, delete) without the edit
 * handle, whose listener hears a delete and a touch.
 */
public class StickerViewEdit extends TextStickerViewEdit {

    public interface OperationListener {
        void onCancel();

        void onChanged(StickerViewEdit stickerView);
    }

    public StickerViewEdit(Context context) {
        super(context);
    }

    public StickerViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        hideEditHandle();
    }

    @Override
    public void setBitmap(Bitmap bitmap, int textWidth) {
        super.setBitmap(bitmap, textWidth);
        hideEditHandle();
    }

    /**
     * Both overloads call this after super.setBitmap, so for a new bitmap these zeros are the last
     * values this class writes to the inherited fields.
     */
    private void hideEditHandle() {
        editWidth = 0;
        editHeight = 0;
    }

    public void setOperationListener(final OperationListener listener) {
        // onChanged passes this StickerViewEdit with its own type, and onEdit does nothing; a null
        // listener throws only once one of the two callbacks fires.
        super.setOperationListener(new TextStickerViewEdit.OperationListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onChanged(TextStickerViewEdit view) {
                listener.onChanged(StickerViewEdit.this);
            }

            @Override
            public void onEdit(TextStickerViewEdit stickerView) {
            }
        });
    }
}
