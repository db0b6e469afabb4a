/*
 * Places one of six effect drawables over the picture in MyApplication's bitmap slot. On screen
 * the effect sits in its own image view, and the strength bar changes only that view's alpha, so
 * the picture itself stays untouched. Done draws the chosen effect once into a copy at the same
 * strength, puts the copy in the slot and returns RESULT_OK. Closing, or pressing Done with
 * nothing picked, just finishes.
 */
package com.obmerix.photocollage.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.base.BaseActivity;
import com.obmerix.photocollage.view.customview.ImageViewTouch;
import com.obmerix.photocollage.view.customview.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

import app.collage.ui.EffectAdapter;
import app.frame.model.EffectItem;
import app.ui.edit.EffectLayoutListener;
import app.ui.ids.ViewIds;
import kotlin.Unit;

/**
 * Lays an effect image over the picture in MyApplication's slot with a strength bar; Done puts the
 * picture with the effect back in the slot, close leaves it unchanged.
 */
public class EffectActivity extends BaseActivity {
    /**
     * Each entry serves as both the list thumbnail and the applied image; the item titles are
     * numbered from 1 in this order.
     */
    public static final int[] EFFECTS = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
            R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6};
    /**
     * The slot's picture, shown as it is; applyEffect draws into a copy, never into this.
     */
    public Bitmap preview;
    /**
     * Stays null until an item is tapped, and while it is null Done finishes without a result.
     */
    public EffectItem selectedEffect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_effect;
    }

    @Override
    public void initViews() {
        preview = MyApplication.getInstance().bitmap;
        ImageViewTouch previewView = (ImageViewTouch) findCachedViewById(ViewIds.ivPreviewEffect);
        previewView.setImageBitmap(preview);
        // The picture is fitted whole and zoom is turned off, so the on-screen preview cannot be
        // moved.
        previewView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        previewView.setDisableZoom(true);
        ConstraintLayout overlay = (ConstraintLayout) findCachedViewById(ViewIds.viewEffect);
        // The listener runs after layout, once the overlay has its real size.
        overlay.getViewTreeObserver().addOnGlobalLayoutListener(new EffectLayoutListener(this));
        List<EffectItem> effects = new ArrayList<>();
        for (int i = 0; i < EFFECTS.length; i++) {
            // For i = 2 the title is the action_effect string followed by " 3".
            effects.add(new EffectItem(EFFECTS[i], EFFECTS[i], getString(R.string.action_effect) + " " + (i + 1)));
        }
        // The adapter takes a Kotlin function, so the lambda has to return Unit.INSTANCE.
        EffectAdapter adapter = new EffectAdapter(this, effects, item -> {
            selectEffect(item);
            return Unit.INSTANCE;
        });
        // A position of -1 means no item is highlighted until the user taps one.
        adapter.selectedPosition = -1;
        ((RecyclerView) findCachedViewById(ViewIds.rvEffect)).setAdapter(adapter);
        ((SeekBar) findCachedViewById(ViewIds.sbEffect)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the overlay's alpha changes, for example progress 40 gives 0.4, so moving
                // the bar costs no redraw of the bitmap.
                findCachedViewById(ViewIds.ivApplyEffect).setAlpha(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findCachedViewById(ViewIds.ivCloseEffect).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.ivDoneEffect).setOnClickListener(view -> applyEffect());
    }

    public void selectEffect(EffectItem item) {
        selectedEffect = item;
        ImageView effectView = (ImageView) findCachedViewById(ViewIds.ivApplyEffect);
        effectView.setImageResource(item.resourceId);
        // A newly picked effect takes on the bar's current strength, not full strength.
        effectView.setAlpha(((SeekBar) findCachedViewById(ViewIds.sbEffect)).getProgress() / 100f);
    }

    /** Draws the chosen effect over the whole picture at the bar's strength. */
    public void applyEffect() {
        // Both a picture and a picked effect are needed; if either is missing the screen closes
        // without writing the slot.
        if (preview != null && selectedEffect != null) {
            // A mutable copy, so the shared slot bitmap is replaced only after drawing has
            // finished.
            Bitmap result = preview.copy(Bitmap.Config.ARGB_8888, true);
            Drawable effect = ContextCompat.getDrawable(this, selectedEffect.resourceId);
            // The effect is stretched over the whole picture, whatever its own size.
            effect.setBounds(0, 0, result.getWidth(), result.getHeight());
            // Converts the bar to a 0..255 alpha to match the preview, for example 40 gives 102
            // and 100 gives 255.
            effect.setAlpha(Math.round(((SeekBar) findCachedViewById(ViewIds.sbEffect)).getProgress() * 2.55f));
            effect.draw(new Canvas(result));
            MyApplication.getInstance().bitmap = result;
            setResult(Activity.RESULT_OK);
        }
        // Reached on every path, so Done always closes the screen.
        finish();
    }
}
