/*
 * Smooths and whitens skin on the picture in MyApplication's bitmap slot. Each time either bar is
 * released, a background BeautifyTask renders from the untouched source using both bars' levels,
 * and BeautyBitmapHandler receives the result. Done writes currentBitmap back to the slot and
 * returns RESULT_OK; back only finishes the screen.
 */
package com.obmerix.photocollage.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.mshoaib.photocollage.R;
import com.obmerix.photocollage.MyApplication;
import com.obmerix.photocollage.view.base.BaseActivity;

import app.effect.BeautifyTask;
import app.ui.edit.BeautyBitmapHandler;
import app.ui.ids.ViewIds;

/**
 * Smooths and whitens the skin on the picture in MyApplication's slot as the two bars say; Done puts
 * the result back in the slot, back leaves it unchanged.
 */
public class BeautyActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Read once from the slot and never changed here, so every render starts from the original and
     * not from an earlier result.
     */
    public Bitmap sourceBitmap;
    public Bitmap currentBitmap;
    public BeautifyTask task;

    @Override
    public int getLayoutId() {
        return R.layout.activity_beauty;
    }

    @Override
    public void initViews() {
        sourceBitmap = MyApplication.getInstance().bitmap;
        // Begins as the source, so Done before any render returns the picture unchanged.
        currentBitmap = sourceBitmap;
        ((ImageView) findCachedViewById(ViewIds.ivBeauty)).setImageBitmap(currentBitmap);
        ((SeekBar) findCachedViewById(ViewIds.sb_smooth)).setOnSeekBarChangeListener(this);
        ((SeekBar) findCachedViewById(ViewIds.sb_white_skin)).setOnSeekBarChangeListener(this);
        // Finishing without calling setResult leaves the caller with the default cancelled result.
        findCachedViewById(ViewIds.iv_back).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.txt_save).setOnClickListener(view -> {
            MyApplication.getInstance().bitmap = currentBitmap;
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** Each release re-renders from the untouched picture with both bars' levels. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With an empty slot there is nothing to render, so releasing a bar does nothing.
        if (sourceBitmap == null) {
            return;
        }
        // Asks the earlier render to stop before a new one starts, so fast bar changes do not
        // queue renders one behind another.
        if (task != null) {
            task.cancel(true);
        }
        // Both bars are read on every release, so releasing one bar keeps the other bar's level.
        float smooth = ((SeekBar) findCachedViewById(ViewIds.sb_smooth)).getProgress();
        float white = ((SeekBar) findCachedViewById(ViewIds.sb_white_skin)).getProgress();
        task = new BeautifyTask(sourceBitmap, smooth, white, new BeautyBitmapHandler(this));
        task.execute(0);
    }
}
