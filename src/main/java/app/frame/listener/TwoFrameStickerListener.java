/*
 * Text sticker callbacks for the two-frame editor, each bound to one sticker and its
 * ViewBitmapPair. Cancel detaches the pair's view from flMainTwo. Edit reopens TextActivity with
 * the current text. Change makes this sticker the activity's single in-edit text sticker. It reads
 * and writes the activity's textSticker, stickerView and layoutHeight fields directly.
 */
package app.frame.listener;

import android.content.Intent;
import android.widget.FrameLayout;

import app.frame.model.ViewBitmapPair;
import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit;
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;
import com.obmerix.photocollage.view.frame.TwoFrameActivity;
import com.obmerix.photocollage.view.text.TextActivity;

/**
 * TwoFrameStickerListener – handles removing, editing and selecting a text
 * sticker in TwoFrameActivity.
 */
public final class TwoFrameStickerListener implements TextStickerViewEdit.OperationListener {

    private final TwoFrameActivity activity;
    private final ViewBitmapPair model;
    private final TextStickerViewEdit sticker;

    public TwoFrameStickerListener(TwoFrameActivity activity, ViewBitmapPair model,
            TextStickerViewEdit sticker) {
        this.activity = activity;
        this.model = model;
        this.sticker = sticker;
    }

    @Override
    public void onCancel() {
        FrameLayout flMainTwo = (FrameLayout) activity.findCachedView(ViewIds.flMainTwo);
        // Removes the pair's view, which may be a wrapper around the sticker, not necessarily the
        // sticker itself.
        flMainTwo.removeView(model.view);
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
        // The outgoing text sticker gets its height reset to layoutHeight before it loses edit
        // mode.
        TextStickerViewEdit prev = activity.textSticker;
        if (prev != null) prev.setHeight(activity.layoutHeight);
        TextStickerViewEdit prevText = activity.textSticker;
        // Clearing happens before reassignment, so reselecting the already-current sticker still
        // leaves it in edit mode.
        if (prevText != null) prevText.setInEdit(false);
        StickerViewEdit stickerView = activity.stickerView;
        if (stickerView != null) stickerView.setInEdit(false);
        // The constructor's sticker becomes current, while the callback's parameter is the one
        // brought to front.
        activity.textSticker = sticker;
        TextStickerViewEdit textSticker = activity.textSticker;
        if (textSticker != null) textSticker.setInEdit(true);
        stickerViewEdit.bringToFront();
    }
}
