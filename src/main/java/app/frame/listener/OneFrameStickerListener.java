/*
 * Text sticker callbacks for the one-frame editor, each bound to one sticker and its
 * ViewBitmapPair. Cancel detaches the pair's view from flMain. Edit reopens TextActivity with the
 * current text. Change makes this sticker the activity's single in-edit text sticker. It reads and
 * writes the activity's textStickerEdit, stickerEdit and viewHeight fields directly.
 */
package app.frame.listener;

import android.content.Intent;
import android.widget.FrameLayout;

import app.frame.model.ViewBitmapPair;
import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit;
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;
import com.obmerix.photocollage.view.frame.OneFrameActivity;
import com.obmerix.photocollage.view.text.TextActivity;

/**
 * OneFrameStickerListener – handles removing, editing and selecting a text
 * sticker in OneFrameActivity.
 */
public final class OneFrameStickerListener implements TextStickerViewEdit.OperationListener {

    private final OneFrameActivity activity;
    private final ViewBitmapPair model;
    private final TextStickerViewEdit sticker;

    public OneFrameStickerListener(OneFrameActivity activity, ViewBitmapPair model,
            TextStickerViewEdit sticker) {
        this.activity = activity;
        this.model = model;
        this.sticker = sticker;
    }

    @Override
    public void onCancel() {
        FrameLayout flMain = (FrameLayout) activity.findViewCached(ViewIds.flMain);
        // Removes the pair's view, which may be a wrapper around the sticker, not necessarily the
        // sticker itself.
        flMain.removeView(model.view);
    }

    @Override
    public void onEdit(TextStickerViewEdit txtSticker) {
        // Starts TextActivity in edit mode with the sticker's current text; the result returns to
        // the activity under request code 819.
        Intent intent = new Intent(activity, TextActivity.class);
        intent.putExtra("EDIT_TEXT", txtSticker.getItemText());
        intent.putExtra("IS_EDIT", true);
        activity.startActivityForResult(intent, 819);
    }

    @Override
    public void onChanged(TextStickerViewEdit stickerViewEdit) {
        // The outgoing text sticker gets its height reset to viewHeight before it loses edit mode.
        TextStickerViewEdit prev = activity.textStickerEdit;
        if (prev != null) prev.setHeight(activity.viewHeight);
        StickerViewEdit stickerEdit = activity.stickerEdit;
        if (stickerEdit != null) stickerEdit.setInEdit(false);
        TextStickerViewEdit prevText = activity.textStickerEdit;
        // Edit mode is cleared on the previous sticker before reassigning, so if this same sticker
        // was already current it ends up in edit mode again.
        if (prevText != null) prevText.setInEdit(false);
        // The constructor's sticker becomes current, while the callback's parameter is the one
        // brought to front.
        activity.textStickerEdit = sticker;
        TextStickerViewEdit textSticker = activity.textStickerEdit;
        if (textSticker != null) textSticker.setInEdit(true);
        stickerViewEdit.bringToFront();
    }
}
